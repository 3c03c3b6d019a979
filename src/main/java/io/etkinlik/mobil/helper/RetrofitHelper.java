/*
 * Sends three fire-and-forget requests to the backend, and none of them returns anything to its
 * caller. Each method builds a call through Utils.getRetrofit(), passing the token id and hash
 * read from MySecureConfig, and enqueues it so the callback runs later. A transport failure is
 * recorded in Crashlytics in every case. HTTP error responses are handled differently: one method
 * ignores them, one shows a toast, and one only logs the outcome.
 */
package io.etkinlik.mobil.helper;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.etkinlik.mobil.BackendException;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.response.BildirimTokenKaydetResponse;
import io.etkinlik.mobil.response.EtkinlikDetayGosterildiResponse;
import io.etkinlik.mobil.response.ListemeEkleCikarResponse;
import io.etkinlik.mobil.services.MySecureConfig;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

@Keep
public class RetrofitHelper {

    /**
     * Reports that an event's detail was shown. The response is ignored, and only transport
     * failures are recorded.
     */
    public static void etkinlikDetayGosterildi(int id, final Context context) {
        MySecureConfig mc = MySecureConfig.ins(context);
        // getRetrofit() builds a fresh Retrofit instance and service proxy on every call, so no
        // client state carries over between reports.
        Call<EtkinlikDetayGosterildiResponse> etkinlikResponse = Utils.getRetrofit().etkinlikDetayGosterildi(id,mc.getTokenId(),mc.getTokenHash());
        etkinlikResponse.enqueue(new Callback<EtkinlikDetayGosterildiResponse>() {
            @Override
            public void onResponse(Call<EtkinlikDetayGosterildiResponse> call, Response<EtkinlikDetayGosterildiResponse> response) {}

            @Override
            public void onFailure(Call<EtkinlikDetayGosterildiResponse> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    /**
     * The three Integer values fill the endpoint's int path segments, so each must be non-null, or
     * unboxing throws a NullPointerException before the request is built.
     */
    public static void listemeEkleCikar(final Context context, Integer etkinlikId, Integer favoriListeme, Integer hatirlatmaAyari) {
        MySecureConfig mc = MySecureConfig.ins(context);
        Call<ListemeEkleCikarResponse> listemeEkleCikarResponse = Utils.getRetrofit().listemeEkleCikar(etkinlikId,favoriListeme,hatirlatmaAyari,mc.getTokenId(),mc.getTokenHash());
        listemeEkleCikarResponse.enqueue(new Callback<ListemeEkleCikarResponse>() {
            @Override
            public void onResponse(Call<ListemeEkleCikarResponse> call, Response<ListemeEkleCikarResponse> response) {

                // Non-2xx responses are wrapped in BackendException and toasted, which uses the
                // captured context after the request completes, so that context must still be
                // usable then.
                if (!response.isSuccessful()) {
                    BackendException exception = new BackendException(response);
                    exception.toast(context);
                }

            }

            @Override
            public void onFailure(Call<ListemeEkleCikarResponse> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    /**
     * Sends the given token together with the stored credentials; success and failure are only
     * logged, so the caller never learns the result.
     */
    public static void bildirimTokenKaydet(Context context,String token) {
        MySecureConfig mc = MySecureConfig.ins(context);
        final Call<BildirimTokenKaydetResponse> bildirimTokenKaydetResponseCall = Utils.getRetrofit().bildirimTokenKaydet(mc.getTokenId(), mc.getTokenHash(), token);
        bildirimTokenKaydetResponseCall.enqueue(new Callback<BildirimTokenKaydetResponse>() {
            @Override
            public void onResponse(Call<BildirimTokenKaydetResponse> call, Response<BildirimTokenKaydetResponse> response) {
                if (response.isSuccessful()) {
                    Log.i("Token ", "Yenilendi");
                }else{
                    Log.i("Token ", "Yenilenemedi");
                }
            }

            @Override
            public void onFailure(Call<BildirimTokenKaydetResponse> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }
}
