package com.calvalio.base.mvp;

public interface RequestCallback<T> extends ResultCallback<T> {
}
