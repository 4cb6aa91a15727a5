// Stand-in for the Flutter engine's reply to the Dart side: keeps the one answer (value, or error
// code; "not implemented" for a method without a case) and lets the caller wait for it.
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class mi0 extends CountDownLatch implements oi0 {
    public volatile Object value;

    public volatile String error;

    public mi0() {
        super(1);
    }

    @Override
    public void a() {
        b("not implemented", null, null);
    }

    @Override
    public synchronized void b(String code, String message, Object details) {
        if (getCount() > 0) {
            error = code;
            countDown();
        }
    }

    @Override
    public synchronized void c(Object result) {
        if (getCount() > 0) {
            value = result;
            countDown();
        }
    }

    /** Waits up to five seconds for the answer; false when none came. */
    public boolean answered() throws InterruptedException {
        return await(5, TimeUnit.SECONDS);
    }
}
