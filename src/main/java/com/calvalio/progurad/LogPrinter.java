package com.calvalio.progurad;

import android.util.Log;

/** LogFacade's default: Logcat, and the LogManager file. */
public class LogPrinter implements LogDelegate {
    private int print(int priority, String tag, Throwable t, String message, Object... args) {
        String text = args == null || args.length == 0 ? String.valueOf(message) : String.format(message, args);
        if (t != null) text += "\n" + Log.getStackTraceString(t);
        LogManager.getInstance().write("--VDIWEA".substring(priority, priority + 1), tag, text);
        return Log.println(priority, tag, text);
    }

    @Override
    public int v(String tag, String message, Object... args) {
        return print(Log.VERBOSE, tag, null, message, args);
    }

    @Override
    public int i(String tag, String message, Object... args) {
        return print(Log.INFO, tag, null, message, args);
    }

    @Override
    public int d(String tag, String message, Object... args) {
        return print(Log.DEBUG, tag, null, message, args);
    }

    @Override
    public int w(String tag, String message, Object... args) {
        return print(Log.WARN, tag, null, message, args);
    }

    @Override
    public int e(String tag, String message, Object... args) {
        return print(Log.ERROR, tag, null, message, args);
    }

    @Override
    public int reportThrowable(String tag, Throwable t) {
        return print(Log.ERROR, tag, t, "");
    }

    @Override
    public int exception(String tag, Throwable e, String message, Object... args) {
        return print(Log.ERROR, tag, e, message, args);
    }

    @Override
    public int fatal(String tag, Throwable e, String message, Object... args) {
        return print(Log.ASSERT, tag, e, message, args);
    }
}
