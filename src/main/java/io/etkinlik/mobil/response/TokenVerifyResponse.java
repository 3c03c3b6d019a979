/*
 * Holds the status fields and a token id and hash pair, each with a getter and setter.
 */
package io.etkinlik.mobil.response;

import androidx.annotation.Keep;

/**
 * Answer to verify-token with the token pair to keep.
 */
@Keep
public class TokenVerifyResponse {
    private boolean success = false;
    private int code = 0;
    private String message;
    private String tokenHash;
    /**
     * tokenId is 0 until set. MySecureConfig reads an id of 0 or less as no stored login, so
     * saving an unset pair would look like being logged out.
     */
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
