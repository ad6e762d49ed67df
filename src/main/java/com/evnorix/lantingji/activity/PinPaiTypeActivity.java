/*
 * Lets the user pick a brand from the server's brand list and hands the choice back to the calling
 * screen. getData posts the brandData query and copies each brandShow entry into a TouSuTypeListM
 * row, with brandId as the type id and brandName as the type name. TouSuTypeAdapter then shows
 * those rows. A tap returns the row's id and name as the typeId and typeName extras with result
 * code Params.N102, while cancel closes without setting a result.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.TouSuTypeAdapter;
import com.evnorix.lantingji.bean.ShangChengListM;
import com.evnorix.lantingji.bean.TouSuTypeListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 选择品牌（产品咨询）：返回 typeId = brandId, typeName = brandName
 */
public class PinPaiTypeActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    MyListView lvList;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Null until the first response arrives; it is rebuilt on each response, and the same list
     * feeds both the adapter and the click handler.
     */
    private TouSuTypeListM touSuTypeListM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tou_su_type);
        ButterKnife.bind(this);
        changTitle("选择品牌");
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
                // position indexes the very list handed to the adapter in showData, so row 2 on
                // screen returns the brand at index 2.
                intent.putExtra("typeId", touSuTypeListM.getList().get(position).getComplainTypeId());
                intent.putExtra("typeName", touSuTypeListM.getList().get(position).getComplainTypeName());
                setResult(Params.N102, intent);
                finish();
            }
        });
    }

    private void getData() {
        // Same endpoint and parameters as the cart badge request in ProductDetailActivity.getCar;
        // only brandShow is read from the reply here.
        mRequest = NoHttp.createStringRequest(HttpIp.ShangChengFenLei, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("brandData", "brandData");
        mRequest.add("brandId", "");
        mRequest.add("page", "1");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ShangChengListM>(this, true, ShangChengListM.class) {
            @Override
            public void doWork(ShangChengListM o, String id, String response) {
                try {
                    // A fresh object per reply keeps a repeated request from doubling the rows; a
                    // null brandShow leaves the list empty and triggers the no-brand toast.
                    touSuTypeListM = new TouSuTypeListM();
                    if (o.getBrandShow() != null) {
                        for (int i = 0; i < o.getBrandShow().size(); i++) {
                            TouSuTypeListM.ListBean listBean = new TouSuTypeListM.ListBean();
                            listBean.setComplainTypeId(o.getBrandShow().get(i).getBrandId());
                            listBean.setComplainTypeName(o.getBrandShow().get(i).getBrandName());
                            touSuTypeListM.getList().add(listBean);
                        }
                    }
                    if (touSuTypeListM.getList().size() == 0) {
                        Utils.showToast(PinPaiTypeActivity.this, "暂无品牌");
                    }
                    // Runs even for an empty list, so the adapter is set either way.
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String id, boolean isSuccess) {
                super.onFinally(jo, id, isSuccess);
                isfirst = true;
                // Any code other than "100" or empty shows the server's msg; a reply without msg
                // shows nothing.
                if (!id.equals("100") && !id.equals("")) {
                    try {
                        Utils.showToast(PinPaiTypeActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, isfirst);
    }

    private void showData() {
        try {
            // Setting the adapter only after the data arrives means no row can be tapped while
            // touSuTypeListM is still null.
            lvList.setAdapter(new TouSuTypeAdapter(this, touSuTypeListM.getList()));
        } catch (Exception e) {
        }
    }
}
