/*
 * Connects a TCP socket to host and port and returns it as a SocketConnection. The Socket
 * constructor blocks until connected, and any IOException, an unknown host included, is rethrown
 * unchecked so the caller answers "connect".
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;

// Opens a TCP socket to host:port.
final class TcpOpener implements i {
    private final String host;

    private final int port;

    TcpOpener(DeviceLinkChannel link, String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public Object h(Object value) {
        try {
            Socket socket = new Socket(host, port);
            return new SocketConnection(socket, socket.getInputStream(), socket.getOutputStream());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
