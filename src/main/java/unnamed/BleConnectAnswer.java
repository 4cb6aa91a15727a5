package unnamed;

// Answers a BLE connect: its error code, else the value.
final class BleConnectAnswer {
    private final oi0 result;

    BleConnectAnswer(oi0 result, int type) {
        this.result = result;
    }

    void answer(LinkError error, Object value) {
        if (error != null) {
            result.b(error.getMessage(), null, null);
        } else {
            result.c(value);
        }
    }
}
