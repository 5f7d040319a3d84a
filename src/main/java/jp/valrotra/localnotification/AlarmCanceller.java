/*
 * Contract for cancelling a scheduled alarm identified by its request code.
 */
package jp.valrotra.localnotification;

import android.content.Context;

interface AlarmCanceller {
  void cancelAlarm(final Context context, final int requestCode);
}
