/*
 * Lets the user pick one product of a given brand and returns its id and name to the caller. On
 * start it requests page 1 of goods for the brand id in the "id" extra. It copies each good into a
 * TouSuTypeListM entry so that TouSuTypeAdapter can list it. When an entry is tapped, it returns
 * that entry through setResult and closes. Only page 1 is requested.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.TouSuTypeAdapter;
import com.evnorix.lantingji.bean.ShangChengListM;
import com.evnorix.lantingji.bean.TouSuTypeListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class ProductTypeActivity extends BaseActivity {


    MyListView lvList;
    /**
     * Built only when the reply arrives. The list has no adapter until then, so taps cannot reach
     * it while it is null.
     */
    private TouSuTypeListM touSuTypeListM;
    TextView tvCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tou_su_type);
        ButterKnife.bind(this);
        changTitle("选择商品");
        init();
        getData();
    }

    private void init() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the same list the adapter was built from, so the tapped row
                // maps directly to its good.
                intent.putExtra("typeId", touSuTypeListM.getList().get(position).getComplainTypeId());
                intent.putExtra("typeName", touSuTypeListM.getList().get(position).getComplainTypeName());
                // The result code is Params.N101 rather than RESULT_OK. ProductFanKuiActivity
                // tells this reply apart by its request code, N103.
                setResult(Params.N101, intent);
                finish();
            }
        });
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.ShangChengFenLei, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("brandData", "");
        mRequest.add("brandId", getIntent().getStringExtra("id"));
        mRequest.add("page", 1);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ShangChengListM>(this, true, ShangChengListM.class) {
            @Override
            public void doWork(ShangChengListM o, String id, String response) {
                try {
                    touSuTypeListM = new TouSuTypeListM();
                    // Each good becomes one entry: goodsId goes into the complain-type id and
                    // goodsName into the complain-type name, which are the values the click
                    // handler returns.
                    for (int i = 0; i < o.getGoodsData().size(); i++) {
                        TouSuTypeListM.ListBean listBean = new TouSuTypeListM.ListBean();
                        listBean.setComplainTypeId(o.getGoodsData().get(i).getGoodsId());
                        listBean.setComplainTypeName(o.getGoodsData().get(i).getGoodsName());
                        touSuTypeListM.getList().add(listBean);
                    }
                    // Any exception while copying or showing is caught and discarded, leaving the
                    // list without an adapter.
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String id, boolean isSuccess) {
                super.onFinally(jo, id, isSuccess);
                // Sets the shared isfirst flag to true after the reply, whatever its outcome.
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, isfirst);
    }

    private void showData() {
        try {
            lvList.setAdapter(new TouSuTypeAdapter(this, touSuTypeListM.getList()));
        } catch (Exception e) {
        }
    }
}
