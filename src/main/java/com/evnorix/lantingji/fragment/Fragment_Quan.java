/*
 * Shows a three-column grid of first-level categories, fetched page by page by POST from
 * HttpIp.ShangXueYianYiJi, with pull-to-refresh and load-more. onViewCreated loads the "info"
 * preferences, init wires the grid and the refresh gesture, and getData requests page 1. Each
 * response goes into Temp_List, which holds only the current page. showData appends that page to
 * the adapter. On page 1 a fixed extra entry is placed ahead of the server's items.
 */
package com.evnorix.lantingji.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.evnorix.lantingji.adapter.ShangXueYuan1Adapter;
import com.evnorix.lantingji.bean.ShangXueYuanYiJiM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 一级分类列表
 */
public class Fragment_Quan extends Fragment {


    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    /**
     * 刷新布局
     */
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;


    public Request mRequest;
    /**
     * Last page requested; getData increments it before each request, so the first call asks for
     * page 1.
     */
    private int pageIndex = 0;

    private ShangXueYuan1Adapter adapter;
    GridLayoutManager gridLayoutManager;

    private List<ShangXueYuanYiJiM.OneLevelTypelistBean> Temp_List = new ArrayList<>();
    /**
     * 配置文件
     */
    private SharedPreferences sp;

    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;

    public static Fragment_Quan instantiation() {
        return new Fragment_Quan();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        init();
        getData();
    }

    private void init() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        adapter = new ShangXueYuan1Adapter(getActivity());

        //设置刷新时动画的颜色
        lvList.setSwipeRefreshColors(Color.rgb(67, 120, 69), Color.rgb(228, 79, 152),
                Color.rgb(47, 172, 33));
        lvList.setLayoutManager(gridLayoutManager);
        lvList.setAdapter(adapter);
        // Reaching the end calls getData, which moves on to the next page.
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });

        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                // Back to 0 so the next getData requests page 1, which again prepends the fixed
                // entry and scrolls to the top.
                pageIndex = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });


    }


    private void getData() {
        // Cleared first so showData appends only this response's entries.
        Temp_List.clear();
        pageIndex++;
        mRequest = NoHttp.createStringRequest(HttpIp.ShangXueYianYiJi, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));

        mRequest.add("page", pageIndex);

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new
                CustomHttpListener<ShangXueYuanYiJiM>(getActivity(), true, ShangXueYuanYiJiM.class) {
                    @Override
                    public void doWork(ShangXueYuanYiJiM da, String code, String msg) {
                        System.out.print(msg);
                        // Page 1 gets an extra first entry with an empty icon and a fixed name,
                        // ahead of the server's categories; this happens after every refresh too,
                        // because refresh resets pageIndex to 0.
                        if (pageIndex == 1) {
                            ShangXueYuanYiJiM.OneLevelTypelistBean bean2 = new ShangXueYuanYiJiM.OneLevelTypelistBean();
                            bean2.setTypeIcon("");
                            bean2.setTypeName("朋友圈");
                            Temp_List.add(bean2);
                        }
                        // If the server list is null, addAll throws and the catch ignores it, but
                        // finally still runs showData, so page 1 then shows only the fixed entry.
                        try {
                            Temp_List.addAll(da.getOneLevelTypelist());
                        } catch (Exception e) {
                        } finally {
                            showData();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String code, boolean isCache) {
                        super.onFinally(jsonObject, code, isCache);
                        swipeCon.setRefreshing(false);
                        // Fewer than 15 entries ends load-more, and on page 1 the fixed entry
                        // counts too. For example, 14 server items give 15 and keep load-more on,
                        // while 13 give 14 and stop it.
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

    private void showData() {

        adapter.addAll(Temp_List);
        // Only page 1 scrolls back to position 0, where the fixed entry sits; later pages are
        // appended in place.
        if (pageIndex == 1) {
            gridLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);//为了方便理解这行代码，可以将这行代码注释掉

        // getView is null before onCreateView and after the view is destroyed; otherwise the whole
        // view is hidden with GONE while the fragment is not menu-visible.
        if (this.getView() != null) {

            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);//这句代码一定要存在哦
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
