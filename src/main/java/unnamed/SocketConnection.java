/*
 * Keeps an open RFCOMM or TCP socket as a Closeable together with its streams, so both kinds share
 * one close path.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// A connected socket, RFCOMM or TCP, with its streams.
final class SocketConnection {
    final InputStream input;

    final OutputStream output;

    private final Closeable socket;

    SocketConnection(Closeable socket, InputStream input, OutputStream output) {
        this.socket = socket;
        this.input = input;
        this.output = output;
    }

    void close() {
        try {
            // Closing makes a reader blocked in read fail with an IOException; an error here is
            // ignored.
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
