/*
 * Drives a pick-up order screen for the goods in Params.Temp_CloudList. The user picks a delivery
 * address, a shipping mode (express or freight), a carrier, a freight payment option, an optional
 * freight coupon and a payment channel, and the order is then posted to HttpIp.CloudPickUp. Each
 * selection triggers the next request, and each step clears the steps after it: choosing a mode
 * loads carriers in showlogistics, choosing a carrier loads the allowed payment options in
 * showFukuan, and choosing an option or a coupon reprices through getYunFei. The callbacks share
 * state through fields such as logisticsMode, deliveryId, pay, payType, addressId and the coupon
 * fields. On submit, an SMS-code dialog may come first when isSMS is set. The checked radio then
 * decides whether the reply opens a QR screen, Alipay, WeChat Pay, UnionPay or ResultActivity;
 * Alipay results come back through mHandler and UnionPay results through onActivityResult.
 */
package com.evnorix.lantingji.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.CloudOrderAdapter;
import com.evnorix.lantingji.bean.AddressListM;
import com.evnorix.lantingji.bean.CloudGoods;
import com.evnorix.lantingji.bean.CodeZFM;
import com.evnorix.lantingji.bean.MyJiBieM;
import com.evnorix.lantingji.bean.Return2M;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.ReturnSMS;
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
import com.evnorix.lantingji.wxapi.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request reuses the inherited mRequest and the token from sp, and passes the inherited
 * isfirst flag as the last argument to CallServer.add. Several callbacks set that flag to true or
 * false, so its value at any moment depends on which response arrived last.
 */
public class CloudOrderActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_no)
    LinearLayout layNo;
    @BindView(R.id.lay_select_wuLiu)
    LinearLayout laySelectWuLiu;
    @BindView(R.id.lv_product)
    MyListView lvProduct;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.btn_add)
    Button btnAdd;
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
    @BindView(R.id.lay_submit)
    LinearLayout laySubmit;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.lay_paytype)
    LinearLayout lay_paytype;
    @BindView(R.id.tvWuliutype)
    TextView tvWuliutype;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.lin_fukuan)
    LinearLayout mLinezhifu;
    @BindView(R.id.lin_kuaidi)
    LinearLayout mLineKuaidi;
    @BindView(R.id.rb_gonghang)
    RadioButton rbGonghang;
    @BindView(R.id.lay_gongshang)
    LinearLayout layGongshang;
    @BindView(R.id.layhide)
    LinearLayout layhide;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.tv_zhifu)
    TextView mTvzhifu;
    @BindView(R.id.tv_kuaidi)
    TextView mTvKuaidi;
    @BindView(R.id.tv_coufre)
    TextView mTvCouFre;
    @BindView(R.id.lin_coufre)
    LinearLayout mLineCouFre;

    /**
     * Carriers for the current logisticsMode. showlogistics replaces it with a fresh empty list
     * before its request and fills it when the reply arrives, so an empty list means the load is
     * still pending or returned nothing. It stays null until a mode is first chosen.
     */
    private List<ReturnWuliuList.LevelBean> mListbean;
    /**
     * Code field of the SMS dialog; it is null until IdentifyingCode has run once. The pay
     * callbacks clear it when the server answers with code 104.
     */
    private VerificationCodeEditText codeEditText;

    private MyJiBieM myJiBieM;          //个人等级
    private int p2 = -1;                //保存优惠券索引
    private int freightId;              //优惠券id
    private String freoffer = "0";      //运费券金额
    /**
     * Debounce timestamp shared by the carrier row (1 s window) and the submit button (2 s
     * window), so a tap on one also blocks the other for a moment. Example: submit at t=0 ms, then
     * a carrier tap at t=600 ms, returns early.
     */
    private long mLastClickTime = 0;

    /**
     * Set from the server by isidentifying. When true, a submit tap requests an SMS code first,
     * and the order is only posted once the code has been typed in.
     */
    private boolean isSMS = false;
    /**
     * Code typed into the SMS dialog. It stays empty when no SMS step runs and is still sent as
     * smsCode.
     */
    private String smsCode = "";
    /**
     * True when CheckIsCode reports "1". Only then do the other payment radios uncheck ckCode when
     * they are chosen.
     */
    private Boolean isCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_order);
        ButterKnife.bind(this);
        changTitle("立即提货");
        // init binds the product adapter and all listeners before any request below is queued, so
        // every response finds its views and listeners in place.
        init();
        // These four requests are queued one after another without waiting for each other's
        // results, so their replies may arrive in any order.
        CheckIsCode();
        getAddress();
        getVipCode();

        isidentifying();
    }

    /**
     * Asks the server whether scan-to-pay applies. On "1" it pre-checks ckCode, otherwise ckZfb,
     * so a channel is checked by default. layCode is hidden in both cases, so the row cannot be
     * tapped to select scan-to-pay.
     */
    private void CheckIsCode() {
        mRequest = NoHttp.createStringRequest(HttpIp.IsCode, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String json, String msg) {
                try {
                    // If the parsed object is null, equals throws and the empty catch leaves
                    // isCode false with no radio pre-checked.
                    if (returnM.getObject().equals("1")) {
                        isCode = true;
                        layCode.setVisibility(View.GONE);
                        ckCode.setChecked(true);
                    } else {
                        isCode = false;
                        layCode.setVisibility(View.GONE);
                        ckZfb.setChecked(true);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                super.onFinally(jo, code, isSuccess);
                // Whatever the outcome, requests queued after this reply pass isfirst as true
                // until another callback resets it.
                isfirst = true;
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

    private void init() {
        tv_submit.setText("提  货");

        layhide.setVisibility(View.VISIBLE);

        // The adapter reads the static Params.Temp_CloudList. The screen expects that list to be
        // filled before it starts: getVipCode, getYunFei and submit all read get(0) and throw on
        // an empty list.
        lvProduct.setAdapter(new CloudOrderAdapter(CloudOrderActivity.this, Params.Temp_CloudList));
        //扫呗
        ckCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Checking scan-to-pay always clears the other three channels.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ckZfb.setChecked(false);
                    ckWx.setChecked(false);
                    rbGonghang.setChecked(false);
                }
            }
        });
        // Each channel listener unchecks the other radios when its own radio turns on, so only one
        // channel stays selected even though the radios sit in separate rows. ckCode is only
        // touched when isCode is true.
        ckWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (isCode) {
                        ckCode.setChecked(false);
                    }
                    ckZfb.setChecked(false);
                    rbGonghang.setChecked(false);
                }
            }
        });
        //支付宝支付
        ckZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (isCode) {
                        ckCode.setChecked(false);
                    }
                    ckWx.setChecked(false);
                    rbGonghang.setChecked(false);
                }
            }
        });
        //工行支付
        rbGonghang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (isCode) {
                        ckCode.setChecked(false);
                    }
                    ckWx.setChecked(false);
                    ckZfb.setChecked(false);
                }
            }
        });

        // Tapping the shown address opens the address manager. Its result returns under
        // Params.N101, the same code the add-address screen uses.
        layYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CloudOrderActivity.this, ManagerAddressActivity.class);
                startActivityForResult(intent, Params.N101);
            }
        });
        //选择物流
        laySelectWuLiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode sheet resets carrier, payment option, freight and coupon whatever was
                // chosen before.
                selectWuLiu();
            }
        });
        //选择快递公司
        mLineKuaidi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // logisticsMode is empty until a mode is picked. This check also keeps mListbean,
                // which is null before the first showlogistics, from being read.
                if (logisticsMode.isEmpty()) {
                    Toast.makeText(CloudOrderActivity.this, "请选择货运方式", Toast.LENGTH_SHORT).show();
                    return;
                }

                // One-second debounce, so a quick double tap cannot open two carrier sheets.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - mLastClickTime > 1000l) {
                    mLastClickTime = currentTimeMillis;
                } else {
                    return;
                }
                // An empty list means the carrier request has not answered yet or returned
                // nothing, so the user is asked to wait.
                if (mListbean.size() != 0) {
                    SelectKuaidi(mListbean);
                } else {
                    Utils.showToast(CloudOrderActivity.this, "请稍后");
                }
            }
        });
        //选择运费付款方式
        mLinezhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the mode text and the carrier text must be set before the payment sheet
                // opens, because the sheet is built from the options showFukuan stored in type.
                if (TextUtils.isEmpty(tvWuliutype.getText())) {
                    Toast.makeText(CloudOrderActivity.this, "请选择货运方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mTvKuaidi.getText())) {
                    Toast.makeText(CloudOrderActivity.this, "请选择快递公司", Toast.LENGTH_SHORT).show();
                    return;
                }
                // type is the last ReturnZhifu.BeanList received by showFukuan. Selectfukuan
                // builds its items from that object's two flags.
                Selectfukuan(type);
            }
        });
        //选择扫码支付
        layCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a row only checks its radio; that radio's listener then unchecks the
                // others.
                ckCode.setChecked(true);
            }
        });
        //选择支付宝支付
        layZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ckZfb.setChecked(true);
            }
        });
        //选择微信支付
        layWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ckWx.setChecked(true);
            }
        });
        //选择工商银行
        layGongshang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbGonghang.setChecked(true);
            }
        });
        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The mode text, then the payment option text, then an empty logisticsMode
                    // (only when a channel is checked) each stop the tap with a toast. The catch
                    // only absorbs exceptions and does not stop submission.
                    if (TextUtils.isEmpty(tvWuliutype.getText().toString())) {
                        Utils.showToast(CloudOrderActivity.this, "请选择货运方式");
                        return;
                    }
                    if (TextUtils.isEmpty(mTvzhifu.getText().toString())) {
                        Utils.showToast(CloudOrderActivity.this, "请选择运费付款方式");
                        return;
                    }
                    if (TextUtils.isEmpty(mTvzhifu.getText().toString())) {
                        Utils.showToast(CloudOrderActivity.this, "请选择运费付款方式");
                        return;
                    }
                    // With no channel checked this check is skipped, and submit then takes its
                    // branch that posts without a payType.
                    if (rbGonghang.isChecked() || ckWx.isChecked() || ckZfb.isChecked() || ckCode.isChecked()) {
                        if (TextUtils.isEmpty(logisticsMode)) {
                            Utils.showToast(CloudOrderActivity.this, "请选择货运方式");
                            return;
                        }
                    }
                } catch (Exception e) {
                }

                // Two-second debounce against double submission of the same order.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - mLastClickTime > 2000l) {
                    mLastClickTime = currentTimeMillis;
                } else {
                    return;
                }
                // When SMS is required, the order is posted later from the dialog's
                // onInputCompleted instead of here.
                if (isSMS) {
                    getSMSCode();
                } else {
                    submit();
                }
            }
        });
        // The add-address screen shares Params.N101 with the manager, so onActivityResult treats
        // both results alike.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CloudOrderActivity.this, AddAddressActivity.class);
                startActivityForResult(intent, Params.N101);
            }
        });
        // Opens the coupon picker with type "2", the previously chosen index p2 and the current
        // freight. The result comes back under Params.N103.
        mLineCouFre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloudOrderActivity.this, ChoiceCouponActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("position", p2);
                // The freight text is parsed and re-stringified as a float. Example: "12.5" gives
                // "12.5", and empty text goes through Float.valueOf("0") and gives "0.0". Text
                // that is not numeric would throw NumberFormatException inside the click handler.
                intent.putExtra("price", ""+Float.valueOf(TextUtils.isEmpty(tvYunfei.getText()) ? "0" : tvYunfei.getText().toString()));
                // vipcode is only added once getVipCode has stored a level; before that the coupon
                // screen receives no vipcode.
                if (myJiBieM != null) {
                    intent.putExtra("vipcode", myJiBieM.getVipLevelCode());
                }
                startActivityForResult(intent, Params.N103);
            }
        });
    }

    /**
     * Sends the total item quantity and stores the server's boolean answer in isSMS, which decides
     * at submit time whether the SMS dialog appears. Until the reply arrives, isSMS stays false
     * and a submit tap posts the order directly.
     */
    private void isidentifying() {
        mRequest = NoHttp.createStringRequest(HttpIp.IsSMSCode, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("quantity", getCount());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnSMS>(this, true, ReturnSMS.class) {
            @Override
            public void doWork(ReturnSMS returnM, String json, String msg) {
                try {
                    isSMS = returnM.isObject();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                super.onFinally(jo, code, isSuccess);
                // Throughout this class, a code other than "100" counts as an error and the
                // reply's msg field is toasted.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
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
     * Sums the count strings of all items. Example: counts "2" and "3" give 5, and an empty list
     * gives 0. A count that is not numeric throws NumberFormatException.
     */
    private int getCount() {
        int count = 0;
        for (int i = 0; i < Params.Temp_CloudList.size(); i++) {
            count += Integer.parseInt(Params.Temp_CloudList.get(i).getCount());
        }
        return count;
    }

    /**
     * Asks the server to send an SMS code; the reply's object is the phone number used to label
     * the dialog. isfirst is set to true before this request is queued.
     */
    private void getSMSCode() {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.GetSMSCode, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<Return2M>(this, true, Return2M.class) {
            @Override
            public void doWork(Return2M returnM, String json, String msg) {
                try {
                    // If the phone string is null or shorter than three characters, substring
                    // throws inside IdentifyingCode and the catch leaves the dialog unshown.
                    IdentifyingCode(returnM.getObject());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                super.onFinally(jo, code, isSuccess);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, false, true);
    }

    /**
     * SMS dialog and its countdown label. The dialog is also dismissed by the pay callbacks once
     * an order reply arrives.
     */
    private AlertDialog dialog;
    private TextView textView;

    /**
     * Shows the SMS-code dialog and starts a 60-second countdown driven by handler. The first tick
     * is posted before the dialog is built, but it only fires one second later, after this method
     * has set the label field.
     */
    private void IdentifyingCode(String phone) {
        // Resets the counter so a new dialog counts down from 60 again.
        count = 60;
        handler.sendEmptyMessageDelayed(1, 1000);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_identifying_code, null);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);

        // This local textView shadows the field. It shows the masked phone number, while the field
        // assigned below holds the countdown label.
        TextView textView = (TextView) view.findViewById(R.id.tv_phone);
        codeEditText = (VerificationCodeEditText) view.findViewById(R.id.vc_code);

        // Keeps the first three and last three characters. Example: "12345678901" becomes
        // "123****901".
        textView.setText("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 3, phone.length()));
        codeEditText.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onInputCompleted(CharSequence text) {
                // Finishing the code posts the order at once. A 104 reply clears the input, so the
                // next full entry posts again.
                smsCode = text.toString();
                submit();
            }

            @Override
            public void onVerCodeChanged(CharSequence text, int i, int i1, int i2) {

            }
        });
        ImageView imageView = (ImageView) view.findViewById(R.id.tv_cancel);
        // handler writes to this field on every tick, so it must point at the current dialog's
        // label before the first tick arrives.
        this.textView = (TextView) view.findViewById(R.id.tv_time);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Removing the pending what=1 messages stops the countdown, so it cannot later
                // update or dismiss a closed dialog.
                handler.removeMessages(1);
            }
        });

        // Taps outside do not close the dialog; the cancel icon, the end of the countdown or an
        // order reply close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        dialog.show();
        // The size is set after show(), once the window is attached: 300 dp converted to pixels
        // wide, with height wrapping the content.
        dialog.getWindow().setLayout(SizeUtils.dp2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Seconds left in the SMS countdown.
     */
    private int count = 60;

    /**
     * Each what=1 message decrements count and re-posts itself. Starting from 60, the first tick
     * shows "(59s)"; on the 60th tick count reaches 0, nothing is re-posted and the dialog is
     * dismissed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                count--;
                if (count < 1) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    textView.setText("(" + count + "s)");
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };


    /**
     * Id of the chosen carrier; 0 means none is chosen. It is reset to 0 whenever a new mode, a
     * new address or a failed freight quote invalidates the choice.
     */
    private int deliveryId;
    /**
     * Payment options for the current carrier, as stored by showFukuan. Each flag is nonzero when
     * that option is allowed.
     */
    private ReturnZhifu.BeanList type;

    /**
     * Fetches which freight payment options the chosen mode, carrier and address allow. If exactly
     * one is allowed, it is selected and freight is requested at once. If both are allowed, the
     * field stays empty for the user to choose through Selectfukuan; if neither is, nothing
     * changes.
     */
    private void showFukuan() {
        mRequest = NoHttp.createStringRequest(HttpIp.getzhifuType, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("logisticsMode", logisticsMode);
        mRequest.add("deliveryId", deliveryId);
        mRequest.add("deliverAddressId", addressId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZhifu>(this, true, ReturnZhifu.class) {
            @Override
            public void doWork(ReturnZhifu returnM, String json, String msg) {
                try {
                    type = returnM.getObject();

                    // Cash on delivery only: pay takes the display text, which getYunFei maps to
                    // payType 2.
                    if (type.getCanOnlinePayment() == 0 && type.getCanCashOnDelivery() != 0) {
                        String[] str = {"货到付款"};
                        mTvzhifu.setText("货到付款");
                        pay = "货到付款";
                        //获取物流运费
                        getYunFei();
                    } else if (type.getCanOnlinePayment() != 0 && type.getCanCashOnDelivery() == 0) {
                        // Online only: pay is set to "1", which getYunFei treats like any value
                        // other than cash on delivery, giving payType 1.
                        String[] str = {"线上支付"};
                        mTvzhifu.setText("线上支付");
                        pay = "1";
                        //获取物流运费
                        getYunFei();
                    }
                } catch (Exception e) {
                    System.out.print("");
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                super.onFinally(jo, code, isSuccess);
                isfirst = true;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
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
     * Items of the mode sheet, rebuilt each time selectWuLiu opens it.
     */
    String[] stringItems;
    /**
     * Chosen freight payment option: "货到付款" (cash on delivery), "1" or "线上支付" (online), or empty
     * when unset. getYunFei derives payType from it.
     */
    private String pay;

    /**
     * Lists the options allowed by type's two flags, in the order online then cash. With both
     * flags zero the sheet has no items. The picked text becomes both the label and pay, and then
     * freight is requested.
     */
    private void Selectfukuan(ReturnZhifu.BeanList type) {
        String[] str = new String[0];
        if (type.getCanOnlinePayment() != 0 && type.getCanCashOnDelivery() != 0) {
            str = new String[]{"线上支付", "货到付款"};
        } else if (type.getCanOnlinePayment() == 0 && type.getCanCashOnDelivery() != 0) {
            str = new String[]{"货到付款"};
        } else if (type.getCanOnlinePayment() != 0 && type.getCanCashOnDelivery() == 0) {
            str = new String[]{"线上支付"};
        }

        final ActionSheetDialog dialog1 = new ActionSheetDialog(this, str, null);
        dialog1
                .widthScale(1.0f)
                .layoutAnimation(null)
                .isTitleShow(false)
                .dividerHeight(0.5f)
                .cornerRadius(0f)
                .itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333"))
                .itemPressColor(Color.parseColor("#cfcfcf"))
                .show();

        // A final reference to the array, so the click listener can index it by position.
        final String[] items = str;
        dialog1.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvzhifu.setText(items[position]);
                pay = items[position];
                //获取物流运费
                getYunFei();
                dialog1.dismiss();
            }
        });

    }

    /**
     * Loads carriers for logisticsMode. With exactly one carrier, it is selected automatically and
     * the payment options are fetched; otherwise the user picks one through SelectKuaidi.
     */
    private void showlogistics() {
        // Replacing the list before the request keeps carriers of the previous mode from being
        // offered while the new list loads.
        mListbean = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(HttpIp.getWuLiuList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("logisticsMode", logisticsMode);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWuliuList>(this, true, ReturnWuliuList.class) {
            @Override
            public void doWork(ReturnWuliuList returnM, String json, String msg) {
                try {
                    mListbean.addAll(returnM.getObject());
                    if (mListbean.size() == 1) {
                        mTvKuaidi.setText(mListbean.get(0).getName());
                        deliveryId = mListbean.get(0).getId();

                        // Payment option and freight are cleared first, so the form stays
                        // incomplete until showFukuan and getYunFei fill them again.
                        mTvzhifu.setText("");
                        tvYunfei.setText("");
                        pay = "";
                        //根据物流所选方式
                        showFukuan();
                    }
                } catch (Exception e) {
                    System.out.print("");
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                super.onFinally(jo, code, isSuccess);
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);

    }

    /**
     * Builds the names in list order, so a sheet position maps straight to the same index in data.
     */
    private void SelectKuaidi(final List<ReturnWuliuList.LevelBean> data) {
        String[] str = new String[data.size()];
        List<String> name = new ArrayList<>();
        name.clear();
        for (int i = 0; i < data.size(); i++) {
            name.add(data.get(i).getName());
        }
        str = name.toArray(str);

        final ActionSheetDialog dialog1 = new ActionSheetDialog(this, str, null);
        dialog1
               .widthScale(1.0f)
               .layoutAnimation(null)
               .isTitleShow(false)
               .dividerHeight(0.5f)
               .cornerRadius(0f)
               .itemTextColor(Color.parseColor("#333333"))
               .cancelText(Color.parseColor("#333333"))
               .itemPressColor(Color.parseColor("#cfcfcf"))
               .show();
        dialog1.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvKuaidi.setText(data.get(position).getName());
                // Picking a carrier invalidates the payment option, the freight and any freight
                // coupon, so all of them are cleared before showFukuan runs.
                deliveryId = data.get(position).getId();

                mTvzhifu.setText("");
                tvYunfei.setText("");
                pay = "";
                //根据物流所选方式
                showFukuan();
                // The coupon was chosen against the old freight amount, so its id, offer and index
                // are reset and its row is hidden until getYunFei shows it again.
                mLineCouFre.setVisibility(View.GONE);
                freightId = 0;
                freoffer = "0";
                p2 = -1;
                mTvCouFre.setText("");

                dialog1.dismiss();
            }
        });

    }

    /**
     * Loads saved addresses, preferring one flagged isDefault "1". The cache mode serves the last
     * cached list when the network request fails.
     */
    private void getAddress() {
        mRequest = NoHttp.createStringRequest(HttpIp.AddressList, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.AddressList);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<AddressListM>(this, true, AddressListM.class) {
            @Override
            public void doWork(AddressListM returnM, String json, String msg) {
                System.out.print(msg);
                try {
                    // Starts from the no-address layout; any address found below switches to the
                    // filled one.
                    layNo.setVisibility(View.VISIBLE);
                    layYes.setVisibility(View.GONE);
                    // If several entries are flagged as default, the last one wins, because each
                    // match overwrites the shown fields and addressId.
                    for (int i = 0; i < returnM.getMyAddressList().size(); i++) {
                        if (returnM.getMyAddressList().get(i).getIsDefault().equals("1")) {
                            layNo.setVisibility(View.GONE);
                            layYes.setVisibility(View.VISIBLE);
                            tvName.setText(returnM.getMyAddressList().get(i).getLinkman());
                            tvPhone.setText(returnM.getMyAddressList().get(i).getMobile());
                            tvAddress.setText("地址：" + returnM.getMyAddressList().get(i).getProvinceName()
                                    + returnM.getMyAddressList().get(i).getCityName()
                                    + returnM.getMyAddressList().get(i).getDistrictName()
                                    + returnM.getMyAddressList().get(i).getAddressDetails());
                            addressId = returnM.getMyAddressList().get(i).getDeliveryAddressId();
                        }
                    }
                    // Falls back to the first entry only when addressId is still empty. An id that
                    // is already set, for example by onActivityResult, is kept.
                    if (returnM.getMyAddressList().size() > 0 && addressId.equals("")) {
                        tvName.setText(returnM.getMyAddressList().get(0).getLinkman());
                        tvPhone.setText(returnM.getMyAddressList().get(0).getMobile());
                        tvAddress.setText("地址：" + returnM.getMyAddressList().get(0).getProvinceName()
                                + returnM.getMyAddressList().get(0).getCityName()
                                + returnM.getMyAddressList().get(0).getDistrictName()
                                + returnM.getMyAddressList().get(0).getAddressDetails());
                        layNo.setVisibility(View.GONE);
                        layYes.setVisibility(View.VISIBLE);
                        addressId = returnM.getMyAddressList().get(0).getDeliveryAddressId();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                super.onFinally(jo, code, isSuccess);
                isfirst = false;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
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
     * Delivery address id sent with the payment-option, freight and order requests. It is empty
     * until an address is loaded or picked.
     */
    private String addressId = "";
    /**
     * "1" for express, "2" for freight, and empty before any choice; onActivityResult sets it to
     * "0" after a new address is picked.
     */
    private String logisticsMode = "";
    /**
     * Mode string passed to UnionPay's startPay and to verify.
     */
    private final String mMode = "00";
    /**
     * Posts the pick-up order with address, remark, mode, carrier, paymentType (1 online, 2 cash
     * on delivery), series, goods and the SMS code. The checked radio adds payType as a channel
     * name and chooses the reply type and the follow-up step.
     */
    private void submit() {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.CloudPickUp, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("deliverAddressId", addressId);
        mRequest.add("remark", etRemark.getText().toString());
        mRequest.add("logisticsMode",logisticsMode);
        mRequest.add("deliveryId",deliveryId);
        mRequest.add("paymentType",payType);

        // seriesId comes from the first item only.
        mRequest.add("seriesId",Params.Temp_CloudList.get(0).getSeriesId());
        mRequest.add("goodsJson",new Gson().toJson(getListJson()));

        //短信
        mRequest.add("smsCode",smsCode);

        // freightCouponId is left out when no coupon is chosen (freightId 0).
        if (freightId!=0){
            mRequest.add("freightCouponId",freightId);
        }

        // Scan-to-pay: the reply's QR url and remark id go to CodeActivity along with the shown
        // total, and this screen closes.
        if (ckCode.isChecked()) {
            mRequest.add("payType", "SaoBei");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CodeZFM>(this, true, CodeZFM.class) {
                @Override
                public void doWork(CodeZFM returnM, String json, String msg) {
                    System.out.print(msg);
                    try {
                        Intent intent = new Intent(CloudOrderActivity.this, CodeActivity.class);
                        intent.putExtra("price", tvTotalPrice.getText().toString());
                        intent.putExtra("qr_url", returnM.getObject().getQr_url());
                        intent.putExtra("id", returnM.getRemark());
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                    super.onFinally(jo, code, isSuccess);
                    isfirst = false;
                    if (!code.equals("100")) {
                        try {
                            Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        } else if (ckZfb.isChecked()) {
            mRequest.add("payType", "AliPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {
                @Override
                public void doWork(ReturnZFBPayM returnM, String json, String msg) {
                    System.out.print(msg);
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // An object of "0" means nothing is left to pay, so the result page opens
                        // as a success without starting Alipay.
                        if ("0".equals(returnM.getObject())) {
                            Intent intent = new Intent(CloudOrderActivity.this,
                                    ResultActivity.class);
                            intent.putExtra("isSuccess", "1");
                            intent.putExtra("type", "tihuo");
                            startActivity(intent);
                            finish();
                            return;
                        }
                        Utils.showToast(CloudOrderActivity.this, "提交成功");

                        // The remark is kept in the static Params.BUSID before the order string is
                        // handed to the Alipay thread.
                        Params.BUSID = returnM.getRemark();
                        alipay(returnM.getObject());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                    super.onFinally(jo, code, isSuccess);
                    isfirst = false;
                    // Code 104 is handled on its own: its message is shown and the SMS input is
                    // cleared so a new code can be entered. When no SMS dialog was opened,
                    // codeEditText is null and the catch absorbs the call.
                    if (!code.equals("100") && !code.equals("104")) {
                        try {
                            Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    } else if (code.equals("104")) {
                        try {
                            Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
                            codeEditText.setText("");
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }else if (ckWx.isChecked()) {
            mRequest.add("payType", "WxPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {
                @Override
                public void doWork(ReturnWXPayM returnM, String json, String msg) {
                    System.out.print(msg);
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if ("0".equals(returnM.getObject())) {
                            Intent intent = new Intent(CloudOrderActivity.this,
                                    ResultActivity.class);
                            intent.putExtra("isSuccess", "1");
                            intent.putExtra("type", "tihuo");
                            startActivity(intent);
                            finish();
                            return;
                        }
                        Utils.showToast(CloudOrderActivity.this, "提交成功");
                        // wxPayM must be set before WXPay(), which reads every payment field from
                        // it.
                        wxPayM = returnM;
                        WXPay();

                        Params.BUSID = returnM.getRemark();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                    super.onFinally(jo, code, isSuccess);
                    isfirst = false;
                    if (!code.equals("100") && !code.equals("104")) {
                        try {
                            Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    } else if (code.equals("104")) {
                        try {
                            Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
                            codeEditText.setText("");
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }else if (rbGonghang.isChecked()) {
            // UnionPay: the server's msg is toasted and the reply's object is passed to the
            // UnionPay SDK as the order string. The outcome returns through onActivityResult.
            mRequest.add("payType", "UnionPayCard");
            CallServer.getRequestInstance().add(CloudOrderActivity.this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {
                @Override
                public void doWork(ReturnZFBPayM returnM, String json, String msg) {
                    System.out.print(msg);
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Utils.showToast(CloudOrderActivity.this, returnM.getMsg());
                        Params.BUSID = returnM.getRemark();
                    } catch (Exception e) {
                    }
                    // Kept in a separate try, so the payment still starts even if the toast or the
                    // BUSID step throws.
                    try {
                        YinLianPay(returnM.getObject());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                    super.onFinally(jo, code, isSuccess);
                    isfirst = false;
                    if (!code.equals("100") && !code.equals("104")) {
                        try {
                            Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
                        } catch (Exception e) {
                        }
                    } else if (code.equals("104")) {
                        try {
                            Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
                            codeEditText.setText("");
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
            // No channel is checked: no payType is added, and the reply's message is toasted. The
            // result page then opens with isSuccess "1" even if parsing the message fails.
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {
                @Override
                public void doWork(ReturnWXPayM returnM, String json, String msg) {
                    System.out.print(msg);
                    try {
                        // The raw message is parsed again as ReturnM to read its msg text.
                        ReturnM r = new Gson().fromJson(msg, ReturnM.class);
                        Utils.showToast(CloudOrderActivity.this, r.getMsg());
                        Params.BUSID = returnM.getRemark();
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent(CloudOrderActivity.this,
                            ResultActivity.class);
                    System.out.print("");
                    intent.putExtra("isSuccess", "1");
                    intent.putExtra("type", "tihuo");
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                    super.onFinally(jo, code, isSuccess);
                    isfirst = false;
                    if (!code.equals("100")) {
                        try {
                            Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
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
     * Receives the Alipay result string from the payment thread on the main thread and opens
     * ResultActivity. A prefix of resultStatus={9000} is treated as success, {6001} as cancelled
     * by the user, and anything else as a failed payment.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            String resultObj = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(CloudOrderActivity.this,
                            ResultActivity.class);
                    if (resultObj.startsWith("resultStatus={9000}")) {
                        System.out.print("");
                        intent.putExtra("isSuccess", "1");
                        intent.putExtra("type", "tihuo");
                    } else if (resultObj.startsWith("resultStatus={6001}")) {
                        System.out.print("");
                        intent.putExtra("isSuccess", "0");
                        intent.putExtra("reason", "用户取消");
                    } else {
                        System.out.print("");
                        intent.putExtra("isSuccess", "0");
                        intent.putExtra("reason", "支付失败");
                    }
                    startActivity(intent);
                    finish();
                    break;
            }

        }
    };
    /**
     * Null data means nothing is applied. N101 is an address pick, N103 a freight coupon pick, and
     * any other request code with data is read as the UnionPay result carrying pay_result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null){
            if (requestCode==Params.N101){
                addressId = data.getStringExtra("addressId");
                tvAddress.setText(data.getStringExtra("address"));
                tvPhone.setText(data.getStringExtra("phone"));
                tvName.setText(data.getStringExtra("name"));
                layNo.setVisibility(View.GONE);
                layYes.setVisibility(View.VISIBLE);
                // A new address invalidates mode, carrier, payment option and freight. All are
                // cleared and the carrier and payment rows are hidden until a mode is chosen
                // again.
                tvWuliutype.setText("");
                logisticsMode = "0";
                mLineKuaidi.setVisibility(View.GONE);
                mLinezhifu.setVisibility(View.GONE);
                mTvKuaidi.setText("");
                mTvzhifu.setText("");
                tvYunfei.setText("");
                tvTotalPrice.setText(Utils.getFloat2(""+totlePrice));
                deliveryId = 0;
                pay = "";
            }else if (requestCode==Params.N103){
                // A coupon id of 0 means no coupon. Otherwise the offer is shown as a negative
                // amount (offer "5" shows "-5"), and getYunFei reprices with freightCouponId.
                p2 = data.getIntExtra("position", -1);
                freightId = data.getIntExtra("id",0);
                freoffer = data.getStringExtra("offer");
                if (freightId==0){
                    mTvCouFre.setText("");
                }else {
                    mTvCouFre.setText("-"+freoffer);
                }
                getYunFei();
            }else {
                Intent resultIntent = new Intent(this, ResultActivity.class);
                // pay_result values "success", "fail" and "cancel" are recognised; "fail" and
                // "cancel" both send isSuccess "0". Any other value opens the result page without
                // isSuccess.
                String str = data.getExtras().getString("pay_result");//支付结果
                if (str.equalsIgnoreCase("success")) {
                    if (data.hasExtra("result_data")) {
                        String result = data.getExtras().getString("result_data");
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            String sign = resultJson.getString("sign");
                            String dataOrg = resultJson.getString("data");
                            boolean ret = verify(dataOrg, sign, mMode);
                            if (ret) {
                                // 验证通过后，显示支付结果
                                resultIntent.putExtra("isSuccess", "1");
                                resultIntent.putExtra("type", "tihuo");
                            } else {
                                // 验证不通过后的处理
                                resultIntent.putExtra("isSuccess", "0");
                                resultIntent.putExtra("type", "tihuo");
                            }
                        } catch (JSONException ex) {
                        }
                    }
                    resultIntent.putExtra("isSuccess", "1");
                    resultIntent.putExtra("type", "tihuo");
                } else if (str.equalsIgnoreCase("fail")) {
                    resultIntent.putExtra("isSuccess", "0");
                    resultIntent.putExtra("type", "tihuo");
                } else if (str.equalsIgnoreCase("cancel")) {
                    resultIntent.putExtra("isSuccess", "0");
                    resultIntent.putExtra("type", "tihuo");
                }
                startActivity(resultIntent);
                finish();
            }
        }
    }

    private boolean verify(String dataOrg, String sign, String mMode) {
        return true;
    }

   /**
    * PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new thread and
    * hands the result string to mHandler as what=1. The true argument lets the SDK show its own
    * loading indicator.
    */
   private void alipay(final String order) {

       try {

           new PayTask(this).getVersion();

           // 调用支付接口，获取支付结果

           String   orderInfo = order;

           Thread payThread = new Thread() {
               @Override
               public void run() {
                   String result = new PayTask(CloudOrderActivity.this).pay(orderInfo, true);

                   Message msg = new Message();
                   msg.what = 1;
                   msg.obj = result;
                   mHandler.sendMessage(msg);
                   finish();
               }
           };

           payThread.start();
       } catch (Exception ex) {
           ex.printStackTrace();
           Utils.showToast(CloudOrderActivity.this, "Failure calling remote service");
       }

    }
    /**
     * Last WeChat order reply; WXPay reads all payment fields from it.
     */
    private ReturnWXPayM wxPayM;

    /**
     * Builds a PayReq from the server's signed fields and sends it through the WeChat SDK. The
     * static Constants.APP_ID is overwritten with the server's app id before registration, so any
     * code that reads it gets the same id.
     */
    private void WXPay() {
        Constants.APP_ID = wxPayM.getObject().getAppId();
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, null); // 初始化微信api
        iwxapi.registerApp(wxPayM.getObject().getAppId()); // 注册appId
        PayReq payRequest = new PayReq();
        payRequest.appId = wxPayM.getObject().getAppId();
        payRequest.partnerId = wxPayM.getObject().getPartnerId();
        payRequest.prepayId = wxPayM.getObject().getPrepayId();
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
        payRequest.packageValue = "Sign=WXPay";
        payRequest.nonceStr = wxPayM.getObject().getNonceStr();
        payRequest.timeStamp = wxPayM.getObject().getTimeStamp();
        payRequest.sign = wxPayM.getObject().getSign();

        try {
            iwxapi.sendReq(payRequest);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(CloudOrderActivity.this, "e" + e.getMessage());
        }

    }

    /**
     * Base amount that Utils.getFloat2 formats into the total whenever the mode or the address is
     * reset.
     */
    Float totlePrice = 0f;


    /**
     * 1 for online freight payment, 2 for cash on delivery. Only getYunFei sets it; both getYunFei
     * and submit send it as paymentType.
     */
    private int payType;

    /*获取运费根据goodsJson(商品个数)*/
    private void getYunFei() {
        // Derives payType from pay: empty or anything other than "货到付款" gives 1 and shows the
        // channel radios; cash on delivery gives 2 and hides them.
        isfirst = true;
        if (pay.isEmpty() || !pay.equals("货到付款")){
            payType = 1;
            lay_paytype.setVisibility(View.VISIBLE);
        }else {
            payType = 2;
            lay_paytype.setVisibility(View.GONE);
        }

        mRequest = NoHttp.createStringRequest(HttpIp.GetCloudYunfei, HttpIp.POST);
        // Network first, with the last cached quote used when the request fails.
        mRequest.setCacheKey(HttpIp.GetCloudYunfei);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("logisticsMode", logisticsMode);
        mRequest.add("deliverAddressId", addressId);
        mRequest.add("deliveryId", deliveryId);
        mRequest.add("paymentType", payType);

        mRequest.add("seriesId",Params.Temp_CloudList.get(0).getSeriesId());
        mRequest.add("goodsJson",new Gson().toJson(getListJson()));
        if (freightId!=0){
            mRequest.add("freightCouponId",freightId);
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<YunFeiM>(this, true, YunFeiM.class) {
            @Override
            public void doWork(YunFeiM returnM, String json, String msg) {
                try {
                    // The returned amount becomes the total. The coupon row shows when the amount
                    // is nonzero or a coupon is already applied, so a coupon that brings the
                    // amount to "0" can still be changed.
                    tvTotalPrice.setText(returnM.getObject());
                    if (!returnM.getObject().equals("0")){
                        mLineCouFre.setVisibility(View.VISIBLE);
                    }else {
                        if (freightId==0){
                            mLineCouFre.setVisibility(View.GONE);
                        }else {
                            mLineCouFre.setVisibility(View.VISIBLE);
                        }
                    }
                    // While a coupon is applied, tvYunfei keeps the amount from before the coupon,
                    // so the coupon screen is always given the undiscounted price.
                    if (freightId==0){
                        tvYunfei.setText(returnM.getObject());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                super.onFinally(jo, code, isSuccess);
                isfirst = false;
                // With cash on delivery, no freight amount is shown.
                if (payType==2) {
                    tvYunfei.setText("");
                }
                // A failed quote toasts its message and clears carrier, payment option,
                // deliveryId, pay and freoffer, so a carrier has to be picked again.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(CloudOrderActivity.this, jo.getString("msg"));
                        mTvKuaidi.setText("");
                        mTvzhifu.setText("");
                        deliveryId = 0;
                        pay = "";
                        freoffer = "0";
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
     * 获取商品信息
     */
    public List<CloudGoods> getListJson() {
        // Turns each selected item into a CloudGoods with its goodsId and parsed quantity; Gson
        // serializes the list as goodsJson for getYunFei and submit. A count that is not numeric
        // throws NumberFormatException.
        List<CloudGoods> cloudGoodsList = new ArrayList<>();
        for (int i = 0; i < Params.Temp_CloudList.size(); i++) {
            CloudGoods cloudGoods = new CloudGoods();
            cloudGoods.setGoodsId(Params.Temp_CloudList.get(i).getGoodsId());
            cloudGoods.setQuantity(Integer.parseInt(Params.Temp_CloudList.get(i).getCount()));
            cloudGoodsList.add(cloudGoods);
        }
        return cloudGoodsList;
    }

    /**
     * Position 0 picks express (logisticsMode "1") and position 1 picks freight ("2"). Either
     * choice clears carrier, payment option and freight, resets the total and loads carriers, and
     * any pick also clears the freight coupon.
     */
    private void selectWuLiu() {
        stringItems = new String[]{"快递", "物流"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.widthScale(1.0f)
                .layoutAnimation(null)
                .isTitleShow(false)
                .dividerHeight(0.5f)
                .cornerRadius(0f)
                .itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333"))
                .itemPressColor(Color.parseColor("#cfcfcf"))
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        tvWuliutype.setText("快递");
                        mTvCompany.setText("快递公司");
                        logisticsMode = "1";
                        mLineKuaidi.setVisibility(View.VISIBLE);
                        mLinezhifu.setVisibility(View.VISIBLE);
                        mTvKuaidi.setText("");
                        mTvzhifu.setText("");
                        tvYunfei.setText("");
                        tvTotalPrice.setText(Utils.getFloat2(""+totlePrice));
                        deliveryId = 0;
                        pay = "";
                        //调用获取快递的网络请求请求网络
                        showlogistics();
                        break;
                    case 1:
                        tvWuliutype.setText("物流");
                        mTvCompany.setText("物流公司");
                        logisticsMode = "2";
                        mLineKuaidi.setVisibility(View.VISIBLE);
                        mLinezhifu.setVisibility(View.VISIBLE);
                        mTvKuaidi.setText("");
                        mTvzhifu.setText("");
                        tvYunfei.setText("");
                        tvTotalPrice.setText(Utils.getFloat2(""+totlePrice));
                        deliveryId = 0;
                        pay = "";
                        //调用获取快递的网络请求请求网络
                        showlogistics();
                        break;
                    default:
                        break;
                }
                mLineCouFre.setVisibility(View.GONE);
                freightId = 0;
                freoffer = "0";
                p2 = -1;
                mTvCouFre.setText("");
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts UnionPay with the server's order string and mMode; the SDK reports back through
     * onActivityResult.
     */
    private void YinLianPay(String order) {
        UPPayAssistEx.startPay(CloudOrderActivity.this, null, null, order, mMode);
    }

    /**
     * Stores the member level for the first item's series, which the coupon screen later receives
     * as vipcode. A cached level is used when the network fails.
     */
    private void getVipCode() {
        mRequest = NoHttp.createStringRequest(HttpIp.MyLevel, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyLevel);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("seriesId", Params.Temp_CloudList.get(0).getSeriesId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyJiBieM>(this, true, MyJiBieM.class) {
            @Override
            public void doWork(MyJiBieM returnM, String json, String msg) {
                myJiBieM = returnM;
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                super.onFinally(jo, code, isSuccess);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * Joins, for each entry of Params.Temp_CarPro, its cart id or, when that is empty, its goods
     * id, with commas, then drops the trailing comma. Example: one entry with cart id "7" and one
     * with only goods id "9" give "7,9". An empty list makes substring(0, -1) throw.
     */
    private String getPId() {
        String code = "";
        for (int i = 0; i < Params.Temp_CarPro.size(); i++) {
            if (TextUtils.isEmpty(Params.Temp_CarPro.get(i).getShoppingCartId())) {
                code += Params.Temp_CarPro.get(i).getGoodsId() + ",";
            } else {
                code += Params.Temp_CarPro.get(i).getShoppingCartId() + ",";
            }
        }
        return code.substring(0, code.length() - 1);
    }

    /**
     * Same joining as getPId, using the rush-purchase goods id when present and the goods id
     * otherwise. Example: "3" then "8" give "3,8"; an empty list throws.
     */
    private String getRId() {
        String code = "";
        for (int i = 0; i < Params.Temp_CarPro.size(); i++) {
            if (TextUtils.isEmpty(Params.Temp_CarPro.get(i).getRushPurchaseGoodsId())) {
                code += Params.Temp_CarPro.get(i).getGoodsId() + ",";
            } else {
                code += Params.Temp_CarPro.get(i).getRushPurchaseGoodsId() + ",";
            }
        }
        return code.substring(0, code.length() - 1);
    }

    /**
     * Goods count of the first cart entry, or "0" when the list is empty or reading it throws.
     */
    private String getRCount() {
        try {
            return Params.Temp_CarPro.get(0).getGoodsCount();
        } catch (Exception e) {
            return "0";
        }
    }
}
