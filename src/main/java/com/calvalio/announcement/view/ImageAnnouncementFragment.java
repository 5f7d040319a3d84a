/*
 * Shows one picture notice as a page and sends the user to its link on tap. The constructor copies
 * the picture and link fields from a notice record and wraps the record in a one-notice
 * AnnouncementResModel, which serves as the tag for tracking events. Once the view exists, the
 * picture is fetched through ImageLoader behind a progress dialog and kept in cachedBitmap for
 * later rebuilt views. Becoming visible tracks a view and fetches again. A tap hands the primary
 * link and the without-app link to RedirectManager as main target and fallback, then tracks which
 * path succeeded.
 */
package com.calvalio.announcement.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.commonlib.toast.ToastUtils;
import com.base.imageloader.ImageLoader;
import com.base.redirect.RedirectModel;
import com.calvalio.announcement.ViewTimingFragment;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSOvalImageView;
import com.calvalio.progurad.ImageLoadCallback;
import com.calvalio.progurad.RedirectCallback;
import com.calvalio.progurad.RedirectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageAnnouncementFragment extends ViewTimingFragment implements View.OnClickListener {
    private View contentView;
    private String picUrl;
    private String picRedirectUrl;
    private String redirectViewBy;
    private GSOvalImageView imageView;
    private Bitmap cachedBitmap;
    private Context attachedContext;

    private String picRedirectUrlWithoutApp;
    private String redirectViewByWithoutApp;

    /**
     * Built in the constructor and passed to every AnnouncementTracker event this page sends.
     */
    private AnnouncementResModel announcementModel;

    private LoadProgressDialog progressDialog;


    /**
     * The framework's form for re-creating a fragment, which leaves every field null. The notice
     * page builds its pages anew instead of restoring them.
     */
    public ImageAnnouncementFragment() {
    }

    /**
     * Reads data.template_src without a null check, so both data and its template_src must be
     * non-null.
     */
    public ImageAnnouncementFragment(String requestId, AnnouncementResModel.AnnouncementDetailData data) {
        AnnouncementResModel.AnnouncementContentData contentData = data.template_src;
        this.picUrl = contentData.pic_url;
        this.picRedirectUrl = contentData.pic_redirect_url;
        this.redirectViewBy = contentData.redirect_view_by;
        this.picRedirectUrlWithoutApp = contentData.pic_redirect_url_without_bili;
        this.redirectViewByWithoutApp = contentData.redirect_view_by_without_bili;

        // The model built here wraps only this record and the request id, so tracked events name
        // just this notice.
        announcementModel = new AnnouncementResModel();
        announcementModel.data = announcementModel.new AnnouncementData();
        announcementModel.request_id = requestId;
        announcementModel.data.notices = new ArrayList<>();
        announcementModel.data.notices.add(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts and views are looked up by resource name through ResourceUtil rather than by
        // generated ids.
        contentView = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "gsc_fragment_announcement_image"), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        progressDialog = new LoadProgressDialog(getContext(), false);

        imageView = (GSOvalImageView) contentView.findViewById(ResourceUtil.getId(getContext(), "iv_gs_announcement_image"));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setRadius(DensityUtil.dip2px(getContext(), 12));
        imageView.setOnClickListener(this);
        // cachedBitmap outlives onDestroyView on the same instance, so a rebuilt view shows the
        // stored picture without a new fetch. The first view always fetches.
        if (cachedBitmap != null) {
            imageView.setImageBitmap(cachedBitmap);
        } else {
            loadImage();
        }
    }

    private void loadImage () {
        // An empty or null picUrl shows the error picture straight away, with no dialog and
        // nothing cached.
        if (TextUtils.isEmpty(picUrl)) {
            imageView.setImageResource(getErrorImageResId());
            return;
        }
        showProgressDialog();
        // The same error picture is handed to the loader for a failed fetch. Both outcomes close
        // the dialog, and only success fills cachedBitmap.
        ImageLoader.with(getContext())
                .load(picUrl)
                .error(getErrorImageResId())
                .into(imageView, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        cachedBitmap = bitmap;
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Exception e) {
                        dismissProgressDialog();
                    }
                });
    }

    private void showProgressDialog () {
        // The loader callbacks can arrive after detach. Show and dismiss do nothing once
        // getContext is null, so onDestroyView dismisses the dialog of a load still running.
        if (getContext() == null) {
            return;
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog () {
        if (getContext() == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs every time the page becomes visible. It tracks the view and reloads the image, even
        // when cachedBitmap is set. Loading is skipped until onAttach has stored a context, and
        // while the page has no view (onViewCreated loads the image once it has one).
        if (isVisibleToUser) {
            AnnouncementTracker.trackEvent("image", "0", announcementModel, "notice_setUserVisibleHint", EventType.VIEW);
            if (attachedContext != null && getView() != null) {
                loadImage();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so setUserVisibleHint, which the framework may call before attach, can tell whether
        // loading is possible yet.
        attachedContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == imageView.getId()) {
            // For "0" the tap goes nowhere and is only tracked as notice_click_cant_go.
            if ("0".equals(redirectViewBy)) {
                AnnouncementTracker.trackEvent("image_click", "0", announcementModel, "notice_click_cant_go", EventType.CLICK);
                return;
            }
            Map<String, Object> extra = new HashMap<>();
            // The main target and the fallback receive the same extra map, with isFullScreen set.
            extra.put("isFullScreen", true);
            // Types come from mapRedirectType. For example, a redirectViewBy of "3" with a
            // without-app value of "2" asks for type 1 on picRedirectUrl and type 2 on the
            // fallback picRedirectUrlWithoutApp.
            RedirectManager.getInstance()
                    .build(mapRedirectType(redirectViewBy), picRedirectUrl, extra, null)
                    .fallback(mapRedirectType(redirectViewByWithoutApp), picRedirectUrlWithoutApp, extra, null)
                    .navigation(getActivity(), new RedirectCallback() {
                        // Tracking depends on redirectViewBy and, only for "3", on whether the
                        // fallback was used. A value outside "1" to "3", or a fallback whose
                        // without-app value is neither "1" nor "2", tracks nothing.
                        @Override
                        public void onSuccess(boolean isSuccessFallback, RedirectModel result) {
                            if ("3".equals(redirectViewBy)) {//跳第三方app
                                if (isSuccessFallback) { // redirected through the fallback
                                    if ("2".equals(redirectViewByWithoutApp)) {
                                        AnnouncementTracker.trackEvent("image_click", "1", announcementModel,
                                                "notice_click_without_app_go_safari", EventType.CLICK);
                                    } else if ("1".equals(redirectViewByWithoutApp)) {
                                        AnnouncementTracker.trackEvent("image_click", "1", announcementModel,
                                                "notice_click_without_app_go_webview", EventType.CLICK);
                                    }
                                } else {
                                    AnnouncementTracker.trackEvent("image_click", "1", announcementModel, "notice_click_go_app", EventType.CLICK);
                                }
                            } else if ("2".equals(redirectViewBy)) {
                                AnnouncementTracker.trackEvent("image_click", "1", announcementModel, "notice_click_go_safari", EventType.CLICK);
                            } else if ("1".equals(redirectViewBy)) {
                                AnnouncementTracker.trackEvent("image_click", "1", announcementModel, "notice_click_go_webview", EventType.CLICK);
                            }
                        }

                        @Override
                        public void redirectFailure(String errCode, String errMsg) {
                            // Shows a toast and tracks the tap as going nowhere, the same event a
                            // "0" notice sends.
                            ToastUtils.showToast("无效链接");
                            AnnouncementTracker.trackEvent("image_click", "0", announcementModel, "notice_click_cant_go", EventType.CLICK);
                        }
                    });

        }
    }

    /**
     * Turns a view-by string into the type number passed to RedirectManager.build, in reverse
     * order: "1" gives 3, "2" gives 2, "3" gives 1, and null, empty or anything else gives -1.
     */
    private int mapRedirectType(String showBy) {
        if (TextUtils.isEmpty(showBy)) {
            return -1;
        }
        switch (showBy) {
            case "1": // internal
                return 3;
            case "2":
                return 2;
            case "3":
                return 1;
            default:
                return -1;
        }
    }

    private int getErrorImageResId() {
        // Chooses the error picture by the current configuration's orientation, with a separate
        // drawable for landscape. Both are looked up by name through ResourceUtil.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ResourceUtil.getDrawableId(getContext(), "gsc_announcement_image_error_land");
        }
        return ResourceUtil.getDrawableId(getContext(), "gsc_announcement_image_error");
    }
}
