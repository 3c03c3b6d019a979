/*
 * Routes the app at launch. With a stored token id above zero, it asks the backend to verify the
 * token and opens the main screen with the id and hash that come back. In every other case it
 * opens LoginActivity. Each path ends by finishing this activity, so it does not stay on the back
 * stack.
 */
package io.etkinlik.mobil;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.etkinlik.mobil.core.BaseActivity;
import io.etkinlik.mobil.lib.CheckNetwork;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.response.TokenVerifyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartActivity extends BaseActivity {

    private void startLoginActivity() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with the application context rather than this activity, which finishes right
        // after routing.
        CheckNetwork.registerNetworkCallback(getApplicationContext());

        // Held in a local because, inside the anonymous Callback, this refers to the callback
        // rather than the activity.
        StartActivity context = this;

        // A token id of zero or less counts as no session and skips the network call.
        if (mySecureConfig.getTokenId() > 0) {
            Call<TokenVerifyResponse> response = Utils.getRetrofit().verifyToken(mySecureConfig.getTokenId(), mySecureConfig.getTokenHash());
            response.enqueue(new Callback<TokenVerifyResponse>() {
                @Override
                public void onResponse(Call<TokenVerifyResponse> call, Response<TokenVerifyResponse> response) {
                    if (response.body() instanceof TokenVerifyResponse) {
                        // Tags error reports with the token id as user id
                        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(response.body().getTokenId()));
                        // Passes on the verified id and hash from the response, not the stored
                        // ones.
                        Utils.startMainActivity(context, response.body().getTokenId(), response.body().getTokenHash());
                        finish();
                    } else {
                        BackendException backendException = new BackendException(response);
                        backendException.toast(getApplicationContext());
                        startLoginActivity();
                    }
                }

                @Override
                public void onFailure(Call<TokenVerifyResponse> call, Throwable t) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                    // Transport failures show the exception message and still fall back to the
                    // login screen.
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                    startLoginActivity();
                }
            });
        } else {
            startLoginActivity();
        }
    }
}
