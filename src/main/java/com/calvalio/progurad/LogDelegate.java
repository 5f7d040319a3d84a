/*
 * Logging contract with one method per severity taking a tag, a message and varargs, plus methods
 * for reporting a Throwable with or without a message; each returns an int.
 */
package com.calvalio.progurad;

public interface LogDelegate {

	 int v(String tag, String message, Object... args);

	 int i(String tag, String message, Object... args);

	 int d(String tag, String message, Object... args);

	 int w(String tag, String message, Object... args);

	 int e(String tag, String message, Object... args);

	 int reportThrowable(String tag, Throwable t);

	 int exception(String tag, Throwable e, String message, Object... args);

	 int fatal(String tag, Throwable e, String message, Object... args);
}
