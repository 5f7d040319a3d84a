package com.gs.base.mvp;

public interface IView {
}
