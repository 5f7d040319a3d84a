/*
 * Shows one text notice: a title and an HTML body whose links can be tapped. The constructor
 * copies the title and HTML from the notice record and wraps the record in a one-notice model for
 * tracking. The body is rendered with Html.fromHtml through imageGetter. It returns cached
 * pictures at once; otherwise it fetches them on a background thread and then renders the whole
 * body again on the main thread, so the second pass finds them. Each time the page becomes
 * visible, a view event is tracked.
 */
package com.calvalio.announcement.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.imageloader.ImageLoader;
import com.calvalio.announcement.ViewTimingFragment;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.utils.ResourceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class TextAnnouncementFragment extends ViewTimingFragment {
    private View contentView;

    private String title;
    private TextView titleView;
    // html 文本。
    private String htmlText;
    private TextView contentTextView;
    /**
     * Weak references let a picture be reclaimed. A cleared entry counts as a miss, and the
     * picture is fetched again on the next render.
     */
    private HashMap<String, WeakReference<Bitmap>> imageCache = new HashMap<>();
    private AnnouncementResModel announcementModel;

    public TextAnnouncementFragment(String requestId, AnnouncementResModel.AnnouncementDetailData data) {
        this.title = data.title;
        this.htmlText = data.template_src.text;
        announcementModel = new AnnouncementResModel();
        announcementModel.data = announcementModel.new AnnouncementData();
        announcementModel.request_id = requestId;
        announcementModel.data.notices = new ArrayList<>();
        announcementModel.data.notices.add(data);
    }

    /**
     * Html.fromHtml calls this for each img tag it meets, on the rendering thread. Both renders
     * here run on the main thread.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        public Drawable getDrawable(final String source) {
            if (imageCache.get(source) != null && imageCache.get(source).get() != null) {
                // 缓存
                Drawable image = new BitmapDrawable(getResources(), imageCache.get(source).get());
                // Bounds are the drawable's intrinsic size, with no scaling to the text view's
                // width.
                image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                return image;
            } else {
                // Each miss starts its own thread, so one render with several uncached pictures
                // fetches them in parallel, and each fetch later triggers a full re-render.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Bitmap bitmap = ImageLoader.with(getContext()).load(source).getBitmap();
                            if (bitmap == null) {
                                // A null bitmap ends the fetch with no re-render, so that picture
                                // stays absent.
                                return;
                            }

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Caches and re-renders on the main thread. This pass finds
                                    // the fetched image in the cache. Once the view is gone (the
                                    // notice closed) there is nothing to render into.
                                    imageCache.put(source, new WeakReference<>(bitmap));
                                    if (getView() != null) {
                                        contentTextView.setText(Html.fromHtml(htmlText, imageGetter, null));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            // A miss returns null, so this pass shows no fetched picture and fromHtml falls back
            // to its own default image.
            return null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "gsc_fragment_announcement_text"), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = (TextView) contentView.findViewById(ResourceUtil.getId(getContext(), "gsc_announcement_text_title"));
        contentTextView = (TextView) contentView.findViewById(ResourceUtil.getId(getContext(), "gsc_announcement_text_content"));

        titleView.setText(title);
        // Parsing errors are printed and leave the body as the layout has it, but the title is
        // already set.
        try {
            contentTextView.setText(Html.fromHtml(htmlText, imageGetter, null)); //第二个参数为ImageGetter实例
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());//使URL链接可点击
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnnouncementTracker.trackEvent("text", "0", announcementModel, "notice_setUserVisibleHint", EventType.VIEW);
        }
    }
}
