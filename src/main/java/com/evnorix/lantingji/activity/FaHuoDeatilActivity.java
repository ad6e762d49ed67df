/*
 * Shows one shipment record: the other party's name, the time, the total and the list of goods.
 * onCreate sets up the list and pull-to-refresh, then getData() posts performanceLogId to the
 * detail endpoint, and each pull calls getData() again. A successful response goes to showData(),
 * which fills the header text and rebuilds the adapter from Temp_GoodList. onFinally stops the
 * refresh spinner after every response.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.GoodsdetaliAdapter;
import com.evnorix.lantingji.bean.ReturnShou;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发货详情
 */
public class FaHuoDeatilActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.lv_list)
    RecyclerView lvList;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    private GoodsdetaliAdapter goodsAdapter;
    private String performanceLogId;
    /**
     * Goods parsed from the latest response; showData() clears it each time, so a refresh replaces
     * the list rather than appending to it.
     */
    private List<ReturnShou.goodBean> Temp_GoodList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_huo_deatil);
        ButterKnife.bind(this);
        changTitle("发货详情");
        init();
        getData();
    }

    private void init() {
        // Record id from the starting intent, sent unchanged on every refresh.
        performanceLogId = getIntent().getStringExtra("id");
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        goodsAdapter = new GoodsdetaliAdapter(this);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(goodsAdapter);
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetShouHuoDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("performanceLogId", performanceLogId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnShou>(this, true, ReturnShou.class) {
            @Override
            public void doWork(ReturnShou bean, String code, String json) {
                showData(bean.getObject());
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                // Runs after both success and error: isfirst becomes false, so later refreshes
                // pass false to CallServer, and the spinner is stopped.
                isfirst = false;
                swipeCon.setRefreshing(false);
                // Any code other than "100" shows the server's msg; a response without msg is
                // ignored.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(FaHuoDeatilActivity.this, jo.getString("msg"));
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

    private void showData(ReturnShou.LevelBean detail) {
        // A null detail object leaves the previous text and list in place.
        if (detail == null) {
            return;
        }
        tvName.setText("对方：" + (detail.getUserName() == null ? "" : detail.getUserName()));
        // The 'T' between date and time in an ISO-style timestamp is shown as a space.
        tvTime.setText("时间：" + (detail.getCreateDate() == null ? "" : detail.getCreateDate().replace("T", " ")));
        // A missing total is shown as 0.00.
        tvTotalPrice.setText("合计：¥" + (detail.getTotalAmount() == null ? "0.00" : detail.getTotalAmount()));

        Temp_GoodList.clear();
        // goodsList is a JSON array held in a string, and Gson turns it into goodBean objects. A
        // blank string or a parse error leaves the list empty, which then shows the empty view.
        if (!TextUtils.isEmpty(detail.getGoodsList())) {
            try {
                List<ReturnShou.goodBean> goods = new GsonBuilder().create().fromJson(detail.getGoodsList(),
                        new TypeToken<ArrayList<ReturnShou.goodBean>>() {
                        }.getType());
                if (goods != null) {
                    Temp_GoodList.addAll(goods);
                }
            } catch (Exception e) {
            }
        }
        // Clearing before addAll makes the adapter hold exactly the latest list.
        goodsAdapter.clear();
        goodsAdapter.addAll(Temp_GoodList);
        if (Temp_GoodList.size() == 0) {
            showNull();
        } else {
            hideNull();
        }
    }
}
