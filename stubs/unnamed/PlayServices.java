// Stand-ins for Google Play services' task listeners and the plugins' callback targets that they
// feed: location settings, the location client, sign-in and credentials.
package unnamed;

import android.location.Location;

/** OnSuccessListener. */
interface la {
    void c(Object value);
}

/** OnCompleteListener. */
interface oo0 {
    void f(ab1 task);
}

/** OnFailureListener. */
interface uo0 {
    void h(Exception exception);
}

/** A finished task: f() succeeded, d() its result, c() its exception. */
final class ab1 {
    private final boolean success;

    private final Object result;

    private final Exception exception;

    ab1(boolean success, Object result, Exception exception) {
        this.success = success;
        this.result = result;
        this.exception = exception;
    }

    boolean f() {
        return success;
    }

    Object d() {
        return result;
    }

    Exception c() {
        return exception;
    }
}

/** LocationSettingsResponse: a.k are the location settings states. */
final class gf0 {
    final SettingsResult a;

    gf0(if0 states) {
        a = new SettingsResult(states);
    }

    static final class SettingsResult {
        final if0 k;

        SettingsResult(if0 k) {
            this.k = k;
        }
    }
}

/** LocationSettingsStates: j location usable, k network location usable. */
final class if0 {
    final boolean j;

    final boolean k;

    if0(boolean j, boolean k) {
        this.j = j;
        this.k = k;
    }
}

/** The location client's callback. */
interface qw {
    void a(Location location);

    void onError(int code);
}

/** A location request with its pending result k. */
final class wv {
    final Object k;

    wv(Object k) {
        this.k = k;
    }
}

/** The location plugin's error codes, numbered from 1. */
final class de0 {
    private static final String[] CODES = {"ACTIVITY_MISSING", "ERROR_WHILE_ACQUIRING_POSITION",
            "LOCATION_SERVICES_DISABLED", "PERMISSION_DEFINITIONS_NOT_FOUND", "PERMISSION_DENIED",
            "PERMISSION_REQUEST_IN_PROGRESS"};

    private static final String[] TEXTS = {"Activity is missing.", "An unexpected error occurred.",
            "Location services are disabled.", "No location permissions are defined in the manifest.",
            "User denied permissions to access the device's location.",
            "A request for location permissions is already running."};

    static String d(int code) {
        return CODES[code - 1];
    }

    static String c(int code) {
        return TEXTS[code - 1];
    }
}

/** Sign-in's exception with its code and message. */
final class xv extends Exception {
    final String code;

    xv(String code, String message) {
        super(message);
        this.code = code;
    }
}

enum g4 {
    AUTHORIZE_FAILURE
}

/** Sign-in's failure answer. */
final class f4 {
    final g4 a;

    final String b;

    final Object c;

    f4(g4 a, String b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}

interface wi extends i {
}

interface xi extends i {
}

interface zi extends i {
}
