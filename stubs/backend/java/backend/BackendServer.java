// Stand-in for the app's API server: answers every endpoint of IEtkinlikService over HTTP.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * HTTP server on 127.0.0.1 that answers the app's API under /mobile-app/v3/ (POST, arguments in
 * the query string and path) from seed data and in-memory state, and serves a placeholder poster
 * under /afis/.
 */
public final class BackendServer {
    private static final String API = "/mobile-app/v3/";
    private static final String OTURUM_BITTI = "Oturumunuz sona erdi. Lütfen tekrar giriş yapınız.";
    private static final Locale TR = new Locale("tr", "TR");

    /** An error answer: a status and the Turkish message the app shows. */
    private static final class Hata extends RuntimeException {
        final int durum;

        Hata(int durum, String mesaj) {
            super(mesaj);
            this.durum = durum;
        }
    }

    private final Gson gson = new Gson();
    private final Store store = Store.yukle(gson);
    private final byte[] afis;
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/afis.png")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            afis = out.toByteArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's Retrofit takes, ending in a slash. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + API;
    }

    public void stop() {
        server.stop(0);
    }

    /** Feedback texts received, in order. */
    public List<String> getGeriBildirimler() {
        synchronized (store) {
            return new ArrayList<>(store.geriBildirimler);
        }
    }

    /** Ids of the events whose detail was reported shown, in order. */
    public List<Integer> getGosterilenEtkinlikler() {
        synchronized (store) {
            return new ArrayList<>(store.gosterilenler);
        }
    }

    /** Push tokens of a user (its mail, or "google:"/"facebook:" and the id); empty if unknown. */
    public List<String> getBildirimTokenleri(String kullanici) {
        synchronized (store) {
            Store.Kullanici k = store.kullanicilar.get(kullanici);
            return k == null ? new ArrayList<>() : new ArrayList<>(k.bildirimTokenleri);
        }
    }

    /** Bookmarks of a user: event id to reminder days; empty if unknown. */
    public Map<Integer, Integer> getListem(String kullanici) {
        synchronized (store) {
            Store.Kullanici k = store.kullanicilar.get(kullanici);
            return k == null ? new LinkedHashMap<>() : new LinkedHashMap<>(k.listem);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int durum = 200;
        Object cevap;
        try {
            String yol = ex.getRequestURI().getPath();
            if (yol.startsWith("/afis/")) {
                yaz(ex, 200, "image/png", afis);
                return;
            }
            if (!yol.startsWith(API)) {
                throw new Hata(404, "İstenen adres bulunamadı.");
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new Hata(405, "Bu istek POST ile yapılmalıdır.");
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String origin = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            synchronized (store) {
                String[] parcalar = yol.substring(API.length()).split("/");
                cevap = cevapla(parcalar, sorgu(ex.getRequestURI().getRawQuery()), origin);
            }
        } catch (Hata h) {
            durum = h.durum;
            cevap = hata(h.getMessage());
        } catch (NumberFormatException | JsonParseException e) {
            durum = 400;
            cevap = hata("Geçersiz istek.");
        } catch (RuntimeException e) {
            durum = 500;
            cevap = hata("Sunucu hatası: " + e);
        }
        yaz(ex, durum, "application/json; charset=utf-8", gson.toJson(cevap).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> cevapla(String[] yol, Map<String, String> q, String origin) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("success", true);
        c.put("code", 200);
        Store.Kullanici k;
        switch (yol[0]) {
            case "mail-kontrol": {
                String mail = q.getOrDefault("mail", "").trim().toLowerCase(Locale.ROOT);
                c.put("next", store.kullanicilar.containsKey(mail) ? "sifresor" : "kisisellestir");
                c.put("degisken", store.yeniDegisken(mail));
                return c;
            }
            case "sifre-sor": {
                Store.Degisken d = degisken(q);
                k = store.kullanicilar.get(d.anahtar);
                if (k == null || k.sifre == null || !k.sifre.equals(q.get("sifre"))) {
                    throw new Hata(400, "Şifre hatalı.");
                }
                return tokenli(c, d.anahtar);
            }
            case "pre-kisisellestir":
                degisken(q);
                c.put("sehirler", store.sehirler);
                c.put("etiketler", store.etiketler);
                c.put("segmentler", store.segmentler);
                return c;
            case "post-kisisellestir": {
                Store.Degisken d = degisken(q);
                k = store.kullanicilar.computeIfAbsent(d.anahtar, a -> new Store.Kullanici());
                k.sehirIds = idler(q.get("sehirIds"));
                k.etiketIds = idler(q.get("etiketIds"));
                k.segmentIds = idler(q.get("segmentIds"));
                k.dogumTarihi = q.get("dogumTarihi");
                k.cinsiyet = sayi(q, "cinsiyet");
                String sifre = q.get("sifreEditText");
                if (sifre != null && !sifre.isEmpty()) {
                    k.sifre = sifre;
                }
                k.oneriGenel = sayi(q, "oneriGenel") == 1;
                k.oneriOzel = sayi(q, "oneriOzel") == 1;
                k.duyuruBizden = sayi(q, "duyuruBizden") == 1;
                return tokenli(c, d.anahtar);
            }
            case "login-with-google":
                return sosyal(c, "google", q.get("userId"), "Google ile giriş yapılamadı.");
            case "login-with-facebook":
                return sosyal(c, "facebook", q.get("userId"), "Facebook ile giriş yapılamadı.");
            case "verify-token": {
                Store.Token t = token(q);
                c.put("tokenId", t.id);
                c.put("tokenHash", t.hash);
                return c;
            }
            case "cikis":
                token(q).aktif = false;
                return c;
            case "sifremi-unuttum":
                if (!store.kullanicilar.containsKey(q.getOrDefault("mail", "").trim().toLowerCase(Locale.ROOT))) {
                    throw new Hata(404, "Bu mail adresi ile kayıtlı kullanıcı bulunamadı.");
                }
                return c;
            case "ana-sayfa": {
                Store.Kullanici u = kullanici(q);
                c.put("kesfet", liste(u, origin, e -> u.sehirIds.contains(e.sehirId)));
                c.put("onerilenler", liste(u, origin, e -> u.etiketIds.contains(e.kategoriId)));
                c.put("listem", liste(u, origin, e -> u.listem.containsKey(e.id)));
                return c;
            }
            case "pre-kesfet-filtre":
                token(q);
                c.put("sehirler", store.sehirler);
                c.put("turler", store.turler);
                c.put("kategoriler", store.etiketler);
                return c;
            case "kesfet": {
                k = kullanici(q);
                List<Integer> sehirIds = idler(q.get("sehirIds"));
                List<Integer> turIds = idler(q.get("turIds"));
                List<Integer> kategoriIds = idler(q.get("kategoriIds"));
                String periyot = q.getOrDefault("periyot", "");
                if (Store.periyotta(ZonedDateTime.now(), periyot) == null) {
                    throw new Hata(400, "Geçersiz periyot.");
                }
                boolean ucretsiz = sayi(q, "ucret") == 0;
                c.put("etkinlikler", liste(k, origin, e -> (sehirIds.isEmpty() || sehirIds.contains(e.sehirId))
                        && (turIds.isEmpty() || turIds.contains(e.turId))
                        && (kategoriIds.isEmpty() || kategoriIds.contains(e.kategoriId))
                        && Store.periyotta(Store.baslangic(e), periyot)
                        && !(ucretsiz && e.ucretli)));
                return c;
            }
            case "etkinlik-arama": {
                k = kullanici(q);
                String aranan = q.getOrDefault("aranan", "").trim().toLowerCase(TR);
                c.put("etkinlikler", liste(k, origin, e -> e.adi.toLowerCase(TR).contains(aranan)
                        || e.icerik.replaceAll("<[^>]*>", " ").toLowerCase(TR).contains(aranan)));
                return c;
            }
            case "listeme-ekle-cikar": {
                k = kullanici(q);
                int id = etkinlikId(yol);
                if (Integer.parseInt(yol[2]) == 1) {
                    k.listem.put(id, Integer.parseInt(yol[3]));
                } else {
                    k.listem.remove(id);
                }
                return c;
            }
            case "etkinlik-detay-gosterildi":
                token(q);
                store.gosterilenler.add(etkinlikId(yol));
                return c;
            case "post-geri-bildirim":
                token(q);
                store.geriBildirimler.add(q.getOrDefault("mesaj", ""));
                return c;
            case "bildirim-token-kaydet": {
                k = kullanici(q);
                String pushToken = q.getOrDefault("token", "");
                if (!k.bildirimTokenleri.contains(pushToken)) {
                    k.bildirimTokenleri.add(pushToken);
                }
                return c;
            }
            case "pre-ayarlar":
                k = kullanici(q);
                c.put("sehirler", store.sehirler);
                c.put("ilgiAlanlari", store.etiketler);
                c.put("segmentler", store.segmentler);
                c.put("seciliSehirler", Store.secili(store.sehirler, k.sehirIds));
                c.put("seciliIlgiAlanlari", Store.secili(store.etiketler, k.etiketIds));
                c.put("seciliSegmentler", Store.secili(store.segmentler, k.segmentIds));
                c.put("normalOneri", k.oneriGenel);
                c.put("ozelOneri", k.oneriOzel);
                c.put("bizdenHaberler", k.duyuruBizden);
                return c;
            case "post-ayarlar":
                k = kullanici(q);
                k.sehirIds = idler(q.get("sehirIds"));
                k.etiketIds = idler(q.get("ilgiAlanIds"));
                k.segmentIds = idler(q.get("segmentIds"));
                k.oneriGenel = sayi(q, "oneriGenel") == 1;
                k.oneriOzel = sayi(q, "oneriOzel") == 1;
                k.duyuruBizden = sayi(q, "duyuruBizden") == 1;
                return c;
            default:
                throw new Hata(404, "İstenen adres bulunamadı.");
        }
    }

    /** Google or Facebook sign-in stand-in: a known id gets a token, a new one a degisken. */
    private Map<String, Object> sosyal(Map<String, Object> c, String servis, String userId, String hataMesaji) {
        if (userId == null || userId.isEmpty()) {
            throw new Hata(400, hataMesaji);
        }
        String anahtar = servis + ":" + userId;
        if (store.kullanicilar.containsKey(anahtar)) {
            return tokenli(c, anahtar);
        }
        c.put("next", "kisisellestir");
        c.put("degisken", store.yeniDegisken(anahtar));
        return c;
    }

    /** Answers "main" with a fresh token pair for the user. */
    private Map<String, Object> tokenli(Map<String, Object> c, String anahtar) {
        Store.Token t = store.yeniToken(anahtar);
        c.put("next", "main");
        c.put("tokenId", t.id);
        c.put("tokenHash", t.hash);
        return c;
    }

    private Store.Degisken degisken(Map<String, String> q) {
        Store.Degisken d = store.degiskenler.get(sayi(q, "degiskenId"));
        if (d == null || !d.hash.equals(q.get("degiskenHash"))) {
            throw new Hata(401, OTURUM_BITTI);
        }
        return d;
    }

    private Store.Token token(Map<String, String> q) {
        Store.Token t = store.tokenlar.get(sayi(q, "tokenId"));
        if (t == null || !t.aktif || !t.hash.equals(q.get("tokenHash"))) {
            throw new Hata(401, OTURUM_BITTI);
        }
        return t;
    }

    private Store.Kullanici kullanici(Map<String, String> q) {
        return store.kullanicilar.get(token(q).anahtar);
    }

    private int etkinlikId(String[] yol) {
        int id = Integer.parseInt(yol[1]);
        if (store.etkinlik(id) == null) {
            throw new Hata(404, "Etkinlik bulunamadı.");
        }
        return id;
    }

    /** The events that meet a condition, by start, as the user sees them. */
    private List<Map<String, Object>> liste(Store.Kullanici k, String origin, Predicate<Store.Etkinlik> kosul) {
        List<Store.Etkinlik> secilen = new ArrayList<>();
        for (Store.Etkinlik e : store.etkinlikler) {
            if (kosul.test(e)) {
                secilen.add(e);
            }
        }
        secilen.sort(Comparator.comparing(Store::baslangic));
        List<Map<String, Object>> sonuc = new ArrayList<>();
        for (Store.Etkinlik e : secilen) {
            sonuc.add(store.etkinlikCevabi(e, k, origin));
        }
        return sonuc;
    }

    /** A JSON id array such as [1,3]; missing or empty text is an empty list. */
    private List<Integer> idler(String json) {
        Integer[] ids = json == null || json.isEmpty() ? null : gson.fromJson(json, Integer[].class);
        return ids == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids));
    }

    private static int sayi(Map<String, String> q, String ad) {
        String deger = q.get(ad);
        return deger == null || deger.isEmpty() ? 0 : Integer.parseInt(deger);
    }

    private static Map<String, String> sorgu(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        try {
            for (String parca : raw.split("&")) {
                int i = parca.indexOf('=');
                String ad = i < 0 ? parca : parca.substring(0, i);
                String deger = i < 0 ? "" : parca.substring(i + 1);
                q.put(URLDecoder.decode(ad, "UTF-8"), URLDecoder.decode(deger, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return q;
    }

    private static Map<String, Object> hata(String mesaj) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("message", mesaj);
        return m;
    }

    private static void yaz(HttpExchange ex, int durum, String tur, byte[] govde) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tur);
        ex.sendResponseHeaders(durum, govde.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(govde);
        }
    }

    /** Starts the server on the port in args[0] (default 8080) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.getBaseUrl());
    }
}
