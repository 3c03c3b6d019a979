// Stand-in for the Facebook SDK's CallbackManagerImpl (not served).
package c.a.m0;

import android.app.Activity;
import android.content.Intent;

import c.a.h_2;
import c.a.l_2;
import c.a.n;
import c.a.n0.x;

import com.facebook.AccessToken;
import com.facebook.login.widget.LoginButton;

/**
 * Turns the host's answer to LoginButton's request into the registered callback; a success also
 * becomes the current access token.
 */
public class d_2 implements h_2 {

    private l_2<x> callback;

    public void registerCallback(l_2<x> callback) {
        this.callback = callback;
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginButton.REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (data.hasExtra(LoginButton.EXTRA_ERROR)) {
            callback.onError(new n(data.getStringExtra(LoginButton.EXTRA_ERROR)));
        } else {
            AccessToken accessToken = new AccessToken(data.getStringExtra(LoginButton.EXTRA_TOKEN),
                    data.getStringExtra(LoginButton.EXTRA_USER_ID));
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new x(accessToken));
        }
        return true;
    }
}
