package io.etkinlik.mobil;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import okhttp3.ResponseBody;

import retrofit2.Response;

import org.json.JSONObject;

/**
 * Wraps an unsuccessful response so its message can be shown. It is built and used only for
 * toasts, not thrown here.
 */
public class BackendException extends RuntimeException {

    private final Response<?> response;

    public BackendException(Response<?> response) {
        this.response = response;
    }

    public void toast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public void toast(Context context) {
        try {
            // Shows something only when errorBody() is a ResponseBody. Otherwise nothing appears.
            if (response.errorBody() instanceof ResponseBody) {
                // The body can be read only once, so it is kept for the log below.
                String body = response.errorBody().string();
                JSONObject obj = new JSONObject(body);
                toast(context, obj.getString("message"));

                // When code() is 500 or more, the body is also logged.
                if (response.code() >= 500) {
                    FirebaseCrashlytics.getInstance().log(body);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            toast(context, "Bilinmeyen bir hata meydana geldi: " + e.toString());
        }
    }
}
