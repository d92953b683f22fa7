/*
 * Wraps a ProgressDialog that is created lazily and shows a custom voice-loading layout in a
 * small, dimmed window. show() builds the dialog once, displays it, then swaps in the inflated
 * layout and resizes the window. isShowing() and cancel() act on that same instance, which stays
 * in place after dismissal so it can be reused.
 */
package com.zaltenia.chatgpt.core.main.voice.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.sw.basiclib.utils.DpAndPx;

import sw.app.R;

public class VoiceLoadingDialog {
    private ProgressDialog mDialog;
    private Context mContext;

    public VoiceLoadingDialog(Context context) {
        this.mContext = context;
    }

    public void show() {
        if (mDialog == null && mContext != null) {
            // The dialog is created on the first show() only. The back button may cancel it, but
            // touches outside it do not.
            mDialog = new ProgressDialog(mContext);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(true);
            // The window background is transparent, so only the inflated layout is visible.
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
            // first shown. Each call inflates a fresh layout that replaces the previous one.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_voice_loading, null);
            mDialog.setContentView(view);

            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.dimAmount = 0.f;
            params.width = DpAndPx.dip2px(mContext, 100);
            params.height = DpAndPx.dip2px(mContext,100);
            // These later assignments override the earlier ones, so the window gets a 0.5 dim and
            // an 80 by 80 size passed through DpAndPx.dip2px.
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
