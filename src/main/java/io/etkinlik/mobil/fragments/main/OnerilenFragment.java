/*
 * Shows the recommended events passed in the arguments in a RecyclerView, with pull-to-refresh and
 * a floating filter button. The fragment itself is the button's click listener. onClick opens a
 * list dialog from the etkinlik_filtrele array, and the tapped index goes to filtreUygula, which
 * turns it into one of the string keys and passes it to the adapter's Filter. Refresh calls the
 * main-page endpoint with the stored token pair and shows its getOnerilenler part. Tapping a row
 * opens the detail screen with that event.
 */
package io.etkinlik.mobil.fragments.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

public class OnerilenFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Constraint strings that filtreUygula hands to the adapter's Filter; TUMU is used for any
     * index outside 0 to 7.
     */
    public static final String TUMU = "TUMU";
    public static final String BUGUN = "BUGUN";
    public static final String YARIN = "YARIN";
    public static final String HAFTAICI = "HAFTAICI";
    public static final String HAFTASONU = "HAFTASONU";
    public static final String GELECEKHAFTA = "GELECEKHAFTA";
    public static final String BUAY = "BUAY";
    public static final String GELECEKAY = "GELECEKAY";
    public static final String UCRETSIZ = "UCRETSIZ";

    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView emptyView;
    public EmptyRecyclerView recyclerView;
    public EtkinlikListeAdapter adapter;
    public FloatingActionButton floatingActionButton;
    public List<Etkinlik> etkinlikler;

    public OnerilenFragment()
    {

    }

    public static OnerilenFragment newInstance(List<Etkinlik> etkinlikler) {
        OnerilenFragment fragment = new OnerilenFragment();
        Bundle args = new Bundle();
        args.putSerializable("etkinlikler", (Serializable) etkinlikler);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a dialog index to a key by position: 0 is BUGUN, 1 is YARIN, and so on up to 7,
     * UCRETSIZ. Reordering the etkinlik_filtrele items changes which key each label sends.
     * Example: tapping the fourth item gives which 3 and filter(HAFTASONU).
     */
    private void filtreUygula(int which) {
        switch (which)
        {
            // Filter.filter works on a background thread and publishes its results later, so the
            // rows change after this method returns.
            case 0:
                adapter.getFilter().filter(BUGUN);
                break;
            case 1:
                adapter.getFilter().filter(YARIN);
                break;
            case 2:
                adapter.getFilter().filter(HAFTAICI);
                break;
            case 3:
                adapter.getFilter().filter(HAFTASONU);
                break;
            case 4:
                adapter.getFilter().filter(GELECEKHAFTA);
                break;
            case 5:
                adapter.getFilter().filter(BUAY);
                break;
            case 6:
                adapter.getFilter().filter(GELECEKAY);
                break;
            case 7:
                adapter.getFilter().filter(UCRETSIZ);
                break;
            // Any other index, such as 8 for a ninth array item, falls back to TUMU.
            default:
                adapter.getFilter().filter(TUMU);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The id check limits the dialog to clicks from the floating button.
        if (v.getId() == R.id.fabOnerilenEtkinlikler)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Filtrele")
                    .setItems(R.array.etkinlik_filtrele, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    filtreUygula(which);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without arguments; the list must have been
        // Serializable when stored.
        etkinlikler = getArguments() != null ? (List<Etkinlik>) getArguments().getSerializable("etkinlikler") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_onerilen, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshMainOnerilen);
        recyclerView = view.findViewById(R.id.recyclerViewMainOnerilen);
        emptyView = view.findViewById(R.id.textViewEmptyMainOnerilen);
        floatingActionButton = view.findViewById(R.id.fabOnerilenEtkinlikler);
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

        // The fragment is the listener, and onClick tells views apart by id.
        floatingActionButton.setOnClickListener(OnerilenFragment.this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOnerilenEtkinlikler();
            }
        });
        return view;
    }

    /**
     * Public, and it sends the same request as the swipe listener; both callbacks stop the
     * spinner.
     */
    public void refreshOnerilenEtkinlikler() {
        Utils.getRetrofit().anaSayfa(mySecureConfig.getTokenId(), mySecureConfig.getTokenHash())
                .enqueue(new Callback<AnaSayfaResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AnaSayfaResponse> call, @NonNull Response<AnaSayfaResponse> response) {
                        // A null body fails instanceof, so an empty or error reply keeps the
                        // current rows.
                        if (response.body() instanceof AnaSayfaResponse) {
                            // Only the adapter gets the new list here; the etkinlikler field keeps
                            // the argument list.
                            adapter.setResponse(response.body().getOnerilenler());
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
}
