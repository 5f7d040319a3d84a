package com.obratix.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The remembered account names, each row with a button that removes it. */
public class UserAutoViewAdapter extends BaseAdapter {
    public interface DelOnClickListener {
        void delOnClick(View delView, int position);
    }

    public final List<String> mList = new ArrayList<>();
    private final Context context;
    private DelOnClickListener delOnClickListener;

    public UserAutoViewAdapter(Context context) {
        this.context = context;
    }

    public void setDelOnClickListener(DelOnClickListener listener) {
        delOnClickListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        TextView name = new TextView(context);
        name.setText(mList.get(position));
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageButton delete = new ImageButton(context);
        delete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delOnClickListener != null) {
                    delOnClickListener.delOnClick(v, position);
                }
            }
        });
        row.addView(delete);
        return row;
    }
}
