/*
 * Shows a message with a single button from dialog_text_single_button; the Builder fills the
 * message and button label straight into the views, and create binds the button to run an optional
 * listener and then dismiss.
 */
package com.garrario.shengyin.ui.widgets.dialog.normalDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrario.shengyin.R;

public class SingleButtonDialog extends Dialog {


    private SingleButtonDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private SingleButtonDialog mDialog;

        private Context context;
        private View mLayout;
        private TextView noticeTv;
        private TextView confirmTv;

        private View.OnClickListener mCloseButClickListener;


        public Builder(Context mcontext) {
            context = mcontext;
            mDialog = new SingleButtonDialog(context, R.style.Theme_AppCompat_Dialog);
            // Content and confirm views are looked up here, so setters can write to them before
            // create.
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_text_single_button, null);
            noticeTv = mLayout.findViewById(R.id.dialog_content);
            confirmTv = mLayout.findViewById(R.id.confirm);
        }

        public Builder setNoticeText(String param) {

            noticeTv.setText(param);
            return this;
        }
        /**
         * Takes the listener first, then the label; a null listener makes the button dismiss only.
         */
        public Builder setButText(View.OnClickListener listener, String param) {
            this.mCloseButClickListener = listener;
            confirmTv.setText(param);
            return this;
        }

        public SingleButtonDialog create() {

            // The listener is read at click time, so one set after create is still used.
            confirmTv.setOnClickListener(v -> {
                if (mCloseButClickListener != null) {
                    mCloseButClickListener.onClick(v);
                }
                mDialog.dismiss();
            });
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            // Cancelable by back press, not by outside taps.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return mDialog;
        }
    }
}
