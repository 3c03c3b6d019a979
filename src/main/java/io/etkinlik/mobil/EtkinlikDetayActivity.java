/*
 * Shows one event's full details from the Etkinlik object passed in the starting intent under the
 * key etkinlik. onCreate reads that object, looks up every view, fills them in initComponents and
 * then reports the view to the backend through RetrofitHelper. The bookmark icon follows the
 * event's following flag. Tapping it removes the event from the user's list at once, or opens a
 * reminder choice dialog whose listener handles adding. The ticket and share buttons hand the
 * activity to their own listeners.
 */
package io.etkinlik.mobil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.ui.listeners.EtkinlikBiletClickListener;
import app.ui.listeners.EtkinlikListeEkleListener;
import app.ui.listeners.EtkinlikShareClickListener;

import com.bumptech.glide.Glide;

import io.etkinlik.mobil.core.BaseActivity;
import io.etkinlik.mobil.helper.RetrofitHelper;
import io.etkinlik.mobil.model.Etkinlik;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class EtkinlikDetayActivity extends BaseActivity {

    public ImageView afis;
    public TextView turAdi;
    public TextView ucretsiz;
    public TextView adi;
    public TextView zaman;
    public TextView mekanAdi;
    public TextView mekanAdresi;
    public TextView mekanIlceSehir;
    public HtmlTextView icerik;
    public ImageView biletKayitLink;
    public ImageView listeEkleCikar;
    public ImageView bPaylas;

    /**
     * Taken from the intent in onCreate and shared with the click listeners; listeEkleCikar
     * changes its following flag in place.
     */
    public Etkinlik etkinlik;

    private void initComponents() {
        Glide.with(getApplicationContext()).load(etkinlik.getAfisUrl()).into(afis);

        turAdi.setText(etkinlik.getTur().getAdi());

        // isUcretli false means free, and the label and its color are chosen together from the
        // matching string and color resources.
        if (!etkinlik.isUcretli()) {
            ucretsiz.setText(getString(R.string.ucretsiz));
            ucretsiz.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorUcretsiz));
        } else {
            ucretsiz.setText(getString(R.string.ucretli));
            ucretsiz.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorUcretli));
        }
        adi.setText(etkinlik.getAdi());
        zaman.setText(etkinlik.getZaman());
        mekanAdi.setText(etkinlik.getMekanAdi());
        mekanAdresi.setText(etkinlik.getMekanAdresi());
        mekanIlceSehir.setText(etkinlik.getMekanIlceSehir());
        icerik.setHtml(etkinlik.getIcerik());

        // Both null and an empty string count as no link, so the ticket button is hidden and gets
        // no listener; otherwise its listener is given this activity.
        if (etkinlik.getBiletKayitLink() == null || etkinlik.getBiletKayitLink().length() == 0) {
            biletKayitLink.setVisibility(View.GONE);
        } else {
            biletKayitLink.setVisibility(View.VISIBLE);
            biletKayitLink.setOnClickListener(new EtkinlikBiletClickListener(this));
        }

        // The initial icon is filled when the event is followed and outlined when not;
        // listeEkleCikar uses the same two drawables after a change.
        if (etkinlik.isTakipEdiyor()) {
            listeEkleCikar.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bookmark_black_24dp));
        } else {
            listeEkleCikar.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bookmark_border_black_24dp));
        }

        listeEkleCikar.setOnClickListener(view -> listeEkleCikar(etkinlik));

        bPaylas.setOnClickListener(new EtkinlikShareClickListener(this));
    }

    /**
     * Removal needs no dialog: listemeEkleCikar is called with the event id and two zeros. The
     * toast, the local flag and the icon update follow without any result of that call being
     * checked here, so the screen shows the event as removed right away.
     */
    private void listeEkleCikar(Etkinlik etkinlik) {
        if (etkinlik.isTakipEdiyor()) {
            RetrofitHelper.listemeEkleCikar(this, etkinlik.getId(), 0, 0);
            Toast.makeText(getApplicationContext(), "Listeden Çıkartıldı", Toast.LENGTH_SHORT).show();
            etkinlik.setTakipEdiyor(false);
            // After the flag is set to false, this ternary always picks the outlined icon.
            listeEkleCikar.setImageDrawable(ContextCompat.getDrawable(this, etkinlik.isTakipEdiyor() ? R.drawable.ic_bookmark_black_24dp : R.drawable.ic_bookmark_border_black_24dp));
        } else {
            // Adding asks first: the choices come from the hatirlatma_ayari array, and the picked
            // one is handled by EtkinlikListeEkleListener, which gets both this activity and the
            // event.
            new AlertDialog.Builder(this)
                    .setTitle("Hatırlatma Ayarı")
                    .setItems(R.array.hatirlatma_ayari, new EtkinlikListeEkleListener(this, etkinlik))
                    .create()
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etkinlik_detay);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // The event must be put in the intent as a Serializable under this key; without it the
        // cast yields null and getAdi on the next line throws.
        etkinlik = (Etkinlik) intent.getSerializableExtra("etkinlik");
        setTitle(etkinlik.getAdi());

        afis = findViewById(R.id.imageViewEtkinlikDetayAfis);
        turAdi = findViewById(R.id.textViewEtkinlikDetayTurAdi);
        ucretsiz = findViewById(R.id.textViewEtkinlikDetayUcretsiz);
        adi = findViewById(R.id.textViewEtkinlikDetayAdi);
        zaman = findViewById(R.id.textViewEtkinlikDetayZaman);
        mekanAdi = findViewById(R.id.textViewEtkinlikDetayMekanAdi);
        mekanAdresi = findViewById(R.id.textViewEtkinlikDetayMekanAdresi);
        mekanIlceSehir = findViewById(R.id.textViewEtkinlikDetayMekanIlceSehir);
        icerik = findViewById(R.id.textViewEtkinlikDetayIcerik);
        biletKayitLink = findViewById(R.id.imageViewEtkinlikDetayBiletKayitLink);
        listeEkleCikar = findViewById(R.id.imageViewEtkinlikDetayListeEkleCikar);
        bPaylas = findViewById(R.id.imageViewEtkinlikDetayPaylas);

        // Must follow the findViewById calls, since initComponents writes to every view field.
        initComponents();

        // The view is reported after the screen is filled, using the application context rather
        // than the activity.
        RetrofitHelper.etkinlikDetayGosterildi(etkinlik.getId(), getApplicationContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Every item returns true, even when it is not the home button.
        return true;
    }
}
