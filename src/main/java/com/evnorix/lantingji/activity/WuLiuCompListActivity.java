/*
 * Lists the entries already held in the static Params.Temp_WuLiuList and returns the tapped one to
 * the starting screen. init registers the click listener and showData wraps the list in a
 * WuLiuCopmAdapter. Nothing here loads the list, so it must be filled before this screen opens.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.WuLiuCopmAdapter;
import com.evnorix.lantingji.share.Params;

public class WuLiuCompListActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    ListView lvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_liu_comp_list);
        ButterKnife.bind(this);
        changTitle("物流公司");
        init();
        showData();
    }

    private void init() {
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Position i indexes Params.Temp_WuLiuList directly, so the list must not change
                // between display and tap. The shipper code goes back as "id" and the name as
                // "name".
                intent.putExtra("id", Params.Temp_WuLiuList.get(i).getShipperCode());
                intent.putExtra("name", Params.Temp_WuLiuList.get(i).getShipperName());
                // The result code is Params.N103 rather than RESULT_OK, so the starting screen
                // must match on that value; finish closes this screen right after.
                setResult(Params.N103, intent);
                finish();
            }
        });
    }

    private void showData() {
        // If building the adapter throws, the exception is dropped and the list stays empty.
        try {
            lvList.setAdapter(new WuLiuCopmAdapter(this, Params.Temp_WuLiuList));
        } catch (Exception e) {
        }
    }
}
