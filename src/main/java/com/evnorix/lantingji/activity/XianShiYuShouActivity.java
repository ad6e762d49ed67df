/*
 * Shows a paged two-column grid of timed-sale items and advances each item's stored server time
 * once a second so that rows showing a countdown stay current. getData adds one to the page
 * counter and posts it. On success, each returned item is given the response's sysTime. showData
 * then appends the page to the adapter, and DaoJiShi restarts the one-second tick. Pull-to-refresh
 * empties the adapter and resets the counter, so the next request asks for page 1. Load-more asks
 * for the next page. onDestroy drops any pending tick.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.XianShiYuShouAdapter;
import com.evnorix.lantingji.bean.XianShiGouListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.TimeUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class XianShiYuShouActivity extends BaseActivity {
    RefreshRecyclerView lvList;
    SwipeRefreshLayout swipeCon;



    private XianShiYuShouAdapter adapter;
    GridLayoutManager gridLayoutManager;
    // Advances every item's server time by one second, once a second, for the countdown
    private Handler handler_tome = new Handler() {
        // Each tick turns an item's time string into milliseconds, adds 1000, and writes it back.
        // It then posts the next tick, so the loop runs until message 1 is removed.
        @Override
        public void handleMessage(Message msg2) {
            super.handleMessage(msg2);
            if (msg2.what == 1) {
                for (int i=0;i<adapter.getData().size();i++){
                    // For example, a timestamp T becomes T+1000, formatted back to a string by
                    // TimeUtils.
                    String str= TimeUtils.getStrTime(TimeUtils.getTimeStamp(adapter.getData().get(i).getSysTime())+1000L);
                    adapter.getData().get(i).setSysTime(str);
                }
                adapter.notifyDataSetChanged();
                handler_tome.sendEmptyMessageDelayed(1, 1000L);
            }
        }
    };

    /**
     * Holds only the most recent page. getData clears it before each request, and onFinally reads
     * its size.
     */
    private List<XianShiGouListM.RushpurchaseDataBean> Temp_List = new ArrayList<>();
    /**
     * Last page number requested. It is 0 before any fetch, and getData increments it before
     * sending, so the first request is page 1.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xian_shi_yu_shou);
        ButterKnife.bind(this);
        changTitle("限时预售");
        init();
        getData();
    }

    private void init() {
        gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new XianShiYuShouAdapter(this);

        lvList.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        lvList.setLayoutManager(gridLayoutManager);
        lvList.setAdapter(adapter);
        // Scrolling to the end calls getData, which asks for page ye+1 and appends the result
        // below the current rows.
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Everything is cleared and ye is reset before getData, so the request goes out
                // for page 1 and old rows are not kept beneath the new ones.
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
                // Stops ticking while the reload is in flight. doWork's call to DaoJiShi starts it
                // again once the new page arrives.
                handler_tome.removeMessages(1);
            }
        });
    }


    /**
     * Removing the pending tick before posting keeps a single chain of ticks. Without it, every
     * page load would add another chain, and times would advance several seconds per second.
     */
    private void DaoJiShi() {
        handler_tome.removeMessages(1);
        handler_tome.sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler stops touching the adapter once the activity is gone.
        handler_tome.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void getData() {
        ye++;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.XianShiGou, HttpIp.POST);
        mRequest.add("page", ye);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<XianShiGouListM>(this, true, XianShiGouListM.class) {
            @Override
            public void doWork(XianShiGouListM beans, String jsonPraise, String Msg) {
                try {
                    // All items on this page get the same server time from the response. Rows from
                    // earlier pages keep the time they have been ticking since they loaded.
                    if (beans.getRushpurchaseData().size()>0){
                        for (int i=0;i<beans.getRushpurchaseData().size();i++){
                            beans.getRushpurchaseData().get(i).setSysTime(beans.getSysTime());
                        }
                        Temp_List.addAll(beans.getRushpurchaseData());
                    }

                    // Any exception thrown here skips both showData and DaoJiShi, so the page is
                    // not shown and the tick is not restarted.
                    showData();
                    DaoJiShi();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject rootJson, String Msg, boolean isCache) {
                super.onFinally(rootJson, Msg, isCache);
                // After the first response, later requests pass false as the last argument of add.
                isfirst = false;
                swipeCon.setRefreshing(false);
                // A page with fewer than 15 items is taken as the last one. For example, 12 items
                // shows the no-more footer. A failed or unparsed request leaves Temp_List empty
                // and also shows it.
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
            // Only the first page scrolls to the top. Later pages append without moving the view.
            if(ye==1){
                gridLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }
    }
}
