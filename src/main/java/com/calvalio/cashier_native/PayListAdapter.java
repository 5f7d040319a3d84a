/*
 * Feeds a ListView with one row per payment mode, keeping each row's view references in a
 * ViewHolder stored as the row's tag. All selection state lives in the PayMode and PayModeTag
 * objects, not in the views: selected_status, paypal_ui_selected and each tag's selected_status.
 * Click handlers change those fields and call notifyDataSetChanged, so getView redraws every row
 * from the model. PayPal rows can switch between a normal layout and a strip of currency chips;
 * setSelectIndex marks exactly one mode as selected.
 */
package com.calvalio.cashier_native;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.imageloader.ImageLoader;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.background.drawable.DrawableCreator;
import com.calvalio.cashier_native.model.PayOrderModel;

import java.util.List;

public class PayListAdapter extends BaseAdapter {

    /**
     * Held by reference, so selection changes made here are written into the caller's PayMode
     * objects.
     */
    public final List<PayOrderModel.PayMode> payList;
    public final Activity activity;

    public PayListAdapter(List<PayOrderModel.PayMode> payList, Activity activity) {
        this.payList = payList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return payList.size();
    }

    @Override
    public Object getItem(int i) {
        return payList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return i;
    }

    public static class ViewHolder {
        public RelativeLayout gscItemNormalLayout;
        public ImageView gscItemPayIcon;
        public TextView gscItemPayName;
        public TextView gscItemPayTips;
        public TextView gscPayPaypalUseCoinTv;
        public TextView gscPayRecommend;
        /*底部选择币种*/
        public LinearLayout gscPayPaypalLayout;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup root) {
        // Declared final so the click listeners created below can capture the holder and the mode.
        final ViewHolder holder;
        final PayOrderModel.PayMode payMode = payList.get(i);
        // Only a newly created row inflates its layout and looks up its views; a recycled row
        // reuses the holder it already carries as its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "gsc_pay_item_pay"), root, false);
            holder.gscItemNormalLayout = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(activity, "gsc_pay_normal_item_layout"));
            holder.gscItemPayIcon = (ImageView) convertView.findViewById(ResourceUtil.getId(activity, "gsc_item_pay_icon"));
            holder.gscItemPayName = (TextView) convertView.findViewById(ResourceUtil.getId(activity, "gsc_item_pay_name"));
            holder.gscItemPayTips = (TextView) convertView.findViewById(ResourceUtil.getId(activity, "gsc_item_pay_tips"));
            holder.gscPayPaypalUseCoinTv = (TextView) convertView.findViewById(ResourceUtil.getId(activity, "gsc_pay_paypal_use_coin_tv"));
            holder.gscPayRecommend = (TextView) convertView.findViewById(ResourceUtil.getId(activity, "gsc_pay_recommend"));
            /*底部选择币种*/
            holder.gscPayPaypalLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(activity, "gsc_pay_paypal_layout"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // There are three backgrounds: selected PayPal with the currency strip open, selected, and
        // unselected.
        if (payMode.isSelected()) {
            if (payMode.isPaypal() && payMode.paypal_ui_selected) {
                convertView.setBackgroundResource(ResourceUtil.getDrawableId(activity, "gsc_drawable_pay_item_selected_choise"));
            } else {
                convertView.setBackgroundResource(ResourceUtil.getDrawableId(activity, "gsc_drawable_pay_item_selected"));
            }
        } else {
            convertView.setBackgroundResource(ResourceUtil.getDrawableId(activity, "gsc_drawable_pay_item"));
        }
        if (payMode.isRecommend()) {
            holder.gscPayRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.gscPayRecommend.setVisibility(View.GONE);
        }
        // A recycled row may have shown another kind of mode before. Each branch therefore sets
        // the visibility of both layouts again, rather than relying on the old state.
        if (payMode.isPaypal() == true) {
            /*选择币种逻辑--start*/
            if (payMode.paypal_ui_selected) {
                holder.gscPayPaypalLayout.setVisibility(View.VISIBLE);
                holder.gscItemNormalLayout.setVisibility(View.GONE);
            } else {
                holder.gscPayPaypalLayout.setVisibility(View.GONE);
                holder.gscItemNormalLayout.setVisibility(View.VISIBLE);
            }
            holder.gscPayPaypalUseCoinTv.setVisibility(View.VISIBLE);
            holder.gscPayPaypalUseCoinTv.setOnClickListener(new CustomClickListener() {
                @Override
                public void onCustomClick(View v) {
                    // The open state is stored in the model, so the rebind caused by
                    // notifyDataSetChanged keeps the strip visible.
                    payMode.paypal_ui_selected = true;
                    holder.gscPayPaypalLayout.setVisibility(View.VISIBLE);
                    holder.gscItemNormalLayout.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }
            });
            if (!TextUtils.isEmpty(payMode.currency())) {
                holder.gscPayPaypalUseCoinTv.setText(payMode.currency());
            } else {
                holder.gscPayPaypalUseCoinTv.setText("");
            }
            final List<PayOrderModel.PayModeTag> currency_list = payMode.currency_list;
            if (currency_list != null && !currency_list.isEmpty()) {
                // Old chips are cleared first, so rebinding the same row does not add a second
                // set.
                holder.gscPayPaypalLayout.removeAllViews();
                for (final PayOrderModel.PayModeTag modeTag : currency_list) {
                    View payPaypalSelect = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "gsc_pay_paypal_select"), holder.gscPayPaypalLayout, false);
                    holder.gscPayPaypalLayout.addView(payPaypalSelect);
                    TextView gscPayPaypalItem = (TextView) payPaypalSelect.findViewById(ResourceUtil.getId(activity, "gsc_pay_paypal_item_tv"));
                    DrawableCreator.Builder builder = new DrawableCreator.Builder();
                    builder.setCornersRadius(DensityUtil.dip2px(activity, 6));
                    // A selected chip gets a pink fill and white text; the others get a thin grey
                    // fill with secondary text. Both use 6dp corners.
                    if (modeTag.isSelected()) {
                        builder.setSolidColor(activity.getResources().getColor(ResourceUtil.getColorId(activity, "gsc_brand_pink")));
                        gscPayPaypalItem.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity, "gsc_text_white")));
                    } else {
                        builder.setSolidColor(activity.getResources().getColor(ResourceUtil.getColorId(activity, "gsc_graph_bg_thin")));
                        gscPayPaypalItem.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity, "gsc_text2")));
                    }
                    payPaypalSelect.setBackgroundDrawable(builder.build());
                    // When the tag has no value, the chip keeps the text from its inflated layout.
                    if (!TextUtils.isEmpty(modeTag.value)) {
                        gscPayPaypalItem.setText(modeTag.value);
                    }
                    gscPayPaypalItem.setOnClickListener(new CustomClickListener() {
                        @Override
                        public void onCustomClick(View v) {
                            // Keeps the choice single: every tag is cleared, then only the clicked
                            // one is set to 1. The strip is then closed so the row shows the
                            // chosen currency through currency().
                            for (PayOrderModel.PayModeTag modeTag : payMode.currency_list) {
                                modeTag.selected_status = 0;
                            }
                            modeTag.selected_status = 1;
                            payMode.paypal_ui_selected = false;
                            holder.gscPayPaypalLayout.setVisibility(View.GONE);
                            holder.gscItemNormalLayout.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                        }
                    });
                }

            }
            /*选择币种逻辑--end*/
        } else {
            // Resets views a PayPal row may have left behind when this recycled row showed one.
            holder.gscItemNormalLayout.setVisibility(View.VISIBLE);
            holder.gscPayPaypalLayout.setVisibility(View.GONE);
            holder.gscPayPaypalUseCoinTv.setVisibility(View.INVISIBLE);
            holder.gscPayPaypalLayout.removeAllViews();
            holder.gscPayPaypalUseCoinTv.setText("");
        }
        if (!TextUtils.isEmpty(payMode.name)) {
            holder.gscItemPayName.setText(payMode.name);
        } else {
            holder.gscItemPayName.setText("");
        }
        if (!TextUtils.isEmpty(payMode.title)) {
            holder.gscItemPayTips.setText(payMode.title);
            holder.gscItemPayTips.setVisibility(View.VISIBLE);
        } else {
            holder.gscItemPayTips.setVisibility(View.GONE);
        }
        // The icon is looked up by name, e.g. pay_mode_id 5 gives "gsc_pay_icon_5". Any exception
        // from setting it is swallowed, so the row still binds without an icon.
        int resIcon = ResourceUtil.getDrawableId(activity, "gsc_pay_icon_" + payMode.pay_mode_id);
        try {
            holder.gscItemPayIcon.setBackgroundResource(resIcon);
        } catch (Throwable t) {
        }
        // A remote image is loaded into the same view on top of the local background icon.
        if (!TextUtils.isEmpty(payMode.img_url)) {
            ImageLoader.with(activity.getApplicationContext()).load(payMode.img_url).into(holder.gscItemPayIcon);
        } else {
            // A null tag makes a load still running for the row's previous mode drop its image.
            holder.gscItemPayIcon.setTag(null);
            holder.gscItemPayIcon.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * Clears every mode's flag, then sets one, so exactly one mode is selected afterwards.
     * Example: setSelectIndex(2) on four modes leaves only the third with status 1. An
     * out-of-range index throws from get only after all flags have been cleared.
     */
    public void setSelectIndex(int select_index) {
        for (PayOrderModel.PayMode payMode : payList) {
            payMode.selected_status = 0;
        }
        payList.get(select_index).selected_status = 1;
        notifyDataSetChanged();
    }
}
