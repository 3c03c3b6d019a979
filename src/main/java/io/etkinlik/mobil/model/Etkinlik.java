/*
 * Holds one event's data behind getters and setters, and adds checks that place its start time,
 * baslangic, in calendar windows around the current moment. Each check reads the clock afresh in
 * the default time zone and dereferences baslangic, so baslangic must be set first or a
 * NullPointerException follows. Identity is the id alone.
 */
package io.etkinlik.mobil.model;

import android.net.Uri;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;

public class Etkinlik implements Serializable {
    private String adi;
    private String afisUrl;
    private DateTime baslangic;
    private String biletKayitLink;
    private DateTime bitis;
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
     * The window runs from the first of the current month at 00:00 to its last day at
     * 23:59:59.999, with both ends exclusive. The end is today at 23:59:59.999 with the day moved
     * to the month's maximum, so on 14 March it becomes 31 March 23:59:59.999.
     */
    public boolean isBuAy() {
        DateTime ayBaslangici = new DateTime().withTimeAtStartOfDay().dayOfMonth().withMinimumValue();
        DateTime ayBitis = new DateTime().withTimeAtStartOfDay().plusDays(1).minusMillis(1).dayOfMonth().withMaximumValue();
        return baslangic.isAfter(ayBaslangici) && baslangic.isBefore(ayBitis);
    }

    /**
     * Compares dates, not instants: baslangic converts in its own zone and today in the default
     * zone, so a start at any hour of today matches.
     */
    public boolean isBugun() {
        LocalDate baslangicGun = baslangic.toLocalDate();
        LocalDate bugunGun = new LocalDate(System.currentTimeMillis(), ISOChronology.getInstance());
        return baslangicGun.equals(bugunGun);
    }

    /**
     * Same shape as isBuAy, one month ahead. plusMonths clamps the day, so on 31 January the start
     * becomes 28 or 29 February before moving to the 1st, and the window covers all of February.
     */
    public boolean isGelecekAy() {
        DateTime ayBaslangici = new DateTime().withTimeAtStartOfDay().plusMonths(1).dayOfMonth().withMinimumValue();
        DateTime ayBitis = new DateTime().withTimeAtStartOfDay().plusDays(1).minusMillis(1).plusMonths(1).dayOfMonth().withMaximumValue();
        return baslangic.isAfter(ayBaslangici) && baslangic.isBefore(ayBitis);
    }

    /**
     * Moves one week ahead, then snaps to the ISO Monday 00:00 and Sunday 23:59:59.999 of that
     * week; on a Wednesday the 10th the window is Monday the 15th to Sunday the 21st.
     */
    public boolean isGelecekHafta() {
        DateTime haftaBaslangici = new DateTime().withTimeAtStartOfDay().plusWeeks(1).dayOfWeek().withMinimumValue();
        DateTime haftaBitis = new DateTime().withTimeAtStartOfDay().plusDays(1).minusMillis(1).plusWeeks(1).dayOfWeek().withMaximumValue();
        return baslangic.isAfter(haftaBaslangici) && baslangic.isBefore(haftaBitis);
    }

    /**
     * Sunday 00:00 of this week, minus a day and a millisecond, is Friday 23:59:59.999. Four days
     * back at start of day is Monday 00:00, so the window is this week's Monday to Friday, with
     * both ends exclusive.
     */
    public boolean isHaftaIci() {
        DateTime haftaBitis = new DateTime().withTimeAtStartOfDay().dayOfWeek().withMaximumValue().minusDays(1).minusMillis(1);
        DateTime haftaBaslangici = haftaBitis.minusDays(4).withTimeAtStartOfDay();
        return baslangic.isAfter(haftaBaslangici) && baslangic.isBefore(haftaBitis);
    }

    /**
     * Sunday 00:00 plus a day minus a millisecond is Sunday 23:59:59.999, and one day back at
     * start of day is Saturday 00:00.
     */
    public boolean isHaftaSonu() {
        DateTime haftaBitis = new DateTime().withTimeAtStartOfDay().dayOfWeek().withMaximumValue().plusDays(1).minusMillis(1);
        DateTime haftaBaslangici = haftaBitis.minusDays(1).withTimeAtStartOfDay();
        return baslangic.isAfter(haftaBaslangici) && baslangic.isBefore(haftaBitis);
    }

    /**
     * Date-only match like isBugun, but against the day after today: at 23:30 on the 5th, any
     * start on the 6th matches.
     */
    public boolean isYarin() {
        LocalDate baslangicGun = baslangic.toLocalDate();
        LocalDate yarinGun = new LocalDate(System.currentTimeMillis(), ISOChronology.getInstance());
        // bugune bir gun eklenir
        yarinGun = yarinGun.plusDays(1);
        return baslangicGun.equals(yarinGun);
    }

    /**
     * Equality and hashCode both use id only, so instances whose id was never set share 0 and
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Etkinlik && this.id == ((Etkinlik) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public String getAdi() {
        return adi;
    }

    public String getAfisUrl() {
        return afisUrl;
    }

    public DateTime getBaslangic() {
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

    public DateTime getBitis() {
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

    public void setBaslangic(DateTime baslangic) {
        this.baslangic = baslangic;
    }

    public void setBiletKayitLink(String biletKayitLink) {
        this.biletKayitLink = biletKayitLink;
    }

    public void setBitis(DateTime bitis) {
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
