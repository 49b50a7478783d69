/*
 * Shows a dialog with a left-move box, a right-move box and a confirm button; each click runs an
 * optional caller listener and then dismisses. The Builder inflates dialog_mark_merge, stores
 * listeners, and in create wires the clicks and attaches the layout. pointNature lives on the
 * dialog itself and is read by show on every call, deciding which move box and divider stay
 * visible, so it must be set before show to matter.
 */
package com.garrario.shengyin.ui.widgets.dialog.markMergeDialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.shengyin.R;

public class MarkMergeDialog extends Dialog {
    /**
     * Defaults to 0, which lands in the show branch that keeps both boxes visible.
     */
    private int pointNature=0;
    private static final String TAG="MarkMergeDialog";

    private MarkMergeDialog(Context context, int theme) {
        super(context, theme);
    }

    public int getPointNature() {
        return pointNature;
    }

    public void setPointNature(int pointNature) {
        this.pointNature = pointNature;
    }

    /**
     * Visibility is recomputed from the current pointNature on every show, so a value changed
     * between shows is picked up; findViewById searches the content view that create attaches.
     */
    @Override
    public void show() {
        Log.e(TAG,"要展示了"+pointNature);
        switch (pointNature){
            // 1 hides the left box and the line_s divider, leaving the right box and line.
            case 1:
                findViewById(R.id.left_move_box).setVisibility(View.GONE);
                findViewById(R.id.line_s).setVisibility(View.GONE);
                findViewById(R.id.right_move_box).setVisibility(View.VISIBLE);
                findViewById(R.id.line).setVisibility(View.VISIBLE);
                break;
            // 2 is the mirror case: right box and line hidden, left box and line_s shown.
            case 2:
                findViewById(R.id.left_move_box).setVisibility(View.VISIBLE);
                findViewById(R.id.line_s).setVisibility(View.VISIBLE);
                findViewById(R.id.right_move_box).setVisibility(View.GONE);
                findViewById(R.id.line).setVisibility(View.GONE);
                break;
            // Any other value, including 0, shows all four views, undoing an earlier 1 or 2.
            default:
                findViewById(R.id.left_move_box).setVisibility(View.VISIBLE);
                findViewById(R.id.line_s).setVisibility(View.VISIBLE);
                findViewById(R.id.right_move_box).setVisibility(View.VISIBLE);
                findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        super.show();

    }

    public static class Builder {
        private MarkMergeDialog mDialog;

        private Context context;
        private View mLayout;
        private LinearLayout leftMoveBox;
        private LinearLayout rightMoveBox;
        private TextView confirm;

        private View.OnClickListener mLeftMoveClickListener;
        private View.OnClickListener mRightMoveClickListener;
        private View.OnClickListener mCancelButClickListener;

        public Builder(Context mcontext) {
            context = mcontext;
            mDialog = new MarkMergeDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_mark_merge, null);
            leftMoveBox = mLayout.findViewById(R.id.left_move_box);
            rightMoveBox = mLayout.findViewById(R.id.right_move_box);
            confirm = mLayout.findViewById(R.id.confirm);
        }

        public Builder setLeftClick(View.OnClickListener listener) {
            this.mLeftMoveClickListener = listener;
            return this;
        }
        public Builder setRightClick(View.OnClickListener listener) {
            this.mRightMoveClickListener = listener;
            return this;
        }
        /**
         * The listener is kept in mCancelButClickListener and used for the confirm view; the label
         * appears at once because it is written straight to the view.
         */
        public Builder setConfirm(View.OnClickListener listener,String param) {
            this.mCancelButClickListener = listener;
            confirm.setText(param);
            return this;
        }

        public MarkMergeDialog create() {
            // Each handler reads its listener field at click time, so a setter called after create
            // still takes effect; with no listener the click only dismisses.
            confirm.setOnClickListener((v -> {
                if(mCancelButClickListener !=null)
                    mCancelButClickListener.onClick(v);
                mDialog.dismiss();
            }));
            leftMoveBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLeftMoveClickListener != null) {
                        mLeftMoveClickListener.onClick(v);
                    }
                    mDialog.dismiss();
                }
            });
            rightMoveBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRightMoveClickListener != null) {
                        mRightMoveClickListener.onClick(v);
                    }
                    mDialog.dismiss();
                }
            });
            // Logs pointNature as it stands at build time, which is 0 unless it was set before
            // create.
            Log.e(TAG,"mDialog值"+mDialog.getPointNature());
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return mDialog;
        }


    }
}
