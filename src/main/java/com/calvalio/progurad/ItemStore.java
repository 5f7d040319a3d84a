package com.calvalio.progurad;

import com.base.bgcplugin.exception.LocalStoreException;

import java.util.List;

/**
 * Loads, saves and deletes lists of StoreItem, reporting every failure as LocalStoreException.
 */
public interface ItemStore {

    /**
     * 从数据源加载
     * @return 项目列表
     * @throws LocalStoreException 统一异常
     */
    List<StoreItem> load() throws LocalStoreException;

    /**
     * 保存到数据源
     * @param items  项目列表
     */
    void save(List<StoreItem> items) throws LocalStoreException;

    /**
     * 删除数据源数据
     * @param items  项目列表
     */
    void delete(List<StoreItem> items) throws LocalStoreException;
}
