/*
 * Shows a blocking loading dialog built lazily around a ProgressDialog. show() creates it once,
 * displays it, then replaces its content with the dialog_create_loading layout and sizes the
 * window. cancel() dismisses it but keeps the instance for the next show().
 */
package com.zaltenia.chatgpt.core.portrait.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.sw.basiclib.utils.DpAndPx;

import sw.app.R;

public class CreateLoadingDialog {
    private ProgressDialog mDialog;
    private Context mContext;

    public CreateLoadingDialog(Context context) {
        this.mContext = context;
    }

    public void show() {
        if (mDialog == null && mContext != null) {
            // Neither the back button nor a touch outside closes this dialog, so user input cannot
            // dismiss it.
            mDialog = new ProgressDialog(mContext);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            // The transparent background leaves only the inflated layout visible.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This is set after show() because the dialog installs its own content when it is
            // first shown. Each call inflates a new layout.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_create_loading, null);
            mDialog.setContentView(view);

            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            // The window is dimmed by half behind it and sized 80 by 80 through DpAndPx.dip2px.
            params.dimAmount = 0.5f;
            params.width = DpAndPx.dip2px(mContext, 80);
            params.height = DpAndPx.dip2px(mContext,80);
            mDialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing(){
        if (mDialog == null)
            return false;
        return mDialog.isShowing();
    }


    public void cancel() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
