/*
 * Holds an order's selectable pay modes, amounts and identifiers. PayMode and PayModeTag read
 * their int status fields as flags that are true only when equal to 1, so 0 or any other value
 * reads false. currency() scans currency_list for the first selected tag. The pay-mode checks
 * compare pay_mode_id with fixed strings and go through PatchProxy.proxy first, returning the
 * proxy's result when isSupported is true.
 */
package com.calvalio.cashier_native.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class PayOrderModel extends BaseDataModel<PayOrderModel> implements Serializable {

    public static class PayMode implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String img_url;
        public int show_status; // 1是展示
        public int recommend_status; // 1是推荐
        public String title;
        public String pay_mode_id;
        public int selected_status; //1是选中
        public String name;
        public boolean paypal_ui_selected;
        public List<PayModeTag> currency_list;

        /**
         * Strict equality with 1: a selected_status of 2 or -1 also reads as not selected.
         */
        public boolean isSelected() {
            return 1 == selected_status;
        }

        public boolean isRecommend() {
            return 1 == recommend_status;
        }

        public boolean isExpanded() {
            return 1 == show_status;
        }

        /**
         * Returns the value of the first selected tag; e.g. tags selected 0 "A", 1 "B", 1 "C" give
         * "B", and a null, empty or all-unselected list gives "".
         */
        public String currency() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14095,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            if (currency_list != null && !currency_list.isEmpty()) {
                for (PayModeTag tag : currency_list) {
                    if (tag.isSelected()) {
                        return tag.value;
                    }
                }
            }
            return "";
        }

        /**
         * 是否是Paypal支付
         */
        public boolean isPaypal() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14096,
                    new Class[0], boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Literal-first equals returns false for a null pay_mode_id instead of throwing; the
            // match is exact, so "09" or " 9" do not count.
            return "9".equals(pay_mode_id);
        }

        /**
         * 是否是微信支付
         *
         * @return true，是微信支付
         */
        public boolean isWechat() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14097,
                    new Class[0], boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // True only when pay_mode_id is exactly "13".
            return "13".equals(pay_mode_id);
        }

        /**
         * 是否是支付宝支付
         *
         * @return true，是支付宝支付
         */
        public boolean isAliPay() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14099,
                    new Class[0], boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // True only when pay_mode_id is exactly "2".
            return "2".equals(pay_mode_id);
        }
        /**
         * 是否是微信Wap支付
         *
         * @return true，是微信Wap支付
         */
        public boolean isWechatH5() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14098,
                    new Class[0], boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // True only when pay_mode_id is exactly "17", so it is false for an id that isWechat
            // accepts.
            return "17".equals(pay_mode_id);
        }

        /**
         * True only when pay_mode_id is exactly "22".
         */
        public boolean isAliHbPay() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14100,
                    new Class[0], boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            return "22".equals(pay_mode_id);
        }
    }

    public static class PayModeTag implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int selected_status; //1是选中
        public String value;
        public String cn_name;


        /**
         * Same rule as PayMode.isSelected: only the value 1 counts as selected.
         */
        public boolean isSelected() {
            return 1 == selected_status;
        }
    }


    /**
     * May be null when unset; each entry carries its own selection and display flags.
     */
    public List<PayMode> pay_modes;
    public String money;
    public String money_yuan;
    /**
     * OrderResultModel copies this value into its bs_trade_no.
     */
    public String order_no;
    public String order_token;
    public String game_id;
    public String game_name;
    public String product_name;
    public String limit_message;
    public String exit_cashier_message;

}
