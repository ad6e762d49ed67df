/*
 * Shows the people who liked one dynamic item, which the dynamicId intent extra identifies.
 * onCreate inflates the layout, binds lvList, sets the title and calls getZanData, which posts the
 * request. When the reply parses into a ZanListM, doWork keeps it in zanListM and initZan wraps
 * its praises in a ZanMoreAdapter on lvList.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.ZanMoreAdapter;
import com.evnorix.lantingji.bean.ZanListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class ZanMoreActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    ListView lvList;
    private ZanListM zanListM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zan_more);
        // Binding must come after setContentView, because the views looked up here exist only once
        // the layout is inflated.
        ButterKnife.bind(this);
        changTitle("赞过的人");
        getZanData();
    }

    private void getZanData() {
        mRequest = NoHttp.createStringRequest(HttpIp.ZanList, HttpIp.POST);

        // The token header falls back to an empty string when none is stored.
        mRequest.addHeader("token", sp.getString("token", ""));
        // getStringExtra returns null when the starting intent carries no dynamicId.
        mRequest.add("dynamicId", getIntent().getStringExtra("dynamicId"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ZanListM>(this,
                        true, ZanListM.class) {
                    @Override
                    public void doWork(ZanListM listM, String code, String msg) {
                        try {
                            zanListM = listM;
                            initZan();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFinally(JSONObject jo, String code, boolean isNetSuccess) {
                        super.onFinally(jo, code, isNetSuccess);
                        // Once this has run, any later call of getZanData passes isfirst as false
                        // to CallServer.
                        isfirst = false;
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }
                , true, isfirst);
    }

    /**
     * 点赞
     */
    private void initZan() {
        // Any exception while building or setting the adapter is swallowed. lvList then keeps
        // whatever adapter it had, which is none on the first load.
        try {
            ZanMoreAdapter adapter1 = new ZanMoreAdapter(this, zanListM.getPraises());
            lvList.setAdapter(adapter1);
        } catch (Exception e) {
        }

    }
}
