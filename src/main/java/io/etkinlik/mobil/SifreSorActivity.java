/*
 * Asks for a password and sends it to the sifresor endpoint, together with the id and hash of the
 * Degisken passed in the intent extra "degisken". sifreGirildi blocks the request when the field
 * is empty or Variables.isNetworkConnected is false. Otherwise it disables mDevamEt until a
 * callback re-enables it, so button presses cannot start a second request meanwhile. A response
 * with a body is returned to the caller as the "response" extra with RESULT_OK, and the screen
 * closes.
 */
package io.etkinlik.mobil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.etkinlik.mobil.core.BaseActivity;
import io.etkinlik.mobil.global.Variables;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.model.Degisken;
import io.etkinlik.mobil.response.SifreSorResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SifreSorActivity extends BaseActivity implements View.OnClickListener {

    private Degisken degisken;

    private EditText mSifre;
    private Button mDevamEt;
    private Button mIptal;

    private void sifreGirildi() {
        // Only an exact empty string is refused, so whitespace-only input is still sent.
        if (mSifre.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Şifrenizi giriniz.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Variables.isNetworkConnected) {
            Toast.makeText(getApplicationContext(), "İnternet bağlantınız olmadığı için işlem gerçekleşmedi.", Toast.LENGTH_LONG).show();
            return;
        }
        mDevamEt.setEnabled(false);
        sifreSor();
    }

    private void sifreSor() {
        // degisken must have been supplied by the launching intent, since its id and hash are read
        // here without a null check.
        Call<SifreSorResponse> response = Utils.getRetrofit().sifresor(mSifre.getText().toString(), degisken.getId(), degisken.getHash());
        response.enqueue(new Callback<SifreSorResponse>() {
            @Override
            public void onResponse(Call<SifreSorResponse> call, Response<SifreSorResponse> response) {
                mDevamEt.setEnabled(true);
                // A null body, as from an error response, fails instanceof and leads to the toast.
                // The screen stays open for another try.
                if (response.body() instanceof SifreSorResponse) {
                    Intent intent = new Intent();
                    intent.putExtra("response", response.body());

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    BackendException backendException = new BackendException(response);
                    backendException.toast(getApplicationContext());
                }

            }

            @Override
            public void onFailure(Call<SifreSorResponse> call, Throwable t) {
                mDevamEt.setEnabled(true);
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sifre_sor);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mSifre = findViewById(R.id.editTextSifre);
        mDevamEt = findViewById(R.id.buttonMail);
        mIptal = findViewById(R.id.buttonIptal);

        degisken = (Degisken) getIntent().getSerializableExtra("degisken");

        mDevamEt.setOnClickListener(this);
        mIptal.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonIptal:
                finish();
                break;
            case R.id.buttonMail:
                sifreGirildi();
                break;
            default:
                break;
        }
    }
}
