package com.obratix.android.utils;

import android.text.method.ReplacementTransformationMethod;

/** Shows the typed text as it is, for account inputs that are laid out as password fields. */
public class InputTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] NONE = new char[0];

    @Override
    protected char[] getOriginal() {
        return NONE;
    }

    @Override
    protected char[] getReplacement() {
        return NONE;
    }
}
