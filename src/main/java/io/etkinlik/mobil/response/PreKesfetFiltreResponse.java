/*
 * Holds a reply with the options for an event filter: cities, event types and category tags, along
 * with success, code and message. Each list starts empty rather than null. The element types are
 * Sehir, Tur and Tag, the same types MainKesfetFiltreForm holds in its lists.
 */
package io.etkinlik.mobil.response;

import androidx.annotation.Keep;

import io.etkinlik.mobil.model.Sehir;
import io.etkinlik.mobil.model.Tag;
import io.etkinlik.mobil.model.Tur;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PreKesfetFiltreResponse {
    private boolean success = false;
    private int code = 0;
    private String message;
    private List<Sehir> sehirler = new ArrayList<>();
    private List<Tur> turler = new ArrayList<>();
    private List<Tag> kategoriler = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<Tag> getKategoriler() {
        return kategoriler;
    }

    public String getMessage() {
        return message;
    }

    public List<Sehir> getSehirler() {
        return sehirler;
    }

    public List<Tur> getTurler() {
        return turler;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setKategoriler(List<Tag> kategoriler) {
        this.kategoriler = kategoriler;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSehirler(List<Sehir> sehirler) {
        this.sehirler = sehirler;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTurler(List<Tur> turler) {
        this.turler = turler;
    }
}
