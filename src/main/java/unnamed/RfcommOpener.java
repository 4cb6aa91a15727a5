/*
 * Connects an RFCOMM socket to the serial-port service record of the device at the given address
 * and returns it as a SocketConnection. connect blocks until the link is up or fails.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

// Opens an RFCOMM serial-port socket to the address on the adapter.
final class RfcommOpener implements i {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Object adapter;

    private final Object address;

    RfcommOpener(Object adapter, Object address, int type) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public Object h(Object value) {
        try {
            BluetoothSocket socket = ((BluetoothAdapter) adapter).getRemoteDevice((String) address)
                    .createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            return new SocketConnection(socket, socket.getInputStream(), socket.getOutputStream());
        } catch (IOException e) {
            // Wrapped so the failure fits h's signature and reaches openConnection's
            // RuntimeException handler, which answers "connect".
            throw new UncheckedIOException(e);
        }
    }
}
