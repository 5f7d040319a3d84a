package com.calvalio.cashier_h5.manager;

import com.calvalio.base.constants.EventType;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;

/**
 * Reports how the H5 cashier was closed.
 */
public class CashierTracker {
    public static void trackCloseEvent(String event, String tradeNo, String payType) {
        TrackLogger.trackProductWithType("pay", "cashier_close_result", EventType.CLICK,
                new TrackParams().addParam("type", event).addParam("bs_trade_no", tradeNo).addParam("pay_type", payType).getParams());
    }
}
