/*
 * Shows a paged list of statement rows for the user and series passed in the launch intent,
 * filtered by a start and end date picked from dialogs. Every load goes through getData(), which
 * cancels any request still running, increments pageNo and posts the filters plus the page number
 * with NoHttp. The reply's rows pass through Temp_List into the adapter, so pages pile up in the
 * list. Swipe-to-refresh, the OK button and the keyboard search action each reset first: they
 * clear the adapter, Temp_List and pageNo and then load page 1. The list's load-more action calls
 * getData() with no reset, which fetches the next page.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.DuiZhangAdapter;
import com.evnorix.lantingji.bean.DuiZhangListM;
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

/**
 * 销售对账单
 */

public class DuiZhangActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.et_ordersearch)
    EditText etOrdersearch;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.lay_ordersearch)
    LinearLayout layOrdersearch;

    /**
     * Counts pages already requested; it is 0 only before the first load and after a reset, and
     * getData() adds one before sending.
     */
    private int pageNo = 0;
    private DuiZhangAdapter adapter;
    /**
     * Holds only the most recent page's rows, as a buffer between the network reply and the
     * adapter.
     */
    private List<DuiZhangListM.RowsBean> Temp_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_zhang);
        // Views must be bound before init() and getData(), because both read the bound fields
        // right away.
        ButterKnife.bind(this);
        changTitle("销售对账单");
        init();
        getData();
    }

    private void init() {
        etOrdersearch.setOnEditorActionListener(this);
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new DuiZhangAdapter(this);
        // The three refresh spinner colours are given as packed ARGB ints.
        lvList.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Load-more skips the reset, so pageNo keeps rising and each reply is appended after the
        // rows already shown.
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset sequence, repeated in the OK handler and onEditorAction: empty the list,
                // forget the buffered page and zero pageNo so the next getData() sends page 1.
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                pageNo = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker spans the ten years before the current year up to the current year.
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                DialogHelper.showDateDialog(DuiZhangActivity.this, currentYear - 10, currentYear, 5, true, true, new DialogHelper.DateAllCallBack() {
                    @Override
                    public void doWork(int year, int month, int dayOfMonth, int hour, int minute, String state) {
                        // Only the month is zero-padded: year Y, month 3, day 7 gives "Y-03-7".
                        String newMonth = month < 10 ? "0" + month : "" + month;
                        tvStart.setText(year + "-" + newMonth + "-" + dayOfMonth);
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
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                DialogHelper.showDateDialog(DuiZhangActivity.this, currentYear - 10, currentYear, 5, true, true, new DialogHelper.DateAllCallBack() {
                    @Override
                    public void doWork(int year, int month, int dayOfMonth, int hour, int minute, String state) {
                        String newMonth = month < 10 ? "0" + month : "" + month;
                        tvEnd.setText(year + "-" + newMonth + "-" + dayOfMonth);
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
                // Both dates must be chosen before a filtered reload; otherwise only a toast is
                // shown and the list is left as it is.
                if (TextUtils.isEmpty(tvStart.getText().toString()) || TextUtils.isEmpty(tvEnd.getText().toString())) {
                    Utils.showToast(DuiZhangActivity.this, "请选择日期");
                } else {
                    if (adapter != null) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                    Temp_List.clear();
                    pageNo = 0;
                    swipeCon.setRefreshing(true);
                    getData();
                }
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            Temp_List.clear();
            pageNo = 0;
            swipeCon.setRefreshing(true);
            getData();
            return true;
        } else {
            return false;
        }
    }

    private void getData() {
        // Cancelling a request still in flight keeps a slower, older reply from adding its rows
        // after a newer one.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        // Incrementing before building the request means the first call after a reset sends page
        // 1.
        pageNo++;
        mRequest = NoHttp.createStringRequest(HttpIp.DuiZHangList, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.DuiZHangList);
        // On network failure NoHttp serves the cached reply. The cache key is the URL alone, so
        // every page and date filter shares a single cache entry.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        // The user id and series id come from intent extras; a missing series id is sent as 0.
        mRequest.add("userInfoId", getIntent().getStringExtra("id"));
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId", 0));
        // Chinese year, month and day markers are turned into dashes, so "Y年M月D日" becomes "Y-M-D";
        // text set by the date dialog already uses dashes and passes through unchanged.
        mRequest.add("beginTime", tvStart.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
        mRequest.add("endTime", tvEnd.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
        mRequest.add("page", pageNo);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<DuiZhangListM>(this, true, DuiZhangListM.class) {
            @Override
            public void doWork(DuiZhangListM result, String method, String jsonString) {
                // The buffer is cleared first so that only this reply's rows are appended, never
                // an earlier page's again.
                Temp_List.clear();
                Temp_List.addAll(result.getRows());
                showData();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }

            @Override
            public void onFinally(JSONObject jo, String method, boolean isGet) {
                super.onFinally(jo, method, isGet);
                // Cleared after the first request ends, so every later request passes false as the
                // final argument.
                isfirst = false;
                swipeCon.setRefreshing(false);
                // Runs after success or failure alike: the list layout shows when the adapter has
                // rows and the empty layout shows when it has none.
                layYes.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                layNull.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }, true, isfirst);
    }

    private void showData() {
        // Appends rather than replaces, which is how load-more pages build up; only the reset
        // paths empty the adapter.
        try {
            adapter.addAll(Temp_List);
        } catch (Exception e) {
        }
    }
}
