/*
 * Shows a paged three-column grid of entries for one type. The type id and the screen title come
 * from the intent extras "id" and "name". getData increments the page, clears Temp_List, and posts
 * the page, the type id and the stored token. showData appends the returned entries and scrolls to
 * the top only for page 1. Pull-to-refresh empties the adapter and resets the page counter, and
 * load-more asks for the next page.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.XinRenKanListAdapter;
import com.evnorix.lantingji.bean.XinRenKanListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class XinRenKanListActivity extends BaseActivity {
    RefreshRecyclerView lvList;
    SwipeRefreshLayout swipeCon;
    private XinRenKanListAdapter adapter;
    GridLayoutManager gridLayoutManager;

    private List<XinRenKanListM.ListBean> Temp_List = new ArrayList<>();
    private int ye = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_ren_kan_list);
        ButterKnife.bind(this);
        // The title is whatever string the caller put under "name".
        changTitle(getIntent().getStringExtra("name"));
        init();
        getData();
    }

    private void init() {

        gridLayoutManager = new GridLayoutManager(this, 3);
        adapter = new XinRenKanListAdapter(this);

        lvList.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        lvList.setLayoutManager(gridLayoutManager);
        lvList.setAdapter(adapter);
        // Load-more calls getData, which requests page ye+1 for the same type id.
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
                // Resetting to 0 makes getData request page 1 again.
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();

            }
        });

    }



    private void getData() {
        // The page counter goes up before the request is sent. A request that fails still counts,
        // so the next load-more skips past that page.
        ye++;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.XinRenList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token",""));
        mRequest.add("page", ye);
        // The type id is read from the intent on every request, so all pages belong to the same
        // type.
        mRequest.add("presentationTypeId",getIntent().getStringExtra("id"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<XinRenKanListM>(this, true, XinRenKanListM.class) {
            @Override
            public void doWork(XinRenKanListM beans, String jsonPraise, String Msg) {

                try {

                    // Holds only this page's entries. If getList returns null, addAll throws and
                    // the page is silently skipped.
                    Temp_List.addAll(beans.getList());
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject rootJson, String Msg, boolean isCache) {
                super.onFinally(rootJson, Msg, isCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
                hideLoadMore();
                // Unlike the timed-sale list, the no-more footer appears only when a page comes
                // back empty. For example, a final page of 4 entries still allows one more
                // request.
                if (Temp_List.size() == 0) {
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
            // Scrolling to the top happens only for the first page, so later pages append below
            // the current position.
            if(ye==1){
                gridLayoutManager.scrollToPositionWithOffset(0, 0);
            }

        } catch (Exception e) {

        }
    }
}
