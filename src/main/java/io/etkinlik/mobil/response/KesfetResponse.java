/*
 * Holds a reply with a list of events plus success, code and message. The list starts empty,
 * success starts false and code starts 0 until the setters run. The class is Serializable, so its
 * Etkinlik elements must be serializable too.
 */
package io.etkinlik.mobil.response;

import androidx.annotation.Keep;

import io.etkinlik.mobil.model.Etkinlik;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class KesfetResponse implements Serializable {
    private boolean success = false;
    private int code = 0;
    private String message;
    private List<Etkinlik> etkinlikler = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<Etkinlik> getEtkinlikler() {
        return etkinlikler;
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

    public void setEtkinlikler(List<Etkinlik> etkinlikler) {
        this.etkinlikler = etkinlikler;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
