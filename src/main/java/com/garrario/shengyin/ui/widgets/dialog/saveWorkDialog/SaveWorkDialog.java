/*
 * Builds a two-button dialog for saving work through a nested Builder that creates the dialog and
 * inflates its layout in its constructor. setRefuse and setSaveRecord each store a click callback
 * and set the label of their button; create() then binds both buttons, sets the content view and
 * returns the dialog.
 */
package com.garrario.shengyin.ui.widgets.dialog.saveWorkDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrario.shengyin.R;

public class SaveWorkDialog extends Dialog {

    /**
     * Private, so instances come only from Builder with its fixed theme.
     */
    private SaveWorkDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private SaveWorkDialog mDialog;
        private View mLayout;

        private TextView refuse;
        private TextView confirm;

        private View.OnClickListener mCancelButClickListener;
        private View.OnClickListener mSaveButClickListener;

        public Builder(Context context) {
            mDialog = new SaveWorkDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_save_work, null);
            refuse = mLayout.findViewById(R.id.refuse);
            confirm = mLayout.findViewById(R.id.confirm);

            this.context = context;
        }

        public Builder setRefuse(View.OnClickListener listener, String text) {
            this.mCancelButClickListener = listener;
            refuse.setText(text);
            return this;
        }
        /**
         * Sets the callback and label for the confirm button.
         */
        public Builder setSaveRecord(View.OnClickListener listener, String text) {
            this.mSaveButClickListener = listener;
            confirm.setText(text);
            return this;
        }

        public SaveWorkDialog create() {
            // Refuse runs its callback, if any, and then dismisses; the field is read on each
            // click, so a later setRefuse call still applies.
            refuse.setOnClickListener(view -> {
                if (mCancelButClickListener != null) {
                    mCancelButClickListener.onClick(view);
                }
                mDialog.dismiss();
            });

            // Confirm only forwards the click, so closing the dialog is left to the callback.
            confirm.setOnClickListener(view -> {
                if (mSaveButClickListener != null) {
                    mSaveButClickListener.onClick(view);
                }
            });

            mDialog.setContentView(mLayout);
            // Back cancels the dialog, a touch outside does not.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            // A transparent window background means only the inflated layout's own background is
            // drawn.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            return mDialog;
        }


    }


}
