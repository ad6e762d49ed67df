/*
 * Picker screen with two modes, chosen by the "type" extra. In mode "2" it lists series and
 * returns seriesId, seriesTitle and vipNo. In mode "1" it lists the levels for a given seriesId
 * and returns the level code and name. Each mode loads its list with a POST that carries the token
 * header and shows it through an adapter. An item click sets the result code N103 or N104, which
 * PromoteActivity also uses as request codes, and then closes the screen.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.SeriesAdapter;
import com.evnorix.lantingji.adapter.UserLevlAdapter;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.bean.ReturnLevlList;
import com.evnorix.lantingji.bean.SeriesBean;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PromoteLevlActivity extends BaseActivity {


    MyListView lvList;
    TextView tvCancel;

    private int seriesId;
    private String type;
    private List<ReturnLevlList.LevelBean> mListLevl;
    private List<ReturnLevel.LevelBean> mListSeries;
    private SeriesBean seriesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tou_su_type);
        ButterKnife.bind(this);
        Intent i = getIntent();
        // Callers must pass "type". Any value other than "1" or "2" leaves the list without data
        // or a click handler.
        type = i.getStringExtra("type");

        if (type.equals("1")) {
            changTitle("选择级别");
            // The click handler is set before the fetch, so mListLevl stays null until the
            // response arrives.
            seriesId = i.getIntExtra("seriesId", 0);
            init();
            getData();
        }
        if (type.equals("2")) {
            mListSeries = new ArrayList<>();
            changTitle("选择系列");
            getType();
        }

    }

    /**
     * Fetches the series list, adds it to mListSeries and builds the adapter on that same list.
     * This keeps click positions in line with the list used to build the result.
     */
    private void getType() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetLevelBySeries, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnLevel>(this, true, ReturnLevel.class) {
            @Override
            public void doWork(ReturnLevel o, String Message, String Code) {
                try {
                    mListSeries.addAll(o.getObject());
                    lvList.setAdapter(new SeriesAdapter(PromoteLevlActivity.this, mListSeries));
                } catch (Exception e) {
                    System.out.print("");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }

            @Override
            public void onFinally(JSONObject jo, String Code, boolean isSuccful) {
                super.onFinally(jo, Code, isSuccful);
                // isfirst is reset once each request ends, whether it succeeded or failed.
                isfirst = true;
            }
        }, true, isfirst);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.putExtra("seriesId", mListSeries.get(position).getSeriesId());
                i.putExtra("seriesTitle", mListSeries.get(position).getSeriesTitle());
                i.putExtra("vipNo", mListSeries.get(position).getVipNo());
                // The result code N103 matches the request code the caller checks, so the series
                // branch of onActivityResult runs.
                setResult(Params.N103, i);
                finish();
            }
        });
    }

    private void init() {

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.putExtra("level", mListLevl.get(position).getCode());
                i.putExtra("name", mListLevl.get(position).getName());
                setResult(Params.N104, i);
                finish();
            }
        });
    }

    /**
     * Posts the chosen seriesId and receives the levels available within that series.
     */
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetPromoteLevl, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("seriesId", seriesId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnLevlList>(this, true, ReturnLevlList.class) {
            @Override
            public void doWork(ReturnLevlList o, String Message, String Code) {
                try {
                    // An empty list shows the top-level toast but is still stored, so the adapter
                    // shows an empty list.
                    if(o.getObject().size()==0){
                        Utils.showToast(PromoteLevlActivity.this,"您已是最高级别！");
                    }
                    mListLevl = o.getObject();
                    showData();
                } catch (Exception e) {
                    System.out.print("");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }

            @Override
            public void onFinally(JSONObject jo, String Code, boolean isSuccful) {
                super.onFinally(jo, Code, isSuccful);
                isfirst = true;
            }
        }, true, isfirst);
    }

    /**
     * Builds a fresh adapter on mListLevl, so the click handler in init reads the same positions
     * that the list displays.
     */
    private void showData() {
        try {
            lvList.setAdapter(new UserLevlAdapter(this, mListLevl));
        } catch (Exception e) {

        }

    }
}
