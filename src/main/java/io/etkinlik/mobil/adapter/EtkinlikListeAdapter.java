/*
 * Shows a list of Etkinlik objects as cards in a RecyclerView and lets the list be narrowed by a
 * named filter key. The adapter keeps two lists: originalData is the full source that each filter
 * pass reads, and filteredData is what getItemCount and onBindViewHolder use. Binding wires taps
 * on the poster and the title to the optional OnItemClickListener, and taps on the bookmark icon
 * to listeEkleCikar. listeEkleCikar calls RetrofitHelper, sets the item's isTakipEdiyor flag and
 * redraws. ItemFilter builds a new list in performFiltering and swaps it into filteredData in
 * publishResults.
 */
package io.etkinlik.mobil.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.etkinlik.mobil.R;
import io.etkinlik.mobil.helper.RetrofitHelper;
import io.etkinlik.mobil.model.Etkinlik;

import java.util.ArrayList;
import java.util.List;

public class EtkinlikListeAdapter extends RecyclerView.Adapter<EtkinlikListeAdapter.MyViewHolder> implements Filterable {

    private final Context mContext;
    /**
     * Rows currently on screen. Each filter result replaces this list, so positions handed to
     * listeEkleCikar index this list and not originalData.
     */
    private List<Etkinlik> filteredData;
    /**
     * Source for every filter pass; only the constructor and setResponse replace it.
     */
    private List<Etkinlik> originalData;
    /**
     * Null until setOnItemClickListener is called; until then, taps on the poster and title do
     * nothing.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * One filter instance, returned by every getFilter call.
     */
    private final ItemFilter mFilter = new ItemFilter();

    public EtkinlikListeAdapter(final Context context, final List<Etkinlik> etkinlikler) {
        mContext = context;
        // Both fields point at the caller's list. Filter results also hold the same Etkinlik
        // objects, so a flag set through filteredData is seen through originalData as well.
        originalData = etkinlikler;
        filteredData = etkinlikler;
    }

    public interface OnItemClickListener {
        void onItemClickListener(final Etkinlik etkinlik);
    }

    /**
     * Toggles the follow state of one row. A followed item is removed at once. Otherwise a
     * reminder dialog opens first, and the add is sent only when an entry is picked, so dismissing
     * the dialog leaves the item unchanged.
     */
    private void listeEkleCikar(final Etkinlik etkinlik, final int position) {
        if (etkinlik.isTakipEdiyor()) {
            // The removal sends 0 as both the third and fourth arguments; the add branch sends 1
            // and the chosen reminder value.
            RetrofitHelper.listemeEkleCikar(mContext, etkinlik.getId(), 0, 0);

            Toast.makeText(mContext.getApplicationContext(), "Listeden Çıkartıldı", Toast.LENGTH_SHORT).show();

            // position comes from getAdapterPosition at click time, so it indexes the current
            // filteredData.
            filteredData.get(position).setTakipEdiyor(false);

            // A full refresh rebinds the bookmark icon from the changed flag.
            notifyDataSetChanged();
        } else {
            new AlertDialog.Builder(mContext)
                    .setTitle("Hatırlatma Ayarı")
                    .setItems(R.array.hatirlatma_ayari, (dialog, which) -> {
                        int hatirlatmaAyari;
                        // Maps the picked dialog index to the value sent: index 0 gives 1, 1 gives
                        // 3, 2 gives 7, and any other index gives 0. For example, picking the
                        // third entry sends 7.
                        switch (which) {
                            case 0:
                                hatirlatmaAyari = 1;
                                break;
                            case 1:
                                hatirlatmaAyari = 3;
                                break;
                            case 2:
                                hatirlatmaAyari = 7;
                                break;
                            default:
                                hatirlatmaAyari = 0;
                                break;
                        }

                        RetrofitHelper.listemeEkleCikar(mContext, etkinlik.getId(), 1, hatirlatmaAyari);

                        Toast.makeText(mContext.getApplicationContext(), "Listeye Eklendi", Toast.LENGTH_SHORT).show();

                        // Reached only after a choice is made, so the icon turns filled only once
                        // an entry is picked.
                        filteredData.get(position).setTakipEdiyor(true);

                        notifyDataSetChanged();
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so a filter that matches nothing shows no rows.
        return filteredData.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_etkinlik, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Uses the holder's adapter position rather than the position argument.
        final Etkinlik etkinlik = filteredData.get(holder.getAdapterPosition());

        // Glide loads the poster URL as a bitmap; loading into a reused row's image view replaces
        // any earlier request on that view.
        Glide.with(holder.cardViewEtkinlik.getContext())
                .asBitmap()
                .load(etkinlik.getAfisUrl())
                .into(holder.afis);
        // The poster and the title both forward the bound Etkinlik. The listener is checked for
        // null at tap time, so a listener set after binding still receives taps.
        holder.afis.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(etkinlik);
            }
        });
        holder.formatName.setText(etkinlik.getTur().getAdi());
        holder.categoryName.setText(etkinlik.getKategori().getAdi());
        // Free items show the ucretsiz string in colorUcretsiz and paid items the ucretli string
        // in colorUcretli. Both branches set text and color, so a recycled row never keeps the
        // other state.
        if (!etkinlik.isUcretli()) {
            holder.ucretsiz.setText(mContext.getString(R.string.ucretsiz));
            holder.ucretsiz.setTextColor(ContextCompat.getColor(mContext, R.color.colorUcretsiz));
        } else {
            holder.ucretsiz.setText(mContext.getString(R.string.ucretli));
            holder.ucretsiz.setTextColor(ContextCompat.getColor(mContext, R.color.colorUcretli));
        }
        holder.adi.setText(etkinlik.getAdi());
        holder.adi.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(etkinlik);
            }
        });
        holder.zaman.setText(etkinlik.getZaman());
        holder.venueName.setText(etkinlik.getMekanAdi());
        // GONE rather than INVISIBLE, so the label takes no space when isFirsat is false.
        holder.firsat.setVisibility(etkinlik.isFirsat() ? View.VISIBLE : View.GONE);

        // Filled bookmark when the item is followed, outlined border otherwise.
        holder.listeEkleCikar.setImageDrawable(ContextCompat.getDrawable(
                mContext, etkinlik.isTakipEdiyor() ? R.drawable.ic_bookmark_black_24dp : R.drawable.ic_bookmark_border_black_24dp));

        // The position is read on click, since the row may have moved after it was bound.
        holder.listeEkleCikar.setOnClickListener(v -> listeEkleCikar(etkinlik, holder.getAdapterPosition()));
    }

    /**
     * The constraint text is matched exactly against the keys below. Any other text, the empty
     * string included, brings back the full list.
     */
    public class ItemFilter extends Filter {
        private ItemFilter() {
        }

        @Override
        public FilterResults performFiltering(final CharSequence constraint) {
            final FilterResults results = new FilterResults();

            // Capacity is the source size, the largest the result can be.
            final List<Etkinlik> finalList = new ArrayList<>(originalData.size());
            // Each case keeps, in source order, the items whose matching Etkinlik predicate is
            // true. UCRETSIZ keeps the items where isUcretli is false. For example, with the
            // constraint "YARIN" only items reporting isYarin remain.
            switch (constraint.toString()) {
                case "BUGUN":
                    for (Etkinlik etkinlik : originalData) {
                        if (etkinlik.isBugun()) {
                            finalList.add(etkinlik);
                        }
                    }
                    break;
                case "HAFTASONU":
                    for (Etkinlik etkinlik : originalData) {
                        if (etkinlik.isHaftaSonu()) {
                            finalList.add(etkinlik);
                        }
                    }
                    break;
                case "HAFTAICI":
                    for (Etkinlik etkinlik : originalData) {
                        if (etkinlik.isHaftaIci()) {
                            finalList.add(etkinlik);
                        }
                    }
                    break;
                case "GELECEKHAFTA":
                    for (Etkinlik etkinlik : originalData) {
                        if (etkinlik.isGelecekHafta()) {
                            finalList.add(etkinlik);
                        }
                    }
                    break;
                case "BUAY":
                    for (Etkinlik etkinlik : originalData) {
                        if (etkinlik.isBuAy()) {
                            finalList.add(etkinlik);
                        }
                    }
                    break;
                case "GELECEKAY":
                    for (Etkinlik etkinlik : originalData) {
                        if (etkinlik.isGelecekAy()) {
                            finalList.add(etkinlik);
                        }
                    }
                    break;
                case "YARIN":
                    for (Etkinlik etkinlik : originalData) {
                        if (etkinlik.isYarin()) {
                            finalList.add(etkinlik);
                        }
                    }
                    break;
                case "UCRETSIZ":
                    for (Etkinlik etkinlik : originalData) {
                        if (!etkinlik.isUcretli()) {
                            finalList.add(etkinlik);
                        }
                    }
                    break;
                default:
                    // Unknown keys copy every item into a new list, so after any filter pass
                    // filteredData is a separate list object from originalData.
                    finalList.addAll(originalData);
            }

            // values holds an ArrayList, the type that publishResults casts it back to.
            results.values = finalList;
            results.count = finalList.size();

            return results;
        }

        @Override
        public void publishResults(final CharSequence constraint, final FilterResults results) {
            // Replaces the displayed list as a whole and redraws every row.
            filteredData = (ArrayList<Etkinlik>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the child views once for each inflated item_etkinlik row, so binding needs no
     * further lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardViewEtkinlik;
        private final TextView formatName;
        private final TextView categoryName;
        private final TextView ucretsiz;
        private final ImageView afis;
        private final TextView adi;
        private final TextView zaman;
        private final TextView venueName;
        private final TextView firsat;
        private final ImageView listeEkleCikar;

        public MyViewHolder(View view) {
            super(view);
            cardViewEtkinlik = view.findViewById(R.id.cardViewEtkinlikCard);
            formatName = view.findViewById(R.id.textViewEtkinlikTurAdi);
            ucretsiz = view.findViewById(R.id.textViewEtkinlikUcretsiz);
            afis = view.findViewById(R.id.imageViewEtkinlikAfisUrl);
            adi = view.findViewById(R.id.textViewEtkinlikAdi);
            zaman = view.findViewById(R.id.textViewEtkinlikZaman);
            venueName = view.findViewById(R.id.textViewEtkinlikMekanAdi);
            firsat = view.findViewById(R.id.textViewEtkinlikIsFirsat);
            categoryName = view.findViewById(R.id.textViewEtkinlikKategoriAdi);
            listeEkleCikar = view.findViewById(R.id.imageViewEtkinlikListeEkleCikar);
        }
    }

    /**
     * Can be called before or after binding, because the field is read on each tap.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Points both lists at the new data and drops any active filter result. It does not notify the
     * RecyclerView, so the rows change only after a later notify call or filter pass.
     */
    public void setResponse(final List<Etkinlik> etkinlikler) {
        originalData = etkinlikler;
        filteredData = etkinlikler;
    }
}
