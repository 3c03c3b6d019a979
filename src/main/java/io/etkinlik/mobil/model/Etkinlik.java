package io.etkinlik.mobil.model;

import android.net.Uri;

import java.io.Serializable;

import l.a.a.b;
import l.a.a.m_2;
import l.a.a.w.t;

/**
 * An event record. Only id decides equality, so two copies of one event with different field
 * values still match in list lookups.
 */
public class Etkinlik implements Serializable {
    private String adi;
    private String afisUrl;
    private b baslangic;
    private String biletKayitLink;
    private b bitis;
    private String icerik;
    private int id;
    private Tag kategori;
    private String mekanAdi;
    private String mekanAdresi;
    private String mekanIlceSehir;
    private String radi;
    private Tur tur;
    private String zaman;
    private boolean takipEdiyor;
    private boolean ucretli;

    private boolean online;
    private boolean firsat;



    /**
     * Each date check rebuilds its bounds from the current clock on every call, so the same event
     * can give a different answer later. baslangic must be set first; a null start throws
     * NullPointerException.
     */
    public boolean isBuAy() {
        b ayBaslangici = new b().I().w().i();
        b ayBitis = new b().I().D(1).B(1).w().h();
        return baslangic.i(ayBaslangici) && baslangic.l(ayBitis);
    }

    /**
     * Compares against a value built from System.currentTimeMillis() at call time, so the answer
     * follows the device clock.
     */
    public boolean isBugun() {
        m_2 baslangicGun = baslangic.G();
        m_2 bugunGun = new m_2(System.currentTimeMillis(), t.R());
        return baslangicGun.equals(bugunGun);
    }

    public boolean isGelecekAy() {
        b ayBaslangici = new b().I().E(1).w().i();
        b ayBitis = new b().I().D(1).B(1).E(1).w().h();
        return baslangic.i(ayBaslangici) && baslangic.l(ayBitis);
    }

    public boolean isGelecekHafta() {
        b haftaBaslangici = new b().I().F(1).z().i();
        b haftaBitis = new b().I().D(1).B(1).F(1).z().h();
        return baslangic.i(haftaBaslangici) && baslangic.l(haftaBitis);
    }

    public boolean isHaftaIci() {
        // The end bound is built first because the start on the next line is derived from it.
        // Changing this chain moves both bounds.
        b haftaBitis = new b().I().z().h().A(1).B(1);
        b haftaBaslangici = haftaBitis.A(4).I();
        return baslangic.i(haftaBaslangici) && baslangic.l(haftaBitis);
    }

    public boolean isHaftaSonu() {
        // As in isHaftaIci, the start comes from this end bound, so the two lines must stay in
        // this order.
        b haftaBitis = new b().I().z().h().D(1).B(1);
        b haftaBaslangici = haftaBitis.A(1).I();
        return baslangic.i(haftaBaslangici) && baslangic.l(haftaBitis);
    }

    /**
     * Starts from the same clock value as isBugun, then shifts it as the comment below says.
     * baslangic must be non-null.
     */
    public boolean isYarin() {
        m_2 baslangicGun = baslangic.G();
        m_2 yarinGun = new m_2(System.currentTimeMillis(), t.R());
        // bugune bir gun eklenir, gun basina yuvarlanir
        long eklenmis = yarinGun.n.h().f(yarinGun.m, 1);
        long yuvarlanmis = yarinGun.n.e().y(eklenmis);
        // A new value is built only when the shifted value differs. Otherwise the unshifted value
        // is compared.
        if (yuvarlanmis != yarinGun.m) {
            yarinGun = new m_2(yuvarlanmis, yarinGun.n);
        }
        return baslangicGun.equals(yarinGun);
    }

    @Override
    public boolean equals(Object o) {
        // An unset id is 0, so two events that were never given an id compare equal.
        return o instanceof Etkinlik && this.id == ((Etkinlik) o).id;
    }

    public String getAdi() {
        return adi;
    }

    public String getAfisUrl() {
        return afisUrl;
    }

    public b getBaslangic() {
        return baslangic;
    }

    public String getBiletKayitLink() {
        return biletKayitLink;
    }

    public Uri getBiletKayitLinkUri() {
        String url = getBiletKayitLink();

        if(!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        return Uri.parse(url);
    }

    public b getBitis() {
        return bitis;
    }

    public String getIcerik() {
        return icerik;
    }

    public int getId() {
        return id;
    }

    public Tag getKategori() {
        return kategori;
    }

    public String getMekanAdi() {
        return mekanAdi;
    }

    public String getMekanAdresi() {
        return mekanAdresi;
    }

    public String getMekanIlceSehir() {
        return mekanIlceSehir;
    }

    public String getRadi() {
        return radi;
    }

    public Tur getTur() {
        return tur;
    }

    public String getZaman() {
        return zaman;
    }

    public boolean isFirsat() {
        return firsat;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isTakipEdiyor() {
        return takipEdiyor;
    }

    public boolean isUcretli() {
        return ucretli;
    }



    public void setFirsat(boolean firsat) {
        this.firsat = firsat;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public void setAfisUrl(String afisUrl) {
        this.afisUrl = afisUrl;
    }

    public void setBaslangic(b baslangic) {
        this.baslangic = baslangic;
    }

    public void setBiletKayitLink(String biletKayitLink) {
        this.biletKayitLink = biletKayitLink;
    }

    public void setBitis(b bitis) {
        this.bitis = bitis;
    }

    public void setIcerik(String icerik) {
        this.icerik = icerik;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKategori(Tag kategori) {
        this.kategori = kategori;
    }

    public void setMekanAdi(String mekanAdi) {
        this.mekanAdi = mekanAdi;
    }

    public void setMekanAdresi(String mekanAdresi) {
        this.mekanAdresi = mekanAdresi;
    }

    public void setMekanIlceSehir(String mekanIlceSehir) {
        this.mekanIlceSehir = mekanIlceSehir;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setRadi(String radi) {
        this.radi = radi;
    }

    public void setTakipEdiyor(boolean takipEdiyor) {
        this.takipEdiyor = takipEdiyor;
    }

    public void setTur(Tur tur) {
        this.tur = tur;
    }

    public void setUcretli(boolean ucretli) {
        this.ucretli = ucretli;
    }

    public void setZaman(String zaman) {
        this.zaman = zaman;
    }
}
