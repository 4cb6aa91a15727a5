/*
 * Runs the drive monitor as a foreground service whose notification DriveNotifications builds from
 * the start intent's title, text, stop and channel extras. A start whose action is STOP, as sent
 * by the notification's stop action, stops the service instead. On Android Q and later the "where"
 * extra decides whether the service claims the location type.
 */
package app.odotell.odotell_mobile;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import unnamed.DriveNotifications;

// The foreground service that keeps the drive monitor running, with notification 7420.
public final class DriveMonitorService extends Service {
    public static final String STOP = "stop";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (STOP.equals(intent.getAction())) {
            stopSelf();
            // Not sticky: if the system kills the service, it is not restarted.
            return START_NOT_STICKY;
        }
        android.app.Notification notification = DriveNotifications.buildMonitorNotification(this,
                intent.getStringExtra("title"), intent.getStringExtra("text"), intent.getStringExtra("stop"),
                intent.getStringExtra("channel"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(7420, notification,
                    intent.getBooleanExtra("where", false) ? ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION : 0);
        } else {
            startForeground(7420, notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
