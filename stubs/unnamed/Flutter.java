// Stand-ins for the Flutter engine's reply and key-event faces.
package unnamed;

/** BinaryMessenger's reply. */
interface n7 {
    void q(Object reply);
}

/** The key-event responder told whether the framework handled the event. */
interface gy0 {
    void a(boolean handled);
}
