package unnamed;

// Answers a BLE call: a LinkError answers its code, anything else succeeds.
final class BleAnswer {
    private final oi0 result;

    BleAnswer(oi0 result, int type) {
        this.result = result;
    }

    void answer(Object value) {
        if (value instanceof LinkError) {
            result.b(((LinkError) value).getMessage(), null, null);
        } else {
            result.c(value);
        }
    }
}
