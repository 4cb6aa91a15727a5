package unnamed;

// One BLE write waiting in the queue, with the callback of its payload's last chunk (else null).
final class PendingWrite {
    final byte[] bytes;

    final BleAnswer callback;

    PendingWrite(byte[] bytes, BleAnswer callback) {
        this.bytes = bytes;
        this.callback = callback;
    }
}
