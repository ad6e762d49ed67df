/*
 * Damaged-code screen whose only button shows a "not yet available" toast; no request is made.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.utils.Utils;

public class BadCodeActivity extends BaseActivity {
    /**
     * Assigned by ButterKnife.bind in onCreate, which must run before init sets the click
     * listener.
     */
    Button mBtnGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bad_code);
        ButterKnife.bind(this);
        changTitle("破损码处理");
        init();
    }

    private void init() {
        mBtnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showToast(BadCodeActivity.this, "该功能暂未开放!");
            }
        });
    }
}
