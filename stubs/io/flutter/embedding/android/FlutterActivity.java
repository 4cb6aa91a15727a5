// Stand-in for Flutter's FlutterActivity (no engine and no Dart here): it keeps the method-channel
// handlers by channel name, hands a call from the Dart side to its handler, and queues the app's own
// calls to the Dart side as {channel, method, arguments}.
package io.flutter.embedding.android;

import android.app.Activity;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ki0;
import unnamed.mi0;
import unnamed.ni0;

public class FlutterActivity extends Activity {
    public final HashMap<String, ni0> channels = new HashMap<>();

    public final LinkedBlockingQueue<Object[]> toDart = new LinkedBlockingQueue<>();

    public mi0 call(String channel, String method, Object arguments) {
        mi0 result = new mi0();
        ni0 handler = channels.get(channel);
        if (handler == null) {
            result.a();
        } else {
            handler.onMethodCall(new ki0(method, arguments), result);
        }
        return result;
    }

    public void invokeMethod(String channel, String method, Object arguments) {
        toDart.add(new Object[]{channel, method, arguments});
    }
}
