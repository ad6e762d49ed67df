/*
 * Shows the paged notification list. Pages are fetched one at a time from HttpIp.GetNotifyList
 * with the stored token, counted by ye. Each response is buffered in Temp_List and appended to the
 * adapter. Load-more at the end of the list requests the next page. Pull-to-refresh empties the
 * adapter and resets the counter, so the next fetch starts again at page 1.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.blankj.utilcode.util.ToastUtils;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.NotifyListAdapter;
import com.evnorix.lantingji.bean.ReturnMsg;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotifyActivity extends BaseActivity {
    RefreshRecyclerView lvList;
    SwipeRefreshLayout swipeCon;

    private NotifyListAdapter adapter;
    /**
     * Holds only the rows of the latest response; getData clears it before each request so
     * showData never appends a page twice.
     */
    private List<ReturnMsg.MsgBean> Temp_List = new ArrayList<>();
    /**
     * Number of the last page requested; 0 means none yet. getData increments it before sending,
     * so the first request asks for page 1.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        ButterKnife.bind(this);
        changTitle("消息通知");
        // Shows the spinner for the initial load; onFinally turns it off whatever the outcome.
        swipeCon.setRefreshing(true);
        init();
        getData();
    }

    @Override
    protected void onStop() {
        ToastUtils.cancel();
        super.onStop();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        lvList.setSwipeRefreshColors(0xFF437845, 0xFFE44F98, 0xFF2FAC21);
        adapter = new NotifyListAdapter(this);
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
                // Clearing the adapter and buffer and zeroing ye before getData makes the
                // refreshed request page 1, which also triggers the scroll to top in showData.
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
        // Example: after the first load ye is 1, and a load-more makes it 2 and sends page=2. A
        // refresh sets it to 0, so the next call sends page=1 again.
        ye += 1;
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.GetNotifyList,
                HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnMsg>(
                this, true, ReturnMsg.class) {
            @Override
            public void doWork(ReturnMsg jo, String result, String Msg) {
                try {
                    // A null rows list throws here and the catch skips showData, so nothing is
                    // appended for that page.
                    if (jo.getRows().size() > 0) {
                        Temp_List.addAll(jo.getRows());
                    }
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String result, boolean isBuff) {
                super.onFinally(jo, result, isBuff);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // An empty buffer means this request added no rows, and the list is then marked as
                // having no more items.
                if (Temp_List.size() == 0) {
                    lvList.showNoMore();
                }
                hideLoadMore();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showData() {
        try {
            adapter.addAll(Temp_List);
            // Only the first page scrolls back to the top; later pages append without moving the
            // view.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }
    }
}
