// Stand-in for the app's API server: its seed data and in-memory state.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Seed data read from backend/seed.json, and the state one server keeps. Callers synchronize on
 * the instance.
 */
final class Store {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    private static final Locale TR = new Locale("tr", "TR");
    private static final DateTimeFormatter GUN = DateTimeFormatter.ofPattern("d MMMM yyyy EEEE, HH:mm", TR);
    private static final DateTimeFormatter SAAT = DateTimeFormatter.ofPattern("HH:mm", TR);

    /** A city, interest, type or segment. */
    static final class Ad {
        int id;
        String adi;
    }

    /** A seed event; gun is "bugun+N", "hafta+N" (Monday of this week) or "gelecekAy+N" (1st of next month). */
    static final class Etkinlik {
        int id;
        String adi;
        String radi;
        String gun;
        String saat;
        int sure;
        int sehirId;
        int turId;
        int kategoriId;
        boolean ucretli;
        boolean online;
        boolean firsat;
        String biletKayitLink;
        String mekanAdi;
        String mekanAdresi;
        String mekanIlce;
        String icerik;
    }

    /** A user, keyed by mail or by "google:"/"facebook:" and the social id. */
    static final class Kullanici {
        String sifre;
        List<Integer> sehirIds = new ArrayList<>();
        List<Integer> etiketIds = new ArrayList<>();
        List<Integer> segmentIds = new ArrayList<>();
        String dogumTarihi;
        int cinsiyet;
        boolean oneriGenel;
        boolean oneriOzel;
        boolean duyuruBizden;
        Map<Integer, Integer> listem = new LinkedHashMap<>();
        List<String> bildirimTokenleri = new ArrayList<>();
    }

    /** The id/hash pair of a sign-in in progress; only id and hash go out. */
    static class Degisken {
        int id;
        String hash;
        transient String anahtar;
    }

    /** A session token. */
    static final class Token extends Degisken {
        boolean aktif = true;
    }

    List<Ad> sehirler;
    List<Ad> etiketler;
    List<Ad> turler;
    List<Ad> segmentler;
    List<Etkinlik> etkinlikler;
    Map<String, Kullanici> kullanicilar;

    final Map<Integer, Degisken> degiskenler = new HashMap<>();
    final Map<Integer, Token> tokenlar = new HashMap<>();
    final List<String> geriBildirimler = new ArrayList<>();
    final List<Integer> gosterilenler = new ArrayList<>();
    private int sonId;

    static Store yukle(Gson gson) {
        InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, Store.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Degisken yeniDegisken(String anahtar) {
        return yeni(new Degisken(), degiskenler, anahtar);
    }

    Token yeniToken(String anahtar) {
        return yeni(new Token(), tokenlar, anahtar);
    }

    /** Gives d a fresh id and hash for anahtar and keeps it in hedef. */
    private <T extends Degisken> T yeni(T d, Map<Integer, T> hedef, String anahtar) {
        d.id = ++sonId;
        d.hash = UUID.randomUUID().toString().replace("-", "");
        d.anahtar = anahtar;
        hedef.put(d.id, d);
        return d;
    }

    Etkinlik etkinlik(int id) {
        for (Etkinlik e : etkinlikler) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    static Ad bul(List<Ad> liste, int id) {
        for (Ad a : liste) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** The items of a list whose ids are chosen, in list order. */
    static List<Ad> secili(List<Ad> liste, List<Integer> ids) {
        List<Ad> sonuc = new ArrayList<>();
        for (Ad a : liste) {
            if (ids.contains(a.id)) {
                sonuc.add(a);
            }
        }
        return sonuc;
    }

    /** The event's start, counted from today in the JVM default zone. */
    static ZonedDateTime baslangic(Etkinlik e) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate bugun = LocalDate.now(zone);
        String[] kural = e.gun.split("\\+");
        LocalDate baz;
        switch (kural[0]) {
            case "bugun":
                baz = bugun;
                break;
            case "hafta":
                baz = bugun.with(DayOfWeek.MONDAY);
                break;
            case "gelecekAy":
                baz = bugun.plusMonths(1).withDayOfMonth(1);
                break;
            default:
                throw new IllegalStateException("Bilinmeyen gün kuralı: " + e.gun);
        }
        return baz.plusDays(Integer.parseInt(kural[1])).atTime(LocalTime.parse(e.saat)).atZone(zone);
    }

    /**
     * Whether a start falls in a period, by the app's Etkinlik rules (weeks start Monday); an
     * empty code is any time, an unknown one null.
     */
    static Boolean periyotta(ZonedDateTime s, String periyot) {
        LocalDate bugun = LocalDate.now(s.getZone());
        LocalDate pazartesi = bugun.with(DayOfWeek.MONDAY);
        LocalDate ayBasi = bugun.withDayOfMonth(1);
        switch (periyot) {
            case "":
                return true;
            case "BUGUN":
                return s.toLocalDate().equals(bugun);
            case "YARIN":
                return s.toLocalDate().equals(bugun.plusDays(1));
            case "HAFTAICI":
                return arada(s, pazartesi, pazartesi.plusDays(4));
            case "HAFTASONU":
                return arada(s, pazartesi.plusDays(5), pazartesi.plusDays(6));
            case "GELECEKHAFTA":
                return arada(s, pazartesi.plusDays(7), pazartesi.plusDays(13));
            case "BUAY":
                return arada(s, ayBasi, ayBasi.plusMonths(1).minusDays(1));
            case "GELECEKAY":
                return arada(s, ayBasi.plusMonths(1), ayBasi.plusMonths(2).minusDays(1));
            default:
                return null;
        }
    }

    /** Strictly after the first day's start and before the last day's last millisecond, as the app compares. */
    private static boolean arada(ZonedDateTime s, LocalDate ilk, LocalDate son) {
        return s.isAfter(ilk.atStartOfDay(s.getZone()))
                && s.isBefore(son.plusDays(1).atStartOfDay(s.getZone()).minusNanos(1000000));
    }

    /** The event as the app's Etkinlik reads it, for one user, with its poster on this server. */
    Map<String, Object> etkinlikCevabi(Etkinlik e, Kullanici k, String origin) {
        ZonedDateTime bas = baslangic(e);
        ZonedDateTime bit = bas.plusHours(e.sure);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.id);
        m.put("adi", e.adi);
        m.put("afisUrl", origin + "/afis/" + e.id + ".png");
        m.put("baslangic", ISO.format(bas));
        m.put("bitis", ISO.format(bit));
        m.put("biletKayitLink", e.biletKayitLink);
        m.put("icerik", e.icerik);
        m.put("kategori", bul(etiketler, e.kategoriId));
        m.put("tur", bul(turler, e.turId));
        m.put("mekanAdi", e.mekanAdi);
        m.put("mekanAdresi", e.mekanAdresi);
        m.put("mekanIlceSehir", e.mekanIlce + " / " + bul(sehirler, e.sehirId).adi);
        m.put("radi", e.radi);
        m.put("zaman", GUN.format(bas) + " - " + SAAT.format(bit));
        m.put("takipEdiyor", k.listem.containsKey(e.id));
        m.put("ucretli", e.ucretli);
        m.put("online", e.online);
        m.put("firsat", e.firsat);
        return m;
    }
}
