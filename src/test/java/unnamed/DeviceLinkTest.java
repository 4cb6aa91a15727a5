/*
 * Drives the device-link channel's methods as the Dart side would, through app.call, and checks
 * the answers against a loopback TCP server and Robolectric's Bluetooth shadows. The TCP test
 * connects, writes and closes, and reads the peer's reply from the activity's toDart queue. The
 * Bluetooth tests check which error comes first as support, permission and adapter state change,
 * and which device fields are listed. The last test shows that a permission call stays unanswered
 * until the activity receives the permission result.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own App and
     * activity.
     */
    private final App app = new App();

    /**
     * Every call goes to DeviceLinkChannel.CHANNEL; the tests pass the arguments as a name
     * followed by its value.
     */
    private mi0 call(String method, Object... arguments) throws InterruptedException {
        return app.call(DeviceLinkChannel.CHANNEL, method, arguments);
    }

    /**
     * Looked up again on each use, so the shadow calls below act on the activity's own adapter.
     */
    private BluetoothAdapter adapter() {
        return app.activity.getSystemService(BluetoothManager.class).getAdapter();
    }

    @Test
    public void tcpConnectWriteReceiveClose() throws Exception {
        // Port 0 lets the system pick a free port; try-with-resources closes the listener when the
        // test ends.
        try (ServerSocket server = new ServerSocket(0)) {
            // connectTcp answers before accept is called, so the connection already waits in the
            // listener's backlog and accept returns its peer end.
            assertEquals(true, call("connectTcp", "host", "127.0.0.1", "port", server.getLocalPort()).value);
            Socket peer = server.accept();
            assertEquals(true, call("write", "bytes", "ping".getBytes()).value);
            InputStream in = peer.getInputStream();
            // readNBytes blocks until all four bytes of "ping" have arrived.
            assertArrayEquals("ping".getBytes(), in.readNBytes(4));
            peer.getOutputStream().write("pong".getBytes());
            // Bytes written by the peer reach the Dart side as a call queued on toDart: sent[1] is
            // the method name and sent[2] the bytes. poll waits up to 5 seconds and returns null
            // on timeout, which would fail at sent[1].
            Object[] sent = app.activity.toDart.poll(5, TimeUnit.SECONDS);
            assertEquals("data", sent[1]);
            assertArrayEquals("pong".getBytes(), (byte[]) sent[2]);
            assertNull(call("close").error);
            // A read result of -1 shows that close shut the app's end of the socket.
            assertEquals(-1, in.read());
            // After close, write fails with "closed"; connecting to the next port up, where
            // nothing is expected to listen, fails with "connect"; an unknown method gives "not
            // implemented".
            assertEquals("closed", call("write", "bytes", new byte[]{1}).error);
            assertEquals("connect", call("connectTcp", "host", "127.0.0.1", "port", server.getLocalPort() + 1).error);
            assertEquals("not implemented", call("fly").error);
        }
    }

    @Test
    public void bluetoothErrorsComeInOrder() throws Exception {
        // Both methods must give the same error at every stage, which pins the order of checks:
        // support, then permission, then whether the adapter is on.
        String[] methods = {"bonded", "connect"};
        // Unsupported Bluetooth gives "none" although no permission is granted yet, so support is
        // checked before permission.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        for (String method : methods) {
            assertEquals("none", call(method, "address", "00:11:22:33:44:55").error);
        }
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        // The adapter is off and BLUETOOTH_CONNECT is not granted: the expected "permission" shows
        // permission is checked before the adapter state.
        shadowOf(adapter()).setEnabled(false);
        for (String method : methods) {
            assertEquals("permission", call(method, "address", "00:11:22:33:44:55").error);
        }
        // With the permission granted, the adapter that is still off now gives "off".
        app.grant("android.permission.BLUETOOTH_CONNECT");
        for (String method : methods) {
            assertEquals("off", call(method, "address", "00:11:22:33:44:55").error);
        }
    }

    @Test
    public void bondedDevicesAndSerialConnect() throws Exception {
        app.grant("android.permission.BLUETOOTH_CONNECT");
        shadowOf(adapter()).setEnabled(true);
        BluetoothDevice car = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(car).setName("Car");
        // The test expects DEVICE_TYPE_LE to be listed with le true and DEVICE_TYPE_DUAL below
        // with le false.
        shadowOf(car).setType(BluetoothDevice.DEVICE_TYPE_LE);
        BluetoothDevice tool = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        shadowOf(tool).setType(BluetoothDevice.DEVICE_TYPE_DUAL);
        shadowOf(adapter()).setBondedDevices(Set.of(car));
        // The answer is a list of maps holding name, address and le.
        Map first = (Map) ((List) call("bonded").value).get(0);
        assertEquals(Map.of("name", "Car", "address", "00:11:22:33:44:55", "le", true), first);
        shadowOf(adapter()).setBondedDevices(Set.of(tool));
        // A device with no name set is expected to be listed with an empty name rather than null.
        assertEquals(Map.of("name", "", "address", "66:77:88:99:AA:BB", "le", false),
                ((List) call("bonded").value).get(0));
        assertEquals(true, call("connect", "address", "00:11:22:33:44:55").value);
        // Without an address argument, connect fails with "connect".
        assertEquals("connect", call("connect").error);
    }

    @Test
    public void permissionAnswersArriveFromTheActivity() throws Exception {
        // Calls the activity directly so the answer can be checked while still pending; await with
        // 0 seconds returning false means nothing has answered yet.
        mi0 waiting = app.activity.call(DeviceLinkChannel.CHANNEL, "permission", null);
        assertFalse(waiting.await(0, TimeUnit.SECONDS));
        assertEquals(7301, shadowOf(app.activity).getLastRequestedPermission().requestCode);
        // The result comes back under the same request code 7301, with the grant result 0, which
        // is PackageManager.PERMISSION_GRANTED; only then does the pending call answer true.
        app.activity.onRequestPermissionsResult(7301, new String[]{"android.permission.BLUETOOTH_CONNECT"}, new int[]{0});
        assertEquals(true, waiting.value);
        // Once the permission is granted, a new permission call answers true.
        app.grant("android.permission.BLUETOOTH_CONNECT");
        assertEquals(true, call("permission").value);
    }
}
