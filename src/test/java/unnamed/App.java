package unnamed;

import static org.robolectric.Shadows.shadowOf;

import app.odotell.odotell_mobile.MainActivity;

import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a user does and plays the Dart side of its channels. */
final class App {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Sends a call with arguments given as key, value, key, value ... and waits for its answer. */
    mi0 call(String channel, String method, Object... keysAndValues) throws InterruptedException {
        HashMap<String, Object> arguments = new HashMap<>();
        for (int index = 0; index < keysAndValues.length; index += 2) {
            arguments.put((String) keysAndValues[index], keysAndValues[index + 1]);
        }
        mi0 result = activity.call(channel, method, arguments);
        result.answered();
        return result;
    }
}
