/*
 * Loads a single list of types with a token-authenticated POST and shows it in a ListView. There
 * is no paging. Both the first load and each pull-to-refresh call getData, and each response
 * replaces the whole list with a new adapter.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.XinRenAdapter;
import com.evnorix.lantingji.bean.XinRenKanM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class XinRenActivity extends BaseActivity {
    ListView lvList;
    SwipeRefreshLayout swipeCon;
    private XinRenKanM xinRenKanM;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_ren);
        ButterKnife.bind(this);
        changTitle("新人必看");
        init();
        getData();
    }

    private void init() {
        // Refresh does not clear the list first. The old rows stay visible until the new adapter
        // replaces them.
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

    }



    private void getData() {

        mRequest = NoHttp.createStringRequest(HttpIp.XinRenBiKanType, HttpIp.POST);
        // Sends the stored token as a header, or an empty string when none is saved.
        mRequest.setHeader("token", sp.getString("token",""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<XinRenKanM>(this, true, XinRenKanM.class) {
            @Override
            public void doWork(XinRenKanM beans, String jsonPraise, String Msg) {
                System.out.print(Msg);
                try {
                    // The response is kept in a field so showData can read its types.
                    xinRenKanM=beans;
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject rootJson, String Msg, boolean isCache) {
                super.onFinally(rootJson, Msg, isCache);
                isfirst = false;
                // The spinner is stopped here after every request, whether it succeeded or failed.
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
            // A new adapter is set on each response rather than updating the existing one. An
            // exception here, such as a null response, is swallowed and leaves the previous list
            // in place.
            lvList.setAdapter(new XinRenAdapter(this,xinRenKanM.getTypes()));

        } catch (Exception e) {

        }
    }


}
