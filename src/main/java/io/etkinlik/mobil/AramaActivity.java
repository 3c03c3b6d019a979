/*
 * Shows the event results of a search. When started with a search intent, it reads the query text
 * and asks the backend for matching events through the Retrofit service from Utils, sending the
 * stored token id and hash. Each answer replaces the list's adapter with a fresh one over the
 * returned events. A pull-to-refresh repeats the same request with the same stored query. Error
 * responses become a toast, while network failures are only recorded in Crashlytics.
 */
package io.etkinlik.mobil;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.listeners.SearchResultClickListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.etkinlik.mobil.adapter.EtkinlikListeAdapter;
import io.etkinlik.mobil.component.EmptyRecyclerView;
import io.etkinlik.mobil.core.BaseActivity;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.response.AramaResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class AramaActivity extends BaseActivity {

    public EmptyRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView emptyView;

    /**
     * Set only when the starting intent is ACTION_SEARCH; otherwise it stays null and later
     * refreshes pass it on as is.
     */
    public String query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arama);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle("Arama Sonuçları");

        swipeRefreshLayout = findViewById(R.id.swipeRefreshArama);
        recyclerView = findViewById(R.id.recyclerViewAramaEtkinlikler);
        emptyView = findViewById(R.id.textViewEmptyArama);

        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
            // The request starts before the layout manager is set below, which works because
            // enqueue returns at once and Retrofit's Android callbacks run on the main thread, so
            // the result cannot arrive before onCreate finishes.
            gosterArama();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Refreshes reuse gosterArama, which clears the refresh spinner in both callbacks; without
        // setRefreshing(false) there the indicator would keep spinning.
        swipeRefreshLayout.setOnRefreshListener(this::gosterArama);
    }

    private void gosterArama() {
        showProgress("Etkinlikler yükleniyor...");

        // Needed because inside the anonymous Callback, this refers to the callback; the click
        // listener receives the activity for both of its constructor parameters.
        final AramaActivity context = this;

        Utils.getRetrofit().arama(mySecureConfig.getTokenId(), mySecureConfig.getTokenHash(), query).enqueue(new Callback<AramaResponse>() {
            @Override
            public void onResponse(Call<AramaResponse> call, Response<AramaResponse> response) {
                dismissProgress();
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    // A new adapter is built on every successful response rather than updating the
                    // old one, so each refresh fully replaces the shown results.
                    final EtkinlikListeAdapter adapter = new EtkinlikListeAdapter(getApplicationContext(), response.body().getEtkinlikler());
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new SearchResultClickListener(context, context));
                } else {
                    new BackendException(response).toast(getApplicationContext(), "Arama yaparken hata meydana geldi. Lütfen daha sonra tekrar deneyiniz.");
                }
            }

            @Override
            public void onFailure(Call<AramaResponse> call, Throwable t) {
                dismissProgress();
                swipeRefreshLayout.setRefreshing(false);
                // Only recorded: the user sees no message, just the progress dialog and refresh
                // spinner closing.
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Every item returns true, so the event counts as handled even when it is not the home
        // button.
        return true;
    }
}
