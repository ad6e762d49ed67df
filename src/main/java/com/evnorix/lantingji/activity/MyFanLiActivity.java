/*
 * Shows the user's rebate records as a paged list with pull-to-refresh and load-more. The page
 * counter ye starts at 0, and getData increments it before each request, so the first call asks
 * for page 1. Load-more asks for the next page, while refresh clears the adapter and resets ye so
 * the next call is page 1 again. Each response is parsed into Temp_List, appended to the adapter
 * by showData, and then checked in onFinally to decide whether more pages may exist. isfirst, sp,
 * mRequest and linearLayoutManager are inherited from BaseActivity.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.FanLiAdapter;
import com.evnorix.lantingji.bean.FanLiM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：我的返利页面
 */
public class MyFanLiActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    private FanLiAdapter adapter;
    /**
     * Holds the items of the most recent response only; it is cleared at the start of every
     * request, so its size after a response is that page's item count.
     */
    private List<FanLiM.ListBean> Temp_List = new ArrayList<>();
    /**
     * Last page number requested; 0 means nothing has been requested since start or since the last
     * refresh.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fan_li);
        ButterKnife.bind(this);
        changTitle("我的返利");
        init();
        getData();

    }

    private void init(){
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        lvList.setLayoutManager(linearLayoutManager);
        adapter = new FanLiAdapter(this);
        lvList.setAdapter(adapter);
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });

        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                try {
                    // Empties the list before reloading, so page 1 is not appended after the old
                    // rows.
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    // Reset to 0 because getData increments before sending, which makes this
                    // request page 1.
                    ye =0;
                    getData();
                }catch (Exception e){

                }

            }
        });
    }

    private void getData(){

        Temp_List.clear();
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.MyFanLi,HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyFanLi);
        // Tries the network first and falls back to the response cached under this key when the
        // request fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token",""));
        mRequest.add("page",ye);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<FanLiM>(this, true, FanLiM.class) {
            @Override
            public void doWork(FanLiM mData, String code, String msg) {
                try {

                    Temp_List.addAll(mData.getList());

                    showData();

                }catch (Exception e){

                }

            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean must_do_success) {
                super.onFinally(jo, code, must_do_success);

                isfirst = false;
                // A page shorter than 15 items is taken as the last one, so a page of 9 items
                // turns load-more off. If doWork added nothing, the size is 0 and load-more stops
                // as well.
                if(Temp_List.size()<15){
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

    private void showData(){

        try {

            adapter.addAll(Temp_List);
            // Only the first page scrolls back to the top, so after a refresh the list starts at
            // row 0, while later pages are appended below without moving the view.
            if(ye==1){
                linearLayoutManager.scrollToPositionWithOffset(0,0);
            }

        }catch (Exception e){

        }

    }
}
