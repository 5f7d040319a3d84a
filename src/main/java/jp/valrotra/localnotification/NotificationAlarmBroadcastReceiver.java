package jp.valrotra.localnotification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * Schedules a built notification with AlarmManager and shows it when the alarm fires. The alarm id is the request
 * code of the alarm's PendingIntent and the id of the shown notification.
 */
public class NotificationAlarmBroadcastReceiver extends BroadcastReceiver implements AlarmCanceller {
  static final String EXTRA_ID = "alarm_id";
  static final String EXTRA_NOTIFICATION = "notification";

  public static NotificationAlarmBroadcastReceiver to() {
    return new NotificationAlarmBroadcastReceiver();
  }

  private PendingIntent alarmIntent(Context context, int alarmId, Notification notification, int flags) {
    Intent intent = new Intent(context, getClass());
    if (notification != null) {
      intent.putExtra(EXTRA_ID, alarmId).putExtra(EXTRA_NOTIFICATION, notification);
    }
    return PendingIntent.getBroadcast(context, alarmId, intent, flags | PendingIntent.FLAG_IMMUTABLE);
  }

  public void notifyAt(Context context, int alarmId, Notification notification, long when, String title, String iconUrl) {
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    am.set(AlarmManager.RTC_WAKEUP, when, alarmIntent(context, alarmId, notification, PendingIntent.FLAG_UPDATE_CURRENT));
  }

  @Override
  public void cancelAlarm(Context context, int requestCode) {
    PendingIntent pi = alarmIntent(context, requestCode, null, PendingIntent.FLAG_NO_CREATE);
    if (pi != null) {
      ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
      pi.cancel();
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Notification notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
    if (notification != null) {
      NotificationManagerCompat.from(context).notify(intent.getIntExtra(EXTRA_ID, 0), notification);
    }
  }
}
