/*
 * Lists courses page by page from HttpIp.ShangXueYuanList, using the id and title passed in the
 * launching intent. init wires a linear list with load-more and pull-to-refresh. Both of these,
 * like onCreate, go through getData, which bumps the ye page counter, and showData appends each
 * result page to the adapter. Load-more stops once a page has fewer than 15 courses.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.ShangXueYuanListAdapter;
import com.evnorix.lantingji.bean.ShangXueYuanListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商学院课程列表界面
 */

public class ShangXueYuanInfoListActivity extends BaseActivity {

    /**
     * Latest page only; cleared before every request, so its size describes the page just
     * received.
     */
    private List<ShangXueYuanListM.SchoolCourseListBean> Temp_List = new ArrayList<>();
    private int ye = 0;
    private ShangXueYuanListAdapter adapter;
    RefreshRecyclerView lvList;
    SwipeRefreshLayout swipeCon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_xue_yuan_info_list);
        ButterKnife.bind(this);
        // A missing name extra gives null rather than an exception, so the fallback title is used
        // only if changTitle throws.
        try {
            changTitle(getIntent().getStringExtra("name"));
        } catch (Exception e) {
            changTitle("商学院");
        }
        init();
        getData();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new ShangXueYuanListAdapter(this, "3");
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        // Refresh empties the adapter and the list and resets ye, so the next request asks for
        // page 1.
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
        mRequest = NoHttp.createStringRequest(HttpIp.ShangXueYuanList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        // The section id comes from the launching intent and is the same for every page.
        mRequest.add("businessSchoolId", getIntent().getStringExtra("id"));
        // isfirst is neither read nor cleared here; false is always passed as the last CallServer
        // argument.
        CallServer.getRequestInstance().add(ShangXueYuanInfoListActivity.this, 0, mRequest, new CustomHttpListener<ShangXueYuanListM>(ShangXueYuanInfoListActivity.this, true, ShangXueYuanListM.class) {
            @Override
            public void doWork(ShangXueYuanListM listEntity, String method, String resultStr) {
                System.out.print(resultStr);
                try {
                    Temp_List.addAll(listEntity.getSchoolCourseList());
                    showData();
                } catch (Exception e) {
                }
            }


            @Override
            public void onFinally(JSONObject res, String method, boolean isSuccess) {
                super.onFinally(res, method, isSuccess);
                swipeCon.setRefreshing(false);
                // A page of 4 courses ends load-more, while a full 15 keeps it active.
                if (Temp_List.size() < 15) {
                    lvList.showNoMore();
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }


        }, true, false);
    }


    private void showData() {
        // Not wrapped in try, so a failure in addAll propagates to the catch in doWork and is
        // swallowed there.
        adapter.addAll(Temp_List);
        // Only page 1 after a reset scrolls back to the top.
        if (ye == 1) {
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }
}
