/*
 * Positive-button handler for the forgot-password dialog that shows a wait message and queues a
 * password reset request for the typed email.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import io.etkinlik.mobil.LoginActivity;
import io.etkinlik.mobil.SifremiUnuttumCallback;
import io.etkinlik.mobil.lib.Utils;

public final class ForgotPasswordClickListener implements DialogInterface.OnClickListener {

    public final LoginActivity loginActivity;
    public final EditText emailField;

    public ForgotPasswordClickListener(LoginActivity loginActivity, EditText emailField) {
        this.loginActivity = loginActivity;
        this.emailField = emailField;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The progress display is raised before the call is queued, and nothing here hides it; the
        // activity is handed to the callback.
        loginActivity.showProgress("Lütfen bekleyiniz...");
        // enqueue runs the request asynchronously, and the text is sent as typed, without trimming
        // or checking.
        Utils.getRetrofit().sifremiUnuttumRequest(emailField.getText()).enqueue(new SifremiUnuttumCallback(loginActivity));
    }
}
