/*
 * Drives the drive-monitor channel through app.call and checks the effects on Robolectric's
 * shadows: the service intent it starts, the foreground notification the service posts, updates
 * and alerts in the notification manager, and the speech and tone an alert plays. The main test
 * walks start, the notification's stop action, update, alert, clear and stop in that order. The
 * other two tests check an alert without the notification permission and the priority of an urgent
 * alert. Speech and tones are read only after the main looper has been idled for two seconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import app.odotell.odotell_mobile.DriveMonitorService;
import app.odotell.odotell_mobile.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class DriveMonitorTest {
    private final App app = new App();

    /**
     * Shadow of the activity's NotificationManager, read to find the notifications the channel
     * posts and cancels.
     */
    private final ShadowNotificationManager notifications =
            shadowOf(app.activity.getSystemService(NotificationManager.class));

    private mi0 call(String method, Object... arguments) throws InterruptedException {
        return app.call(DriveMonitorChannel.CHANNEL, method, arguments);
    }

    @Test
    public void startUpdateAlertClearStop() throws Exception {
        // Without POST_NOTIFICATIONS the second test expects no notifications at all, so this
        // grant is needed for the checks below.
        app.grant("android.permission.POST_NOTIFICATIONS");
        assertEquals(true, call("start", "title", "Drive", "text", "On", "stop", "End", "channel", "Monitor",
                "where", true).value);
        // Robolectric records the started service without running it, so the test builds the
        // service from the captured intent and delivers a start command itself.
        Intent started = shadowOf(app.activity).getNextStartedService();
        DriveMonitorService service = Robolectric.buildService(DriveMonitorService.class, started).create()
                .startCommand(0, 1).get();
        Notification monitor = shadowOf(service).getLastForegroundNotification();
        // 7420 is the id of the foreground notification; update below is expected to change the
        // notification under that same id.
        assertEquals(7420, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Drive", monitor.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.ic_stat_odotell, monitor.getSmallIcon().getResId());
        assertEquals("End", monitor.actions[0].title);
        // The start call passed where true, and the service is expected to run as a location
        // foreground service.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, service.getForegroundServiceType());
        // Feeding the stop action's saved intent back into onStartCommand is expected to make the
        // service stop itself.
        service.onStartCommand(shadowOf(monitor.actions[0].actionIntent).getSavedIntent(), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());

        assertNull(call("update", "title", "Drive", "text", "Slower", "stop", "End", "channel", "Monitor").error);
        // update replaces the text of notification 7420 with "Slower" and answers with no error.
        assertEquals("Slower", notifications.getNotification(7420).extras.getString(Notification.EXTRA_TEXT));

        // Alert id 3 shows up as notification 7433, and clear with id 3 removes it; the alert
        // without an id in the last test appears as 7430.
        call("alert", "title", "Speed", "text", "Too fast", "channel", "Alerts", "id", 3, "sound", true, "speak", "Slow");
        Notification alert = notifications.getNotification(7433);
        // The channel argument "Alerts" does not set the channel id; the alert is expected on
        // odotell_drive_alerts.
        assertEquals("odotell_drive_alerts", alert.getChannelId());
        assertEquals(Notification.CATEGORY_ALARM, alert.category);
        assertEquals(Notification.PRIORITY_HIGH, alert.priority);
        assertEquals("odotell://do?what=monitor", shadowOf(alert.contentIntent).getSavedIntent().getDataString());
        // Speech and tone only show up after the main looper is idled; this non-urgent alert plays
        // a 350 ms tone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Slow", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals(350, ShadowToneGenerator.getPlayedTones().get(0).duration().toMillis());

        call("clear", "id", 3);
        assertNull(notifications.getNotification(7433));
        // stop is expected to stop DriveMonitorService, and a method the channel does not know
        // gives "not implemented".
        call("stop");
        assertEquals(DriveMonitorService.class.getName(),
                shadowOf(app.activity).getNextStoppedService().getComponent().getClassName());
        assertEquals("not implemented", call("pause").error);
    }

    @Test
    public void withoutNotificationPermissionOnlyToneAndSpeechRun() throws Exception {
        // Without POST_NOTIFICATIONS, update still answers with no error, and the alert posts
        // nothing but still speaks and plays a tone.
        assertNull(call("update", "title", "Drive").error);
        call("alert", "title", "Brake", "id", 1, "urgent", true, "sound", true, "speak", "Brake");
        assertEquals(0, notifications.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Brake", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // The urgent alert plays tone type 92.
        assertEquals(92, ShadowToneGenerator.getPlayedTones().get(0).type());
    }

    @Test
    public void urgentAlertHasMaximumPriority() throws Exception {
        app.grant("android.permission.POST_NOTIFICATIONS");
        call("alert", "title", "Brake", "urgent", true);
        // An urgent alert gets PRIORITY_MAX, while the non-urgent alert in the main test got
        // PRIORITY_HIGH.
        assertEquals(Notification.PRIORITY_MAX, notifications.getNotification(7430).priority);
    }
}
