/*
 * Shows a paged list fetched by a POST to HttpIp.WenTi inside a RefreshRecyclerView. onCreate
 * binds the views, init attaches a WenTiAdapter, and getData sends the next page number with the
 * stored token header. On success the response's htmllist is copied into Temp_List and appended to
 * the adapter. getData is called only from onCreate, so one page is requested each time the screen
 * opens.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.WenTiAdapter;
import com.evnorix.lantingji.bean.WenTiM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WenTiActivity extends BaseActivity {
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    private WenTiAdapter adapter;
    /**
     * Starts at 0 and is incremented before each request, so the first request sends page 1.
     */
    private int currentPage = 0;
    /**
     * Holds only the latest response. It is cleared before each fill, so adapter.addAll receives
     * just the new items rather than everything loaded so far.
     */
    private List<WenTiM.HtmllistBean> Temp_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_ti);
        ButterKnife.bind(this);
        changTitle("常见问题");
        init();
        getData();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        lvList.setLayoutManager(linearLayoutManager);
        adapter = new WenTiAdapter(this);
        lvList.setAdapter(adapter);
    }

    private void getData() {
        currentPage = currentPage + 1;
        mRequest = NoHttp.createStringRequest(HttpIp.WenTi, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.WenTi);
        // If the network request fails, the response cached under the same key is read instead, so
        // the list can still show the last page fetched.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Sends the saved token, or an empty string when none is stored in sp.
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", currentPage);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<WenTiM>(this, true, WenTiM.class) {
            @Override
            public void doWork(WenTiM tempM, String administratorM, String msg) {
                // Any exception while reading the response is swallowed, leaving the adapter
                // unchanged; for example a null htmllist fails after Temp_List was already
                // cleared.
                try {
                    Temp_List.clear();
                    Temp_List.addAll(tempM.getHtmllist());
                    showData();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String resulet, boolean isSuc) {
                super.onFinally(jsonObject, resulet, isSuc);
                // isfirst is passed as the last argument to add, so clearing it here makes later
                // requests from this activity pass false.
                isfirst = false;
                // Fewer than 15 items is taken as the last page. A page of 9 items triggers
                // showNoMore and exactly 15 does not; a response that failed to parse also lands
                // here with size 0.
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
        } catch (Exception e) {
        }
    }
}
