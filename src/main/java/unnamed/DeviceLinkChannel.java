/*
 * Holds the device link's state: at most one socket link in the socket field, the BLE client, and
 * the permission calls that wait for MainActivity. openConnection closes any old link, opens the
 * new socket on a single-thread executor, and starts a reader thread that passes each read to
 * received.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;
import android.os.Build;

import io.flutter.embedding.android.FlutterActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The device link channel's state: one link at a time, a socket (RFCOMM or TCP) or BLE.
public final class DeviceLinkChannel {
    public static final String CHANNEL = "device_link";

    public final FlutterActivity activity;

    final BleGattClient ble;

    /**
     * Volatile because the executor thread sets it while close and writers read it from other
     * threads.
     */
    volatile SocketConnection socket;

    final ExecutorService executor = Executors.newSingleThreadExecutor();

    public oi0 pendingPermission;

    public oi0 pendingBlePermission;

    public DeviceLinkChannel(FlutterActivity activity) {
        this.activity = activity;
        this.ble = new BleGattClient(this);
    }

    BluetoothAdapter adapter() {
        BluetoothManager manager = activity.getSystemService(BluetoothManager.class);
        return manager == null ? null : manager.getAdapter();
    }

    boolean hasPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || activity.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
    }

    void close() {
        SocketConnection open = socket;
        // Cleared before closing so the link counts as gone at once; closing the socket ends the
        // reader thread's blocked read.
        socket = null;
        if (open != null) {
            open.close();
        }
        ble.cancelPending();
        ble.disconnect();
    }

    /** Closes the old link, then opens a socket on the executor and reads what arrives on it. */
    void openConnection(oi0 result, i opener) {
        close();
        executor.execute(() -> {
            SocketConnection opened;
            try {
                // The openers wrap an IOException in UncheckedIOException, a RuntimeException, so
                // a failed connect is answered "connect" with its message.
                opened = (SocketConnection) opener.h(null);
            } catch (RuntimeException e) {
                result.b("connect", e.getMessage(), null);
                return;
            }
            // A socket set while this one was opening is closed and replaced.
            SocketConnection replaced = socket;
            socket = opened;
            if (replaced != null) {
                replaced.close();
            }
            new Thread(() -> {
                byte[] buffer = new byte[1024];
                try {
                    for (int count; (count = opened.input.read(buffer)) > 0; ) {
                        // copyOf hands on only the bytes just read: a 3-byte read passes 3 bytes,
                        // not the whole 1024-byte buffer.
                        received(Arrays.copyOf(buffer, count));
                    }
                } catch (IOException e) {
                    // the link was closed
                }
            }).start();
            result.c(Boolean.TRUE);
        });
    }

    /** Hands bytes from the device to the Dart side. */
    void received(byte[] data) {
        activity.invokeMethod(CHANNEL, "data", data);
    }
}
