/*
 * Data model carrying a CashierConfig whose public fields start from the defaults initialised here
 * and keep them until overwritten.
 */
package com.calvalio.cashier_native.model;

import com.calvalio.base.model.BaseDataModel;

import java.io.Serializable;
import java.util.List;

public class PayConfigModel extends BaseDataModel<PayConfigModel> implements Serializable {

    /**
     * Null until assigned; the nested defaults only exist once a CashierConfig instance is
     * created.
     */
    public CashierConfig cashier_config;

    public static class CashierConfig implements Serializable {
        /**
         * 支付页样式控制
         */
        public int cashier_type = 1;

        /**
         * 支付订单查询间隔
         */
        public int query_delay_ms = 1000;

        /**
         * 微信wap首次正式查单间隔，默认5s
         */
        public int wx_first_query_delay_ms = 5000;
        /**
         * 微信wap支付查询最大次数，默认60次
         */
        public int wx_max_query_times = 60;
        /**
         * 微信wap支付查询订单时间 默认10s
         */
        public int wx_query_order_max_seconds = 10;

        /**
         * 微信wap支付查询订单间隔 默认2秒
         */
        public int wx_query_order_delay_ms = 2000;

        /**
         * 支付Banner链接
         */
        public List<String> img_urls;

    }
}
