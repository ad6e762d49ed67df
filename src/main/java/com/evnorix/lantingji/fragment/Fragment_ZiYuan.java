/*
 * Shows a paged grid of resources fetched from the server, with pull-to-refresh and load-more.
 * onViewCreated reads the stored token, wires the list and refresh listeners in init, then
 * requests the first page. Each getData call increments the page counter ye and posts it with the
 * token. The response keeps only items whose enable flag is "1" and appends them to the adapter.
 * Pull-to-refresh empties the adapter and resets ye to 0 so the next request asks for page 1
 * again.
 */
package com.evnorix.lantingji.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.ZiYuan1Adapter;
import com.evnorix.lantingji.bean.ShangXueYuanYiJiM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_ZiYuan extends Fragment {

    /**
     * Factory that returns a new instance with no arguments set.
     */
    public static Fragment_ZiYuan instantiation() {
        return new Fragment_ZiYuan();
    }

    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;

    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    private ZiYuan1Adapter adapter;
    public Request mRequest;

    private SharedPreferences sp;

    /**
     * Page counter; it starts at 0 and is raised before each request, so the first request sends
     * page 1, then 2, 3 on load-more.
     */
    private int ye = 0;
    private ShangXueYuanYiJiM shangXueYuanYiJiM;
    /**
     * Holds only the enabled items of the page currently being loaded; getData empties it before
     * each request.
     */
    private List<ShangXueYuanYiJiM.ResourceBean> Temp_List = new ArrayList<>();

    GridLayoutManager gridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ziyuan, container, false);
        // Binds the @BindView fields to the inflated view so they can be used in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // sp must be set before getData runs, since the request reads the token from it.
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        init();
        getData();

    }

    private void init() {

        // Three columns, so a page of 15 items fills five rows.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        adapter = new ZiYuan1Adapter(getActivity());
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(gridLayoutManager);// 设置布局管理器
        lvList.setAdapter(adapter);
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        // Refresh clears the adapter and the page counter before fetching, so the list is rebuilt
        // from page 1 instead of appending to old data.
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });


    }

    private void getData() {
        Temp_List.clear();
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.GetResourceList, HttpIp.POST);
        // An empty token is sent when none is stored under "token".
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<ShangXueYuanYiJiM>(getActivity(), true, ShangXueYuanYiJiM.class) {
            @Override
            public void doWork(ShangXueYuanYiJiM result, String Message, String Json) {
                System.out.print(Json);


                try {
                    // Keeps only items whose getEnable() equals "1"; for example, a page of 15
                    // items with 3 disabled adds 12.
                    for (int i = 0; i < result.getObject().size(); i++) {
                        if (result.getObject().get(i).getEnable().equals("1"))
                            Temp_List.add(result.getObject().get(i));
                    }
                } catch (Exception e) {

                } finally {

                    // Runs in finally, so whatever items were collected before an exception are
                    // still shown.
                    showData();
                }
            }

            @Override
            public void onFinally(JSONObject jo, String Message, boolean isRight) {
                super.onFinally(jo, Message, isRight);
                swipeCon.setRefreshing(false);
                // A short page ends paging: with the 12 enabled items above, 12 < 15, so
                // showNoMore is called and no further load-more is requested.
                if (Temp_List.size() < 15) {
                    lvList.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);


            }
        }, true, false);
    }

    /**
     * Appends the current page's items to the adapter instead of replacing them.
     */
    private void showData() {

        adapter.addAll(Temp_List);
        // On page 1 (first load or after refresh) the grid is scrolled back to the top.
        if (ye == 1) {
            gridLayoutManager.scrollToPositionWithOffset(0, 0);
        }

    }

    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
