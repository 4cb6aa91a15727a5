package unnamed;

// Answers a BLE connect: its error code, else the value.
final class mn0 {
    private final mi0 result;

    mn0(mi0 result, int type) {
        this.result = result;
    }

    void e(LinkError error, Object value) {
        if (error != null) {
            result.b(error.getMessage(), null, null);
        } else {
            result.c(value);
        }
    }
}
