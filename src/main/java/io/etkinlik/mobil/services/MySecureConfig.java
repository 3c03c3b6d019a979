package io.etkinlik.mobil.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.etkinlik.mobil.model.MainKesfetFiltreForm;

/**
 * The stored token pair and Keşfet filter form, in SharedPreferences. One instance is kept for the
 * application context; a later call with a null context gets that instance.
 */
public class MySecureConfig {
    private static final String PREFS_NAME = "etkinlik";
    private static final String KEY_TOKEN_ID = "tokenId";
    private static final String KEY_TOKEN_HASH = "tokenHash";
    private static final String KEY_MAIN_KESFET_FILTRE_FORM = "mainKesfetFiltreForm";

    private static MySecureConfig instance;

    private final Context context;
    private final SharedPreferences preferences;

    private MySecureConfig(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new application context (a new process, or a new test host) gets a new instance.
     */
    public static synchronized MySecureConfig ins(Context context) {
        if (instance == null || (context != null && instance.context != context.getApplicationContext())) {
            instance = new MySecureConfig(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The form is kept as JSON, because Periyot is not Serializable. A new form when none is saved.
     */
    public MainKesfetFiltreForm getMainKesfetFiltreForm() {
        String json = preferences.getString(KEY_MAIN_KESFET_FILTRE_FORM, null);
        if (json == null) {
            return new MainKesfetFiltreForm();
        }
        return new Gson().fromJson(json, MainKesfetFiltreForm.class);
    }

    public String getTokenHash() {
        return preferences.getString(KEY_TOKEN_HASH, null);
    }

    /**
     * 0 or less means no stored login.
     */
    public int getTokenId() {
        return preferences.getInt(KEY_TOKEN_ID, 0);
    }

    /**
     * Clears the token pair only; the filter form stays.
     */
    public void logout() {
        preferences.edit().remove(KEY_TOKEN_ID).remove(KEY_TOKEN_HASH).apply();
    }

    public void setMainKesfetFiltreForm(MainKesfetFiltreForm form) {
        preferences.edit().putString(KEY_MAIN_KESFET_FILTRE_FORM, new Gson().toJson(form)).apply();
    }

    public void setTokenIdHash(int tokenId, String tokenHash) {
        preferences.edit().putInt(KEY_TOKEN_ID, tokenId).putString(KEY_TOKEN_HASH, tokenHash).apply();
    }
}
