/*
 * Wraps one lazily built Dialog that shows dialog_loading in DialogStyle; show creates it on first
 * use and reuses it, and cancel hides it.
 */
package com.sw.basiclib.widgets.loading;

import android.app.Dialog;
import android.content.Context;

import com.sw.basiclib.R;

/** A small dimmed dialog with a spinning indicator (dialog_loading), shown while something loads. */
public class LoadingDialog {
    private final Context context;
    private Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show() {
        try {
            // Built on the first show only, then reused by every later show and cancel.
            if (dialog == null) {
                dialog = new Dialog(context, R.style.DialogStyle);
                dialog.setContentView(R.layout.dialog_loading);
                dialog.setCanceledOnTouchOutside(false);
            }
            // The guard stops repeated show calls from showing a dialog that is already visible.
            if (!dialog.isShowing()) dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        try {
            // Does nothing when show never ran or the dialog is already hidden.
            if (dialog != null && dialog.isShowing()) dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
