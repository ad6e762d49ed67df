/*
 * Shows a list of complaint (feedback) types fetched from the server and hands the chosen one back
 * to the screen that opened it. onCreate binds the views, wires the listeners in init, then calls
 * getData. getData posts the "type" extra from the launching intent with the saved token, stores
 * the parsed response in touSuTypeListM, and showData turns its list into a TouSuTypeAdapter.
 * Tapping a row returns that row's id and name with result code Params.N101 and finishes. The
 * cancel view finishes without calling setResult.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.TouSuTypeAdapter;
import com.evnorix.lantingji.bean.TouSuTypeListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

/**
 * 投诉类型
 */

public class TouSuTypeActivity extends BaseActivity {
    MyListView lvList;
    TextView tvCancel;

    private TouSuTypeListM touSuTypeListM;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tou_su_type);
        // Binding must come after setContentView, because it looks the views up in the inflated
        // layout; init uses lvList and tvCancel right after.
        ButterKnife.bind(this);
        changTitle("选择反馈类型");
        init();
        getData();
    }


    private void init() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Row index i is used directly on touSuTypeListM's list; this works because
                // showData builds the adapter from that same list, so positions match.
                intent.putExtra("typeId", touSuTypeListM.getList().get(i).getComplainTypeId());
                intent.putExtra("typeName", touSuTypeListM.getList().get(i).getComplainTypeName());
                setResult(Params.N101, intent);
                finish();
            }
        });
    }


    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.TouSuType, HttpIp.POST);
        //内部需要设置cachekey,缓存方式
        mRequest.setCacheKey(HttpIp.TouSuType);
        // Tries the network first and falls back to the response cached under the TouSuType key
        // when the request fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        //设置请求头
        //用户信息
        mRequest.setHeader("token", sp.getString("token", ""));
        //请求参数
        mRequest.add("type", getIntent().getStringExtra("type"));

        //这里我们要访问网络，就要指定一个CallBack，一般都是String类型，只有在下载文件的时候可能是Bitmap，或InputStream
        CallServer.getRequestInstance().add(TouSuTypeActivity.this, 0, mRequest, new CustomHttpListener<TouSuTypeListM>(this, true, TouSuTypeListM.class) {


            @Override
            public void doWork(TouSuTypeListM json, String jsons, String msg) {
                //解析
                try {
                    touSuTypeListM = json;
                    showData();
                } catch (Exception e) {
                }

            }

            @Override
            public void onFinally(JSONObject jsonObject, String s, boolean isNetData) {
                super.onFinally(jsonObject, s, isNetData);
                isfirst = true;

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, isfirst);


    }

    private void showData() {
        try {
            // A new adapter is set on each successful response, replacing any earlier rows.
            lvList.setAdapter(new TouSuTypeAdapter(TouSuTypeActivity.this, touSuTypeListM.getList()));
        } catch (Exception e) {
        }

    }


}
