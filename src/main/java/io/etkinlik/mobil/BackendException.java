package io.etkinlik.mobil;

import android.content.Context;
import android.widget.Toast;

import c.d.c.l.i_2;

import j.i0;

import m.a0;

import org.json.JSONObject;

/**
 * Wraps an unsuccessful response so its message can be shown. It is built and used only for
 * toasts, not thrown here.
 */
public class BackendException extends RuntimeException {

    private final a0 response;

    public BackendException(a0 response) {
        this.response = response;
    }

    public void toast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public void toast(Context context) {
        try {
            // Shows something only when response.c is an i0. Otherwise nothing appears.
            if (response.c instanceof i0) {
                JSONObject obj = new JSONObject(response.c.r());
                toast(context, obj.getString("message"));

                // When response.a.o is 500 or more, the body is also passed to i_2.a().b.
                if (response.a.o >= 500) {
                    i_2.a().b(response.c.r());
                }
            }
        } catch (Exception e) {
            i_2.a().c(e);
            toast(context, "Bilinmeyen bir hata meydana geldi: " + e.toString());
        }
    }
}
