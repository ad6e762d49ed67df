/*
 * Lists the videos of one type, given by the videoTypeId intent extra, as a two-column grid with
 * pull-to-refresh and load-more. Both gestures end in getData, which posts the page number, type
 * id and stored token. The page of items returned is put into Temp_List and appended to the
 * adapter by showData. A refresh first empties the adapter and sets the page counter back to 0, so
 * the next request fetches page one again.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.ShiPinListAdapter;
import com.evnorix.lantingji.bean.ShiPinListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：<视频列表<br>
 */
public class ShiPinListActivity extends BaseActivity {

    RefreshRecyclerView lvList;
    SwipeRefreshLayout swipeCon;
    private GridLayoutManager gridLayoutManager;
    private ShiPinListAdapter adapter;
    private List<ShiPinListM.ListBean> Temp_List = new ArrayList<>();
    /**
     * Last page requested: 0 before any request, then raised by one inside getData before each
     * send.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_pin_list);
        ButterKnife.bind(this);
        changTitle("视频");

        init();
        getData();
    }

    private void init() {
        gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new ShiPinListAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(gridLayoutManager);
        lvList.setAdapter(adapter);
        // Scrolling to the end asks for the next page. Since ye is increased in getData, a list at
        // page 2 requests page 3 and appends it.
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
                // Resetting ye to 0 makes the following getData send page 1 and scroll to the top.
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        // Temp_List is emptied before each request so it holds only the page being loaded, never
        // items already in the adapter.
        Temp_List.clear();
        ye++;

        mRequest = NoHttp.createStringRequest(HttpIp.ShiPinList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        // The same intent extra is read for every page, so all pages belong to the type this
        // screen was opened with.
        mRequest.add("videoTypeId", getIntent().getStringExtra("videoTypeId"));
        CallServer.getRequestInstance().add(ShiPinListActivity.this, 0, mRequest, new CustomHttpListener<ShiPinListM>(ShiPinListActivity.this, true, ShiPinListM.class) {
            @Override
            public void doWork(ShiPinListM bean, String info, String result) {
                try {
                    Temp_List.addAll(bean.getList());
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String resultStr, boolean isSuccess) {
                super.onFinally(jo, resultStr, isSuccess);
                ShiPinListActivity.this.isfirst = false;
                swipeCon.setRefreshing(false);
                // Since the list was cleared before sending, it is empty here whenever no items
                // were added, and the list is then marked as having no more.
                if (Temp_List.size() == 0) {
                    lvList.showNoMore();
                }
                ShiPinListActivity.this.hideLoadMore();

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
            if (ye == 1) {
                gridLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }
    }
}
