/*
 * Builder for an update dialog with a change button and a close button. setChangeBut and
 * setCloseBut store listeners, and create attaches them to the buttons, sets the content view and
 * window options, and returns the dialog.
 */
package com.garrario.shengyin.ui.widgets.dialog.infoDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class NewVersionDialog extends Dialog {
    private NewVersionDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private View         mLayout;
        private ImageView    mCloseBut;
        private Button       mChangeBut;

        private View.OnClickListener mCloseButClickListener;
        private View.OnClickListener mChangeButClickListener;
        private NewVersionDialog                mDialog;

        public Builder(Context context) {
        }

        /**
         * 设置更新按钮的事件监听
         */
        public Builder setChangeBut(View.OnClickListener listener) {
            mChangeButClickListener = listener;
            return this;
        }

        /**
         * 设置关闭按钮的事件监听
         */
        public Builder setCloseBut(View.OnClickListener listener) {
            mCloseButClickListener = listener;
            return this;
        }

        public NewVersionDialog create() {
            // The change button only forwards the click, so the dialog stays open unless its
            // listener dismisses it.
            mChangeBut.setOnClickListener(v -> {
                if(mChangeButClickListener != null){
                    mChangeButClickListener.onClick(v);
                }
            });
            // The close button runs its listener, if any, and then always dismisses.
            mCloseBut.setOnClickListener(v -> {
                if(mCloseButClickListener != null){
                    mCloseButClickListener.onClick(v);
                }
                mDialog.dismiss();
            });
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            // The back key can cancel the dialog, but outside touches are ignored.
            mDialog.setCanceledOnTouchOutside(false);
            // A transparent window background lets the layout draw its own shape.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return mDialog;
        }
    }
}
