/*
 * Shows a two-button prompt built from dialog_normal: the Builder creates the dialog and finds the
 * content, refuse and confirm views in its constructor, setters write text straight into those
 * views and store per-button listeners, and create binds the clicks and window settings. Each
 * button runs its listener, if any, and then dismisses the dialog.
 */
package com.garrario.shengyin.ui.widgets.dialog.normalDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrario.shengyin.R;

public class NormalDialog extends Dialog {

    private NormalDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private NormalDialog mDialog;

        private Context context;
        private View mLayout;
        private TextView dialogContent;
        private TextView refuse;
        private TextView confirm;

        private View.OnClickListener mChangeButClickListener;
        private View.OnClickListener mCloseButClickListener;


        public Builder(Context mcontext) {
            context = mcontext;
            // One dialog per Builder; create returns this same instance each time.
            mDialog = new NormalDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
            refuse = mLayout.findViewById(R.id.refuse);
            confirm = mLayout.findViewById(R.id.confirm);
            dialogContent = mLayout.findViewById(R.id.dialog_content);
        }

        public Builder setNotice(String param) {

            dialogContent.setText(param);
            return this;
        }

        /**
         * The refuse button's listener is kept in mChangeButClickListener; passing null leaves the
         * button as a plain dismiss.
         */
        public Builder setRefuse(String param, View.OnClickListener listener) {
            refuse.setText(param);
            this.mChangeButClickListener = listener;
            return this;
        }

        /**
         * Its listener goes into mCloseButClickListener and the text into the confirm view.
         */
        public Builder setAgree(String param, View.OnClickListener listener) {
            confirm.setText(param);
            this.mCloseButClickListener = listener;
            return this;
        }

        public NormalDialog create() {
            // The listener field is read when clicked, not when bound, and the listener runs
            // before dismiss.
            refuse.setOnClickListener((v -> {
                if (mChangeButClickListener != null) {
                    mChangeButClickListener.onClick(v);
                }
                mDialog.dismiss();
            }));
            confirm.setOnClickListener(v -> {
                if (mCloseButClickListener != null) {
                    mCloseButClickListener.onClick(v);
                }
                mDialog.dismiss();
            });
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            // Back press cancels; touches outside the window do not.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return mDialog;
        }
    }

}
