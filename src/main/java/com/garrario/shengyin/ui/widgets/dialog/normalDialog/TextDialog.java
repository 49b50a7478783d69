/*
 * Shows a two-button dialog from dialog_text whose message is set through setNotice, while button
 * labels come from the layout itself, since setRefuse and setAgree take only listeners. create
 * binds both buttons to call their listener, if any, then dismiss, and sets the window options.
 */
package com.garrario.shengyin.ui.widgets.dialog.normalDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrario.shengyin.R;

public class TextDialog extends Dialog {
    private TextDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private TextDialog mDialog;

        private Context context;
        private View mLayout;
        private TextView dialogContent;
        private TextView refuse;
        private TextView confirm;

        private View.OnClickListener mChangeButClickListener;
        private View.OnClickListener mCloseButClickListener;


        public Builder(Context mcontext) {
            context = mcontext;
            // The single dialog made here is the one create returns, however often it is called.
            mDialog = new TextDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_text, null);
            refuse = mLayout.findViewById(R.id.refuse);
            confirm = mLayout.findViewById(R.id.confirm);
            dialogContent = mLayout.findViewById(R.id.dialog_content);
        }

        public Builder setNotice(String param) {

            dialogContent.setText(param);
            return this;
        }

        /**
         * Stores the refuse listener only; the refuse view's text is left as inflated.
         */
        public Builder setRefuse(View.OnClickListener listener) {
            this.mChangeButClickListener = listener;
            return this;
        }

        public Builder setAgree(View.OnClickListener listener) {
            this.mCloseButClickListener = listener;
            return this;
        }

        public TextDialog create() {
            // Listeners are read when the button is clicked, so a setter called after create still
            // takes effect; without one the click only dismisses.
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
            mDialog.setCanceledOnTouchOutside(false);
            // Replaces the theme's window background with transparent, so what shows is drawn by
            // the layout.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return mDialog;
        }
    }
}
