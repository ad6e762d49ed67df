/*
 * Lists current orders for one series page by page, with pull-to-refresh and load-more. getData
 * requests the next page, and showData appends that page's rows to the adapter. The page counter
 * ye and the scratch list Temp_List are shared by every path. onResume and pull-to-refresh both
 * reset them and empty the adapter before fetching, so the list restarts at page 1, while
 * load-more just fetches the following page.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.BuyOrderAdapter;
import com.evnorix.lantingji.bean.OrderListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CurOrderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {


    RadioButton rbAll;
    RadioButton rbWuxiao;
    RadioButton rbGuanbi;
    View viewAll;
    View viewWuxiao;
    View viewGuanbi;
    EditText etOrdersearch;
    LinearLayout layOrdersearch;
    TextView tvStart;
    TextView tvEnd;
    Button btnOk;
    LinearLayout layIncluersearch;
    LinearLayout layTag;
    RefreshRecyclerView lvList;
    LinearLayout layYes;
    LinearLayout layNull;
    SwipeRefreshLayout swipeCon;
    private String status = "";
    private BuyOrderAdapter adapter;
    /**
     * getData increments ye before sending, so 0 means nothing has been requested yet and the
     * first request asks for page 1.
     */
    private int ye = 0;
    /**
     * Holds only the rows of the latest response; the adapter keeps the accumulated list.
     */
    private List<OrderListM.OrderListBean.RowsBean> Temp_List = new ArrayList<>();
    private int year;
    private int month;
    private String orderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_all_order);
        ButterKnife.bind(this);
        changTitle("订单");
        init();
        // No fetch happens here; the first load comes from onResume, which Android calls after
        // onCreate.
        layTag.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Temp_List.clear();
            ye = 0;
            if (adapter != null) {
                // Without clearing the adapter, the fresh page 1 would be appended after the old
                // rows.
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            getData();
            swipeCon.setRefreshing(true);
        } catch (Exception e) {
        }
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new BuyOrderAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Load-more does not reset ye, so after pages 1 and 2 have loaded, the next request sends
        // page=3.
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
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });

    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The button losing its check also fires this listener with false, and that call is
        // ignored.
        if (isChecked) {
            block();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return true;
    }

    private void getData() {
        // Cancelling the unfinished request keeps a slow earlier page from arriving after a
        // refresh has restarted at page 1.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.CurOrder, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.CurOrder);
        // The network is tried first, and the cache stored under the CurOrder key is read only
        // when that request fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        // The seriesId extra from the launching intent is sent as 0 when it is missing.
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId", 0));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<OrderListM>(this, true, OrderListM.class) {
            @Override
            public void doWork(OrderListM data, String msg, String code) {
                try {
                    // Replacing the contents rather than adding keeps Temp_List equal to this one
                    // page, which is what the size check in onFinally measures.
                    Temp_List.clear();
                    Temp_List.addAll(data.getOrderList().getRows());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject root, String code, boolean isCacheData) {
                super.onFinally(root, code, isCacheData);
                // isfirst is passed to CallServer.add and cleared once the first response
                // finishes, so later fetches pass false.
                isfirst = false;
                swipeCon.setRefreshing(false);
                // A page shorter than 15 rows is treated as the last one. For example, if page 3
                // returns 7 rows, the no-more footer is shown.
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
            // Only page 1 scrolls back to the top; later pages append without moving the view.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }


    private void block() {
    }
}
