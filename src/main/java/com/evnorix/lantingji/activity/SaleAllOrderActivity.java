/*
 * Shows a paged order list with three status tabs, an order-number search box and a start/end date
 * filter, loading rows into a RefreshRecyclerView. Each reload trigger follows the same order:
 * clear the adapter and Temp_List, set ye to 0, show the spinner and call getData. The triggers
 * are resume, pull-to-refresh, tab change, search key and the confirm button. getData bumps ye,
 * posts the current filters with that page number, and its callback appends the returned rows
 * through showData. Load-more calls getData without the reset, so it fetches the next page. A
 * reply with fewer than 15 rows turns load-more off.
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
import com.evnorix.lantingji.adapter.SaleOrderAdapter;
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

public class SaleAllOrderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    /**
     * Holds every row shown so far. It is emptied with clear() plus notifyDataSetChanged before
     * each reload from page 1.
     */
    private SaleOrderAdapter adapter;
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
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    /**
     * Value posted as orderbusStatus and used in the cache key. It is empty on the all tab and
     * "14" or "5" on the other two, and only onCheckedChanged changes it.
     */
    private String status = "";
    /**
     * Last page number requested, where 0 means nothing has been requested since the last reset.
     * getData increments it before sending, so a reset followed by getData asks for page 1.
     */
    private int ye = 0;
    /**
     * Rows of the latest successful reply only, refilled on each success. It is not the whole
     * list; its size decides whether load-more stays on.
     */
    private List<OrderListM.OrderListBean.RowsBean> Temp_List = new ArrayList<>();
    /**
     * Order number posted with every request. It is set only when the search key is pressed and
     * emptied on each tab change.
     */
    private String orderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_all_order);
        ButterKnife.bind(this);
        changTitle("代理商订单");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes to the front. The adapter is cleared
        // before getData so old rows are not mixed with the new first page.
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
        // Kept in a field because showData scrolls it back to the top for page 1.
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new SaleOrderAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffE44F98, 0xff2FAC21);

        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Load-more leaves ye as it is, so getData requests the following page and showData
        // appends its rows below the current ones.
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses the same reset as every other trigger, so the list restarts
                // at page 1 with the current filters.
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
                // The picker offers years from ten before the current year up to the current year.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                DialogHelper.showDateDialog(SaleAllOrderActivity.this,
                        year - 10,
                        year,
                        5,
                        true, true, new DialogHelper.DateAllCallBack() {
                            @Override
                            public void dismissDialog() {

                            }

                            @Override
                            public void doWork(int year, int month, int day, int hour, int minu, String minute) {


                                // Only the month is zero-padded: month 3 gives "03" while day 7
                                // stays "7". This text is posted and put into the cache key as it
                                // is.
                                String m = month < 10 ? "0" + month : "" + month;

                                tvStart.setText(year + "-" + m + "-" + day);
                            }
                        });
            }
        });
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                DialogHelper.showDateDialog(SaleAllOrderActivity.this,
                        year - 10,
                        year,
                        5,
                        true, true, new DialogHelper.DateAllCallBack() {
                            @Override
                            public void dismissDialog() {

                            }

                            @Override
                            public void doWork(int year, int month, int day, int hour, int minu, String minute) {
                                String m = month < 10 ? "0" + month : "" + month;
                                tvEnd.setText(year + "-" + m + "-" + day);
                            }
                        });
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both dates are required; if either is blank, only a toast is shown and nothing
                // reloads. Otherwise the search keeps the current orderNo and status.
                if (TextUtils.isEmpty(tvStart.getText().toString()) || TextUtils.isEmpty(tvEnd.getText().toString())) {
                    Utils.showToast(SaleAllOrderActivity.this, "请选择日期");
                } else {
                    if (adapter != null) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                    Temp_List.clear();
                    ye = 0;
                    swipeCon.setRefreshing(true);
                    getData();
                }

            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The listener also fires for the button losing its check. Acting only on true makes a tab
        // switch reload once, not twice.
        if (b) {
            block();
            // Switching tabs drops the order-number and date filters, so the new request carries
            // only the new status.
            orderNo = "";
            tvEnd.setText("");
            tvStart.setText("");
            switch (compoundButton.getId()) {
                case R.id.rb_all:
                    rbAll.setTextColor(getResources().getColor(R.color.APP_P));
                    viewAll.setVisibility(View.VISIBLE);
                    status = "";
                    // The search and date bar is shown only on the all tab; the other tabs hide
                    // it, and their filters were just cleared.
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

            // Resets paging after status is set, so getData builds page 1 for the new tab.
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
     * Returns all three tabs to gray text with hidden marker views, so the caller only has to
     * highlight the chosen tab.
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
        // Cancels an unfinished earlier request first, so a late reply for old filters or an old
        // page is not appended after a reset.
        if (mRequest != null && mRequest.isFinished() == false) {

            mRequest.cancel();
        }
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.OrderList, HttpIp.POST);
        // The key joins every filter and the page, so each combination has its own cached reply.
        // In this mode the network is tried first, and the cache is read only if that request
        // fails.
        mRequest.setCacheKey(HttpIp.OrderList + "_1_" + orderNo + "_" + status + "_" + tvStart.getText() + "_" + tvEnd.getText() + "_" + ye);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderNo", orderNo);
        mRequest.add("orderbusStatus", status);
        // Any year, month and day characters become dashes and the trailing day character is
        // dropped. Text written by the date picker already uses dashes and passes through
        // unchanged.
        mRequest.add("beginTime", tvStart.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
        mRequest.add("endTime", tvEnd.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
        mRequest.add("sellerOrBuyer", "1");
        mRequest.add("page", ye);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<OrderListM>(this, true, OrderListM.class) {

            @Override
            public void doWork(OrderListM orderListM, String msg, String json) {
                System.out.print(json);
                try {
                    Temp_List.clear();
                    // Temp_List is replaced, not extended, because it only carries this page to
                    // showData and to the size check in onFinally. If the reply lacks the list,
                    // the exception is caught and no rows are added.
                    Temp_List.addAll(orderListM.getOrderList().getRows());
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jsStr, String flag, boolean isMyClass) {
                super.onFinally(jsStr, flag, isMyClass);
                // After the first completed request isfirst becomes false, so every later getData
                // passes false to CallServer.
                isfirst = false;
                // Fewer than 15 rows is taken as the last page: a reply with 15 rows keeps
                // load-more on, while 9 rows calls showNoMore. After a failed reload, Temp_List is
                // still empty from the reset, so its size of 0 also turns load-more off.
                if (Temp_List.size() < 15) {

                    lvList.showNoMore();
                }
                swipeCon.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

        }, true, isfirst);
    }

    private void showData() {
        try {
            // Appends the page. Only page 1 scrolls back to the top, so a fresh list starts at its
            // first row while later pages keep the user's position.
            adapter.addAll(Temp_List);
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Reloads from page 1 with the current filters, using the same reset as the other triggers.
     */
    public void regetData() {
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        Temp_List.clear();
        ye = 0;
        getData();
        swipeCon.setRefreshing(true);
    }

    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the search action is handled and consumed by returning true; other editor actions
        // return false and keep their default handling.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            // The typed text becomes the filter only here, so editing the box without pressing
            // search changes nothing. Status and dates are kept.
            orderNo = etOrdersearch.getText().toString();
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            Temp_List.clear();
            ye = 0;
            swipeCon.setRefreshing(true);
            getData();
            return true;
        }
        return false;
    }


}
