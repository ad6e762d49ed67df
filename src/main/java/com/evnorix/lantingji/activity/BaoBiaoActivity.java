/*
 * Paged report list for the seriesId passed in the launching intent. Each getData call posts the
 * next page number and appends the returned entries to the adapter. The load-more action fetches
 * the following page. Pull-to-refresh empties the adapter and resets the page counter so the next
 * fetch starts again at page 1. Temp_List holds only the latest page, and its size decides whether
 * more pages are offered.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.BaoBiaoAdapter;
import com.evnorix.lantingji.bean.BaoBiaoListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaoBiaoActivity extends BaseActivity {

    RefreshRecyclerView lvList;
    LinearLayout layYes;
    LinearLayout layNull;
    SwipeRefreshLayout swipeCon;
    private BaoBiaoAdapter adapter;

    /**
     * Holds the last requested page. getData increments it before sending, so the first call asks
     * for page 1.
     */
    private int pageIndex = 0;
    /**
     * Cleared at the start of every getData, so it only ever holds the page currently being
     * loaded.
     */
    private List<BaoBiaoListM.UserStatementListBean> Temp_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_biao);
        ButterKnife.bind(this);
        changTitle("报表");
        init();
        getData();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new BaoBiaoAdapter(this);
        lvList.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                // Together with the increment in getData, resetting to 0 makes the refresh request
                // page 1, which also triggers the scroll-to-top in showData.
                pageIndex = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        Temp_List.clear();
        pageIndex++;
        mRequest = NoHttp.createStringRequest(HttpIp.BaoBiao, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.BaoBiao);
        // If the network fails, the response cached under HttpIp.BaoBiao is read instead.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", pageIndex);
        // Sends 0 when the intent carries no seriesId extra.
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId", 0));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<BaoBiaoListM>(this, true, BaoBiaoListM.class) {

            @Override
            public void doWork(BaoBiaoListM baoBiaoListM, String Error, String Message) {
                // A null or malformed list throws here and is swallowed, leaving Temp_List empty.
                try {
                    Temp_List.addAll(baoBiaoListM.getUserStatementList());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String Error, boolean isSuccess) {
                super.onFinally(jo, Error, isSuccess);

                // After the first response, later requests pass false for isfirst to CallServer.
                isfirst = false;
                swipeCon.setRefreshing(false);
                // A page with fewer than 15 items is treated as the last one. For example, 9 items
                // shows "no more", while exactly 15 keeps load-more active. A failed request also
                // leaves Temp_List empty, which ends paging.
                if (Temp_List.size() < 15)
                    lvList.showNoMore();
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
            // Only the first page scrolls back to the top; later pages append without moving the
            // list.
            if (pageIndex == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }
}
