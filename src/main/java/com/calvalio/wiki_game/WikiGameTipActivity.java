package com.calvalio.wiki_game;

import android.view.View;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtil;

/**
 * Tip shown before a wiki game: agreeing closes the tip and play goes on, refusing leaves the
 * game.
 */
public class WikiGameTipActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_wiki_game_tip");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_agreement")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_no_agreement")).setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_agreement")) {
            trackData("wiki_game_tip", "wiki_game_tip", "agree", true, "");
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_no_agreement")) {
            trackData("wiki_game_tip", "wiki_game_tip", "disagree", true, "");
            finishAll();
            callback2GameExit();
        }
    }

    @Override
    public void onBackPressed() {
    }
}
