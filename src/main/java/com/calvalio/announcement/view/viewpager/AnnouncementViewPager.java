package com.calvalio.announcement.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** Pager of the announcement page. */
public class AnnouncementViewPager extends ViewPager {
    public AnnouncementViewPager(Context context) {
        super(context);
    }

    public AnnouncementViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
