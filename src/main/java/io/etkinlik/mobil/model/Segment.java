/*
 * Id and name pair for list display; getLabel and toString both return the name, so either can be
 * used as the visible text.
 */
package io.etkinlik.mobil.model;

import io.etkinlik.mobil.interfaces.IListable;

import java.io.Serializable;

public class Segment implements IListable, Serializable {
    private String adi;
    private int id;

    /**
     * Equality and hash rest on id alone, so two segments with the same id but different names are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Segment && this.id == ((Segment) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public String getAdi() {
        return adi;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return getAdi();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    @Override
    public String toString() {
        return adi;
    }
}
