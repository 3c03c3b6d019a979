// Stand-in for Play services' GoogleApiAvailability (not served): the services are taken as present.
package c.d.a.c.d;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;

/**
 * Play services availability.
 */
public class e_2 {

    /** The instance. */
    public static final e_2 d = new e_2();

    /** Always ConnectionResult.SUCCESS. */
    public int d(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** A dialog saying the services are unavailable. */
    public Dialog c(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play Hizmetleri kullanılamıyor.")
                .setOnCancelListener(cancelListener)
                .create();
    }
}
