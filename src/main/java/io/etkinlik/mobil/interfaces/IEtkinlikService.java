/*
 * Declares the backend endpoints for Retrofit, which turns each method into a POST relative to the
 * base URL set in Utils.getRetrofit(). Every argument travels as a query parameter or a path
 * segment, and no method sends a request body. Gson decodes each response into the declared
 * response type. Most endpoints carry tokenId and tokenHash. The pre-kisisellestir,
 * post-kisisellestir and sifre-sor endpoints send the same values under the names degiskenId and
 * degiskenHash. The login, mail-kontrol and sifremi-unuttum calls send no credentials at all.
 */
package io.etkinlik.mobil.interfaces;

import android.text.Editable;

import androidx.annotation.Keep;

import io.etkinlik.mobil.response.AnaSayfaResponse;
import io.etkinlik.mobil.response.AramaResponse;
import io.etkinlik.mobil.response.BildirimTokenKaydetResponse;
import io.etkinlik.mobil.response.CikisResponse;
import io.etkinlik.mobil.response.EtkinlikDetayGosterildiResponse;
import io.etkinlik.mobil.response.KesfetResponse;
import io.etkinlik.mobil.response.ListemeEkleCikarResponse;
import io.etkinlik.mobil.response.LoginWithFacebookResponse;
import io.etkinlik.mobil.response.LoginWithGoogleResponse;
import io.etkinlik.mobil.response.MailKontrolResponse;
import io.etkinlik.mobil.response.PostAyarlarResponse;
import io.etkinlik.mobil.response.PostGeriBildirimResponse;
import io.etkinlik.mobil.response.PostKisisellestirResponse;
import io.etkinlik.mobil.response.PreAyarlarResponse;
import io.etkinlik.mobil.response.PreKesfetFiltreResponse;
import io.etkinlik.mobil.response.PreKisisellestirResponse;
import io.etkinlik.mobil.response.SifreSorResponse;
import io.etkinlik.mobil.response.SifremiUnuttumResponse;
import io.etkinlik.mobil.response.TokenVerifyResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit reads this interface's methods and annotations by reflection through a proxy, so code
 * shrinking must keep them intact.
 */
@Keep
public interface IEtkinlikService {
    @POST("ana-sayfa")
    Call <AnaSayfaResponse> anaSayfa(@Query("tokenId") int tokenId, @Query("tokenHash") String tokenHash);

    /**
     * The Java parameters are named tokenId and tokenHash, but the server receives them as
     * degiskenId and degiskenHash.
     */
    @POST("pre-kisisellestir")
    Call <PreKisisellestirResponse> preKisisellestirGoster(@Query("degiskenId") int tokenId, @Query("degiskenHash") String tokenHash);

    /**
     * The int parameters are always sent, while Retrofit leaves out any String query parameter
     * whose value is null.
     */
    @POST("post-kisisellestir")
    Call <PostKisisellestirResponse> postKisisellestirKaydet(@Query("degiskenId") int tokenId, @Query("degiskenHash") String tokenHash, @Query("sehirIds") String sehirIds, @Query("etiketIds") String etiketIds, @Query("segmentIds") String segmentIds, @Query("dogumTarihi") String dogumTarihi, @Query("cinsiyet") int cinsiyet, @Query("sifreEditText") String sifreEditText, @Query("oneriGenel") int oneriGenel, @Query("oneriOzel") int oneriOzel, @Query("duyuruBizden") int duyuruBizden);


    @POST("pre-ayarlar")
    Call <PreAyarlarResponse> preAyarlarGoster(@Query("tokenId") int tokenId, @Query("tokenHash") String tokenHash);

    @POST("post-geri-bildirim")
    Call <PostGeriBildirimResponse> geriBildirimGonder(@Query("tokenId") int tokenId, @Query("tokenHash") String tokenHash, @Query("mesaj") String mesaj);

    @POST("bildirim-token-kaydet")
    Call <BildirimTokenKaydetResponse> bildirimTokenKaydet(@Query("tokenId") int tokenId, @Query("tokenHash") String tokenHash, @Query("token") String token);

    @POST("post-ayarlar")
    Call <PostAyarlarResponse> postAyarlarKaydet(@Query("tokenId") int tokenId, @Query("tokenHash") String tokenHash, @Query("sehirIds") String sehirIds, @Query("ilgiAlanIds") String ilgiAlanIds, @Query("segmentIds") String segmentIds, @Query("oneriGenel") int oneriGenel, @Query("oneriOzel") int oneriOzel, @Query("duyuruBizden") int duyuruBizden);

    @POST("sifre-sor")
    Call <SifreSorResponse> sifresor(@Query("sifre") String sifre, @Query("degiskenId") int tokenId, @Query("degiskenHash") String tokenHash);

    @POST("cikis")
    Call<CikisResponse> cikis(@Query("tokenId") int tokenId, @Query("tokenHash") String tokenHash);

    /**
     * Retrofit turns the Editable into its toString() text, so the field's content at call time is
     * what gets sent.
     */
    @POST("sifremi-unuttum")
    Call <SifremiUnuttumResponse> sifremiUnuttumRequest(@Query("mail") Editable mail);

    @POST("pre-kesfet-filtre")
    Call <PreKesfetFiltreResponse> preKesfetFiltre(@Query("tokenId") int tokenId, @Query("tokenHash") String tokenHash);

    /**
     * The endpoint path is kesfet, even though the method is named postKesfetFiltre.
     */
    @POST("kesfet")
    Call <KesfetResponse> postKesfetFiltre(@Query("tokenId") int tokenId, @Query("tokenHash") String tokenHash, @Query("sehirIds") String sehirIds, @Query("turIds") String turIds, @Query("kategoriIds") String kategoriIds, @Query("periyot") String periyot, @Query("ucret") int ucret);

    /**
     * The search text is percent-encoded into the query string, so spaces and non-ASCII characters
     * are safe to pass.
     */
    @POST("etkinlik-arama")
    Call <AramaResponse> arama(@Query("tokenId") int tokenId, @Query("tokenHash") String tokenHash, @Query("aranan") String aranan);

    /**
     * The three ints become path segments, so listemeEkleCikar(42, 1, 0, 7, h) posts to
     * listeme-ekle-cikar/42/1/0?tokenId=7&tokenHash=h.
     */
    @POST("listeme-ekle-cikar/{id}/{islem}/{ayar}")
    Call<ListemeEkleCikarResponse> listemeEkleCikar(@Path("id") int etkinlikId, @Path("islem") int favoriListeme ,@Path("ayar") int hatirlatmaAyari, @Query("tokenId") int tokenId, @Query("tokenHash") String tokenHash);

    @POST("etkinlik-detay-gosterildi/{etkinlikId}")
    Call<EtkinlikDetayGosterildiResponse> etkinlikDetayGosterildi(@Path("etkinlikId") int etkinlikId, @Query("tokenId") int tokenId, @Query("tokenHash") String tokenHash);

    @POST("login-with-google")
    Call<LoginWithGoogleResponse> loginWithGoogle(@Query("userId") String userId, @Query("idToken") String idToken);

    /**
     * The Facebook token goes out under the query name token.
     */
    @POST("login-with-facebook")
    Call<LoginWithFacebookResponse> loginWithFacebook(@Query("userId") String userId, @Query("token") String facebookToken);

    @POST("mail-kontrol")
    Call<MailKontrolResponse> mailKontrol(@Query("mail") String mail);

    /**
     * This checks a stored token id and hash against the server.
     */
    @POST("verify-token")
    Call<TokenVerifyResponse> verifyToken(@Query("tokenId") int tokenId, @Query("tokenHash") String tokenHash);

}
