package io.etkinlik.mobil;

import android.widget.Toast;

import c.d.c.l.i_2;

import io.etkinlik.mobil.response.SifremiUnuttumResponse;

import m.a0;
import m.d_2;
import m.f_2;

/**
 * Handles the forgot-password reply for a LoginActivity. It only reports to the user and never
 * navigates.
 */
public class SifremiUnuttumCallback implements f_2<SifremiUnuttumResponse>
{
    public final LoginActivity loginActivity;

    public SifremiUnuttumCallback(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onFailure(d_2<SifremiUnuttumResponse> call, Throwable t)
    {
        // Both callbacks close the progress first so the dialog never stays open.
        loginActivity.dismissProgress();
        i_2.a().c(t);
    }

    @Override
    public void onResponse(d_2<SifremiUnuttumResponse> call, a0<SifremiUnuttumResponse> response)
    {
        loginActivity.dismissProgress();
        if (response.a())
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
