package unnamed;

// Answers a BLE call: a LinkError answers its code, anything else succeeds.
final class nn0 {
    private final mi0 result;

    nn0(mi0 result, int type) {
        this.result = result;
    }

    void h(Object value) {
        if (value instanceof LinkError) {
            result.b(((LinkError) value).getMessage(), null, null);
        } else {
            result.c(value);
        }
    }
}
