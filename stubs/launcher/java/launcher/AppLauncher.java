// Stand-in for the app's host (an Android device): starts the app under Robolectric the way the
// launcher does, against a running backend stand-in. Not part of the test run.
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import io.etkinlik.mobil.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Creates the launcher screen, reports the network as available, then starts each screen the
 * app asks for in turn and prints which one is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Retrofit sends callbacks to the main thread only on Dalvik, as on a device; OkHttp's platform
     * is fixed first so that only Retrofit's takes the device's form.
     */
    public static void deviceCallbacks() {
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1/").build();
        System.setProperty("java.vm.name", vm);
    }

    @Test
    public void launch() throws Exception {
        if (System.getProperty("api.url") == null) {
            System.setProperty("api.url", "http://127.0.0.1:8080/mobile-app/v3/");
        }
        deviceCallbacks();
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("Ekranda: " + screen.getClass().getSimpleName());
        ConnectivityManager cm = screen.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        // Waits a bounded while for answers from the server, then follows each started screen.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("Ekranda: " + screen.getClass().getSimpleName());
                i = 0;
            }
            Thread.sleep(10);
        }
    }
}
