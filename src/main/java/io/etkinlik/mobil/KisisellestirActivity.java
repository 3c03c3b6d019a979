/*
 * Screen that collects a user's personalization choices and posts them to the backend: cities,
 * tags and segments from three expandable card lists, a birthdate, a gender code, an optional
 * password and three notification checkboxes. onCreate reads a Degisken and the sifreSor flag from
 * the launching Intent, wires the listeners, then calls preKisisellestirGoster to load the
 * selectable items. The card views get the selectedSehirler, selectedTags and selectedSegments
 * lists, and the listeners get this activity. The save menu item runs validate, then
 * postKisisellestirKaydet, and when the server answers with next "main" the response goes back to
 * the caller as RESULT_OK and the screen finishes.
 */
package io.etkinlik.mobil;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.ui.listeners.PersonalizeBizdenHaberlerToggle;
import app.ui.listeners.PersonalizeGenelOneriToggle;
import app.ui.listeners.PersonalizeOzelOneriToggle;
import app.ui.listeners.PersonalizeSegmentsListener;
import app.ui.listeners.PersonalizeSehirlerListener;
import app.ui.listeners.PersonalizeTagsListener;

import io.etkinlik.mobil.component.ExpandableCardView;
import io.etkinlik.mobil.core.BaseActivity;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.model.Degisken;
import io.etkinlik.mobil.model.Segment;
import io.etkinlik.mobil.model.Sehir;
import io.etkinlik.mobil.model.Tag;
import io.etkinlik.mobil.response.PostKisisellestirResponse;
import io.etkinlik.mobil.response.PreKisisellestirResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class KisisellestirActivity extends BaseActivity implements
    View.OnClickListener {

  /**
   * Read from the "degisken" Intent extra. Its id and hash are sent with both backend calls, so it
   * must be set before preKisisellestirGoster runs at the end of onCreate.
   */
  public Degisken degisken;

  public ExpandableCardView<Sehir> mSehirler;
  public ExpandableCardView<Tag> mIlgiAlanlari;
  public ExpandableCardView<Segment> mSegmentler;

  /**
   * These lists go by reference to the card views in preKisisellestirGoster. validate checks them
   * and the POST serializes them; they start empty, so saving before any selection fails
   * validation.
   */
  public List<Sehir> selectedSehirler = new ArrayList<>();
  public List<Tag> selectedTags = new ArrayList<>();
  public List<Segment> selectedSegments = new ArrayList<>();

  public EditText mDogumTarihi;
  public ImageView imageViewDogumTarihi;
  public RadioGroup radioGroupCinsiyet;
  public CardView sifreCardView;
  public EditText sifreEditText;
  public CheckBox genelOneriCheck;
  public LinearLayout genelOneriLayout;
  public CheckBox ozelOneriCheck;
  public LinearLayout ozelOneriLayout;
  public CheckBox bizdenHaberlerCheck;
  public LinearLayout bizdenHaberlerLayout;

  /**
   * Gender code sent to the backend: 1 for radioButtonCinsiyetErkek, 2 for
   * radioButtonCinsiyetKadin, 0 otherwise. It stays 0 if the group is never touched.
   */
  public int selectedCinsiyet;

  /**
   * When false, the password card is hidden and validate skips the password length check, but the
   * password text is still posted, empty unless typed.
   */
  public boolean sifreSor;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_kisisellestir);
    mSehirler = findViewById(R.id.cardViewKisisellestirSehirler);
    mIlgiAlanlari = findViewById(R.id.cardViewKisisellestirIlgiAlanlari);
    mSegmentler = findViewById(R.id.cardViewKisisellestirSegmentler);

    // Each listener receives this activity, which gives it access to the public fields above.
    mSehirler.setOnChangeListener(new PersonalizeSehirlerListener(this));
    mIlgiAlanlari.setOnChangeListener(new PersonalizeTagsListener(this));
    mSegmentler.setOnChangeListener(new PersonalizeSegmentsListener(this));

    mDogumTarihi = findViewById(R.id.editTextKisisellestirDogumTarihi);
    imageViewDogumTarihi = findViewById(R.id.imageViewKisisellestirDogumTarihi);
    radioGroupCinsiyet = findViewById(R.id.radioGroupCinsiyet);
    sifreCardView = findViewById(R.id.cardViewKisisellestirSifre);
    sifreEditText = findViewById(R.id.editTextKisisellestirSifre);
    genelOneriCheck = findViewById(R.id.checkboxKisisellestirGenelOneri);
    genelOneriLayout = findViewById(R.id.linearLayoutKisisellestirGenelOneri);
    ozelOneriCheck = findViewById(R.id.checkboxKisisellestirOzelOneri);
    ozelOneriLayout = findViewById(R.id.linearLayoutKisisellestirOzelOneri);
    bizdenHaberlerCheck = findViewById(R.id.checkboxKisisellestirBizdenHaberler);
    bizdenHaberlerLayout = findViewById(R.id.linearLayoutKisisellestirBizdenHaberler);

    genelOneriLayout.setOnClickListener(new PersonalizeGenelOneriToggle(this));
    ozelOneriLayout.setOnClickListener(new PersonalizeOzelOneriToggle(this));
    bizdenHaberlerLayout.setOnClickListener(new PersonalizeBizdenHaberlerToggle(this));

    radioGroupCinsiyet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reset first, so an id that matches neither case yields 0 instead of keeping the previous
        // choice.
        selectedCinsiyet = 0;
        switch (checkedId) {
          case R.id.radioButtonCinsiyetErkek:
            selectedCinsiyet = 1;
            break;
          case R.id.radioButtonCinsiyetKadin:
            selectedCinsiyet = 2;
            break;
        }
      }
    });

    degisken = (Degisken) getIntent().getSerializableExtra("degisken");
    sifreSor = getIntent().getBooleanExtra("sifreSor", false);
    if(!sifreSor) {
      sifreCardView.setVisibility(View.GONE);
    }

    // The text field and its icon both route to onClick, which opens the same date picker.
    imageViewDogumTarihi.setOnClickListener(this);
    mDogumTarihi.setOnClickListener(this);

    preKisisellestirGoster();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.kisisellestir_menu, menu);
    // Returning true makes the inflated menu visible.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.actionMenuKisisellestirKaydet:
        bilgileriKaydet();
        break;
    }

    // Every item returns true, so the selection counts as consumed even when it is not the save
    // action.
    return true;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Both ids share one branch; it is the last case, so no break is needed.
      case R.id.editTextKisisellestirDogumTarihi:
      case R.id.imageViewKisisellestirDogumTarihi:
         dogumTarihiniBelirle();
    }

  }

  /**
   * The POST is sent only when validate returns without throwing. A validation failure shows its
   * message in a long toast.
   */
  private void bilgileriKaydet() {
    try {
      validate();
      postKisisellestirKaydet();
    } catch (Exception e) {
      Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
    }
  }

  public int birthdateYear;
  // Month is kept 1-based; the date picker works with 0-based months.
  public int birthdateMonth;
  public int birthdateDay;

  {
    // Instance initializer: the birthdate defaults to today, so the picker opens on the current
    // date and an untouched birthdate posts as today. For example, in March Calendar.MONTH is 2,
    // so birthdateMonth becomes 3.
    Calendar calendar = Calendar.getInstance();
    birthdateYear = calendar.get(Calendar.YEAR);
    birthdateMonth = calendar.get(Calendar.MONTH) + 1;
    birthdateDay = calendar.get(Calendar.DAY_OF_MONTH);
  }

  private void dogumTarihiniBelirle()  {
    // The picker is opened with birthdateMonth - 1, so it shows the last chosen date. A picked
    // month index of 2 with day 5 stores month 3, and the field then shows 05.03 followed by the
    // year.
    final DatePickerDialog dialog = new DatePickerDialog(this,  (datePicker, yil, ay, gun) -> {
      birthdateYear = yil;
      birthdateMonth = ay + 1;
      birthdateDay = gun;
      this.mDogumTarihi.setText(org.joda.time.format.DateTimeFormat.forPattern("dd.MM.yyyy").print(getBirthdate()));
    }, birthdateYear, birthdateMonth - 1, birthdateDay);

    // Both buttons use the dialog itself as click handler. DatePickerDialog calls the date-set
    // callback only for the positive button, so Seç applies the date and Vazgeç just closes.
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Seç", dialog);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Vazgeç", dialog);

    dialog.show();
  }

  private DateTime getBirthdate() {
    // Joda DateTime at midnight in the default time zone, built with the 1-based month that Joda
    // expects.
    return new DateTime(birthdateYear, birthdateMonth, birthdateDay, 0, 0);
  }

  /**
   * Serializes tag ids in selectedTags order as a JSON array string. Tags with ids 4 and 9 give
   * "[4,9]", and an empty list gives "[]".
   */
  private String getSelectedEtiketIds() {

    List<Integer> etiketIds = new ArrayList<>();
    for (Tag item : selectedTags) {
      etiketIds.add(item.getId());
    }

    Gson formatter = new Gson();

    return formatter.toJson(etiketIds);
  }

  /**
   * Same as the tag version, applied to selectedSegments.
   */
  private String getSelectedSegmentIds() {

    List<Integer> segmentIds = new ArrayList<>();
    for (Segment item : selectedSegments) {
      segmentIds.add(item.getId());
    }

    Gson formatter = new Gson();

    return formatter.toJson(segmentIds);
  }

  /**
   * Same as the tag version, applied to selectedSehirler.
   */
  private String getSelectedSehirIds() {

    List<Integer> sehirIds = new ArrayList<>();
    for (Sehir item : selectedSehirler) {
      sehirIds.add(item.getId());
    }

    Gson formatter = new Gson();

    return formatter.toJson(sehirIds);

  }

  private void postKisisellestirKaydet() {
    showProgress("Bilgiler kaydediliyor...");
    // The three id lists go as JSON array strings, the birthdate as an ISO date (yyyy-MM-dd), and
    // each checkbox as 1 or 0.
    Call<PostKisisellestirResponse> call = Utils.getRetrofit().postKisisellestirKaydet(
        degisken.getId(),
        degisken.getHash(),
        getSelectedSehirIds(),
        getSelectedEtiketIds(),
        getSelectedSegmentIds(),
        org.joda.time.format.ISODateTimeFormat.date().print(getBirthdate()),
        selectedCinsiyet,
        sifreEditText.getText().toString(),
        genelOneriCheck.isChecked() ? 1 : 0,
        ozelOneriCheck.isChecked() ? 1 : 0,
        bizdenHaberlerCheck.isChecked() ? 1 : 0
    );
    // Retrofit runs the request off the main thread and delivers the callbacks on the Android main
    // thread, so the UI updates inside them are allowed.
    call.enqueue(new Callback<PostKisisellestirResponse>() {
      @Override
      public void onResponse(Call<PostKisisellestirResponse> call, Response<PostKisisellestirResponse> response) {
        // The progress shown before the call is dismissed in every outcome: success, error
        // response or transport failure.
        dismissProgress();
        if (response.isSuccessful()) {
          PostKisisellestirResponse res = response.body();
          // Only a next value of "main" counts as completion. The whole response goes back to the
          // launching activity under the "response" extra.
          if("main".equals(res.getNext())) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("response", res);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
            Log.i("Kisiselletir :","sorunsuz çalıştı");
          } else {
            Toast.makeText(getApplicationContext(), "NEXT bilgisi tanımsız.", Toast.LENGTH_LONG).show();
          }
        } else {
          // Non-2xx responses are wrapped in a BackendException, whose toast method reports the
          // error.
          new BackendException(response).toast(getApplicationContext());
        }
      }

      @Override
      public void onFailure(Call<PostKisisellestirResponse> call, Throwable t) {
        dismissProgress();
        // Transport failures are recorded in Crashlytics, and the throwable's message is shown to
        // the user.
        FirebaseCrashlytics.getInstance().recordException(t);
        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
      }
    });

  }

  private void preKisisellestirGoster() {
    showProgress("Ayarlar yükleniyor...");
    Call<PreKisisellestirResponse> call = Utils.getRetrofit().preKisisellestirGoster(degisken.getId(), degisken.getHash());
    call.enqueue(new Callback<PreKisisellestirResponse>() {

      @Override
      public void onResponse(Call<PreKisisellestirResponse> call, Response<PreKisisellestirResponse> response) {
        dismissProgress();
        if(response.isSuccessful()) {

          // Each card view gets the server's list together with the activity's selection list,
          // which is still empty at this point.
          mSehirler.setItems(response.body().getSehirler(), selectedSehirler);
          mIlgiAlanlari.setItems(response.body().getEtiketler(), selectedTags);
          mSegmentler.setItems(response.body().getSegmentler(), selectedSegments);
          // All three notification options default to checked once the settings load.
          genelOneriCheck.setChecked(true);
          ozelOneriCheck.setChecked(true);
          bizdenHaberlerCheck.setChecked(true);

        } else {
          new BackendException(response).toast(getApplicationContext());
        }
      }

      @Override
      public void onFailure(Call<PreKisisellestirResponse> call, Throwable t) {
        dismissProgress();
        // Here the failure is only recorded in Crashlytics; unlike the save call, no toast is
        // shown.
        FirebaseCrashlytics.getInstance().recordException(t);
      }
    });
  }

  /**
   * Checks run in this order and throw at the first failure, whose message bilgileriKaydet shows:
   * at least one city, at least two tags, at least one segment, then a password of at least four
   * characters only when sifreSor is set. For example, one city with one tag fails on the tag rule
   * before segments are checked.
   */
  private void validate() throws Exception {
    if(selectedSehirler.size() < 1) {
      throw new Exception("Lütfen en az bir şehir seçiniz.");
    }
    if(selectedTags.size() < 2) {
      throw new Exception("En az 2 adet ilgi alanı seçiniz.");
    }
    if(selectedSegments.size() < 1) {
      throw new Exception("Kendinizi tanımlamadınız. Listeden bir tanım seçiniz.");
    }

    if(sifreSor) {
      if(sifreEditText.getText().length() < 4) {
        throw new Exception("Lütfen şifre belirleyiniz. En az 4 karakter olmalıdır.");
      }
    }

  }
}
