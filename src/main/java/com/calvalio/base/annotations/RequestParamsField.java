/*
 * Runtime-retained marker for fields whose values belong in outgoing request parameters; isParams
 * is true unless a field sets otherwise.
 */
package com.calvalio.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要合并到post请求的参数新增自定义注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)   /*在运行时可以获取*/
@Target({ElementType.FIELD})         /*作用到字段上*/
public @interface RequestParamsField {
    boolean isParams() default true;
}
