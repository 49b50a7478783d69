/*
 * Builds a blocking consent dialog from the dialog_private_agreement layout. It has refuse and
 * agree buttons plus two tappable text views that open the user agreement and the privacy policy.
 * The constructor inflates the layout and finds the views. The setters store listeners, and create
 * attaches them, so the setters must be called before create. Within this class only refuse and
 * agree close the dialog, because back and outside touches are disabled.
 */
package com.garrario.shengyin.ui.widgets.dialog.infoDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrario.shengyin.R;

public class PrivateAgreement extends Dialog {
    private PrivateAgreement(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private View         mLayout;
        private ImageView    mCloseBut;
        private Button       mChangeBut;

        private TextView userAgreement;
        private TextView privacyPolicy;
        private TextView refuse;
        private TextView agree;

        private View.OnClickListener mCloseButClickListener;
        private View.OnClickListener mChangeButClickListener;
        private PrivateAgreement                mDialog;
        private Context context;

        private View.OnClickListener mShowUserAgreementClickListener;
        private View.OnClickListener mShowPrivacyPolicyClickListener;

        public Builder(Context context) {
            mDialog = new PrivateAgreement(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_private_agreement, null);
            // The views with ids text2 and text4 serve as the user-agreement and privacy-policy
            // links.
            userAgreement = mLayout.findViewById(R.id.text2);
            privacyPolicy = mLayout.findViewById(R.id.text4);
            refuse = mLayout.findViewById(R.id.refuse);
            agree = mLayout.findViewById(R.id.agree);
            this.context = context;
        }

        /**
         * 设置拒绝后的事件监听
         */
        public Builder setRefuse(View.OnClickListener listener) {
            // The refuse listener is kept in mChangeButClickListener, which create attaches to the
            // refuse view.
            mChangeButClickListener = listener;
            return this;
        }

        /**
         * 设置同意后的事件监听
         */
        public Builder setAgree(View.OnClickListener listener) {
            // The agree listener is kept in mCloseButClickListener, which create attaches to the
            // agree view.
            mCloseButClickListener = listener;
            return this;
        }

        /**
         * 设置用户协议点击后的事件监听
         */
        public Builder setShowUserAgreement(View.OnClickListener listener) {
            mShowUserAgreementClickListener = listener;
            return this;
        }

        /**
         * 设置隐私政策点击后的事件监听
         */
        public Builder setShowPrivacyPolicy(View.OnClickListener listener) {
            mShowPrivacyPolicyClickListener = listener;
            return this;
        }

        public PrivateAgreement create() {
            // Refuse runs its listener and then dismisses, so the listener sees the dialog still
            // showing.
            refuse.setOnClickListener(v -> {
                if(mChangeButClickListener != null){
                    mChangeButClickListener.onClick(v);
                }
                mDialog.dismiss();
            });
            // Agree, like refuse, dismisses after its listener, whether or not one was set.
            agree.setOnClickListener(v -> {
                if(mCloseButClickListener != null){
                    mCloseButClickListener.onClick(v);
                }
                mDialog.dismiss();
            });

            // The link taps only forward the click and leave the dialog open, so the user can read
            // a document and return to choose.
            userAgreement.setOnClickListener(v -> {
                if(mShowUserAgreementClickListener != null){
                    mShowUserAgreementClickListener.onClick(v);
                }
            });

            privacyPolicy.setOnClickListener(v -> {
                if(mShowPrivacyPolicyClickListener != null){
                    mShowPrivacyPolicyClickListener.onClick(v);
                }
            });
            mDialog.setContentView(mLayout);
            // With cancelable false, the back key cannot close the dialog, so the user must pick
            // refuse or agree.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            // A transparent background lets the layout's own card shape show instead of the
            // default dialog frame.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return mDialog;
        }
    }
}
