/*
 * Contract for types that supply a text label through getLabel().
 */
package io.etkinlik.mobil.interfaces;

public interface IListable {
    String getLabel();
}
