package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MainActivity and plays the Dart side: sends the calls of -Dcalls ("channel method {json}",
 * separated by ';'; a JSON list of numbers is sent as bytes) and prints each answer and each call that
 * the app sends to the Dart side. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSide {
    @Test
    public void run() throws Exception {
        App app = new App();
        for (String line : System.getProperty("calls", "").split(";")) {
            String[] words = line.trim().split("\\s+", 3);
            if (words.length < 2) {
                continue;
            }
            JSONObject json = new JSONObject(words.length > 2 ? words[2] : "{}");
            HashMap<String, Object> arguments = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                if (value instanceof JSONArray) {
                    byte[] bytes = new byte[((JSONArray) value).length()];
                    for (int index = 0; index < bytes.length; index++) {
                        bytes[index] = (byte) ((JSONArray) value).getInt(index);
                    }
                    value = bytes;
                }
                arguments.put(key, value);
            }
            mi0 result = app.activity.call(words[0], words[1], arguments);
            boolean answered = result.answered();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println(words[0] + " " + words[1] + " -> " + (!answered ? "no answer"
                    : result.error != null ? "error " + result.error : result.value));
            for (Object[] sent; (sent = app.activity.toDart.poll(300, TimeUnit.MILLISECONDS)) != null; ) {
                System.out.println("to Dart: " + sent[0] + " " + sent[1] + " "
                        + (sent[2] instanceof byte[] ? Arrays.toString((byte[]) sent[2]) : sent[2]));
            }
        }
    }
}
