/*
 * Default IOneKeyConfigProvider whose trackData ignores every event, so tracking calls can be made
 * without a real sink behind them.
 */
package com.calvalio.sdk.operatorlogin.config;

import com.base.autopathbase.ChangeQuickRedirect;

import java.util.Map;

public class DefaultConfigProvider implements IOneKeyConfigProvider {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void trackData(final String name, final String msg, final Map<String, String> extParams) {
		
	}
}
