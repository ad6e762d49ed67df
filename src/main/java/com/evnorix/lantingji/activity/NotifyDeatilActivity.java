/*
 * Shows one notification's detail, identified by the int extra "id" (0 if absent). On create it
 * posts two independent requests with that id and the stored token. unReadToRead ignores its reply
 * body. getData gets a title and a content field that is itself a JSON array string, parses it
 * with Gson into NoticeDeatil.Content items, and showData hands them to a freshly built adapter on
 * mRvProduct.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.NotifydetaliAdapter;
import com.evnorix.lantingji.bean.NoticeDeatil;
import com.evnorix.lantingji.bean.ReturnZFBPayM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotifyDeatilActivity extends BaseActivity {
    RecyclerView mRvProduct;
    TextView mTvtitle;
    private NotifydetaliAdapter adapter;
    private List<NoticeDeatil.Content> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_deatil);
        ButterKnife.bind(this);
        changTitle("详情");
        // The two requests are queued back to back and neither waits for the other, so the detail
        // loads whether or not the read mark succeeds.
        unReadToRead();
        getData();
    }

    private void unReadToRead() {
        mRequest = NoHttp.createStringRequest(HttpIp.unReadToRead,
                HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("id", getIntent().getIntExtra("id", 0));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(
                this, true, ReturnZFBPayM.class) {
            // Nothing is done with the reply; the request is sent only for its effect on the
            // server.
            @Override
            public void doWork(ReturnZFBPayM jo, String result, String Msg) {

            }

            @Override
            public void onFinally(JSONObject jo, String result, boolean isBuff) {
                super.onFinally(jo, result, isBuff);
                isfirst = false;

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void getData() {
        // Starts empty so the field is never null, even before a reply arrives.
        list = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(HttpIp.GetNotifyDratil,
                HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("id", getIntent().getIntExtra("id", 0));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<NoticeDeatil>(
                this, true, NoticeDeatil.class) {
            @Override
            public void doWork(NoticeDeatil jo, String result, String Msg) {
                // Any exception from the nested parse or a null object is swallowed, so the title
                // and list simply stay unset.
                try {
                    // getContent returns JSON text, not objects, so it needs a second parse; the
                    // TypeToken keeps the List element type that generics would otherwise erase.
                    list = new Gson().fromJson(jo.getObject().getContent(), new TypeToken<List<NoticeDeatil.Content>>() {
                    }.getType());
                    mTvtitle.setText(jo.getObject().getTitle());
                    showData();
                } catch (Exception e) {

                }
            }


            @Override
            public void onFinally(JSONObject jo, String result, boolean isBuff) {
                super.onFinally(jo, result, isBuff);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showData() {
        // Builds a new layout manager and adapter on every call, so a repeated call replaces the
        // rows rather than appending to them.
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new NotifydetaliAdapter(this);
        adapter.addAll(list);
        mRvProduct.setLayoutManager(linearLayoutManager);
        mRvProduct.setAdapter(adapter);
    }
}
