/*
 * Lists orders page by page from HttpIp.OrderList with sellerOrBuyer "2", filtered by a status
 * tab, an order-number search and a start/end date range. Every reload trigger (resume, pull to
 * refresh, tab change, the search action, the OK button) clears the adapter and Temp_List, resets
 * ye to 0 and calls getData. getData increments ye before posting, so the first request asks for
 * page 1. Load-more calls getData without resetting and so fetches the next page. Each response
 * replaces Temp_List with that page's rows, and showData appends them to the adapter. onFinally
 * stops the spinner and marks the end of the list when a page is short.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.BuyOrderAdapter;
import com.evnorix.lantingji.bean.OrderListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.DialogHelper;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class BuyAllOrderActivity extends BaseActivity implements RadioButton.OnCheckedChangeListener, TextView.OnEditorActionListener {
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_wuxiao)
    RadioButton rbWuxiao;
    @BindView(R.id.rb_guanbi)
    RadioButton rbGuanbi;
    @BindView(R.id.view_all)
    View viewAll;
    @BindView(R.id.view_wuxiao)
    View viewWuxiao;
    @BindView(R.id.view_guanbi)
    View viewGuanbi;
    @BindView(R.id.et_ordersearch)
    EditText etOrdersearch;
    @BindView(R.id.lay_ordersearch)
    LinearLayout layOrdersearch;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.lay_incluersearch)
    LinearLayout layIncluersearch;
    @BindView(R.id.lay_tag)
    LinearLayout layTag;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    /**
     * Sent as orderbusStatus. It is empty for the all tab and "14" or "5" for the other two tabs.
     */
    private String status = "";
    /**
     * Number of the last page requested. 0 means nothing has been fetched since the last reset,
     * because getData increments it before building the request.
     */
    private int ye = 0;
    private BuyOrderAdapter adapter;
    /**
     * Holds only the most recent page's rows, not the whole list; the adapter accumulates the
     * pages.
     */
    private List<OrderListM.OrderListBean.RowsBean> Temp_List = new ArrayList<>();
    /**
     * Taken from the search box on the search action and cleared whenever a tab is selected.
     */
    private String orderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_all_order);
        ButterKnife.bind(this);
        changTitle("我的订单");
        init();
    }

    /**
     * Runs after onCreate and on every return to the screen, so the list always restarts from page
     * 1. Any exception is swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Temp_List.clear();
            ye = 0;
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            getData();
            swipeCon.setRefreshing(true);
        } catch (Exception e) {
        }
    }

    private void init() {
        etOrdersearch.setOnEditorActionListener(this);
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new BuyOrderAdapter(this);
        // The colours are ARGB ints for the refresh indicator.
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Scrolling to the end fetches the next page without clearing anything, because ye keeps
        // its value.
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

        rbAll.setOnCheckedChangeListener(this);
        rbGuanbi.setOnCheckedChangeListener(this);
        rbWuxiao.setOnCheckedChangeListener(this);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                DialogHelper.showDateDialog(BuyAllOrderActivity.this, year - 10, year, 5, true, true, new DialogHelper.DateAllCallBack() {
                    @Override
                    public void doWork(int year, int mon, int day, int h, int min, String time) {
                        String str = "";
                        // Only the month is padded to two digits. For example, month 3 and day 7
                        // give "-03-7".
                        if (mon < 10) {
                            str = "0" + mon;
                        } else {
                            str = mon + "";
                        }
                        tvStart.setText(year + "-" + str + "-" + day);
                    }

                    @Override
                    public void dismissDialog() {

                    }
                });
            }
        });
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                DialogHelper.showDateDialog(BuyAllOrderActivity.this, year - 10, year, 5, true, true, new DialogHelper.DateAllCallBack() {
                    @Override
                    public void doWork(int year, int mon, int day, int h, int min, String time) {
                        String str = "";
                        if (mon < 10) {
                            str = "0" + mon;
                        } else {
                            str = mon + "";
                        }
                        tvEnd.setText(year + "-" + str + "-" + day);
                    }

                    @Override
                    public void dismissDialog() {

                    }
                });
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ends of the range must be picked before a date-filtered reload starts.
                if (TextUtils.isEmpty(tvStart.getText().toString()) || TextUtils.isEmpty(tvEnd.getText().toString())) {
                    Utils.showToast(BuyAllOrderActivity.this, "请选择日期");
                    return;
                }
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
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled. Returning false for other actions leaves them to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            orderNo = etOrdersearch.getText().toString();
            if (adapter != null) {
                adapter.clear();

                adapter.notifyDataSetChanged();
            }
            // 搜索功能
            Temp_List.clear();
            ye = 0;
            swipeCon.setRefreshing(true);
            getData();
            return true;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The listener fires for both the unchecked and the newly checked button; acting only when
        // b is true gives one reload per tab switch. Switching tabs clears the search text and
        // both dates, so filters don't carry over between tabs.
        if (b) {
            orderNo = "";
            tvEnd.setText("");
            tvStart.setText("");
            block();
            switch (compoundButton.getId()) {
                case R.id.rb_all:
                    rbAll.setTextColor(getResources().getColor(R.color.APP_P));
                    viewAll.setVisibility(View.VISIBLE);
                    status = "";
                    // The search and date bar is visible only on the all tab.
                    layIncluersearch.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_wuxiao:
                    rbWuxiao.setTextColor(getResources().getColor(R.color.APP_P));
                    viewWuxiao.setVisibility(View.VISIBLE);
                    status = "14";
                    layIncluersearch.setVisibility(View.GONE);
                    break;
                case R.id.rb_guanbi:
                    rbGuanbi.setTextColor(getResources().getColor(R.color.APP_P));
                    viewGuanbi.setVisibility(View.VISIBLE);
                    status = "5";
                    layIncluersearch.setVisibility(View.GONE);
                    break;
            }
            Temp_List.clear();
            ye = 0;
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            getData();
            swipeCon.setRefreshing(true);
        }
    }

    /**
     * Resets all three tabs to the unselected look so that the chosen one can then be highlighted
     * alone.
     */
    private void block() {
        viewAll.setVisibility(View.INVISIBLE);
        viewGuanbi.setVisibility(View.INVISIBLE);
        viewWuxiao.setVisibility(View.INVISIBLE);
        rbAll.setTextColor(getResources().getColor(R.color.gray));
        rbWuxiao.setTextColor(getResources().getColor(R.color.gray));
        rbGuanbi.setTextColor(getResources().getColor(R.color.gray));
    }


    private void getData() {
        // An unfinished earlier request is cancelled so that its page cannot arrive after a reset
        // and mix into the new list.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        ye += 1;
        mRequest = NoHttp.createStringRequest(HttpIp.OrderList, HttpIp.POST);
        // The key includes every filter and the page number, so cached pages from different
        // filters or pages never stand in for each other. With REQUEST_NETWORK_FAILED_READ_CACHE,
        // a network failure falls back to the response cached under this exact key.
        mRequest.setCacheKey(HttpIp.OrderList + "_2_" + orderNo + "_" + status + "_" + tvStart.getText() + "_" + tvEnd.getText() + "_" + ye);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderNo", orderNo);
        mRequest.add("orderbusStatus", status);
        // Turns year/month/day character suffixes into dash form. Text that the pickers already
        // wrote with dashes passes through unchanged.
        mRequest.add("beginTime", tvStart.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
        mRequest.add("endTime", tvEnd.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
        mRequest.add("sellerOrBuyer", "2");
        mRequest.add("page", ye);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<OrderListM>(this, true,OrderListM.class) {
            @Override
            public void doWork(OrderListM result, String Tag, String Msg) {
                try {
                    // Clearing first keeps only this page in Temp_List, so showData appends just
                    // the new rows. If parsing throws, the exception is swallowed and no rows are
                    // added.
                    Temp_List.clear();
                    Temp_List.addAll(result.getOrderList().getRows());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String Tag, boolean isNetData) {
                super.onFinally(jo, Tag, isNetData);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // 15 is taken as the full page size. A page with fewer rows is treated as the last
                // one, and load-more stops.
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
            // Scrolls back to the top only for page 1, which follows a reset.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }
}
