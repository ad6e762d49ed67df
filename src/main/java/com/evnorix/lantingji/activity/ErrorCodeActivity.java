/*
 * Provides a two-entry menu for error codes. Both rows use this activity as their click listener.
 * onClick opens ErrorCodeCommitActivity for lay_errorcode and BadCodeActivity for lay_imperfect,
 * and the screen keeps no other state.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;

public class ErrorCodeActivity extends BaseActivity implements View.OnClickListener{



    @BindView(R.id.lay_errorcode)
    LinearLayout mLineError;
    @BindView(R.id.lay_imperfect)
    LinearLayout mLineImperfect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_code);
        ButterKnife.bind(this);
        changTitle("异常码");

        init();
    }

    /**
     * Both rows share one listener, so onClick has to tell them apart by view id.
     */
    private void init(){
        mLineError.setOnClickListener(this);
        mLineImperfect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // An id not listed here falls through and does nothing.
        switch (v.getId()){
            case R.id.lay_errorcode:
                startActivity(new Intent(ErrorCodeActivity.this, ErrorCodeCommitActivity.class));

                break;
            case R.id.lay_imperfect:
                startActivity(new Intent(ErrorCodeActivity.this, BadCodeActivity.class));

                break;
        }

    }
}
