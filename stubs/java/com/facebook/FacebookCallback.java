// Stand-in for the Facebook SDK's FacebookCallback (a sign-in service, not rebuilt here).
package com.facebook;

/**
 * Outcome of a Facebook login.
 */
public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
