/*
 * Contract for turning a string into a typed object and back, registered and looked up by name().
 */
package com.calvalio.base.utils.model;

public interface DynamicParametersParser<T> {

    /**
     * 转换成指定类型的对象
     */
    public T parse(String str);

    /**
     * 将对象转换成字符串
     */
    public String toString(T obj);

    public String name();
}
