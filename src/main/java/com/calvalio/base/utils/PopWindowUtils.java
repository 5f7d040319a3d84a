package com.calvalio.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvalio.base.area.CountryModel;
import com.calvalio.base.model.UserInfoModel;

import java.util.List;

/**
 * Drop-down lists under an input: the area codes, or the stored accounts with a delete button.
 */
public class PopWindowUtils {
    /** Default popup width in dp. */
    public static int with = 311;
    public PopupWindow popupWindow;
    public OnClickListener onClickListener;
    public OnDeleteStartClickListener onDeleteStartClickListener;
    public OnDeleteClickListener onDeleteClickListener;

    public interface OnClickListener {
        void click(int position);
    }

    public interface OnDeleteStartClickListener {
        void click(UserInfoModel model, int position);
    }

    public interface OnDeleteClickListener {
        void click(UserInfoModel model, PopupWindow popupWindow, int position);
    }

    public static PopWindowUtils getInstance() {
        return new PopWindowUtils();
    }

    public PopWindowUtils makePopupWindowForCity(Context context, List<CountryModel> list) {
        return makePopupWindowForCity(context, list, with, 204);
    }

    public PopWindowUtils makePopupWindowForCity(Context context, List<CountryModel> list, int width, int height) {
        LinearLayout rows = make(context, width, height);
        for (int i = 0; i < list.size(); i++) {
            rows.addView(row(context, "+" + list.get(i).country_id + "  " + list.get(i).name, i, null));
        }
        return this;
    }

    public PopWindowUtils makePopupWindowForUser(Context context, List<UserInfoModel> list) {
        LinearLayout rows = make(context, with, 204);
        for (int i = 0; i < list.size(); i++) {
            UserInfoModel m = list.get(i);
            rows.addView(row(context, m.uname != null ? m.uname : m.username, i, m));
        }
        return this;
    }

    LinearLayout make(Context context, int width, int height) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        scroll.setBackgroundColor(Color.WHITE);
        popupWindow = new PopupWindow(scroll, DensityUtil.dip2px(context, width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, height)));
        return rows;
    }

    View row(Context context, String text, final int position, final UserInfoModel user) {
        LinearLayout row = new LinearLayout(context);
        int pad = DensityUtil.dip2px(context, 12);
        TextView label = new TextView(context);
        label.setText(text);
        label.setPadding(pad, pad, pad, pad);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (onClickListener != null) onClickListener.click(position);
            }
        });
        if (user != null) {
            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setPadding(pad, pad, pad, pad);
            row.addView(delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteStartClickListener != null) onDeleteStartClickListener.click(user, position);
                    if (onDeleteClickListener != null) onDeleteClickListener.click(user, popupWindow, position);
                    popupWindow.dismiss();
                }
            });
        }
        return row;
    }

    public PopWindowUtils showLocationWithAnimation(Context context, View anchor, int xOffDp, int yOffDp, int animStyle) {
        if (animStyle != 0) popupWindow.setAnimationStyle(animStyle);
        popupWindow.showAsDropDown(anchor, DensityUtil.dip2px(context, xOffDp), DensityUtil.dip2px(context, yOffDp));
        return this;
    }

    public PopWindowUtils setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    public PopWindowUtils setOnDeleteStartClickListener(OnDeleteStartClickListener listener) {
        onDeleteStartClickListener = listener;
        return this;
    }

    public PopWindowUtils setOnDeleteClickListener(OnDeleteClickListener listener) {
        onDeleteClickListener = listener;
        return this;
    }
}
