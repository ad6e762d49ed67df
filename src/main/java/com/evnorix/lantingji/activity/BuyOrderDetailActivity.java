/*
 * Shows one purchase order that the server returns for the orderBusId extra, and lets the user
 * open logistics tracking or confirm receipt. Each onResume fires two separate requests: getData
 * loads the order into orderDetailM and renders it through showData, while getMyLevel loads the
 * user's level into jiBieM. The two responses can arrive in either order, so the rule that hides
 * laySubmit for a status "1" order when vipNo contains "pl" or "ltj" is checked in both callbacks.
 * Confirming receipt goes through shouhuo, which posts to the server and then calls getData again
 * so the screen shows the new status.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.OrderProAdapter;
import com.evnorix.lantingji.bean.MyJiBieM;
import com.evnorix.lantingji.bean.OrderDetailM;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.OrderUtils;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.io.File;

import org.json.JSONObject;

/**
 * The view fields have no modifier and no annotation so that BuyOrderDetailActivity_ViewBinding,
 * in the same package, can assign them directly when ButterKnife.bind runs.
 */
public class BuyOrderDetailActivity extends BaseActivity {
    TextView tvName;
    TextView tvPhone;
    TextView tvAddress;
    TextView tvSalename;
    ImageView imgStatus;
    TextView tvStatus;
    MyListView lvProduct;
    TextView tvPnun;
    TextView tvHejitag;
    TextView tvPrice;
    TextView tvYunfei;
    TextView tvOrdernum;
    TextView tvCreatetime;
    TextView tvPaytype;
    TextView tvBohuimsg;
    LinearLayout layBohuimsg;
    LinearLayout layGowuliu;
    TextView tvWuliucomp;
    TextView tvWuliunum;
    TextView tv;
    LinearLayout layWuliu;
    ImageView imgPay;
    LinearLayout layJietu;
    Button btnQuxiao;
    Button btnZhifu;
    Button btnQuerenshouhuo;
    LinearLayout layCaozuo;
    SwipeRefreshLayout swipeCon;
    /**
     * Holds the last order parsed by getData and stays null until the first order response
     * arrives; showData, the click handlers and getMyLevel all read the order from here rather
     * than from a parameter.
     */
    private OrderDetailM orderDetailM;

    LinearLayout laySubmit;
    TextView tvSubmit;

    private AlertDialog dialog;
    private ImageView img_head;
    /**
     * Level returned by getMyLevel; its vipNo decides whether the status "1" submit row stays
     * hidden.
     */
    private MyJiBieM jiBieM;

    private static final String fileName = "head.jpg";
    private int REQUEST_TO_PHOTOALBUM = 101;//从相册选择的回调
    private int REQUEST_TO_PHOTOCUTED = 102;//裁剪回调
    private File tempFile;
    private String levelName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_order_detail);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout, and before init, which registers listeners on swipeCon and layGowuliu.
        ButterKnife.bind(this);
        changTitle("订单详情");
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the order and the level are fetched again whenever
        // the user returns, for example from WuLiuActivity.
        getData();
        getMyLevel();
    }
    private void init(){
        // Pull-to-refresh reloads only the order, not the level; the spinner is stopped in
        // getData's onFinally.
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        layGowuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(BuyOrderDetailActivity.this, WuLiuActivity.class);
                // Only the first comma-separated tracking number is passed: a logisticsNo of
                // "A1,B2" sends "A1", while the company code goes along unchanged.
                i.putExtra("logisticsNO",orderDetailM.getOrderMsg().getLogisticsNo().split(",")[0]);
                i.putExtra("logisticsCode",orderDetailM.getOrderMsg().getLogisticsType());
                startActivity(i);
            }
        });

    }
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.OrderDetail, HttpIp.POST);
        // The request is authenticated with the token kept in sp; when no token is stored, an
        // empty string is sent.
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderBusId", getIntent().getStringExtra("orderBusId"));
        // CustomHttpListener parses the response into OrderDetailM before doWork is called;
        // isfirst is read here, when the request is queued, so later changes to it do not affect
        // this request.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<OrderDetailM>(this, true, OrderDetailM.class) {
            @Override
            public void doWork(OrderDetailM result, String Msg, String json) {
                System.out.print(json);
                try {
                    // The result is stored in the field first because showData reads only
                    // orderDetailM.
                    orderDetailM = result;
                    showData();
                } catch (Exception e) {
                }


            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinally(JSONObject j, String status, boolean doWork) {
                super.onFinally(j, status, doWork);
                // Stops the pull-to-refresh spinner and clears isfirst, so the next order load is
                // queued with false.
                isfirst = false;
                swipeCon.setRefreshing(false);
            }
        }, true, isfirst);
    }
    private void showData(){

        // An exception at any step ends the rest of this method, and the views it had not reached
        // keep their previous contents.
        try {
            tvOrdernum.setText("订单编号："+orderDetailM.getOrderMsg().getOrderNo());
            tvCreatetime.setText("下单时间："+orderDetailM.getOrderMsg().getCreateDate());
            tvName.setText(orderDetailM.getOrderMsg().getLinkman());
            tvPhone.setText(orderDetailM.getOrderMsg().getMobile());
            tvAddress.setText(orderDetailM.getOrderMsg().getProvince()+"  "+orderDetailM.getOrderMsg().getCity()+"  "+orderDetailM.getOrderMsg().getDistrict());
            lvProduct.setAdapter(new OrderProAdapter(this,orderDetailM.getDetailsMsg()));
            // OrderUtils turns the raw status code into the text that is shown.
            tvStatus.setText(OrderUtils.getStatus(orderDetailM.getOrderMsg().getOrderStatus()));

            // The count is the number of entries in getDetailsMsg().
            tvPnun.setText("共"+orderDetailM.getDetailsMsg().size()+"件商品");
            try {
                tvPrice.setText(orderDetailM.getOrderMsg().getAmount()+"（运费"+orderDetailM.getOrderMsg().getFreight()+"元)");
                // With amount "100", freight "10" and an empty preferential amount, the price
                // reads 100（运费10元) after the 合计 tag; a preferential amount of "90" shows 90
                // instead, after the 实付 tag.
                if (TextUtils.isEmpty(orderDetailM.getOrderMsg().getPreferentialAmount())){
                    tvHejitag.setText("合计：¥");
                    tvPrice.setText(orderDetailM.getOrderMsg().getAmount()+"（运费"+orderDetailM.getOrderMsg().getFreight()+"元)");

                }else {
                    tvHejitag.setText("实付：¥");
                    tvPrice.setText(orderDetailM.getOrderMsg().getPreferentialAmount()+"（运费"+orderDetailM.getOrderMsg().getFreight()+"元)");
                }
            }catch (Exception e){

            }



            tvPaytype.setVisibility(View.VISIBLE);
            // The row is made visible first, so a reload that returns a payType other than "0"
            // shows it again after an earlier order had hidden it.
            if (orderDetailM.getOrderMsg().getPayType().equals("0")){
                tvPaytype.setVisibility(View.GONE);
            }
            // These panels are hidden before the status checks, so on each reload only the branch
            // that matches the current status can show them again.
            laySubmit.setVisibility(View.GONE);

            layCaozuo.setVisibility(View.GONE);
            layBohuimsg.setVisibility(View.GONE);

            if (orderDetailM.getOrderMsg().getOrderStatus().equals("1")){
                tvSubmit.setText("上传付款凭证");
                laySubmit.setVisibility(View.VISIBLE);
                laySubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // The payment proof image is loaded from BaseImgPath joined with the relative path the
            // order returns.
            if(!TextUtils.isEmpty(orderDetailM.getOrderMsg().getPayCredentials())) {
                layJietu.setVisibility(View.VISIBLE);
                Glide.with(this).load(HttpIp.BaseImgPath + orderDetailM.getOrderMsg().getPayCredentials()).into(imgPay);
            }
            if (orderDetailM.getOrderMsg().getOrderStatus().equals("1")){
                // vipNo is lowercased before the test, so "PL01" and "xLTJ" both match and the
                // status "1" submit row is hidden again.
                if (jiBieM.getVipNo().toLowerCase().contains("pl")||jiBieM.getVipNo().toLowerCase().contains("ltj")){
                    try {
                        laySubmit.setVisibility(View.GONE);
                    }catch (Exception E){

                    }
                }
            }
            // For status "4" the submit row becomes the receipt action and the logistics panel
            // shows the company and the tracking number.
            if (orderDetailM.getOrderMsg().getOrderStatus().equals("4")){
                btnQuerenshouhuo.setVisibility(View.VISIBLE);
                layWuliu.setVisibility(View.VISIBLE);
                tvWuliucomp.setText("物流公司："+orderDetailM.getOrderMsg().getLogisticsType());
                tvWuliunum.setText("物流单号："+orderDetailM.getOrderMsg().getLogisticsNo());
                tvSubmit.setText("确认收货");
                laySubmit.setVisibility(View.VISIBLE);
                laySubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // laySubmit is disabled as soon as the confirmation is queued, so repeated
                        // taps cannot send a second one; shouhuo's onFinally enables it again.
                        isfirst = true;
                        shouhuo(orderDetailM.getOrderMsg().getOrderbusId());
                        laySubmit.setEnabled(false);
                    }
                });
            }
            // Statuses "5" and "20" show the same logistics panel, with no action attached.
            if (orderDetailM.getOrderMsg().getOrderStatus().equals("5")){
                layWuliu.setVisibility(View.VISIBLE);
                tvWuliucomp.setText("物流公司："+orderDetailM.getOrderMsg().getLogisticsType());
                tvWuliunum.setText("物流单号："+orderDetailM.getOrderMsg().getLogisticsNo());
            }
            if (orderDetailM.getOrderMsg().getOrderStatus().equals("20")){
                layWuliu.setVisibility(View.VISIBLE);
                tvWuliucomp.setText("物流公司："+orderDetailM.getOrderMsg().getLogisticsType());
                tvWuliunum.setText("物流单号："+orderDetailM.getOrderMsg().getLogisticsNo());
            }
            // Status "14" shows the reject text from the order in its own panel.
            if (orderDetailM.getOrderMsg().getOrderStatus().equals("14")){
                layBohuimsg.setVisibility(View.VISIBLE);
                tvBohuimsg.setText(orderDetailM.getOrderMsg().getReject());
            }
            btnQuerenshouhuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
        }catch (Exception e){

        }

    }

    private void setImgStatus(String statusNo){


    }

    /**
     * Posts the receipt confirmation for busOid; on success it shows the server's message and
     * calls getData, so the new status replaces the action row.
     */
    private void shouhuo(String busOid) {
        isfirst=true;
        mRequest = NoHttp.createStringRequest(HttpIp.QueRenShouHuo, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.QueRenShouHuo);
        // The request always goes to the network and is never answered from cache, because it
        // changes the order's state on the server.
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderBusId", busOid);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM result, String Msg, String json) {
                System.out.print(json);
                Utils.showToast(BuyOrderDetailActivity.this,result.getMsg());
                getData();
            }

            @Override
            public void onFinally(JSONObject j, String status, boolean doWork) {
                super.onFinally(j, status, doWork);
                isfirst = true;
                // Any status other than "100" shows the msg field from the response JSON; if that
                // field is missing, the exception is caught and nothing is shown.
                if (!status.equals("100")){
                    try {
                        Utils.showToast(BuyOrderDetailActivity.this,j.getString("msg"));
                    }catch (Exception e){

                    }
                }
                // laySubmit is enabled again on every outcome, which matches the disable in the
                // status "4" click handler.
                laySubmit.setEnabled(true);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

        }, true, isfirst);
    }
    /**
     * Fetches the current user's level into jiBieM and applies the hide rule for laySubmit when
     * the order has already loaded.
     */
    private void getMyLevel() {
        mRequest = NoHttp.createStringRequest(HttpIp.MyLevel, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyLevel);
        // If the network request fails, the response cached under the MyLevel key is used, so the
        // hide rule can still be applied.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyJiBieM>(this, true, MyJiBieM.class) {
            @Override
            public void doWork(MyJiBieM result, String Msg, String json) {
                try {
                    jiBieM =result;
                    // This repeats showData's check for the case where the order loaded before the
                    // level; if orderDetailM is still null, the exception is caught and showData
                    // applies the rule later.
                    if (result.getVipNo().toLowerCase().contains("pl")||result.getVipNo().toLowerCase().contains("ltj")){
                        if (orderDetailM.getOrderMsg().getOrderStatus().equals("1")){
                            laySubmit.setVisibility(View.GONE);
                        }

                    }

                }catch (Exception e){

                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinally(JSONObject j, String status, boolean doWork) {
                super.onFinally(j, status, doWork);
                // This stops the same spinner as getData's onFinally, so whichever response
                // arrives last leaves it stopped.
                isfirst = false;
                swipeCon.setRefreshing(false);
            }
        }, true, isfirst);
    }

}
