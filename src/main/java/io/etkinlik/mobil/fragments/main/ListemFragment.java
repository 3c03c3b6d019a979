/*
 * Shows the events passed in the arguments in a RecyclerView with an empty-state text, and lets a
 * pull-to-refresh reload them. The refresh calls the main-page endpoint with the stored token
 * pair, takes the getListem part of the reply, stores it in etkinlikler and hands it to the
 * adapter. Success and failure both stop the refresh spinner. Tapping a row opens the detail
 * screen with that event as an extra.
 */
package io.etkinlik.mobil.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.etkinlik.mobil.EtkinlikDetayActivity;
import io.etkinlik.mobil.R;
import io.etkinlik.mobil.adapter.EtkinlikListeAdapter;
import io.etkinlik.mobil.component.EmptyRecyclerView;
import io.etkinlik.mobil.core.BaseFragment;
import io.etkinlik.mobil.lib.Utils;
import io.etkinlik.mobil.model.Etkinlik;
import io.etkinlik.mobil.response.AnaSayfaResponse;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListemFragment extends BaseFragment {
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView emptyView;
    public EmptyRecyclerView recyclerView;
    public EtkinlikListeAdapter adapter;
    public List<Etkinlik> etkinlikler;

    public ListemFragment()
    {

    }

    /**
     * The list must implement Serializable for the cast; a null list is stored as null.
     */
    public static ListemFragment newInstance(List<Etkinlik> etkinlikler) {
        ListemFragment fragment = new ListemFragment();
        Bundle args = new Bundle();
        args.putSerializable("etkinlikler", (Serializable) etkinlikler);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshListemEtkinlikler() {
        Utils.getRetrofit().anaSayfa(mySecureConfig.getTokenId(), mySecureConfig.getTokenHash())
                .enqueue(new Callback<AnaSayfaResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AnaSayfaResponse> call, @NonNull Response<AnaSayfaResponse> response) {
                        // isSuccessful is true only for HTTP codes 200 to 299. A 404, for example,
                        // skips the update but still stops the spinner.
                        if (response.isSuccessful()) {
                            // Assigning inside the call keeps the field and the adapter on the
                            // same list.
                            adapter.setResponse(etkinlikler = response.body().getListem());
                            adapter.notifyDataSetChanged();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<AnaSayfaResponse> call, @NonNull Throwable t) {
                        // Failures are reported to Crashlytics, and the rows already shown stay.
                        FirebaseCrashlytics.getInstance().recordException(t);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no arguments were set; the adapter is then built with a null list.
        etkinlikler = getArguments() != null ? (List<Etkinlik>) getArguments().getSerializable("etkinlikler") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_listem, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshMainListem);
        recyclerView = view.findViewById(R.id.recyclerViewListemEtkinlikler);
        emptyView = view.findViewById(R.id.textViewEmptyMainListem);
        // The adapter starts from the argument list and is replaced only by a successful refresh.
        adapter = new EtkinlikListeAdapter(getContext(), etkinlikler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(etkinlik -> {
            Intent intent = new Intent(getContext(), EtkinlikDetayActivity.class);
            intent.putExtra("etkinlik", etkinlik);
            startActivity(intent);
        });

        // Each pull sends a new request, and the spinner stays until one of the callbacks clears
        // it.
        swipeRefreshLayout.setOnRefreshListener(() -> ListemFragment.this.refreshListemEtkinlikler());
        return view;
    }
}
