// Stand-in for Play services' ApiExceptionUtil (not served).
package c.a.n0;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Builds the exception for a failed status.
 */
public class z {

    public static ApiException w(Status status) {
        return new ApiException(status);
    }
}
