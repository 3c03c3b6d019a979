/*
 * Lets the user edit their city, interest and segment choices and three recommendation and news
 * flags. onCreate wires three expandable cards and three checkbox rows to listeners that are given
 * this activity, then loads the current settings from the backend. That load replaces the three
 * selected-item lists and fills the cards and checkboxes. Saving from the menu first validates the
 * selections, then posts them as JSON id lists with the flags as 1 or 0. On success it returns the
 * server's answer to the caller as the activity result and closes.
 */
package io.etkinlik.mobil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ui.listeners.SettingsBizdenHaberlerToggle;
import app.ui.listeners.SettingsGenelOneriToggle;
import app.ui.listeners.SettingsIlgiAlanlariListener;
import app.ui.listeners.SettingsOzelOneriToggle;
import app.ui.listeners.SettingsSegmentsListener;
import app.ui.listeners.SettingsSehirlerListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import io.etkinlik.mobil.component.ExpandableCardView;
import io.etkinlik.mobil.core.BaseActivity;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.model.Segment;
import io.etkinlik.mobil.model.Sehir;
import io.etkinlik.mobil.model.Tag;
import io.etkinlik.mobil.response.PostAyarlarResponse;
import io.etkinlik.mobil.response.PreAyarlarResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class AyarlarActivity extends BaseActivity {

    public ExpandableCardView<Sehir> mSehirler;
    public ExpandableCardView<Tag> mIlgiAlanlari;
    public ExpandableCardView<Segment> mSegmentler;

    public CheckBox genelOneriCheck;
    public LinearLayout genelOneriLayout;

    public CheckBox ozelOneriCheck;
    public LinearLayout ozelOneriLayout;

    public CheckBox bizdenHaberlerCheck;
    public LinearLayout bizdenHaberlerLayout;

    /**
     * These start empty so that saving before the load finishes fails validation rather than
     * meeting null; preAyarlarGoster later swaps in the lists from the response.
     */
    public List<Sehir> selectedSehirler = new ArrayList<>();
    public List<Tag> selectedIlgiAlanlari = new ArrayList<>();
    public List<Segment> selectedSegmentler = new ArrayList<>();

    /**
     * Entry point of the save menu item: validate throws with a user-facing message, shown here as
     * a long toast, and the network call is made only when every check passes.
     */
    private void bilgileriKaydet() {
        try {
            validate();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        postAyarlarKaydet();
    }

    private String getSelectedIlgiAlanlariIds() {
        List<Integer> ids = new ArrayList<>();
        for (Tag t : selectedIlgiAlanlari) {
            ids.add(t.getId());
        }
        // Each selection is sent as Gson JSON of its id list, for example ids 3 and
        // 7 give one value holding both.
        return new Gson().toJson(ids);
    }

    /**
     * Same pattern as the interest ids; an empty selection would become the JSON text [], but
     * validate requires at least one segment before this runs.
     */
    private String getSelectedSegmentlerIds() {
        List<Integer> ids = new ArrayList<>();
        for (Segment t : selectedSegmentler) {
            ids.add(t.getId());
        }
        return new Gson().toJson(ids);
    }

    /**
     * For cities picked with ids 1 and 34 the value sent is [1,34], in the order of
     * selectedSehirler.
     */
    private String getSelectedSehirlerIds() {
        List<Integer> ids = new ArrayList<>();
        for (Sehir t : selectedSehirler) {
            ids.add(t.getId());
        }
        return new Gson().toJson(ids);
    }

    private void postAyarlarKaydet() {
        showProgress("Ayarlar kaydediliyor...");

        // The argument order must match the service method's parameters: token id and hash, then
        // the city, interest and segment JSON, then the general, personal and news flags, each 1
        // when checked and 0 otherwise.
        Utils.getRetrofit()
                .postAyarlarKaydet(
                        mySecureConfig.getTokenId(),
                        mySecureConfig.getTokenHash(),
                        getSelectedSehirlerIds(),
                        getSelectedIlgiAlanlariIds(),
                        getSelectedSegmentlerIds(),
                        genelOneriCheck.isChecked() ? 1 : 0,
                        ozelOneriCheck.isChecked() ? 1 : 0,
                        bizdenHaberlerCheck.isChecked() ? 1 : 0
                )
                .enqueue(new Callback<PostAyarlarResponse>() {
                    @Override
                    public void onResponse(Call<PostAyarlarResponse> call, Response<PostAyarlarResponse> response) {
                        dismissProgress();
                        if (response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Ayarlar Kaydedildi", Toast.LENGTH_SHORT).show();
                            // The parsed response body goes back under the key response with
                            // RESULT_OK, for the activity that started this one; the screen closes
                            // only on this success path.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("response", response.body());
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        } else {
                            // With no custom message, BackendException reads the message field
                            // from the error body and shows that text.
                            new BackendException(response).toast(getApplicationContext());
                        }
                    }

                    @Override
                    public void onFailure(Call<PostAyarlarResponse> call, Throwable t) {
                        dismissProgress();
                        FirebaseCrashlytics.getInstance().recordException(t);
                        // Unlike the load failure, a save failure both records the error and shows
                        // its message, and the screen stays open so the user can try again.
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void preAyarlarGoster() {
        showProgress("Ayarlar yükleniyor...");

        Utils.getRetrofit().preAyarlarGoster(mySecureConfig.getTokenId(), mySecureConfig.getTokenHash()).enqueue(new Callback<PreAyarlarResponse>() {
            @Override
            public void onResponse(Call<PreAyarlarResponse> call, Response<PreAyarlarResponse> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // These assignments replace the initial empty lists with the response's lists,
                    // and the same list references are passed to setItems below.
                    AyarlarActivity.this.selectedSehirler = response.body().getSeciliSehirler();
                    AyarlarActivity.this.selectedIlgiAlanlari = response.body().getSeciliIlgiAlanlari();
                    AyarlarActivity.this.selectedSegmentler = response.body().getSeciliSegmentler();

                    // The three flags come straight from the response's booleans;
                    // postAyarlarKaydet turns them back into 1 or 0.
                    AyarlarActivity.this.genelOneriCheck.setChecked(response.body().isNormalOneri());
                    AyarlarActivity.this.ozelOneriCheck.setChecked(response.body().isOzelOneri());
                    AyarlarActivity.this.bizdenHaberlerCheck.setChecked(response.body().isBizdenHaberler());

                    mSehirler.setItems(response.body().getSehirler(), selectedSehirler);
                    mIlgiAlanlari.setItems(response.body().getIlgiAlanlari(), selectedIlgiAlanlari);
                    mSegmentler.setItems(response.body().getSegmentler(), selectedSegmentler);
                } else {
                    new BackendException(response).toast(getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<PreAyarlarResponse> call, Throwable t) {
                dismissProgress();
                // Only recorded: the cards stay unfilled and the selected lists stay empty, so a
                // save attempt would stop at the first validation check.
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. For example, with 1
     * city, 1 interest and 1 segment, the city check passes and the interest check throws, since 1
     * is below the required 2.
     */
    private void validate() throws Exception {
        if (selectedSehirler.size() < 1) {
            throw new Exception("Lütfen en az bir şehir seçiniz.");
        }

        if (selectedIlgiAlanlari.size() < 2) {
            throw new Exception("En az 2 adet ilgi alanı seçiniz.");
        }

        if (selectedSegmentler.size() < 1) {
            throw new Exception("Kendinizi tanımlamadınız. Listeden bir tanım seçiniz.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mSehirler = findViewById(R.id.cardViewAyarlarSehirler);
        mIlgiAlanlari = findViewById(R.id.cardViewAyarlarIlgiAlanlari);
        mSegmentler = findViewById(R.id.cardViewAyarlarSegmentler);

        // Each card's listener receives this activity; the cards are wired before preAyarlarGoster
        // fills them.
        mSehirler.setOnChangeListener(new SettingsSehirlerListener(this));
        mIlgiAlanlari.setOnChangeListener(new SettingsIlgiAlanlariListener(this));
        mSegmentler.setOnChangeListener(new SettingsSegmentsListener(this));

        genelOneriCheck = findViewById(R.id.checkboxAyarlarGenelOneri);
        genelOneriLayout = findViewById(R.id.linearLayoutAyarlarGenelOneri);

        ozelOneriCheck = findViewById(R.id.checkboxAyarlarOzelOneri);
        ozelOneriLayout = findViewById(R.id.linearLayoutAyarlarOzelOneri);

        bizdenHaberlerCheck = findViewById(R.id.checkboxAyarlarBizdenHaberler);
        bizdenHaberlerLayout = findViewById(R.id.linearLayoutAyarlarBizdenHaberler);

        // Clicks on the whole row, not only on the checkbox, go to the toggle listeners.
        genelOneriLayout.setOnClickListener(new SettingsGenelOneriToggle(this));
        ozelOneriLayout.setOnClickListener(new SettingsOzelOneriToggle(this));
        bizdenHaberlerLayout.setOnClickListener(new SettingsBizdenHaberlerToggle(this));

        // Loaded last, after every view field is assigned, because the response callback writes to
        // the checkboxes and cards.
        preAyarlarGoster();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ayarlar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, unknown ones included; choosing save does not close the screen
        // itself, only a successful post does.
        switch (item.getItemId()) {
            case R.id.actionMenuAyarlarKaydet:
                bilgileriKaydet();
                break;
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }
}
