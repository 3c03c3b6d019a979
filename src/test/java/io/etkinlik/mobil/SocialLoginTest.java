/*
 * Drives LoginActivity's Google and Facebook buttons under Robolectric. Each click is checked for
 * the activity-for-result it starts, and then a result is fed back through the shadow activity.
 * Failures are judged by the last toast text. newThenKnown covers a first sign-in that leads to
 * personalisation, followed by a repeat sign-in that reaches MainActivity.
 */
package io.etkinlik.mobil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.model.Degisken;
import io.etkinlik.mobil.services.MySecureConfig;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class SocialLoginTest extends AppTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets a freshly set-up
     * LoginActivity.
     */
    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private void google(String id) {
        login.mGoogleButton.performClick();
        // getNextStartedActivityForResult removes the entry it returns, so each helper call
        // inspects the launch made by its own click.
        IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, asked.intent.getAction());
        assertEquals(LoginActivity.RC_SIGN_IN, asked.requestCode);
        // A null id delivers RESULT_OK with no data intent. Any other id is passed as the
        // googleSignInAccount extra, with a fixed idToken.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, id == null ? null
                : new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount(id, "idToken")));
    }

    private void facebook(int resultCode, Intent data) {
        login.mFacebookBizimButton.performClick();
        IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginButton.REQUEST_CODE, asked.requestCode);
        // Arrays.asList equality depends on order, so the button must ask for exactly these two
        // permissions, in this order.
        assertEquals(Arrays.asList("email", "public_profile"), asked.intent.getStringArrayListExtra(LoginButton.EXTRA_PERMISSIONS));
        shadowOf(login).receiveResult(asked.intent, resultCode, data);
    }

    private static Intent fbUser(String id) {
        return new Intent().putExtra(LoginButton.EXTRA_USER_ID, id).putExtra(LoginButton.EXTRA_TOKEN, "fbToken");
    }

    /** A new user goes to personalisation without the password card; once saved, the same sign-in opens main. */
    private void newThenKnown(Runnable signIn) throws Exception {
        signIn.run();
        IntentForResult next = started(login);
        assertEquals(KisisellestirActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(LoginActivity.RC_KISISELLESTIR, next.requestCode);
        // The default is true, so a missing extra fails the check. The assertion therefore proves
        // that sifreSor was sent as false.
        assertFalse(next.intent.getBooleanExtra("sifreSor", true));
        Degisken d = (Degisken) next.intent.getSerializableExtra("degisken");
        // Saving the personalisation through the API, with the degisken id and hash taken from the
        // intent, takes the place of finishing KisisellestirActivity. That lets the second sign-in
        // find a known user.
        Utils.getRetrofit().postKisisellestirKaydet(d.getId(), d.getHash(), "[1]", "[1,2]", "[1]", "2000-01-01", 0, "", 1, 1, 1).execute();
        signIn.run();
        assertEquals(MainActivity.class.getName(), started(login).intent.getComponent().getClassName());
        // A positive token id shows that the second sign-in stored a session, not only that it
        // navigated to main.
        assertTrue(MySecureConfig.ins(context).getTokenId() > 0);
        assertTrue(login.isFinishing());
    }

    /** No account and a rejected id show their messages; an account goes on by the server's next. */
    @Test
    public void googleLogin() throws Exception {
        google(null);
        // The no-account toast is checked at once and only by prefix, since more text follows the
        // colon.
        assertTrue(lastToast().startsWith("Google ile giriş yapılamadı. Diğer yöntemleri deneyiniz: "));
        google("");
        // The rejected-id message is polled with until, so it may appear after a delay.
        until(() -> "Google ile giriş yapılamadı.".equals(lastToast()));
        newThenKnown(() -> google("g1"));
    }

    /** Our button forwards to LoginButton; cancel, error and a rejected id show their messages; success goes on. */
    @Test
    public void facebookLogin() throws Exception {
        facebook(Activity.RESULT_CANCELED, null);
        // A cancelled result with no data must count as the user backing out, not as an error.
        assertEquals("Facebook ile giriş yapmaktan vazgeçtiniz.", lastToast());
        facebook(Activity.RESULT_OK, new Intent().putExtra(LoginButton.EXTRA_ERROR, "Bağlantı yok"));
        // On an OK result, an error extra outweighs success, and its text follows the "Hata: "
        // prefix.
        assertEquals("Hata: Bağlantı yok", lastToast());
        facebook(Activity.RESULT_OK, fbUser(""));
        // An empty user id is refused after the result arrives, so its toast is awaited with
        // until.
        until(() -> "Facebook ile giriş yapılamadı.".equals(lastToast()));
        newThenKnown(() -> facebook(Activity.RESULT_OK, fbUser("f1")));
    }
}
