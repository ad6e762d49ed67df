/*
 * Shows one kind of coupon list (goods, freight or exchange, chosen by the type code passed to
 * newInstance) in a paged RefreshRecyclerView wrapped by a SwipeRefreshLayout. onCreate reads the
 * arguments and creates the three row lists. onCreateView binds the matching adapter and wires
 * load-more and pull-to-refresh, and the first page is fetched lazily once the fragment is both
 * visible and has a view. Every fetch goes through a type-specific POST that sends the saved token
 * and the next page number, copies the reply rows into that type's list and hands them to the
 * adapter through showData. currentPage, the lists and the adapters are state shared by these
 * callbacks, so fetches rely on onCreateView having run first.
 */
package com.evnorix.lantingji.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.CouponAdapter;
import com.evnorix.lantingji.adapter.ExchangeCouponAdapter;
import com.evnorix.lantingji.adapter.FreightCouponAdapter;
import com.evnorix.lantingji.bean.ExchangeCouponM;
import com.evnorix.lantingji.bean.FreightCouponM;
import com.evnorix.lantingji.bean.GoodsCouponM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CouponFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link CouponFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CouponFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_COUPON_TYPE = "param1";
    private static final String ARG_TITLE = "param2";
    /**
     * Type codes compared against couponType; requestData, onCreateView, onRefresh and showData
     * each branch on them, and a code matching none of them leaves the list without an adapter and
     * makes no request.
     */
    private static final String GOODS_COUPON="1";
    private static final String FREIGHT_COUPON="2";
    private static final String EXCHANGE_COUPON="3";

    private String couponType;
    private String title;

    /**
     * Lazy-load flags: the first request needs both isViewCreated and isFragmentVisible, and
     * isFirstVisible then turns false so later visibility changes do not refetch.
     */
    private boolean isViewCreated;
    private boolean isFragmentVisible;
    private RefreshRecyclerView mListView;
    private SwipeRefreshLayout swipeCon;
    public SharedPreferences sp;
    public Request mRequest;
    /**
     * Last page requested; each fetch increments it before sending, so 0 means nothing is loaded
     * yet and the first request asks for page 1.
     */
    private int currentPage=0;
    /**
     * Holds only the rows of the most recent reply, because each fetch clears it first; after a
     * reply its size equals that page's row count.
     */
    private List<GoodsCouponM.Coupon> mListGoods;
    private List<ExchangeCouponM.Coupon> mListExchange;
    private List<FreightCouponM.Coupon> mListFreight;

    /**
     * Only the adapter matching couponType is created; the other two stay null.
     */
    private CouponAdapter couponAdapter;
    private ExchangeCouponAdapter exchangeCouponAdapter;
    private FreightCouponAdapter freightCouponAdapter;
    private LinearLayoutManager linearLayoutManager;
    private boolean isFirstVisible=true;


    private OnFragmentInteractionListener mListener;

    public CouponFragment() {
        // Required empty public constructor
    }

    /**
     * A pager may call this before onCreateView, while isViewCreated is still false; the first
     * request is then deferred to onCreateView, which checks isFragmentVisible itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isFragmentVisible = isVisibleToUser;
        if (this.isFragmentVisible && isViewCreated && isFirstVisible) {
            // Reset so that the first request asks for page 1.
            currentPage=0;
            // 防止重复请求数据
            requestData();
            isFirstVisible=false;
        }
    }

    /**
     * Dispatches on couponType, which must already be set from the arguments; used both for the
     * first load and for each load-more.
     */
    private void requestData() {
        if(couponType.equals(GOODS_COUPON)){
            getGoodsData();
        }else if(couponType.equals(EXCHANGE_COUPON)){
            getExchaneData();
        }else if(couponType.equals(FREIGHT_COUPON)){
            getFreightData();
        }
    }

    /**
     * Loads the next goods-coupon page: clears the list, shows the refresh spinner, bumps
     * currentPage, then queues a POST carrying the token header and the page number.
     */
    private void getGoodsData() {
        mListGoods.clear();
        swipeCon.setRefreshing(true);
        currentPage++;
        mRequest = NoHttp.createStringRequest(HttpIp.GetGoodsCoupon, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", currentPage);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<GoodsCouponM>(getActivity(), true, GoodsCouponM.class) {
                    @Override
                    public void doWork(GoodsCouponM bean, String jsonString, String resultStr) {
                        // The new rows fill the cleared list and showData passes them to the
                        // adapter; an exception here is caught and ignored, so nothing is shown
                        // for that reply.
                        try {
                            mListGoods.addAll(bean.getRows());
                            showData();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String result, boolean isSucceed) {
                        super.onFinally(jsonObject, result, isSucceed);
                        swipeCon.setRefreshing(false);
                        // A page with fewer than 15 rows is treated as the last one: a reply of 9
                        // rows leaves size 9 and load-more switches to its no-more state, while a
                        // full page of 15 keeps load-more enabled.
                        if(mListGoods.size()<15){
                            mListView.showNoMore();
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, false);

    }
    /**
     * Same flow as getGoodsData, but for exchange coupons, with the exchange URL, list and bean
     * type.
     */
    private void getExchaneData() {
        mListExchange.clear();
        swipeCon.setRefreshing(true);
        currentPage++;
        mRequest = NoHttp.createStringRequest(HttpIp.GetExchangeCoupon, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", currentPage);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<ExchangeCouponM>(getActivity(), true, ExchangeCouponM.class) {
                    @Override
                    public void doWork(ExchangeCouponM bean, String jsonString, String resultStr) {
                        try {
                            mListExchange.addAll(bean.getRows());
                            showData();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String result, boolean isSucceed) {
                        super.onFinally(jsonObject, result, isSucceed);
                        swipeCon.setRefreshing(false);
                        if(mListExchange.size()<15){
                            mListView.showNoMore();
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, false);
    }
    /**
     * Same flow as getGoodsData, but for freight coupons, with the freight URL, list and bean
     * type.
     */
    private void getFreightData() {
        mListFreight.clear();
        swipeCon.setRefreshing(true);
        currentPage++;
        mRequest = NoHttp.createStringRequest(HttpIp.GetFreightCoupon, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", currentPage);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<FreightCouponM>(getActivity(), true, FreightCouponM.class) {
                    @Override
                    public void doWork(FreightCouponM bean, String jsonString, String resultStr) {
                        try {
                            mListFreight.addAll(bean.getRows());
                            showData();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String result, boolean isSucceed) {
                        super.onFinally(jsonObject, result, isSucceed);
                        swipeCon.setRefreshing(false);
                        if(mListFreight.size()<15){
                            mListView.showNoMore();
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, false);
    }

    /**
     * Packs the type code and title into the arguments so they survive recreation and are read
     * back in onCreate; couponType should be one of the three codes.
     */
    public static CouponFragment newInstance(String couponType, String title) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COUPON_TYPE, couponType);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments couponType stays null, and the couponType.equals calls in onCreateView
        // then throw NullPointerException.
        if (getArguments() != null) {
            couponType = getArguments().getString(ARG_COUPON_TYPE);
            title = getArguments().getString(ARG_TITLE);
        }
        mListGoods = new ArrayList<>();
        mListExchange=new ArrayList<>();
        mListFreight=new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        // The token for every request is read from the "info" preferences; an absent token is sent
        // as an empty string.
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        mListView = (RefreshRecyclerView) view.findViewById(R.id.lv_coupon);
        swipeCon=(SwipeRefreshLayout) view.findViewById(R.id.swipe_con);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(linearLayoutManager);
        // An existing adapter is reused, for example when the view is recreated while the fragment
        // instance survives.
        if(couponType.equals(GOODS_COUPON)){
            if(couponAdapter==null){
                couponAdapter=new CouponAdapter(getActivity());
            }
            mListView.setAdapter(couponAdapter);
        }else if(couponType.equals(EXCHANGE_COUPON)){
            if(exchangeCouponAdapter==null){
                exchangeCouponAdapter=new ExchangeCouponAdapter(getActivity());
            }
            mListView.setAdapter(exchangeCouponAdapter);
        }else if(couponType.equals(FREIGHT_COUPON)){
            if(freightCouponAdapter==null){
                freightCouponAdapter=new FreightCouponAdapter(getActivity());
            }
            mListView.setAdapter(freightCouponAdapter);
        }

        // Load-more calls requestData without resetting currentPage, so it fetches the following
        // page.
        mListView.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
               requestData();
            }
        });
        swipeCon.setColorSchemeResources(R.color.APP_P);
        swipeCon. setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh empties the adapter and list and resets currentPage to 0; the
                // fetch then bumps it to 1, so showData scrolls back to the top.
                if(couponType.equals(GOODS_COUPON)) {
                    if (couponAdapter != null) {
                        couponAdapter.clear();
                        couponAdapter.notifyDataSetChanged();
                    }
                    mListGoods.clear();
                    currentPage = 0;
                    getGoodsData();

                }else if(couponType.equals(EXCHANGE_COUPON)){
                    if (exchangeCouponAdapter != null) {
                        exchangeCouponAdapter.clear();
                        exchangeCouponAdapter.notifyDataSetChanged();
                    }
                    mListExchange.clear();
                    currentPage = 0;
                    getExchaneData();
                }else if(couponType.equals(FREIGHT_COUPON)){
                    if (freightCouponAdapter != null) {
                        freightCouponAdapter.clear();
                        freightCouponAdapter.notifyDataSetChanged();
                    }
                    mListFreight.clear();
                    currentPage = 0;
                    getFreightData();
                }
            }
        });
        // Covers a fragment made visible before its view existed; isViewCreated is set only after
        // this check, so setUserVisibleHint cannot have fired the request yet.
        if (isFragmentVisible&&isFirstVisible) {
            requestData();
            isFirstVisible=false;
        }
        // 标志位 标志已完成初始化
        isViewCreated = true;
        return view;
    }

    /**
     * Adds the current page's rows to the adapter for the active type, relying on onCreateView
     * having created that adapter.
     */
    private void showData() {
        if(couponType.equals(GOODS_COUPON)){
            couponAdapter.addAll(mListGoods);
        }else if(couponType.equals(EXCHANGE_COUPON)){
            exchangeCouponAdapter.addAll(mListExchange);
        }else if(couponType.equals(FREIGHT_COUPON)){
            freightCouponAdapter.addAll(mListFreight);
        }
        // Only after page 1 (first load or refresh) does the list scroll to the top; later pages
        // keep the user's scroll position.
        if(currentPage==1) {
            // 第一次刷新界面后跳到顶部
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Forwards to the host listener, which is null before onAttach and after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Fails at attach time with a RuntimeException when the host context does not implement
     * OnFragmentInteractionListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
