package com.obratix.android.utils;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone area picker: lists AreaUtil's areas under the anchor; picking one shows its name in
 * the label and makes it the chosen area.
 */
public class AsyncTaskHelper extends PopupHelper {
    public final TextView label;
    public final ImageView icon;

    public AsyncTaskHelper(Context context, TextView label, View anchor, View panel, View parent, ImageView icon) {
        super(context, anchor);
        this.label = label;
        this.icon = icon;
    }

    public AsyncTaskHelper(Context context, TextView label, View anchor, View panel, View parent) {
        this(context, label, anchor, panel, parent, null);
    }

    @Override
    protected View createContent() {
        ListView list = new ListView(context);
        List<String> names = new ArrayList<>();
        for (AreaUtil.Area area : AreaUtil.areaList) {
            names.add(area.getTitle());
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                AreaUtil.select(position);
                label.setText(AreaUtil.areaList.get(position).getName());
                cancel();
            }
        });
        return list;
    }

    @Override
    public void cancel() {
        super.cancel();
        if (icon != null) {
            icon.setImageResource(ResourceUtils.getDrawableId(context, "obratix_arrow_down"));
        }
    }
}
