/*
 * Holds the reply to a mail check: success, code, message, a next value and a Degisken object,
 * with no token fields. The constants name the two next values this class defines, kisisellestir
 * and sifresor, to compare against getNext() with equals.
 */
package io.etkinlik.mobil.response;

import androidx.annotation.Keep;

import io.etkinlik.mobil.model.Degisken;

import java.io.Serializable;

@Keep
public class MailKontrolResponse implements Serializable {
    public static final String NEXT_KISISELLESTIR = "kisisellestir";
    public static final String NEXT_SIFRESOR = "sifresor";
    private boolean success = false;
    private int code = 0;
    private String message;
    private String next;
    private Degisken degisken;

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
}
