package io.etkinlik.mobil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import c.d.c.l.ErrorReporter;
import c.d.c.l.j.g.StoreHolder;
import c.d.c.l.j.g.Store;
import c.d.c.l.j.g.StoreTask;

import io.etkinlik.mobil.core.BaseActivity;
import io.etkinlik.mobil.lib.CheckNetwork;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.response.TokenVerifyResponse;

import java.util.Objects;

import m.Call;
import m.Callback;
import m.Response;

/**
 * Entry screen with no layout. It opens main when the stored token verifies, and login otherwise.
 */
public class StartActivity extends BaseActivity {

    private void startLoginActivity() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered on the application context, so it outlives this activity, which finishes
        // right after routing.
        CheckNetwork.registerNetworkCallback(getApplicationContext());

        StartActivity context = this;

        // A token id of zero or less means no stored login, so login opens without a network call.
        if (mySecureConfig.getTokenId() > 0) {
            Call<TokenVerifyResponse> response = Utils.getRetrofit().verifyToken(mySecureConfig.getTokenId(), mySecureConfig.getTokenHash());
            response.C(new Callback<TokenVerifyResponse>() {
                @Override
                public void onResponse(Call<TokenVerifyResponse> call, Response<TokenVerifyResponse> response) {
                    if (response.b instanceof TokenVerifyResponse) {
                        // Tags error reports with the token id as user id (trimmed, at most 1024 chars)
                        ErrorReporter errorReporter = ErrorReporter.a();
                        String userId = String.valueOf(response.b.getTokenId());
                        StoreHolder storeHolder = errorReporter.a.f;
                        Store store = storeHolder.d;
                        Objects.requireNonNull(store);
                        if (userId != null) {
                            userId = userId.trim();
                            if (userId.length() > 1024) {
                                userId = userId.substring(0, 1024);
                            }
                        }
                        store.a = userId;
                        Store currentStore = storeHolder.d;
                        storeHolder.e.b(new StoreTask(storeHolder, currentStore));
                        Utils.startMainActivity((Context) context, response.b.getTokenId(), response.b.getTokenHash());
                    } else {
                        BackendException backendException = new BackendException(response);
                        backendException.toast(getApplicationContext());
                        startLoginActivity();
                    }
                }

                @Override
                public void onFailure(Call<TokenVerifyResponse> call, Throwable t) {
                    ErrorReporter.a().c(t);
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            startLoginActivity();
        }
    }
}
