/*
 * Holds the reply for the main page: a success flag, a numeric code, a message and three event
 * lists. Until they are set, success is false, code is 0 and each list is empty rather than null,
 * so callers can iterate any list before its setter runs.
 */
package io.etkinlik.mobil.response;

import androidx.annotation.Keep;

import io.etkinlik.mobil.model.Etkinlik;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AnaSayfaResponse {
    private boolean success = false;
    private int code = 0;
    private String message;
    private List<Etkinlik> kesfet = new ArrayList<>();
    private List<Etkinlik> listem = new ArrayList<>();
    private List<Etkinlik> onerilenler = new ArrayList<>();

    public List<Etkinlik> getKesfet() {
        return kesfet;
    }

    public List<Etkinlik> getListem() {
        return listem;
    }

    public List<Etkinlik> getOnerilenler() {
        return onerilenler;
    }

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

    public void setKesfet(List<Etkinlik> kesfet) {
        this.kesfet = kesfet;
    }

    public void setListem(List<Etkinlik> listem) {
        this.listem = listem;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnerilenler(List<Etkinlik> onerilenler) {
        this.onerilenler = onerilenler;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
