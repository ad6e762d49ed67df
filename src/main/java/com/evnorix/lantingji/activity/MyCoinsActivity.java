/*
 * Lists the user's points records page by page in a RefreshRecyclerView, with the stored points
 * total at the top and a button to the points rules page. The page counter ye is raised before
 * every request and lowered again on a non-"100" code. Temp_List holds only the newest page:
 * showData appends it to the adapter and onFinally checks its length. Pull-to-refresh empties the
 * adapter and resets ye to 0, so the next getData asks for page 1.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.JiFenAdapter;
import com.evnorix.lantingji.bean.JiFenListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的积分
 */
public class MyCoinsActivity extends BaseActivity {
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.btn_rule)
    Button btnRule;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    private JiFenAdapter jiFenAdapter;
    /**
     * Number of the page last requested; 0 means nothing has been requested yet.
     */
    private int ye = 0;
    private List<JiFenListM.PointsDetailsListBean> Temp_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coins);
        ButterKnife.bind(this);
        changTitle("我的积分");
        init();
        getData();
    }

    private void init() {
        String jifen = sp.getString("jifen", "");
        // An empty or missing stored value is shown as "0".
        tvJifen.setText(TextUtils.isEmpty(jifen) ? "0" : jifen);
        btnRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCoinsActivity.this, CoinsRulesActivity.class);
                intent.putExtra("key", "JFGZ");
                intent.putExtra("title", "积分规则");
                startActivity(intent);
            }
        });

        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        jiFenAdapter = new JiFenAdapter(this);
        lvList.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(jiFenAdapter);
        // Load-more on the list and pull-to-refresh both go through getData, which picks the page
        // from ye.
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (jiFenAdapter != null) {
                    jiFenAdapter.clear();
                    jiFenAdapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        // Emptying Temp_List first means it reflects only this response, and ye++ makes the
        // request use the next page: 0 becomes 1 on the first load.
        Temp_List.clear();
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.JiFenList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JiFenListM>(this, true, JiFenListM.class) {
            @Override
            public void doWork(JiFenListM bean, String code, String json) {
                if (bean.getPointsDetailsList() != null) {
                    Temp_List.addAll(bean.getPointsDetailsList());
                }
                showData();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
                if (!code.equals("100")) {
                    // Undoing the increment makes the next load-more ask for the same page again:
                    // ye is 2, the request for 3 fails, ye goes back to 2, and the next load asks
                    // for 3.
                    ye--;
                    try {
                        Utils.showToast(MyCoinsActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
                try {
                    // Fewer than 15 rows from this response is taken as the last page; a response
                    // that added no rows also lands here.
                    if (Temp_List.size() < 15) {
                        lvList.showNoMore();
                    }
                    // The empty view depends on everything in the adapter, not just this page.
                    if (jiFenAdapter.getItemCount() == 0) {
                        showNull();
                    } else {
                        hideNull();
                    }
                } catch (Exception e) {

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
            jiFenAdapter.addAll(Temp_List);
            // Only the first page scrolls the list back to the top, so a refresh starts at row 0
            // while load-more does not move the list.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }
    }
}
