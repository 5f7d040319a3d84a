package com.obratix.android.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class ViewUtils {
    public abstract static class ClickListener extends ViewHelper.ClickListener {
    }

    public abstract static class CaptchaTimer extends com.obratix.android.utils.captcha.CaptchaTimer {
    }

    public static class TextChangeListener extends InputUtils.TextChangeListener {
        public TextChangeListener(View clearButton) {
            super(clearButton);
        }
    }

    public static class FocusChangeListener extends InputUtils.FocusChangeListener {
        public FocusChangeListener(View clearButton) {
            super(clearButton);
        }
    }

    public static class TouchListener extends InputUtils.TouchListener {
        public TouchListener(EditText input, View clearButton) {
            super(input, clearButton);
        }
    }

    /** The id number and the real name of the real-name form. */
    public static boolean validateInputs(Context context, EditText idInput, EditText nameInput) {
        return ViewHelper.checkAuthInput(context, nameInput, idInput);
    }
}
