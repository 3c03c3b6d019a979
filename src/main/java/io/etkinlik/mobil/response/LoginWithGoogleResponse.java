/*
 * Holds the reply to a Google sign-in, with the same shape as the Facebook reply: success, code,
 * message, next, a token id and hash pair, and a Degisken object. The constants name the two next
 * values this class defines, kisisellestir and main. tokenId starts at 0 and tokenHash at null.
 */
package io.etkinlik.mobil.response;

import androidx.annotation.Keep;

import io.etkinlik.mobil.model.Degisken;

import java.io.Serializable;

@Keep
public class LoginWithGoogleResponse implements Serializable {
    public static final String NEXT_KISISELLESTIR = "kisisellestir";
    public static final String NEXT_MAIN = "main";
    private boolean success = false;
    private int code = 0;
    private String message;
    private String next;
    private int tokenId;
    private Degisken degisken;
    private String tokenHash;
    private int degiskenId;
    private String degiskenHash;

    public int getCode() {
        return code;
    }

    public Degisken getDegisken() {
        return degisken;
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

    public void setDegisken(Degisken degisken) {
        this.degisken = degisken;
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
