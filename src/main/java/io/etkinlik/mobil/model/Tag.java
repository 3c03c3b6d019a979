/*
 * Interest or category tag as an id and name pair; getLabel and toString return the name.
 */
package io.etkinlik.mobil.model;

import io.etkinlik.mobil.interfaces.IListable;

import java.io.Serializable;

public class Tag implements IListable, Serializable {
    private String adi;
    private int id;

    /**
     * Equality and hash use id only, so a tag compares equal to another with the same id
     * regardless of name.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Tag && this.id == ((Tag) o).id;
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
