/*
 * Builds a dialog with a refuse button and a confirm button from the dialog_edit_content layout.
 * The Builder constructor creates the dialog and inflates the layout. setRefuse and setSave store
 * a listener and set the button caption. create attaches the click handlers and applies the window
 * settings, so the setters must be called before create.
 */
package com.garrario.shengyin.ui.widgets.dialog.editContentDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrario.shengyin.R;

public class EditContentDialog extends Dialog {
    private EditContentDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private View         mLayout;
        private TextView      refuse;
        private TextView agree;

        private View.OnClickListener mSaveButClickListener;
        private View.OnClickListener mCancelButClickListener;
        private EditContentDialog                mDialog;
        private Context context;

        public Builder(Context context) {
            // Each Builder owns one dialog instance. Calling create again rewires the same views
            // and returns that same instance.
            mDialog = new EditContentDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_edit_content, null);
            refuse = mLayout.findViewById(R.id.refuse);
            agree = mLayout.findViewById(R.id.confirm);
            this.context = context;
        }

        /**
         * 设置取消后的事件监听
         */
        public Builder setRefuse(View.OnClickListener listener,String title) {
            mCancelButClickListener = listener;
            refuse.setText(title);
            return this;
        }

        /**
         * 设置保存后的事件监听
         */
        public Builder setSave(View.OnClickListener listener,String title) {
            mSaveButClickListener = listener;
            agree.setText(title);
            return this;
        }

        public EditContentDialog create() {
            refuse.setOnClickListener(v -> {
                if(mCancelButClickListener != null){
                    mCancelButClickListener.onClick(v);
                }
                // Refuse always dismisses after its listener runs, whether or not a listener was
                // set.
                mDialog.dismiss();
            });

            // Confirm only forwards the click and does not dismiss, so the save listener must
            // close the dialog itself if that is wanted.
            agree.setOnClickListener(v -> {
                if(mSaveButClickListener != null){
                    mSaveButClickListener.onClick(v);
                }
            });

            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            // The back key can cancel the dialog, but a touch outside it cannot.
            mDialog.setCanceledOnTouchOutside(false);
            // A transparent window background lets the inflated layout supply its own shape and
            // colour.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return mDialog;
        }
    }
}
