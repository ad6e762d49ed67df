/*
 * Shows the paged comment list for the course whose id arrives in the "id" extra. onCreate sets up
 * the recycler and its listeners, then calls getData for the first page. getData increments page
 * before posting, so the first request asks for page 1. Load-more asks for the next page, and
 * pull-to-refresh clears everything and resets page to 0. Each response replaces Temp_List with
 * just that page's rows, showData appends them to the adapter, and onFinally uses Temp_List's size
 * to decide whether more pages remain.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.KeChengPingLunAdapter;
import com.evnorix.lantingji.bean.KeChengPingLunListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 课程评论
 */
public class KeChengPingLunActivity extends BaseActivity {

    TextView tvNum;
    LinearLayout layLoadmore;
    RefreshRecyclerView lvList;
    SwipeRefreshLayout swipeCon;

    private KeChengPingLunAdapter adapter;
    /**
     * Holds only the most recent page's rows, not the whole list. The adapter accumulates the full
     * list.
     */
    private List<KeChengPingLunListM.RowsBean> Temp_List = new ArrayList<>();
    /**
     * Counts pages already requested. It is 0 before the first call and after a refresh, so the
     * next getData asks for page 1.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_cheng_ping_lun);
        ButterKnife.bind(this);
        changTitle("评论");
        init();
        getData();
    }

    private void init() {
        // The inherited linearLayoutManager is assigned here because showData later uses it to
        // scroll back to the top.
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new KeChengPingLunAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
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
                // The adapter and Temp_List are emptied before page is reset, so the refreshed
                // page 1 is not appended after the old rows.
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                page = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        // Incrementing before the request means page holds the number just asked for. For example,
        // after a refresh, 0 becomes 1.
        page++;
        mRequest = NoHttp.createStringRequest(HttpIp.KeChengPingLun, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("businessId", getIntent().getStringExtra("id"));
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(this, 0, mRequest,
                new CustomHttpListener<KeChengPingLunListM>(this, true, KeChengPingLunListM.class) {

                    @Override
                    public void doWork(KeChengPingLunListM bean, String info, String resultCount) {
                        System.out.print(resultCount);
                        try {
                            // Clearing first keeps Temp_List to this response's rows, which the
                            // size check in onFinally relies on.
                            Temp_List.clear();
                            Temp_List.addAll(bean.getRows());
                            showData();

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinally(JSONObject object, String results, boolean isSuccess) {
                        super.onFinally(object, results, isSuccess);
                        isfirst = false;
                        swipeCon.setRefreshing(false);
                        // A page is treated as the last one when it holds fewer than 15 rows. For
                        // example, a response of 12 rows shows no-more, while 15 rows leaves
                        // load-more active.
                        if (Temp_List.size() < 15) {
                            lvList.showNoMore();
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
            // Only the first page scrolls to the top, so appending later pages keeps the user's
            // scroll position.
            if (page == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }

    }
}
