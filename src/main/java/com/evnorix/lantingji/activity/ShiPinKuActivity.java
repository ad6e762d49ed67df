/*
 * Shows the video library as a two-column grid filled page by page from the server. init wires the
 * grid and the pull-to-refresh gesture, then getData posts the next page number with the stored
 * token. The response is copied into Temp_List, and showData appends it to the adapter. A refresh
 * empties the adapter and resets the page counter, so the next request starts again from page one.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.ShiPinKuAdapter;
import com.evnorix.lantingji.bean.ShiPinKuListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：<视频库<br>
 */
public class ShiPinKuActivity extends BaseActivity {

    RefreshRecyclerView lvList;
    LinearLayout layLoadmore;
    SwipeRefreshLayout swipeCon;
    GridLayoutManager gridLayoutManager;
    private ShiPinKuAdapter adapter;
    private List<ShiPinKuListM.TypesBean> Temp_List = new ArrayList<>();
    /**
     * Number of the last page requested. It starts at 0 and getData increments it before sending,
     * so the first request asks for page 1.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_pin_ku);
        ButterKnife.bind(this);
        changTitle("视频库");

        init();
        getData();
    }

    private void init() {
        gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new ShiPinKuAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(gridLayoutManager);
        lvList.setAdapter(adapter);
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    // Emptying the adapter before resetting ye keeps old items from being mixed
                    // with the reloaded first page.
                    adapter.clear();
                    adapter.notifyDataSetChanged();

                }
                Temp_List.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        // Temp_List only ever holds the current page, since showData adds it to the adapter rather
        // than replacing the adapter's contents.
        Temp_List.clear();
        ye++;

        mRequest = NoHttp.createStringRequest(HttpIp.ShiPinTypeList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        CallServer.getRequestInstance().add(ShiPinKuActivity.this, 0, mRequest, new CustomHttpListener<ShiPinKuListM>(ShiPinKuActivity.this, true, ShiPinKuListM.class) {
            @Override
            public void doWork(ShiPinKuListM bean, String info, String result) {
                System.out.print(result);
                try {
                    Temp_List.clear();
                    // An empty page leaves Temp_List empty, which onFinally then reports as no
                    // more data.
                    if (bean.getTypes().size() > 0) {
                        Temp_List.addAll(bean.getTypes());
                    }
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String resultStr, boolean isSuccess) {
                super.onFinally(jo, resultStr, isSuccess);
                // After the first request finishes, later calls pass false as the last argument to
                // CallServer.
                ShiPinKuActivity.this.isfirst = false;
                swipeCon.setRefreshing(false);

                try {
                    // Because the list was cleared before sending, it is empty here whenever no
                    // items were added, whatever the reason.
                    if (Temp_List.size() == 0) {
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
            adapter.addAll(Temp_List);
            // Only the first page scrolls the grid back to the top. For example, a refresh sets ye
            // to 0 and getData raises it to 1.
            if (ye == 1) {
                gridLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }
    }
}
