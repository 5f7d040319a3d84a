/*
 * Adds no code of its own; all behaviour comes from BaseWXEntryActivity.
 */
package com.bilibili.star.bili.wxapi;

import com.calvalio.cashier_h5.BaseWXEntryActivity;

public class WXPayEntryActivity extends BaseWXEntryActivity {
}
