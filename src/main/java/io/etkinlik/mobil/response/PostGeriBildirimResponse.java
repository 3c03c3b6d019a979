/*
 * A Keep-annotated holder for the status fields of one API answer, with one getter and setter per
 * field.
 */
package io.etkinlik.mobil.response;

import androidx.annotation.Keep;

/**
 * Answer to post-geri-bildirim. Callers only check the HTTP status.
 */
@Keep
public class PostGeriBildirimResponse {
    /**
     * success starts false and code 0, so an instance that is never filled in reads as a failure
     * with code 0.
     */
    private boolean success = false;
    private int code = 0;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
