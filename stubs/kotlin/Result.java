// Stand-in for Kotlin's inline class kotlin.Result as compiled code sees it.
package kotlin;

import java.io.Serializable;

/**
 * Boxes a value, lacking Kotlin Result's isSuccess and exceptionOrNull.
 */
public final class Result {
    public final Object value;

    private Result(Object value) {
        this.value = value;
    }

    public static Object constructor_impl(Object value) {
        return value;
    }

    public static Result box_impl(Object value) {
        return new Result(value);
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
