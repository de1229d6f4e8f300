/*
 * Wraps the dialogs of one screen. ShowLoader puts a bare progress spinner over the screen, and
 * CloseLoader dismisses it. ShowDialogBox opens a titled message whose OK button only closes it.
 */
package com.pelratec.dhanofficialapp.SpecialClesses;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loader shown while a request runs, and the message box that tells its outcome.
 */
public class DialogBox {
    private final Context context;
    /**
     * Only the loader of the latest ShowLoader call is kept, and it is the one that CloseLoader
     * dismisses.
     */
    private Dialog loader;

    public DialogBox(Context context) {
        this.context = context;
    }

    public void ShowLoader(boolean cancelable, boolean canceledOnTouchOutside) {
        loader = new Dialog(context);
        loader.setContentView(new ProgressBar(context));
        loader.setCancelable(cancelable);
        loader.setCanceledOnTouchOutside(canceledOnTouchOutside);
        loader.show();
    }

    public void CloseLoader() {
        // Calling it before any ShowLoader does nothing.
        if (loader != null) {
            loader.dismiss();
        }
    }

    /**
     * type is "success" or "error".
     */
    public void ShowDialogBox(String message, String type) {
        // Any type other than exactly "success" gets the Error title; a null type throws on
        // equals.
        new AlertDialog.Builder(context)
                .setTitle(type.equals("success") ? "Success" : "Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
