package com.calvalio.cashier_h5.model;

import com.calvalio.cashier_native.model.AlipayResult;

import java.util.Map;

/**
 * Alipay's payV2 answer, read like the native cashier's AlipayResult.
 */
public class AlipayResultModel extends AlipayResult {
    public AlipayResultModel(Map<String, String> rawResult) {
        super(rawResult);
    }
}
