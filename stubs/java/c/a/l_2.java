// Stand-in for the Facebook SDK's FacebookCallback (not served).
package c.a;

/**
 * Outcome of a Facebook login.
 */
public interface l_2<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(n error);
}
