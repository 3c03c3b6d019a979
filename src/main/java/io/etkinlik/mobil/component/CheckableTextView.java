/*
 * Builds a row that holds a label and either a check box or a radio button, chosen by isRadio at
 * construction. A tap anywhere on the kontrol layout flips the visible control and then reports
 * the new state to the optional OnCheckedListener. isChecked, setChecked and toggleChecked all
 * read or write the control picked by isRadio, so callers see a single state in either mode.
 */
package io.etkinlik.mobil.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import io.etkinlik.mobil.R;

public class CheckableTextView extends LinearLayout {

    // UI
    public TextView mAdi;
    public CheckBox mCheckbox;
    public RadioButton mRadio;
    public LinearLayout mKontrol;

    /**
     * Picks which of mCheckbox and mRadio holds the state. Changing it after construction does not
     * redo the visibility set in initControl.
     */
    public boolean isRadio = false;

    /**
     * Null until set; a tap then only flips the control.
     */
    public OnCheckedListener onCheckedListener;

    public CheckableTextView(final Context context) {
        this(context, false);
    }

    public CheckableTextView(final Context context, final boolean isRadio) {
        super(context);

        // Has to be stored before initControl runs, because initControl reads it to choose the
        // visible control.
        this.isRadio = isRadio;

        initControl(context);
    }

    private void initControl(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this layout, so the views found below are children of this row.
        inflater.inflate(R.layout.control_checkable_textview, this);

        mKontrol = findViewById(R.id.kontrol);
        mAdi = findViewById(R.id.adi);
        mCheckbox = findViewById(R.id.checkbox);
        mRadio = findViewById(R.id.radio);

        if (isRadio) {
            mCheckbox.setVisibility(GONE);
            mRadio.setVisibility(VISIBLE);
        } else {
            mCheckbox.setVisibility(VISIBLE);
            mRadio.setVisibility(GONE);
        }

        mKontrol.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The toggle happens first, so the listener gets the state after the change.
                // setChecked called from code does not notify the listener.
                toggleChecked();

                if (onCheckedListener != null) {
                    onCheckedListener.onCheckedListener(isChecked());
                }
            }
        });
    }

    public String getTitle() {
        return mAdi.getText().toString();
    }

    public boolean isChecked() {
        return isRadio ? mRadio.isChecked() : mCheckbox.isChecked();
    }

    public void setChecked(final boolean checked) {
        if (isRadio) {
            mRadio.setChecked(checked);
        } else {
            mCheckbox.setChecked(checked);
        }
    }

    public void setOnCheckedListener(final OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public void setTitle(String title) {
        mAdi.setText(title);
        // invalidate and requestLayout make the row redraw and measure again for the new label
        // length.
        invalidate();
        requestLayout();
    }

    public void toggleChecked() {
        // In radio mode this can also clear a checked radio, because it calls setChecked(false)
        // directly.
        setChecked(!isChecked());
    }

    public interface OnCheckedListener {
        void onCheckedListener(final boolean checked);
    }
}
