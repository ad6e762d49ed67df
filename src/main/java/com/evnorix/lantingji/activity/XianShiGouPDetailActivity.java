/*
 * Shows a flash-sale product and turns a purchase into a one-line order for the confirm screen.
 * onCreate reads the sale and goods ids from the intent, then getMyLevel loads the series list;
 * its onFinally calls getData, so the detail request follows the series response whether or not
 * that succeeded. getData stores the goods and the server time, draws the page and starts a
 * one-second Handler tick that advances sysTime and redraws the countdown. Quantity edits
 * recompute the total. submit checks the sale window, series and quantity, then puts the line in
 * Params.Temp_CarPro and opens ConfirmOrderActivity.
 */
package com.evnorix.lantingji.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.CarListM;
import com.evnorix.lantingji.bean.GoodsDetailM;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.TimeUtils;
import com.evnorix.lantingji.utils.Utils;
import com.jude.rollviewpager.RollPagerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 限时抢购商品详情：倒计时（按服务器时间），数量，立即抢购 → 确认订单（ptype=xsg）
 */
public class XianShiGouPDetailActivity extends BaseActivity {

    @BindView(R.id.rp_view)
    RollPagerView rpView;
    @BindView(R.id.indicator)
    LinearLayout indicator;
    @BindView(R.id.tv_heng)
    TextView tvHeng;
    @BindView(R.id.lay_lunbo)
    LinearLayout layLunbo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_yprice)
    TextView tvYprice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pinpai)
    TextView tvPinpai;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.web_content)
    WebView webContent;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.btn_jian)
    Button btnJian;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.btn_jia)
    Button btnJia;
    @BindView(R.id.lay_submit)
    LinearLayout laySubmit;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.lay_level)
    LinearLayout mLineLevel;
    @BindView(R.id.tv_level)
    TextView mTvLevel;

    /**
     * Empty rather than null, so it can be sent as a request parameter and used as a fallback id
     * in submit.
     */
    private String rushpurchaseId = "";
    private String goodsId = "";
    GoodsDetailM.GoodsDetailsBean goods;
    private List<ReturnLevel.LevelBean> list = new ArrayList<>();
    /**
     * Index into list of the chosen series. It starts at the first entry and is changed only by
     * the dialog.
     */
    private int yourChoice = 0;
    // server time (ms), advanced by one second every second
    private long sysTime = 0L;

    /**
     * Message 1 is the countdown tick. Each one adds 1000 ms to sysTime, redraws and posts the
     * next tick, so the clock follows the server time instead of the device clock. onDestroy
     * removes pending ticks.
     */
    private Handler handler_tome = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                sysTime = sysTime + 1000L;
                showTime();
                handler_tome.sendEmptyMessageDelayed(1, 1000L);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        ButterKnife.bind(this);
        changTitle(title());
        if (getIntent().getStringExtra("rushpurchaseId") != null) {
            rushpurchaseId = getIntent().getStringExtra("rushpurchaseId");
        }
        if (getIntent().getStringExtra("goodsId") != null) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        init();
        getMyLevel();
    }

    /**
     * Package-private and non-final, so a subclass in this package can swap the layout or the
     * title. onCreate calls both before binding.
     */
    int layoutId() {
        return R.layout.activity_xian_shi_gou_pdetail;
    }

    String title() {
        return "限时抢购";
    }

    void showContent() {
        ProductDetailActivity.showContent(this, goods, webContent, null);
    }

    @Override
    protected void onDestroy() {
        handler_tome.removeMessages(1);
        super.onDestroy();
    }

    private void init() {
        // Strikes through the original price. ANTI_ALIAS is included because setFlags replaces all
        // existing paint flags.
        tvYprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeCon.setRefreshing(true);
                getData();
            }
        });
        mLineLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListDialog();
            }
        });
        btnJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unparsable text counts as 0, so plus turns an empty field into 1.
                etNum.setText("" + (getNum() + 1));
            }
        });
        btnJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = getNum() - 1;
                // Minus never goes below 1. From an empty field getNum gives 0, so -1 is clamped
                // to 1.
                etNum.setText("" + (num < 1 ? 1 : num));
            }
        });
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change, including those made by plus and minus, recomputes the total.
                jisuan();
            }
        });
        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 获取系列（下单的系列）
     */
    private void getMyLevel() {
        swipeCon.setRefreshing(true);
        mRequest = NoHttp.createStringRequest(HttpIp.GetLevelBySeries, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.GetLevelBySeries);
        // If the network fails, the last cached series list under the same key is used.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnLevel>(this, true, ReturnLevel.class) {
            @Override
            public void doWork(ReturnLevel returnM, String code, String json) {
                try {
                    // The list is replaced, not appended to. A null getObject makes addAll throw
                    // after the clear, and the catch leaves list empty.
                    list.clear();
                    list.addAll(returnM.getObject());
                    if (list.size() > 0) {
                        // yourChoice is kept across reloads, so the label shows whatever series
                        // now sits at that index.
                        mTvLevel.setText(list.get(yourChoice).getSeriesTitle());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                // The detail request is chained here so it follows the series response, successful
                // or not.
                getData();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showListDialog() {
        // An empty list means there is no series to order under, so both this dialog and submit
        // refuse.
        if (list.size() == 0) {
            Utils.showToast(this, "暂无权限");
            return;
        }
        final String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getSeriesTitle();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择系列");
        builder.setSingleChoiceItems(items, yourChoice, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the index is kept; submit reads the series id from list at this index.
                yourChoice = which;
                dialog.dismiss();
                mTvLevel.setText(items[which]);
            }
        });
        builder.show();
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.XianShiGouProductDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("rushPurchaseGoodsId", rushpurchaseId);
        // goodsId is sent only when the intent carried one, while rushPurchaseGoodsId is sent even
        // when empty.
        if (!goodsId.isEmpty()) {
            mRequest.add("goodsId", goodsId);
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GoodsDetailM>(this, true, GoodsDetailM.class) {
            @Override
            public void doWork(GoodsDetailM data, String code, String json) {
                try {
                    goods = data.getGoodsDetails();
                    // sysTime comes from the server's time string; when TimeUtils yields 0 for it,
                    // the device clock is used instead.
                    sysTime = TimeUtils.getTimeStamp(data.getSysTime());
                    if (sysTime == 0L) {
                        sysTime = System.currentTimeMillis();
                    }
                    showData();
                    // showData has already drawn the first countdown text, so DaoJiShi only
                    // schedules the ticks.
                    DaoJiShi();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(XianShiGouPDetailActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void DaoJiShi() {
        // Clearing pending ticks first means a pull-to-refresh restarts the clock instead of
        // running two tick chains that would each add a second.
        handler_tome.removeMessages(1);
        handler_tome.sendEmptyMessageDelayed(1, 1000L);
    }

    private void showData() {
        if (goods == null) {
            return;
        }
        tvName.setText(goods.getGoodsName());
        tvPrice.setText("￥" + getPrice());
        // Prices are compared as strings. Example: rpPrice "99" and price "129" show both prices,
        // with 129 struck through; equal strings, or an empty price, hide the original.
        if (!TextUtils.isEmpty(goods.getPrice()) && !goods.getPrice().equals(getPrice())) {
            tvYprice.setVisibility(View.VISIBLE);
            tvYprice.setText("￥" + goods.getPrice());
        } else {
            tvYprice.setVisibility(View.GONE);
        }
        tvPinpai.setText("品牌：" + (goods.getBrandName() == null ? "" : goods.getBrandName()));
        tvGuige.setText("规格：" + (goods.getSpecification() == null ? "" : goods.getSpecification()));
        showLunBo();
        showContent();
        showTime();
        jisuan();
    }

    private void showLunBo() {
        ProductDetailActivity.showLunBo(this, goods, rushpurchaseId, layLunbo, rpView, indicator, tvHeng);
    }

    /**
     * 0：进行中，-1：暂未开放，1：已到期（按服务器时间）
     */
    private int getState() {
        if (goods == null) {
            return 0;
        }
        // Times compare as millisecond stamps from TimeUtils. Exactly at the begin or end time,
        // the sale counts as running.
        if (sysTime < TimeUtils.getTimeStamp(goods.getBeginDate())) {
            return -1;
        }
        if (sysTime > TimeUtils.getTimeStamp(goods.getEndDate())) {
            return 1;
        }
        return 0;
    }

    private void showTime() {
        if (goods == null) {
            return;
        }
        int state = getState();
        if (state < 0) {
            tvTime.setText("暂未开放");
        } else if (state > 0) {
            tvTime.setText("已到期");
            // Removes any queued tick once the sale has ended.
            handler_tome.removeMessages(1);
        } else {
            // Remaining time is measured from the server-based sysTime to the end date and
            // formatted by TimeUtils.getDistanceTime.
            tvTime.setText(TimeUtils.getDistanceTime(sysTime, TimeUtils.getTimeStamp(goods.getEndDate())));
        }
    }

    /**
     * 抢购价 rpPrice，没有时用 price
     */
    private String getPrice() {
        if (goods == null) {
            return "0";
        }
        // rpPrice is the sale price. An empty one falls back to price and then to "0", so callers
        // always get a non-null string.
        if (!TextUtils.isEmpty(goods.getRpPrice())) {
            return goods.getRpPrice();
        }
        return TextUtils.isEmpty(goods.getPrice()) ? "0" : goods.getPrice();
    }

    private int getNum() {
        try {
            // Empty or non-numeric text gives 0 instead of throwing.
            return Integer.valueOf(etNum.getText().toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private void jisuan() {
        try {
            // Example: 3 and "19.9" multiply as floats, and the product goes to Utils.getFloat2 as
            // a string. A price Float.valueOf cannot parse shows 0.00.
            tvTotalPrice.setText("合计：￥" + Utils.getFloat2("" + getNum() * Float.valueOf(getPrice())));
        } catch (Exception e) {
            tvTotalPrice.setText("合计：￥0.00");
        }
    }

    /**
     * 立即抢购：这一行交给确认订单（ptype=xsg → XSGSubmit）
     */
    private void submit() {
        // goods stays null until the first detail response succeeds.
        if (goods == null) {
            Utils.showToast(this, "请稍后");
            return;
        }
        // The state uses the server-based clock, so the device time setting does not open or close
        // the sale here.
        int state = getState();
        if (state < 0) {
            Utils.showToast(this, "暂未开放");
            return;
        }
        if (state > 0) {
            Utils.showToast(this, "已到期");
            return;
        }
        if (list.size() == 0) {
            Utils.showToast(this, "暂无权限");
            return;
        }
        if (getNum() <= 0) {
            Utils.showToast(this, "请输入购买数量");
            return;
        }
        CarListM.ShoppingcartListsBean bean = new CarListM.ShoppingcartListsBean();
        // Ids from the response take priority; the intent ids fill in when the response leaves
        // them empty.
        bean.setRushPurchaseGoodsId(TextUtils.isEmpty(goods.getRushPurchaseGoodsId()) ? rushpurchaseId : goods.getRushPurchaseGoodsId());
        bean.setGoodsId(TextUtils.isEmpty(goods.getGoodsId()) ? goodsId : goods.getGoodsId());
        bean.setGoodsName(goods.getGoodsName());
        bean.setGoodsImg(goods.getGoodsImg());
        bean.setGoodsCount("" + getNum());
        // myPrice carries the sale price. price keeps the original, falling back to the sale price
        // when that is empty.
        bean.setMyPrice(getPrice());
        bean.setPrice(TextUtils.isEmpty(goods.getPrice()) ? getPrice() : goods.getPrice());
        bean.setMinimumCount("0");
        bean.setCloudDepot(goods.getCloudDepot());
        // The line is marked with shopping type 4, status 1 and a minimum count of 0; the series
        // id comes from the chosen index.
        bean.setShoppingType("4");
        bean.setStatus("1");
        bean.setSeriesId(list.get(yourChoice).getSeriesId());
        List<CarListM.ShoppingcartListsBean> Temp_List = new ArrayList<>();
        Temp_List.add(bean);
        // The order line is handed over through the static Params.Temp_CarPro, so it must be set
        // before ConfirmOrderActivity starts.
        Params.Temp_CarPro = Temp_List;
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        // Both type and ptype are "xsg", which marks the order for the confirm screen as a
        // flash-sale order.
        intent.putExtra("type", "xsg");
        intent.putExtra("ptype", "xsg");
        startActivity(intent);
    }
}
