package com.calvalio.base.model;

/**
 * Result handed back to the game as JSON.
 */
public class CallBackModel {
    public String code;
    public String msg;
    public String data;
    public String out_trade_no;
    public String bs_trade_no;

    public CallBackModel(String code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public CallBackModel(String code, String msg, String outTradeNo, String bsTradeNo) {
        this(code, msg, outTradeNo);
        this.out_trade_no = outTradeNo;
        this.bs_trade_no = bsTradeNo;
    }
}
