package com.obratix.android.utils;

import android.view.View;
import android.widget.EditText;

public class ListenerUtils {
    public abstract static class ClickListener extends ViewHelper.ClickListener {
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
}
