/*
 * Shows a paged feed of friend-circle posts below a banner carousel. Both the feed and the banners
 * are loaded by POST requests that send the saved token as a header. onViewCreated sets up the
 * list and pull-to-refresh in init, then requests the first feed page and the banners. Scrolling
 * to the end fetches the next page, and a pull resets paging and reloads from page one. Each feed
 * response is collected in Temp_List and appended to the adapter by showData. pageIndex is shared
 * by every feed call and decides which page is sent and when the list scrolls back to the top.
 */
package com.evnorix.lantingji.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.jude.rollviewpager.RollPagerView;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.QuanActivity;
import com.evnorix.lantingji.adapter.FriendQuanAdapter;
import com.evnorix.lantingji.bean.DongTaiListM;
import com.evnorix.lantingji.bean.FriendLunBoM;
import com.evnorix.lantingji.lunboadapter.LoopAdapter2;
import com.evnorix.lantingji.lunboadapter.SliderInfoM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.CircularImage;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_Quanbk extends Fragment {

    // Bound in Fragment_Quanbk_ViewBinding
    RollPagerView rpView;
    LinearLayout indicator;
    TextView tvHeng;
    LinearLayout layLunbo;
    RefreshRecyclerView lvList;
    LinearLayout layYes;
    LinearLayout layNull;
    SwipeRefreshLayout swipeCon;
    CircularImage imgLogo;

    /**
     * Holds whichever request was created most recently, because getData and getLunBo both
     * overwrite it.
     */
    public Request mRequest;
    private SharedPreferences sp;

    /**
     * Incremented before every feed request. The first request sends page 1 and the next load-more
     * sends page 2. A pull-to-refresh sets it back to 0, so the reload sends page 1 again.
     */
    private int pageIndex = 0;

    public static Fragment_Quanbk instantiation() {
        return new Fragment_Quanbk();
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
        // The preferences are opened before any request is made, because getData and getLunBo read
        // the token from them.
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        // init must run before getData, because a response ends in showData, which uses the
        // adapter and layout manager that init creates.
        init();
        getData();
        getLunBo();

        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuanActivity.class);
                startActivity(intent);
            }
        });
    }

    private WrapContentLinearLayoutManager linearLayoutManager;
    private FriendQuanAdapter adapter;


    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());

        adapter = new FriendQuanAdapter(getActivity());

        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);//刷新进度颜色
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);

        // The load-more action only requests the next page, and pageIndex keeps growing across
        // these calls.
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                //加载更多.
                getData();
            }
        });
        //自定义下拉刷新事件
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is cleared first, so the page-1 response replaces the list instead
                // of being appended after the old posts.
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                pageIndex = 0;
                // The spinner is turned on here and turned off in the onFinally of either request
                // listener.
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    /*
     * 获取数据
     */
    private DongTaiListM quanM;
    private List<DongTaiListM.FriendCircleBean> Temp_List = new ArrayList<>();

    private void getData() {
        // Temp_List holds only the current request's items, so showData appends just the new page
        // and does not add earlier pages again.
        Temp_List.clear();
        pageIndex++;
        mRequest = NoHttp.createStringRequest(HttpIp.PengYouQuan, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", pageIndex);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<DongTaiListM>(getActivity(), true, DongTaiListM.class) {
            @Override
            public void doWork(DongTaiListM o, String info, String msg) {
                System.out.print(msg);
                try {
                    Temp_List.addAll(o.getFriendCircle());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String info, boolean isNet) {
                super.onFinally(jo, info, isNet);
                swipeCon.setRefreshing(false);
                // If Temp_List is still empty at this point, this request added nothing, and the
                // list is marked as having no more items.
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

    /*
      * 填充数据
      */
    private void showData() {
        adapter.addAll(Temp_List);
        // Only page 1 scrolls to the top. For example, after a pull-to-refresh resets pageIndex
        // from 3 to 0, getData raises it to 1 and the list jumps up. Later pages keep the current
        // scroll position.
        if (pageIndex == 1) {
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }


    /**
     * 获取轮播图
     */
    private FriendLunBoM friendLunBoM;

    private void getLunBo() {
        mRequest = NoHttp.createStringRequest(HttpIp.FriendLunBo, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<FriendLunBoM>(getActivity(), true, FriendLunBoM.class) {
            @Override
            public void doWork(FriendLunBoM o, String info, String msg) {
                System.out.print(msg);
                try {
                    friendLunBoM = o;
                    showLunBo();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String info, boolean isNet) {
                super.onFinally(jo, info, isNet);
                // The banner request also clears the refresh spinner, even though a
                // pull-to-refresh does not reload the banners.
                swipeCon.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    /**
     * 显示轮播图
     */
    private void showLunBo() {
        try {
            // A new adapter is built and attached on every call, so each banner response replaces
            // the carousel's contents.
            final LoopAdapter2 loopAdapter1 = new LoopAdapter2(getActivity(), rpView);
            rpView.setAdapter(loopAdapter1);
            ArrayList<SliderInfoM> lunBoMS = new ArrayList<>();
            for (int i = 0; i < friendLunBoM.getDynamicSlider().size(); i++) {
                SliderInfoM sliderInfoM = new SliderInfoM();
                sliderInfoM.setSliderImg(friendLunBoM.getDynamicSlider().get(i).getSliderImg());
                // Each slider entry is copied field by field: the business id becomes the slider
                // id, the goods type becomes the type, and href becomes the url.
                sliderInfoM.setSliderId(friendLunBoM.getDynamicSlider().get(i).getBusinessId());
                sliderInfoM.setType(friendLunBoM.getDynamicSlider().get(i).getGoodsType());
                sliderInfoM.setUrl(friendLunBoM.getDynamicSlider().get(i).getHref());
                lunBoMS.add(sliderInfoM);
            }
            loopAdapter1.setImgs(lunBoMS);
        } catch (Exception e) {
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // getView is null before onCreateView and after the view is destroyed, so visibility is
        // changed only while a view exists. When the menu is not visible, the whole fragment view
        // is set to GONE.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        getView();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
