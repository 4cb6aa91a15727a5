/*
 * Tests the faces of CallbackAdapter: the wrapped object and the constructor's int together choose
 * what each method does. Each test checks what comes back, or what the stubs pass into got. They
 * cover a screen stack turned into templates, car host calls, reflective construction, value and
 * failure listeners, completions, a location settings answer and a key event reply.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.IBinder;

import androidx.car.app.IAppHost;
import androidx.car.app.media.OpenMicrophoneRequest;
import androidx.car.app.media.OpenMicrophoneResponse;
import androidx.car.app.model.TemplateWrapper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Result;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackFacesTest {
    /**
     * Everything the stubs and lambdas receive, in arrival order; last reads the newest entry.
     */
    private final ArrayList<Object> got = new ArrayList<>();

    /**
     * Returns the same template object on every call, so assertSame can tell which screen's
     * template a wrapper carries.
     */
    static final class Screen extends cs {
        final ib1 template = new ib1() { };

        @Override
        ib1 f() {
            return template;
        }
    }

    /**
     * made is 1 only when the constructor ran, which tells a constructor call apart from an
     * instance made without one.
     */
    public static final class Made {
        int made;

        public Made() {
            made = 1;
        }
    }

    public static final class Throwing {
        public Throwing() {
            throw new IllegalStateException("boom");
        }
    }

    /**
     * Its readObject always throws, so deserializing an instance fails.
     */
    static final class Uncarried implements Serializable {
        private void readObject(ObjectInputStream in) throws IOException {
            throw new IOException("cannot carry");
        }
    }

    private Object last() {
        Object value = got.get(got.size() - 1);
        // Values delivered inside a Result are compared by their content.
        return value instanceof Result ? ((Result) value).value : value;
    }

    @Test
    public void screenStackTemplates() {
        s01 manager = new s01();
        Screen bottom = new Screen();
        Screen top = new Screen();
        manager.a.push(bottom);
        manager.a.push(top);
        CallbackAdapter adapter = new CallbackAdapter(manager, 0);
        // The first b gives a wrapper for the top screen's template, stores it on top.m and gives
        // bottom its own wrapper; the stack info lists both screens.
        TemplateWrapper first = (TemplateWrapper) adapter.b();
        assertSame(top.template, first.getTemplate());
        assertSame(first, top.m);
        assertSame(bottom.template, bottom.m.getTemplate());
        assertEquals(2, first.getTemplateInfosForScreenStack().size());
        // With top.n set, the next b keeps the previous wrapper's id and clears the flag; the call
        // after that gets a new id.
        top.n = true;
        TemplateWrapper reused = (TemplateWrapper) adapter.b();
        assertEquals(first.getId(), reused.getId());
        assertFalse(top.n);
        assertNotEquals(reused.getId(), ((TemplateWrapper) adapter.b()).getId());
    }

    @Test
    public void carHostMicrophoneLocationAndRecording() throws Exception {
        Object[] answer = {new a9(new OpenMicrophoneResponse())};
        IAppHost host = new IAppHost() {
            @Override
            public a9 openMicrophone(a9 request) {
                got.add(request);
                return (a9) answer[0];
            }

            @Override
            public void sendLocation(Location location) {
                got.add(location);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        };
        // The request reaches openMicrophone and the response is unwrapped; a null answer, or one
        // holding an Uncarried, gives null.
        assertTrue(new CallbackAdapter(new OpenMicrophoneRequest(), 0).d(host) instanceof OpenMicrophoneResponse);
        assertTrue(((a9) last()).a() instanceof OpenMicrophoneRequest);
        answer[0] = null;
        assertNull(new CallbackAdapter(new OpenMicrophoneRequest(), 0).d(host));
        answer[0] = new a9(new Uncarried());
        assertNull(new CallbackAdapter(new OpenMicrophoneRequest(), 0).d(host));
        Location location = new Location("gps");
        // With type 1 a Location goes to sendLocation and the call returns null.
        assertNull(new CallbackAdapter(location, 1).d(host));
        assertSame(location, last());

        rg1 component = new rg1();
        assertSame(component, new CallbackAdapter(component, 0).a(new bc1()));
        ma recording = new ma();
        new CallbackAdapter(recording, 0).onStopRecording();
        assertFalse(recording.recording);
    }

    @Test
    public void gsonObjectConstructors() throws Exception {
        // With a Constructor and type 5, construct calls it; a throwing constructor surfaces as a
        // RuntimeException whose cause is the thrown exception.
        assertEquals(1, ((Made) new CallbackAdapter(Made.class.getConstructor(), 5).construct()).made);
        RuntimeException thrown = assertThrows(RuntimeException.class,
                () -> new CallbackAdapter(Throwing.class.getConstructor(), 5).construct());
        assertEquals("boom", thrown.getCause().getMessage());
        // With a Class and type 0 the instance is made without running the constructor, so made
        // stays 0; Class itself cannot be made this way, and the message names it.
        assertEquals(0, ((Made) new CallbackAdapter(Made.class, 0).construct()).made);
        thrown = assertThrows(RuntimeException.class, () -> new CallbackAdapter(Class.class, 0).construct());
        assertTrue(thrown.getMessage().contains("java.lang.Class"));
    }

    @Test
    public void valueListenersHandTheValueOn() {
        // One lambda implements every listener face, so each type in the list hands the given
        // number straight into got.
        Object lambda = (wi & xi & zi & h20 & y30) got::add;
        for (int type : new int[]{9, 10, 11, 19, 20, 22, 0}) {
            new CallbackAdapter(lambda, type).c(type);
            assertEquals(type, last());
        }
        r10 source = new r10() {
            @Override
            public Object h(Object value) {
                return got.add(value);
            }
        };
        source.f = "own";
        // With type 16 the source's own f value is delivered instead of the argument.
        new CallbackAdapter(source, 16).c("given");
        assertEquals("own", last());
        Location location = new Location("gps");
        new CallbackAdapter(client(), 17).c(location);
        assertSame(location, last());
    }

    private qw client() {
        return new qw() {
            @Override
            public void a(Location location) {
                got.add(location);
            }

            @Override
            public void onError(int code) {
                got.add(code);
            }
        };
    }

    @Test
    public void taskCompletionResumesTheContinuation() {
        CallbackAdapter adapter = new CallbackAdapter((t00) got::add, 13);
        // A successful completion resumes with its result, a failed one with its exception as a
        // failure, and a failure without an exception with one whose message is "Unknown error".
        adapter.f(new ab1(true, "token", null));
        assertEquals("token", last());
        IOException failure = new IOException("offline");
        adapter.f(new ab1(false, null, failure));
        assertSame(failure, ((Result.Failure) last()).exception);
        adapter.f(new ab1(false, null, null));
        assertEquals("Unknown error", ((Result.Failure) last()).exception.getMessage());
    }

    @Test
    public void locationSettingsAnswer() {
        // Each case pairs a completion's result with the expected answer: here the answer follows
        // the inner object's second argument, a null inner object gives false, and a null result
        // gives the LOCATION_SERVICES_DISABLED error, as a failed completion does.
        Object[][] cases = {{new gf0(new if0(false, true)), true}, {new gf0(new if0(false, false)), false},
                {new gf0(null), false}, {null, "LOCATION_SERVICES_DISABLED"}};
        for (Object[] each : cases) {
            mi0 result = new mi0();
            new CallbackAdapter(new wv(result), 0).f(new ab1(true, each[0], null));
            assertEquals(each[1], result.error != null ? result.error : result.value);
        }
        mi0 result = new mi0();
        new CallbackAdapter(new wv(result), 0).f(new ab1(false, null, null));
        assertEquals("LOCATION_SERVICES_DISABLED", result.error);
    }

    @Test
    public void failureListeners() {
        // Type 18 sends the failure to the client's onError, which receives 2.
        new CallbackAdapter(client(), 18).h(new IOException("gps"));
        assertEquals(2, last());
        String[] codes = {"clearAuthorizationToken failed", "revokeAccess failed"};
        int[] types = {21, 23};
        for (int index = 0; index < 2; index++) {
            // Types 21 and 23 turn the failure into a Result failure whose code names the failed
            // call and whose message is the exception's.
            new CallbackAdapter((nt) got::add, types[index]).h(new IOException("denied"));
            xv error = (xv) ((Result.Failure) last()).exception;
            assertEquals(codes[index], error.code);
            assertEquals("denied", error.getMessage());
        }
        new CallbackAdapter((nt) got::add, 0).h(new IOException("denied"));
        f4 answer = (f4) last();
        assertSame(g4.AUTHORIZE_FAILURE, answer.a);
        assertEquals("denied", answer.b);
    }

    @Test
    public void keyEventReply() throws Exception {
        CallbackAdapter reply = new CallbackAdapter(new CallbackAdapter((gy0) got::add, 0), 0);
        // The reply is true only for a boolean handled true; null and a non-boolean value both
        // give false.
        reply.q(new JSONObject("{\"handled\":true}"));
        assertEquals(true, last());
        reply.q(null);
        assertEquals(false, last());
        reply.q(new JSONObject("{\"handled\":\"maybe\"}"));
        assertEquals(false, last());
    }
}
