/*
 * Shows the user's dealers for one series picked from a shared level list, with pull-to-refresh
 * and a button that opens the parent user's detail screen. onCreate binds the views; init points
 * list at Params.LevelList and sets up the listeners; getData posts the token and the selected
 * series id and fills Temp_List behind the adapter. yourChoice is the index into list that the
 * dialog, the detail button and every request share, so changing it and calling getData switches
 * series. addDate and setIsShow are public so code outside this class can attach or clear a row's
 * sub-list and redraw it.
 */
package com.evnorix.lantingji.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.JingXiaoShangAdapter;
import com.evnorix.lantingji.bean.JingXiaoShangListM;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DealerActivity extends BaseActivity {
    LinearLayout mLineSeries;
    TextView mTvSeries;

    Button btnWenzi;
    EditText etSearch;
    ImageView imgEttag;
    ListView lv;
    SwipeRefreshLayout swipeContain;
    /**
     * init makes this refer to Params.LevelList itself, so it shares its entries with that static
     * list; yourChoice indexes into it.
     */
    private List<ReturnLevel.LevelBean> list;
    /**
     * Index 0 means the first series is loaded when the screen opens.
     */
    private int yourChoice = 0;//默认选择项
    private JingXiaoShangAdapter adapter;
    /**
     * Passed as the last argument of each request and set to false when a request finishes.
     */
    private boolean isfirst = false;
    /**
     * Backing list of the adapter; getData replaces it with a new list, and the response then
     * fills that list.
     */
    private List<JingXiaoShangListM.DealerlistBean> Temp_List;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydealer);
        // Binding must come before init, which uses the bound views; without it they stay null.
        ButterKnife.bind(this);
        changTitle("我的经销商");
        // init runs first because getData reads list, which init assigns.
        init();
        getData();
    }

    private void init() {
        list=new ArrayList<>();
        // The empty list made on the line above is dropped. get(0) below needs the shared level
        // list to hold at least one entry when this screen opens.
        list=Params.LevelList;

        mTvSeries.setText(list.get(0).getSeriesTitle());

        btnWenzi.setText("我的上级");
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for the parent user of the selected series, with type
                // "shangji" and that series id.
                Intent intent = new Intent(DealerActivity.this, JingXiaoShangDetailActivity.class);
                intent.putExtra("id", list.get(yourChoice).getParentUser());
                intent.putExtra("type", "shangji");
                intent.putExtra("seriesId", list.get(yourChoice).getSeriesId());
                startActivity(intent);
            }
        });

        mLineSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListDialog();
            }
        });

        etSearch.setHint("请输入名称");
        swipeContain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeContain.setRefreshing(true);

                // getData turns the spinner on itself, and its onFinally turns it off.
                getData();
            }
        });
    }

    private void showListDialog() {

        // Titles are rebuilt from Params.LevelList on each call in the same order as list, so the
        // chosen index maps straight back into list.
        List<String> listline = new ArrayList<>();
        for (int i = 0; i < Params.LevelList.size(); i++) {
            listline.add(Params.LevelList.get(i).getSeriesTitle());
        }
        final String[] items = new String[listline.size()];
        listline.toArray(items);

        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(this);
        listDialog.setTitle("请选择系列");

        // yourChoice preselects the current entry. Picking the third title, for example, sets
        // yourChoice to 2, closes the dialog, shows that title and reloads with list.get(2)'s
        // series id.
        listDialog.setSingleChoiceItems(items, yourChoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yourChoice = which;

                dialog.dismiss();

                mTvSeries.setText(items[which]);
                getData();

            }
        });

        listDialog.show();
    }
    private void getData() {
        swipeContain.setRefreshing(true);

        // A new empty list and adapter are installed before the request, so the old rows disappear
        // at once; the response then fills this same list.
        Temp_List = new ArrayList<>();
        Temp_List.clear();

        adapter = new JingXiaoShangAdapter(Temp_List, DealerActivity.this, list.get(yourChoice).getSeriesId());
        lv.setAdapter(adapter);

        // The cache key is the URL, so with this cache mode a failed network call falls back to
        // the last cached response stored under that URL.
        mRequest = NoHttp.createStringRequest(HttpIp.JingXiaoShangList1, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.JingXiaoShangList1);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        // The token is sent both as the header and as the userInfoId parameter.
        mRequest.add("userInfoId", sp.getString("token", ""));
        mRequest.add("seriesId", list.get(yourChoice).getSeriesId());
        CallServer.getRequestInstance().add(DealerActivity.this, 0, mRequest,
                new CustomHttpListener<JingXiaoShangListM>(this, true, JingXiaoShangListM.class) {
                    @Override
                    public void doWork(JingXiaoShangListM jsonBean, String info, String resultStr) {
                        try {
                            // An empty dealer list leaves Temp_List empty, and showData still runs
                            // so the adapter redraws.
                            if (jsonBean.getDealerlist().size() > 0) {
                                Temp_List.addAll(jsonBean.getDealerlist());
                            }

                            showData();
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFinally(JSONObject jo, String resultStr, boolean isCache) {
                        super.onFinally(jo, resultStr, isCache);
                        // The spinner that getData switched on is turned off here.
                        isfirst = false;
                        swipeContain.setRefreshing(false);
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, e, responseCode, networkMillis);
                    }
                }, true, isfirst);
    }

    private void showData() {
        try {

            // Each row starts as "0", the same value that setIsShow treats as hidden.
            for (int i = 0; i < Temp_List.size(); i++) {
                Temp_List.get(i).setIsshow("0");//设置是否显示是否加载过
            }

            if (adapter == null) {
                adapter = new JingXiaoShangAdapter(Temp_List, DealerActivity.this, list.get(yourChoice).getSeriesId());
                lv.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }


    }

    /**
     * Attaches a child dealer list to the row at position and redraws; an out-of-range position is
     * swallowed by the catch.
     */
    public void addDate(List<JingXiaoShangListM.DealerlistBean> list, int position) {

        try {

            Temp_List.get(position).setZilist(list);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Stores the row's show flag. For "0" it also empties that row's sub-list and redraws, so that
     * row must already have a sub-list; other values only update the flag without notifying the
     * adapter.
     */
    public void setIsShow(String value, int position) {
        Temp_List.get(position).setIsshow(value);
        if (value.equals("0") == true) {//隐藏
            Temp_List.get(position).getZilist().clear();
            adapter.notifyDataSetChanged();
        }
    }

}
