/*
 * Shows one points-priced product and lets the user add it to the cart or redeem it at once.
 * Startup loads the user's series with getMyLevel, whose onFinally always goes on to getData, so
 * the product loads even if the series call fails. showData then fills the views and the total.
 * The quantity box drives the total through a text watcher, and both action buttons must pass
 * check before addCar runs. Redeeming adds the item to the cart first, then opens
 * ConfirmOrderActivity with that single cart line placed in Params.Temp_CarPro.
 */
package com.evnorix.lantingji.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.CarListM;
import com.evnorix.lantingji.bean.GoodsDetailM;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.ShangChengListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.jude.rollviewpager.RollPagerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 积分商品详情：加入购物车（积分），立即兑换（经购物车行进入确认订单，type=jifen）
 */
public class JiFenProductDetailActivity extends BaseActivity {

    @BindView(R.id.tv_tcount)
    TextView tvTcount;
    @BindView(R.id.f_car)
    FrameLayout fCar;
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
    @BindView(R.id.tv_pinpai)
    TextView tvPinpai;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.web_content)
    WebView webContent;
    @BindView(R.id.tv_totleprice)
    TextView tvTotleprice;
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
    @BindView(R.id.lay_pic)
    LinearLayout layPic;
    @BindView(R.id.lay_level)
    LinearLayout mLineLevel;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    private LinearLayout layPay;

    /**
     * Product id from the launching intent; it stays empty if the extra is absent, and it is sent
     * both to the detail request and as goodsId when adding to the cart.
     */
    private String pointGoodsId = "";
    /**
     * Null until getData succeeds; check refuses to add while it is null, and exchange reads its
     * name and image.
     */
    private GoodsDetailM.GoodsDetailsBean goods;
    /**
     * Series the user may order under; an empty list blocks the series picker and both actions
     * with the same toast.
     */
    private List<ReturnLevel.LevelBean> list = new ArrayList<>();
    /**
     * Index into list for the selected series, shared by the picker dialog, getSeriesId and
     * exchange; it starts at row 0.
     */
    private int yourChoice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_fen_product_detail);
        ButterKnife.bind(this);
        changTitle("积分商品详情");
        if (getIntent().getStringExtra("pointGoodsId") != null) {
            pointGoodsId = getIntent().getStringExtra("pointGoodsId");
        }
        init();
        initCar();
        getMyLevel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCar();
    }

    private void init() {
        layPay = (LinearLayout) findViewById(R.id.lay_pay);
        // Strike-through plus anti-aliasing draws the cash price crossed out next to the points
        // price.
        tvYprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeCon.setRefreshing(true);
                // Pull to refresh reloads only the product detail; the series list stays as first
                // loaded.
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
                // An empty or unparsable box counts as 0, so this step writes 1.
                etNum.setText("" + (getNum() + 1));
            }
        });
        btnJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus never goes below 1: with "1" or an empty box the result is clamped to 1.
                int num = getNum() - 1;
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
                // Every edit, including those made by the plus and minus buttons, recomputes the
                // total.
                jisuan();
            }
        });
        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    addCar(false);
                }
            }
        });
        // Both buttons run the same check and addCar; the flag decides whether the add ends with a
        // toast (false) or goes on to exchange (true).
        layPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    addCar(true);
                }
            }
        });
    }

    /**
     * 获取系列（购物车按系列分）
     */
    private void getMyLevel() {
        swipeCon.setRefreshing(true);
        mRequest = NoHttp.createStringRequest(HttpIp.GetLevelBySeries, HttpIp.POST);
        // Cached under its own URL; in this mode a failed network call falls back to the last
        // stored reply, so a series list can still appear offline.
        mRequest.setCacheKey(HttpIp.GetLevelBySeries);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnLevel>(this, true, ReturnLevel.class) {
            @Override
            public void doWork(ReturnLevel returnM, String code, String json) {
                try {
                    list.clear();
                    list.addAll(returnM.getObject());
                    if (list.size() > 0) {
                        // Shows the title at yourChoice, which is still 0 here, because the picker
                        // only opens once the list has loaded.
                        mTvLevel.setText(list.get(yourChoice).getSeriesTitle());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                // Called from onFinally rather than doWork, so the product detail loads whether or
                // not the series request succeeded.
                getData();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showListDialog() {
        if (list.size() == 0) {
            Utils.showToast(this, "暂无权限");
            return;
        }
        final String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getSeriesTitle();
        }
        // The dialog opens with the current choice checked; picking a row only stores its index
        // and updates the label, and no request is sent.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择系列");
        builder.setSingleChoiceItems(items, yourChoice, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                yourChoice = which;
                dialog.dismiss();
                mTvLevel.setText(items[which]);
            }
        });
        builder.show();
    }

    private String getSeriesId() {
        // Returns "" when there is no series, though check keeps addCar from running in that case.
        if (list.size() == 0) {
            return "";
        }
        return "" + list.get(yourChoice).getSeriesId();
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.JiFenProductDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("pointGoodsId", pointGoodsId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GoodsDetailM>(this, true, GoodsDetailM.class) {
            @Override
            public void doWork(GoodsDetailM data, String code, String json) {
                try {
                    goods = data.getGoodsDetails();
                    showData();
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
                        Utils.showToast(JiFenProductDetailActivity.this, jo.getString("msg"));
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

    private void showData() {
        if (goods == null) {
            return;
        }
        tvName.setText(goods.getGoodsName());
        tvPrice.setText(getPoint() + "积分");
        // The cash price row is hidden when the product has no price string.
        if (!TextUtils.isEmpty(goods.getPrice())) {
            tvYprice.setVisibility(View.VISIBLE);
            tvYprice.setText("￥" + goods.getPrice());
        } else {
            tvYprice.setVisibility(View.GONE);
        }
        tvPinpai.setText("品牌：" + (goods.getBrandName() == null ? "" : goods.getBrandName()));
        tvGuige.setText("规格：" + (goods.getSpecification() == null ? "" : goods.getSpecification()));
        // Gallery and description are built by ProductDetailActivity helpers, then the total is
        // recomputed for the current quantity.
        showLunBo();
        showContent();
        jisuan();
    }

    private void showLunBo() {
        ProductDetailActivity.showLunBo(this, goods, pointGoodsId, layLunbo, rpView, indicator, tvHeng);
    }

    private void showContent() {
        ProductDetailActivity.showContent(this, goods, webContent, layPic);
    }

    private String getPoint() {
        // A missing product or an empty point value counts as "0", so the totals and cart fields
        // still get a number.
        if (goods == null || TextUtils.isEmpty(goods.getPoint())) {
            return "0";
        }
        return goods.getPoint();
    }

    private int getNum() {
        try {
            // Non-numeric text or a number beyond the int range gives 0, which check then rejects;
            // for example, "12a" gives 0.
            return Integer.valueOf(etNum.getText().toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private void jisuan() {
        try {
            // Example: quantity 3 and point "150" give 3 * 150.0 = 450.0, which is passed to
            // Utils.getFloat2 as "450.0"; a point value that Float.valueOf cannot parse falls
            // through to the zero total below.
            tvTotleprice.setText("合计：" + Utils.getFloat2("" + getNum() * Float.valueOf(getPoint())) + "积分");
        } catch (Exception e) {
            tvTotleprice.setText("合计：0积分");
        }
    }

    private boolean check() {
        // The order fixes the message: an unloaded product is reported first, then a missing
        // series, then a zero quantity.
        if (goods == null) {
            Utils.showToast(this, "请稍后");
            return false;
        }
        if (list.size() == 0) {
            Utils.showToast(this, "暂无权限");
            return false;
        }
        if (getNum() <= 0) {
            Utils.showToast(this, "请输入兑换数量");
            return false;
        }
        return true;
    }

    /**
     * 加入购物车（积分商品 shoppingType=2）；isExchange：接着以这一行进入确认订单
     */
    private void addCar(final boolean isExchange) {
        // Captured before the request, so the quantity sent is also the fallback line count if the
        // reply carries no goodsCount.
        final String count = "" + getNum();
        mRequest = NoHttp.createStringRequest(HttpIp.AddCar, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("goodsId", pointGoodsId);
        mRequest.add("goodsCount", count);
        mRequest.add("shoppingType", "2");
        // The series currently shown in mTvLevel decides which series cart the item joins.
        mRequest.add("seriesId", getSeriesId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String json) {
                // Refreshes the cart badge on both paths, since the cart changed either way.
                getCar();
                if (isExchange) {
                    // Example: the cart already held 2 of this item and 3 were added; if the
                    // reply's goodsCount is "5" the order line uses 5, otherwise 3.
                    String lineCount = count;
                    try {
                        // the cart line's quantity after the add (it may already have held this goods)
                        String total = new JSONObject(json).optString("goodsCount");
                        if (!TextUtils.isEmpty(total)) {
                            lineCount = total;
                        }
                    } catch (Exception e) {
                    }
                    // m.getObject() is used as the cart line id; exchange stops with a toast if it
                    // is empty.
                    exchange(m.getObject(), lineCount);
                } else {
                    Utils.showToast(JiFenProductDetailActivity.this, TextUtils.isEmpty(m.getMsg()) ? "加入购物车成功" : m.getMsg());
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(JiFenProductDetailActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, true);
    }

    /**
     * 立即兑换：与购物车确认下单相同，选中的积分行放进 Params.Temp_CarPro
     */
    private void exchange(String shoppingCartId, String count) {
        if (TextUtils.isEmpty(shoppingCartId)) {
            Utils.showToast(this, "请到购物车下单");
            return;
        }
        // Builds the line locally from the product detail, with price, point and myPrice all set
        // to the point value.
        CarListM.ShoppingcartListsBean bean = new CarListM.ShoppingcartListsBean();
        bean.setShoppingCartId(shoppingCartId);
        bean.setGoodsId(pointGoodsId);
        bean.setGoodsName(goods.getGoodsName());
        bean.setGoodsImg(goods.getGoodsImg());
        bean.setGoodsCount(count);
        bean.setPoint(getPoint());
        bean.setPrice(getPoint());
        bean.setMyPrice(getPoint());
        bean.setMinimumCount("0");
        bean.setShoppingType("2");
        bean.setStatus("1");
        // list and goods are non-empty here because check ran before addCar.
        bean.setSeriesId(list.get(yourChoice).getSeriesId());
        List<CarListM.ShoppingcartListsBean> Temp_List = new ArrayList<>();
        Temp_List.add(bean);
        // The line travels through the static Params.Temp_CarPro rather than the intent, replacing
        // whatever it held, and the "jifen" type extra goes with the intent.
        Params.Temp_CarPro = Temp_List;
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("type", "jifen");
        startActivity(intent);
    }

    /**
     * 购物车数量
     */
    private void getCar() {
        // The same cart-count helper the points mall list uses.
        ProductDetailActivity.getCar(this, tvTcount);
    }
}
