// Stand-ins for the log transport's backend, request, response and JSON encoding (on
// android.util.JsonWriter and JsonReader).
package unnamed;

import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** The backend: a its encoder, g the read timeout. */
final class hb {
    final d30 a;

    final int g;

    hb(d30 a, int g) {
        this.a = a;
        this.g = g;
    }
}

/** A request: j the NID cookie, k the URL, l the g5 batch, m the API key. */
final class h21 {
    final Object j;

    final Object k;

    final Object l;

    final Object m;

    h21(Object j, Object k, Object l, Object m) {
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }
}

/** The response: its code, redirect URL, next-request wait and NID cookie. */
final class gb {
    final int a;

    final URL b;

    final long c;

    final String d;

    gb(int a, URL b, long c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}

/** A batch of log requests. */
final class g5 {
    final Object a;

    g5(Object a) {
        this.a = a;
    }
}

/** The data encoder: k its configuration. */
final class d30 {
    final Object k;

    d30(ka0 k) {
        this.k = k;
    }
}

/** j object encoders and k value encoders by class, l the fallback, m whether nulls are left out. */
final class ka0 {
    final HashMap j;

    final HashMap k;

    final ha0 l;

    final boolean m;

    ka0(HashMap j, HashMap k, ha0 l, boolean m) {
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }
}

/** An encoder: writes a value through the context (an object encoder writes its fields with a). */
interface ha0 {
    void a(Object value, xa0 context) throws IOException;
}

/** The encoding failure. */
final class jp extends RuntimeException {
    jp(String message) {
        super(message);
    }
}

/** The JSON encoding context. */
final class xa0 {
    final JsonWriter b;

    private final HashMap objects;

    private final HashMap values;

    private final ha0 fallback;

    private final boolean ignoreNulls;

    xa0(Writer writer, HashMap objects, HashMap values, ha0 fallback, boolean ignoreNulls) {
        this.b = new JsonWriter(writer);
        this.objects = objects;
        this.values = values;
        this.fallback = fallback;
        this.ignoreNulls = ignoreNulls;
    }

    /** Writes one value: plain values, lists and maps directly, anything else through its encoder. */
    xa0 f(Object value) throws IOException {
        if (value == null) {
            b.nullValue();
        } else if (value instanceof Number) {
            b.value((Number) value);
        } else if (value instanceof Boolean) {
            b.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            b.value(value.toString());
        } else if (value instanceof Collection) {
            b.beginArray();
            for (Object item : (Collection) value) {
                f(item);
            }
            b.endArray();
        } else if (value instanceof Map) {
            b.beginObject();
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                a(entry.getKey().toString(), entry.getValue());
            }
            b.endObject();
        } else if (objects.containsKey(value.getClass())) {
            b.beginObject();
            ((ha0) objects.get(value.getClass())).a(value, this);
            b.endObject();
        } else {
            ha0 encoder = (ha0) values.get(value.getClass());
            (encoder != null ? encoder : fallback).a(value, this);
        }
        return this;
    }

    /** Writes one named field of the current object. */
    xa0 a(String name, Object value) throws IOException {
        if (value != null || !ignoreNulls) {
            b.name(name);
            f(value);
        }
        return this;
    }

    void h() throws IOException {
        b.flush();
    }
}

/** The response body: a the wait before the next request. */
final class y5 {
    final long a;

    private y5(long a) {
        this.a = a;
    }

    static y5 a(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        long wait = 0;
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                wait = json.nextLong();
            } else {
                json.skipValue();
            }
        }
        json.endObject();
        return new y5(wait);
    }
}

/** Logging. */
final class j60 {
    static String F(String tag) {
        return "TransportRuntime." + tag;
    }

    static void x(String tag, String message, Throwable error) {
        Log.e(F(tag), message, error);
    }

    static void s(String tag, String format, Object argument) {
        Log.d(F(tag), String.format(format, argument));
    }
}
