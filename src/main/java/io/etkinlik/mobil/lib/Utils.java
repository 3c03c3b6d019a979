/*
 * Creates the Retrofit-backed API service and starts the main screen. getRetrofit() builds a new
 * Gson, with DateTimeSerializer registered, plus a new Retrofit instance and service proxy on each
 * call.
 */
package io.etkinlik.mobil.lib;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.etkinlik.mobil.MainActivity;
import io.etkinlik.mobil.implement.DateTimeSerializer;
import io.etkinlik.mobil.interfaces.IEtkinlikService;
import io.etkinlik.mobil.services.MySecureConfig;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Utils {
    public static IEtkinlikService getRetrofit() {
        Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeSerializer()).create();
        // The base URL ends in a slash, which relative endpoint paths need to resolve under v3/.
        // The api.url system property points it at another server.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(System.getProperty("api.url", "https://api.events.example/mobile-app/v3/"))
                .build();
        // The returned object is a dynamic proxy, and its methods build Call objects that do
        // nothing until they are executed or enqueued.
        return retrofit.create(IEtkinlikService.class);
    }


    /**
     * The credentials are stored before the activity starts so that MainActivity can read them
     * when it opens.
     */
    public static void startMainActivity(Context context, int tokenId, String tokenHash) {
        MySecureConfig.ins(context).setTokenIdHash(tokenId, tokenHash);
        Intent startActivity = new Intent(context, MainActivity.class);
        context.startActivity(startActivity);
    }
}
