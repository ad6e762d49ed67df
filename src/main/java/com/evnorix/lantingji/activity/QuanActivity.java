/*
 * Shows a paged friend-circle feed in a pull-to-refresh list under an image carousel. onCreate
 * wires up the list, then sends the first feed request and the carousel request. Later pages come
 * from the list's load-more action, and a pull-to-refresh empties the adapter and restarts at page
 * one. The page counter ye and the per-response buffer Temp_List are shared by getData, its
 * callbacks and showData. The carousel path runs separately through getLunBo and showLunBo, and
 * both requests reuse the mRequest field and request id 0.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.jude.rollviewpager.RollPagerView;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.FriendQuanAdapter;
import com.evnorix.lantingji.bean.DongTaiListM;
import com.evnorix.lantingji.bean.FriendLunBoM;
import com.evnorix.lantingji.lunboadapter.LoopAdapter2;
import com.evnorix.lantingji.lunboadapter.SliderInfoM;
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
 * 朋友圈展示
 */

public class QuanActivity extends BaseActivity {
    RollPagerView rpView;
    LinearLayout indicator;
    TextView tvHeng;
    LinearLayout layLunbo;
    RefreshRecyclerView lvList;
    LinearLayout layYes;
    LinearLayout layNull;
    SwipeRefreshLayout swipeCon;

    private DongTaiListM quanM;
    public Request mRequest;
    /**
     * Last page number requested; 0 means none yet, and getData increments it before sending, so
     * the first request asks for page 1.
     */
    private int ye = 0;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Holds only the items of the most recent response, not the whole feed; the adapter keeps the
     * accumulated list.
     */
    private List<DongTaiListM.FriendCircleBean> Temp_List = new ArrayList<>();
    private FriendQuanAdapter adapter;

    private FriendLunBoM friendLunBoM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan);
        ButterKnife.bind(this);
        changTitle("朋友圈");
        // init must run before getData, because the response callbacks use adapter,
        // linearLayoutManager and swipeCon.
        init();
        getData();
        getLunBo();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new FriendQuanAdapter(this);

        lvList.setSwipeRefreshColors(0xFF437845, 0xFFE44F98, 0xFF2FAC21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Reaching the end of the list asks for the next page; ye keeps counting from the last
        // request, so after pages 1 and 2 this sends page 3.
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
                // Reset to 0 so the following getData increments it to 1 and the feed reloads from
                // the first page into the emptied adapter.
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }


    //朋友圈列表
    private void getData() {
        // Cleared before each request so that the size check in onFinally sees only what this
        // response added.
        Temp_List.clear();
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.PengYouQuan, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<DongTaiListM>(this, true, DongTaiListM.class) {
            @Override
            public void doWork(DongTaiListM bean, String msg, String response) {
                System.out.print(response);
                try {
                    Temp_List.addAll(bean.getFriendCircle());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean result) {
                super.onFinally(object, msg, result);
                swipeCon.setRefreshing(false);
                // An empty page is read as the end of the feed: if page 4 returns no items,
                // Temp_List stays at size 0 and the list shows its no-more footer.
                if (Temp_List.size() == 0) {
                    lvList.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int Temp_Code, long networkMillis) {
                super.onFailed(what, url, tag, exception, Temp_Code, networkMillis);
            }
        }, true, false);
    }

    /**
     * Appends the latest page to the adapter; on page 1, which is the first load or a refresh, it
     * also scrolls back to the top.
     */
    private void showData() {
        adapter.addAll(Temp_List);
        if (ye == 1) {
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }


    //朋友圈轮播图
    private void getLunBo() {
        mRequest = NoHttp.createStringRequest(HttpIp.FriendLunBo, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<FriendLunBoM>(this, true, FriendLunBoM.class) {
            @Override
            public void doWork(FriendLunBoM bean, String msg, String response) {
                System.out.print(response);
                try {
                    friendLunBoM = bean;
                    showLunBo();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean result) {
                super.onFinally(object, msg, result);
                // Stops the shared refresh spinner as well, whichever of the two requests
                // finishes.
                swipeCon.setRefreshing(false);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int Temp_Code, long networkMillis) {
                super.onFailed(what, url, tag, exception, Temp_Code, networkMillis);
            }
        }, true, false);
    }


    /**
     * Builds the carousel from the banner response: each slider entry becomes a SliderInfoM whose
     * sliderId comes from the entry's businessId, type from goodsType and url from href. The
     * finished list is then handed to the adapter already attached to rpView.
     */
    private void showLunBo() {
        try {
            final LoopAdapter2 adapter = new LoopAdapter2(QuanActivity.this, rpView);
            rpView.setAdapter(adapter);
            ArrayList<SliderInfoM> list = new ArrayList<>();
            for (int i = 0; i < friendLunBoM.getDynamicSlider().size(); i++) {
                SliderInfoM sliderInfoM = new SliderInfoM();
                sliderInfoM.setSliderImg(friendLunBoM.getDynamicSlider().get(i).getSliderImg());
                sliderInfoM.setSliderId(friendLunBoM.getDynamicSlider().get(i).getBusinessId());
                sliderInfoM.setType(friendLunBoM.getDynamicSlider().get(i).getGoodsType());
                sliderInfoM.setUrl(friendLunBoM.getDynamicSlider().get(i).getHref());
                list.add(sliderInfoM);
            }
            adapter.setImgs(list);
        } catch (Exception e) {
        }
    }
}
