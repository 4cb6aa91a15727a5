/*
 * Writes the bytes to the socket captured when the task was made, even if the link has opened
 * another since, then flushes and answers true.
 */
package unnamed;

import java.io.IOException;

// Writes bytes to the link's socket and answers true; a failed write closes the link.
final class SocketWrite implements Runnable {
    private final SocketConnection socket;

    private final byte[] data;

    private final DeviceLinkChannel link;

    private final oi0 result;

    SocketWrite(SocketConnection socket, byte[] data, DeviceLinkChannel link, oi0 result, int type) {
        this.socket = socket;
        this.data = data;
        this.link = link;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            socket.output.write(data);
            socket.output.flush();
            result.c(Boolean.TRUE);
        } catch (IOException e) {
            // A failed write closes the whole link, socket and BLE, before answering "closed" with
            // the I/O message.
            link.close();
            result.b("closed", e.getMessage(), null);
        }
    }
}
