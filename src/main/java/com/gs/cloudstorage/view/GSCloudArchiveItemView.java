/*
 * Displays one save-archive row. The constructor inflates the "cs_item_archive_cloud" layout by
 * resource name, bindViews caches its child views and wires the download and delete controls, and
 * bindArchiveItem fills the row from a CloudArchiveItemBean. The bound item is kept in
 * archiveItem, which the click listeners and every show method read, so bindArchiveItem must run
 * before any of them; until then archiveItem is null. The listeners cast the view's context to
 * ArchiveManagerActivity, so the row must be created with that activity as its context.
 */
package com.gs.cloudstorage.view;

import android.app.Fragment;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.base.utils.LocalUtils;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.archive.ArchiveManagerActivity;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.calvalio.progurad.ArchiveFormatUtils;
import com.calvalio.progurad.ArchiveManagerFragment;
import com.calvalio.progurad.CloudArchiveTracker;

public class GSCloudArchiveItemView extends FrameLayout {

    public Context context;
    /**
     * Last item passed to bindArchiveItem; the click listeners read it at click time, so they act
     * on whatever item the row shows then.
     */
    public CloudArchiveItemBean archiveItem;
    public RelativeLayout contentLayout;
    public ImageView icon;
    public TextView downloadText;
    public ImageView deleteIcon;
    public TextView nameText;
    public TextView sizeText;
    public ProgressBar progressBar;
    public TextView timeText;


    public GSCloudArchiveItemView(Context context) {
        this(context, null);
    }

    public GSCloudArchiveItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSCloudArchiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflated with a null parent, so the layout's root layout attributes are not applied;
        // addView then gives it this FrameLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "cs_item_archive_cloud"), null);
        bindViews(view, context);
        this.addView(view);
    }

    public final void bindViews(View view, Context context) {
        contentLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "rl_content"));
        icon = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_icon"));
        downloadText = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_download"));
        deleteIcon = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_delete"));
        nameText = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_name"));
        sizeText = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_size"));
        progressBar = (ProgressBar) view.findViewById(ResourceUtil.getId(context, "progress_loading"));
        timeText = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_time_content"));
        // Only when LocalUtils.isChinese is true does the download text get the "cs_ic_download"
        // icon, placed on its left at the drawable's own size.
        if (LocalUtils.isChinese(this.context)) {
            downloadText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "cs_ic_download")),
                    null, null, null);
        }

        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported before the fragment lookup, so it is tracked even when no
                // fragment is found.
                CloudArchiveTracker.reportDeleteSelectClick(archiveItem);
                Fragment fragment = ((ArchiveManagerActivity) getContext()).getFragmentManager().findFragmentByTag("ArchiveManagerFragment");
                // findFragmentByTag returns null when no fragment has that tag; the instanceof
                // test then fails and the click does nothing further.
                if (fragment instanceof ArchiveManagerFragment) {
                    ((ArchiveManagerFragment) fragment).showDeleteDialog(archiveItem);
                }
            }
        });

        downloadText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as delete: report, find the fragment tagged "ArchiveManagerFragment",
                // then ask it to show the download dialog for the bound item.
                CloudArchiveTracker.reportDownloadClick(archiveItem);
                Fragment fragment = ((ArchiveManagerActivity) getContext()).getFragmentManager().findFragmentByTag("ArchiveManagerFragment");
                if (fragment instanceof ArchiveManagerFragment) {
                    ((ArchiveManagerFragment) fragment).showDownloadDialog(archiveItem);
                }
            }
        });

    }

    public void bindArchiveItem(CloudArchiveItemBean archiveItem) {
        this.archiveItem = archiveItem;
        nameText.setText(archiveItem.getArchiveTitle());
        sizeText.setText(ArchiveFormatUtils.formatSize(archiveItem.getArchiveSize()));
        // Codes map to looks: 2000 shows the download action, 2001 the empty remote slot, 2002 the
        // progress bar, 2003 the delete action. Any other code falls to default and changes
        // nothing, so a reused row keeps the previous item's look while showing the new name and
        // size.
        switch (archiveItem.getState()) {
            case 2000:
                showDownloadableState();
                break;
            case 2001:
                showEmptyRemoteState();
                break;
            case 2002:
                showLoadingState();
                break;
            case 2003:
                showDeletableState();
                break;
            default:
                break;
        }
    }

    /**
     * Differs from showDeletableState only in showing downloadText and hiding deleteIcon.
     */
    public void showDownloadableState() {
        downloadText.setVisibility(View.VISIBLE);
        deleteIcon.setVisibility(View.GONE);
        sizeText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Joins the formatted archive time and the "gs_upload" string with one space.
        timeText.setText(String.format("%s %s", ArchiveFormatUtils.formatTime(archiveItem.getArchiveTime()), context.getString(ResourceUtil.getStringId(context, "gs_upload"))));
        icon.setColorFilter(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_white_80")));
        nameText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_white_80")));
        timeText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_white_72")));
        // The view keeps this tint and applies it to the background set below; with SRC_IN the
        // folder drawable takes the theme color wherever it is opaque.
        contentLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor((ResourceUtil.getColorId(context, "cs_color_theme")))));
        contentLayout.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        contentLayout.setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "cs_ic_folder")));
    }

    /**
     * Mirror of showDownloadableState with the delete icon shown instead of the download text.
     */
    public void showDeletableState() {
        downloadText.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.VISIBLE);
        sizeText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        timeText.setText(String.format("%s %s", ArchiveFormatUtils.formatTime(archiveItem.getArchiveTime()), context.getString(ResourceUtil.getStringId(context, "gs_upload"))));
        icon.setColorFilter(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_white_80")));
        nameText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_white_80")));
        timeText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_white_72")));
        contentLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor((ResourceUtil.getColorId(context, "cs_color_theme")))));
        contentLayout.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        contentLayout.setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "cs_ic_folder")));
    }

    /**
     * Hides the size and both actions and shows only the progress bar.
     */
    public void showLoadingState() {
        downloadText.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        sizeText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // isLoad picks the label: true shows "cs_archive_downloading", false
        // "cs_archive_uploading"; setText with an int resolves it as a string resource id.
        if (archiveItem.isLoad()) {
            timeText.setText(ResourceUtil.getStringId(context, "cs_archive_downloading"));
        }else {
            timeText.setText(ResourceUtil.getStringId(context, "cs_archive_uploading"));
        }
        icon.setColorFilter(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_white_80")));
        nameText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_white_80")));
        timeText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_white_72")));
        contentLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor((ResourceUtil.getColorId(context, "cs_color_theme")))));
        contentLayout.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        contentLayout.setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "cs_ic_folder")));
    }

    /**
     * Hides every control and uses the cs_ic_folder_white drawable with cs_black_18191C and
     * cs_gray_9499A0 text, instead of the theme-tinted cs_ic_folder and cs_white colors of the
     * other three states.
     */
    public void showEmptyRemoteState() {
        downloadText.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        sizeText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        timeText.setText(ResourceUtil.getStringId(context, "cs_archive_empty_remote_archive"));
        icon.setColorFilter(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_color_theme")));
        nameText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_black_18191C")));
        timeText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "cs_gray_9499A0")));
        contentLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor((ResourceUtil.getColorId(context, "cs_color_gray_DBD4D8")))));
        // DST_IN keeps the folder drawable's own colors and uses only the tint's alpha as a mask.
        contentLayout.setBackgroundTintMode(PorterDuff.Mode.DST_IN);
        contentLayout.setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "cs_ic_folder_white")));
    }
}
