/*
 * Holds a settings reply: full option lists of cities, interest tags and segments, the subsets
 * marked as selected, and three yes/no preferences. Each option list has a matching secili list
 * with the same element type, and since Sehir, Tag and Segment compare by id, a selected entry can
 * be found in its option list with contains or indexOf.
 */
package io.etkinlik.mobil.response;

import androidx.annotation.Keep;

import io.etkinlik.mobil.model.Segment;
import io.etkinlik.mobil.model.Sehir;
import io.etkinlik.mobil.model.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class PreAyarlarResponse implements Serializable {
    private boolean success = false;
    private int code = 0;
    private String message;
    /**
     * These six lists have no initializer, unlike the lists in the other replies, so each is null
     * until its setter runs. Callers must check for null before iterating or looking up a
     * selection.
     */
    private List<Sehir> sehirler;
    private List<Tag> ilgiAlanlari;
    private List<Segment> segmentler;
    private List<Sehir> seciliSehirler;
    private List<Tag> seciliIlgiAlanlari;
    private List<Segment> seciliSegmentler;
    /**
     * Three preference flags, each false until set, read through isNormalOneri, isOzelOneri and
     * isBizdenHaberler.
     */
    private boolean normalOneri;
    private boolean ozelOneri;
    private boolean bizdenHaberler;

    public int getCode() {
        return code;
    }

    public List<Tag> getIlgiAlanlari() {
        return ilgiAlanlari;
    }

    public String getMessage() {
        return message;
    }

    public List<Tag> getSeciliIlgiAlanlari() {
        return seciliIlgiAlanlari;
    }

    public List<Segment> getSeciliSegmentler() {
        return seciliSegmentler;
    }

    public List<Sehir> getSeciliSehirler() {
        return seciliSehirler;
    }

    public List<Segment> getSegmentler() {
        return segmentler;
    }

    public List<Sehir> getSehirler() {
        return sehirler;
    }

    public boolean isBizdenHaberler() {
        return bizdenHaberler;
    }

    public boolean isNormalOneri() {
        return normalOneri;
    }

    public boolean isOzelOneri() {
        return ozelOneri;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBizdenHaberler(boolean bizdenHaberler) {
        this.bizdenHaberler = bizdenHaberler;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIlgiAlanlari(List<Tag> ilgiAlanlari) {
        this.ilgiAlanlari = ilgiAlanlari;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNormalOneri(boolean normalOneri) {
        this.normalOneri = normalOneri;
    }

    public void setOzelOneri(boolean ozelOneri) {
        this.ozelOneri = ozelOneri;
    }

    public void setSeciliIlgiAlanlari(List<Tag> seciliIlgiAlanlari) {
        this.seciliIlgiAlanlari = seciliIlgiAlanlari;
    }

    public void setSeciliSegmentler(List<Segment> seciliSegmentler) {
        this.seciliSegmentler = seciliSegmentler;
    }

    public void setSeciliSehirler(List<Sehir> seciliSehirler) {
        this.seciliSehirler = seciliSehirler;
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
