/*
 * Keeps a clock helper and a background timer. now() reads the wall clock, and a HandlerThread
 * named TsHelper is started once when the class loads, with its Handler exposed through
 * getHandler(). Once the shared task is posted to that Handler, it calls normalize on the current
 * time and reposts itself every intervalMs milliseconds, so it keeps running until it is removed
 * from the Handler.
 */
package com.calvalio.base.screenmonitor;

import android.os.Handler;
import android.os.HandlerThread;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Time utilities.
 */
public class TimeUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Gets current timestamp in millisecond.
   *
   * @return Timestamp in milliseconds.
   */
  public static long now() {
    // A supported PatchProxy result replaces the clock reading; otherwise
    // System.currentTimeMillis() is returned.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
            13227,
            new Class[]{}, long.class);
    if (result.isSupported) {
      return (Long) result.result;
    }

    return System.currentTimeMillis();
  }

  /**
   * Returns its argument unchanged.
   */
  public static long normalize(long rawTimeMs) {
    return rawTimeMs;
  }

  public static int intervalMs = 5;

  public static Handler getHandler() {
    return handler;
  }

  public static Handler handler;

  static {
    HandlerThread thread = new HandlerThread("TsHelper");
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  public static Runnable getTask() {
    return task;
  }

  public static Runnable task = new Runnable() {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void run() {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
              13228,
              new Class[]{}, void.class);
      if (result.isSupported) {
        return;
      }

      normalize(System.currentTimeMillis());
      // getIntervalMs() is read on every run, so a change to intervalMs takes effect at the next
      // repost.
      getHandler().postDelayed(getTask(), getIntervalMs());
    }
  };

  public static int getIntervalMs() {
    return intervalMs;
  }

}
