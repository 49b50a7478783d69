/*
 * Shows a two-button notice built from dialog_notice: the Builder makes the dialog and looks up
 * the content, refuse and confirm views at once, setters push text into them and store listeners,
 * and create wires clicks that call the listener and then dismiss.
 */
package com.garrario.shengyin.ui.widgets.dialog.normalDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrario.shengyin.R;

public class NoticeDialog extends Dialog {

    private NoticeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private NoticeDialog mDialog;

        private Context context;
        private View mLayout;
        private TextView dialogContent;
        private TextView refuse;
        private TextView confirm;

        private View.OnClickListener mChangeButClickListener;
        private View.OnClickListener mCloseButClickListener;


        public Builder(Context mcontext) {
            context = mcontext;
            mDialog = new NoticeDialog(context, R.style.Theme_AppCompat_Dialog);
            // Inflated with no parent, so the view is attached only later by setContentView in
            // create.
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_notice, null);
            refuse = mLayout.findViewById(R.id.refuse);
            confirm = mLayout.findViewById(R.id.confirm);
            dialogContent = mLayout.findViewById(R.id.dialog_content);
        }

        public Builder setNotice(String param) {

            dialogContent.setText(param);
            return this;
        }

        /**
         * The label is applied now; the listener is only used once create has bound the click
         * handler.
         */
        public Builder setRefuse(String param, View.OnClickListener listener) {
            refuse.setText(param);
            this.mChangeButClickListener = listener;
            return this;
        }

        public Builder setAgree(String param, View.OnClickListener listener) {
            confirm.setText(param);
            this.mCloseButClickListener = listener;
            return this;
        }

        public NoticeDialog create() {
            // With a null listener the click just dismisses; otherwise the listener runs first,
            // read from the field at click time.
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
            // The layout becomes the content only here, so the dialog has no content view until
            // create is called.
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return mDialog;
        }
    }

}
