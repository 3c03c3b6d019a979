/*
 * Dialog fragment that shows a date picker opened on today's date. It passes the chosen year,
 * month and day to the listener set through setOnDateSelectedListener. With no listener, the
 * choice is dropped.
 */
package io.etkinlik.mobil.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public OnDateSelectedListener onDateSelectedListener;

    /**
     * The body is empty, so a Bundle passed here is not kept; the dialog reads no arguments.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int initialYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so January is 0. DatePickerDialog uses the same range,
        // and onDateSet passes it on unchanged.
        int initialMonth = calendar.get(Calendar.MONTH);
        int initialDay = calendar.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), this, initialYear, initialMonth, initialDay);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (onDateSelectedListener != null)
            onDateSelectedListener.onDateSelectedListener(year, month, dayOfMonth);
    }

    public interface OnDateSelectedListener {
        void onDateSelectedListener(int year, int month, int day);
    }
}
