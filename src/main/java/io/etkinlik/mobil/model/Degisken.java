package io.etkinlik.mobil.model;

import java.io.Serializable;

/**
 * The id and hash the server hands out for a sign-in in progress, sent back with the next step.
 */
public class Degisken implements Serializable {
    private int id;
    private String hash;

    public String getHash() {
        return hash;
    }

    public int getId() {
        return id;
    }
}
