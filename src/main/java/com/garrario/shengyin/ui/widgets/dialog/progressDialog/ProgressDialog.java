/*
 * Builds a progress dialog with one message line and a window sized to a share of the screen
 * width. The Builder creates the dialog and inflates its layout up front; setNoticeText writes
 * straight into the message view, and create() installs the layout and sizes the window.
 */
package com.garrario.shengyin.ui.widgets.dialog.progressDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.plugins.xutil.display.ScreenUtils;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context context;
        private ProgressDialog mDialog;
        private View mLayout;

        private TextView noticeText;
        private String msg;

        public Builder(Context context) {
            mDialog = new ProgressDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_progress, null);
            noticeText = mLayout.findViewById(R.id.progress_tv_msg);
            this.context = context;
        }

        public Builder setNoticeText(String msg) {
            noticeText.setText(msg);
            return this;
        }

        public ProgressDialog create() {
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            // Back cancels the dialog; touches outside it are ignored.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // Width is 80% of the screen width, truncated by the cast: a 1080-pixel screen gives
            // 864; the height stays as already set in the window attributes.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.80);
            // The attributes are written back so the new width takes effect.
            mDialog.getWindow().setAttributes(lp);
            return mDialog;
        }


    }


}
