/*
 * Builds the home screen: three fixed tabs over a ViewPager, a backend call whose result feeds the
 * pager adapter, and an options menu for feedback, search, settings and logout. Every backend call
 * sends the token id and hash held by mySecureConfig and runs through Retrofit's enqueue, so
 * results arrive later in the callbacks. Two listeners link the tabs and the pager in both
 * directions. The pager has no adapter until anaSayfaEtkinlikGoster gets a successful response.
 * Transport failures are only recorded to Crashlytics, while HTTP error responses are shown as a
 * toast through BackendException.
 */
package io.etkinlik.mobil;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.facebook.login.LoginManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.android.material.tabs.TabLayout;

import io.etkinlik.mobil.adapter.MainPagerAdapter;
import io.etkinlik.mobil.core.BaseActivity;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.response.AnaSayfaResponse;
import io.etkinlik.mobil.response.CikisResponse;
import io.etkinlik.mobil.response.PostGeriBildirimResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    /**
     * Request code used when opening AyarlarActivity, so a result coming back from that launch can
     * be matched by its code.
     */
    private static final int RC_AYARLAR = 838;

    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Key presses that no view handles start a local search, which is the same path the search
        // menu item takes through onSearchRequested.
        setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
        // Runs before any content loads, so the channel exists before a notification could be
        // posted; on API levels below 26 nothing is created.
        createNotificationChannel();

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.main_pager);

        // Tab order fixes the pager positions: KEŞFET is 0, ÖNERİLER is 1 and LİSTEM is 2.
        // onTabSelected passes that position straight to the pager.
        TabLayout.Tab kesfetTab = tabLayout.newTab();
        kesfetTab.setText("KEŞFET");
        tabLayout.addTab(kesfetTab);
        TabLayout.Tab onerilerTab = tabLayout.newTab();
        onerilerTab.setText("ÖNERİLER");
        tabLayout.addTab(onerilerTab);
        TabLayout.Tab listemTab = tabLayout.newTab();
        listemTab.setText("LİSTEM");
        tabLayout.addTab(listemTab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Keeps the selected tab in sync with the pager
        final TabLayout.TabLayoutOnPageChangeListener listener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(listener);

        // Covers the other direction: tapping a tab moves the pager to the tab's index. Unselect
        // and reselect are ignored, so tapping the current tab does nothing.
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Called last, after the tabs and listeners exist, because the success callback sets the
        // adapter on viewPager.
        anaSayfaEtkinlikGoster();
    }

    /**
     * Logs out on the server with the current token. Any HTTP response, success or error, clears
     * the stored session and the Facebook login, then replaces this screen with LoginActivity.
     * Only a transport failure leaves the user here.
     */
    private void cikis() {
        Call<CikisResponse> response = Utils.getRetrofit().cikis(mySecureConfig.getTokenId(), mySecureConfig.getTokenHash());
        response.enqueue(new Callback<CikisResponse>() {
            @Override
            public void onResponse(Call<CikisResponse> call, Response<CikisResponse> response) {
                mySecureConfig.logout();
                LoginManager.getInstance().logOut();

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Call<CikisResponse> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);

            // Notifications must name this id string to use the channel; creating a channel whose
            // id already exists does not add a second one.
            NotificationChannel notificationChannel = new NotificationChannel("EVENT_CHANNEL_ID", name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Sends mesaj exactly as typed, with no length or emptiness check here. Success shows a
     * thank-you toast; an HTTP error shows a toast built by BackendException.
     */
    private void geriBildirimGonder(String mesaj) {
        Call<PostGeriBildirimResponse> response = Utils.getRetrofit().geriBildirimGonder(mySecureConfig.getTokenId(), mySecureConfig.getTokenHash(), mesaj);
        response.enqueue(new Callback<PostGeriBildirimResponse>() {
            @Override
            public void onResponse(Call<PostGeriBildirimResponse> call, Response<PostGeriBildirimResponse> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "Geri bildirim için teşekkür ederiz.", Toast.LENGTH_LONG).show();
                } else {
                    BackendException backendException = new BackendException(response);
                    backendException.toast(getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<PostGeriBildirimResponse> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    private void showGeriBildirim() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.item_geri_bildirim, null);
        final EditText geriBildirimMesaj = dialogView.findViewById(R.id.editTextGeriBildirimMesaj);

        AlertDialog.Builder geriBildirimDialog = new AlertDialog.Builder(this);
        geriBildirimDialog.setTitle("Geri Bildirim");
        geriBildirimDialog.setView(dialogView);

        // The text is read when Gönder is pressed rather than when the dialog is built, so it
        // holds whatever the user typed. Vazgeç has no listener and only closes the dialog.
        geriBildirimDialog.setPositiveButton("Gönder", (dialog, which) -> geriBildirimGonder(geriBildirimMesaj.getText().toString()));
        geriBildirimDialog.setNegativeButton("Vazgeç", null);

        AlertDialog dialog = geriBildirimDialog.create();
        dialog.show();
    }

    /**
     * Public and repeatable: each successful call builds a new MainPagerAdapter from the response
     * body and replaces the previous one. An error or failure leaves the current adapter in place.
     * The progress indicator is dismissed in both callbacks, so it does not stay on screen after
     * the call ends.
     */
    public void anaSayfaEtkinlikGoster() {
        showProgress("Etkinlikler yükleniyor...");
        Call<AnaSayfaResponse> response = Utils.getRetrofit().anaSayfa(mySecureConfig.getTokenId(), mySecureConfig.getTokenHash());
        response.enqueue(new Callback<AnaSayfaResponse>() {
            @Override
            public void onResponse(Call<AnaSayfaResponse> call, Response<AnaSayfaResponse> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), response.body()));
                } else {
                    BackendException backendException = new BackendException(response);
                    backendException.toast(getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<AnaSayfaResponse> call, Throwable t) {
                dismissProgress();
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent ayarlarIntent;
        switch (item.getItemId()) {
            case R.id.actionMenuMainGeriBildirim:
                showGeriBildirim();
                break;
            case R.id.actionMenuMainAra:
                onSearchRequested();
                break;
            case R.id.actionMenuMainAyarlar:
                ayarlarIntent = new Intent(this, AyarlarActivity.class);
                startActivityForResult(ayarlarIntent, RC_AYARLAR);
                break;
            case R.id.actionMenuMainCikis:
                // Logout asks for confirmation first: cikis runs only from the positive button,
                // and the negative button just closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.cikis_yapilacak)
                        .setPositiveButton(R.string.cikis_yap, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cikis();
                            }
                        })
                        .setNegativeButton(R.string.vazgec, null)
                        .create()
                        .show();
                break;
        }
        // Returns true for every item, including ids not in the switch, so every selection is
        // reported as handled.
        return true;
    }


}
