package com.calvalio.base.model;

import android.os.Parcelable;

public class BaseResPayModel<T extends Parcelable> extends BaseResModel {
    public String trace_id;
    public T data;
}
