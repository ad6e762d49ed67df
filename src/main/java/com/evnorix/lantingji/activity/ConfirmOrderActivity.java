/*
 * Runs the order confirmation screen. It totals the goods in Params.Temp_CarPro, loads the default
 * address and the member level, and lets the user pick a delivery mode, a courier, a freight
 * payment option, coupons and a payment channel before submitting. The choices form a chain of
 * server calls: selectWuLiu sets logisticsMode, showlogistics fills mListbean, picking a company
 * calls showFukuan, and picking a payment option calls getYunFei, which prices freight and redraws
 * the total. Submitting runs the laySubmit checks, then ConfirmOfOrder, which routes by the ptype
 * extra to submit, XSGSubmit or PaySubmit. The checked channel decides what follows: a QR screen,
 * the Alipay thread that reports through mHandler, WXPay, or the UnionPay plugin whose result
 * returns in onActivityResult. Fields such as logisticsMode, deliveryId, pay, offer and freoffer
 * are shared by all these callbacks, so a step that changes an earlier choice clears the later
 * ones.
 */
package com.evnorix.lantingji.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.OrderAdapter;
import com.evnorix.lantingji.bean.AddressListM;
import com.evnorix.lantingji.bean.CodeZFM;
import com.evnorix.lantingji.bean.MyJiBieM;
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
import com.evnorix.lantingji.view.MyListView;
import com.evnorix.lantingji.view.NumberAnimTextView;
import com.evnorix.lantingji.wxapi.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields hold the order being built. Several are reset together when an earlier choice
 * changes, so any new field that depends on delivery mode, company or address must also be reset
 * in selectWuLiu's item handler and in the N101 branch of onActivityResult.
 */
public class ConfirmOrderActivity extends BaseActivity {

    /**
     * The views below are filled in by ButterKnife.bind in onCreate and are null before that call,
     * so no code may touch them earlier.
     */
    @BindView(R.id.lv_product)
    MyListView lvProduct;
    @BindView(R.id.tv_wuliutype)
    TextView tvWuliutype;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.tv_totalPrice)
    NumberAnimTextView tvTotalPrice;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.lay_paytype)
    RadioGroup layPaytype;
    @BindView(R.id.lay_code)
    LinearLayout layCode;
    @BindView(R.id.lay_zfb)
    LinearLayout layZfb;
    @BindView(R.id.lay_wx)
    LinearLayout layWx;
    @BindView(R.id.ck_wx)
    RadioButton ckWx;
    @BindView(R.id.ck_zfb)
    RadioButton ckZfb;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.ck_code)
    RadioButton ckCode;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.lay_no)
    LinearLayout layNo;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.lay_selectWuLiu)
    LinearLayout laySelectWuLiu;
    @BindView(R.id.et_hyremark)
    EditText etHyremark;
    @BindView(R.id.rb_gonghang)
    RadioButton rbGonghang;
    @BindView(R.id.lay_gongshang)
    LinearLayout layGongshang;
    @BindView(R.id.lay_yunfei)
    LinearLayout layYunfei;
    @BindView(R.id.lay_submit)
    LinearLayout laySubmit;
    @BindView(R.id.lay_remark)
    LinearLayout layRemark;
    @BindView(R.id.layhide)
    LinearLayout layhide;
    @BindView(R.id.line_coupon)
    LinearLayout mLineCoupon;
    @BindView(R.id.line_cou_fre)
    LinearLayout mLineCouFre;
    @BindView(R.id.line_kuaidi)
    LinearLayout mLineKuaidi;
    @BindView(R.id.line_zhifu)
    LinearLayout mLinezhifu;
    @BindView(R.id.tv_coupon)
    NumberAnimTextView mTvCoupon;
    @BindView(R.id.tv_cou_fre)
    TextView mTvCouFre;
    @BindView(R.id.tv_kuaidi)
    TextView mTvKuaidi;
    @BindView(R.id.tv_zhifu)
    TextView mTvzhifu;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_mtag)
    TextView tvMtag;
    @BindView(R.id.tv_mtag2)
    TextView tvMtag2;
    /**
     * Member level from isVip's response. It stays null until that response is handled. laySubmit,
     * showPay, selectWuLiu, XSGSubmit and PaySubmit all call getVipNo on it inside try blocks, so
     * while it is missing those actions throw, the exception is swallowed, and nothing happens.
     */
    private MyJiBieM myJiBieM;
    /**
     * Freight payment option sent as paymentType. getYunFei sets it to 2 when pay holds the
     * cash-on-delivery label and to 1 in every other case, including an empty pay.
     */
    private int payType;
    /**
     * Shared by the laySelectWuLiu and mLineKuaidi tap handlers. A tap on either row therefore
     * blocks a tap on the other for one second as well.
     */
    private long mLastClickTime = 0;
    /**
     * Position last returned by the goods-coupon chooser, sent back in the "position" extra when
     * it is opened again; -1 until one has been returned.
     */
    private int p1 = -1;
    /**
     * Position returned by the freight-coupon chooser. It is reset to -1 whenever the delivery
     * mode or the address changes, because those changes drop the freight coupon.
     */
    private int p2 = -1;
    /**
     * Stored from the goods-coupon result. When it is 0, the freight-coupon row refuses to open.
     * -1 means no goods-coupon result has arrived.
     */
    private int canUseFreightCoupon=-1;
    /**
     * Stored from the freight-coupon result. When it is 0, the goods-coupon row refuses to open.
     * It returns to -1 when the freight coupon is cleared.
     */
    private int canUseOfferCoupon=-1;
    /**
     * Goods-coupon discount as a decimal string. The price arithmetic runs it through
     * Float.valueOf, so it must always hold a parseable number; "0" means no discount.
     */
    private String offer = "0";
    /**
     * Freight-coupon discount, kept in the same numeric string form as offer and reset to "0" when
     * the freight coupon is dropped.
     */
    private String freoffer = "0";
    /**
     * Whether the scan-code (SaoBei) channel is offered. It starts true, so code that runs before
     * CheckIsCode's response treats the scan option as available.
     */
    private Boolean isCode = true;
    /**
     * Cleared by isZhiChiWuLiu when the server rejects logistics for this order. laySubmit then
     * blocks mode "2" and shows wuliuerror, the message saved from that response.
     */
    private boolean isWuLiu = true;
    private String wuliuerror = "";
    /**
     * Fixed mode string passed both to UPPayAssistEx.startPay and to verify.
     */
    private final String mMode = "00";
    private String OrderType = "";
    /**
     * couponId and freightId use 0 for "none". Request builders add couponId or freightCouponId
     * only when the value is non-zero.
     */
    private int couponId;
    private int freightId;
    /**
     * Id of the chosen courier or logistics company; 0 until one is picked. It is reset to 0
     * whenever the mode, the address or a freight quote fails.
     */
    private int deliveryId;
    /**
     * Goods subtotal built once in init. Every later total is rebuilt from it rather than from the
     * displayed text, except the coupon results, which adjust the displayed total.
     */
    Float totlePrice = 0f;
    /**
     * Delivery address id. It is empty until getAddress picks one or the address screen returns
     * one, and it is sent with the freight, payment-option and order requests.
     */
    private String addressId = "";
    /**
     * Companies for the current delivery mode. showlogistics replaces the list before each
     * request, so an empty list tells mLineKuaidi the answer is still pending.
     */
    private List<ReturnWuliuList.LevelBean> mListbean;
    /**
     * Empty until a mode is chosen. selectWuLiu sets "1", "2" or "3" for the first, second and
     * third sheet items, and an address change sets "0".
     */
    private String logisticsMode = "";//物流
    /**
     * Payment options returned by showFukuan. mLinezhifu will not open the option sheet while it
     * is null.
     */
    private ReturnZhifu.BeanList type;//付款方式
    private String yunfei;
    /**
     * Label of the chosen freight payment option, or empty. getYunFei maps it to payType.
     */
    private String pay;
    /**
     * Contract text loaded by getCloudOrderContract and shown by ServiceContract. It is empty if
     * the dialog opens before that response arrives.
     */
    private String cloudtitle = "";
    /**
     * Raw status from getCloudStatus. The value "1" adds the third delivery option in selectWuLiu.
     */
    private String cloudStatus = "";
    /**
     * WeChat prepay data from the last submit response. WXPay reads every request field from it,
     * so it must be assigned before WXPay is called.
     */
    private ReturnWXPayM wxPayM;
    /**
     * The what value alipay's thread puts on its Message. handleMessage reacts to this value and
     * no other.
     */
    private static final int SDK_PAY_FLAG = 1;


    /**
     * Created as a field initializer while the activity is built on the main thread, so
     * handleMessage runs on that thread and may start activities. The Alipay worker thread
     * therefore never touches the UI directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            Intent intent = new Intent(ConfirmOrderActivity.this, ResultActivity.class);
            // The whole result string returned by PayTask.pay. The branches below test only its
            // prefix.
            String resultInfo = (String) msg.obj;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultInfo.startsWith("resultStatus={9000}")) {
                        System.out.print("");
                        // Mode "3" orders report the "yuncang" result type and all other modes
                        // report "zaixian". Both cases mark success.
                        if (logisticsMode.equals("3")) {
                            intent.putExtra("isSuccess", "1");
                            intent.putExtra("type", "yuncang");
                        } else {
                            intent.putExtra("isSuccess", "1");
                            intent.putExtra("type", "zaixian");
                        }
                    } else if (resultInfo.startsWith("resultStatus={6001}")) {
                        System.out.print("");
                        intent.putExtra("isSuccess", "0");
                        intent.putExtra("reason", "用户取消");

                    } else {
                        System.out.print("");
                        intent.putExtra("isSuccess", "0");
                        intent.putExtra("reason", "支付失败");

                    }
                    // Each SDK_PAY_FLAG message, whatever the outcome, opens ResultActivity and
                    // closes this screen.
                    startActivity(intent);
                    finish();

                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        changTitle("确认订单");
        CheckIsCode();
        init();
        getAddress();
        getCloudOrderContract();
    }
    /**
     * Asks whether the scan-code channel is available and shows or hides layCode to match. init
     * reads isCode right after this call, so until the response is handled the scan option counts
     * as available.
     */
    private void CheckIsCode() {
        mRequest = NoHttp.createStringRequest(HttpIp.IsCode, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String jo, String result) {

                try {
                    // An object of "1" keeps the scan option. Any other value hides it, and if it
                    // was already checked the selection moves to ckZfb so that some channel stays
                    // checked.
                    if (m.getObject().equals("1")) {
                        isCode = true;
                        layCode.setVisibility(View.VISIBLE);
                    } else {
                        isCode = false;
                        layCode.setVisibility(View.GONE);
                        if (ckCode.isChecked()) {
                            ckCode.setChecked(false);
                            ckZfb.setChecked(true);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String jo1, boolean isTrue) {

                super.onFinally(jo, jo1, isTrue);
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);

    }

    /**
     * Fetched fresh on each delivery-mode tap. The sheet depends on it, and selectWuLiu opens only
     * from this callback.
     */
    private void getCloudStatus() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetCloudStatus, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String jo, String result) {
                try {
                    cloudStatus = m.getObject();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String jo1, boolean isTrue) {

                super.onFinally(jo, jo1, isTrue);
                isfirst = true;
                try {
                    // The status is read from the raw JSON as well as in doWork, and the sheet
                    // opens from here. If the response has no usable JSON or no "object" key, the
                    // exception is swallowed and no sheet appears.
                    cloudStatus = jo.getString("object");
                    selectWuLiu();
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Kept between calls of selectWuLiu. If none of its rules matches on a later call, the array
     * from the previous call is shown again.
     */
    String[] stringItems;
    /**
     * Wires all tap handlers and the radio exclusions, chooses the product adapter, computes
     * totlePrice and issues the member-level request. It must run after ButterKnife.bind.
     */
    private void init() {

        // The four channel buttons are made exclusive by hand: checking one unchecks the other
        // three. When setChecked(false) fires a listener with isChecked false, the listener does
        // nothing, so the calls do not loop.
        ckCode.setOnCheckedChangeListener((new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    ckZfb.setChecked(false);
                    ckWx.setChecked(false);
                    rbGonghang.setChecked(false);
                }
            }
        }));
        ckWx.setOnCheckedChangeListener((new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // ckCode is unchecked only while the scan option is offered, because layCode
                    // is hidden otherwise.
                    if (isCode) {
                        ckCode.setChecked(false);
                    }
                    ckZfb.setChecked(false);
                    rbGonghang.setChecked(false);
                }
            }
        }));
        ckZfb.setOnCheckedChangeListener((new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    if (isCode) {
                        ckCode.setChecked(false);
                    }
                    ckWx.setChecked(false);
                    rbGonghang.setChecked(false);
                }
            }
        }));
        rbGonghang.setOnCheckedChangeListener((new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    if (isCode) {
                        ckCode.setChecked(false);
                    }
                    ckWx.setChecked(false);
                    ckZfb.setChecked(false);
                }
            }
        }));
        // Both the address row and btnAdd use request code N101. Whichever screen returns,
        // onActivityResult applies the address and resets the delivery choices that depend on it.
        layYes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmOrderActivity.this, ManagerAddressActivity.class);
                startActivityForResult(intent, Params.N101);
            }
        });

        laySelectWuLiu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps less than 1000 ms after the last accepted tap are ignored. This stops
                // repeated cloud-status requests and stacked sheets.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - mLastClickTime > 1000) {
                    mLastClickTime = currentTime;
                    getCloudStatus();
                }
            }
        });
        mLineKuaidi.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A delivery mode must be set first. An empty mListbean means showlogistics has
                // not answered yet, so the user is asked to wait instead of seeing an empty sheet.
                if (!logisticsMode.isEmpty()) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - mLastClickTime > 1000) {
                        mLastClickTime = currentTime;
                        if (mListbean.size() != 0) {
                            SelectKuaidi(mListbean);
                        } else {
                            Utils.showToast(ConfirmOrderActivity.this, "请稍后");
                        }
                    }
                } else {
                    Toast.makeText(ConfirmOrderActivity.this, "请选择货运方式", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mLinezhifu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in chain order: mode label, then company label, then the loaded
                // payment options. The sheet opens only when all three are present.
                if (TextUtils.isEmpty(tvWuliutype.getText())) {
                    Toast.makeText(ConfirmOrderActivity.this, "请选择货运方式", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mTvKuaidi.getText())) {
                    Toast.makeText(ConfirmOrderActivity.this, "请选择快递公司", Toast.LENGTH_SHORT).show();
                } else if (type == null) {
                    Utils.showToast(ConfirmOrderActivity.this, "请稍后");
                } else {
                    Selectfukuan(type);
                }
            }
        });
        // Tapping a whole row checks its radio button, and the exclusion listeners above then
        // clear the other buttons.
        layCode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ckCode.setChecked(true);
            }
        });
        layZfb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ckZfb.setChecked(true);
            }

        });
        layWx.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ckWx.setChecked(true);
            }
        });
        layGongshang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rbGonghang.setChecked(true);
            }
        });
        // When an OrderType extra is present, the payment group is shown and a default channel is
        // checked, scan code if it is offered and ckZfb otherwise.
        if (getIntent().getStringExtra("OrderType") != null) {
            OrderType = getIntent().getStringExtra("OrderType");
            layPaytype.setVisibility(View.VISIBLE);
            if (isCode) {
                ckCode.setChecked(true);
            } else {
                ckZfb.setChecked(true);
            }
        }
        // isVip reads Params.Temp_CarPro.get(0) without a guard, so this screen needs at least one
        // product in that list.
        isVip();
        // A "jifen" type switches the adapter mode, hides the normal tag and both coupon rows, and
        // shows tvMtag2. With no type extra at all, no adapter is set here.
        if (getIntent().getStringExtra("type") != null) {
            if (getIntent().getStringExtra("type").equals("jifen")) {
                lvProduct.setAdapter(new OrderAdapter(this, Params.Temp_CarPro, "jifen"));
                tvMtag.setVisibility(View.GONE);
                tvMtag2.setVisibility(View.VISIBLE);
                mLineCoupon.setVisibility(View.GONE);
                mLineCouFre.setVisibility(View.GONE);
            } else {
                lvProduct.setAdapter(new OrderAdapter(this, Params.Temp_CarPro, ""));
            }
        }
        // Subtotal is the sum of count times unit price over all items. For example, 2 × 39.5 plus
        // 1 × 20 gives 99.0. A count or price that does not parse throws here, outside any try.
        for (int i = 0; i < Params.Temp_CarPro.size(); i++) {
            totlePrice = totlePrice + Integer.valueOf(Params.Temp_CarPro.get(i).getGoodsCount()) * Float.valueOf(Params.Temp_CarPro.get(i).getMyPrice());
        }
        tvTotalPrice.setText(Utils.getFloat2("" + totlePrice));
        laySubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // The checks run in order and each failure toasts and returns. First, a
                    // prepare value of 1 allows only mode "3".
                    if (myJiBieM.getPrepare() == 1&&!logisticsMode.equals("3")) {
                        Utils.showToast(ConfirmOrderActivity.this, "您现在还是准代理！请到下单到云仓");
                        return;
                    }
                    // Outside the "xsg" flow, a vipNo containing "cl" or "dl" in any case blocks
                    // the order at this screen.
                    if (!"xsg".equals(getIntent().getStringExtra("ptype"))) {
                        if (myJiBieM.getVipNo().toLowerCase().contains("cl")) {
                            Utils.showToast(ConfirmOrderActivity.this, "您在本系列的级别不够！请到个人中心下单");
                            return;
                        }
                        if (myJiBieM.getVipNo().toLowerCase().contains("dl")) {
                            Utils.showToast(ConfirmOrderActivity.this, "您在本系列的级别不够！请到个人中心下单");
                            return;
                        }
                    }

                    // Mode "3" skips the remaining checks. Until the contract flag in preferences
                    // is "1", the contract dialog is shown instead of the confirmation.
                    if (logisticsMode.equals("3")) {
                        if (!"1".equals(sp.getString("cloudOrderContract", ""))) {
                            ServiceContract();
                        } else {
                            ConfirmOfOrder();
                        }
                        return;
                    }
                    // A "vip" level with no parent user must have a delivery mode label before
                    // submitting.
                    if (myJiBieM.getVipNo().toLowerCase().contains("vip") && Utils.isEmptyStr(myJiBieM.getParentUser())) {
                        if (TextUtils.isEmpty(tvWuliutype.getText().toString())) {
                            Utils.showToast(ConfirmOrderActivity.this, "请选择货运方式");
                            return;
                        }
                    }
                    // "pl" and "ltj" levels must also have chosen a freight payment option.
                    if (myJiBieM.getVipNo().toLowerCase().contains("pl")) {
                        if (TextUtils.isEmpty(mTvzhifu.getText().toString())) {
                            Utils.showToast(ConfirmOrderActivity.this, "请选择运费付款方式");
                            return;
                        }
                    }
                    if (myJiBieM.getVipNo().toLowerCase().contains("ltj")) {
                        if (TextUtils.isEmpty(mTvzhifu.getText().toString())) {
                            Utils.showToast(ConfirmOrderActivity.this, "请选择运费付款方式");
                            return;
                        }
                    }
                    // If any channel is checked, logisticsMode must not be empty. An address
                    // change sets it to "0", which passes this check.
                    if (rbGonghang.isChecked()||ckWx.isChecked()||ckZfb.isChecked()||ckCode.isChecked()) {
                        if(TextUtils.isEmpty(logisticsMode)){
                            Utils.showToast(ConfirmOrderActivity.this, "请选择货运方式");
                            return;
                        }
                    }
                    // Mode "2" is blocked after isZhiChiWuLiu has rejected logistics. The server's
                    // own message is shown.
                    if (logisticsMode.equals("2") && !isWuLiu) {
                        Utils.showToast(ConfirmOrderActivity.this, wuliuerror);
                        return;
                    }
                    ConfirmOfOrder();
                } catch (Exception e) {
                }

            }
        });
        //添加地址
        btnAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmOrderActivity.this, AddAddressActivity.class);
                startActivityForResult(intent, Params.N101);
            }
        });
        // Opens the goods-coupon chooser (result N102) unless the freight coupon held was marked
        // as exclusive. The subtotal, the goods ids and the level code go with the request.
        mLineCoupon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canUseOfferCoupon==0){
                    Utils.showToast(ConfirmOrderActivity.this,"运费券是互斥券");
                    return;
                }
                Intent intent = new Intent(ConfirmOrderActivity.this, ChoiceCouponActivity.class);
                intent.putExtra("type", "1");//传到下个页面的请求方式
                intent.putExtra("position", p1);
                intent.putExtra("id", getGoodsId());
                intent.putExtra("price", Utils.getFloat2("" + totlePrice));
                if (myJiBieM != null) {
                    intent.putExtra("vipcode", myJiBieM.getVipLevelCode());
                }
                startActivityForResult(intent, Params.N102);
            }
        });
        // Opens the freight-coupon chooser (result N103) unless the goods coupon held was marked
        // as exclusive.
        mLineCouFre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canUseFreightCoupon==0){
                    Utils.showToast(ConfirmOrderActivity.this,"商品券是互斥券");
                    return;
                }
                Intent intent = new Intent(ConfirmOrderActivity.this, ChoiceCouponActivity.class);
                intent.putExtra("type", "2");//传到下个页面的请求方式
                intent.putExtra("position", p2);
                // The price sent is the freight text, with "0" used when it is empty. Text that is
                // not numeric would throw from Float.valueOf.
                intent.putExtra("price", "" + Float.valueOf(TextUtils.isEmpty(tvYunfei.getText()) ? "0" : tvYunfei.getText().toString()));//运费
                if (myJiBieM != null) {
                    intent.putExtra("vipcode", myJiBieM.getVipLevelCode());
                }
                startActivityForResult(intent, Params.N103);
            }
        });
    }

    /**
     * Shows a summary dialog with the products, the address and the total copied from the main
     * views, and submits only when OK is tapped.
     */
    private void ConfirmOfOrder() {
        View view = LayoutInflater.from(this).inflate(R.layout.lay_querenorder_item, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);
        MyListView lvProduct = (MyListView) view.findViewById(R.id.lv_product);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        TextView tv_totalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        LinearLayout lay_yunfei = (LinearLayout) view.findViewById(R.id.lay_yunfei);
        // Uses the same adapter rule as init, so the dialog lists the products the same way as the
        // screen.
        if (getIntent().getStringExtra("type") != null) {
            if (getIntent().getStringExtra("type").equals("jifen")) {
                lvProduct.setAdapter(new OrderAdapter(this, Params.Temp_CarPro, "jifen"));
            } else {
                lvProduct.setAdapter(new OrderAdapter(this, Params.Temp_CarPro, ""));
            }
        }
        tv_name.setText(tvName.getText().toString());
        tv_phone.setText(tvPhone.getText().toString());
        tv_address.setText(tvAddress.getText().toString());
        // Mode "3" has no freight, so the dialog hides its freight row.
        if (logisticsMode.equals("3")) {
            lay_yunfei.setVisibility(View.GONE);
        } else {
            lay_yunfei.setVisibility(View.VISIBLE);
        }
        // The total is copied from tvTotalPrice as currently shown, including any coupon and
        // freight adjustments.
        tv_totalPrice.setText(("合计：￥" + tvTotalPrice.getText().toString()));
        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // The ptype extra picks the submit path: "xsg" goes to XSGSubmit, "pay" to
                    // PaySubmit, and anything else or none to submit.
                    if (getIntent().getStringExtra("ptype") != null && getIntent().getStringExtra("ptype").equals("xsg")) {
                        XSGSubmit();
                    } else if (getIntent().getStringExtra("ptype") != null && getIntent().getStringExtra("ptype").equals("pay")) {
                        PaySubmit();
                    } else {
                        submit();
                    }
                } catch (Exception e) {
                }
                // The dialog is dismissed even if the chosen submit method throws, because the
                // exception is swallowed above.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shows the cloud order contract text. Agreeing records consent, but the confirmation dialog
     * does not follow here, so the user taps submit again to order.
     */
    private void ServiceContract() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_serice_contract, null);
        TextView mCloud_serice_contract = (TextView) view.findViewById(R.id.cloud_serice_contract);
        mCloud_serice_contract.setText(cloudtitle);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // Any exception from sending the consent request is swallowed, and the dialog
                    // still closes.
                    AgreeOrderContract();
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Sends consent to the server. On a handled response it stores "cloudOrderContract" = "1" in
     * preferences, and laySubmit reads that key to skip ServiceContract on later mode "3" orders,
     * across launches as well.
     */
    private void AgreeOrderContract() {
        mRequest = NoHttp.createStringRequest(HttpIp.AgreeCloudContract, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZhifu>(this, true, ReturnZhifu.class) {
            @Override
            public void doWork(ReturnZhifu m, String jo, String result) {
                try {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("cloudOrderContract", "1");
                    editor.commit();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String jo1, boolean isTrue) {

                super.onFinally(jo, jo1, isTrue);
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);

    }


    /**
     * Loads the text shown by ServiceContract into cloudtitle. It runs once from onCreate.
     */
    private void getCloudOrderContract() {
        mRequest = NoHttp.createStringRequest(HttpIp.CloudContract, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String jo, String result) {

                try {
                    cloudtitle = m.getObject();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String jo1, boolean isTrue) {

                super.onFinally(jo, jo1, isTrue);
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);

    }

    /**
     * Asks which freight payment options the chosen mode, company and address allow. The result
     * goes into type, and mLinezhifu builds its sheet from it.
     */
    private void showFukuan() {
        mRequest = NoHttp.createStringRequest(HttpIp.getzhifuType, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("logisticsMode", logisticsMode);
        mRequest.add("deliveryId", deliveryId);
        mRequest.add("deliverAddressId", addressId);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZhifu>(this, true, ReturnZhifu.class) {
            @Override
            public void doWork(ReturnZhifu m, String jo, String result) {
                try {
                    type = m.getObject();
                    // When exactly one option is allowed, it is picked automatically and freight
                    // is priced at once. When both are allowed, the field stays blank for the user
                    // to choose.
                    if (type.getCanOnlinePayment() == 0 && type.getCanCashOnDelivery() != 0) {
                        mTvzhifu.setText("货到付款");
                        pay = "货到付款";
                        getYunFei();
                    } else if (type.getCanOnlinePayment() != 0 && type.getCanCashOnDelivery() == 0) {
                        mTvzhifu.setText("线上支付");
                        pay = "线上支付";
                        getYunFei();
                    }
                } catch (Exception e) {
                    System.out.print("");
                }

            }

            @Override
            public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                super.onFinally(jo, jo1, isTrue);
                isfirst = true;
                // A status other than "100" shows the server's msg. The exception is swallowed if
                // jo has no msg.
                if (!jo1.equals("100")) {
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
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
     * Offers the allowed options. If both flags are 0, none of the branches runs and the sheet
     * opens with no items.
     */
    private void Selectfukuan(ReturnZhifu.BeanList beanList) {
        String stringItems[] = {};
        if (beanList.getCanOnlinePayment() != 0 && beanList.getCanCashOnDelivery() != 0) {
            stringItems = new String[]{"线上支付", "货到付款"};
        } else if (beanList.getCanOnlinePayment() == 0 && beanList.getCanCashOnDelivery() != 0) {
            stringItems = new String[]{"货到付款"};
        } else if (beanList.getCanOnlinePayment() != 0 && beanList.getCanCashOnDelivery() == 0) {
            stringItems = new String[]{"线上支付"};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.widthScale(1f);
        dialog.layoutAnimation(null);
        dialog.isTitleShow(false)//
                .dividerHeight(0.5f)//
                .cornerRadius(0)//
                .itemTextColor(Color.parseColor("#333333"))//
                .cancelText(Color.parseColor("#333333"))//
                .itemPressColor(Color.parseColor("#cfcfcf"))//
                .show();
        // The anonymous listener needs a final copy, because stringItems is reassigned above.
        final String[] finalStringItems = stringItems;
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                                       @Override
                                       public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                           // The chosen label becomes pay, and getYunFei maps it
                                           // to payType before it requests the freight price.
                                           mTvzhifu.setText(finalStringItems[position]);
                                           pay = finalStringItems[position];
                                           getYunFei();
                                           dialog.dismiss();
                                       }
                                   }
        );
    }

    /**
     * Fetches the companies for the current logisticsMode into a brand-new mListbean. A company
     * chosen under the previous mode cannot stay in the list.
     */
    private void showlogistics() {//获取运输方式列表
        isfirst=true;
        mListbean = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(HttpIp.getWuLiuList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("logisticsMode", logisticsMode);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWuliuList>(this, true, ReturnWuliuList.class) {
            @Override
            public void doWork(ReturnWuliuList m, String jo, String result) {

                try {
                        mListbean.addAll(m.getObject());
                    // If the list has exactly one company, it is selected as SelectKuaidi would
                    // select it, then the payment options are requested.
                    if (mListbean.size() == 1) {
                        mTvKuaidi.setText(mListbean.get(0).getName());
                        deliveryId = mListbean.get(0).getId();
                        mTvzhifu.setText("");
                        tvYunfei.setText("");
                        pay = "";
                        showFukuan();
                    }
                } catch (Exception e) {
                    System.out.print("");
                }

            }

            @Override
            public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                super.onFinally(jo, jo1, isTrue);
                isfirst=false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        },true,isfirst);
    }

    /**
     * Shows the loaded companies. Choosing one sets deliveryId and clears the payment option and
     * freight, because both depend on the company.
     */
    private void SelectKuaidi(final List<ReturnWuliuList.LevelBean> beanList) {
        String stringItems[] = {};
        stringItems = new String[beanList.size()];
        List<String> sopList = new ArrayList<>();
        sopList.clear();
        for (int i = 0; i < beanList.size(); i++) {
            sopList.add(beanList.get(i).getName());
        }
        // The array already has the list's size, so toArray fills it in place, in the same order
        // as beanList, and a sheet position maps straight to beanList.get(position).
        sopList.toArray(stringItems);
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.widthScale(1f);
        dialog.layoutAnimation(null);
        dialog.isTitleShow(false)//
                .dividerHeight(0.5f)//
                .cornerRadius(0)//
                .itemTextColor(Color.parseColor("#333333"))//
                .cancelText(Color.parseColor("#333333"))//
                .itemPressColor(Color.parseColor("#cfcfcf"))//
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                                       @Override
                                       public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                           // Clearing pay and the labels before showFukuan makes
                                           // sure a stale option cannot be submitted while the new
                                           // options load.
                                           mTvKuaidi.setText(beanList.get(position).getName());
                                           deliveryId = beanList.get(position).getId();
                                           mTvzhifu.setText("");
                                           tvYunfei.setText("");
                                           pay = "";
                                           showFukuan();
                                           dialog.dismiss();
                                       }
                                   }
        );
    }

    /**
     * Loads the address list and shows the default address, or the first one if none is marked.
     * With an empty list, layNo stays visible and addressId stays empty.
     */
    private void getAddress() {
        mRequest = NoHttp.createStringRequest(HttpIp.AddressList, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.AddressList);
        // This NoHttp cache mode serves the cached list when the network request fails, so a
        // previously seen address can still appear offline.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<AddressListM>(this, true, AddressListM.class) {
            @Override
            public void doWork(AddressListM m, String jo, String result) {
                System.out.print(result);
                try {
                    // Starts from the "no address" layout and switches to the filled one only when
                    // a usable entry is found.
                    layNo.setVisibility(View.VISIBLE);
                    layYes.setVisibility(View.GONE);
                    for (int i = 0; i < m.getMyAddressList().size(); i++) {
                        // Entries with isDefault "1" are applied in list order. If several are
                        // marked, the last one wins.
                        if (m.getMyAddressList().get(i).getIsDefault().equals("1")) {
                            layNo.setVisibility(View.GONE);
                            layYes.setVisibility(View.VISIBLE);
                            tvName.setText(m.getMyAddressList().get(i).getLinkman());
                            tvPhone.setText(m.getMyAddressList().get(i).getMobile());
                            tvAddress.setText("地址："
                                    + m.getMyAddressList().get(i).getProvinceName() + m.getMyAddressList().get(i).getCityName() + m.getMyAddressList().get(i).getDistrictName()
                                    + m.getMyAddressList().get(i).getAddressDetails());
                            addressId = m.getMyAddressList().get(i).getDeliveryAddressId();
                        }
                    }
                    // The first entry is used only if no default entry set addressId. This relies
                    // on addressId still being empty when the response arrives.
                    if (m.getMyAddressList().size() > 0 && addressId.equals("")) {
                        tvName.setText(m.getMyAddressList().get(0).getLinkman());
                        tvPhone.setText(m.getMyAddressList().get(0).getMobile());
                        tvAddress.setText("地址："
                                + m.getMyAddressList().get(0).getProvinceName() + m.getMyAddressList().get(0).getCityName() + m.getMyAddressList().get(0).getDistrictName()
                                + m.getMyAddressList().get(0).getAddressDetails());
                        layNo.setVisibility(View.GONE);
                        layYes.setVisibility(View.VISIBLE);
                        addressId = m.getMyAddressList().get(0).getDeliveryAddressId();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String jo1, boolean isTrue) {

                super.onFinally(jo, jo1, isTrue);
                isfirst = false;
                if (!jo1.equals("100")) {
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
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
     * Loads the member level for the first product's series, with a cache fallback when the
     * network fails. showPay runs once the level is stored.
     */
    private void isVip() {
        mRequest = NoHttp.createStringRequest(HttpIp.MyLevel, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyLevel);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("seriesId", Params.Temp_CarPro.get(0).getSeriesId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyJiBieM>(this, true, MyJiBieM.class) {
            @Override
            public void doWork(MyJiBieM m, String jo, String result) {
                myJiBieM = m;
                showPay();

            }

            @Override
            public void onFinally(JSONObject jo, String jo1, boolean isTrue) {

                super.onFinally(jo, jo1, isTrue);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * Decides whether the channel group and layhide are visible and pre-checks a default channel.
     * The rules apply in order, and a later rule overrides an earlier one.
     */
    private void showPay() {
        try {
            // "ltj" and "pl" levels, and "vip" levels with no parent user, see the channel group
            // with scan code or ckZfb pre-checked. All other levels have the group hidden.
            if (myJiBieM.getVipNo().toLowerCase().contains("ltj") || myJiBieM.getVipNo().toLowerCase().contains("pl")) {
                layPaytype.setVisibility(View.VISIBLE);
                layhide.setVisibility(View.VISIBLE);
                if (isCode) {
                    ckCode.setChecked(true);
                } else {
                    ckZfb.setChecked(true);
                }
            } else if (myJiBieM.getVipNo().toLowerCase().contains("vip") && TextUtils.isEmpty(myJiBieM.getParentUser())) {
                layPaytype.setVisibility(View.VISIBLE);
                layhide.setVisibility(View.VISIBLE);
                if (isCode) {
                    ckCode.setChecked(true);
                } else {
                    ckZfb.setChecked(true);
                }
            } else {
                layPaytype.setVisibility(View.GONE);
                layhide.setVisibility(View.GONE);
            }
            try {
                // The "xsg" flow shows the group and pre-checks a channel, whatever the level.
                if (getIntent().getStringExtra("ptype") != null && getIntent().getStringExtra("ptype").equals("xsg")) {
                    layPaytype.setVisibility(View.VISIBLE);
                    layhide.setVisibility(View.VISIBLE);
                    if (isCode) {
                        ckCode.setChecked(true);
                    } else {
                        ckZfb.setChecked(true);
                    }
                }
            } catch (Exception e) {
            }

            // "jifen" orders hide the channel group. With no type extra this line throws, the
            // outer catch swallows the exception, and the visibility set above stays.
            if (getIntent().getStringExtra("type").equals("jifen")) {
                layPaytype.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    //线上下单
    private void submit() {
        // Places a cart order. The request carries the cart ids, address, delivery details,
        // remark, series and coupons, and the checked channel decides the payType parameter and
        // how the response is used.
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.SubmitOrder, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.SubmitOrder);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        // getPId sends cart ids, or goods ids for items without one, joined with commas.
        mRequest.add("shoppingCartIds", getPId());
        mRequest.add("deliverAddressId", addressId);
        mRequest.add("deliveryMethod", etHyremark.getText().toString());
        mRequest.add("remark", etRemark.getText().toString());
        mRequest.add("logisticsMode", logisticsMode);//物流方式
        mRequest.add("seriesId", Params.Temp_CarPro.get(0).getSeriesId());
        mRequest.add("deliveryId", deliveryId);
        // paymentType is the integer freight option, 1 or 2. The string payType added below is the
        // channel name, a separate parameter.
        mRequest.add("paymentType", payType);
        if (freightId != 0) {
            mRequest.add("freightCouponId", freightId);
        }
        if (couponId != 0) {
            mRequest.add("couponId", couponId);
        }
        // shoppingType is "2" for "jifen" and "1" for any other type. It is left out when there is
        // no type extra.
        if (getIntent().getStringExtra("type") != null) {
            if (getIntent().getStringExtra("type").equals("jifen")) {
                mRequest.add("shoppingType", "2");
            } else {
                mRequest.add("shoppingType", "1");
            }
        }
        // The channel branches are tested in a fixed order: scan code, Alipay, WeChat, UnionPay.
        // If none is checked, the final else sends the order without a payType.
        if (ckCode.isChecked()) {//扫呗
            mRequest.add("payType", "SaoBei");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CodeZFM>(this, true, CodeZFM.class) {
                @Override
                public void doWork(CodeZFM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Intent intent = new Intent(ConfirmOrderActivity.this, CodeActivity.class);
                        intent.putExtra("price", tvTotalPrice.getText().toString());
                        // The scan-code response gives the QR URL and an id. CodeActivity takes
                        // over with the displayed total, and this screen closes.
                        intent.putExtra("qr_url", m.getObject().getQr_url());
                        intent.putExtra("id", m.getRemark());
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        } else if (ckZfb.isChecked()) {//支付宝
            mRequest.add("payType", "AliPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {
                @Override
                public void doWork(ReturnZFBPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        // The business id is stored in Params.BUSID before the payment starts,
                        // then the returned order string goes to alipay.
                        Params.BUSID = m.getRemark();
                        alipay(m.getObject());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        } else if (ckWx.isChecked()) {//微信
            mRequest.add("payType", "WxPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {
                @Override
                public void doWork(ReturnWXPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        // A returned object equal to "0" goes straight to the success page without
                        // starting WeChat. Any other object is treated as prepay data and handed
                        // to WXPay.
                        if ("0".equals(m.getObject())) {
                            Intent intent = new Intent(ConfirmOrderActivity.this, ResultActivity.class);
                            intent.putExtra("isSuccess", "1");
                            intent.putExtra("type", "zaixian");
                            startActivity(intent);
                            finish();
                        } else {
                            Utils.showToast(ConfirmOrderActivity.this, "提交成功");
                            wxPayM = m;
                            WXPay();
                            Params.BUSID = m.getRemark();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        } else if (rbGonghang.isChecked()) {//银联
            // The response object is passed to YinLianPay as the UnionPay transaction number. The
            // plugin's answer comes back in onActivityResult.
            mRequest.add("payType", "UnionPayCard");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {
                @Override
                public void doWork(ReturnZFBPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, m.getMsg());
                        Params.BUSID = m.getRemark();
                    } catch (Exception e) {
                    }
                    try {
                        YinLianPay(m.getObject());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        } else {
            // Used when no channel is checked, for example when the channel group is hidden. After
            // the server's message, the screen goes to a success page with the "zaixian" type.
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {
                @Override
                public void doWork(ReturnWXPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        ReturnM returnM = new Gson().fromJson(result, ReturnM.class);
                        Utils.showToast(ConfirmOrderActivity.this, returnM.getMsg());
                        Params.BUSID = m.getRemark();
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent(ConfirmOrderActivity.this, ResultActivity.class);
                    System.out.print("");
                    intent.putExtra("isSuccess", "1");
                    intent.putExtra("type", "zaixian");
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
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
    }

    /**
     * Sends a YYG order with a single item count taken from the first product. The Alipay branch
     * shows a toast when the response is handled, and the WeChat branch also launches WXPay.
     */
    private void YYGsubmit() {
        mRequest = NoHttp.createStringRequest(HttpIp.YYGSubmit, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.YYGSubmit);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("deliverAddressId", addressId);
        mRequest.add("yygGoodsId", getPId());
        mRequest.add("count", Params.Temp_CarPro.get(0).getGoodsCount());
        mRequest.add("remark", etRemark.getText().toString());
        mRequest.add("logisticsMode", logisticsMode);
        // Any state other than ckZfb checked, including no channel at all, takes the WeChat
        // branch.
        if (ckZfb.isChecked()) {//支付宝
            mRequest.add("payType", "AliPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {
                @Override
                public void doWork(ReturnZFBPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, "提交成功");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        } else {//微信
            mRequest.add("payType", "WxPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {
                @Override
                public void doWork(ReturnWXPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, "提交成功");
                        wxPayM = m;
                        WXPay();
                        Params.BUSID = m.getRemark();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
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
    }

    //限时购下单
    private void XSGSubmit() {
        System.out.println("\ndeliverAddressId=" + addressId + "\nrushPurchaseGoodsId=" + getRId() + "\ncount=" + Params.Temp_CarPro.get(0).getGoodsCount() + "\n" +
                "remark=" + etRemark.getText().toString() + "\n" +
                "seriesId=" + Params.Temp_CarPro.get(0).getSeriesId() + "\ndeliveryId=" + deliveryId + "\npaymentType=" + payType + "\nlogisticsMode=" + logisticsMode + "\n");
        // Places an "xsg" order keyed by getRId. The parameters are added first, and the mode and
        // level checks below may return before anything is sent.
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.XSGSubmit, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.XSGSubmit);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("deliverAddressId", addressId);
        mRequest.add("rushPurchaseGoodsId", getRId());
        mRequest.add("count", Params.Temp_CarPro.get(0).getGoodsCount());
        mRequest.add("remark", etRemark.getText().toString());
        mRequest.add("seriesId", Params.Temp_CarPro.get(0).getSeriesId());
        mRequest.add("deliveryId", deliveryId);
        mRequest.add("paymentType", payType);
        if (freightId != 0) {
            mRequest.add("freightCouponId", freightId);
        }
        if (couponId != 0) {
            mRequest.add("couponId", couponId);
        }
        // Returning here leaves the prepared request unsent. Nothing else is cleared, so the user
        // can fix the choice and confirm again.
        if (TextUtils.isEmpty(logisticsMode)) {
            Utils.showToast(ConfirmOrderActivity.this, "请选择货运方式");
            return;
        }
        // Levels whose vipNo contains "vip" in any case are refused for this flow.
        if (myJiBieM.getVipNo().toLowerCase().contains("vip")) {
            Utils.showToast(ConfirmOrderActivity.this, "当前级别不能参与预售活动");
            return;
        }
        mRequest.add("logisticsMode", logisticsMode);//物流方式

        // Unlike submit, there is no fallback branch: with no channel checked, nothing is sent.
        if (ckCode.isChecked()) {//扫呗
            mRequest.add("payType", "SaoBei");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CodeZFM>(this, true, CodeZFM.class) {
                @Override
                public void doWork(CodeZFM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Intent intent = new Intent(ConfirmOrderActivity.this, CodeActivity.class);
                        intent.putExtra("price", tvTotalPrice.getText().toString());
                        intent.putExtra("qr_url", m.getObject().getQr_url());
                        intent.putExtra("id", m.getRemark());
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        } else if (ckZfb.isChecked()) {//支付宝
            mRequest.add("payType", "AliPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {
                @Override
                public void doWork(ReturnZFBPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Params.BUSID = m.getRemark();
                        alipay(m.getObject());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        } else if (ckWx.isChecked()) {//微信
            mRequest.add("payType", "WxPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {
                @Override
                public void doWork(ReturnWXPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, "提交成功");
                        wxPayM = m;
                        WXPay();
                        Params.BUSID = m.getRemark();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }else if (rbGonghang.isChecked()) {//银联
            mRequest.add("payType", "UnionPayCard");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {
                @Override
                public void doWork(ReturnZFBPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, m.getMsg());
                        Params.BUSID = m.getRemark();
                    } catch (Exception e) {
                    }
                    try {
                        YinLianPay(m.getObject());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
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
    }

    /**
     * Places a direct "pay" order. getRId gives the business id and the first item gives the
     * count, and the same mode and level checks as XSGSubmit run before sending.
     */
    private void PaySubmit() {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.PaySubmit, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.PaySubmit);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("deliverAddressId", addressId);
        mRequest.add("deliveryMethod", etHyremark.getText().toString());
        mRequest.add("busniessId", getRId());
        mRequest.add("goodsCount", Params.Temp_CarPro.get(0).getGoodsCount());
        mRequest.add("remark", etRemark.getText().toString());
        mRequest.add("seriesId", Params.Temp_CarPro.get(0).getSeriesId());
        mRequest.add("deliveryId", deliveryId);
        mRequest.add("paymentType", payType);
        if (freightId != 0) {
            mRequest.add("freightCouponId", freightId);
        }
        if (couponId != 0) {
            mRequest.add("couponId", couponId);
        }
        if (getIntent().getStringExtra("type") != null) {
            if (getIntent().getStringExtra("type").equals("jifen")) {
                mRequest.add("shoppingType", "2");
            } else {
                mRequest.add("shoppingType", "1");
            }
        }
        if (TextUtils.isEmpty(logisticsMode)) {
            Utils.showToast(ConfirmOrderActivity.this, "请选择货运方式");
            return;
        }
        // "vip" levels are refused here as well, after the parameters have been added.
        if (myJiBieM.getVipNo().toLowerCase().contains("vip")) {
            Utils.showToast(ConfirmOrderActivity.this, "当前级别不能参与预售活动");
            return;
        }
        mRequest.add("logisticsMode", logisticsMode);//物流方式
        // As in XSGSubmit, nothing is sent when no channel is checked.
        if (ckCode.isChecked()) {//扫呗
            mRequest.add("payType", "SaoBei");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CodeZFM>(this, true, CodeZFM.class) {
                @Override
                public void doWork(CodeZFM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Intent intent = new Intent(ConfirmOrderActivity.this, CodeActivity.class);
                        intent.putExtra("price", tvTotalPrice.getText().toString());
                        intent.putExtra("qr_url", m.getObject().getQr_url());
                        intent.putExtra("id", m.getRemark());
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        } else if (ckZfb.isChecked()) {//支付宝
            mRequest.add("payType", "AliPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {
                @Override
                public void doWork(ReturnZFBPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Params.BUSID = m.getRemark();
                        alipay(m.getObject());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        } else if (ckWx.isChecked()) {//微信
            mRequest.add("payType", "WxPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {
                @Override
                public void doWork(ReturnWXPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, "提交成功");
                        wxPayM = m;
                        WXPay();
                        Params.BUSID = m.getRemark();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }else if (rbGonghang.isChecked()) {//银联
            mRequest.add("payType", "UnionPayCard");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {
                @Override
                public void doWork(ReturnZFBPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, m.getMsg());
                        Params.BUSID = m.getRemark();
                    } catch (Exception e) {
                    }
                    try {
                        YinLianPay(m.getObject());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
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
    }

    //团购下单
    private void TGSubmit() {
        // Sends a group-buy order keyed by getPId with the first item's count. Any state other
        // than ckZfb checked takes the WeChat branch, which launches WXPay.
        mRequest = NoHttp.createStringRequest(HttpIp.TGSubmit, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.TGSubmit);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("deliverAddressId", addressId);
        mRequest.add("grouponGoodsId", getPId());
        mRequest.add("count", Params.Temp_CarPro.get(0).getGoodsCount());
        mRequest.add("remark", etRemark.getText().toString());
        mRequest.add("logisticsMode", logisticsMode);
        if (ckZfb.isChecked()) {//支付宝
            mRequest.add("payType", "AliPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {
                @Override
                public void doWork(ReturnZFBPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, "提交成功");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        } else {//微信
            mRequest.add("payType", "WxPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {
                @Override
                public void doWork(ReturnWXPayM m, String jo, String result) {
                    System.out.print(result);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, "提交成功");
                        wxPayM = m;
                        WXPay();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                    super.onFinally(jo, jo1, isTrue);
                    isfirst = false;
                    if (!jo1.equals("100")) {
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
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
    }

    /**
     * Joins one id per product with commas, preferring the cart id and using the goods id when the
     * cart id is empty. For example, cart ids "11" and "" with goods id "7" on the second item
     * give "11,7".
     */
    private String getPId() {
        String id = "";
        for (int i = 0; i < Params.Temp_CarPro.size(); i++) {
            if (TextUtils.isEmpty(Params.Temp_CarPro.get(i).getShoppingCartId())) {
                id += Params.Temp_CarPro.get(i).getGoodsId() + ",";
            } else {
                id += Params.Temp_CarPro.get(i).getShoppingCartId() + ",";
            }
        }
        // Drops the trailing comma. An empty product list would leave "" here, and substring(0,
        // -1) would throw.
        id = id.substring(0, id.length() - 1);
        return id;
    }

    /**
     * Same join as getPId but prefers the rush-purchase id. The same empty-list rule applies.
     */
    private String getRId() {
        String id = "";
        for (int i = 0; i < Params.Temp_CarPro.size(); i++) {
            if (TextUtils.isEmpty(Params.Temp_CarPro.get(i).getRushPurchaseGoodsId())) {
                id += Params.Temp_CarPro.get(i).getGoodsId() + ",";
            } else {
                id += Params.Temp_CarPro.get(i).getRushPurchaseGoodsId() + ",";
            }
        }
        id = id.substring(0, id.length() - 1);
        return id;
    }

    /**
     * Joins goods ids only, for the goods-coupon chooser.
     */
    private String getGoodsId() {
        String id = "";
        for (int i = 0; i < Params.Temp_CarPro.size(); i++) {
            id += Params.Temp_CarPro.get(i).getGoodsId() + ",";
        }
        id = id.substring(0, id.length() - 1);
        return id;
    }

    /**
     * Returns the first item's count as a string, or "0" if reading it throws, for example when
     * the list is empty.
     */
    private String getRCount() {
        try {
            return Params.Temp_CarPro.get(0).getGoodsCount();
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == Params.N101) {
                // A new address makes the delivery mode, company, payment option, freight and
                // freight coupon invalid, so all of them are cleared and deliveryId returns to 0.
                addressId = data.getStringExtra("addressId");
                tvAddress.setText(data.getStringExtra("address"));
                tvPhone.setText(data.getStringExtra("phone"));
                tvName.setText(data.getStringExtra("name"));
                layNo.setVisibility(View.GONE);
                layYes.setVisibility(View.VISIBLE);
                tvWuliutype.setText("");
                // The mode becomes "0", not empty, so the courier row's "choose a mode" check
                // passes while the mode label is blank.
                logisticsMode = "0";
                mLineKuaidi.setVisibility(View.GONE);
                mLinezhifu.setVisibility(View.GONE);
                mTvKuaidi.setText("");
                mTvzhifu.setText("");
                tvYunfei.setText("");
                mLineCouFre.setVisibility(View.GONE);
                canUseOfferCoupon=-1;
                freightId = 0;
                freoffer = "0";
                p2 = -1;
                mTvCouFre.setText("");
                // freoffer was reset just above, so this shows subtotal minus goods coupon. For
                // example, 99 − 10 − 0 gives 89.
                tvTotalPrice.setText(Utils.getFloat2("" + (totlePrice - Float.valueOf(offer) - Float.valueOf(freoffer))));
                deliveryId = 0;
                pay = "";
            } else if (requestCode == Params.N102) {
                // A goods coupon marked exclusive with freight coupons is refused while a freight
                // coupon is held, and nothing is stored.
                if (data.getIntExtra("canUseFreightCoupon",-1)==0&&freightId!=0){
                    Utils.showToast(this,"商品券为互斥券");
                    return;
                }
                couponId = data.getIntExtra("id", 0);
                canUseFreightCoupon= data.getIntExtra("canUseFreightCoupon",-1);
                p1 = data.getIntExtra("position", -1);
                // The displayed total gets back the old discount and loses the new one. For
                // example, 120 shown with old offer "0" and new "10" gives 120 + (0 − 10) = 110;
                // changing to "5" then gives 110 + (10 − 5) = 115.
                tvTotalPrice.setNumberString(Utils.getFloat2("" + (Float.valueOf(tvTotalPrice.getText().toString()) + (Float.valueOf(offer) - Float.valueOf(data.getStringExtra("offer"))))));
                offer = data.getStringExtra("offer");
                if (couponId == 0) {
                    mTvCoupon.setText("");
                } else {
                    mTvCoupon.setText("-" + offer);
                }
            } else if (requestCode == Params.N103) {
                // A freight coupon marked exclusive with goods coupons is refused while a goods
                // coupon is held.
                if (data.getIntExtra("canUseOfferCoupon",-1)==0&&couponId!=0){
                    Utils.showToast(this,"运费券为互斥券");
                    return;
                }
                p2 = data.getIntExtra("position", -1);
                freightId = data.getIntExtra("id", 0);
                canUseOfferCoupon= data.getIntExtra("canUseOfferCoupon",-1);
                // The same swap as for the goods coupon, applied with freoffer. The displayed
                // total must still be numeric text for Float.valueOf.
                tvTotalPrice.setNumberString(Utils.getFloat2("" + (Float.valueOf(tvTotalPrice.getText().toString()) + (Float.valueOf(freoffer) - Float.valueOf(data.getStringExtra("offer"))))));
                freoffer = data.getStringExtra("offer");
                if (freightId == 0) {
                    mTvCouFre.setText("");
                } else {
                    mTvCouFre.setText("-" + freoffer);
                }
                // Prices freight again now that freightCouponId has changed.
                getYunFei();
            } else {
                // Any other request code is read as the UnionPay plugin's answer in the
                // "pay_result" extra.
                Intent mIntent = new Intent(this, ResultActivity.class);
                // 处理银联手机支付控件返回的支付结果
                String str = data.getExtras().getString("pay_result");

                if (str.equalsIgnoreCase("success")) {
                    // 支付成功后，extra中如果存在result_data，取出校验
                    if (data.hasExtra("result_data")) {
                        String result = data.getExtras().getString("result_data");
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            String sign = resultJson.getString("sign");
                            String dataOrg = resultJson.getString("data");
                            boolean ret = verify(dataOrg, sign, mMode);
                            if (ret) {
                                if (logisticsMode.equals("3")) {
                                    mIntent.putExtra("isSuccess", "1");
                                    mIntent.putExtra("type", "yuncang");
                                } else {
                                    mIntent.putExtra("isSuccess", "1");
                                    mIntent.putExtra("type", "zaixian");
                                }
                            } else {
                                mIntent.putExtra("isSuccess", "0");
                                mIntent.putExtra("type", "zaixian");
                            }
                        } catch (JSONException e) {
                        }
                    }
                    if (logisticsMode.equals("3")) {
                        mIntent.putExtra("isSuccess", "1");
                        mIntent.putExtra("type", "yuncang");
                    } else {
                        mIntent.putExtra("isSuccess", "1");
                        mIntent.putExtra("type", "zaixian");
                    }
                } else if (str.equalsIgnoreCase("fail")) {
                    // "fail" and "cancel" produce the same failure extras. Any other pay_result
                    // value still opens ResultActivity, but with no extras.
                    mIntent.putExtra("isSuccess", "0");
                    mIntent.putExtra("type", "zaixian");
                } else if (str.equalsIgnoreCase("cancel")) {
                    mIntent.putExtra("isSuccess", "0");
                    mIntent.putExtra("type", "zaixian");
                }
                startActivity(mIntent);
                finish();
            }
        }
    }

    // 签名校验未实现，始终视为通过
    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }

    /**
     * Runs the Alipay payment for the order string from the server. The outcome reaches
     * handleMessage through mHandler, and any exception while setting up shows a toast instead.
     */
    private void alipay(final String orderInfo) {
        try {
            PayTask alipay = new PayTask(this);
            final String t = alipay.getVersion();

            // 在子线程中调用支付宝支付，结果通过 mHandler 返回
            Runnable payRunnable = new Runnable() {


                @Override
                public void run() {

                    PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                    // The result string passed through msg.obj is what handleMessage checks by its
                    // resultStatus prefix.
                    String result = alipay.pay(orderInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    finish();
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(this, "Failure calling remote service");
        }
    }

    /**
     * Launches WeChat Pay with the prepay fields from wxPayM. Constants.APP_ID is set to the
     * server's app id before registering, so other code reading that field sees the same id.
     */
    private void WXPay() {
        Constants.APP_ID = wxPayM.getObject().getAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(wxPayM.getObject().getAppId());
        PayReq req = new PayReq();
        req.appId = wxPayM.getObject().getAppId();
        req.partnerId = wxPayM.getObject().getPartnerId();
        req.prepayId = wxPayM.getObject().getPrepayId();
        // "Sign=WXPay" is the fixed package value WeChat Pay expects for app payments, and the
        // signature comes from the server.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayM.getObject().getNonceStr();
        req.timeStamp = wxPayM.getObject().getTimeStamp();
        req.sign = wxPayM.getObject().getSign();
        try {
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(this, "e" + e.getMessage());
        }
    }

    /**
     * Prices freight for the current mode, address, company, payment option and freight coupon,
     * then rebuilds the displayed total. It runs after a payment option is picked and after a
     * freight-coupon change.
     */
    private void getYunFei() {//获取运费
        isfirst=true;


        // The cash-on-delivery label maps to 2, and any other label, or an empty pay, maps to 1.
        if (!pay.isEmpty()) {
            if (pay.equals("货到付款")) {
                payType = 2;
            } else {
                payType = 1;
            }
        } else {
            payType = 1;
        }
        // Items with a cart id are priced by cart ids. Otherwise the direct-purchase endpoint is
        // used with the business id, count and series.
        if (!TextUtils.isEmpty(Params.Temp_CarPro.get(0).getShoppingCartId())) {//购物车
            mRequest = NoHttp.createStringRequest(HttpIp.YunFei, HttpIp.POST);
            mRequest.setCacheKey(HttpIp.YunFei);
            mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            mRequest.setHeader("token", sp.getString("token", ""));
            mRequest.add("shoppingCartIds", getPId());

        } else {
            mRequest = NoHttp.createStringRequest(HttpIp.PayYunFeo, HttpIp.POST);
            mRequest.setCacheKey(HttpIp.PayYunFeo);
            mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            mRequest.setHeader("token", sp.getString("token", ""));
            mRequest.add("busniessId", getRId());
            mRequest.add("goodsCount", getRCount());
            mRequest.add("seriesId", Params.Temp_CarPro.get(0).getSeriesId());
        }
            // shoppingType is "2" for "jifen", "4" for "xsg" and "1" for any other type. It is
            // left out when the type extra is null.
            if (getIntent().getStringExtra("type") != null) {
                if (getIntent().getStringExtra("type").equals("jifen")) {
                    mRequest.add("shoppingType", "2");
                } else if (getIntent().getStringExtra("type").equals("xsg")) {
                    mRequest.add("shoppingType", "4");
                } else {
                    mRequest.add("shoppingType", "1");
                }
            }
        mRequest.add("logisticsMode", logisticsMode);//物流方式
        mRequest.add("deliverAddressId", addressId);//地址ID
        mRequest.add("deliveryId", deliveryId);//快递
        mRequest.add("payType", payType);//支付方式
        if (freightId!=0){
            mRequest.add("freightCouponId", freightId);//运费券
        }

        System.out.println("busniessId" + getRId() + ",goodsCount" + getRCount() + ",shoppingType1,deliverAddressId" + addressId + ",deliveryId" + deliveryId + ",payType" + payType);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<YunFeiM>(this, true, YunFeiM.class) {
            @Override
            public void doWork(YunFeiM m, String jo, String result) {
                try {
                    // The freight-coupon row shows when freight is non-zero, or when a freight
                    // coupon is already held even though freight is zero.
                    if (!m.getObject().equals("0")) {
                        mLineCouFre.setVisibility(View.VISIBLE);
                    } else {
                        if (freightId==0) {
                            mLineCouFre.setVisibility(View.GONE);
                        }else{
                            mLineCouFre.setVisibility(View.VISIBLE);
                        }
                    }
                    // While a freight coupon is held, the freight text is left as it was.
                    if (freightId==0) {
                        tvYunfei.setText(m.getObject());
                    }
                    // Total is subtotal plus freight minus goods coupon. For example, 99 + 12 − 10
                    // gives 101.
                    tvTotalPrice.setNumberString(Utils.getFloat2("" + (totlePrice+Float.valueOf(m.getObject())-Float.valueOf(offer))));

                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                super.onFinally(jo, jo1, isTrue);
                isfirst=false;
                // Cash on delivery shows no freight amount, so the freight text is blanked after
                // every response.
                if (payType==2){
                    tvYunfei.setText("");
                }
                // A rejected quote clears the company and payment option, returns deliveryId to 0
                // and shows subtotal minus both coupons, so the user must pick again.
                if (!jo1.equals("100")) {
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        mTvKuaidi.setText("");
                        mTvzhifu.setText("");
                        tvTotalPrice.setText(Utils.getFloat2("" + (totlePrice -Float.valueOf(offer)-Float.valueOf(freoffer))));
                        deliveryId = 0;
                        pay = "";
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        },true,isfirst);

    }

    /**
     * Builds a bank payment request from the five strings the server supplies and sends it. This
     * screen closes right after sending.
     */
    private void YianHangKaPay(String interfaceName, String interfaceVersion, String tranData, String merSignMsg, String merCert) {
        ICBCAPI api = new ICBCPAPIFactory().createICBCAPI(this);
        // Two shared Constants endpoint fields are overwritten before the request is sent.
        Constants.PAY_LIST_IP = "https://b2c.icbc.com.cn";
        Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn";
        com.icbc.paysdk.model.PayReq request = new com.icbc.paysdk.model.PayReq();
        request.setInterfaceName(interfaceName);
        request.setInterfaceVersion(interfaceVersion);
        request.setTranData(tranData);
        request.setMerSignMsg(merSignMsg);
        request.setMerCert(merCert);

        api.sendReq(ConfirmOrderActivity.this,request);
        finish();
    }

    /**
     * Builds the delivery-mode sheet from the member level, the product's cloud-depot flag,
     * cloudStatus and the extras. Choosing an item sets logisticsMode and resets everything that
     * depends on it.
     */
    private void selectWuLiu() {
        if (cloudStatus == "") {
            Utils.showToast(ConfirmOrderActivity.this, "网络繁忙，请稍后");
            getCloudStatus();
            return;
        }
        // The rules run in sequence, and a later match replaces stringItems. With pl or ltj, the
        // third option appears only when the first product's cloud-depot flag is "1" and
        // cloudStatus is "1".
        if (myJiBieM.getVipNo().toLowerCase().contains("vip") && Utils.isEmptyStr(myJiBieM.getParentUser())) {
            stringItems = new String[]{"快递"};
        } if (myJiBieM.getVipNo().toLowerCase().contains("pl")) {
            if ("1".equals(Params.Temp_CarPro.get(0).getCloudDepot())) {
                if (cloudStatus.equals("1")) {
                    stringItems = new String[]{"快递", "物流", "云仓库"};
                } else {
                    stringItems = new String[]{"快递", "物流"};
                }
            } else {
                stringItems = new String[]{"快递", "物流"};
            }
        }
        if (myJiBieM.getVipNo().toLowerCase().contains("ltj")) {
            if ("1".equals(Params.Temp_CarPro.get(0).getCloudDepot())) {
                if (cloudStatus.equals("1")) {
                    stringItems = new String[]{"快递", "物流", "云仓库"};
                } else {
                    stringItems = new String[]{"快递", "物流"};
                }
            } else {
                stringItems = new String[]{"快递", "物流"};
            }
        }
        if (getIntent().getStringExtra("ptype") != null && getIntent().getStringExtra("ptype").equals("xsg")) {
            stringItems = new String[]{"快递", "物流"};
        }
        // With no ptype extra, the level rules are overridden: three options when cloudStatus is
        // "1", two otherwise.
        if (getIntent().getStringExtra("ptype") == null) {
            if (cloudStatus.equals("1")) {
                stringItems = new String[]{"快递", "物流", "云仓库"};
            } else {
                stringItems = new String[]{"快递", "物流"};
            }
        }
        // "jifen" orders never get the third option, whatever the earlier rules chose.
        if (getIntent().getStringExtra("type") != null) {
            if (getIntent().getStringExtra("type").equals("jifen")) {
                stringItems = new String[]{"快递", "物流"};
            }
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(ConfirmOrderActivity.this, stringItems, null);
        dialog.widthScale(1f);
        dialog.layoutAnimation(null);
        dialog.isTitleShow(false)//
                .dividerHeight(0.5f)//
                .cornerRadius(0)//
                .itemTextColor(Color.parseColor("#333333"))//
                .cancelText(Color.parseColor("#333333"))//
                .itemPressColor(Color.parseColor("#cfcfcf"))//
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                                       @Override
                                       public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                           // Positions map to modes: 0 gives "1" and 1 gives "2",
                                           // and both reload the companies. Position 2 gives "3"
                                           // and hides the company, payment, freight and remark
                                           // rows.
                                           if (position == 0) {
                                               tvWuliutype.setText("快递");
                                               mTvCompany.setText("快递公司");
                                               logisticsMode = "1";
                                               mLineKuaidi.setVisibility(View.VISIBLE);
                                               mLinezhifu.setVisibility(View.VISIBLE);
                                               layYunfei.setVisibility(View.VISIBLE);
                                               layRemark.setVisibility(View.VISIBLE);
                                               mTvKuaidi.setText("");
                                               mTvzhifu.setText("");
                                               tvYunfei.setText("");
                                               deliveryId = 0;
                                               pay = "";
                                               showlogistics();
                                           } else if (position == 1) {
                                               tvWuliutype.setText("物流");
                                               mTvCompany.setText("物流公司");
                                               logisticsMode = "2";
                                               mLineKuaidi.setVisibility(View.VISIBLE);
                                               mLinezhifu.setVisibility(View.VISIBLE);
                                               layYunfei.setVisibility(View.VISIBLE);
                                               layRemark.setVisibility(View.VISIBLE);
                                               mTvKuaidi.setText("");
                                               mTvzhifu.setText("");
                                               tvYunfei.setText("");
                                               deliveryId = 0;
                                               pay = "";
                                               showlogistics();
                                           } else if (position == 2) {
                                               tvWuliutype.setText("云仓库");
                                               logisticsMode = "3";
                                               mLineKuaidi.setVisibility(View.GONE);
                                               mLinezhifu.setVisibility(View.GONE);
                                               layYunfei.setVisibility(View.GONE);
                                               layRemark.setVisibility(View.GONE);
                                               tvYunfei.setText("");
                                           }
                                           // Any pick drops the freight coupon and its discount,
                                           // because freight depends on the mode. The total then
                                           // shows subtotal minus goods coupon.
                                           mLineCouFre.setVisibility(View.GONE);
                                           canUseOfferCoupon=-1;
                                           freightId = 0;
                                           freoffer = "0";
                                           p2 = -1;
                                           mTvCouFre.setText("");
                                           tvTotalPrice.setText(Utils.getFloat2("" + (totlePrice - Float.valueOf(offer) - Float.valueOf(freoffer))));
                                           dialog.dismiss();
                                       }
                                   }
        );
    }

    /**
     * Asks whether logistics is supported for this order, with the endpoint and parameters chosen
     * by ptype. The answer sets isWuLiu and the freight, which laySubmit checks for mode "2".
     */
    private void isZhiChiWuLiu() {
        isfirst = true;
        if (getIntent().getStringExtra("ptype") != null && getIntent().getStringExtra("ptype").equals("xsg")) {
            mRequest = NoHttp.createStringRequest(HttpIp.YuShouIsZhiChiWuLiu, HttpIp.POST);
            mRequest.setCacheKey(HttpIp.YuShouIsZhiChiWuLiu);
            mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            mRequest.setHeader("token", sp.getString("token", ""));
            mRequest.add("goodsId", getPId());
            mRequest.add("rushPurchaseGoodsId", getRId());
            mRequest.add("count", getRCount());
            mRequest.add("deliverAddressId", addressId);
        } else if (getIntent().getStringExtra("ptype") != null && getIntent().getStringExtra("ptype").equals("pay")) {
            mRequest = NoHttp.createStringRequest(HttpIp.LiJiPayIsZhiChiWuLiu, HttpIp.POST);
            mRequest.setCacheKey(HttpIp.LiJiPayIsZhiChiWuLiu);
            mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            mRequest.setHeader("token", sp.getString("token", ""));
            mRequest.add("businessId", getPId());
            if (getIntent().getStringExtra("type") != null) {
                if (getIntent().getStringExtra("type").equals("jifen")) {
                    mRequest.add("shoppingType", "2");
                } else {
                    mRequest.add("shoppingType", "1");
                }
            }
            mRequest.add("goodsCount", getRCount());
            mRequest.add("deliverAddressId", addressId);
        } else {
            mRequest = NoHttp.createStringRequest(HttpIp.IsZhiChiWuLiu, HttpIp.POST);
            mRequest.setHeader("token", sp.getString("token", ""));
            mRequest.add("shoppingCartIds", getPId());
            mRequest.add("deliverAddressId", addressId);
            if (getIntent().getStringExtra("type") != null) {
                if (getIntent().getStringExtra("type").equals("jifen")) {
                    mRequest.add("shoppingType", "2");
                } else {
                    mRequest.add("shoppingType", "1");
                }
            }
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<YunFeiM>(this, true, YunFeiM.class) {
            @Override
            public void doWork(YunFeiM m, String jo, String result) {
                System.out.print(result);
                try {
                    // On a handled answer, freight is shown and the total becomes subtotal plus
                    // freight. Coupons are not subtracted here.
                    tvYunfei.setText(m.getObject());
                    tvTotalPrice.setText(Utils.getFloat2("" + (totlePrice+Float.valueOf(m.getObject()))));
                    isWuLiu = true;
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String jo1, boolean isTrue) {
                super.onFinally(jo, jo1, isTrue);
                isfirst = false;
                // On a status other than "100", the message is kept for laySubmit, and the mode is
                // cleared so the user must choose one again.
                if (!jo1.equals("100")) {
                    isWuLiu = false;
                    try {
                        wuliuerror = jo.getString("msg");
                        Utils.showToast(ConfirmOrderActivity.this, jo.getString("msg"));
                        tvWuliutype.setText("");
                        logisticsMode = "";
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
     * Starts the UnionPay plugin with the transaction number and mMode. Its result is delivered to
     * onActivityResult under a request code other than N101, N102 or N103.
     */
    private void YinLianPay(String tn) {
        UPPayAssistEx.startPay(this, null, null, tn, mMode);

    }
}
