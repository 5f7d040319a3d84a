/*
 * Renders a consent line made of a checkbox icon, a prefix and tappable agreement titles, and
 * tracks whether the box is ticked. The constructor reads the prefix from layout attributes and
 * calls buildAgreementText, which picks one of three sentences, marks each title with a click span
 * and a coloured span, and installs the nested MovementMethod. Taps on the icon strip toggle the
 * state through onTouchEvent, while taps on a title either report a TYPE_ constant to
 * OnCheckedListen or open the title's URL in a routed web dialog. setCustomText replaces the
 * sentence with caller-supplied link phrases.
 */
package com.calvalio.base.widget;

import android.app.DialogFragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;

import java.util.List;

/**
 * 软件用户使用协议View
 */
public class GSCheckTextView extends TextView {
    //软件用户使用协议
    public static final int TYPE_LICENCE = 2;
    //隐私协议
    public static final int TYPE_PRIVACY = 3;
    //游戏中心协议
    public static final int TYPE_LICENCE_NEW = 4;
    //漫画合作游戏服务协议
    public static final int TYPE_COMIC = 5;
    public static final int TYPE_DEFAULT = 1;
    
    /**
     * When set, agreement taps report a TYPE_ constant here instead of opening a web page, and
     * ticking the box reports TYPE_DEFAULT.
     */
    public OnCheckedListen mOnCheckedListen;

    public boolean isChecked() {
        return checked;
    }

    /**
     * Flipped by toggle and written directly by setChecked; setChecked does not notify any
     * listener.
     */
    public boolean checked = false;
    /**
     * Replaced with a new drawable on every state change; onTouchEvent uses its bounds width to
     * size the tappable strip.
     */
    public Drawable checkIcon;
    public Context context;

    public void setClickableSpanCallBack(final IClickableSpanCallBack clickableSpanCallBack) {
        mClickableSpanCallBack = clickableSpanCallBack;
    }

    public IClickableSpanCallBack mClickableSpanCallBack;

    public GSCheckTextView(Context context) {
        this(context, null);
    }

    public GSCheckTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSCheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        String myConfig = null;
        // The styleable lookup may come back null or empty, and then the prefix falls back to the
        // default below. Index 1 of the attribute array supplies the prefix text.
        int[] gscCheckAgreeLayout = ResourceUtil.getResourceDeclareStyleableIntArray(context, "GSCheckAgreeLayout");
        if (gscCheckAgreeLayout != null && gscCheckAgreeLayout.length > 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, gscCheckAgreeLayout);
            array.getInt(0, TYPE_DEFAULT);
            myConfig = array.getString(1);
            array.recycle();
        }
        checkIcon = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "gsc_ic_checkbox_normal"));
        // Bounds span -7dp to 4dp vertically, an 11dp square raised above the text baseline;
        // toggle and setChecked repeat the same bounds so the icon does not jump when swapped.
        checkIcon.setBounds(0, DensityUtil.dip2px(context, -7), DensityUtil.dip2px(context, 11), DensityUtil.dip2px(context, 4));
        setCompoundDrawables(checkIcon, null, null, null);

        if (TextUtils.isEmpty(myConfig)) {
            myConfig = "已阅读并同意";
        }

        String finalMyConfig = myConfig;
        // A transparent highlight stops a tapped span from flashing a coloured background.
        setHighlightColor(getResources().getColor(android.R.color.transparent));
        buildAgreementText(context, finalMyConfig);
    }

    /**
     * Lets link spans work while ignoring taps on blank space beside a line's text.
     */
    public class MovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_UP) {

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Subtracting total padding, which includes the compound drawable, maps the tap
                // into layout coordinates. A tap on the checkbox gives a negative x and goes on to
                // the superclass rather than being swallowed here.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();

                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                float left = layout.getLineLeft(line);
                float right = layout.getLineRight(line);
                // swallow touches outside the text of the touched line
                if (x > right || (x >= 0 && x < left)) {
                    return true;
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    public final void buildAgreementText(Context context, String customText) {
        // Each click span also turns off the underline, so only the colour from the matching
        // UnderlineSpan marks the link.
        ClickableSpan clickableSpanA = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mOnCheckedListen != null) {
                    mOnCheckedListen.checked(TYPE_LICENCE);
                } else {
                    openWebContainerFragment(BaseConfigHolder.getInstance().getLicenceUrl());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanB = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mOnCheckedListen != null) {
                    mOnCheckedListen.checked(TYPE_PRIVACY);
                } else {
                    openWebContainerFragment(BaseConfigHolder.getInstance().getPrivacyUrl());
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanC = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mOnCheckedListen != null) {
                    // The third title's meaning depends on the sdk type: "18" selects the comic
                    // agreement, and any other value selects the game-centre agreement.
                    mOnCheckedListen.checked(TextUtils.equals(UpDataModel.getSdk_type(), "18") ? TYPE_COMIC : TYPE_LICENCE_NEW);
                } else {
                    openWebContainerFragment(TextUtils.equals(UpDataModel.getSdk_type(), "18") ? BaseConfigHolder.getInstance().getComicAgreementUrl(): BaseConfigHolder.getInstance().getGameCenterAgreementUrl());
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder agreementBuilder = null;

        String textA = customText + "示例平台弹幕网用户使用协议和示例平台隐私政策";
        String textB = customText + "示例平台弹幕网用户使用协议、示例平台隐私政策和游戏中心用户协议";
        String textC = customText + "示例平台弹幕网用户使用协议、示例平台隐私政策和示例平台漫画合作游戏服务协议";
        // With the default six-character prefix the offsets come out as: first title 6 to 19,
        // second title 20 to 28, and third title from 29 to the end. The end is 37 for textB and
        // 43 for textC, and textA ends at 28.
        int textALength = customText.length();

        // 13 and 8 are the lengths of the first two agreement titles, 1 the separator between them
        int highlightTextALength = textALength + 13;
        int textBLength = highlightTextALength + 1;
        int highlightTextBLength = textBLength + 8;
        int highlightTextCLength = highlightTextBLength + 1;

        // The last span in each branch ends at the full string length, so the third title's span
        // follows whatever text its sentence ends with.
        int totalALength = textA.length();
        int totalBLength = textB.length();
        int totalCLength = textC.length();

        // Separate span instances are needed because one span object can hold only one range in a
        // builder. They colour the titles with gsc_text_link.
        UnderlineSpan underlineSpanA = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(ResourceUtil.getColorId(context, "gsc_text_link")));
            }
        };
        UnderlineSpan underlineSpanB = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(ResourceUtil.getColorId(context, "gsc_text_link")));
            }
        };
        UnderlineSpan underlineSpanC = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(ResourceUtil.getColorId(context, "gsc_text_link")));
            }
        };

        // Three layouts: sdk type "18" shows three titles ending with the comic agreement; a
        // hidden game-centre agreement shows two titles; otherwise the game-centre agreement is
        // third.
        if (TextUtils.equals(UpDataModel.getSdk_type(), "18")) {
            agreementBuilder = new SpannableStringBuilder(textC);
            agreementBuilder.setSpan(clickableSpanA, textALength, highlightTextALength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementBuilder.setSpan(clickableSpanB, textBLength, highlightTextBLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementBuilder.setSpan(clickableSpanC, highlightTextCLength, totalCLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementBuilder.setSpan(underlineSpanA, textALength, highlightTextALength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementBuilder.setSpan(underlineSpanB, textBLength, highlightTextBLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementBuilder.setSpan(underlineSpanC, highlightTextCLength, totalCLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (GSCBaseConfig.getInstance().isGameCenterAgreementHidden()) {
            agreementBuilder = new SpannableStringBuilder(textA);
            agreementBuilder.setSpan(clickableSpanA, textALength, highlightTextALength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementBuilder.setSpan(clickableSpanB, textBLength, totalALength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementBuilder.setSpan(underlineSpanA, textALength, highlightTextALength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementBuilder.setSpan(underlineSpanB, textBLength, totalALength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        } else {
            agreementBuilder = new SpannableStringBuilder(textB);
            agreementBuilder.setSpan(clickableSpanA, textALength, highlightTextALength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementBuilder.setSpan(clickableSpanB, textBLength, highlightTextBLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementBuilder.setSpan(clickableSpanC, highlightTextCLength, totalBLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            agreementBuilder.setSpan(underlineSpanA, textALength, highlightTextALength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementBuilder.setSpan(underlineSpanB, textBLength, highlightTextBLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            agreementBuilder.setSpan(underlineSpanC, highlightTextCLength, totalBLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }


        // The movement method must be set for ClickableSpan.onClick to fire at all.
        setMovementMethod(new MovementMethod());

        setText(agreementBuilder);

    }


    public void showAgreement(Context context, String customText) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && checkIcon != null) {
            // Only taps whose x falls between the left padding and the icon's width (11dp) toggle.
            // The event still goes on to the superclass, so link handling proceeds as usual.
            if (event.getX() <= getPaddingLeft() + checkIcon.getBounds().width() && event.getX() >= getPaddingLeft()) {
                toggle();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Listeners hear only the unchecked-to-checked transition, and onCheck always receives true.
     * Unticking changes the icon silently. The field flips last, so listeners called here still
     * see the old value.
     */
    public final void toggle() {
        if (checked) {
            checkIcon = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "gsc_ic_checkbox_normal"));
        } else {
            if (mOnCheckedListen != null) {
                mOnCheckedListen.checked(TYPE_DEFAULT);
            }
            if (mClickableSpanCallBack != null) {
                mClickableSpanCallBack.onCheck(true);
            }
            checkIcon = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "gsc_ic_checkbox_selected"));
        }
        checkIcon.setBounds(0, DensityUtil.dip2px(context, -7), DensityUtil.dip2px(context, 11), DensityUtil.dip2px(context, 4));
        setCompoundDrawables(checkIcon, null, null, null);
        checked = !checked;

    }

    /**
     * Sets the icon and state directly without calling either listener.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            checkIcon = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "gsc_ic_checkbox_selected"));
        } else {
            checkIcon = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "gsc_ic_checkbox_normal"));
        }
        checkIcon.setBounds(0, DensityUtil.dip2px(context, -7), DensityUtil.dip2px(context, 11), DensityUtil.dip2px(context, 4));
        setCompoundDrawables(checkIcon, null, null, null);
        this.checked = checked;

    }

    /**
     * Only the drawing changes; checkIcon and checked stay as they were, so showing it again
     * restores the current state's icon.
     */
    public void setCompoundDrawVisible(boolean visible) {
        setCompoundDrawables(visible ? checkIcon : null, null, null, null);
    }

    /**
     * Each phrase in customText becomes a link to the URL at the same index, but only at its first
     * occurrence in searchText. For example, searchText "read Terms" with phrase "Terms" is linked
     * over 5 to 10. Phrases that do not occur are skipped.
     */
    public void setCustomText(String searchText, List<String> customText, List<String> url) {
        try {

            // A length mismatch leaves the existing text untouched. Any throwable, such as a null
            // list, is caught below and also leaves it unchanged.
            if (customText.size() != url.size()) {
                return;
            }

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(searchText);
            for (int i = 0; i < customText.size(); i++) {
                String curCustomText = customText.get(i);
                int textALength = searchText.indexOf(curCustomText);
                if (textALength < 0) {
                    continue;
                }
                int textBLength = searchText.indexOf(customText.get(i)) + customText.get(i).length();
                String curUrl = url.get(i);
                ClickableSpan curClickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The callback is informational: the URL is opened whether or not a
                        // callback is set.
                        if (mClickableSpanCallBack != null) {
                            mClickableSpanCallBack.onClick(curUrl);
                        }
                        openWebContainerFragment(curUrl);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };

                UnderlineSpan underlineSpan = new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(ResourceUtil.getColorId(context, "gsc_text_link")));
                    }
                };
                spannableStringBuilder.setSpan(curClickableSpan, textALength, textBLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(underlineSpan, textALength, textBLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            setMovementMethod(new MovementMethod());
            setText(spannableStringBuilder);

        } catch (Throwable e) {
            
        }
    }

    /**
     * Shows the URL in a dialog obtained from the router path "/gsc_web/ContainerFragment".
     * Without a current activity it does nothing. Any exception, such as the route not yielding a
     * DialogFragment, is printed and swallowed.
     */
    public void openWebContainerFragment(String url) {

        try {
            if (CommonUtils.getCurrentActivity() == null) {
                return;
            }
            DialogFragment fragment = (DialogFragment) Router.getInstance().build("/gsc_web/ContainerFragment")
                    .withString("url", url)
                    .withString("auto_params", String.valueOf(true))
                    .withString("enable_close", String.valueOf(true))
                    .withString("toolbar", String.valueOf(true))
                    .withString("web_size", "1")
                    .withString("container_input_method_ifx", "false")
                    .navigation();
            fragment.show(CommonUtils.getCurrentActivity().getFragmentManager(), "WebContainerFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCheckedListen(OnCheckedListen listen) {
        this.mOnCheckedListen = listen;
    }

    /**
     * Receives TYPE_DEFAULT when the box is ticked, or the TYPE_ constant of the tapped agreement
     * title.
     */
    public interface OnCheckedListen {
        void checked(int i);
    }
    /**
     * onClick fires for links built by setCustomText, and onCheck fires only when toggle ticks the
     * box.
     */
    public interface IClickableSpanCallBack {
        void onClick(String url);
        void onCheck(boolean isCheck);
    }
}
