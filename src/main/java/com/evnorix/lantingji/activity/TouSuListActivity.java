/*
 * Shows a paged complaint list with pull-to-refresh and load-more. getData() increments the page
 * counter ye and posts it along with the "type" intent extra. doWork puts the returned page into
 * Temp_List, and showData() appends that page to the adapter. Refresh clears the adapter and
 * resets ye, so the next request is for page 1. onFinally stops the spinner and shows the end
 * marker when a page holds fewer than 15 items.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.MyTouSuListAdapter;
import com.evnorix.lantingji.bean.TouSuListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TouSuListActivity extends BaseActivity {
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    private MyTouSuListAdapter adapter;
    /**
     * Holds only the most recent page, because getData() clears it before each request.
     */
    private List<TouSuListM.ListBean> Temp_List = new ArrayList<>();
    /**
     * Last requested page number; it is 0 before any request, since getData() increments it first.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tou_su_list);
        ButterKnife.bind(this);
        changTitle("投诉列表");
        init();
        getData();
    }

    private void init() {
        // linearLayoutManager is the inherited field, kept so that showData() can scroll it.
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new MyTouSuListAdapter(this);
        lvList.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Each load-more event requests the next page.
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
                // ye is reset to 0 before getData() so that its increment sends page 1.
                ye = 0;
                swipeCon.setRefreshing(true);
                //网络请求数据
                getData();
            }
        });
    }


    private void getData() {
        Temp_List.clear();
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.TouSuList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        mRequest.add("type", getIntent().getStringExtra("type"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<TouSuListM>(this, true, TouSuListM.class) {
            @Override
            public void doWork(TouSuListM req, String result, String jsonString) {
                System.out.print(jsonString);
                try {
                    if (req.getList().size() > 0) {
                        Temp_List.addAll(req.getList());
                    }
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String result, boolean isSuccess) {
                super.onFinally(json, result, isSuccess);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // Temp_List holds just this page, so a short page ends the list. For example, 7
                // items on page 3 shows no-more, and a failed request leaves the list empty and
                // shows it too.
                if (Temp_List.size() < 15) {
                    lvList.showNoMore();
                }
                hideLoadMore();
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
            // Only the first page scrolls back to the top; later pages keep the scroll position.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }
    }
}
