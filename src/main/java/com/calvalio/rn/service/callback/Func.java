package com.calvalio.rn.service.callback;

/**
 * 回调函数的标记接口
 */
public interface Func {

}
