package unnamed;

// One BLE write waiting in the queue, with the callback of its payload's last chunk (else null).
final class PendingWrite {
    final byte[] bytes;

    final nn0 callback;

    PendingWrite(byte[] bytes, nn0 callback) {
        this.bytes = bytes;
        this.callback = callback;
    }
}
