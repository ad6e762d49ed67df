/*
 * Entry screen for complaints with three tappable rows. The first two rows each open a separate
 * submission screen: ProductFanKuiActivity and YijianFankuiActivity. The third row does not
 * navigate directly. It first asks, in a dialog, which of the two feedback lists to open, then
 * starts TouSuListActivity with a matching type extra.
 */
package com.evnorix.lantingji.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;

/**
 * 投诉：产品咨询 / 其他投诉 / 反馈列表
 */
public class ComplainsActivity extends BaseActivity {

    @BindView(R.id.lay_zixun)
    LinearLayout layZixun;
    @BindView(R.id.lay_tousu)
    LinearLayout layTousu;
    @BindView(R.id.lay_list)
    LinearLayout layList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complains);
        // Binding has to come before init(), because init() attaches listeners to the three bound
        // rows, which are null until ButterKnife fills them.
        ButterKnife.bind(this);
        changTitle("投诉");
        init();
    }

    private void init() {
        layZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ComplainsActivity.this, ProductFanKuiActivity.class));
            }
        });
        layTousu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ComplainsActivity.this, YijianFankuiActivity.class));
            }
        });
        layList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListType();
            }
        });
    }

    /**
     * 反馈列表分两种：产品咨询（type 2）和其他投诉（type 1），与两个提交页的「反馈列表」一致
     */
    private void showListType() {
        final String[] items = {"产品咨询", "其他投诉"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("反馈列表");
        // Each tap closes the dialog before leaving the screen. The tapped position becomes the
        // type extra: index 0 sends "2", and any other index, here only 1, sends "1".
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(ComplainsActivity.this, TouSuListActivity.class);
                intent.putExtra("type", which == 0 ? "2" : "1");
                startActivity(intent);
            }
        });
        listDialog.show();
    }
}
