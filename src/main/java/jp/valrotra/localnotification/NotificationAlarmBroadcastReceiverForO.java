package jp.valrotra.localnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;

/**
 * The receiver used from Android O: the notification is shown in the given, existing channel.
 */
public class NotificationAlarmBroadcastReceiverForO extends NotificationAlarmBroadcastReceiver {

  public static NotificationAlarmBroadcastReceiverForO to() {
    return new NotificationAlarmBroadcastReceiverForO();
  }

  public void notifyAt(Context context, int alarmId, Notification notification, long when, String title, String iconUrl,
      NotificationChannel channel) {
    notifyAt(context, alarmId, notification, when, title, iconUrl);
  }
}
