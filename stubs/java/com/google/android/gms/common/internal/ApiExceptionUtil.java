// Stand-in for Play services' ApiExceptionUtil (a sign-in service, not rebuilt here).
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Builds the exception for a failed status.
 */
public class ApiExceptionUtil {

    public static ApiException fromStatus(Status status) {
        return new ApiException(status);
    }
}
