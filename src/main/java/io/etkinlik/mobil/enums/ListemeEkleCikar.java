/*
 * Two int action codes, 0 and 1, named ACTION_LISTEMDEN_CIKAR and ACTION_LISTEME_EKLE.
 */
package io.etkinlik.mobil.enums;

public class ListemeEkleCikar {
    public static final int ACTION_LISTEMDEN_CIKAR = 0;
    public static final int ACTION_LISTEME_EKLE = 1;
}
