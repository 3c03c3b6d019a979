/*
 * Checks where StartActivity sends the user at launch. With no stored token it opens
 * LoginActivity. With a stored token it opens MainActivity once the token is verified. It falls
 * back to login when the backend is down or the session has ended. Each case checks the next
 * started intent and that StartActivity is finishing.
 */
package io.etkinlik.mobil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import io.etkinlik.mobil.global.Variables;
import io.etkinlik.mobil.services.MySecureConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends AppTest {

    @Test
    public void withoutTokenOpensLoginWhoseLayoutInflates() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        networkUp();
        // The flag must read true once networkUp has run after the activity was set up.
        assertTrue(Variables.isNetworkConnected);

        Intent next = nextStarted(start);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Starting LoginActivity with the very intent StartActivity sent checks that its layout
        // inflates and binds these views.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.mMailAdresiEditText);
        assertNotNull(login.mSifremiUnuttum);
        assertNotNull(login.mMailButton);
    }

    @Test
    public void storedTokenIsVerifiedAndOpensMain() throws Exception {
        signIn();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The token check finishes later, so the test waits for StartActivity to finish before it
        // reads the started intent.
        until(start::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void storedTokenWithServerDownOpensLogin() throws Exception {
        signIn();
        // Stopping the backend keeps the stored token but makes its check fail, and that must lead
        // to login.
        backend.stop();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        until(start::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void loggedOutTokenShowsServerMessageAndOpensLogin() throws Exception {
        signIn();
        MySecureConfig config = MySecureConfig.ins(context);
        // Logging out on the server leaves the token stored on the device but no longer accepted.
        io.etkinlik.mobil.lib.Utils.getRetrofit().cikis(config.getTokenId(), config.getTokenHash()).execute();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        until(start::isFinishing);
        assertEquals("Oturumunuz sona erdi. Lütfen tekrar giriş yapınız.", lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }
}
