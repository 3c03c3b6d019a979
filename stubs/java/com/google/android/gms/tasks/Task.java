// Stand-in for Play services' Task (a sign-in service, not rebuilt here).
package com.google.android.gms.tasks;

/**
 * A finished task: a result, or the exception it failed with.
 */
public class Task<T> {

    private final T         result;
    private final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "Task{exception=" + exception + "}";
    }
}
