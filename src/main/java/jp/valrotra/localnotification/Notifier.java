/*
 * Builds and schedules local notifications through alarm receivers, and manages notification
 * channels and already shown notifications. A Notifier comes from create, which picks the platform
 * NotificationManager on Android O and later or the compat manager before it. Every later call
 * branches on the same SDK check, so only the manager set in the constructor is used.
 * sendNotification configures a NotificationCompat builder and builds the notification; on O and
 * later it then requires an existing channel matching channelId, so a channel must be made
 * beforehand, for example with createNotificationChannel. Cancelling pending alarms goes through
 * an AlarmCanceller chosen by SDK level, while cancelling shown notifications goes to the manager.
 */
package jp.valrotra.localnotification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.List;

public class Notifier {
  private Context context;

  private NotificationManager notificationManager;
  private NotificationManagerCompat compatNotificationManager;

  /**
   * Only one of the two manager fields is set and the other stays null, which is why every use
   * repeats the same SDK check.
   */
  private Notifier(final Context context) {
    this.context = context;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    } else {
      compatNotificationManager = NotificationManagerCompat.from(context);
    }
  }

  /**
   * Picks the same receiver type that sendNotification schedules with on this SDK level, so
   * cancellation goes to the matching receiver.
   */
  private AlarmCanceller getAlarmCanceller() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return NotificationAlarmBroadcastReceiverForO.to();
    } else {
      return NotificationAlarmBroadcastReceiver.to();
    }
  }

  /**
   * The package name fills the ticker, title and text first, so an empty title or iconUrl still
   * leaves visible text; non-empty values then override them, and iconUrl ends up as the content
   * text.
   */
  private void configureBuilder(final NotificationCompat.Builder builder,
      final int iconId, final long when,
      final boolean enableSound, final boolean enableVibrate,
      final boolean setFullScreen, final int requestCode,
      final Activity activity,
      final String title, final String iconUrl) {
    // Defaults: package name as ticker, title and text
    builder
        .setTicker(context.getPackageName())
        .setContentTitle(context.getPackageName())
        .setContentText(context.getPackageName())
        .setWhen(when)
        .setShowWhen(true)
        .setAutoCancel(true)
        .setOngoing(false)
        .setSmallIcon(iconId);

    // Set sound/lights requests
    if (enableSound) {
      builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    }
    if (enableVibrate) {
      // Vibration also turns on default lights, and setLights adds blue light, on for 1000 ms and
      // off for 1000 ms.
      builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
          .setLights(Color.BLUE, 1000, 1000);
    }

    if (!TextUtils.isEmpty(title)) {
      builder.setTicker(title)
          .setContentTitle(title);
    }
    if (!TextUtils.isEmpty(iconUrl)) {
      builder.setContentText(iconUrl);
    }

    // Make a PendingIntent to show application
    Intent intent = new Intent(context, activity.getClass());
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    // requestCode is the alarm id, so each alarm gets its own PendingIntent; FLAG_CANCEL_CURRENT
    // replaces an earlier one with the same id.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    builder.setContentIntent(pendingIntent);

    // Set full-screen request
    if (setFullScreen) {
      // The tap intent is reused as the full-screen intent, with high priority set to true.
      builder.setFullScreenIntent(pendingIntent, true);
    }
  }

  /**
   * Construct with context.
   */
  public static Notifier create(final Context context) {
    return new Notifier(context);
  }

  /**
   * Cancels each id in order; an empty array does nothing.
   */
  public void cancelSendingNotifications(final int[] ids) {
    AlarmCanceller alarmCanceller = getAlarmCanceller();
    for (int id : ids) {
      alarmCanceller.cancelAlarm(context, id);
    }
  }

  public void cancelSendingNotification(final int id) {
    getAlarmCanceller().cancelAlarm(context, id);
  }

  /**
   * Removes notifications already shown, not pending alarms, which cancelSendingNotifications
   * handles.
   */
  public void cancelAllShownNotification() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notificationManager.cancelAll();
    } else {
      compatNotificationManager.cancelAll();
    }
  }

  public void cancelShownNotification(final int id) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notificationManager.cancel(id);
    } else {
      compatNotificationManager.cancel(id);
    }
  }

  /**
   * Returns the channel id, or an empty string below O or with no manager. A channel whose id
   * matches case-insensitively is reused and updated with the new name and importance, keeping its
   * own id: asking for "alerts" when "Alerts" exists returns "Alerts".
   */
  public String createNotificationChannel(final String id, final String name, final int priority,
      final boolean overrideDnd, final String description, final String groupId, final String groupName,
      final int visibility, final boolean badge, final boolean vibration, final boolean lights) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      // Notification channels exist only from Android O
      return "";
    }

    if (notificationManager == null) {
      return "";
    }

    NotificationChannel notificationChannel = null;
    List<NotificationChannel> channels = notificationManager.getNotificationChannels();

    // The labeled block ends the search at the first match; the trailing break leaves it when
    // nothing matched.
    checkChannel:
    {
      if (channels.size() > 0) {
        for (NotificationChannel channel : channels) {
          if (channel.getId().equalsIgnoreCase(id)) {
            notificationChannel = channel;
            notificationChannel.setName(name);
            notificationChannel.setImportance(priority);

            break checkChannel;
          }
        }

        break checkChannel;
      }
    }

    if (notificationChannel == null) {
      notificationChannel = new NotificationChannel(id, name, priority);
    }

    notificationChannel.setBypassDnd(overrideDnd);
    if (description != null) {
      notificationChannel.setDescription(description);
    }
    if (groupId != null && groupName != null) {
      // A group is created and assigned only when both its id and name are non-null.
      notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(groupId, groupName));
      notificationChannel.setGroup(groupId);
    }
    notificationChannel.setLockscreenVisibility(visibility);
    notificationChannel.setShowBadge(badge);
    notificationChannel.enableVibration(vibration);
    if (vibration) {
      // No delay, vibrate for 1000 ms, then a 0 ms pause.
      notificationChannel.setVibrationPattern(new long[]{
          0l, 1000l, 0l
      });
    }
    // When lights is false, enableLights is not called, so a reused channel keeps its current
    // light setting.
    if (lights) {
      notificationChannel.enableLights(true);
    }

    // Registers the new or updated channel with the system under its id.
    notificationManager.createNotificationChannel(notificationChannel);

    return notificationChannel.getId();
  }

  /**
   * getIdentifier returns 0 when this package has no drawable with that name.
   */
  public int getDrawableIdentifier(final String identifier) {
    String packageName = context.getPackageName();
    return context.getResources().getIdentifier(identifier, "drawable", packageName);
  }

  /**
   * Same as the full overload with sound, vibration and full screen all off.
   */
  public int sendNotification(final int alarmId, final long when,
      final String title, final String iconUrl, final int iconId,
      final Activity activity, final String channelId) {
    return sendNotification(alarmId, when, title, iconUrl, iconId, activity, false, false, false, channelId);
  }

  public int sendNotification(final int alarmId, final long when,
      final String title, final String iconUrl, final int iconId,
      final Activity activity,
      final boolean setSound, final boolean setVibrate, final boolean setFullScreen,
      final String channelId) {
    // Throws before anything is built when neither the caller nor this app holds WAKE_LOCK.
    if (context.checkCallingOrSelfPermission(android.Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
      throw new SecurityException("Don't have WAKE_LOCK permission");
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
    configureBuilder(builder, iconId, when, setSound, setVibrate, setFullScreen, alarmId, activity, title, iconUrl);

    Notification notification = builder.build();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // On O and later the channel id must be non-empty and match an existing channel
      // case-insensitively; otherwise an exception is thrown and nothing is scheduled.
      if (TextUtils.isEmpty(channelId)) {
        throw new IllegalArgumentException("Channel ID is null nor empty");
      }

      List<NotificationChannel> channels = notificationManager.getNotificationChannels();
      NotificationChannel notificationChannel = null;

      checkChannel:
      {
        if (!TextUtils.isEmpty(channelId) && channels != null && channels.size() > 0) {
          for (int i = 0; i < channels.size(); i++) {
            NotificationChannel channel = channels.get(i);
            if (channel.getId().equalsIgnoreCase(channelId)) {
              notificationChannel = channel;
              break checkChannel;
            }
          }
        }
      }

      if (notificationChannel == null) {
        throw new IllegalStateException("Can not find a specified notification channel");
      }

      // Passes the built notification, its time and the found channel to the O receiver, keyed by
      // alarmId.
      NotificationAlarmBroadcastReceiverForO.to().notifyAt(context, alarmId, notification, when,
          title, iconUrl, notificationChannel);
    } else {
      NotificationAlarmBroadcastReceiver.to().notifyAt(context, alarmId, notification, when, title, iconUrl);
    }
    // Returns the alarm id unchanged, the value that callers pass to cancelSendingNotification.
    return alarmId;
  }
}
