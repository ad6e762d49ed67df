/*
 * Shows the image-text library as a paged, two-column grid with pull-to-refresh and load-more. ye
 * holds the last requested page. getData increments it before each request, so the first call asks
 * for page 1 and each load-more asks for the next page. Refresh clears the adapter and Temp_List
 * and resets ye to 0, so the following getData starts again at page 1. Each response's items go
 * into Temp_List, which is cleared per request, and are appended to the adapter; a page that adds
 * nothing makes the list show its end footer.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.TuWenKuAdapter;
import com.evnorix.lantingji.bean.ShiPinKuListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 图文
 */

public class TuWenKuActivity extends BaseActivity {
    RefreshRecyclerView lvList;
    LinearLayout layLoadmore;
    SwipeRefreshLayout swipeCon;

    /**
     * Holds only the items of the latest page, not the running total; the adapter keeps the full
     * list, and onFinally checks this list's size to decide whether loading has ended.
     */
    private List<ShiPinKuListM.TypesBean> Temp_List = new ArrayList<>();
    private TuWenKuAdapter adapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Zero means no page requested yet; pages are numbered from 1.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tu_wen_ku);
        ButterKnife.bind(this);
        changTitle("图文库");
        init();
        getData();
    }


    private void init() {
        // The grid shows two items per row.
        gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new TuWenKuAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(gridLayoutManager);
        lvList.setAdapter(adapter); //设置适配器

        //设置加载的方法
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {

                getData();
            }
        });

        //设置下拉刷新的方法
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                //初始页置为0
                if (null != adapter) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                // Reset to 0 so the increment in getData makes the next request page 1.
                ye = 0;
                swipeCon.setRefreshing(true);

                getData();
            }
        });
    }


    private void getData() {
        // Cleared before each request so this list only ever holds the page being loaded.
        Temp_List.clear();
        // Example: after a refresh ye goes 0→1; the first load-more then sends 2, the next 3.
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.TuWenKu, HttpIp.POST);
        //设置请求头
        //用户信息
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);

        //这里我们要访问网络，就要指定一个CallBack，一般都是String类型，只有在下载文件的时候可能是Bitmap，或InputStream
        CallServer.getRequestInstance().add(TuWenKuActivity.this, 0, mRequest, new CustomHttpListener<ShiPinKuListM>(this, true, ShiPinKuListM.class) {


            @Override
            public void doWork(ShiPinKuListM json, String jsons, String msg) {
                //解析
                System.out.print(msg);
                try {


                    // An empty page adds nothing. If getTypes() returns null, the exception is
                    // caught and showData is skipped.
                    if (json.getTypes().size() > 0) {
                        Temp_List.addAll(json.getTypes());
                    }
                    showData();
                } catch (Exception e) {
                }

            }

            @Override
            public void onFinally(JSONObject jsonObject, String s, boolean isNetData) {
                super.onFinally(jsonObject, s, isNetData);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // An empty Temp_List here means this request added no items, so the grid shows its
                // end-of-list footer.
                if (Temp_List.size() == 0) {
                    lvList.showNoMore();  //到达末尾布局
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

            // Only page 1 scrolls back to the top, so a refresh starts at the first item while
            // later pages append without moving the view.
            if (ye == 1) {
                gridLayoutManager.scrollToPositionWithOffset(0, 0);  //滚到顶部
            }
        } catch (Exception e) {
        }

    }

}
