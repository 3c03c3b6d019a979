// Stand-in for Google sign-in's GoogleSignInResult (not served).
package c.d.a.c.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * A Google sign-in's status and, on success, its account.
 */
public class b {

    /** The status. */
    public final Status m;
    /** The account, or null. */
    public final GoogleSignInAccount n;

    public b(GoogleSignInAccount account, Status status) {
        this.n = account;
        this.m = status;
    }
}
