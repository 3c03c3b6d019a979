// Stand-in for the Facebook SDK's CallbackManagerImpl (a sign-in service, not rebuilt here).
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

/**
 * Turns the host's answer to LoginButton's request into the registered callback; a success also
 * becomes the current access token.
 */
public class CallbackManagerImpl implements CallbackManager {

    private FacebookCallback<LoginResult> callback;

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginButton.REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (data.hasExtra(LoginButton.EXTRA_ERROR)) {
            callback.onError(new FacebookException(data.getStringExtra(LoginButton.EXTRA_ERROR)));
        } else {
            AccessToken accessToken = new AccessToken(data.getStringExtra(LoginButton.EXTRA_TOKEN),
                    data.getStringExtra(LoginButton.EXTRA_USER_ID));
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }
}
