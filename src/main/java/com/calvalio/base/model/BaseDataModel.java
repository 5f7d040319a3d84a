package com.calvalio.base.model;

import java.io.Serializable;

public class BaseDataModel<T> extends BaseResModel implements Serializable {
    public T data;
}
