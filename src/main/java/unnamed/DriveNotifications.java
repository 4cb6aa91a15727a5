/*
 * Builds the drive monitor's ongoing notification: tapping it opens MainActivity, and its single
 * action sends STOP to DriveMonitorService, which stops the service.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.odotell.odotell_mobile.DriveMonitorService;
import app.odotell.odotell_mobile.MainActivity;
import app.odotell.odotell_mobile.R;

public final class DriveNotifications {
    /**
     * The channel id is fixed; only the name the user sees comes from the caller.
     */
    public static final String MONITOR_CHANNEL = "odotell_drive_monitor";

    /** The ongoing monitor notification, on its own low-importance channel named {@code channel}. */
    public static Notification buildMonitorNotification(Context context, String title, String text, String stop,
            String channel) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every build; creating a channel that already exists under this id does not
            // add a second one.
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(MONITOR_CHANNEL, channel, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, MONITOR_CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // Request codes 0 and 1 keep the two PendingIntents apart, and FLAG_IMMUTABLE is required
        // on Android S and later.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent stopService = PendingIntent.getService(context, 1,
                new Intent(context, DriveMonitorService.class).setAction(DriveMonitorService.STOP),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // setOngoing keeps the user from swiping the notification away while the service runs.
        return builder.setSmallIcon(R.drawable.ic_stat_odotell).setContentTitle(title).setContentText(text)
                .setOngoing(true).setContentIntent(open)
                .addAction(new Notification.Action.Builder(null, stop, stopService).build()).build();
    }
}
