/*
 * Ships cloud-stock goods to a lower-level dealer. It reads the selected items from the shared
 * Params.Temp_CloudList and shows them with a total piece count, then lets the user pick a dealer
 * through DealerListActivity. It posts the series, dealer id, goods JSON and remark. The dealer
 * comes back through onActivityResult into dealerId, and submit refuses to send until one is set
 * and at least one item has a positive count. On success it sets Params.state and closes;
 * isSubmitting blocks double sends while the request runs.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.CloudOrderAdapter;
import com.evnorix.lantingji.bean.CloudGoods;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 云仓发货：把云仓里选好数量的商品（Params.Temp_CloudList）发给一个下级经销商（DealerListActivity 选择）。
 */
public class PickUpGoodsActivity extends BaseActivity {

    @BindView(R.id.lay_dealer)
    LinearLayout layDealer;
    @BindView(R.id.tv_dealer)
    TextView tvDealer;
    @BindView(R.id.lv_product)
    ListView lvProduct;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Empty until a dealer is returned from the picker; submit checks it.
     */
    private String dealerId = "";
    private boolean isSubmitting = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Params.N103 serves as both the request and the result code; other results, or a null
        // intent, leave the current dealer unchanged. A missing id is kept as empty so submit
        // still asks for a dealer.
        if (requestCode == Params.N103 && resultCode == Params.N103 && data != null) {
            dealerId = data.getStringExtra("id") == null ? "" : data.getStringExtra("id");
            tvDealer.setText(data.getStringExtra("name"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_goods);
        ButterKnife.bind(this);
        changTitle("云仓发货");
        init();
    }

    private void init() {
        // Without selected items there is nothing to show or send, so the screen closes at once.
        if (Params.Temp_CloudList == null || Params.Temp_CloudList.size() == 0) {
            Utils.showToast(this, "请选择商品数量！");
            finish();
            return;
        }
        lvProduct.setAdapter(new CloudOrderAdapter(this, Params.Temp_CloudList));
        int total = 0;
        for (int i = 0; i < Params.Temp_CloudList.size(); i++) {
            // Non-numeric counts add 0: counts "2", "x" and "3" give a total of 5, shown as 3
            // kinds and 5 pieces.
            total += getCount(Params.Temp_CloudList.get(i).getCount());
        }
        tvTotal.setText("共" + Params.Temp_CloudList.size() + "种商品，" + total + "件");

        layDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickUpGoodsActivity.this, DealerListActivity.class);
                // The picker and the request both take seriesId from the first item only.
                intent.putExtra("seriesId", Params.Temp_CloudList.get(0).getSeriesId());
                startActivityForResult(intent, Params.N103);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private int getCount(String count) {
        try {
            // Any parse failure, including a null count, yields 0 instead of throwing.
            return Integer.parseInt(count);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 要发的商品：goodsId + 数量
     */
    private List<CloudGoods> getListJson() {
        List<CloudGoods> cloudGoodsList = new ArrayList<>();
        for (int i = 0; i < Params.Temp_CloudList.size(); i++) {
            int count = getCount(Params.Temp_CloudList.get(i).getCount());
            // Zero, negative and unparseable counts are left out of the request.
            if (count > 0) {
                CloudGoods cloudGoods = new CloudGoods();
                cloudGoods.setGoodsId(Params.Temp_CloudList.get(i).getGoodsId());
                cloudGoods.setQuantity(count);
                cloudGoodsList.add(cloudGoods);
            }
        }
        return cloudGoodsList;
    }

    private void submit() {
        // Checks run in this order: request in flight, dealer chosen, at least one positive count.
        if (isSubmitting) {
            Utils.showToast(this, "请稍后");
            return;
        }
        if (TextUtils.isEmpty(dealerId)) {
            Utils.showToast(this, "请选择经销商");
            return;
        }
        List<CloudGoods> goods = getListJson();
        if (goods.size() == 0) {
            Utils.showToast(this, "请选择商品数量！");
            return;
        }
        isSubmitting = true;
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.CloudDepotsShip, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("seriesId", Params.Temp_CloudList.get(0).getSeriesId());
        mRequest.add("userInfoId", dealerId);
        // The CloudGoods list is serialised with Gson into one form field.
        mRequest.add("goodsJson", new Gson().toJson(goods));
        mRequest.add("remark", etRemark.getText().toString().trim());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String json) {
                // A blank server message falls back to a default success text before the screen
                // closes.
                Utils.showToast(PickUpGoodsActivity.this, TextUtils.isEmpty(returnM.getMsg()) ? "发货成功" : returnM.getMsg());
                // 云仓库存列表回来时刷新
                Params.state = 1;
                finish();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                // Reset here and in onFailed, so a failed send can be retried.
                isSubmitting = false;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(PickUpGoodsActivity.this, jo.getString("msg"));
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
                isSubmitting = false;
            }
        }, true, isfirst);
    }
}
