package com.obratix.android.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/** The clear button beside an input shows while the input has focus and text. */
public class InputUtils {
    public static class TextChangeListener implements TextWatcher {
        public final View clearButton;

        public TextChangeListener(View clearButton) {
            this.clearButton = clearButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (clearButton != null) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    public static class FocusChangeListener implements View.OnFocusChangeListener {
        public final View clearButton;

        public FocusChangeListener(View clearButton) {
            this.clearButton = clearButton;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (clearButton != null) {
                clearButton.setVisibility(hasFocus && v instanceof EditText && ((EditText) v).length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    public static class TouchListener implements View.OnTouchListener {
        public final EditText input;
        public final View clearButton;

        public TouchListener(EditText input, View clearButton) {
            this.input = input;
            this.clearButton = clearButton;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && clearButton != null) {
                clearButton.setVisibility(input.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            return false;
        }
    }

    /** Counts a resend button down from 60 s, blocking it meanwhile. */
    public static class CodeCountDownTimer extends CountDownTimer {
        public final Button button;

        public CodeCountDownTimer(Button button) {
            super(60000, 1000);
            this.button = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setClickable(false);
            button.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            button.setClickable(true);
            button.setText("重新获取");
        }
    }

    /** The three inputs must be filled and the agreement accepted. */
    public static boolean checkInputs(Context context, EditText first, EditText second, EditText third, boolean agreed) {
        for (EditText input : new EditText[]{first, second, third}) {
            if (input != null && TextUtils.isEmpty(input.getText().toString().trim())) {
                ToastUtils.show(context, "请填写完整信息");
                return false;
            }
        }
        if (!agreed) {
            ToastUtils.show(context, "您没有同意我们的服务条款");
            return false;
        }
        return true;
    }
}
