package io.etkinlik.mobil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import backend.BackendServer;

import launcher.AppLauncher;

import io.etkinlik.mobil.global.Variables;
import io.etkinlik.mobil.lib.CheckNetwork;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.model.Degisken;
import io.etkinlik.mobil.response.SifreSorResponse;
import io.etkinlik.mobil.services.MySecureConfig;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the host's part for the app's tests: a fresh backend stand-in per test, the network, and
 * Retrofit's callbacks on the main looper as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String MAIL = "kayitli@example.com";
    public static final String SIFRE = "1234";

    static {
        AppLauncher.deviceCallbacks();
    }

    public BackendServer backend;
    public Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("api.url", backend.getBaseUrl());
        // The flag is static, so each test starts with the host reporting no network yet.
        Variables.isNetworkConnected = false;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper in a bounded loop until the state shows. */
    public static void until(BooleanSupplier state) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (state.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the expected state did not show");
    }

    /** The host reports the default network as available to every registered callback. */
    public void networkUp() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (shadowOf(cm).getNetworkCallbacks().isEmpty()) {
            CheckNetwork.registerNetworkCallback(context);
        }
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
    }

    /** Signs the seed user in through the app's API and stores the token pair, as login does. */
    public void signIn() throws Exception {
        Degisken degisken = Utils.getRetrofit().mailKontrol(MAIL).execute().body().getDegisken();
        SifreSorResponse token = Utils.getRetrofit().sifresor(SIFRE, degisken.getId(), degisken.getHash()).execute().body();
        MySecureConfig.ins(context).setTokenIdHash(token.getTokenId(), token.getTokenHash());
    }

    /** Waits until the activity starts another screen and takes that start. */
    public static ShadowActivity.IntentForResult started(Activity activity) {
        until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
