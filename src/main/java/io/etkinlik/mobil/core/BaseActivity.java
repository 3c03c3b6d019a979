/*
 * Base screen class that, on creation, loads the shared config object, locks the screen to
 * portrait and turns on vector drawables from resources. It also offers a blocking progress
 * dialog. showProgress builds a horizontal row of an indeterminate spinner and black 16sp text,
 * wraps it in a non-cancelable dialog and keeps that dialog in one field. dismissProgress reads
 * the same field, so it closes whatever the last showProgress opened.
 */
package io.etkinlik.mobil.core;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import io.etkinlik.mobil.services.MySecureConfig;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The last dialog built by showProgress; null until the first call.
     */
    private AlertDialog dialog;

    /**
     * Set in onCreate from the application context, so subclasses can read it only after
     * super.onCreate has run.
     */
    public MySecureConfig mySecureConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySecureConfig = MySecureConfig.ins(getApplicationContext());

        // Every subclass screen is held in portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The flag is static and process-wide, so one call here lets compat views load vector
        // drawables from resources on older API levels.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public void dismissProgress() {
        // The isShowing check skips a dialog that is already closed, so repeated calls do nothing
        // extra.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Each call closes the dialog still showing, then builds and stores a new one, so
     * dismissProgress closes the only open one.
     */
    public void showProgress(String message) {
        dismissProgress();
        LinearLayout llProgressBar = new LinearLayout(this);
        llProgressBar.setOrientation(LinearLayout.HORIZONTAL);
        llProgressBar.setPadding(30, 30, 30, 30);
        llProgressBar.setGravity(Gravity.CENTER);
        // This one params object centers both the row and the spinner.
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        llProgressBar.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(llParam);

        // The text gets a fresh params object, so it does not share an instance with the spinner.
        llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(this);
        tvText.setText(message);
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(16);
        tvText.setLayoutParams(llParam);

        llProgressBar.addView(progressBar);
        llProgressBar.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back presses and outside taps do not close the dialog, so it stays until dismissProgress
        // runs.
        builder.setCancelable(false);
        builder.setView(llProgressBar);

        dialog = builder.create();
        dialog.show();
        // After show(), the window width and height are set to WRAP_CONTENT so the dialog fits the
        // row rather than the default dialog width; the null check skips this when there is no
        // window.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

}
