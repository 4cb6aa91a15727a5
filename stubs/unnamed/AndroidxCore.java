// Stand-ins for AndroidX core's notification helpers; they hand on to android.app's own classes.
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** NotificationCompat.Builder. */
final class gl0 {
    final Notification I = new Notification();

    CharSequence e;

    CharSequence f;

    PendingIntent h;

    int l;

    String y;

    private final Context context;

    private final String channelId;

    private fl0 style;

    gl0(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    static CharSequence e(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    void i(fl0 style) {
        this.style = style;
    }

    void f(int flag, boolean on) {
        I.flags = on ? I.flags | flag : I.flags & ~flag;
    }

    /**
     * Only the icon, title, text, content intent, priority, category, big-text style and flags
     * reach the built Notification, while NotificationCompat.Builder copies every field it holds.
     */
    Notification c() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(I.icon).setContentTitle(e).setContentText(f).setContentIntent(h)
                .setPriority(l).setCategory(y);
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.f));
        }
        Notification notification = builder.build();
        notification.flags |= I.flags;
        return notification;
    }
}

/** NotificationCompat.BigTextStyle. */
final class fl0 {
    CharSequence f;

    fl0(int unused) {
    }
}

/** NotificationManagerCompat. */
final class qm0 {
    private final NotificationManager manager;

    qm0(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    void b(NotificationChannel channel) {
        if (channel != null) {
            manager.createNotificationChannel(channel);
        }
    }
}

/** The API 26 calls of NotificationChannelCompat and ContextCompat. */
final class x70 {
    static NotificationChannel c(String id, int importance, CharSequence name) {
        return new NotificationChannel(id, name, importance);
    }

    /**
     * This method and f, y and F always apply fixed values (no description, lights off, colour 0,
     * no vibration pattern), while the library's helpers set the values they are given.
     */
    static void v(NotificationChannel channel) {
        channel.setDescription(null);
    }

    static void w(NotificationChannel channel) {
        channel.setGroup(null);
    }

    static void B(NotificationChannel channel, boolean showBadge) {
        channel.setShowBadge(showBadge);
    }

    static void C(NotificationChannel channel, android.net.Uri sound, android.media.AudioAttributes attributes) {
        channel.setSound(sound, attributes);
    }

    static void f(NotificationChannel channel) {
        channel.enableLights(false);
    }

    static void y(NotificationChannel channel) {
        channel.setLightColor(0);
    }

    static void F(NotificationChannel channel) {
        channel.setVibrationPattern(null);
    }

    static void g(NotificationChannel channel, boolean vibration) {
        channel.enableVibration(vibration);
    }

    /**
     * Always calls startForegroundService, while ContextCompat falls back to startService below
     * API 26.
     */
    static void G(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
