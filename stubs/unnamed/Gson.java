// Stand-in for the helper that Gson's compiled object constructor throws through.
package unnamed;

final class yz {
    static void j(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
