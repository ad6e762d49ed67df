/*
 * Shows the user's order list filtered by one of five status tabs, fetching it page by page from
 * the order-list endpoint with the buyer/seller flag fixed to "2". Picking a tab, pulling to
 * refresh, or calling regetData each reset the adapter, the page counter and the page buffer, then
 * call getData. Scrolling to the end calls getData again for the next page. Each response is
 * appended to the shared adapter, and a page shorter than 15 rows tells the list there is nothing
 * more to load.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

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
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BuyOrderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rb_queren)
    RadioButton rbQueren;
    @BindView(R.id.rb_fukuan)
    RadioButton rbFukuan;
    @BindView(R.id.rb_fahuo)
    RadioButton rbFahuo;
    @BindView(R.id.rb_shouhuo)
    RadioButton rbShouhuo;
    @BindView(R.id.rb_wancheng)
    RadioButton rbWancheng;
    @BindView(R.id.view_queren)
    View viewQueren;
    @BindView(R.id.view_fukuan)
    View viewFukuan;
    @BindView(R.id.view_fahuo)
    View viewFahuo;
    @BindView(R.id.view_shouhuo)
    View viewShouhuo;
    @BindView(R.id.view_wancheng)
    View viewWancheng;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    private BuyOrderAdapter adapter;
    /**
     * Status code sent as orderbusStatus; onCreate may replace it from the "status" intent extra,
     * and each tab selection overwrites it.
     */
    private String status = "0";
    /**
     * One-based page number of the last request; 0 means nothing is loaded, and getData increments
     * it before each request.
     */
    private int ye=0;
    /**
     * Holds only the rows of the most recent page, because getData clears it before each request;
     * the adapter keeps the full list.
     */
    private List<OrderListM.OrderListBean.RowsBean> Temp_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_order);
        ButterKnife.bind(this);
        changTitle( "我的订单");
        // init runs before the extra is read, which is fine because no tab is checked until
        // onResume.
        init();
        try{
            String extraStatus = getIntent().getStringExtra("status");
            if (extraStatus != null) {
                status = extraStatus;
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking a tab fires onCheckedChanged, which loads the first page. block() then unchecks
        // all five, so this setChecked(true) changes state again on every resume and reloads the
        // list each time the screen returns.
        if (status.equals("0")) { rbQueren.setChecked(true); }
        if (status.equals("1")) { rbFukuan.setChecked(true); }
        if (status.equals("3")) { rbFahuo.setChecked(true); }
        if (status.equals("4")) { rbShouhuo.setChecked(true); }
        if (status.equals("20")) { rbWancheng.setChecked(true); }

    }

    private void init(){
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter=new BuyOrderAdapter(this);
        // The three ARGB values are the colours of the pull-to-refresh spinner.
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Runs when the list scrolls to its end; getData requests page ye + 1 and the rows are
        // appended.
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(adapter!=null){
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                ye=0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
        rbFahuo.setOnCheckedChangeListener(this::onCheckedChanged);
        rbFukuan.setOnCheckedChangeListener(this::onCheckedChanged);
        rbQueren.setOnCheckedChangeListener(this::onCheckedChanged);
        rbShouhuo.setOnCheckedChangeListener(this::onCheckedChanged);
        rbWancheng.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    /**
     * Handles all five tabs. Unchecks fire with isChecked false and are ignored, so only the newly
     * selected tab reloads. Example: tapping the tab bound to rb_shouhuo sets status "4", ye
     * becomes 0, and getData asks for page 1.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Resets every tab to unselected before the chosen one is highlighted. This call also
            // unchecks the button being handled.
            block();
            switch (buttonView.getId()) {
                case R.id.rb_fahuo:
                    rbFahuo.setTextColor(getResources().getColor(R.color.APP_P));
                    viewFahuo.setVisibility(View.VISIBLE);
                    status = "3";
                    break;
                case R.id.rb_fukuan:
                    rbFukuan.setTextColor(getResources().getColor(R.color.APP_P));
                    viewFukuan.setVisibility(View.VISIBLE);
                    status = "1";
                    break;
                case R.id.rb_queren:
                    rbQueren.setTextColor(getResources().getColor(R.color.APP_P));
                    viewQueren.setVisibility(View.VISIBLE);
                    status = "0";
                    break;
                case R.id.rb_shouhuo:
                    rbShouhuo.setTextColor(getResources().getColor(R.color.APP_P));
                    viewShouhuo.setVisibility(View.VISIBLE);
                    status = "4";
                    break;
                case R.id.rb_wancheng:
                    rbWancheng.setTextColor(getResources().getColor(R.color.APP_P));
                    viewWancheng.setVisibility(View.VISIBLE);
                    status = "20";
                    break;

            }
            // The old tab's rows must go before the new status is fetched, or both lists would be
            // mixed in the adapter.
            Temp_List.clear();
            ye=0;
            if(adapter!=null){
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            getData();
            swipeCon.setRefreshing(true);
        }
    }

    /**
     * Clears the checked state, underline views and text colour of all five tabs. When the shared
     * preference "ispl" is true, it also hides the rb_fukuan tab and its underline.
     */
    private void block() {
        rbFahuo.setChecked(false);
        rbShouhuo.setChecked(false);
        rbFukuan.setChecked(false);
        rbQueren.setChecked(false);
        rbWancheng.setChecked(false);
        viewFahuo.setVisibility(View.INVISIBLE);
        viewFukuan.setVisibility(View.INVISIBLE);
        viewQueren.setVisibility(View.INVISIBLE);
        viewShouhuo.setVisibility(View.INVISIBLE);
        viewWancheng.setVisibility(View.INVISIBLE);
        rbFahuo.setTextColor(getResources().getColor(R.color.gray));
        rbFukuan.setTextColor(getResources().getColor(R.color.gray));
        rbQueren.setTextColor(getResources().getColor(R.color.gray));
        rbShouhuo.setTextColor(getResources().getColor(R.color.gray));
        rbWancheng.setTextColor(getResources().getColor(R.color.gray));
        if(sp.getBoolean("ispl",false)){
            rbFukuan.setVisibility(View.GONE);
            viewFukuan.setVisibility(View.GONE);
        }

    }

    /**获取订单*/
    private void getData(){
        // Cleared again here so the load-more path also starts from an empty buffer.
        Temp_List.clear();
        // A pending request for an older tab or page is cancelled so its rows cannot be appended
        // after the new ones.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        ye+=1;
        mRequest = NoHttp.createStringRequest(HttpIp.OrderList,HttpIp.POST);
        // The cache key includes status and page, so each tab/page pair has its own cache entry,
        // read only when the network request fails.
        mRequest.setCacheKey(HttpIp.OrderList + "_2_" + status + "_" + ye);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderbusStatus", status);
        mRequest.add("sellerOrBuyer","2");
        mRequest.add("page",ye);
        CallServer.getRequestInstance().add(this,0, mRequest, new CustomHttpListener<OrderListM>(this,true, OrderListM.class) {
            @Override
            public void doWork(OrderListM response, String method, String netWorkName) {
                try{
                    // If the response or its nested lists are missing, the exception is swallowed,
                    // nothing is shown, and the buffer stays empty.
                    Temp_List.addAll(response.getOrderList().getRows());
                    showData();
                }catch (Exception e){

                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String method, boolean isFromCache) {
                super.onFinally(jsonObject, method, isFromCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // The buffer holds only this page, so fewer than 15 rows (including zero after a
                // failure) ends load-more. Example: 15 rows keeps paging open, while 9 rows shows
                // the no-more footer.
                if(Temp_List.size()<15){
                    lvList.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        },true,isfirst);
    }

    private void showData(){
        try{
            adapter.addAll(Temp_List);
            // Only the first page of a fresh load scrolls back to the top; later pages keep the
            // current position.
            if(ye==1){
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        }catch (Exception e){
        }
    }

    /**
     * Public entry that reloads the current tab from page 1, the same reset the refresh listener
     * performs.
     */
    public void regetData() {
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            Temp_List.clear();
            ye=0;
            getData();
            swipeCon.setRefreshing(true);
    }
}
