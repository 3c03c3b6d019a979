// Stand-in for Play services' Tasks (not served).
package c.d.a.c.h.b;

import c.d.a.c.k.h_2;

/**
 * Makes finished tasks.
 */
public class a3 {

    /** A task that succeeded with the result. */
    public static <T> h_2<T> e(T result) {
        return new h_2<>(result, null);
    }

    /** A task that failed with the exception. */
    public static <T> h_2<T> d(Exception exception) {
        return new h_2<>(null, exception);
    }
}
