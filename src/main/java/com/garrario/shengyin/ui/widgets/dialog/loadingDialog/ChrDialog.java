/*
 * Builds a cancelable message dialog: the Builder creates the dialog and inflates dialog_chr up
 * front, setMsg writes text straight into the layout's message view, and create attaches the
 * layout and window settings before handing back the dialog.
 */
package com.garrario.shengyin.ui.widgets.dialog.loadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrario.shengyin.R;

public class ChrDialog extends Dialog{
    public ChrDialog(Context context, int theme) {
        super(context, theme);
    }
    public static class Builder {

        private ChrDialog mDialog;

        private Context context;
        private View mLayout;
        private TextView tvMsg;

        private String msg;

        public Builder(Context mcontext) {
            context = mcontext;
            // The dialog exists from construction on, so every create call on this Builder returns
            // this same instance.
            mDialog = new ChrDialog(context, R.style.progress_chr_dialog);
            mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_chr, null);
            tvMsg = mLayout.findViewById(R.id.id_tv_msg);
        }

        public Builder setMsg(String param) {
            tvMsg.setText(param);
            return this;
        }

        public ChrDialog create() {
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            // Back press still cancels, but taps outside the window do not.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return mDialog;
        }

    }
}
