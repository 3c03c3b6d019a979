/*
 * Shows a card whose header sums up a selection and whose content holds one CheckableTextView per
 * item, plus an optional "Tümü" row when tumuGosterilsin is true. setItems adjusts the given
 * selection, stores the lists, reports to the listener and builds the rows. Taps then go to
 * itemClicked or tumuClicked, which update selectedItems and tumuSecili. refreshItems then resets
 * every row, notifies the listener and updates the header. setItems has to run before any tap,
 * because items and selectedItems start null. The caller's selection list is changed in place.
 */
package io.etkinlik.mobil.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ui.listeners.cardview.HeaderClickListener;

import io.etkinlik.mobil.R;
import io.etkinlik.mobil.interfaces.IListable;

import java.util.ArrayList;
import java.util.List;

public class ExpandableCardView<T extends IListable> extends CardView {

    // Attributes
    public String baslik;
    public boolean tumuGosterilsin;
    public boolean tumuSecili;
    public boolean isRadio = false;

    public List<T> items;
    public List<T> selectedItems;

    // Holders
    public List<CheckableTextView> checkableItems = new ArrayList<>();
    public CheckableTextView checkableTumu;

    // UI
    public LinearLayout mHeader;
    public TextView mBaslik;
    public TextView mAltBilgi;
    public LinearLayout mContent;
    public ImageView mIcon;

    // Listener
    public OnChangeListener<T> onChangeListener;

    public ExpandableCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // The XML attributes are read before initControl so the title is ready when the header is
        // set. recycle in finally releases the TypedArray even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandableCardView, 0, 0);

        try {
            baslik = a.getString(R.styleable.ExpandableCardView_ecvBaslik);
            tumuGosterilsin = a.getBoolean(R.styleable.ExpandableCardView_ecvTumuGosterilsin, false);
            tumuSecili = a.getBoolean(R.styleable.ExpandableCardView_ecvTumuSecili, false);
            isRadio = a.getBoolean(R.styleable.ExpandableCardView_ecvRadio, false);
        } finally {
            a.recycle();
        }

        initControl(context);
    }

    private void createItems() {
        // Old rows are removed first, so calling setItems again does not duplicate them.
        mContent.removeAllViews();
        checkableItems.clear();

        if (tumuGosterilsin) {
            checkableTumu = new CheckableTextView(getContext(), isRadio);

            checkableTumu.setTitle("Tümü");
            checkableTumu.setChecked(tumuSecili);
            checkableTumu.setOnCheckedListener(this::tumuClicked);

            mContent.addView(checkableTumu);
        }

        for (T item : items) {
            CheckableTextView checkable = new CheckableTextView(getContext(), isRadio);

            checkable.setTitle(item.getLabel());
            // contains uses equals of T, so selection is matched by equality, not identity.
            checkable.setChecked(selectedItems.contains(item));
            checkable.setOnCheckedListener(checked -> itemClicked(item, checked));

            mContent.addView(checkable);

            checkableItems.add(checkable);
        }

        updateHeader();

        invalidate();
        requestLayout();
    }

    private void initControl(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_expandable_cardview, this);

        mHeader = findViewById(R.id.header);
        mBaslik = findViewById(R.id.baslik);
        mAltBilgi = findViewById(R.id.altbilgi);
        mContent = findViewById(R.id.content);
        mIcon = findViewById(R.id.icon);

        mBaslik.setText(baslik);

        mHeader.setOnClickListener(new HeaderClickListener(this, context));
    }

    private void itemClicked(final T item, final boolean checked) {
        // Radio mode keeps only the item just tapped and clears tumuSecili.
        if (isRadio) {
            selectedItems.clear();
            selectedItems.add(item);
            if (tumuGosterilsin) {
                tumuSecili = false;
            }
        } else {
            if (checked) {
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }

            // When the Tümü row exists, an empty selection and a full selection both become
            // tumuSecili true. A full selection also clears the list. For example, with 3 items
            // and 2 selected, checking the third gives size 3, so the list is cleared and only
            // Tümü shows checked.
            if (selectedItems.isEmpty()) {
                if (tumuGosterilsin) {
                    tumuSecili = true;
                }
            } else if (selectedItems.size() == items.size()) {
                if (tumuGosterilsin) {
                    tumuSecili = true;
                    selectedItems.clear();
                }
            } else {
                if (tumuGosterilsin) {
                    tumuSecili = false;
                }
            }
        }

        refreshItems();
    }

    private void refreshItems() {
        if (tumuGosterilsin) {
            checkableTumu.setChecked(tumuSecili);
        }

        // Indexes checkableItems with the same i as items, so both lists need the same length.
        for (int i = 0; i < items.size(); i++) {
            checkableItems.get(i).setChecked(selectedItems.contains(items.get(i)));
        }

        if (onChangeListener != null) {
            onChangeListener.onChangeListener(tumuSecili, selectedItems);
        }

        updateHeader();

        invalidate();
        requestLayout();
    }

    /**
     * Unchecking Tümü while nothing else is selected sets it back to true, so this tap cannot
     * leave the group with nothing chosen.
     */
    private void tumuClicked(final boolean checked) {
        tumuSecili = checked;

        if (tumuSecili) {
            selectedItems.clear();
        } else if (selectedItems.isEmpty()) {
            tumuSecili = true;
        }

        refreshItems();
    }

    private void updateHeader() {
        // With nothing selected, the subtitle reads secim_yapilmamis when there is no Tümü row and
        // Tümü when tumuSecili is true; otherwise the text is left as it was.
        if (selectedItems.isEmpty()) {
            if (!tumuGosterilsin) {
                mAltBilgi.setText(getContext().getString(R.string.secim_yapilmamis));
            } else {
                if (tumuSecili) {
                    mAltBilgi.setText("Tümü");
                } else {
                    return;
                }
            }
        } else if (selectedItems.size() == 1) {
            mAltBilgi.setText(selectedItems.get(0).getLabel());
        } else {
            // Several selections show the count followed by the adet_secildi string, for example
            // "2 " plus that text, or Tümü when every item is selected.
            if (items.size() != selectedItems.size()) {
                mAltBilgi.setText(selectedItems.size() + " " + getContext().getString(R.string.adet_secildi));
            } else {
                mAltBilgi.setText("Tümü");
            }
        }
    }

    public void setItems(final List<T> items, final List<T> selectedItems) {
        // Radio mode trims the given list in place to its first element, so [a, b] becomes [a].
        if (isRadio) {
            if (!selectedItems.isEmpty()) {
                T secili = selectedItems.get(0);
                selectedItems.clear();
                selectedItems.add(secili);
                if (tumuGosterilsin) {
                    tumuSecili = false;
                }
            } else {
                if (tumuGosterilsin) {
                    tumuSecili = true;
                }
            }
        } else {
            if (selectedItems.isEmpty()) {
                if (tumuGosterilsin) {
                    tumuSecili = true;
                }
            } else if (selectedItems.size() != items.size()) {
                if (tumuGosterilsin) {
                    tumuSecili = false;
                }
            } else {
                if (tumuGosterilsin) {
                    selectedItems.clear();
                    tumuSecili = true;
                }
            }
        }

        this.items = items;
        this.selectedItems = selectedItems;

        // The listener hears the adjusted state before the rows are built.
        if (onChangeListener != null) {
            onChangeListener.onChangeListener(tumuSecili, selectedItems);
        }

        createItems();
    }

    public void setOnChangeListener(final OnChangeListener<T> onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener<T> {
        void onChangeListener(final boolean tumuSecili, final List<T> selectedItems);
    }
}
