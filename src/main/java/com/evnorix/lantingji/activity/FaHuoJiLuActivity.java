/*
 * Shows a paged list of shipment records under two tabs, each backed by its own endpoint and its
 * own column label passed to the adapter. Tab switches and pull-to-refresh clear the adapter,
 * reset the page counter and call getData, while the list's load-more action calls getData alone
 * so new rows append. getData increments the page and posts it with the stored token. On success
 * it copies the page's rows into Temp_GoodList and then into the adapter through showData. When a
 * finished request leaves fewer than 15 rows, the list is told there is nothing more to load.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.FaHuoJILuAdapter;
import com.evnorix.lantingji.bean.FaHuoJiLuM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FaHuoJiLuActivity extends BaseActivity {
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    private FaHuoJILuAdapter productAdapter;
    /**
     * Last requested page; getData increments it before sending, so 0 means the next request asks
     * for page 1.
     */
    private int ye = 0;
    /**
     * Holds only the rows of the most recent response, because getData clears it first; the size
     * check in onFinally therefore measures the last page, not the whole list.
     */
    private List<FaHuoJiLuM.Object> Temp_GoodList = new ArrayList<>();
    private String Ip;
    /**
     * "1" selects GetFaHuoList and any other value selects GetShouHuoList; the tab listener sets
     * it before each reload.
     */
    private String type="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_huo_ji_lu);
        ButterKnife.bind(this);
        changTitle("发货记录");
        init();
        getData();
    }

    private void init() {
        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the first tab; every other position takes the else branch.
                if (tab.getPosition() == 0) {
                    type = "1";
                    if (productAdapter != null) {
                        productAdapter.clear();
                        productAdapter.notifyDataSetChanged();
                    }
                    productAdapter.setStr("收货人");
                    Temp_GoodList.clear();
                    // Reset to 0 so the getData call below sends page 1.
                    ye = 0;
                    swipeCon.setRefreshing(true);
                    getData();
                } else {
                    type = "2";
                    if (productAdapter != null) {
                        productAdapter.clear();
                        productAdapter.notifyDataSetChanged();
                    }
                    productAdapter.setStr("发货人");
                    Temp_GoodList.clear();
                    ye = 0;
                    swipeCon.setRefreshing(true);
                    getData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        productAdapter = new FaHuoJILuAdapter(this);
        productAdapter.setStr("收货人");
        lvList.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(productAdapter);
        // Load-more does not clear the adapter, so the next page is appended below the current
        // rows.
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (productAdapter != null) {
                    productAdapter.clear();
                    productAdapter.notifyDataSetChanged();
                }
                Temp_GoodList.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        Temp_GoodList.clear();
        // Example: after a refresh ye is 0 and the request sends page 1; two load-more actions
        // then send pages 2 and 3.
        ye++;
        if (type.equals("1")) {
            Ip = HttpIp.GetFaHuoList;
        } else {
            Ip = HttpIp.GetShouHuoList;
        }

        mRequest = NoHttp.createStringRequest(Ip, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<FaHuoJiLuM>(this, true, FaHuoJiLuM.class) {
            @Override
            public void doWork(FaHuoJiLuM bean, String headers, String result) {
                Temp_GoodList.addAll(bean.getRows());
                showData();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean b) {
                super.onFinally(jsonObject, result, b);
                isfirst = false;
                swipeCon.setRefreshing(false);
                try {
                    // A page shorter than 15 rows is taken as the end: a page of 15 rows leaves
                    // loading enabled, a page of 7 ends it.
                    if (Temp_GoodList.size() < 15) {
                        lvList.showNoMore();
                    }
                } catch (Exception e) {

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
            productAdapter.addAll(Temp_GoodList);
            // Only the first page scrolls to the top, so a reload starts at the first row while
            // load-more keeps the reader's position.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }
    }
}
