package unnamed;

// A device link failure; its message is the error code for the Dart side.
final class LinkError extends Exception {
    LinkError(String code) {
        super(code);
    }
}
