package io.etkinlik.mobil.response;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Answer to sifre-sor with the token pair to store. Serializable because it is handed back to the caller in an Intent.
 */
@Keep
public class SifreSorResponse implements Serializable {
    private boolean success = false;
    private int code = 0;
    private String message;
    private String tokenHash;
    private int tokenId;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTokenHash() {
        return tokenHash;
    }

    public int getTokenId() {
        return tokenId;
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

    public void setTokenHash(String tokenHash) {
        this.tokenHash = tokenHash;
    }

    public void setTokenId(int tokenId) {
        this.tokenId = tokenId;
    }
}
