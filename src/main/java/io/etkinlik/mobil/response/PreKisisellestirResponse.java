/*
 * Carries three lists of choices, cities, tags and segments, beside the usual status fields. Each
 * list has a getter and a setter.
 */
package io.etkinlik.mobil.response;

import androidx.annotation.Keep;

import io.etkinlik.mobil.model.Segment;
import io.etkinlik.mobil.model.Sehir;
import io.etkinlik.mobil.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices for the personalisation cards. Lists start empty, so a body without them yields
 * empty lists rather than null.
 */
@Keep
public class PreKisisellestirResponse {
    private boolean success = false;
    private int code = 0;
    private String message;
    /**
     * Each setter replaces a list outright and will store a null it is given, so the empty-list
     * default holds only until a setter is called.
     */
    private List<Sehir> sehirler = new ArrayList<>();
    private List<Tag> etiketler = new ArrayList<>();
    private List<Segment> segmentler = new ArrayList<>();

    public int getCode() {
        return code;
    }

    /**
     * The getters return the stored list itself, so a caller that adds or removes items changes
     * this response's contents too.
     */
    public List<Tag> getEtiketler() {
        return etiketler;
    }

    public String getMessage() {
        return message;
    }

    public List<Segment> getSegmentler() {
        return segmentler;
    }

    public List<Sehir> getSehirler() {
        return sehirler;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEtiketler(List<Tag> etiketler) {
        this.etiketler = etiketler;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSegmentler(List<Segment> segmentler) {
        this.segmentler = segmentler;
    }

    public void setSehirler(List<Sehir> sehirler) {
        this.sehirler = sehirler;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
