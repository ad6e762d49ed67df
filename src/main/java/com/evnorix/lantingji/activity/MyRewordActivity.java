/*
 * Shows the signed-in user's reward records in a refreshable list with two radio-button tabs. Each
 * tab has its own endpoint and its own adapter mode. onCreate binds the views, sets up the list,
 * then checks the first tab, and that check fires onCheckedChanged to load data. A tab switch
 * resets the paging state (Temp_List, pageIndex and the adapter contents) and calls getData, whose
 * callback appends the response to Temp_List and hands it to showData. The inherited mRequest is
 * cancelled before each new request, so a slower response from the previous tab cannot land in the
 * new list.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.JiangLiWoAdapter;
import com.evnorix.lantingji.bean.JiangLiM;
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
 * 我的奖励
 */
public class MyRewordActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    @BindView(R.id.rb_jiangliwo)
    RadioButton rbJiangliwo;
    @BindView(R.id.rb_wojiangli)
    RadioButton rbWojiangli;
    @BindView(R.id.view_jiangliwo)
    View viewJiangliwo;
    @BindView(R.id.view_wojiangli)
    View viewWojiangli;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    /**
     * Rebuilt on every tab switch; the mode string passed to it, "jiangliwo" or "wojiangli",
     * matches the selected tab.
     */
    private JiangLiWoAdapter adapter;
    /**
     * Incremented before each request, so the first request after a reset sends page=1; showData
     * also treats the value 1 as the signal to scroll back to the top.
     */
    private int pageIndex = 0;
    /**
     * Holds every list item received since the last tab switch; its size decides whether onFinally
     * shows the no-more footer.
     */
    private List<JiangLiM.ListBean> Temp_List = new ArrayList<>();
    /**
     * Endpoint of the selected tab, which is also used as the request cache key.
     */
    private String Url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reword);
        ButterKnife.bind(this);
        changTitle("我的奖励");

        init();
        // Checking the tab here, after init has attached the listeners, triggers the first load;
        // checking it before init would leave the list empty.
        rbJiangliwo.setChecked(true);

    }
    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        rbJiangliwo.setOnCheckedChangeListener(this::onCheckedChanged);
        rbWojiangli.setOnCheckedChangeListener(this::onCheckedChanged);
    }
    /**
     * 判断单选框按钮改变
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking a button also calls this method with isChecked false, and that call is
        // ignored, so only the newly selected tab loads.
        if (isChecked) {
            block();
            switch (buttonView.getId()) {
                case R.id.rb_jiangliwo:
                    rbJiangliwo.setTextColor(getResources().getColor(R.color.APP_P));
                    viewJiangliwo.setVisibility(View.VISIBLE);
                    Url = HttpIp.JiangLiWoDe;
                    adapter = new JiangLiWoAdapter(MyRewordActivity.this, "jiangliwo");
                    lvList.setAdapter(adapter);
                    break;
                case R.id.rb_wojiangli:
                    rbWojiangli.setTextColor(getResources().getColor(R.color.APP_P));
                    viewWojiangli.setVisibility(View.VISIBLE);
                    Url = HttpIp.WoJiangLiDe;
                    adapter = new JiangLiWoAdapter(MyRewordActivity.this, "wojiangli");
                    lvList.setAdapter(adapter);
                    break;
            }
            // Clearing the accumulated items and the page counter before getData keeps the
            // previous tab's rows out of the new list.
            Temp_List.clear();
            pageIndex = 0;
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            getData();
            // The spinner starts here and is stopped in the callback's onFinally.
            swipeCon.setRefreshing(true);
        }
    }

    /**
     * 重置所有文本的选中状态
     */
    private void block() {
        rbWojiangli.setChecked(false);
        rbJiangliwo.setChecked(false);
        // Both labels turn gray and both underline views hide; the switch below then highlights
        // only the selected tab.
        viewJiangliwo.setVisibility(View.INVISIBLE);
        viewWojiangli.setVisibility(View.INVISIBLE);
        rbJiangliwo.setTextColor(getResources().getColor(R.color.gray));
        rbWojiangli.setTextColor(getResources().getColor(R.color.gray));
    }


    private void getData() {
        // Cancels a request that is still running, for example when the user switches tabs before
        // the previous page arrives.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        // In this class getData runs only after pageIndex has been reset to 0, so every call sends
        // page=1.
        pageIndex++;
        if (rbJiangliwo.isChecked()) {
            mRequest = NoHttp.createStringRequest(Url, HttpIp.POST);
            mRequest.setCacheKey(Url);
        } else {
            mRequest = NoHttp.createStringRequest(Url, HttpIp.POST);
            mRequest.setCacheKey(Url);
        }

        // The network is tried first; if the request fails, the response cached under Url is used
        // instead.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", pageIndex);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JiangLiM>(this, true, JiangLiM.class) {

            @Override
            public void doWork(JiangLiM jiangLiM, String url, String method) {
                try {
                    // Any exception, such as a null list in the response, is swallowed and the
                    // list stays unchanged.
                    Temp_List.addAll(jiangLiM.getList());
                    showData();
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String url, boolean is) {
                super.onFinally(jo, url, is);
                isfirst = false;
                swipeCon.setRefreshing(false);
                int pageSize = 15;
                // With a page size of 15, a shorter accumulated list means there is nothing more
                // to load; for example, 8 items after the first page show the no-more footer.
                if (Temp_List.size() < pageSize) {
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

            // Adds the whole accumulated list; since only page 1 is requested here, this equals
            // the items just received.
            adapter.addAll(Temp_List);
            // After the first page the list scrolls back to its top, so a newly selected tab
            // starts at its first row.
            if (pageIndex == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception ex) {

        }
    }

}
