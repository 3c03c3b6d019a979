/*
 * Holds the reply to posting personalisation data: success, code, message, a next value and a
 * token id and hash pair. The single constant main is the only next value this class names.
 * success starts false, tokenId 0 and tokenHash null until set.
 */
package io.etkinlik.mobil.response;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PostKisisellestirResponse implements Serializable {
    public static final String NEXT_MAIN = "main";
    private boolean success = false;
    private int code = 0;
    private String message;
    private String next;
    private String tokenHash;
    private int tokenId;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getNext() {
        return next;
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

    public void setNext(String next) {
        this.next = next;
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
