package unnamed;

import android.media.ToneGenerator;

// Releases the alert's tone generator once the tone has played.
final class ReleaseTone implements Runnable {
    private final ToneGenerator generator;

    ReleaseTone(ToneGenerator generator, int type) {
        this.generator = generator;
    }

    @Override
    public void run() {
        generator.release();
    }
}
