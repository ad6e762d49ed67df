/*
 * Lists the image-and-text items of one category, given by the imageTypeId extra, one page at a
 * time in a RefreshRecyclerView. getData increments the page counter ye and posts the request; on
 * success, showData appends that page's items to the adapter. Temp_List only ever holds the page
 * just fetched. The load-more action calls getData for the next page, while swipe-to-refresh
 * empties the adapter, resets ye to 0 and fetches page 1 again.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.MyTuWenListAdapter;
import com.evnorix.lantingji.bean.TuWenListM;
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
 * 图文库分类下的图文列表：复制文字、保存图片
 */
public class TuWenListActivity extends BaseActivity {

    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    private MyTuWenListAdapter adapter;
    /**
     * Buffer for the page just fetched; it is cleared at the start of each getData and copied into
     * the adapter by showData.
     */
    private List<TuWenListM.ListBean> Temp_List = new ArrayList<>();
    /**
     * Page number of the last request. At 0 nothing has been fetched yet, so the first getData
     * asks for page 1.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tu_wen_list);
        ButterKnife.bind(this);
        changTitle("图文");
        init();
        getData();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new MyTuWenListAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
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
                // Resetting to 0 makes the next getData request page 1, which also makes showData
                // scroll the list back to the top.
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        Temp_List.clear();
        // ye advances before sending, so requests go 1, 2, 3 whether or not the previous one
        // succeeded.
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.TuWenList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        mRequest.add("imageTypeId", getIntent().getStringExtra("imageTypeId"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<TuWenListM>(this, true, TuWenListM.class) {
            @Override
            public void doWork(TuWenListM data, String code, String json) {
                try {
                    // A missing or empty list adds nothing, but showData still runs.
                    if (data.getList() != null && data.getList().size() > 0) {
                        Temp_List.addAll(data.getList());
                    }
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // A page with fewer than 15 items ends loading, so page 3 returning 7 items shows
                // no-more. A failed request leaves Temp_List empty, so it ends loading as well.
                if (Temp_List.size() < 15) {
                    lvList.showNoMore();
                }
                hideLoadMore();
                // Code 100 and an empty code get no toast; any other code shows the server's msg
                // when one is present.
                if (!code.equals("100") && !code.equals("")) {
                    try {
                        Utils.showToast(TuWenListActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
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
            // Only the first page scrolls to the top, so loading later pages keeps the user's
            // scroll position.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }
}
