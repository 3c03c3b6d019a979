/*
 * Shows a list of events in a RecyclerView with an empty-state text, starting from a list passed
 * in the fragment arguments. Two paths replace the list. A pull-to-refresh calls the main-page
 * endpoint with the stored token pair and takes its getKesfet part. A floating button opens a
 * filter screen for a result and takes the KesfetResponse it returns. Both paths write the new
 * list into the etkinlikler field and the adapter, then call notifyDataSetChanged. Tapping a row
 * opens the detail screen with that event as an extra.
 */
package io.etkinlik.mobil.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.etkinlik.mobil.EtkinlikDetayActivity;
import io.etkinlik.mobil.MainKesfetFiltreActivity;
import io.etkinlik.mobil.R;
import io.etkinlik.mobil.adapter.EtkinlikListeAdapter;
import io.etkinlik.mobil.component.EmptyRecyclerView;
import io.etkinlik.mobil.core.BaseFragment;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.model.Etkinlik;
import io.etkinlik.mobil.response.AnaSayfaResponse;
import io.etkinlik.mobil.response.KesfetResponse;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KesfetFragment extends BaseFragment {
    /**
     * Request code that ties the filter screen's result back to onActivityResult.
     */
    private static final int RC_AYAR = 825;
    private static final String ARG_ETKINLIKLER = "etkinlikler";
    public TextView emptyView;
    public EmptyRecyclerView recyclerView;
    public EtkinlikListeAdapter adapter;
    public FloatingActionButton floatingActionButton;
    public List<Etkinlik> etkinlikler;
    public SwipeRefreshLayout swipeRefreshLayout;

    public KesfetFragment()
    {

    }

    /**
     * The list must implement Serializable, or the cast throws ClassCastException (an ArrayList
     * passes). A null list is stored as null.
     */
    public static KesfetFragment newInstance(List<Etkinlik> etkinlikler) {
        KesfetFragment fragment = new KesfetFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ETKINLIKLER, (Serializable) etkinlikler);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            // Only a RESULT_OK reply to RC_AYAR changes the list; a cancelled filter screen leaves
            // it as it was.
            if (requestCode == RC_AYAR)
            {
                // Assigning inside the setResponse call keeps etkinlikler equal to the list the
                // adapter shows.
                KesfetResponse response = (KesfetResponse) data.getSerializableExtra("response");
                adapter.setResponse(etkinlikler = response.getEtkinlikler());
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshKesfetEtkinlikler() {
        // The token id and hash come from the shared config. enqueue runs the call off the main
        // thread, and Retrofit on Android delivers the callbacks on the main thread, so views can
        // be touched there.
        Utils.getRetrofit().anaSayfa(mySecureConfig.getTokenId(), mySecureConfig.getTokenHash())
                .enqueue(new Callback<AnaSayfaResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AnaSayfaResponse> call, @NonNull Response<AnaSayfaResponse> response) {
                        // instanceof is false for a null body, so a reply without a body leaves
                        // the current rows in place.
                        if (response.body() instanceof AnaSayfaResponse) {
                            adapter.setResponse(etkinlikler = response.body().getKesfet());
                            adapter.notifyDataSetChanged();
                        }
                        // The refresh indicator stops after the new data is shown, or after an
                        // error response.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<AnaSayfaResponse> call, @NonNull Throwable t) {
                        // Network or parse failures are reported to Crashlytics, and the old list
                        // stays on screen.
                        FirebaseCrashlytics.getInstance().recordException(t);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast: the argument holds whatever list newInstance stored.
            etkinlikler = (List<Etkinlik>) getArguments().getSerializable(ARG_ETKINLIKLER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_kesfet, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshMainKesfet);
        recyclerView = view.findViewById(R.id.recyclerViewMainKesfet);
        emptyView = view.findViewById(R.id.textViewEmptyMainKesfet);
        floatingActionButton = view.findViewById(R.id.fabMainKesfet);
        // The adapter starts from the last shown list: first the argument list, which may be null.
        adapter = new EtkinlikListeAdapter(getContext(), etkinlikler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EtkinlikListeAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull Etkinlik etkinlik) {
                Intent intent = new Intent(getContext(), EtkinlikDetayActivity.class);
                intent.putExtra("etkinlik", etkinlik);
                startActivity(intent);
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MainKesfetFiltreActivity.class);
                // RC_AYAR tags this request so onActivityResult can pick out its result.
                startActivityForResult(intent, RC_AYAR);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull sends a new request, and the spinner stays until one of the callbacks
                // clears it.
                refreshKesfetEtkinlikler();
            }
        });
        return view;
    }
}
