/*
 * Tests the BLE link through the device link channel as the Dart side calls it, with Robolectric's
 * Bluetooth shadows playing the device. GATT events are injected by calling the channel's own
 * BleGattClient directly. The tests cover connect and discovery, choosing characteristics, chunked
 * writes and notifications, the order of connect errors, and a permission call that a newer one
 * replaces.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@RunWith(RobolectricTestRunner.class)
public class BleLinkTest {
    private static final String ADDRESS = "00:11:22:33:44:55";

    private final App app = new App();

    /**
     * The same client the channel uses, so callbacks invoked on it answer the calls made through
     * the channel.
     */
    private final BleGattClient ble =
            ((DeviceLinkChannel) ((CallbackAdapter) app.activity.channels.get(DeviceLinkChannel.CHANNEL)).target).ble;

    private mi0 call(String method, Object... arguments) throws InterruptedException {
        return app.call(DeviceLinkChannel.CHANNEL, method, arguments);
    }

    /**
     * Grants both permissions and turns the adapter on so bleConnect passes its checks; the call
     * comes back unanswered because the answer waits for the GATT.
     */
    private mi0 connect() {
        app.grant("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        shadowOf(app.activity.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        return app.activity.call(DeviceLinkChannel.CHANNEL, "bleConnect", Map.of("address", ADDRESS));
    }

    @Test
    public void connectUseWriteInChunksAndNotify() throws Exception {
        mi0 connected = connect();
        BluetoothGatt gatt = ble.gatt;
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), 0);
        BluetoothGattCharacteristic answer = new BluetoothGattCharacteristic(UUID.randomUUID(), 16, 1);
        answer.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 16));
        // The service lists answer first and take second, which is why bleUse below picks them by
        // indexes 0 and 1.
        BluetoothGattCharacteristic take = new BluetoothGattCharacteristic(UUID.randomUUID(), 12, 16);
        service.addCharacteristic(answer);
        service.addCharacteristic(take);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(answer);
        // Once the shadow reports the connection, the client discovers services and answers the
        // connect with them.
        shadowOf(gatt).notifyConnection(ADDRESS);
        connected.answered();
        assertEquals(List.of(Map.of("uuid", service.getUuid().toString(), "characteristics",
                List.of(answer.getUuid().toString(), take.getUuid().toString()))), connected.value);
        // Before bleUse has picked a take characteristic, a write is answered false rather than
        // with an error.
        assertEquals(false, call("write", "bytes", new byte[1]).value);
        // The service has no characteristic at index 2, so bleUse fails with "connect".
        assertEquals("connect", call("bleUse", "answerService", 0, "answer", 0, "takeService", 0, "take", 2).error);
        assertEquals(true, call("bleUse", "answerService", 0, "answer", 0, "takeService", 0, "take", 1,
                "receipt", false).value);
        assertEquals(true, call("write", "bytes", new byte[1]).value);
        assertEquals(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, take.getWriteType());
        assertEquals(true, call("bleUse", "answerService", 0, "answer", 0, "takeService", 0, "take", 1).value);
        // The second bleUse, without receipt false, subscribed by writing the enable value to the
        // descriptor.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, answer.getDescriptors().get(0).getValue());

        ArrayList<byte[]> writes = new ArrayList<>();
        // The recording callback takes the shadow's callbacks away from the client, so each chunk
        // is recorded but completes only when the test calls onCharacteristicWrite itself.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                writes.add(characteristic.getValue());
            }
        });
        // 45 bytes go out as 20-byte chunks: 0 to 19, 20 to 39, and 40 to 44, the last one 5 bytes
        // long.
        byte[] data = new byte[45];
        for (int index = 0; index < data.length; index++) {
            data[index] = (byte) index;
        }
        mi0 written = app.activity.call(DeviceLinkChannel.CHANNEL, "write", Map.of("bytes", data));
        for (int start : new int[]{0, 20, 40}) {
            // Before each completion the write is still unanswered and the newest chunk is the
            // expected slice.
            assertFalse(written.await(0, TimeUnit.SECONDS));
            assertArrayEquals(Arrays.copyOfRange(data, start, Math.min(start + 20, 45)), writes.get(writes.size() - 1));
            ble.onCharacteristicWrite(gatt, take, 0);
        }
        assertEquals(true, written.value);
        assertEquals(3, writes.size());
        // Writes with response are back because the last bleUse was called without receipt false.
        assertEquals(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, take.getWriteType());
        assertEquals(true, call("write", "bytes", new byte[0]).value);

        ble.onCharacteristicChanged(gatt, answer, new byte[]{7});
        // The bytes reach the Dart side under the method "data" with the same contents.
        Object[] sent = app.activity.toDart.poll();
        assertEquals("data", sent[1]);
        assertArrayEquals(new byte[]{7}, (byte[]) sent[2]);
    }

    @Test
    public void connectErrorsComeInOrder() throws Exception {
        assertEquals("closed", call("bleUse", "answerService", 0).error);
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertEquals("none", call("bleConnect", "address", ADDRESS).error);
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        shadowOf(app.activity.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        // The adapter is off, yet the answer is "permission", so permission is checked before the
        // adapter's state.
        assertEquals("permission", call("bleConnect", "address", ADDRESS).error);
        app.grant("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        assertEquals("off", call("bleConnect", "address", ADDRESS).error);
        mi0 failed = connect();
        // A failed state change for the current gatt answers the pending connect with "connect".
        ble.onConnectionStateChange(ble.gatt, 133, 0);
        assertEquals("connect", failed.error);
        assertEquals("connect", call("bleConnect").error);
    }

    @Test
    public void olderPermissionCallIsAnsweredFalse() throws Exception {
        // The first blePermission asks the activity with request code 7302 and waits.
        mi0 older = app.activity.call(DeviceLinkChannel.CHANNEL, "blePermission", null);
        assertEquals(7302, shadowOf(app.activity).getLastRequestedPermission().requestCode);
        app.activity.call(DeviceLinkChannel.CHANNEL, "blePermission", null);
        // A second blePermission answers the waiting older call with false.
        assertEquals(false, older.value);
        app.grant("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        // Once both permissions are granted, the call is answered true.
        assertEquals(true, call("blePermission").value);
    }
}
