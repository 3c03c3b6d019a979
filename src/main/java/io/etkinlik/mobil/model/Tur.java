/*
 * Event type as an id and name pair; getLabel returns the name. There is no toString override, so
 * string conversion falls back to Object's default form.
 */
package io.etkinlik.mobil.model;

import io.etkinlik.mobil.interfaces.IListable;

import java.io.Serializable;

public class Tur implements IListable, Serializable {
    private int id;
    private String adi;

    /**
     * Equality and hash use id only.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Tur && this.id == ((Tur) o).id;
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

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public void setId(int id) {
        this.id = id;
    }
}
