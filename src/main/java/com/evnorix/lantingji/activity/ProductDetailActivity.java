/*
 * Shows one product and lets the user buy it. onCreate loads the user's series list, and the
 * selected entry (list plus yourChoice) supplies the seriesId sent with the level, detail,
 * add-to-cart and buy requests. When the series request finishes, the level request runs if any
 * series came back, and the detail request runs in every case. The level reply sets isPL, which
 * switches the quantity box from steps of 1 to the goods' increment or minimum. Each quantity edit
 * recomputes the total from the level price, and both buy buttons pass check first. Other
 * specifications and the buy-now row travel through static Params fields.
 */
package com.evnorix.lantingji.activity;

import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.CarListM;
import com.evnorix.lantingji.bean.GoodsDetailM;
import com.evnorix.lantingji.bean.MyJiBieM;
import com.evnorix.lantingji.bean.ProductDetailM;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.ShangChengListM;
import com.evnorix.lantingji.lunboadapter.LoopAdapter2;
import com.evnorix.lantingji.lunboadapter.SliderInfoM;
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
 * 商品详情：轮播、按级别的价格、系列、规格、数量，加入购物车 / 立即购买
 */
public class ProductDetailActivity extends BaseActivity {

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
    @BindView(R.id.tv_tcount)
    TextView tvTcount;
    @BindView(R.id.f_car)
    FrameLayout fCar;
    @BindView(R.id.tv_ppname)
    TextView tvPpname;
    @BindView(R.id.lay_selectpp)
    LinearLayout laySelectpp;
    @BindView(R.id.lay_pay)
    LinearLayout layPay;
    @BindView(R.id.lay_level)
    LinearLayout mLineLevel;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.lay_pic)
    LinearLayout layPic;

    /**
     * Replaced by the intent extra when present, and later by the goods id of a specification
     * picked in SelectPPTypeActivity; every detail, cart and buy request sends it.
     */
    private String goodsId = "";
    /**
     * Null until the first detail reply; showData, the quantity rules and check treat null as not
     * loaded yet.
     */
    private GoodsDetailM.GoodsDetailsBean goods;
    /**
     * Other goods of the same style from the detail reply, cleared and refilled on each load; an
     * empty list keeps the specification row hidden.
     */
    private List<ProductDetailM.SecondGoodsListBean> Temp_SecondList = new ArrayList<>();
    /**
     * Series the user may buy in, filled by getMyLevel; when empty, the series dialog and both buy
     * buttons are refused.
     */
    private List<ReturnLevel.LevelBean> list = new ArrayList<>();
    /**
     * Index into list of the chosen series; it starts at the first entry and is the preselected
     * row of the series dialog.
     */
    private int yourChoice = 0;
    /**
     * True when the level's vipNo contains pl or ltj; it switches getStep, getMin and resetNum to
     * the goods' order rules.
     */
    private boolean isPL = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        changTitle("商品详情");
        if (getIntent().getStringExtra("goodsId") != null) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        init();
        initCar();
        // Starts the chain: the series reply triggers the level and detail requests, so nothing
        // else is loaded here.
        getMyLevel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the cart badge each time the page comes to the front, including the first
        // show.
        getCar();
    }

    private void init() {
        // setFlags replaces the paint's flags, so anti-alias is set again together with the
        // strike-through that marks the original price.
        tvYprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        laySelectpp.setVisibility(View.GONE);
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeCon.setRefreshing(true);
                // A pull reloads only the detail with the current series; the series list and
                // level are kept.
                getData();
            }
        });
        mLineLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListDialog();
            }
        });
        laySelectpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No other specifications loaded yet, so there is nothing to choose from.
                if (Temp_SecondList.size() == 0) {
                    return;
                }
                // The picker receives the list through the static Params.Temp_SelectPP rather than
                // the intent.
                Params.Temp_SelectPP = Temp_SecondList;
                // Clearing the returned item first means onActivityResult only acts on a choice
                // made during this visit to the picker.
                Params.Temp_SecondPro = null;
                Intent intent = new Intent(ProductDetailActivity.this, SelectPPTypeActivity.class);
                intent.putExtra("id", goodsId);
                startActivityForResult(intent, Params.N101);
            }
        });
        btnJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus adds a whole step with no upper cap; an unreadable box counts as 0, so with
                // step 1 it becomes 1.
                etNum.setText("" + (getNum() + getStep()));
            }
        });
        btnJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = getNum() - getStep();
                // Minus never goes below the minimum: for example, 12 with step 6 and minimum 12
                // gives 6, which is raised back to 12.
                if (num < getMin()) {
                    num = getMin();
                }
                etNum.setText("" + num);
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
                // Any change to the box, whether typed, set by the buttons or set by resetNum,
                // redraws the total.
                jisuan();
            }
        });
        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons validate with check first; only the action that follows differs.
                if (check()) {
                    addCar();
                }
            }
        });
        layPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    pay();
                }
            }
        });
    }

    /**
     * 获取系列（价格按用户在所选系列的级别）
     */
    private void getMyLevel() {
        swipeCon.setRefreshing(true);
        mRequest = NoHttp.createStringRequest(HttpIp.GetLevelBySeries, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.GetLevelBySeries);
        // The network is asked first, and the reply cached under this key is used only when that
        // request fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnLevel>(this, true, ReturnLevel.class) {
            @Override
            public void doWork(ReturnLevel returnM, String code, String json) {
                try {
                    list.clear();
                    list.addAll(returnM.getObject());
                    showLevel();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                // The level is requested only when a series exists, while the detail is loaded
                // either way, so a failed series request still shows the product, priced with an
                // empty seriesId.
                if (list.size() > 0) {
                    isVip();
                }
                getData();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showLevel() {
        // With no series the label is blanked and list is not indexed.
        if (list.size() == 0) {
            mTvLevel.setText("");
            return;
        }
        ReturnLevel.LevelBean bean = list.get(yourChoice);
        if (TextUtils.isEmpty(bean.getVipLevelName())) {
            mTvLevel.setText(bean.getSeriesTitle());
        } else {
            // For example, a series title followed by the level name in full-width brackets; a
            // blank level name shows the title alone.
            mTvLevel.setText(bean.getSeriesTitle() + "（" + bean.getVipLevelName() + "）");
        }
    }

    private void showListDialog() {
        // No series means no permission to buy, so the picker is not opened.
        if (list.size() == 0) {
            Utils.showToast(this, "暂无权限");
            return;
        }
        // Dialog rows are the series titles in list order, so which is an index into list.
        final String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getSeriesTitle();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择系列");
        builder.setSingleChoiceItems(items, yourChoice, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A new series changes the level, and with it the quantity rules, as well as the
                // price, so both the level and the detail are requested again.
                yourChoice = which;
                dialog.dismiss();
                showLevel();
                isVip();
                swipeCon.setRefreshing(true);
                getData();
            }
        });
        builder.show();
    }

    private String getSeriesId() {
        if (list.size() == 0) {
            // An empty seriesId is sent when the user has no series.
            return "";
        }
        return "" + list.get(yourChoice).getSeriesId();
    }

    /**
     * 用户在本系列的级别：pl、ltj 按起订数和单品限购量加减
     */
    private void isVip() {
        mRequest = NoHttp.createStringRequest(HttpIp.MyLevel, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyLevel);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("seriesId", getSeriesId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyJiBieM>(this, true, MyJiBieM.class) {
            @Override
            public void doWork(MyJiBieM myJiBieM, String code, String json) {
                try {
                    // Lowercased first, so PL and LTJ match too; a null vipNo throws and is
                    // treated as a normal level.
                    String vipNo = myJiBieM.getVipNo().toLowerCase();
                    isPL = vipNo.contains("pl") || vipNo.contains("ltj");
                } catch (Exception e) {
                    isPL = false;
                }
                // Runs after either outcome, so the quantity box matches the new rules right away.
                resetNum();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, false, false);
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.ProductDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("goodsId", goodsId);
        mRequest.add("seriesId", getSeriesId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GoodsDetailM>(this, true, GoodsDetailM.class) {
            @Override
            public void doWork(GoodsDetailM data, String code, String json) {
                try {
                    goods = data.getGoodsDetails();
                    // Cleared before refilling, so switching goods does not mix specification
                    // lists.
                    Temp_SecondList.clear();
                    if (data.getSecondGoodsList() != null) {
                        Temp_SecondList.addAll(data.getSecondGoodsList());
                    }
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // Any code other than "100" shows the server's msg; a reply without msg shows
                // nothing.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ProductDetailActivity.this, jo.getString("msg"));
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
        tvPrice.setText("￥" + getPrice());
        // The original price is shown, struck through, only when it differs from the price
        // charged: price 100 with myPrice 80 shows ￥80 and a crossed-out ￥100.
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
        // 规格（同款的其他商品）
        if (Temp_SecondList.size() > 0) {
            laySelectpp.setVisibility(View.VISIBLE);
            // The label defaults to this goods' name and takes the name of the list entry whose id
            // matches goodsId, if there is one.
            tvPpname.setText(goods.getGoodsName());
            for (int i = 0; i < Temp_SecondList.size(); i++) {
                if (goodsId.equals(Temp_SecondList.get(i).getGoodsId())) {
                    tvPpname.setText(Temp_SecondList.get(i).getGoodsName());
                    break;
                }
            }
        } else {
            laySelectpp.setVisibility(View.GONE);
        }
        // Each detail load resets the quantity, because the minimum and increment belong to the
        // goods just loaded.
        resetNum();
    }

    private void showLunBo() {
        showLunBo(this, goods, goodsId, layLunbo, rpView, indicator, tvHeng);
    }

    /** The goods' pictures as banner slides (a goods picture links nowhere); no pictures, no banner. */
    static void showLunBo(Activity activity, GoodsDetailM.GoodsDetailsBean goods, String id, View layLunbo,
                          RollPagerView rpView, View indicator, TextView tvHeng) {
        ArrayList<SliderInfoM> imgs = new ArrayList<>();
        List<String> paths = goods.getGoodsImgs();
        // An empty or missing gallery falls back to the single main image: no gallery with
        // goodsImg set gives one slide and the caption 共1张.
        if (paths == null || paths.size() == 0) {
            paths = new ArrayList<>();
            if (!TextUtils.isEmpty(goods.getGoodsImg())) {
                paths.add(goods.getGoodsImg());
            }
        }
        for (int i = 0; i < paths.size(); i++) {
            SliderInfoM sliderInfoM = new SliderInfoM();
            sliderInfoM.setSliderImg(paths.get(i));
            sliderInfoM.setSliderId(id);
            sliderInfoM.setType("");
            sliderInfoM.setUrl("");
            imgs.add(sliderInfoM);
        }
        // With neither gallery nor main image, the whole banner area is hidden and no adapter is
        // set.
        if (imgs.size() == 0) {
            layLunbo.setVisibility(View.GONE);
            return;
        }
        layLunbo.setVisibility(View.VISIBLE);
        LoopAdapter2 adapter2 = new LoopAdapter2(activity, rpView);
        rpView.setAdapter(adapter2);
        adapter2.setImgs(imgs);
        // The dot indicator is hidden, and the caption gives the picture count.
        indicator.setVisibility(View.GONE);
        tvHeng.setText("共" + imgs.size() + "张");
    }

    private void showContent() {
        showContent(this, goods, webContent, layPic);
    }

    /** The detail text, then the detail pictures under it (when the page has a place for them). */
    static void showContent(Activity activity, GoodsDetailM.GoodsDetailsBean goods, WebView webContent, LinearLayout layPic) {
        String content = goods.getContent() == null ? "" : goods.getContent();
        // The base URL makes relative paths in the HTML resolve against HttpIp.BaseImgPath; null
        // content loads as an empty page.
        webContent.loadDataWithBaseURL(HttpIp.BaseImgPath, content, "text/html", "utf-8", null);
        if (layPic == null) {
            return;
        }
        // Old pictures are removed first, so a reload or a specification switch does not stack
        // them.
        layPic.removeAllViews();
        if (goods.getDetailImgs() == null) {
            return;
        }
        for (int i = 0; i < goods.getDetailImgs().size(); i++) {
            ImageView img = new ImageView(activity);
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The launcher icon shows while a picture loads and if loading fails.
            Glide.with(activity)
                    .load(imageUrl(goods.getDetailImgs().get(i)))
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(img);
            layPic.addView(img);
        }
    }

    private static String imageUrl(String img) {
        if (img == null) {
            return "";
        }
        // Full http or https URLs pass through unchanged; anything else is appended to
        // BaseImgPath, so a/b.jpg becomes BaseImgPath + a/b.jpg.
        return img.startsWith("http://") || img.startsWith("https://") ? img : HttpIp.BaseImgPath + img;
    }

    /**
     * 用户的价格：myPrice（按级别），没有时用原价
     */
    private String getPrice() {
        if (goods == null) {
            // Returning "0" instead of an empty string lets Float.valueOf in jisuan parse the
            // price before the detail arrives.
            return "0";
        }
        if (!TextUtils.isEmpty(goods.getMyPrice())) {
            return goods.getMyPrice();
        }
        return TextUtils.isEmpty(goods.getPrice()) ? "0" : goods.getPrice();
    }

    private static int toInt(String str) {
        try {
            // Trimmed, so " 12 " gives 12; null, blank, decimal (12.5) and non-numeric text all
            // give 0, which callers treat as not set.
            return Integer.valueOf(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * pl、ltj：按单品限购量加减（没有时按起订数），其他级别加减 1
     */
    private int getStep() {
        if (!isPL || goods == null) {
            return 1;
        }
        // Increment 6 gives steps of 6; increment 0 or blank with minimum 12 gives 12; with
        // neither set, the step is 1.
        int increment = toInt(goods.getIncrement());
        if (increment > 0) {
            return increment;
        }
        int minimum = toInt(goods.getMinimumCount());
        return minimum > 0 ? minimum : 1;
    }

    /**
     * pl、ltj 至少起订数，其他至少 1
     */
    private int getMin() {
        // A minimum that is 0 or unreadable falls back to 1, even for pl and ltj.
        if (isPL && goods != null && toInt(goods.getMinimumCount()) > 0) {
            return toInt(goods.getMinimumCount());
        }
        return 1;
    }

    private int getNum() {
        return toInt(etNum.getText().toString());
    }

    private void resetNum() {
        int num = getMin();
        // The box starts at the minimum, but pl or ltj goods with no minimum and an increment
        // start at one step: minimum 0 and increment 5 start at 5.
        if (isPL && goods != null && toInt(goods.getMinimumCount()) == 0 && toInt(goods.getIncrement()) > 0) {
            num = toInt(goods.getIncrement());
        }
        etNum.setText("" + num);
        // Moves the cursor to the end of the new text.
        etNum.setSelection(etNum.getText().length());
    }

    private void jisuan() {
        try {
            // A quantity of 3 at price 19.9 multiplies to about 59.7 before Utils.getFloat2
            // formats it; an unparsable price falls back to 0.00.
            tvTotalPrice.setText("合计：￥" + Utils.getFloat2("" + getNum() * Float.valueOf(getPrice())));
        } catch (Exception e) {
            tvTotalPrice.setText("合计：￥0.00");
        }
    }

    private boolean check() {
        // Checks run in order: goods loaded, a series to buy in, a positive quantity, then the
        // minimum; the first failure shows a toast and returns false.
        if (goods == null) {
            Utils.showToast(this, "请稍后");
            return false;
        }
        if (list.size() == 0) {
            Utils.showToast(this, "暂无权限");
            return false;
        }
        if (getNum() <= 0) {
            Utils.showToast(this, "请输入购买数量");
            return false;
        }
        // Only the minimum is enforced here; a quantity off the step grid, such as 13 with step 6,
        // still passes.
        if (getNum() < getMin()) {
            Utils.showToast(this, "购买数量不能少于" + getMin());
            return false;
        }
        return true;
    }

    /**
     * 加入购物车
     */
    private void addCar() {
        mRequest = NoHttp.createStringRequest(HttpIp.AddCar, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("goodsId", goodsId);
        mRequest.add("goodsCount", "" + getNum());
        // shoppingType 1 is the same value pay puts on its row.
        mRequest.add("shoppingType", "1");
        mRequest.add("seriesId", getSeriesId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String json) {
                try {
                    Utils.showToast(ProductDetailActivity.this, TextUtils.isEmpty(m.getMsg()) ? "加入购物车成功" : m.getMsg());
                } catch (Exception e) {
                }
                // The badge is refetched after the reply is handled.
                getCar();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ProductDetailActivity.this, jo.getString("msg"));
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
     * 立即购买：商品作为一行交给确认订单（ptype=pay → PaySubmit）
     */
    private void pay() {
        // Builds one cart row from the loaded goods, with the typed quantity and the current level
        // price.
        CarListM.ShoppingcartListsBean bean = new CarListM.ShoppingcartListsBean();
        bean.setGoodsId(goodsId);
        bean.setGoodsName(goods.getGoodsName());
        bean.setGoodsImg(goods.getGoodsImg());
        bean.setGoodsCount("" + getNum());
        bean.setMyPrice(getPrice());
        // Falls back to the charged price when the goods carry no original price, so the row has
        // both values.
        bean.setPrice(TextUtils.isEmpty(goods.getPrice()) ? getPrice() : goods.getPrice());
        bean.setIncrement(toInt(goods.getIncrement()));
        // Values go through toInt first, so an unreadable minimum is sent as "0".
        bean.setMinimumCount("" + toInt(goods.getMinimumCount()));
        bean.setCloudDepot(goods.getCloudDepot());
        bean.setShoppingType("1");
        bean.setStatus("1");
        // check has already required list to be non-empty, so yourChoice indexes an existing
        // series.
        bean.setSeriesId(list.get(yourChoice).getSeriesId());
        List<CarListM.ShoppingcartListsBean> Temp_List = new ArrayList<>();
        Temp_List.add(bean);
        // The row is handed over in the static Params.Temp_CarPro, not in the intent, whose extras
        // carry only the type and ptype flags.
        Params.Temp_CarPro = Temp_List;
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("type", "pinpai");
        intent.putExtra("ptype", "pay");
        startActivity(intent);
    }

    /**
     * 购物车数量
     */
    private void getCar() {
        getCar(this, tvTcount);
    }

    /** The cart badge: how many lines the user's cart holds (ShangChengFenLei's shoppingcartNum). */
    static void getCar(final BaseActivity activity, final TextView tvTcount) {
        // Uses the calling activity's shared mRequest and sp; the request is the same brand-list
        // call the brand picker makes, read here only for the cart count.
        activity.mRequest = NoHttp.createStringRequest(HttpIp.ShangChengFenLei, HttpIp.POST);
        activity.mRequest.setHeader("token", activity.sp.getString("token", ""));
        activity.mRequest.add("brandData", "brandData");
        activity.mRequest.add("brandId", "");
        activity.mRequest.add("page", "1");
        CallServer.getRequestInstance().add(activity, 0, activity.mRequest, new CustomHttpListener<ShangChengListM>(activity, true, ShangChengListM.class) {
            @Override
            public void doWork(ShangChengListM listEntity, String code, String json) {
                try {
                    // A blank count shows 0.
                    tvTcount.setText(TextUtils.isEmpty(listEntity.getShoppingcartNum()) ? "0" : listEntity.getShoppingcartNum());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the picker answered with N101 and left a choice in Params.Temp_SecondPro.
        if (requestCode == Params.N101 && resultCode == Params.N101 && Params.Temp_SecondPro != null) {
            String id = Params.Temp_SecondPro.getGoodsId();
            tvPpname.setText(Params.Temp_SecondPro.getGoodsName());
            // The label updates at once, but the detail reloads only when a different goods id
            // came back; picking the current item changes nothing else.
            if (!TextUtils.isEmpty(id) && !id.equals(goodsId)) {
                goodsId = id;
                swipeCon.setRefreshing(true);
                getData();
            }
        }
    }
}
