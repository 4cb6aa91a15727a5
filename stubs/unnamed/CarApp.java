// Stand-ins for the car app library's callback faces, screen stack and recording (no car host here).
package unnamed;

import android.os.IInterface;
import android.os.Looper;

import androidx.car.app.model.TemplateWrapper;

import java.util.ArrayDeque;

interface f50 {
    Object a(bc1 container);
}

interface tw0 {
    Object b();
}

interface pn0 {
    Object d(IInterface service);
}

interface w50 {
    void onStopRecording();
}

/** BundlerException. */
final class e9 extends Exception {
    e9(Throwable cause) {
        super(cause);
    }
}

/** ScreenManager: its stack of screens. */
final class s01 {
    final ArrayDeque<cs> a = new ArrayDeque<>();
}

/** Screen: its template, whether to reuse the last id, and its last wrapper. */
abstract class cs {
    boolean n;

    TemplateWrapper m;

    abstract ib1 f();
}

/** ThreadUtils' main-thread check. */
final class ac1 {
    static void a() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not running on main thread when it is required to");
        }
    }
}

/** A microphone recording. */
final class ma {
    boolean recording = true;

    static void a(ma recording) {
        recording.recording = false;
    }
}

/** Component container. */
final class bc1 {
}

/** The component handed back. */
final class rg1 {
}
