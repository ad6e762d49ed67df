/*
 * Lists the users the current user has invited, filtered by the name typed into the search box,
 * and pull-to-refresh re-runs the query. getData sends the token both as a header and as
 * userInfoId, along with the current search text. It collects the returned entries into Temp_List
 * and hands that list to a fresh adapter in showData. Tapping a row opens
 * JingXiaoShangDetailActivity for that entry, and a button leading to MyRecommendActivity is shown
 * only when the stored "tuijian" preference is non-empty. The refresh spinner is switched on
 * before each load and off in onFinally.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.MyYaoQingListAdapter;
import com.evnorix.lantingji.bean.JingXiaoShangListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyInvitationActivity extends BaseActivity {


    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    @BindView(R.id.et_ordersearch)
    EditText etOrdersearch;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    private MyYaoQingListAdapter adapter;

    private boolean isfirst = false;
    private List<JingXiaoShangListM.MyinvitelistBean> Temp_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        ButterKnife.bind(this);
        changTitle("我的邀请");
        // The spinner is shown for the first load here, and onFinally turns it off when the
        // request ends.
        swipeCon.setRefreshing(true);
        init();
        getData();
    }


    private void init() {
        etOrdersearch.setHint("请输入名称");
        // An empty or absent "tuijian" preference hides the recommend button entirely.
        if (TextUtils.isEmpty(sp.getString("tuijian",""))){
            btnWenzi.setVisibility(View.GONE);
        }else {
            btnWenzi.setVisibility(View.VISIBLE);

        }
        btnWenzi.setText("我的推荐");
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInvitationActivity.this,MyRecommendActivity.class);
                startActivity(intent);
            }
        });

        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {

                swipeCon.setRefreshing(true);
                getData();

            }
        });

    }

    private void getData() {

        // Cleared before each request so that a new result replaces the earlier one instead of
        // being added to it.
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.MyYaoQingList, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyYaoQingList);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("userInfoId", sp.getString("token", ""));
        // The filter is read at request time, so a refresh uses whatever the box holds then; an
        // empty box sends an empty name.
        mRequest.add("userName", etOrdersearch.getText().toString());

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JingXiaoShangListM>(this, true, JingXiaoShangListM.class) {
            @Override
            public void doWork(JingXiaoShangListM mData, String code, String msg) {
                try {

                    // With an empty result showData is not called, so the ListView keeps the
                    // adapter it had before.
                    if (mData.getMyinvitelist().size()>0){

                        Temp_List.addAll(mData.getMyinvitelist());
                        showData();
                    }



                } catch (Exception e) {

                }

            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean must_do_success) {
                super.onFinally(jo, code, must_do_success);

                isfirst = false;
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

            // A new adapter is built over Temp_List on every load, so row positions line up with
            // the Temp_List indices used in the click handler.
            lvList.setAdapter(new MyYaoQingListAdapter(Temp_List,this));

            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(MyInvitationActivity.this,JingXiaoShangDetailActivity.class);
                    // Passes type "shangji" together with the entry's seriesId, and its userInfoId
                    // under the key "id".
                    intent.putExtra("type","shangji");
                    intent.putExtra("seriesId",Temp_List.get(position).getSeriesId());
                    intent.putExtra("id",Temp_List.get(position).getUserInfoId());
                    startActivity(intent);

                }
            });

        } catch (Exception e) {

        }

    }

}
