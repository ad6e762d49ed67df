/*
 * Builds and submits an order that redeems an exchange coupon for goods shipped to an address.
 * onCreate loads the default address, whether the code payment option is offered, and the series
 * list. The user then walks a chain of choices where each step needs the one before: address and
 * series, shipping mode, carrier, freight payment kind, then an optional freight coupon. Choosing
 * a mode fetches carriers, a carrier fetches the allowed payment kinds, and a payment kind fetches
 * the freight. The reset methods cascade downward, so changing any step clears every later choice.
 * Fields such as addressId, seriesId, logisticsMode, deliveryId, pay, payType, freightId and toPay
 * carry this state between request callbacks and submit(). submit() either places the order
 * outright or opens one of four payment channels.
 */
package com.evnorix.lantingji.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.AddressListM;
import com.evnorix.lantingji.bean.CodeZFM;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.ReturnWXPayM;
import com.evnorix.lantingji.bean.ReturnWuliuList;
import com.evnorix.lantingji.bean.ReturnZFBPayM;
import com.evnorix.lantingji.bean.ReturnZhifu;
import com.evnorix.lantingji.bean.YunFeiM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.wxapi.Constants;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.yolanda.nohttp.NoHttp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 兑换券下单：用一张兑换券把商品兑换出来发到收货地址，运费按货运方式计算（可用运费券，线上支付或货到付款）。
 * extras（ExchangeCouponAdapter）: name 商品名, id 兑换券 id, count 可兑换数量, goodId 商品 id。
 */
public class ExChangeOrderActivity extends BaseActivity {

    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.lay_no)
    LinearLayout layNo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.tv_goodname)
    TextView mTvGoodName;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.lay_hide)
    LinearLayout layhide;
    @BindView(R.id.tv_wuliutype)
    TextView tvWuliutype;
    @BindView(R.id.lay_selectWuLiu)
    LinearLayout laySelectWuLiu;
    @BindView(R.id.tv_kuaiditype)
    TextView mTvKuaidi;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.lay_selectKuaidi)
    LinearLayout mLineKuaidi;
    @BindView(R.id.tv_zhifu)
    TextView mTvzhifu;
    @BindView(R.id.lay_selectzhifu)
    LinearLayout mLinezhifu;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ck_code)
    RadioButton ckCode;
    @BindView(R.id.lay_code)
    LinearLayout layCode;
    @BindView(R.id.ck_zfb)
    RadioButton ckZfb;
    @BindView(R.id.lay_zfb)
    LinearLayout layZfb;
    @BindView(R.id.ck_wx)
    RadioButton ckWx;
    @BindView(R.id.lay_wx)
    LinearLayout layWx;
    @BindView(R.id.lay_gongshang)
    LinearLayout layGongshang;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.lay_submit)
    LinearLayout laySubmit;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.rb_gonghang)
    RadioButton rbGonghang;
    @BindView(R.id.lay_paytype)
    LinearLayout lay_paytype;
    @BindView(R.id.lay_coupon_freight)
    LinearLayout mLineCouFre;
    @BindView(R.id.tv_coupon_freight)
    TextView mTvCouFre;
    @BindView(R.id.lay_selectseries)
    LinearLayout mLineSeries;
    @BindView(R.id.tv_series)
    TextView mTvSeries;

    /**
     * Message.what value that marks an Alipay result posted from the thread in alipay().
     * handleMessage ignores messages with any other what.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Passed unchanged as the last argument to UPPayAssistEx.startPay in the final branch of
     * submit().
     */
    private final String mMode = "00";

    /**
     * These three come from the launching intent and are never null after init(), because notNull
     * turns a missing extra into "". count is sent both as goodsCount for freight and as quantity
     * on submit.
     */
    private String couponId = "";
    private String goodsId = "";
    private String count = "";

    /**
     * An empty addressId means no address is chosen yet. It blocks the shipping-mode picker and
     * submit. It is set by getAddress() or by the address screens' result.
     */
    private String addressId = "";
    /**
     * Zero means no series is chosen. getSeries() only fills in the first series while this is
     * still zero, so a choice the user already made is not overwritten.
     */
    private int seriesId = 0;
    private List<ReturnLevel.LevelBean> seriesList = new ArrayList<>();
    /**
     * "1" for the first shipping item, "2" for the second, "" when none is chosen. It is sent with
     * the carrier, payment-kind and freight requests.
     */
    private String logisticsMode = "";
    /**
     * Carriers for the current logisticsMode. The list is cleared by resetLogistics(true) and
     * refilled by showlogistics(). An empty list makes the carrier row ask the user to wait.
     */
    private List<ReturnWuliuList.LevelBean> mListbean = new ArrayList<>();
    /**
     * Zero means no carrier is chosen. submit() refuses to run while it is zero.
     */
    private int deliveryId = 0;
    /**
     * Payment capabilities of the chosen carrier, as returned by showFukuan(). It stays null until
     * that reply arrives, and selectFukuan() must not run while it is null.
     */
    private ReturnZhifu.BeanList type;
    /**
     * Label of the chosen freight payment kind. getYunFei() maps the cash-on-delivery label to
     * payType 2; any other value, including "", maps to 1.
     */
    private String pay = "";
    /**
     * 1 means the freight is paid online and 2 means it is paid on delivery. submit() sends this
     * as paymentType, and needPay() reads it.
     */
    private int payType = 1;
    /**
     * Updated only while no freight coupon is applied, so it keeps the pre-coupon amount. That
     * amount is shown in tvYunfei and passed to the coupon picker as price.
     */
    private String freight = "";            //运费（未用券）
    /**
     * Freight after any coupon, as returned by the server. It is forced to zero for cash on
     * delivery, which is why needPay() can rely on its sign alone.
     */
    private BigDecimal toPay = BigDecimal.ZERO; //线上应付运费
    private int p2 = -1;                    //运费券索引
    private int freightId = 0;              //运费券id
    private String freoffer = "0";          //运费券金额
    private boolean isCode = false;
    /**
     * Time of the last submit tap that passed validation. It is used for the two-second double-tap
     * guard.
     */
    private long mLastClickTime = 0;
    /**
     * Kept from the WeChat branch of submit() so WXPay() can read the signed payment fields.
     */
    private ReturnWXPayM wxPayM;

    /**
     * Created on the thread that constructs the activity, so the Alipay thread's result is handled
     * on the UI thread, where starting ResultActivity and finishing are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                String resultInfo = (String) msg.obj;
                Intent intent = new Intent(ExChangeOrderActivity.this, ResultActivity.class);
                // The outcome is chosen by the result string's prefix. The 9000 status marker
                // counts as success, 6001 counts as a user cancel with that reason, and anything
                // else, including the "" alipay() posts after an exception, counts as a payment
                // failure.
                if (resultInfo != null && resultInfo.startsWith("resultStatus={9000}")) {
                    intent.putExtra("isSuccess", "1");
                    intent.putExtra("type", "tihuo");
                } else if (resultInfo != null && resultInfo.startsWith("resultStatus={6001}")) {
                    intent.putExtra("isSuccess", "0");
                    intent.putExtra("type", "tihuo");
                    intent.putExtra("reason", "用户取消");
                } else {
                    intent.putExtra("isSuccess", "0");
                    intent.putExtra("type", "tihuo");
                    intent.putExtra("reason", "支付失败");
                }
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_change_order);
        ButterKnife.bind(this);
        changTitle("兑换商品");
        init();
        // init() runs first because these callbacks check radio buttons whose mutual-exclusion
        // listeners init() attaches. It also reads the extras that later requests send.
        CheckIsCode();
        getAddress();
        getSeries();
    }

    /**
     * Reads the coupon, goods and count extras and shows the goods line. It hides the carrier,
     * payment-kind, coupon and pay-channel rows until earlier steps reveal them, then wires every
     * row's click handling.
     */
    private void init() {
        couponId = notNull(getIntent().getStringExtra("id"));
        goodsId = notNull(getIntent().getStringExtra("goodId"));
        count = notNull(getIntent().getStringExtra("count"));
        mTvGoodName.setText(notNull(getIntent().getStringExtra("name")));
        mTvCount.setText("x" + count);
        tv_submit.setText("确认兑换");
        layhide.setVisibility(View.VISIBLE);
        mLineKuaidi.setVisibility(View.GONE);
        mLinezhifu.setVisibility(View.GONE);
        mLineCouFre.setVisibility(View.GONE);
        lay_paytype.setVisibility(View.GONE);
        tvTotalPrice.setText("0.00");

        // The four pay-channel radios behave as one group. Checking any one unchecks the other
        // three, and unchecking does nothing, so at most one stays checked through these
        // listeners.
        ckCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ckZfb.setChecked(false);
                    ckWx.setChecked(false);
                    rbGonghang.setChecked(false);
                }
            }
        });
        ckZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ckCode.setChecked(false);
                    ckWx.setChecked(false);
                    rbGonghang.setChecked(false);
                }
            }
        });
        ckWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ckCode.setChecked(false);
                    ckZfb.setChecked(false);
                    rbGonghang.setChecked(false);
                }
            }
        });
        rbGonghang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ckCode.setChecked(false);
                    ckZfb.setChecked(false);
                    ckWx.setChecked(false);
                }
            }
        });
        // Tapping a whole row checks its radio, which in turn fires the exclusion listener above.
        layCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckCode.setChecked(true);
            }
        });
        layZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckZfb.setChecked(true);
            }
        });
        layWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckWx.setChecked(true);
            }
        });
        layGongshang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbGonghang.setChecked(true);
            }
        });

        // Both the filled address card and the add button use request code Params.N101, so either
        // screen's result is handled by the same branch of onActivityResult.
        layYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExChangeOrderActivity.this, ManagerAddressActivity.class);
                startActivityForResult(intent, Params.N101);
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExChangeOrderActivity.this, AddAddressActivity.class);
                startActivityForResult(intent, Params.N101);
            }
        });
        // An empty seriesList means getSeries() has not returned yet, or returned nothing, so the
        // user is asked to wait rather than shown an empty sheet.
        mLineSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seriesList.size() == 0) {
                    Utils.showToast(ExChangeOrderActivity.this, "请稍后");
                    return;
                }
                selectSeries();
            }
        });
        laySelectWuLiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(addressId)) {
                    Utils.showToast(ExChangeOrderActivity.this, "请选择收货地址");
                    return;
                }
                selectWuLiu();
            }
        });
        mLineKuaidi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The carrier sheet needs a chosen mode. It also needs the carrier list that
                // showlogistics() fills after the mode is picked; until then the user is told to
                // wait.
                if (logisticsMode.isEmpty()) {
                    Utils.showToast(ExChangeOrderActivity.this, "请选择货运方式");
                    return;
                }
                if (mListbean.size() != 0) {
                    selectKuaidi();
                } else {
                    Utils.showToast(ExChangeOrderActivity.this, "请稍后");
                }
            }
        });
        mLinezhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks read the displayed texts rather than the fields. Both texts are
                // cleared together with logisticsMode and deliveryId in resetLogistics.
                if (TextUtils.isEmpty(tvWuliutype.getText())) {
                    Utils.showToast(ExChangeOrderActivity.this, "请选择货运方式");
                    return;
                }
                if (TextUtils.isEmpty(mTvKuaidi.getText())) {
                    Utils.showToast(ExChangeOrderActivity.this, "请选择快递公司");
                    return;
                }
                if (type == null) {
                    Utils.showToast(ExChangeOrderActivity.this, "请稍后");
                    return;
                }
                selectFukuan();
            }
        });
        mLineCouFre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the previously chosen coupon index so the picker can mark it. Passes the
                // pre-coupon freight as the price, or "0" before any freight is known. The reply
                // arrives under Params.N103.
                Intent intent = new Intent(ExChangeOrderActivity.this, ChoiceCouponActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("position", p2);
                intent.putExtra("price", TextUtils.isEmpty(freight) ? "0" : freight);
                startActivityForResult(intent, Params.N103);
            }
        });
        // Validation follows the order of the choice chain, so the toast always names the earliest
        // missing step. A pay channel is only demanded when needPay() is true.
        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(addressId)) {
                    Utils.showToast(ExChangeOrderActivity.this, "请选择收货地址");
                    return;
                }
                if (seriesId == 0) {
                    Utils.showToast(ExChangeOrderActivity.this, "请选择系列");
                    return;
                }
                if (TextUtils.isEmpty(logisticsMode)) {
                    Utils.showToast(ExChangeOrderActivity.this, "请选择货运方式");
                    return;
                }
                if (deliveryId == 0) {
                    Utils.showToast(ExChangeOrderActivity.this, "请选择快递公司");
                    return;
                }
                // An empty freight means getYunFei() has not yet succeeded for the current
                // choices, for example because its last reply failed and called resetFreight().
                if (TextUtils.isEmpty(mTvzhifu.getText().toString()) || TextUtils.isEmpty(freight)) {
                    Utils.showToast(ExChangeOrderActivity.this, "请选择运费付款方式");
                    return;
                }
                if (needPay() && !ckCode.isChecked() && !ckZfb.isChecked() && !ckWx.isChecked() && !rbGonghang.isChecked()) {
                    Utils.showToast(ExChangeOrderActivity.this, "请选择支付方式");
                    return;
                }
                // mLastClickTime only moves after validation passes. For example, taps at 0 ms and
                // 1500 ms submit once, and a further tap at 2100 ms submits again.
                long now = System.currentTimeMillis();
                if (now - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = now;
                submit();
            }
        });
    }

    private String notNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * True only for online freight with a positive amount. If a coupon brings online freight down
     * to 0, this is false, and submit() places the order without any pay channel.
     */
    private boolean needPay() {
        return payType == 1 && toPay.signum() > 0;
    }

    /**
     * Builds and immediately shows a full-width sheet without a title. The caller attaches the
     * item listener to the returned dialog afterwards.
     */
    private ActionSheetDialog sheet(String[] items) {
        ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.widthScale(1f)
                .layoutAnimation(null)
                .isTitleShow(false)
                .dividerHeight(0.5f)
                .cornerRadius(0)
                .itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333"))
                .itemPressColor(Color.parseColor("#cfcfcf"))
                .show();
        return dialog;
    }

    /**
     * 地址、系列或货运方式变了：物流、运费和运费券都要重新选
     */
    private void resetLogistics(boolean clearMode) {
        // clearMode also drops the mode, empties the carrier list and hides the carrier and
        // payment rows. The address, series and mode pickers pass true; the carrier picker passes
        // false so the mode and its carrier list survive.
        if (clearMode) {
            tvWuliutype.setText("");
            logisticsMode = "";
            mListbean.clear();
            mLineKuaidi.setVisibility(View.GONE);
            mLinezhifu.setVisibility(View.GONE);
        }
        mTvKuaidi.setText("");
        deliveryId = 0;
        resetFukuan();
    }

    /**
     * Forgets the carrier's payment capabilities and the chosen kind, then clears freight, because
     * freight depends on both.
     */
    private void resetFukuan() {
        type = null;
        mTvzhifu.setText("");
        pay = "";
        resetFreight();
    }

    /**
     * Also drops the freight coupon. A coupon chosen against the old freight must be picked again
     * once freight is recalculated.
     */
    private void resetFreight() {
        freight = "";
        toPay = BigDecimal.ZERO;
        tvYunfei.setText("");
        tvTotalPrice.setText("0.00");
        lay_paytype.setVisibility(View.GONE);
        mLineCouFre.setVisibility(View.GONE);
        freightId = 0;
        freoffer = "0";
        p2 = -1;
        mTvCouFre.setText("");
    }

    /**
     * If the server object is "1", the code row is shown and preselected; otherwise Alipay is
     * preselected. A reply code other than "100" also hides the code row and falls back to Alipay.
     */
    private void CheckIsCode() {
        mRequest = NoHttp.createStringRequest(HttpIp.IsCode, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String json) {
                isCode = "1".equals(m.getObject());
                if (isCode) {
                    layCode.setVisibility(View.VISIBLE);
                    ckCode.setChecked(true);
                } else {
                    layCode.setVisibility(View.GONE);
                    ckZfb.setChecked(true);
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                if (!code.equals("100")) {
                    layCode.setVisibility(View.GONE);
                    ckZfb.setChecked(true);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    /**
     * Picks the first address whose isDefault is "1", or the first address when none is marked.
     * With an empty or null list, the no-address layout with the add button stays visible.
     */
    private void getAddress() {
        mRequest = NoHttp.createStringRequest(HttpIp.AddressList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<AddressListM>(this, true, AddressListM.class) {
            @Override
            public void doWork(AddressListM m, String code, String json) {
                layNo.setVisibility(View.VISIBLE);
                layYes.setVisibility(View.GONE);
                List<AddressListM.MyAddressListBean> list = m.getMyAddressList();
                if (list == null || list.size() == 0) {
                    return;
                }
                AddressListM.MyAddressListBean chosen = list.get(0);
                for (AddressListM.MyAddressListBean bean : list) {
                    if ("1".equals(bean.getIsDefault())) {
                        chosen = bean;
                        break;
                    }
                }
                addressId = chosen.getDeliveryAddressId();
                tvName.setText(chosen.getLinkman());
                tvPhone.setText(chosen.getMobile());
                tvAddress.setText("地址：" + chosen.getProvinceName() + chosen.getCityName()
                        + chosen.getDistrictName() + chosen.getAddressDetails());
                layNo.setVisibility(View.GONE);
                layYes.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                if (!code.equals("100")) {
                    // Any failure while reading msg from the reply is swallowed, so that case
                    // simply shows no toast.
                    try {
                        Utils.showToast(ExChangeOrderActivity.this, jo.getString("msg"));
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

    /**
     * Replaces seriesList with the server's series and preselects the first one, but only if the
     * user has not picked one yet.
     */
    private void getSeries() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetLevelBySeries, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnLevel>(this, true, ReturnLevel.class) {
            @Override
            public void doWork(ReturnLevel m, String code, String json) {
                seriesList.clear();
                if (m.getObject() != null) {
                    seriesList.addAll(m.getObject());
                }
                if (seriesList.size() > 0 && seriesId == 0) {
                    seriesId = seriesList.get(0).getSeriesId();
                    mTvSeries.setText(seriesList.get(0).getSeriesTitle());
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ExChangeOrderActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    /**
     * Re-picking the current series changes nothing. A different series resets everything from the
     * shipping mode down, since freight is computed per series.
     */
    private void selectSeries() {
        final String[] items = new String[seriesList.size()];
        for (int i = 0; i < seriesList.size(); i++) {
            items[i] = seriesList.get(i).getSeriesTitle();
        }
        final ActionSheetDialog dialog = sheet(items);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (seriesList.get(position).getSeriesId() != seriesId) {
                    seriesId = seriesList.get(position).getSeriesId();
                    mTvSeries.setText(items[position]);
                    resetLogistics(true);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Any pick resets the chain, even re-picking the same mode. Index 0 sets mode "1" with an
     * express-company label, and index 1 sets mode "2" with a logistics-company label. Then the
     * carrier and payment rows are shown and the carrier list is fetched.
     */
    private void selectWuLiu() {
        final String[] items = {"快递", "物流"};
        final ActionSheetDialog dialog = sheet(items);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                resetLogistics(true);
                tvWuliutype.setText(items[position]);
                mTvCompany.setText(position == 0 ? "快递公司" : "物流公司");
                logisticsMode = position == 0 ? "1" : "2";
                mLineKuaidi.setVisibility(View.VISIBLE);
                mLinezhifu.setVisibility(View.VISIBLE);
                showlogistics();
                dialog.dismiss();
            }
        });
    }

    /**
     * When exactly one carrier comes back, it is selected automatically and its payment kinds are
     * requested. With several carriers, the user must pick one through selectKuaidi().
     */
    private void showlogistics() {
        mRequest = NoHttp.createStringRequest(HttpIp.getWuLiuList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("logisticsMode", logisticsMode);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWuliuList>(this, true, ReturnWuliuList.class) {
            @Override
            public void doWork(ReturnWuliuList m, String code, String json) {
                mListbean.clear();
                if (m.getObject() != null) {
                    mListbean.addAll(m.getObject());
                }
                if (mListbean.size() == 1) {
                    mTvKuaidi.setText(mListbean.get(0).getName());
                    deliveryId = mListbean.get(0).getId();
                    showFukuan();
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ExChangeOrderActivity.this, jo.getString("msg"));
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
     * resetLogistics(false) keeps the mode and carrier list but clears the previous carrier,
     * payment kind and freight before the new carrier is applied.
     */
    private void selectKuaidi() {
        final String[] items = new String[mListbean.size()];
        for (int i = 0; i < mListbean.size(); i++) {
            items[i] = mListbean.get(i).getName();
        }
        final ActionSheetDialog dialog = sheet(items);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                resetLogistics(false);
                mTvKuaidi.setText(items[position]);
                deliveryId = mListbean.get(position).getId();
                showFukuan();
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks which freight payment kinds this mode, carrier and address allow. If exactly one kind
     * is allowed, it is chosen and freight is fetched right away. If both are allowed, the user
     * chooses in selectFukuan(). If neither is allowed, nothing is chosen.
     */
    private void showFukuan() {
        mRequest = NoHttp.createStringRequest(HttpIp.getzhifuType, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("logisticsMode", logisticsMode);
        mRequest.add("deliveryId", deliveryId);
        mRequest.add("deliverAddressId", addressId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZhifu>(this, true, ReturnZhifu.class) {
            @Override
            public void doWork(ReturnZhifu m, String code, String json) {
                type = m.getObject();
                if (type == null) {
                    return;
                }
                if (type.getCanOnlinePayment() == 0 && type.getCanCashOnDelivery() != 0) {
                    mTvzhifu.setText("货到付款");
                    pay = "货到付款";
                    getYunFei();
                } else if (type.getCanOnlinePayment() != 0 && type.getCanCashOnDelivery() == 0) {
                    mTvzhifu.setText("线上支付");
                    pay = "线上支付";
                    getYunFei();
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ExChangeOrderActivity.this, jo.getString("msg"));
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
     * A non-zero flag means that kind is allowed. With both flags zero, the user is told this
     * carrier cannot deliver and no sheet opens.
     */
    private void selectFukuan() {
        String[] str;
        if (type.getCanOnlinePayment() != 0 && type.getCanCashOnDelivery() != 0) {
            str = new String[]{"线上支付", "货到付款"};
        } else if (type.getCanOnlinePayment() == 0 && type.getCanCashOnDelivery() != 0) {
            str = new String[]{"货到付款"};
        } else if (type.getCanOnlinePayment() != 0 && type.getCanCashOnDelivery() == 0) {
            str = new String[]{"线上支付"};
        } else {
            Utils.showToast(this, "该快递暂不支持配送");
            return;
        }
        final String[] items = str;
        final ActionSheetDialog dialog = sheet(items);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a kind clears any earlier freight and coupon first, so getYunFei()
                // starts from no coupon and records the pre-coupon freight.
                resetFreight();
                mTvzhifu.setText(items[position]);
                pay = items[position];
                getYunFei();
                dialog.dismiss();
            }
        });
    }

    /**
     * 运费：服务器按所选运费券算出的应付运费
     */
    private void getYunFei() {
        // The label decides payType: the cash-on-delivery label gives 2 and any other label gives
        // 1. The request then sends every earlier choice so the server can compute freight.
        payType = "货到付款".equals(pay) ? 2 : 1;
        mRequest = NoHttp.createStringRequest(HttpIp.PayYunFeo, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("busniessId", goodsId);
        mRequest.add("goodsCount", count);
        mRequest.add("seriesId", seriesId);
        mRequest.add("logisticsMode", logisticsMode);
        mRequest.add("deliverAddressId", addressId);
        mRequest.add("deliveryId", deliveryId);
        mRequest.add("payType", payType);
        // With a coupon id present, the amount the server returns is already reduced by that
        // coupon.
        if (freightId != 0) {
            mRequest.add("freightCouponId", freightId);
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<YunFeiM>(this, true, YunFeiM.class) {
            @Override
            public void doWork(YunFeiM m, String code, String json) {
                BigDecimal amount;
                try {
                    // A null or non-numeric object is treated as zero freight. An object of "
                    // 12.5" trims and parses to 12.5.
                    amount = new BigDecimal(m.getObject().trim());
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                // Example: without a coupon the server returns 10, so freight becomes "10". After
                // a 3-off coupon it returns 7, so tvYunfei still shows 10.00, toPay becomes 7, and
                // the total shows 7.00.
                if (freightId == 0) {
                    freight = amount.toPlainString();
                }
                // On delivery nothing is paid online, so toPay is zero and the coupon row is
                // hidden.
                if (payType == 2) {
                    tvYunfei.setText("货到付款");
                    toPay = BigDecimal.ZERO;
                    mLineCouFre.setVisibility(View.GONE);
                } else {
                    tvYunfei.setText(Utils.getFloat2(freight));
                    toPay = amount;
                    // The coupon row stays visible while a coupon is applied, even if the coupon
                    // brings the amount to zero, so the coupon can still be changed or removed.
                    mLineCouFre.setVisibility(amount.signum() > 0 || freightId != 0 ? View.VISIBLE : View.GONE);
                }
                tvTotalPrice.setText(Utils.getFloat2(toPay.toPlainString()));
                lay_paytype.setVisibility(needPay() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                // A failed freight request clears the chosen payment kind and the freight.
                // submit() then blocks until the user picks a kind again. type is kept so the
                // payment sheet still opens.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ExChangeOrderActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                    mTvzhifu.setText("");
                    pay = "";
                    resetFreight();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, true);
    }

    /**
     * 提交失败时统一提示服务器的 msg
     */
    abstract class SubmitListener<T> extends CustomHttpListener<T> {

        /**
         * Gives every submit listener the same activity and flag as the other requests and the
         * shared failure toast, so each branch of submit() only supplies doWork.
         */
        SubmitListener(Class<T> clazz) {
            super(ExChangeOrderActivity.this, true, clazz);
        }

        @Override
        public void onFinally(JSONObject jo, String code, boolean isCache) {
            super.onFinally(jo, code, isCache);
            if (!code.equals("100")) {
                try {
                    Utils.showToast(ExChangeOrderActivity.this, jo.getString("msg"));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Sends the common order fields, then branches. With no online amount, the order is placed
     * directly. Otherwise the checked radio picks the channel. The last branch is reached only
     * when rbGonghang is checked, because validation guaranteed one radio when needPay() is true.
     */
    private void submit() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetGoodsByCoupon, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("couponId", couponId);
        mRequest.add("goodsId", goodsId);
        mRequest.add("quantity", count);
        mRequest.add("seriesId", seriesId);
        mRequest.add("deliverAddressId", addressId);
        mRequest.add("logisticsMode", logisticsMode);
        mRequest.add("deliveryId", deliveryId);
        // paymentType carries 1 or 2 from payType, while the separate payType parameter added in
        // each branch carries the channel name.
        mRequest.add("paymentType", payType);
        mRequest.add("remark", etRemark.getText().toString());
        if (freightId != 0) {
            mRequest.add("freightCouponId", freightId);
        }
        if (!needPay()) {
            CallServer.getRequestInstance().add(this, 0, mRequest, new SubmitListener<ReturnM>(ReturnM.class) {
                @Override
                public void doWork(ReturnM m, String code, String json) {
                    Utils.showToast(ExChangeOrderActivity.this, m.getMsg());
                    toResult("1");
                }
            }, true, true);
        } else if (ckCode.isChecked()) {
            // The code channel hands the shown total, the QR url ("" when the object is null) and
            // the reply's remark as id to CodeActivity, then closes this screen.
            mRequest.add("payType", "SaoBei");
            CallServer.getRequestInstance().add(this, 0, mRequest, new SubmitListener<CodeZFM>(CodeZFM.class) {
                @Override
                public void doWork(CodeZFM m, String code, String json) {
                    Intent intent = new Intent(ExChangeOrderActivity.this, CodeActivity.class);
                    intent.putExtra("price", tvTotalPrice.getText().toString());
                    intent.putExtra("qr_url", m.getObject() == null ? "" : m.getObject().getQr_url());
                    intent.putExtra("id", m.getRemark());
                    startActivity(intent);
                    finish();
                }
            }, true, true);
        } else if (ckZfb.isChecked()) {
            mRequest.add("payType", "AliPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new SubmitListener<ReturnZFBPayM>(ReturnZFBPayM.class) {
                @Override
                public void doWork(ReturnZFBPayM m, String code, String json) {
                    // The reply's remark is stored in the static Params.BUSID. An object of "0"
                    // means nothing remains to pay, so the result screen opens as a success.
                    Params.BUSID = notNull(m.getRemark());
                    if ("0".equals(m.getObject())) {
                        toResult("1");
                    } else {
                        alipay(m.getObject());
                    }
                }
            }, true, true);
        } else if (ckWx.isChecked()) {
            mRequest.add("payType", "WxPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new SubmitListener<ReturnWXPayM>(ReturnWXPayM.class) {
                @Override
                public void doWork(ReturnWXPayM m, String code, String json) {
                    Params.BUSID = notNull(m.getRemark());
                    // A missing pay object is treated as already paid, so the result screen opens
                    // as a success.
                    if (m.getObject() == null) {
                        toResult("1");
                        return;
                    }
                    wxPayM = m;
                    WXPay();
                }
            }, true, true);
        } else {
            mRequest.add("payType", "UnionPayCard");
            CallServer.getRequestInstance().add(this, 0, mRequest, new SubmitListener<ReturnZFBPayM>(ReturnZFBPayM.class) {
                @Override
                public void doWork(ReturnZFBPayM m, String code, String json) {
                    Utils.showToast(ExChangeOrderActivity.this, m.getMsg());
                    Params.BUSID = notNull(m.getRemark());
                    // The UnionPay control reports back through onActivityResult with a pay_result
                    // extra, which the last branch there turns into a result screen.
                    UPPayAssistEx.startPay(ExChangeOrderActivity.this, null, null, m.getObject(), mMode);
                }
            }, true, true);
        }
    }

    /**
     * Used for orders that need no further payment. It always opens ResultActivity with the tihuo
     * type and closes this screen.
     */
    private void toResult(String isSuccess) {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("type", "tihuo");
        startActivity(intent);
        finish();
    }

    /**
     * PayTask.pay blocks, so it runs on a new thread. The result, or "" after an exception, is
     * posted to mHandler, which shows the outcome on the UI thread.
     */
    private void alipay(final String orderInfo) {
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = new PayTask(ExChangeOrderActivity.this).pay(orderInfo, true);
                } catch (Exception e) {
                    result = "";
                }
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
        payThread.start();
    }

    private void WXPay() {
        // Stores the app id from the reply in Constants.APP_ID, then registers it and fills the
        // request from the same reply. The package value is fixed to "Sign=WXPay".
        Constants.APP_ID = wxPayM.getObject().getAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(wxPayM.getObject().getAppId());
        PayReq req = new PayReq();
        req.appId = wxPayM.getObject().getAppId();
        req.partnerId = wxPayM.getObject().getPartnerId();
        req.prepayId = wxPayM.getObject().getPrepayId();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayM.getObject().getNonceStr();
        req.timeStamp = wxPayM.getObject().getTimeStamp();
        req.sign = wxPayM.getObject().getSign();
        try {
            api.sendReq(req);
        } catch (Exception e) {
            Utils.showToast(this, "微信支付启动失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without data are ignored, so backing out of a picker without a result changes
        // nothing.
        if (data == null) {
            return;
        }
        if (requestCode == Params.N101) {
            addressId = notNull(data.getStringExtra("addressId"));
            tvAddress.setText(data.getStringExtra("address"));
            tvPhone.setText(data.getStringExtra("phone"));
            tvName.setText(data.getStringExtra("name"));
            layNo.setVisibility(View.GONE);
            layYes.setVisibility(View.VISIBLE);
            // A new address invalidates the mode, carrier, payment kind and freight, so the whole
            // chain is reset.
            resetLogistics(true);
        } else if (requestCode == Params.N103) {
            // A coupon id of 0 means the coupon was removed, which clears the discount label. A
            // missing offer shows as "0".
            p2 = data.getIntExtra("position", -1);
            freightId = data.getIntExtra("id", 0);
            freoffer = data.getStringExtra("offer") == null ? "0" : data.getStringExtra("offer");
            if (freightId == 0) {
                mTvCouFre.setText("");
            } else {
                mTvCouFre.setText("-" + freoffer);
            }
            // Freight is fetched again so toPay reflects the new coupon. freight itself only
            // changes when freightId is 0.
            getYunFei();
        } else if (data.hasExtra("pay_result")) {
            // 银联支付控件返回 success / fail / cancel
            String str = data.getStringExtra("pay_result");
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("type", "tihuo");
            // "success" in any letter case is a success. "cancel" becomes a user-cancel reason,
            // and any other value becomes a payment failure.
            if ("success".equalsIgnoreCase(str)) {
                intent.putExtra("isSuccess", "1");
            } else {
                intent.putExtra("isSuccess", "0");
                intent.putExtra("reason", "cancel".equalsIgnoreCase(str) ? "用户取消" : "支付失败");
            }
            startActivity(intent);
            finish();
        }
    }
}
