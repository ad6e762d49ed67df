/*
 * Shows the entries of the shared list Params.Temp_SelectPP with one row marked as selected, and
 * records the user's choice in Params.Temp_SecondPro. At start-up a loop preselects the row whose
 * goods id equals the "id" extra of the launching intent. Tapping a row moves the mark and
 * overwrites Params.Temp_SecondPro. Save returns result code Params.N101 with an empty intent, so
 * the caller reads the choice from Params.Temp_SecondPro, not from the intent.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.SelectPPAdapter;
import com.evnorix.lantingji.bean.ProductDetailM;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.view.MyListView;

public class SelectPPTypeActivity extends BaseActivity {

    MyListView lvList;
    Button btnSave;
    TextView tvContent;
    private SelectPPAdapter adapter;
    private ProductDetailM.SecondGoodsListBean secondGoodsListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pptype);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        adapter = new SelectPPAdapter(this, Params.Temp_SelectPP);
        lvList.setAdapter(adapter);
        // Params.Temp_SelectPP must hold at least one entry before this screen opens, because
        // entry 0 is read without a check.
        secondGoodsListBean = Params.Temp_SelectPP.get(0);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setIndex(position);
                adapter.notifyDataSetChanged();
                Params.Temp_SecondPro = Params.Temp_SelectPP.get(position);
            }
        });

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(Params.N101, intent);
                finish();
            }
        });
        // The loop stops at the first matching goods id. If none matches, the adapter index and
        // Params.Temp_SecondPro keep their earlier values.
        for (int i = 0; i < Params.Temp_SelectPP.size(); i++) {
            if (getIntent().getStringExtra("id").equals(Params.Temp_SelectPP.get(i).getGoodsId())) {
                adapter.setIndex(i);
                Params.Temp_SecondPro = Params.Temp_SelectPP.get(i);
                break;
            }
        }
    }
}
