// Stand-in for Play services' Task (not served).
package c.d.a.c.k;

/**
 * A finished task: a result, or the exception it failed with.
 */
public class h_2<T> {

    private final T         result;
    private final Exception exception;

    public h_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Whether the task succeeded. */
    public boolean m() {
        return exception == null;
    }

    /** The result. */
    public T i() {
        return result;
    }

    @Override
    public String toString() {
        return "Task{exception=" + exception + "}";
    }
}
