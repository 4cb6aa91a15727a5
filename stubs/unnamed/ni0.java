// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package unnamed;

public interface ni0 {
    void onMethodCall(ki0 call, oi0 result);
}
