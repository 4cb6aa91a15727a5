package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

// The drive monitor channel's state: the activity, the main-thread handler and the speech engine.
public final class DriveMonitorChannel {
    public static final String CHANNEL = "drive_monitor";

    public final Activity activity;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final TextToSpeech speech;

    public DriveMonitorChannel(Activity activity) {
        this.activity = activity;
        this.speech = new TextToSpeech(activity, status -> { });
    }
}
