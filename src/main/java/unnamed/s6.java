package unnamed;

import android.media.ToneGenerator;

// Releases the alert's tone generator once the tone has played.
final class s6 implements Runnable {
    private final ToneGenerator generator;

    s6(ToneGenerator generator, int type) {
        this.generator = generator;
    }

    @Override
    public void run() {
        generator.release();
    }
}
