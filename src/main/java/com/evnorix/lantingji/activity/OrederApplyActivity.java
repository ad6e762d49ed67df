/*
 * Lists order applications page by page in a RefreshRecyclerView with pull-to-refresh and
 * load-more. getData raises the page counter ye and posts it with the token header. On reply it
 * copies the rows into Temp_List, which showData appends to the adapter; a non-"100" code rolls ye
 * back so the page is requested again. onFinally stops the refresh spinner, marks the end of the
 * list when a page brings fewer than 15 rows, and switches the empty view by the adapter's total
 * count.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.OrderApplyListAdapter;
import com.evnorix.lantingji.bean.ReturnOrder;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订货申请（下级代理的订货申请列表）
 */
public class OrederApplyActivity extends BaseActivity {
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    private OrderApplyListAdapter applyAdapter;
    /**
     * Last page requested; refresh resets it to 0 so the next request is page 1.
     */
    private int ye = 0;
    private List<ReturnOrder.OrderObject> Temp_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oreder_apply);
        ButterKnife.bind(this);
        changTitle("订货申请");
        init();
        getData();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        applyAdapter = new OrderApplyListAdapter(this);
        lvList.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(applyAdapter);
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        // The adapter and Temp_List are emptied before the request, so rows from the old pages do
        // not stay above the new page 1.
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (applyAdapter != null) {
                    applyAdapter.clear();
                    applyAdapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        // Temp_List is per response: cleared here, filled in doWork, then tested in onFinally for
        // the page length.
        Temp_List.clear();
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.GetOrderList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnOrder>(this, true, ReturnOrder.class) {
            @Override
            public void doWork(ReturnOrder bean, String code, String json) {
                if (bean.getRows() != null) {
                    Temp_List.addAll(bean.getRows());
                }
                showData();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
                if (!code.equals("100")) {
                    // Example: ye is 3 after the increment and the code is not "100", so ye goes
                    // back to 2 and the next load-more requests 3 again.
                    ye--;
                    try {
                        Utils.showToast(OrederApplyActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
                try {
                    // Under 15 rows, including none, ends load-more with the no-more footer.
                    if (Temp_List.size() < 15) {
                        lvList.showNoMore();
                    }
                    if (applyAdapter.getItemCount() == 0) {
                        showNull();
                    } else {
                        hideNull();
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
            applyAdapter.addAll(Temp_List);
            // Only page 1 scrolls to the top, so a refreshed list starts at its first row.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }
    }
}
