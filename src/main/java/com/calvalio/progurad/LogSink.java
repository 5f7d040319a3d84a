/*
 * Logging entry point whose log method ignores its message and flow id.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;

public class LogSink {

	public static ChangeQuickRedirect changeQuickRedirect;

	// No-op.
	public static void log(String msg, String flowId) {
	}
}
