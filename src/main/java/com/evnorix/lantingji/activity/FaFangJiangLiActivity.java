/*
 * Lets the user grant a reward amount to one dealer and submit it to the server. The dealer comes
 * from one of three places: the starting intent's "id" and "name" extras, a detail request when
 * only the id is given, or DealerListActivity when no id is given. dealerId and dealerName hold
 * that choice. save() checks the dealer and the amount before posting, and on success returns
 * RESULT_OK to the caller and closes. Both requests reuse the inherited mRequest and pass the
 * inherited isfirst flag to CallServer.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.JingXiaoShangDetailM;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 发放奖励（给下级经销商）
 */
public class FaFangJiangLiActivity extends BaseActivity {
    @BindView(R.id.lay_dealer)
    LinearLayout layDealer;
    @BindView(R.id.tv_dealer)
    TextView tvDealer;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Id of the dealer who receives the reward; a null or empty value means none is chosen yet,
     * and save() rejects that.
     */
    private String dealerId;
    /**
     * Holds only the user name, even though the label set by getDealer() also shows the phone
     * number.
     */
    private String dealerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_fang_jiang_li);
        ButterKnife.bind(this);
        changTitle("发放奖励");
        init();
    }

    private void init() {
        dealerId = getIntent().getStringExtra("id");
        dealerName = getIntent().getStringExtra("name");
        // With no id the dealer row opens the picker. With an id the row gets no click listener,
        // so a dealer passed in cannot be changed on this screen.
        if (TextUtils.isEmpty(dealerId)) {
            // no dealer given: pick one of my dealers
            layDealer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FaFangJiangLiActivity.this, DealerListActivity.class);
                    // The seriesId extra (0 when absent) is forwarded so the picker lists dealers
                    // for the same series the detail request uses.
                    intent.putExtra("seriesId", getIntent().getIntExtra("seriesId", 0));
                    startActivityForResult(intent, Params.N103);
                }
            });
        } else if (TextUtils.isEmpty(dealerName)) {
            getDealer();
        } else {
            tvDealer.setText(dealerName);
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The dealer's name for the given id. */
    private void getDealer() {
        // Posts the stored token, dealerId and seriesId to the dealer-detail endpoint; the label
        // is filled only when the response reaches doWork.
        mRequest = NoHttp.createStringRequest(HttpIp.JingXiaoShangDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("userInfoId", dealerId);
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId", 0));
        CallServer.getRequestInstance().add(this, 0, mRequest,
                new CustomHttpListener<JingXiaoShangDetailM>(this, true, JingXiaoShangDetailM.class) {
                    @Override
                    public void doWork(JingXiaoShangDetailM bean, String code, String json) {
                        // If any part of the response is missing, the exception is swallowed here
                        // and the label keeps its previous text.
                        try {
                            dealerName = bean.getDealerMsg().getUserName();
                            // The label reads name followed by the phone in parentheses, for
                            // example "Li(13800000000)".
                            tvDealer.setText(dealerName + "(" + bean.getDealerMsg().getTelephone() + ")");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jo, String code, boolean isCache) {
                        super.onFinally(jo, code, isCache);
                        isfirst = true;
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, e, responseCode, networkMillis);
                    }
                }, true, isfirst);
    }

    private void save() {
        // Checks run in order and stop at the first failure with a toast: dealer chosen, amount
        // not blank, amount parses, amount above zero.
        if (TextUtils.isEmpty(dealerId)) {
            Utils.showToast(this, "请选择经销商");
            return;
        }
        String amount = etAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            Utils.showToast(this, "请输入奖励数额");
            return;
        }
        BigDecimal value;
        try {
            // BigDecimal accepts plain and exponent forms. "0.50" passes and "1e2" becomes 100,
            // while "abc" throws and lands in the catch, and "0" or "-3" fail the next check.
            value = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            Utils.showToast(this, "请输入正确的奖励数额");
            return;
        }
        if (value.compareTo(BigDecimal.ZERO) <= 0) {
            Utils.showToast(this, "奖励数额必须大于0");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.FaFangJiangLi, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("acceptUserInfoId", dealerId);
        // toPlainString sends an input of "1e2" as "100", not in exponent notation.
        mRequest.add("amount", value.toPlainString());
        mRequest.add("remark", etRemark.getText().toString().trim());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM jo, String code, String json) {
                // Shows the server's msg when present, otherwise the default success text;
                // RESULT_OK tells the caller that a reward was sent.
                Utils.showToast(FaFangJiangLiActivity.this,
                        TextUtils.isEmpty(jo.getMsg()) ? "发放成功" : jo.getMsg());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                // Any code other than "100" shows the server's msg; a response without msg shows
                // nothing.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(FaFangJiangLiActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both requestCode and resultCode must equal Params.N103, so any other result from the
        // picker leaves the current dealer unchanged.
        if (requestCode == Params.N103 && resultCode == Params.N103 && data != null) {
            dealerId = data.getStringExtra("id");
            dealerName = data.getStringExtra("name");
            tvDealer.setText(dealerName);
        }
    }
}
