// Stand-in for the Facebook SDK's LoginButton (a sign-in service, not rebuilt here): asks the host for a sign-in, signs in nobody itself.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A click starts ACTION_LOGIN for result under REQUEST_CODE with the permissions. The host answers
 * RESULT_OK with EXTRA_USER_ID and EXTRA_TOKEN, RESULT_OK with EXTRA_ERROR, or RESULT_CANCELED;
 * the callback manager turns that answer into the registered callback.
 */
public class LoginButton extends Button {

    public static final String ACTION_LOGIN      = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_USER_ID     = "userId";
    public static final String EXTRA_TOKEN       = "token";
    public static final String EXTRA_ERROR       = "error";
    public static final int    REQUEST_CODE      = 0xface;

    private ArrayList<String> permissions = new ArrayList<>();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(
                new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, permissions), REQUEST_CODE));
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(callback);
    }
}
