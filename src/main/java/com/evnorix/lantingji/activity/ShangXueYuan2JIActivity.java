/*
 * Shows second-level items as a two-column grid, loaded page by page from HttpIp.ShangXueYianErJi
 * for the id passed in the launching intent. onCreate sets the title from the intent, wires the
 * grid, load-more and pull-to-refresh in init, then fetches page 1 through getData. Each response
 * page goes into Temp_List and is appended to the adapter by showData, and a page shorter than 15
 * items ends load-more.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.ShangXueYuan2Adapter;
import com.evnorix.lantingji.bean.ShangXueYuanErJiM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商学院第二级界面
 */

public class ShangXueYuan2JIActivity extends BaseActivity {

    RefreshRecyclerView lvList;
    LinearLayout layLoadmore;
    SwipeRefreshLayout swipeCon;

    /**
     * Latest page only; cleared at the start of each getData call.
     */
    private List<ShangXueYuanErJiM.TwoLevelTypelistBean> Temp_List = new ArrayList<>();
    private ShangXueYuan2Adapter adapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Page counter, 0 before any load; it is incremented before each request, so the first request
     * sends page 1.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_xue_yuan_2_ji);
        ButterKnife.bind(this);
        // getStringExtra returns null rather than throwing when the extra is missing, so the fixed
        // title is used only if changTitle itself throws.
        try {
            changTitle(getIntent().getStringExtra("name"));
        } catch (Exception e) {
            changTitle("商学院");
        }
        init();
        getData();
    }

    private void init() {
        // Two columns; showData scrolls this manager back to the top when page 1 arrives.
        gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new ShangXueYuan2Adapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(gridLayoutManager);
        lvList.setAdapter(adapter);
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        // Refresh empties the adapter and the list and resets ye, so getData starts again at page
        // 1.
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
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
        Temp_List.clear();
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.ShangXueYianErJi, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        // The parent id is read again from the launching intent on each request, so every page
        // uses the same id.
        mRequest.add("businessSchoolId", getIntent().getStringExtra("id"));
        CallServer.getRequestInstance().add(ShangXueYuan2JIActivity.this, 0, mRequest, new CustomHttpListener<ShangXueYuanErJiM>(ShangXueYuan2JIActivity.this, true, ShangXueYuanErJiM.class) {
            @Override
            public void doWork(ShangXueYuanErJiM listEntity, String method, String resultStr) {
                // Prints the raw response to standard output before the parsed items are used.
                System.out.print(resultStr);
                try {
                    Temp_List.addAll(listEntity.getTwoLevelTypelist());
                    showData();
                } catch (Exception e) {
                }
            }


            @Override
            public void onFinally(JSONObject res, String method, boolean isSuccess) {
                super.onFinally(res, method, isSuccess);
                // Cleared after the first response, so later requests pass false as the last
                // CallServer argument.
                isfirst = false;
                swipeCon.setRefreshing(false);
                try {
                    // A page of 9 items ends load-more; exactly 15 keeps it active, and the next
                    // page may then come back empty.
                    if (Temp_List.size() < 15) {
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
            // Only the first page after a reset jumps to the top; later pages are appended without
            // moving the list.
            if (ye == 1) {
                gridLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }
}
