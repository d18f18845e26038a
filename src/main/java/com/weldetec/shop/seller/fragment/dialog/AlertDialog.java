/*
 * Confirmation dialog that shows one message with confirm and cancel buttons. newInstance puts the
 * message in the arguments bundle, onCreate reads it back, and it is written to the text view when
 * the view is inflated. The two click listeners are kept in plain fields and attached to the
 * buttons at that same moment.
 */
package com.weldetec.shop.seller.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;

/**
 * 消息提示窗
 */
public class AlertDialog extends BaseDialog {

    public static final String TAG = "AlertDialog";

    TextView tvContent;
    TextView btnConfirm;
    TextView btnCancel;

    /**
     * Read from the arguments in onCreate; it stays null when the dialog has no arguments or no
     * content entry.
     */
    private String mContent;
    private View.OnClickListener mConfirmOnClickListener;
    private View.OnClickListener mCancelOnClickListener;

    public static AlertDialog newInstance(String content) {
        AlertDialog alertDialog = new AlertDialog();
        // 传递参数
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        alertDialog.setArguments(bundle);
        return alertDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParams();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert, container, false);
        initView(view);
        return view;
    }

    /**
     * Must be called before the view is created, because initView copies the field onto the button
     * once and a later call does not reach it.
     */
    public void setConfirmClickListener(View.OnClickListener onClickListener) {
        this.mConfirmOnClickListener = onClickListener;
    }

    public void setCancelClickListener(View.OnClickListener onClickListener) {
        this.mCancelOnClickListener = onClickListener;
    }

    private void getParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mContent = bundle.getString("content");
        }
    }

    private void initView(View view) {
        tvContent = (TextView) view.findViewById(R.id.dialog_alert_tv_content);
        btnConfirm = (TextView) view.findViewById(R.id.dialog_alert_btn_confirm);
        btnCancel = (TextView) view.findViewById(R.id.dialog_alert_btn_cancel);

        tvContent.setText(mContent);

        // A null listener leaves the button doing nothing on click; any dismissing is left to the
        // listener.
        btnConfirm.setOnClickListener(mConfirmOnClickListener);
        btnCancel.setOnClickListener(mCancelOnClickListener);
    }
}
