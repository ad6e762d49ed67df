/*
 * Shows a paged, pull-to-refresh list of course entries for courseType "3", fetched by POST from
 * HttpIp.KeChengList. onViewCreated loads the "info" preferences, init wires the list and the
 * refresh gesture, and the first getData call loads page 1. Each getData call advances pageIndex
 * and fills Temp_List with that page only. showData appends the page to the adapter, and a refresh
 * empties the adapter and resets pageIndex so loading starts again at page 1.
 */
package com.evnorix.lantingji.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.KeChengAdapter;
import com.evnorix.lantingji.bean.KeChengListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 图文
 */
public class Fragment_KeChengTuWen extends Fragment {


    /**
     * Package-private, like swipeCon, so the generated Fragment_KeChengTuWen_ViewBinding in the
     * same package can assign it during ButterKnife.bind.
     */
    RefreshRecyclerView lvList;
    /**
     * 刷新布局
     */
    SwipeRefreshLayout swipeCon;


    public Request mRequest;
    /**
     * Last page requested; 0 means none yet, because getData increments it before building the
     * request.
     */
    private int pageIndex = 0;

    private KeChengAdapter adapter;
    private WrapContentLinearLayoutManager linearLayoutManager;

    /**
     * Holds only the items of the latest response, since getData clears it first; the adapter
     * keeps the accumulated list.
     */
    private List<KeChengListM.ListBean> Temp_List = new ArrayList<>();
    /**
     * 配置文件
     */
    private SharedPreferences sp;


    public static Fragment_KeChengTuWen instantiation() {
        return new Fragment_KeChengTuWen();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_kecheng_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before getData, which reads the "token" entry from these preferences for the
        // request header.
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        init();
        getData();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        adapter = new KeChengAdapter(getActivity(), "3");

        //设置刷新时动画的颜色
        lvList.setSwipeRefreshColors(Color.rgb(67, 120, 69), Color.rgb(228, 79, 152),
                Color.rgb(47, 172, 33));
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Reaching the end requests the next page; getData advances pageIndex itself, so no page
        // number is passed here.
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
                // Resetting to 0 makes the following getData ask for page 1, and showData then
                // scrolls back to the top.
                pageIndex = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });


    }


    private void getData() {
        // Dropping the previous page keeps showData from appending items the adapter already
        // holds.
        Temp_List.clear();
        pageIndex++;
        mRequest = NoHttp.createStringRequest(HttpIp.KeChengList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));

        mRequest.add("page", pageIndex);
        mRequest.add("courseType", "3");

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new
                CustomHttpListener<KeChengListM>(getActivity(), true, KeChengListM.class) {
                    @Override
                    public void doWork(KeChengListM da, String code, String msg) {
                        System.out.print(msg);
                        try {
                            // If getList returns null, ArrayList.addAll throws, the catch below
                            // ignores it and showData is skipped, so nothing is added for this
                            // page.
                            Temp_List.addAll(da.getList());
                            showData();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String code, boolean isCache) {
                        super.onFinally(jsonObject, code, isCache);
                        swipeCon.setRefreshing(false);
                        // An empty Temp_List here means this response added no items, so the
                        // list's footer is switched to its no-more state.
                        if (Temp_List.size() == 0) {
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
        // Only page 1 scrolls to the top, e.g. right after a refresh emptied the adapter; a later
        // page such as page 3 is appended in place.
        if (pageIndex == 1) {
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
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
