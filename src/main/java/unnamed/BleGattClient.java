/*
 * Drives one BLE GATT connection for DeviceLinkChannel: connect stores the caller's answer and
 * opens the GATT, onConnectionStateChange starts service discovery, and onServicesDiscovered
 * answers with the services. Once answerCharacteristic and takeCharacteristic are set, subscribe
 * turns on notifications, and incoming values go to DeviceLinkChannel.received. Writes pass
 * through writeQueue with at most one in flight, and each completion starts the next. The pending
 * answers live in connecting, subscribing and writing, and cancelPending answers them all with
 * "closed" when the link ends.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.UUID;

// The BLE link: connects, subscribes to the answer characteristic and writes to the take
// characteristic one chunk at a time.
final class BleGattClient extends BluetoothGattCallback {
    /**
     * The standard Bluetooth client characteristic configuration descriptor, which must be written
     * to turn notifications on at the device.
     */
    private static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final DeviceLinkChannel link;

    BluetoothGatt gatt;

    BluetoothGattCharacteristic answerCharacteristic;

    BluetoothGattCharacteristic takeCharacteristic;

    /**
     * Read by drainQueue for each chunk: true writes with a response, false without, so a change
     * applies from the next chunk started.
     */
    boolean receipt = true;

    /**
     * Chunks waiting in order; only a payload's last chunk carries a callback, so a payload is
     * answered once, after all of its chunks.
     */
    final ArrayDeque<PendingWrite> writeQueue = new ArrayDeque<>();

    private BleConnectAnswer connecting;

    private BleAnswer subscribing;

    private PendingWrite writing;

    BleGattClient(DeviceLinkChannel link) {
        this.link = link;
    }

    boolean hasPermission() {
        Activity activity = link.activity;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? activity.checkSelfPermission("android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED
                        && activity.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED
                : activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /** Answers the connect, the subscription and the writes that still wait. */
    void cancelPending() {
        LinkError closed = new LinkError("closed");
        if (connecting != null) {
            connecting.answer(closed, cp.j);
            connecting = null;
        }
        if (subscribing != null) {
            subscribing.answer(closed);
            subscribing = null;
        }
        failWrites();
    }

    void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        answerCharacteristic = null;
        takeCharacteristic = null;
    }

    void connect(BluetoothDevice device, int type, BleConnectAnswer callback) {
        // Stored first because the answer comes later from onConnectionStateChange or
        // onServicesDiscovered; autoConnect false asks for a direct connection over LE.
        connecting = callback;
        gatt = device.connectGatt(link.activity, false, this, BluetoothDevice.TRANSPORT_LE);
    }

    /** Turns notifications on and writes the client configuration descriptor; answered when written. */
    void subscribe(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int type, BleAnswer callback) {
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIGURATION);
        // Without the descriptor or the local notification switch, the call is answered "connect"
        // at once and no state is kept.
        if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, true)) {
            callback.answer(new LinkError("connect"));
            return;
        }
        // Set before writeDescriptor so that onDescriptorWrite finds it, and cleared again if the
        // write cannot start.
        subscribing = callback;
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            subscribing = null;
            callback.answer(new LinkError("connect"));
        }
    }

    /** Starts the next queued write unless one is in flight. */
    void drainQueue() {
        // One write at a time, because the GATT takes one operation until its callback; the next
        // chunk starts from onCharacteristicWrite.
        if (writing != null || writeQueue.isEmpty()) {
            return;
        }
        writing = writeQueue.poll();
        takeCharacteristic.setWriteType(receipt ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        takeCharacteristic.setValue(writing.bytes);
        if (!gatt.writeCharacteristic(takeCharacteristic)) {
            failWrites();
        }
    }

    /** Answers the write in flight and every queued one with "closed". */
    private void failWrites() {
        if (writing != null) {
            // The in-flight write goes back to the head, so it is answered before the queued ones
            // and answers keep payload order.
            writeQueue.addFirst(writing);
            writing = null;
        }
        LinkError closed = new LinkError("closed");
        for (PendingWrite write; (write = writeQueue.poll()) != null; ) {
            // Only chunks with a callback answer, so a three-chunk payload still gets a single
            // "closed".
            if (write.callback != null) {
                write.callback.answer(closed);
            }
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int state) {
        if (gatt != this.gatt) {
            return;
        }
        // A good connect goes on to discovery and waits for onServicesDiscovered; connected with a
        // failed status, and any state in between, returns without action.
        if (state == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            if (gatt.discoverServices()) {
                return;
            }
        } else if (state != BluetoothProfile.STATE_DISCONNECTED) {
            return;
        }
        // Reached on disconnect or when discovery cannot start: the pending connect gets "connect"
        // first, so cancelPending's "closed" reaches only the subscription and the writes.
        if (connecting != null) {
            connecting.answer(new LinkError("connect"), cp.j);
            connecting = null;
        }
        cancelPending();
        disconnect();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Taken and cleared first, so a repeated discovery callback answers nothing.
        BleConnectAnswer callback = connecting;
        connecting = null;
        if (callback == null) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            callback.answer(new LinkError("connect"), cp.j);
            return;
        }
        // Each service becomes a map of its "uuid" and the UUID strings of its "characteristics"
        // in the order the GATT lists them, and later calls refer to them by these positions.
        ArrayList<Object> services = new ArrayList<>();
        for (BluetoothGattService service : gatt.getServices()) {
            ArrayList<String> characteristics = new ArrayList<>();
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                characteristics.add(characteristic.getUuid().toString());
            }
            services.add(xg0.m0(new pp0("uuid", service.getUuid().toString()),
                    new pp0("characteristics", characteristics)));
        }
        callback.answer(null, services);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BleAnswer callback = subscribing;
        subscribing = null;
        if (callback != null) {
            callback.answer(status == BluetoothGatt.GATT_SUCCESS ? Boolean.TRUE : new LinkError("connect"));
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        PendingWrite done = writing;
        if (done == null) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            failWrites();
            return;
        }
        // Cleared before drainQueue, which returns at once while a write is still marked in
        // flight.
        writing = null;
        if (done.callback != null) {
            done.callback.answer(Boolean.TRUE);
        }
        drainQueue();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        // Only the subscribed answer characteristic reaches the Dart side; changes on any other
        // characteristic are dropped.
        if (characteristic == answerCharacteristic) {
            link.received(value);
        }
    }
}
