/*
 * Drives sign-in through three routes: an email check, a Facebook login button and Google Sign-In.
 * Each route ends in a Retrofit call whose response names the next step. A "main" answer opens the
 * main screen with the returned token id and hash and closes this activity. Other answers start
 * SifreSorActivity or KisisellestirActivity for a result, and onActivityResult turns a RESULT_OK
 * reply from either into the same main-screen start. Google's reply also comes back through
 * onActivityResult, where it is rebuilt into a Task for handleSignInResult, and a forgot-password
 * dialog hands the typed address to ForgotPasswordClickListener.
 */
package io.etkinlik.mobil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.listeners.ForgotPasswordClickListener;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;

import io.etkinlik.mobil.core.BaseActivity;
import io.etkinlik.mobil.global.Variables;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.model.Degisken;
import io.etkinlik.mobil.response.LoginWithFacebookResponse;
import io.etkinlik.mobil.response.LoginWithGoogleResponse;
import io.etkinlik.mobil.response.MailKontrolResponse;
import io.etkinlik.mobil.response.PostKisisellestirResponse;
import io.etkinlik.mobil.response.SifreSorResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as both click and key listener for its own views, so onClick and onKey dispatch on the view
 * id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener
{
    public static final String TAG                 = "LoginActivity";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Every result
     * is also given to the Facebook callback manager, so these values must stay distinct from one
     * another.
     */
    public static final int    RC_KISISELLESTIR    = 680;
    public static final int    RC_SIFRESOR         = 855;
    public static final int    RC_SIGN_IN          = 9001;
    public Button          mFacebookBizimButton;
    public Button          mGoogleButton;
    public Button          mMailButton;
    public EditText        mMailAdresiEditText;
    /**
     * Created in onCreate and fed every activity result, which lets the Facebook button's
     * registered callback run.
     */
    public CallbackManager mFacebookCallbackManager;
    public LoginButton     mFacebookButton;
    public GoogleSignInClient mGoogleSignInClient;
    public TextView        mSifremiUnuttum;
    /**
     * Filled with "email" and "public_profile" in onCreate and then set on the Facebook
     * LoginButton.
     */
    public List<String>    mFacebookPermissions = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the activity result back to the Facebook SDK

        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        // Only the three codes below are acted on. Any other code reaches default and gets nothing
        // beyond the Facebook pass-through above.
        switch (requestCode)
        {
            case RC_KISISELLESTIR:
                if (resultCode == RESULT_OK)
                {
                    // On RESULT_OK the child activity is expected to have put a
                    // PostKisisellestirResponse under "response". Its token id and hash open the
                    // main screen, and finish removes this activity from the back stack.
                    PostKisisellestirResponse response = (PostKisisellestirResponse) data.getSerializableExtra("response");
                    Utils.startMainActivity(this, response.getTokenId(), response.getTokenHash());
                    finish();
                }
                break;
            case RC_SIGN_IN:
            {
                // Turn the returned intent into a sign-in task
                GoogleSignInResult signInResult;
                // A null intent is treated as an internal error with no account.
                if (data == null)
                {
                    signInResult = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
                }
                else
                {
                    // Reads the status and the account from these two extra keys; either one may
                    // be absent.
                    Status status = data.getParcelableExtra("googleSignInStatus");
                    GoogleSignInAccount account = data.getParcelableExtra("googleSignInAccount");
                    // With no account in the intent, the returned status is kept, falling back to
                    // Status.RESULT_INTERNAL_ERROR when that is missing too.
                    if (account == null)
                    {
                        signInResult = new GoogleSignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
                    }
                    else
                    {
                        // A present account counts as success even if the intent also carried a
                        // non-success status.
                        signInResult = new GoogleSignInResult(account, Status.RESULT_SUCCESS);
                    }
                }
                // Example: an intent with neither account nor status gives RESULT_INTERNAL_ERROR.
                // isSuccess() is then false, so handleSignInResult gets a failed task built from
                // that status.
                GoogleSignInAccount signedInAccount = signInResult.getSignInAccount();
                // The account is passed on only when the status is a success and an account is
                // present. Every other case takes the branch built from the status.
                handleSignInResult(signInResult.getStatus().isSuccess() && signedInAccount != null
                        ? Tasks.forResult(signedInAccount) : Tasks.forException(ApiExceptionUtil.fromStatus(signInResult.getStatus())));
                break;
            }
            case RC_SIFRESOR:
                if (resultCode == RESULT_OK)
                {
                    // Same handling as RC_KISISELLESTIR, except the extra holds a
                    // SifreSorResponse.
                    SifreSorResponse response = (SifreSorResponse) data.getSerializableExtra("response");
                    Utils.startMainActivity(this, response.getTokenId(), response.getTokenHash());
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The up arrow is enabled only when the theme supplies an action bar.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Must come before every findViewById below; without the layout those lookups return null.
        setContentView(R.layout.activity_login);
        mSifremiUnuttum = findViewById(R.id.textviewSifremiUnuttum);
        mSifremiUnuttum.setOnClickListener(this);
        // Created before the Facebook button registers its callback against it.
        mFacebookCallbackManager = new CallbackManagerImpl();
        mMailAdresiEditText = findViewById(R.id.editTextMail);
        mMailButton = findViewById(R.id.buttonMail);
        // This visible button only forwards clicks to the SDK LoginButton through performClick in
        // onClick. The SDK button therefore carries the permissions and the callback.
        mFacebookBizimButton = findViewById(R.id.buttonBizimFacebook);
        mGoogleButton = findViewById(R.id.buttonGoogle);
        mFacebookButton = findViewById(R.id.buttonFacebook);
        // Pressing Enter in the email field runs the same check as the mail button, through onKey.
        mMailAdresiEditText.setOnKeyListener(this);
        mGoogleButton.setOnClickListener(this);
        mMailButton.setOnClickListener(this);
        mFacebookBizimButton.setOnClickListener(this);
        mFacebookPermissions.add("email");
        mFacebookPermissions.add("public_profile");
        mFacebookButton.setPermissions(mFacebookPermissions);
        mFacebookButton.registerCallback(mFacebookCallbackManager, new FacebookCallback<LoginResult>()
        {
            // Cancellation and errors only show a toast; no backend call is made.
            @Override
            public void onCancel()
            {
                Toast.makeText(getApplicationContext(), "Facebook ile giriş yapmaktan vazgeçtiniz.", Toast
                        .LENGTH_LONG)
                        .show();
            }

            @Override
            public void onError(FacebookException exception)
            {
                Toast.makeText(getApplicationContext(), "Hata: " + exception.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onSuccess(LoginResult loginResult)
            {
                // A successful SDK login is exchanged with the backend using the access token's
                // user id and token string.
                loginWithFacebook(loginResult);
            }

        });
        // Configure sign-in to request the user's ID, email address, and basic profile.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail().build();
        // Used here only to build the sign-in intent in loginWithGoogle.
        mGoogleSignInClient = new GoogleSignInClient(this, gso);
    }

    /**
     * Shows a progress dialog, posts the Facebook user id and token, and routes on the body's next
     * field. Both callbacks dismiss the progress dialog before doing anything else.
     */
    private void loginWithFacebook(LoginResult loginResult)
    {
        showProgress("Giriş yapılıyor...");
        // Captured because inside the anonymous Callback, this refers to the callback, not the
        // activity.
        final LoginActivity loginActivity = this;
        Utils.getRetrofit().loginWithFacebook(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken()).enqueue(new Callback<LoginWithFacebookResponse>()
        {
            @Override
            public void onResponse(Call<LoginWithFacebookResponse> call, Response<LoginWithFacebookResponse> response)
            {
                dismissProgress();
                if (response.isSuccessful())
                {
                    // next selects the step. "main" opens the main screen and closes this
                    // activity. "kisisellestir" starts KisisellestirActivity with sifreSor false.
                    // Any other value does nothing and leaves the user on this screen.
                    switch (response.body().getNext())
                    {
                        case "main":
                            Utils.startMainActivity(loginActivity, response.body().getTokenId(), response.body().getTokenHash());
                            finish();
                            break;
                        case "kisisellestir":
                            startKisisellestirActivity(response.body().getDegisken(), false);
                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    // A non-2xx response is handed to BackendException, whose toast method shows
                    // the result.
                    new BackendException(response).toast(getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<LoginWithFacebookResponse> call, Throwable t)
            {
                dismissProgress();
                // No toast appears on a transport failure. The throwable is only recorded.
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    /**
     * Checks Play services first. If they are unavailable, the library's error dialog is shown
     * with request code 0 and no cancel listener, and sign-in is not started.
     */
    private void loginWithGoogle()
    {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this.getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS)
        {
            Dialog errorDialog = apiAvailability.getErrorDialog(this, resultCode, 0, null);
            errorDialog.show();
        }
        else
        {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // The reply arrives in onActivityResult under RC_SIGN_IN.
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    /**
     * Same flow as loginWithFacebook, but sends the Google account id and ID token.
     */
    private void loginWithGoogleTask(GoogleSignInAccount googleAccount)
    {
        showProgress("Giriş yapılıyor...");
        final LoginActivity loginActivity = this;
        Utils.getRetrofit().loginWithGoogle(googleAccount.getId(), googleAccount.getIdToken())
                .enqueue(new Callback<LoginWithGoogleResponse>()
                {
                    @Override
                    public void onResponse(Call<LoginWithGoogleResponse> call, Response<LoginWithGoogleResponse>
                            response)
                    {
                        dismissProgress();
                        // This checks the body type instead of response.isSuccessful(). A null body fails
                        // instanceof and reaches the error branch.
                        if (response.body() instanceof LoginWithGoogleResponse)
                        {
                            switch (response.body().getNext())
                            {
                                case "main":
                                    Utils.startMainActivity(loginActivity, response.body().getTokenId(), response.body()
                                            .getTokenHash());
                                    finish();
                                    break;
                                case "kisisellestir":
                                    startKisisellestirActivity(response.body().getDegisken(), false);
                                    break;
                                default:
                                    break;
                            }
                        }
                        else
                        {
                            FirebaseCrashlytics.getInstance().log("response isSuccessful false");
                            BackendException backendException = new BackendException(response);
                            backendException.toast(getApplicationContext());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginWithGoogleResponse> call, Throwable t)
                    {
                        dismissProgress();
                        // Unlike the Facebook path, a message is logged before the throwable is
                        // recorded. The user still sees no toast.
                        FirebaseCrashlytics.getInstance().log("Google ile girişte onFailure oldu");
                        FirebaseCrashlytics.getInstance().recordException(t);
                    }
                });


    }

    @Override
    public void onClick(View view)
    {
        // Only the four views registered in onCreate use this listener; any other id falls through
        // and is ignored.
        switch (view.getId())
        {
            case R.id.buttonMail:
                loginWithMail();
                break;
            case R.id.buttonGoogle:
                loginWithGoogle();
                break;
            case R.id.buttonBizimFacebook:
                // Forwards the click to the SDK LoginButton so that its permissions and registered
                // callback apply.
                mFacebookButton.performClick();
                break;
            case R.id.textviewSifremiUnuttum:
                sifremiUnuttumRequest();
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        switch (v.getId())
        {
            case R.id.editTextMail:
                // The ACTION_DOWN check keeps the matching key-up event from sending a second
                // request for the same Enter press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    loginWithMail();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the field still gets its default key
        // handling.
        return false;
    }

    /**
     * There are three outcomes. If the task succeeded and an account exists, the backend login
     * starts. If it succeeded but there is no account, a fixed toast appears. Otherwise a toast
     * includes the task's text.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask)
    {
        Toast toast;
        Log.d(TAG, "handleSignInResult:" + completedTask.isSuccessful());

        if (completedTask.isSuccessful())
        {
            GoogleSignInAccount googleSignInAccount = completedTask.getResult();
            if (googleSignInAccount != null)
            {
                loginWithGoogleTask(googleSignInAccount);
                return;
            }
            FirebaseCrashlytics.getInstance().log("Google ile giriş yapılamadı. Account elde edilemedi.");
            toast = Toast.makeText(getApplicationContext(), "Google ile giriş yapılamadı. Account elde edilemedi.",
                    Toast.LENGTH_LONG);
        }
        else
        {
            FirebaseCrashlytics.getInstance().log("Google ile giriş yapılamadı. Diğer yöntemleri deneyiniz.");
            toast = Toast.makeText(getApplicationContext(), "Google ile giriş yapılamadı. Diğer yöntemleri deneyiniz: " + completedTask.toString(), Toast
                    .LENGTH_LONG);
        }
        // Both branches that don't start a backend login assign toast, so it is always set here.
        toast.show();
    }

    /**
     * Validates the typed address, then asks the backend which step comes next for it.
     */
    private void loginWithMail()
    {
        // Whitespace-only input counts as empty, and the trimmed value is also what gets sent.
        if (mMailAdresiEditText.getText().toString().trim().equals(""))
        {
            Toast.makeText(getApplicationContext(), "Mail adresinizi giriniz.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Global connectivity flag; when it is false, no request is made and no progress dialog
        // appears.
        if (!Variables.isNetworkConnected)
        {
            Toast.makeText(getApplicationContext(), "İnternet bağlantınız olmadığı için işlem " + "gerçekleşmedi.",
                    Toast.LENGTH_LONG).show();
            return;
        }
        // Disabled while the request is in flight and re-enabled in both callbacks, so the button
        // cannot send a second request meanwhile.
        mMailButton.setEnabled(false);
        showProgress("Lütfen bekleyiniz...");
        final LoginActivity loginActivity = this;
        Utils.getRetrofit().mailKontrol(mMailAdresiEditText.getText().toString().trim())
                .enqueue(new Callback<MailKontrolResponse>()
                {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void onResponse(Call<MailKontrolResponse> call, Response<MailKontrolResponse> response)
                    {
                        dismissProgress();
                        mMailButton.setEnabled(true);
                        if (response.isSuccessful())
                        {
                            // On this path next may be "sifresor", which opens SifreSorActivity
                            // under RC_SIFRESOR. It may also be "kisisellestir", which starts
                            // KisisellestirActivity with sifreSor true. There is no "main" case
                            // here.
                            switch (response.body().getNext())
                            {
                                case "sifresor":
                                    Intent intent = new Intent(loginActivity, SifreSorActivity.class);
                                    intent.putExtra("degisken", response.body().getDegisken());
                                    startActivityForResult(intent, RC_SIFRESOR);
                                    break;
                                case "kisisellestir":
                                    startKisisellestirActivity(response.body().getDegisken(), true);
                                    break;
                                default:
                                    break;
                            }
                        }
                        else
                        {
                            new BackendException(response).toast(getApplicationContext());
                        }
                    }

                    @Override
                    public void onFailure(Call<MailKontrolResponse> call, Throwable t)
                    {
                        dismissProgress();
                        mMailButton.setEnabled(true);
                        FirebaseCrashlytics.getInstance().recordException(t);
                    }
                });
    }

    /**
     * The social logins pass false and the mail path passes true as the "sifreSor" extra. The
     * result returns under RC_KISISELLESTIR.
     */
    private void startKisisellestirActivity(Degisken degisken, boolean sifreSorula)
    {
        Intent intent = new Intent(this, KisisellestirActivity.class);
        intent.putExtra("degisken", degisken);
        intent.putExtra("sifreSor", sifreSorula);
        startActivityForResult(intent, RC_KISISELLESTIR);
    }

    /**
     * Builds the forgot-password dialog from item_sifremi_unuttum. The negative button only closes
     * it, and the positive one hands this activity and the dialog's field to
     * ForgotPasswordClickListener.
     */
    public void sifremiUnuttumRequest()
    {
        // The root is null because AlertDialog.Builder attaches the view itself through setView.
        final View view = getLayoutInflater().inflate(R.layout.item_sifremi_unuttum, null);
        final EditText mailEditText = view.findViewById(R.id.edittextSifremiUnuttum);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Şifremi Unuttum");
        builder.setView(view);
        builder.setNegativeButton("Vazgeç", null);
        builder.setPositiveButton("Gönder", new ForgotPasswordClickListener(this, mailEditText));
        builder.create().show();
    }
}
