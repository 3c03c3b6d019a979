/*
 * Edits and applies the discover filter, using four ExpandableCardView selectors for Sehir, Tur,
 * Tag and Periyot values plus a free-only checkbox. onCreate restores the saved
 * MainKesfetFiltreForm from mySecureConfig into the selected lists. preKesfetFiltre then loads the
 * choices from the backend and fills the cards, with those lists preselected. Card listeners keep
 * the lists current while the user edits. Applying writes the lists back into the form, stores it
 * and posts the filter; on success the response body is returned to the caller under the extra key
 * "response" with RESULT_OK.
 */
package io.etkinlik.mobil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import io.etkinlik.mobil.component.ExpandableCardView;
import io.etkinlik.mobil.core.BaseActivity;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.model.MainKesfetFiltreForm;
import io.etkinlik.mobil.model.Periyot;
import io.etkinlik.mobil.model.Sehir;
import io.etkinlik.mobil.model.Tag;
import io.etkinlik.mobil.model.Tur;
import io.etkinlik.mobil.response.KesfetResponse;
import io.etkinlik.mobil.response.PreKesfetFiltreResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainKesfetFiltreActivity extends BaseActivity {

    public ExpandableCardView<Sehir> mSehirler;
    public ExpandableCardView<Tur> mTurler;
    public ExpandableCardView<Tag> mIlgiAlanlari;
    public ExpandableCardView<Periyot> mPeriyot;

    public CheckBox mUcretsiz;

    /**
     * Current selections, shared by the card listeners, filterUygula and the request builders. A
     * listener may swap in the card's own list object or clear the one held here.
     */
    public List<Sehir> selectedSehirler = new ArrayList<>();
    public List<Tur> selectedTurler = new ArrayList<>();
    public List<Tag> selectedKategoriler = new ArrayList<>();
    /**
     * Kept as a list to fit the card API, but only its first element is used as the period.
     */
    public List<Periyot> selectedPeriyotlar = new ArrayList<>();

    public MainKesfetFiltreForm form;

    /**
     * The form is stored before the request is sent, so the chosen filter stays saved even when
     * the request fails or returns an error.
     */
    private void filterUygula() {
        form.setSehirler(selectedSehirler);
        form.setIlgiAlanlari(selectedKategoriler);
        form.setTurler(selectedTurler);
        form.setPeriyot(selectedPeriyotlar.isEmpty() ? null : selectedPeriyotlar.get(0));
        form.setSadeceUcretsiz(mUcretsiz.isChecked());

        mySecureConfig.setMainKesfetFiltreForm(form);

        postKesfetFiltre();
    }

    /**
     * Serialises the selected ids as a JSON array with Gson. For example, Tag ids 3 and 17 give
     * "[3,17]", and an empty selection gives "[]". The two methods below do the same for Sehir and
     * Tur.
     */
    private String getSelectedKategoriIds() {
        ArrayList<Integer> array = new ArrayList<>();
        for (Tag selectedKategori : selectedKategoriler) {
            array.add(selectedKategori.getId());
        }
        Gson jsonHelper = new Gson();
        return jsonHelper.toJson(array);
    }

    private String getSelectedSehirIds() {
        ArrayList<Integer> array = new ArrayList<>();
        for (Sehir selectedSehir : selectedSehirler) {
            array.add(selectedSehir.getId());
        }
        Gson jsonHelper = new Gson();
        return jsonHelper.toJson(array);
    }

    private String getSelectedTurIds() {
        ArrayList<Integer> array = new ArrayList<>();
        for (Tur selectedTur : selectedTurler) {
            array.add(selectedTur.getId());
        }
        Gson jsonHelper = new Gson();
        return jsonHelper.toJson(array);
    }

    /**
     * Sends the current selections, not the stored form. The period goes as its code, or as an
     * empty string when none is picked. The free-only flag goes as 0 when checked and -1
     * otherwise.
     */
    private void postKesfetFiltre() {
        showProgress("Filtre uygulanıyor...");

        Call<KesfetResponse> response = Utils.getRetrofit().postKesfetFiltre(
                mySecureConfig.getTokenId(), mySecureConfig.getTokenHash(),
                getSelectedSehirIds(),
                getSelectedTurIds(),
                getSelectedKategoriIds(),
                selectedPeriyotlar.isEmpty() ? "" : selectedPeriyotlar.get(0).getKodu(),
                mUcretsiz.isChecked() ? 0 : -1
        );
        // On success this activity closes and hands the KesfetResponse back. On an error response
        // it stays open with a toast, so the user can retry.
        response.enqueue(new Callback<KesfetResponse>() {
            @Override
            public void onResponse(Call<KesfetResponse> call, Response<KesfetResponse> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    Intent intent = new Intent();
                    intent.putExtra("response", response.body());

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    BackendException backendException = new BackendException(response);
                    backendException.toast(getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<KesfetResponse> call, Throwable t) {
                dismissProgress();
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    /**
     * Fetches the Sehir, Tur and Tag choices, while the Periyot choices are built locally. Each
     * card receives its matching selected list, so saved choices show as picked.
     */
    private void preKesfetFiltre() {
        Call<PreKesfetFiltreResponse> response = Utils.getRetrofit().preKesfetFiltre(
                mySecureConfig.getTokenId(), mySecureConfig.getTokenHash()
        );
        response.enqueue(new Callback<PreKesfetFiltreResponse>() {
            @Override
            public void onResponse(Call<PreKesfetFiltreResponse> call, Response<PreKesfetFiltreResponse> response) {
                // An unsuccessful response has a null body, which fails this instanceof test and
                // goes to the error branch. The cards are therefore only filled from a real body.
                if (response.body() instanceof PreKesfetFiltreResponse) {
                    mSehirler.setItems(response.body().getSehirler(), selectedSehirler);
                    mTurler.setItems(response.body().getTurler(), selectedTurler);
                    mIlgiAlanlari.setItems(response.body().getKategoriler(), selectedKategoriler);

                    ArrayList<Periyot> periyotlar = new ArrayList<>();
                    periyotlar.add(new Periyot("Bugün", "BUGUN"));
                    periyotlar.add(new Periyot("Yarın", "YARIN"));
                    periyotlar.add(new Periyot("Hafta İçi", "HAFTAICI"));
                    periyotlar.add(new Periyot("Hafta Sonu", "HAFTASONU"));
                    periyotlar.add(new Periyot("Gelecek Hafta", "GELECEKHAFTA"));
                    periyotlar.add(new Periyot("Bu Ay", "BUAY"));
                    periyotlar.add(new Periyot("Gelecek Ay", "GELECEKAY"));

                    mPeriyot.setItems(periyotlar, selectedPeriyotlar);

                } else {
                    BackendException backendException = new BackendException(response);
                    backendException.toast(getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<PreKesfetFiltreResponse> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_kesfet_filtre);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // form must be non-null here, because onCreate reads its lists and period right away.
        form = mySecureConfig.getMainKesfetFiltreForm();

        mSehirler = findViewById(R.id.cardViewYeniMainKesfetAyarSehirler);
        mTurler = findViewById(R.id.cardViewYeniMainKesfetAyarTurler);
        mIlgiAlanlari = findViewById(R.id.cardViewYeniMainKesfetAyarIlgiAlanlari);
        mPeriyot = findViewById(R.id.cardViewYeniMainKesfetAyarPeriyot);

        mUcretsiz = findViewById(R.id.checkboxYeniMainKesfetAyarUcretsiz);

        // In each of the four listeners, the list is emptied when tumu is true, so an empty id
        // array is sent. Otherwise the card's list object replaces the field.
        mSehirler.setOnChangeListener(new ExpandableCardView.OnChangeListener<Sehir>() {
            @Override
            public void onChangeListener(boolean tumu, List<Sehir> list) {
                if (tumu) {
                    selectedSehirler.clear();
                } else {
                    selectedSehirler = list;
                }
            }
        });

        mIlgiAlanlari.setOnChangeListener(new ExpandableCardView.OnChangeListener<Tag>() {
            @Override
            public void onChangeListener(boolean tumu, List<Tag> list) {
                if (tumu) {
                    selectedKategoriler.clear();
                } else {
                    selectedKategoriler = list;
                }
            }
        });

        mTurler.setOnChangeListener(new ExpandableCardView.OnChangeListener<Tur>() {
            @Override
            public void onChangeListener(boolean tumu, List<Tur> list) {
                if (tumu) {
                    selectedTurler.clear();
                } else {
                    selectedTurler = list;
                }
            }
        });

        mPeriyot.setOnChangeListener(new ExpandableCardView.OnChangeListener<Periyot>() {
            @Override
            public void onChangeListener(boolean tumu, List<Periyot> list) {
                if (tumu) {
                    selectedPeriyotlar.clear();
                } else {
                    selectedPeriyotlar = list;
                }
            }
        });

        // Restored after the listeners are set and before preKesfetFiltre runs, so the cards are
        // filled with the saved selections.
        selectedSehirler = form.getSehirler();
        selectedKategoriler = form.getIlgiAlanlari();
        selectedTurler = form.getTurler();
        // The form holds one period or null, and it is added to the initially empty list, giving
        // zero or one element.
        if (form.getPeriyot() != null) {
            selectedPeriyotlar.add(form.getPeriyot());
        }
        mUcretsiz.setChecked(form.isSadeceUcretsiz());

        // Called last so that the selected lists are already restored when the response arrives
        // and setItems reads them.
        preKesfetFiltre();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_kesfet_filtre_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation closes without storing the form or setting a result, so edits made
                // here are discarded.
                finish();
                break;
            case R.id.actionMainKesfetAyarlarUygula:
                filterUygula();
                break;
        }
        return true;
    }
}
