/*
 * Collects filter choices for an event listing: cities, interest tags, event types, a period and a
 * free-only flag. The three lists start empty rather than null, periyot starts null and
 * sadeceUcretsiz starts false. Each setter stores the list it is given, not a copy, so later
 * changes to that list show through the getters.
 */
package io.etkinlik.mobil.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainKesfetFiltreForm implements Serializable {
    private List<Sehir> sehirler = new ArrayList<>();
    private Periyot periyot;
    private List<Tag> ilgiAlanlari = new ArrayList<>();
    private List<Tur> turler = new ArrayList<>();
    private boolean sadeceUcretsiz = false;

    public List<Tag> getIlgiAlanlari() {
        return ilgiAlanlari;
    }

    public Periyot getPeriyot() {
        return periyot;
    }

    public List<Sehir> getSehirler() {
        return sehirler;
    }

    public List<Tur> getTurler() {
        return turler;
    }

    public boolean isSadeceUcretsiz() {
        return sadeceUcretsiz;
    }

    public void setIlgiAlanlari(List<Tag> ilgiAlanlari) {
        this.ilgiAlanlari = ilgiAlanlari;
    }

    public void setPeriyot(Periyot periyot) {
        this.periyot = periyot;
    }

    public void setSadeceUcretsiz(boolean sadeceUcretsiz) {
        this.sadeceUcretsiz = sadeceUcretsiz;
    }

    public void setSehirler(List<Sehir> sehirler) {
        this.sehirler = sehirler;
    }

    public void setTurler(List<Tur> turler) {
        this.turler = turler;
    }
}
