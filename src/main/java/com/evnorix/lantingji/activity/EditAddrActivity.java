/*
 * Lets a user change the delivery address of an existing order and, when the change carries a
 * freight charge, pay it through one of several channels. onCreate fires three requests: whether
 * QR payment is offered, the order detail shown as the old contact and address, and the member
 * level passed to the coupon picker. Then it wires the click handlers, which must be used in
 * order: region, delivery mode, courier, then online or cash-on-delivery payment. Each choice
 * clears the later ones, and the last one requests a freight quote. Save goes to submitAddr when
 * the quoted freight text is "0", and otherwise to submitpayAddr, which branches on the chosen
 * channel label. Every request reuses the inherited mRequest field, and the choices pass between
 * methods through the fields below.
 */
package com.evnorix.lantingji.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.CodeZFM;
import com.evnorix.lantingji.bean.EditYunfei;
import com.evnorix.lantingji.bean.MyJiBieM;
import com.evnorix.lantingji.bean.OrderDetailM;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.ReturnWXPayM;
import com.evnorix.lantingji.bean.ReturnWuliuList;
import com.evnorix.lantingji.bean.ReturnZFBPayM;
import com.evnorix.lantingji.bean.ReturnZhifu;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.wxapi.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAddrActivity extends BaseActivity {
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.tv_oldphone)
    TextView mTvOldphone;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_oldaddr)
    TextView mTvOldaddr;
    @BindView(R.id.tv_addr)
    TextView mTvAddr;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.rl_addr)
    RelativeLayout mRlAddr;
    @BindView(R.id.et_addr)
    EditText mEtAddr;
    @BindView(R.id.tv_wuliu)
    TextView mTvWuliu;
    @BindView(R.id.tv_yunfei)
    TextView mTVYunfei;
    @BindView(R.id.tv_kuaidi)
    TextView mTvKuaidi;
    @BindView(R.id.tv_fukuan)
    TextView mTvFukuan;
    @BindView(R.id.tv_zhifu)
    TextView mTvzhifu;
    @BindView(R.id.rl_wuliu)
    LinearLayout mRlWuliu;
    @BindView(R.id.rv_kuaidi)
    LinearLayout mRvKuaidi;
    @BindView(R.id.line_fukuan)
    LinearLayout mLineFukuan;
    @BindView(R.id.line_zhifu)
    LinearLayout mRlZhifu;
    @BindView(R.id.line_yunfei)
    LinearLayout mLineYunfei;
    @BindView(R.id.line_cou_fre)
    LinearLayout mLineCouFre;
    @BindView(R.id.tv_cou_fre)
    TextView mTvCouFre;
    /**
     * Region ids and names from SelectShengShiQuActivity, filled in onActivityResult; the ids stay
     * 0 until a region is picked, and shengId is also sent to the payment-mode and freight
     * requests.
     */
    private int shengId, shiId, quId;
    private String sheng, shi, qu;
    /**
     * Set only by the showData response; getYunFei, submitAddr and submitpayAddr read
     * getOrderMsg() from it, so they depend on the order detail having arrived.
     */
    private OrderDetailM orderDetailM;
    /**
     * -1 means no coupon is selected; it is sent to ChoiceCouponActivity so the picker can mark
     * the current choice, and it is reset whenever the delivery mode or courier changes.
     */
    private int couponPosition = -1;//优惠券位置
    /**
     * Freight coupon id returned by the coupon picker; 0 means none, and in that case
     * freightCouponId is left out of every request.
     */
    private int freightId;
    /**
     * Discount amount of the chosen coupon as text; it is parsed with Float.valueOf, so it must
     * stay numeric, and it is reset to "0" with the coupon.
     */
    private String freoffer = "0";
    private int deliveryId;//物流id
    /**
     * 1 for the 快递 option and 2 for the 物流 option, set in SelectWuliu; it stays 0 until a mode is
     * chosen.
     */
    private int logisticsMode;
    /**
     * Derived in getYunFei from the pay label: 2 for 货到付款 and 1 otherwise; sent as paymentType on
     * submit.
     */
    private int payType;//支付方式
    /**
     * Reused name list for the courier sheet; SelectKuaidi clears it before refilling it.
     */
    private List<String> list;
    private List<ReturnWuliuList.LevelBean> mListbean;
    /**
     * Filled by CheckIsCode; when true, Selectzhifu offers 二维码支付 as an extra first option.
     */
    private Boolean isCode = false;//判断是否有二维码支付的属性
    private ReturnZhifu.BeanList type;
    /**
     * Label picked in the payment-mode sheet; getYunFei derives payType from it.
     */
    private String pay;
    /**
     * Kept in a field because WXPay takes no argument and reads the prepay data from here.
     */
    private ReturnWXPayM wxPayM;
    /**
     * Passed unchanged both to UnionPay startPay and to verify.
     */
    private final String mMode = "00";
    /**
     * Null until the getVipCode response arrives; until then the coupon picker is opened without a
     * vipcode extra.
     */
    private MyJiBieM myJiBieM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_addr);
        ButterKnife.bind(this);
        changTitle("修改地址");
        // Each call builds a new request in mRequest and enqueues it before the next call
        // reassigns the field, so the three requests run independently and their responses can
        // arrive in any order.
        CheckIsCode();
        showData();
        getVipCode();
        init();
    }

    /**
     * Asks the server whether QR payment is enabled for this user; a response object of "1" sets
     * isCode.
     */
    private void CheckIsCode() {
        mRequest = NoHttp.createStringRequest(HttpIp.IsCode, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {

            @Override
            public void doWork(ReturnM returnM, String result, String json) {
                // A null response object makes equals throw; the exception is swallowed, so isCode
                // keeps its previous value, which starts as false.
                try {
                    if (returnM.getObject().equals("1")) {
                        isCode = true;
                    } else {
                        isCode = false;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                super.onFinally(jsonObject, result, isSuccess);
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

        }, true, isfirst);
    }

    private void showData() {
        // Loads the order named by the orderBusId intent extra and shows its current contact,
        // phone and address as the old values.
        mRequest = NoHttp.createStringRequest(HttpIp.OrderDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderBusId", getIntent().getStringExtra("orderBusId"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<OrderDetailM>(this, true, OrderDetailM.class) {

            @Override
            public void doWork(OrderDetailM orderDetailM1, String result, String json) {
                System.out.print(json);
                try {
                    // Any failure while filling the views is swallowed; if the model or its order
                    // message is null, orderDetailM may stay null and later submits would fail
                    // when they read it.
                    orderDetailM = orderDetailM1;
                    mTvName.setText(orderDetailM.getOrderMsg().getLinkman());
                    mTvOldphone.setText(orderDetailM.getOrderMsg().getMobile());
                    // Province, city, district and details are joined with two spaces each, e.g.
                    // "P  C  D  Street 1".
                    mTvOldaddr.setText(orderDetailM.getOrderMsg().getProvince() +
                            "  " + orderDetailM.getOrderMsg().getCity() +
                            "  " + orderDetailM.getOrderMsg().getDistrict() +
                            "  " + orderDetailM.getOrderMsg().getAddressDetails());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                super.onFinally(jsonObject, result, isSuccess);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

        }, true, isfirst);
    }

    private void init() {
        // Opens the region picker under request code N101; the ids and names come back through
        // onActivityResult.
        mRlAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditAddrActivity.this, SelectShengShiQuActivity.class);
                startActivityForResult(intent, Params.N101);
            }
        });

        // Checks the phone format first and then requires name, phone, street and the picked
        // region. mTvAddr is filled only by a region result, so a region must be picked before a
        // delivery mode can be chosen.
        mRlWuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isPhoneNum(mEtPhone.getText().toString())) {
                    Toast.makeText(EditAddrActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEtAddr.getText().toString()) ||
                        TextUtils.isEmpty(mEtName.getText().toString()) ||
                        TextUtils.isEmpty(mEtPhone.getText().toString()) ||
                        TextUtils.isEmpty(mTvAddr.getText().toString())) {

                    Utils.showToast(EditAddrActivity.this, "地址栏不能为空");
                    return;
                }
                SelectWuliu();
            }
        });
        // The courier list is queried by logisticsMode, so a delivery mode must be chosen first; a
        // non-empty mode label is used as the sign that it was.
        mRvKuaidi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mTvWuliu.getText())) {
                    showlogistics();
                } else {
                    Utils.showToast(EditAddrActivity.this, "请先选择配送方式");
                }
            }
        });
        // Available payment modes depend on both the mode and the courier id, so both labels must
        // be filled before showFukuan runs.
        mLineFukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mTvWuliu.getText())) {
                    Utils.showToast(EditAddrActivity.this, "请先选择配送方式");
                    return;
                }
                if (TextUtils.isEmpty(mTvKuaidi.getText())) {
                    Utils.showToast(EditAddrActivity.this, "请先选择物流快递公司");
                    return;
                }
                showFukuan();
            }
        });
        mRlZhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Selectzhifu();
            }
        });
        // Opens the coupon picker under N103 with type "2" and the current selection, and passes
        // the price the coupon applies to.
        mLineCouFre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditAddrActivity.this, ChoiceCouponActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("position", couponPosition);
                // The price is the coupon discount plus the shown freight, e.g. freoffer "2" and
                // freight "8" give "10.0". The freight text must be numeric, and this row is shown
                // only after getYunFei has set it.
                intent.putExtra("price", "" + (Float.valueOf(freoffer).floatValue() + (Float.valueOf(mTVYunfei.getText().toString()).floatValue())));
                if (myJiBieM != null) {
                    intent.putExtra("vipcode", myJiBieM.getVipLevelCode());
                }
                startActivityForResult(intent, Params.N103);
            }
        });
        // All three choice labels must be filled before either submit path can run.
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mTvWuliu.getText()) ||
                        TextUtils.isEmpty(mTvKuaidi.getText()) ||
                        TextUtils.isEmpty(mTvFukuan.getText())) {
                    Toast.makeText(EditAddrActivity.this, "请选择物流和支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the exact text "0" takes the no-payment path; any other freight text,
                    // such as "12.5", goes through payment.
                    if (!mTVYunfei.getText().equals("0")) {//需要支付的
                        submitpayAddr();
                    } else {
                        submitAddr();
                    }
                }
            }
        });
    }

    private void getVipCode() {
        // Fetches the member level for the seriesId intent extra (0 if absent). With
        // REQUEST_NETWORK_FAILED_READ_CACHE, the network is tried first and the cached copy is
        // used only when it fails. The cache key is the URL alone, so every seriesId shares one
        // cached entry.
        mRequest = NoHttp.createStringRequest(HttpIp.MyLevel, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyLevel);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId", 0));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyJiBieM>(this, true, MyJiBieM.class) {
                    @Override
                    public void doWork(MyJiBieM jiBieM, String result, String json) {
                        myJiBieM = jiBieM;
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                        super.onFinally(jsonObject, result, isSuccess);
                        isfirst = false;
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }

                }, true, isfirst
        );
    }

    /**
     * Sends the same address, courier, mode and coupon fields as submitAddr, and adds a payType
     * string chosen from the channel label. Each branch parses its own response model and starts
     * the matching payment flow.
     */
    private void submitpayAddr() {    //支付并修改
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.SubmitAddrPay, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("linkman", mEtName.getText().toString());
        mRequest.add("province", shengId);
        mRequest.add("mobile", mEtPhone.getText().toString());
        mRequest.add("city", shiId);
        mRequest.add("district", quId);
        mRequest.add("addressDetails", mEtAddr.getText().toString());
        mRequest.add("orderbusId", orderDetailM.getOrderMsg().getOrderbusId());
        mRequest.add("deliveryId", deliveryId);
        mRequest.add("paymentType", payType);
        mRequest.add("logisticsMode", logisticsMode);
        // A zero coupon id means no coupon, so the parameter is omitted instead of being sent as
        // 0.
        if (freightId != 0) {
            mRequest.add("freightCouponId", freightId);
        }
        // Branches on the text Selectzhifu put in mTvzhifu. If no channel was picked, the label is
        // empty and the final branch runs, which sends no payType at all.
        if (mTvzhifu.getText().equals("二维码支付")) {
            //二维码支付
            mRequest.add("payType", "SaoBei");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CodeZFM>(this, true, CodeZFM.class) {
                        @Override
                        public void doWork(CodeZFM codeZFM, String result, String json) {
                            System.out.print(json);
                            try {
                                // Hands the freight text, the QR code URL and the remark id to
                                // CodeAddrActivity, then closes this screen.
                                Intent intent = new Intent(EditAddrActivity.this, CodeAddrActivity.class);
                                intent.putExtra("price", mTVYunfei.getText().toString());
                                intent.putExtra("qr_url", codeZFM.getObject().getQr_url());
                                intent.putExtra("id", codeZFM.getRemark());
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                            super.onFinally(jsonObject, result, isSuccess);
                            isfirst = false;
                            // Any result code other than "100" shows the server's msg; if msg is
                            // missing, the JSONException is swallowed and nothing is shown.
                            if (!result.equals("100")) {
                                try {
                                    Utils.showToast(EditAddrActivity.this, jsonObject.getString("msg"));
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                            super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                        }

                    }, true, isfirst
            );
        } else if (mTvzhifu.getText().equals("支付宝")) {
            //支付宝支付
            mRequest.add("payType", "AliPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {
                        @Override
                        public void doWork(ReturnZFBPayM zfbPayM, String result, String json) {
                            System.out.print(json);
                            try {
                                Utils.showToast(EditAddrActivity.this, "提交成功");
                                // The remark is stored in the shared static Params.BUSID before
                                // the Alipay flow starts; the order string in the response object
                                // is passed to alipay.
                                Params.BUSID = zfbPayM.getRemark();
                                alipay(zfbPayM.getObject());
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                            super.onFinally(jsonObject, result, isSuccess);
                            isfirst = false;
                            if (!result.equals("100")) {
                                try {
                                    Utils.showToast(EditAddrActivity.this, jsonObject.getString("msg"));
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                            super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                        }

                    }, true, isfirst
            );
        } else if (mTvzhifu.getText().equals("微信支付") || mTvzhifu.getText().equals("微信")) {
            //微信支付
            mRequest.add("payType", "WxPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {
                        @Override
                        public void doWork(ReturnWXPayM wxPayM1, String result, String json) {
                            System.out.print(json);
                            try {
                                Utils.showToast(EditAddrActivity.this, "提交成功");
                                // wxPayM must be assigned before WXPay, because WXPay reads the
                                // prepay fields from this field.
                                wxPayM = wxPayM1;
                                WXPay();
                                Params.BUSID = wxPayM1.getRemark();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                            super.onFinally(jsonObject, result, isSuccess);
                            isfirst = false;
                            if (!result.equals("100")) {
                                try {
                                    Utils.showToast(EditAddrActivity.this, jsonObject.getString("msg"));
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                            super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                        }

                    }, true, isfirst
            );
        } else if (mTvzhifu.getText().equals("银联支付")) {
            //银联支付
            mRequest.add("payType", "UnionPayCard");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {
                        @Override
                        public void doWork(ReturnZFBPayM zfbPayM, String result, String json) {
                            System.out.print(json);
                            try {
                                // Showing the message and storing the remark sit in their own try
                                // block, so a failure there still lets the second block launch
                                // UnionPay with the trade number from the response object.
                                Utils.showToast(EditAddrActivity.this, zfbPayM.getMsg());
                                Params.BUSID = zfbPayM.getRemark();
                            } catch (Exception e) {
                            }
                            try {
                                YinLianPay(zfbPayM.getObject());
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                            super.onFinally(jsonObject, result, isSuccess);
                            isfirst = false;
                            if (!result.equals("100")) {
                                try {
                                    Utils.showToast(EditAddrActivity.this, jsonObject.getString("msg"));
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                            super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                        }

                    }, true, isfirst
            );
        } else {
            //线下支付
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {
                        @Override
                        public void doWork(ReturnWXPayM zfbPayM, String result, String json) {
                            System.out.print(json);
                            try {
                                // The same JSON is parsed again as ReturnM only to show its msg;
                                // errors are swallowed.
                                ReturnM returnM = new Gson().fromJson(json, ReturnM.class);
                                Utils.showToast(EditAddrActivity.this, returnM.getMsg());
                                Params.BUSID = zfbPayM.getRemark();
                            } catch (Exception e) {
                            }
                            // This sits outside the try, so ResultActivity opens with isSuccess
                            // "1" and type "xianxia" even when parsing the message failed.
                            Intent intent = new Intent(EditAddrActivity.this, ResultActivity.class);
                            System.out.print("");
                            intent.putExtra("isSuccess", "1");
                            intent.putExtra("type", "xianxia");
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                            super.onFinally(jsonObject, result, isSuccess);
                            isfirst = false;
                            if (!result.equals("100")) {
                                try {
                                    Utils.showToast(EditAddrActivity.this, jsonObject.getString("msg"));
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                            super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                        }

                    }, true, isfirst
            );
        }
    }

    private void resetToast() {
        // Shows the toast_custom_success layout through ToastUtils, horizontally centred with no
        // offset.
        ToastUtils.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        ToastUtils.showCustomShort(R.layout.toast_custom_success);
    }

    private void submitAddr() {
        // Changes the address without payment, using the same fields as submitpayAddr except
        // payType.
        mRequest = NoHttp.createStringRequest(HttpIp.SubmitAddr, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("linkman", mEtName.getText().toString());
        mRequest.add("province", shengId);
        mRequest.add("mobile", mEtPhone.getText().toString());
        mRequest.add("city", shiId);
        mRequest.add("district", quId);
        mRequest.add("addressDetails", mEtAddr.getText().toString());
        mRequest.add("orderbusId", orderDetailM.getOrderMsg().getOrderbusId());
        mRequest.add("deliveryId", deliveryId);
        mRequest.add("paymentType", payType);
        mRequest.add("logisticsMode", logisticsMode);
        if (freightId != 0) {
            mRequest.add("freightCouponId", freightId);
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<EditYunfei>(this, true, EditYunfei.class) {
                    @Override
                    public void doWork(EditYunfei yunfei, String result, String json) {
                        Utils.showToast(EditAddrActivity.this, "修改成功!");
                        // Waits 1500 ms before finish so the success toast is seen before the
                        // screen closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                        super.onFinally(jsonObject, result, isSuccess);
                        // A result code other than "100" shows the server msg; isfirst is set only
                        // when that msg is missing and getString throws.
                        try {
                            if (!result.equals("100")) {
                                Utils.showToast(EditAddrActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            isfirst = true;
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, isfirst
        );
    }

    private void showFukuan() {
        // Asks which payment modes (online, cash on delivery) the chosen mode, courier and
        // province allow, then shows them in Selectfukuan.
        mListbean = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(HttpIp.getFukuanType, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("logisticsMode", logisticsMode);
        mRequest.add("deliveryId", deliveryId);
        mRequest.add("province", shengId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZhifu>(this, true, ReturnZhifu.class) {
                    @Override
                    public void doWork(ReturnZhifu zhifu, String result, String json) {
                        try {
                            Selectfukuan(zhifu.getObject());
                        } catch (Exception e) {
                            System.out.print("");
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                        super.onFinally(jsonObject, result, isSuccess);
                        isfirst = true;
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }

                }, true, isfirst
        );
    }

    private void Selectfukuan(ReturnZhifu.BeanList list) {
        final String items[];
        // A non-zero flag means the mode is allowed. Both allowed gives two options, one allowed
        // gives one, and both zero gives an empty sheet, so nothing can be picked.
        if (list.getCanOnlinePayment() != 0 && list.getCanCashOnDelivery() != 0) {
            items = new String[]{"线上支付", "货到付款"};
        } else if (list.getCanOnlinePayment() == 0 && list.getCanCashOnDelivery() != 0) {
            items = new String[]{"货到付款"};
        } else if (list.getCanOnlinePayment() != 0 && list.getCanCashOnDelivery() == 0) {
            items = new String[]{"线上支付"};
        } else {
            items = new String[]{};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.widthScale(1f)
                .layoutAnimation(null)
                .isTitleShow(false)
                .dividerHeight(0.5f)
                .cornerRadius(0)
                .itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333"))
                .itemPressColor(Color.parseColor("#cfcfcf"))
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvFukuan.setText(items[position]);
                // Storing the label and calling getYunFei re-quotes the freight every time a
                // payment mode is picked, because payType feeds the quote.
                pay = items[position];
                getYunFei();
                dialog.dismiss();
            }
        });
    }

    private void showlogistics() {
        // A fresh list on each call keeps repeated opens from stacking duplicate couriers.
        mListbean = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(HttpIp.getWuLiuList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("logisticsMode", logisticsMode);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWuliuList>(this, true, ReturnWuliuList.class) {
                    @Override
                    public void doWork(ReturnWuliuList wuliuList, String result, String json) {
                        try {
                            // The response list is copied, and the sheet is built from its names
                            // while the item objects are kept for their ids.
                            mListbean.addAll(wuliuList.getObject());
                            SelectKuaidi(mListbean);
                        } catch (Exception e) {
                            System.out.print("");
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                        super.onFinally(jsonObject, result, isSuccess);
                        isfirst = true;
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }

                }, true, isfirst
        );
    }


    private void Selectzhifu() {
        String items[];
        // Option positions depend on isCode: with it, 0 to 2 map to QR, Alipay and WeChat; without
        // it, only 0 and 1 exist, so case 2 is never reached.
        if (isCode) {
            items = new String[]{"二维码支付", "支付宝", "微信"};
        } else {
            items = new String[]{"支付宝", "微信"};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.widthScale(1f)
                .layoutAnimation(null)
                .isTitleShow(false)
                .dividerHeight(0.5f)
                .cornerRadius(0)
                .itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333"))
                .itemPressColor(Color.parseColor("#cfcfcf"))
                .show();
        final String[] stringItems = items;
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the label is set here; submitpayAddr later reads this label to decide the
                // channel.
                switch (position) {
                    case 0:
                        mTvzhifu.setText(stringItems[0]);
                        break;
                    case 1:
                        mTvzhifu.setText(stringItems[1]);
                        break;
                    case 2:
                        mTvzhifu.setText(stringItems[2]);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    private void SelectWuliu() {
        final String items[] = {"快递", "物流"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.widthScale(1f)
                .layoutAnimation(null)
                .isTitleShow(false)
                .dividerHeight(0.5f)
                .cornerRadius(0)
                .itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333"))
                .itemPressColor(Color.parseColor("#cfcfcf"))
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Option 0 sets logisticsMode 1 and option 1 sets 2; any other position leaves the
                // previous mode.
                switch (position) {
                    case 0:
                        mTvWuliu.setText("快递");
                        logisticsMode = 1;
                        break;
                    case 1:
                        mTvWuliu.setText("物流");
                        logisticsMode = 2;
                        break;
                }
                // The coupon, courier and payment-mode choices all depend on the mode, so they are
                // cleared and must be picked again.
                mLineCouFre.setVisibility(View.GONE);
                freightId = 0;
                freoffer = "0";
                couponPosition = -1;
                mTvCouFre.setText("");

                mTvKuaidi.setText("");
                mTvFukuan.setText("");
                dialog.dismiss();
            }
        });
    }

    private void getYunFei() {
        // pay must be non-null here. Selectfukuan sets it before its call, and the coupon row that
        // leads to the other call appears only after a quote. Any label except 货到付款 counts as
        // online.
        if (pay.isEmpty() || !pay.equals("货到付款")) {
            payType = 1;
        } else {
            payType = 2;
        }
        System.out.println("province=" + shengId + ",orderbusId=" +
                orderDetailM.getOrderMsg().getOrderbusId() + ",deliveryId=" +
                deliveryId + ",payType=" + payType + "===================>");

        // Quotes the freight for the new province, courier, mode and payment type, including the
        // coupon when one is chosen.
        mRequest = NoHttp.createStringRequest(HttpIp.getYunFei, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("province", shengId);
        mRequest.add("orderbusId", orderDetailM.getOrderMsg().getOrderbusId());
        mRequest.add("deliveryId", deliveryId);
        mRequest.add("payType", payType);
        mRequest.add("logisticsMode", logisticsMode);
        if (freightId != 0) {
            mRequest.add("freightCouponId", freightId);
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<EditYunfei>(this, true, EditYunfei.class) {
                    @Override
                    public void doWork(EditYunfei yunfei, String result, String json) {
                        try {
                            // BigDecimal.compareTo returns 1 only for a positive amount. For
                            // example, 12.50 shows the freight, channel and coupon rows and
                            // relabels the button; 0 leaves the rows unchanged. They are never
                            // hidden again here.
                            mTVYunfei.setText(yunfei.getObject().toString());
                            if (yunfei.getObject().compareTo(BigDecimal.valueOf(0)) == 1) {
                                mLineYunfei.setVisibility(View.VISIBLE);
                                mRlZhifu.setVisibility(View.VISIBLE);//支付宝微信或刷卡功能
                                mLineCouFre.setVisibility(View.VISIBLE);//运费券
                                mBtnSave.setText("支付并修改");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                        super.onFinally(jsonObject, result, isSuccess);
                        isfirst = true;
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }

                }, true, isfirst);
    }

    private void SelectKuaidi(final List<ReturnWuliuList.LevelBean> data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        // items is sized to the data, so toArray fills it in place and the sheet positions match
        // the indexes of data.
        String items[] = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).getName());
        }
        list.toArray(items);
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.widthScale(1f)
                .layoutAnimation(null)
                .isTitleShow(false)
                .dividerHeight(0.5f)
                .cornerRadius(0)
                .itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333"))
                .itemPressColor(Color.parseColor("#cfcfcf"))
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvKuaidi.setText(data.get(position).getName());
                // The courier id is kept for the payment-mode, freight and submit requests. The
                // payment mode and coupon depend on the courier, so they are cleared.
                deliveryId = data.get(position).getId();
                mTvFukuan.setText("");
                mLineCouFre.setVisibility(View.GONE);
                freightId = 0;
                freoffer = "0";
                couponPosition = -1;
                mTvCouFre.setText("");
                dialog.dismiss();
            }
        });
    }

    private void alipay(final String orderInfo) {
        try {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(this);
            // The first PayTask only reads the SDK version on the calling thread. pay blocks while
            // the Alipay flow runs, so it is called on a new thread with a second PayTask.
            alipay.getVersion();
            // 在子线程中调用支付
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(EditAddrActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(orderInfo, true);
                    // The raw result string is posted to mHandler as what 1 so the result screen
                    // is started on the main thread; finish is then called from the worker thread.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    finish();
                }
            };
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(this, "Failure calling remote service");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String results = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(EditAddrActivity.this, ResultActivity.class);
                    if (results.startsWith("resultStatus={9000}")) {
                        System.out.print("");
                        intent.putExtra("isSuccess", "1");
                        intent.putExtra("type", "zaixian");
                    } else if (results.startsWith("resultStatus={6001}")) {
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

    private void WXPay() {
        // Copies the server's prepay fields into a PayReq with the fixed package "Sign=WXPay". The
        // app id is stored in the shared Constants.APP_ID and registered before sending.
        // Exceptions from sendReq are shown as a toast prefixed with "e".
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(EditAddrActivity.this, null);
        // 将该app注册到微信
        Constants.APP_ID = wxPayM.getObject().getAppId();
        msgApi.registerApp(wxPayM.getObject().getAppId());
        PayReq request = new PayReq();
        request.appId = wxPayM.getObject().getAppId();
        request.partnerId = wxPayM.getObject().getPartnerId();
        request.prepayId = wxPayM.getObject().getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayM.getObject().getNonceStr();
        request.timeStamp = wxPayM.getObject().getTimeStamp();
        request.sign = wxPayM.getObject().getSign();
        try {
            msgApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(this, "e" + e.getMessage());
        }
    }

    /**
     * 银联支付
     */
    private void YinLianPay(String tn) {
        // Starts the UnionPay control with the trade number; its result returns through
        // onActivityResult under a request code that is neither N101 nor N103.
        UPPayAssistEx.startPay(this, null, null, tn, mMode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored entirely, including a UnionPay return without an
        // intent.
        if (data != null) {
            if (requestCode == Params.N101) {
                // The picker returns the ids as strings, and they are parsed to int; a missing or
                // non-numeric extra throws NumberFormatException.
                shengId = Integer.parseInt(data.getStringExtra("shengId"));
                shiId = Integer.parseInt(data.getStringExtra("shiId"));
                quId = Integer.parseInt(data.getStringExtra("quId"));
                sheng = data.getStringExtra("sheng");
                shi = data.getStringExtra("shi");
                qu = data.getStringExtra("qu");
                // The names are joined with no separator, e.g. "A", "B", "C" gives "ABC".
                mTvAddr.setText(sheng + shi + qu);
            } else if (requestCode == Params.N103) {
                //优惠券
                couponPosition = data.getIntExtra("position", -1);
                freightId = data.getIntExtra("id", 0);
                freoffer = data.getStringExtra("offer");
                // Id 0 means the coupon was cleared; otherwise the label shows the discount with a
                // minus sign, e.g. offer "5" shows "-5". The freight is then quoted again with the
                // coupon applied.
                if (freightId == 0) {
                    mTvCouFre.setText("");
                } else {
                    mTvCouFre.setText("-" + freoffer);
                }
                getYunFei();
            } else {
                /*************************************************
                 * 处理银联手机支付控件返回的支付结果
                 ************************************************/
                Intent intent = new Intent(EditAddrActivity.this, ResultActivity.class);
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
             */
                String pay_result = data.getExtras().getString("pay_result");
                // pay_result is success, fail or cancel; any other value adds no extras. In every
                // case ResultActivity opens and this screen finishes.
                if (pay_result.equalsIgnoreCase("success")) {
                    if (data.hasExtra("result_data")) {
                        String result = data.getExtras().getString("result_data");
                        try {
                            // For a success result, the signed payload holds the data and its
                            // signature, which are passed to verify together with mMode.
                            JSONObject resultJson = new JSONObject(result);
                            String sign = resultJson.getString("sign");
                            String dataOrg = resultJson.getString("data");
                            boolean ret = verify(dataOrg, sign, mMode);
                            if (ret) {
                                intent.putExtra("isSuccess", "1");
                                intent.putExtra("type", "zaixian");
                            } else {
                                // 验签失败
                                intent.putExtra("isSuccess", "0");
                                intent.putExtra("type", "zaixian");
                            }
                        } catch (JSONException e) {
                        }
                    }
                    intent.putExtra("isSuccess", "1");
                    intent.putExtra("type", "zaixian");
                } else if (pay_result.equalsIgnoreCase("fail")) {
                    intent.putExtra("isSuccess", "0");
                    intent.putExtra("type", "zaixian");
                } else if (pay_result.equalsIgnoreCase("cancel")) {
                    intent.putExtra("isSuccess", "0");
                    intent.putExtra("type", "zaixian");
                }
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 验签，当前不做校验，始终通过
     *
     * @param msg  验签数据
     * @param sign 签名
     * @param mode 环境
     * @return 验签结果
     */
    private boolean verify(String msg, String sign, String mode) {
        return true;
    }
}
