/*
 * Starts the Flutter activity and registers the drive monitor and device link channels under their
 * names, each wrapped in a CallbackAdapter. The DeviceLinkChannel is kept in a field so that
 * permission results can reach the call waiting on that link.
 */
package app.odotell.odotell_mobile;

import android.content.pm.PackageManager;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;

import unnamed.CallbackAdapter;
import unnamed.DeviceLinkChannel;
import unnamed.DriveMonitorChannel;
import unnamed.oi0;

// The app's start: the Flutter activity with the drive monitor and device link channels.
public final class MainActivity extends FlutterActivity {
    private DeviceLinkChannel link;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        link = new DeviceLinkChannel(this);
        channels.put(DriveMonitorChannel.CHANNEL, new CallbackAdapter(new DriveMonitorChannel(this), 12));
        channels.put(DeviceLinkChannel.CHANNEL, new CallbackAdapter(link, 14));
    }

    /** Answers the device link's waiting permission call: 7301 Bluetooth, 7302 BLE. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grants) {
        // Granted only if at least one result came back and every one is granted, so an empty
        // array, as from an interrupted request, counts as denied; granted plus denied gives
        // false.
        boolean granted = grants.length > 0;
        for (int grant : grants) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        oi0 pending;
        if (requestCode == 7301) {
            pending = link.pendingPermission;
            // Cleared before answering, so a later result for the same code finds nothing left to
            // answer.
            link.pendingPermission = null;
        } else if (requestCode == 7302) {
            pending = link.pendingBlePermission;
            link.pendingBlePermission = null;
        } else {
            return;
        }
        if (pending != null) {
            pending.c(granted);
        }
    }
}
