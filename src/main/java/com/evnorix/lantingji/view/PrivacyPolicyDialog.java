/*
 * Shows the fixed policy text in a dialog that back and outside touches cannot dismiss, so one of
 * the two buttons must be pressed. Each button calls the matching listener method, if a listener
 * is set, and then dismisses the dialog. Instances come only from Builder.create(), which copies
 * the listener into the private field before onCreate runs.
 */
package com.evnorix.lantingji.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evnorix.lantingji.R;

/**
 * 首次登录时的《用户协议与隐私政策》弹窗：「不同意」/「同意」两个按钮回调监听并关闭弹窗。
 */
public class PrivacyPolicyDialog extends Dialog {

    public interface OnItemClickListener {
        void onDisagreeClick(PrivacyPolicyDialog dialog);

        void onAgreeClick(PrivacyPolicyDialog dialog);
    }

    private static final String POLICY_TEXT =
            "欢迎使用澜庭集！在使用本应用前，请您仔细阅读并充分理解《用户协议》与《隐私政策》的全部内容。\n\n"
                    + "1. 为向您提供登录、下单、收货与售后服务，我们会收集您的手机号、收货地址及订单信息。\n"
                    + "2. 为实现扫码、上传图片与视频、定位附近服务等功能，我们会在您同意后申请相机、存储、麦克风和位置权限，您可以随时在系统设置中关闭。\n"
                    + "3. 我们不会向第三方出售您的个人信息；仅在支付、物流等必要场景下，向提供该服务的合作方提供完成服务所必需的信息。\n"
                    + "4. 您可以查询、更正或删除您的个人信息，也可以注销账号。\n\n"
                    + "点击「同意」即表示您已阅读并同意上述协议；点击「不同意」将无法使用需要登录的功能。";

    private OnItemClickListener onItemClickListener;

    private PrivacyPolicyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_policy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // After the content is set, the window is resized to 85% of the screen width, with its
        // height taken from the content; for example, a 1080 px wide screen gives 918 px.
        Window window = getWindow();
        if (window != null) {
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tvContent = (TextView) findViewById(R.id.tv_privacy_content);
        tvContent.setText(POLICY_TEXT);
        Button btnDisagree = (Button) findViewById(R.id.btn_disagree);
        Button btnAgree = (Button) findViewById(R.id.btn_agree);
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss(), while the dialog is still showing.
                if (onItemClickListener != null) {
                    onItemClickListener.onDisagreeClick(PrivacyPolicyDialog.this);
                }
                dismiss();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onAgreeClick(PrivacyPolicyDialog.this);
                }
                dismiss();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private OnItemClickListener onItemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
            return this;
        }

        /**
         * The listener is copied when create() runs; calling setOnItemClickListener on the builder
         * afterwards does not reach a dialog already created.
         */
        public PrivacyPolicyDialog create() {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(context);
            dialog.onItemClickListener = onItemClickListener;
            return dialog;
        }
    }
}
