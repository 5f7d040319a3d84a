/*
 * Serializable holder for one String-to-String map of past login names and passwords, created
 * empty rather than null.
 */
package com.calvalio.base.utils.accountmove;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 历史登录账号密码实体类
 */
public class UNamePwdMap implements Serializable {

    public Map<String, String> mUNamepwdMap;

    public UNamePwdMap() {
        mUNamepwdMap = new HashMap<>();
    }

}
