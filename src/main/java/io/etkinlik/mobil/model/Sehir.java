/*
 * City as an id and name pair. The constructor sets both, and getLabel and toString return the
 * name for display.
 */
package io.etkinlik.mobil.model;

import io.etkinlik.mobil.interfaces.IListable;

import java.io.Serializable;

public class Sehir implements IListable, Serializable {
    private int id;
    private String adi;

    public Sehir(int id, String adi) {
        this.id = id;
        this.adi = adi;
    }

    /**
     * Equal when both are Sehir with the same id, whatever their names. hashCode returns that id,
     * so hashed collections agree with equals.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Sehir && this.id == ((Sehir) o).id;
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

    @Override
    public String toString() {
        return adi;
    }
}
