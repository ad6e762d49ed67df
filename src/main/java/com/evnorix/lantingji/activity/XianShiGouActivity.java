/*
 * Shows a two-column grid of items fetched page by page from HttpIp.XianShiGou, with load-more and
 * pull-to-refresh, and moves each item's begin date forward by one second every second. getData
 * posts the next page number. doWork copies the returned rushpurchaseData into Temp_List, appends
 * it through showData and restarts the tick through DaoJiShi. handler_tome is the shared timer:
 * each tick rewrites the date of every adapter item and posts itself again. Refresh and onDestroy
 * remove its pending messages.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.XianShiGouAdapter;
import com.evnorix.lantingji.bean.XianShiGouListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.TimeUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class XianShiGouActivity extends BaseActivity {
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    private XianShiGouAdapter adapter;
    /**
     * Kept as a field so showData can scroll the grid back to the top.
     */
    GridLayoutManager gridLayoutManager;
    /**
     * Created on the main thread, so it runs there and can touch the adapter. Each tick parses
     * getBeginDate into a timestamp, adds 1000 ms and formats the result back, so the stored date
     * string ends up one second later.
     */
    private Handler handler_tome = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setBeginDate(TimeUtils.getStrTime(TimeUtils.getTimeStamp(adapter.getData().get(i).getBeginDate()) + 1000L));
                }
                adapter.notifyDataSetChanged();
                // Re-posting from inside the handler keeps one tick pending at a time, as long as
                // nothing else posts what=1 without first removing it.
                handler_tome.sendEmptyMessageDelayed(1, 1000);//走秒
            }
        }
    };
    /**
     * Holds only the page most recently requested. getData clears it before each request, so
     * addAll appends just the new items.
     */
    private List<XianShiGouListM.RushpurchaseDataBean> Temp_List = new ArrayList<>();
    /**
     * Starts at 0 and is incremented in getData, so the first request and the first request after
     * a refresh both send page 1.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xian_shi_gou);
        ButterKnife.bind(this);
        changTitle("限时抢购");
        init();
        getData();
    }

    private void init() {
        gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new XianShiGouAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(gridLayoutManager);
        lvList.setAdapter(adapter);

        // Load-more calls getData, which advances currentPage to fetch the following page.
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the adapter and resets currentPage to 0, so the next getData
                // requests page 1. The tick is stopped here and restarted by DaoJiShi once that
                // response reaches doWork.
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                currentPage = 0;
                swipeCon.setRefreshing(true);
                getData();
                handler_tome.removeMessages(1);
            }
        });
    }

    private void DaoJiShi() {
        // Removing pending what=1 messages first keeps a single tick chain. Without it, three page
        // loads would leave three chains and the dates would advance three seconds every second.
        handler_tome.removeMessages(1);
        handler_tome.sendEmptyMessageDelayed(1, 1000);//走秒
    }

    @Override
    protected void onDestroy() {
        // Drops all pending ticks, so the handler stops posting and touching the adapter once the
        // activity is destroyed.
        handler_tome.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getData() {
        currentPage = currentPage + 1;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.XianShiGou, HttpIp.POST);
        mRequest.add("page", currentPage);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<XianShiGouListM>(this, true, XianShiGouListM.class) {
            @Override
            public void doWork(XianShiGouListM tempM, String administratorM, String msg) {
                try {
                    // An empty page adds nothing, but showData and DaoJiShi still run.
                    if (tempM.getRushpurchaseData().size() > 0) {
                        Temp_List.addAll(tempM.getRushpurchaseData());
                    }
                    showData();
                    DaoJiShi();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String resulet, boolean isSuc) {
                super.onFinally(jsonObject, resulet, isSuc);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // Fewer than 15 items marks the end. A page of 14 calls showNoMore, while a full
                // page of 15 leaves load-more enabled.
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
            // On the first page the grid scrolls to position 0, so a refresh starts from the top.
            if (currentPage == 1) gridLayoutManager.scrollToPositionWithOffset(0, 0);
        } catch (Exception e) {
        }
    }

}
