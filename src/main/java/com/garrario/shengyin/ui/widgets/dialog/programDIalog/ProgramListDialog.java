/*
 * Builds a modal dialog that shows a program list above a cancel and a confirm button, put
 * together through a nested Builder. The Builder constructor creates the dialog and inflates its
 * layout at once, so each setter changes the same views that create() later installs as content.
 * Callers chain setRefuse, setConfirm and setAdapter, then call create(), which attaches the
 * adapter, wires both buttons to the stored listeners and returns the dialog.
 */
package com.garrario.shengyin.ui.widgets.dialog.programDIalog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.adapter.ProgramListAdapter;

public class ProgramListDialog extends Dialog {

    /**
     * Private, so instances come only from Builder, which fixes the theme.
     */
    private ProgramListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private ProgramListDialog mDialog;
        private View mLayout;
        private TextView refuse;
        private TextView confirm;
        private ListView programList;

        private View.OnClickListener mCancelButClickListener;
        private View.OnClickListener mSaveButClickListener;
        private ProgramListAdapter programListAdapter;

        public Builder(Context context) {
            // The dialog exists from construction on, so one Builder yields one dialog and each
            // create() call reconfigures and returns that same instance.
            mDialog = new ProgramListDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_program_list, null);
            refuse = mLayout.findViewById(R.id.refuse);
            confirm = mLayout.findViewById(R.id.confirm);
            programList = mLayout.findViewById(R.id.lc_program_list_dialog);
            this.context = context;
        }

        public Builder setRefuse(View.OnClickListener mCancelButClickListener, String text) {
            this.mCancelButClickListener = mCancelButClickListener;
            refuse.setText(text);
            return this;
        }

        public Builder setConfirm(View.OnClickListener mSaveButClickListener, String text) {
            this.mSaveButClickListener = mSaveButClickListener;
            confirm.setText(text);
            return this;
        }

        public Builder setAdapter(ProgramListAdapter adapter) {
            this.programListAdapter = adapter;
            return this;
        }

        public ProgramListDialog create() {

            // With no adapter set the list is left untouched, so on a fresh builder it shows
            // nothing.
            if (programListAdapter != null) {
                programList.setAdapter(programListAdapter);
            }

            // The listener field is read on each click, so a listener set after create() still
            // applies; cancel dismisses after the callback, even when no listener was given.
            refuse.setOnClickListener(view -> {
                if (mCancelButClickListener != null) {
                    mCancelButClickListener.onClick(view);
                }
                mDialog.dismiss();
            });

            // Confirm only forwards the click; the dialog stays open unless the callback dismisses
            // it.
            confirm.setOnClickListener(view -> {
                if (mSaveButClickListener != null) {
                    mSaveButClickListener.onClick(view);
                }
            });

            mDialog.setContentView(mLayout);
            // Back can cancel the dialog, but a touch outside it cannot.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


            return mDialog;
        }


    }


}
