/*
 * Handles the reply to a forgot-password request tied to a LoginActivity. Both callbacks first
 * dismiss that activity's progress dialog. A success then shows a long toast, an error response
 * goes to BackendException, and a transport failure is only recorded in Crashlytics.
 */
package io.etkinlik.mobil;

import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.etkinlik.mobil.response.SifremiUnuttumResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class SifremiUnuttumCallback implements Callback<SifremiUnuttumResponse>
{
    /**
     * Held to reach the progress dialog and an application context for the toasts.
     */
    public final LoginActivity loginActivity;

    public SifremiUnuttumCallback(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onFailure(Call<SifremiUnuttumResponse> call, Throwable t)
    {
        loginActivity.dismissProgress();
        FirebaseCrashlytics.getInstance().recordException(t);
    }

    @Override
    public void onResponse(Call<SifremiUnuttumResponse> call, Response<SifremiUnuttumResponse> response)
    {
        loginActivity.dismissProgress();
        if (response.isSuccessful())
        {
            Toast.makeText(loginActivity.getApplicationContext(), "Mail kutunuzu kontrol ediniz. Yeni şifrenizi " +
                    "belirlemeniz için size mail gönderdik.", Toast.LENGTH_LONG).show();
        }
        else
        {
            new BackendException(response).toast(loginActivity.getApplicationContext());
        }
    }
}
