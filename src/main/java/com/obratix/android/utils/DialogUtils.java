package com.obratix.android.utils;

public class DialogUtils {
    public abstract static class ClickListener extends ViewHelper.ClickListener {
    }
}
