/*
 * Lets the user pick one dealer of a series and returns that dealer to the calling screen. The
 * series id comes from the starting intent, getData posts it with the token, and the response
 * fills Temp_List, which the inner adapter shows as name and telephone. Tapping a row puts that
 * row's user id and name into a result intent with code Params.N103 and closes the screen. isfirst
 * is set true before the first request and reset when that request finishes.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.JingXiaoShangListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DealerListActivity extends BaseActivity {

    MyListView lvList;

    private boolean isfirst = false;
    /**
     * Created once and reused; getData clears it before the request, and the adapter and click
     * listener both index into it by row position.
     */
    private List<JingXiaoShangListM.DealerlistBean> Temp_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tou_su_type);
        ButterKnife.bind(this);
        changTitle("我的经销商");
        init();
        // Set after init but before getData so that the first request is sent with isfirst true.
        isfirst = true;
        getData();
    }

    private void init() {
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Position i indexes Temp_List directly because the adapter shows the rows in list
                // order; the caller receives the values in onActivityResult.
                intent.putExtra("id", Temp_List.get(i).getUserInfoId());
                intent.putExtra("name", Temp_List.get(i).getUserName());
                setResult(Params.N103, intent);
                finish();
            }
        });
    }

    private void getData() {
        Temp_List.clear();

        mRequest = NoHttp.createStringRequest(HttpIp.JingXiaoShangList, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.JingXiaoShangList);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        // A missing seriesId extra is sent as 0.
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId", 0));
        CallServer.getRequestInstance().add(this, 0, mRequest,
                new CustomHttpListener<JingXiaoShangListM>(this, true, JingXiaoShangListM.class) {
                    @Override
                    public void doWork(JingXiaoShangListM jsonBean, String info, String resultStr) {

                        try {

                            // With an empty response showData is skipped, so no adapter is set.
                            if (jsonBean.getDealerlist().size() > 0) {
                                Temp_List.addAll(jsonBean.getDealerlist());
                                showData();
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFinally(JSONObject jo, String resultStr, boolean isCache) {
                        super.onFinally(jo, resultStr, isCache);

                        isfirst = false;
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, e, responseCode, networkMillis);

                    }
                }, true, isfirst);
    }

    private void showData() {
        // Each call sets a fresh adapter instead of notifying an existing one.
        lvList.setAdapter(new DealerListAdapter());
    }

    private class DealerListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Temp_List.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when none is passed in, and its text is
            // reset on every call. For example, userName "A" and telephone "1" show as "A(1)".
            if (convertView == null) {
                convertView = LayoutInflater.from(DealerListActivity.this).inflate(R.layout.lay_tousu_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_name);

            tv.setText(Temp_List.get(position).getUserName() + "(" + Temp_List.get(position).getTelephone() + ")");

            return convertView;
        }
    }
}
