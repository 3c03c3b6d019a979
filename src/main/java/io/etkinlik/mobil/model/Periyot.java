/*
 * Immutable pair of a display name and a code; getLabel returns the name.
 */
package io.etkinlik.mobil.model;

import io.etkinlik.mobil.interfaces.IListable;

public class Periyot implements IListable {
    private String adi;
    private String kodu;

    public Periyot(String adi, String kodu) {
        this.adi = adi;
        this.kodu = kodu;
    }

    /**
     * Equality and hash follow kodu only, and a null kodu makes both throw NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Periyot && this.kodu.equals(((Periyot) o).kodu);
    }

    @Override
    public int hashCode() {
        return kodu.hashCode();
    }

    public String getKodu() {
        return kodu;
    }

    @Override
    public String getLabel() {
        return adi;
    }
}
