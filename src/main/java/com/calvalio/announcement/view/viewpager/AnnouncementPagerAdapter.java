package com.calvalio.announcement.view.viewpager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.view.ImageAnnouncementFragment;
import com.calvalio.announcement.view.TextAnnouncementFragment;
import com.calvalio.announcement.view.WebAnnouncementFragment;

import java.util.List;

/**
 * One page per shown notice, in the fragment its template type asks for.
 */
public class AnnouncementPagerAdapter extends FragmentPagerAdapter {
    public final List<AnnouncementResModel.AnnouncementDetailData> notices;
    public final String requestId;

    public AnnouncementPagerAdapter(Context context, FragmentManager fm, List<AnnouncementResModel.AnnouncementDetailData> notices, String requestId) {
        super(fm);
        this.notices = notices;
        this.requestId = requestId;
    }

    @Override
    public Fragment getItem(int position) {
        AnnouncementResModel.AnnouncementDetailData data = notices.get(position);
        if ("2".equals(data.template_type)) {
            return new ImageAnnouncementFragment(requestId, data);
        } else if ("3".equals(data.template_type)) {
            return new WebAnnouncementFragment(requestId, data);
        }
        return new TextAnnouncementFragment(requestId, data);
    }

    @Override
    public int getCount() {
        return notices.size();
    }
}
