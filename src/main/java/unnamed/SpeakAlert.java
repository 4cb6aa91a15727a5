/*
 * Queues the text on the monitor's TextToSpeech with QUEUE_ADD, so it plays after anything already
 * being spoken, under the utterance id "alert".
 */
package unnamed;

import android.speech.tts.TextToSpeech;

// Speaks an alert's text through the monitor's speech engine.
final class SpeakAlert implements Runnable {
    private final DriveMonitorChannel monitor;

    private final String text;

    SpeakAlert(DriveMonitorChannel monitor, String text, ki0 call, int type) {
        this.monitor = monitor;
        this.text = text;
    }

    @Override
    public void run() {
        monitor.speech.speak(text, TextToSpeech.QUEUE_ADD, null, "alert");
    }
}
