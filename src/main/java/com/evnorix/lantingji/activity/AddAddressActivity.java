/*
 * Adds a new delivery address or edits an existing one, then returns the saved address to the
 * caller. The data comes from the launching extras in edit mode and from SelectShengShiQuActivity
 * for the region. That data lands in the fields and views, and save() checks it and posts it to
 * AddAddress or EditAddress. On a response, doWork builds the result intent and closes the screen.
 * The region ids and names are shared by init, onActivityResult and save, and only the most recent
 * pick or extra is kept.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 添加 / 编辑收货地址。编辑时 extras: type="edit", aid, name, tel, address, shengId, shiId, quId, sheng, shi, qu。
 * 保存成功后把地址按下单页读取的格式返回（result 101: addressId, address, phone, name）。
 */
public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.lay_area)
    LinearLayout layArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ck_default)
    CheckBox ckDefault;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Set once in onCreate. It picks the title, the endpoint, whether deliveryAddressId is sent,
     * and whether the result id is aid or comes from the response.
     */
    private boolean isEdit = false;
    private String aid = "";
    /**
     * The three region ids are what the server receives. The names sheng/shi/qu are used only for
     * the area text and the returned address string. Both come from the edit extras or from the
     * region picker.
     */
    private String shengId = "";
    private String shiId = "";
    private String quId = "";
    private String sheng = "";
    private String shi = "";
    private String qu = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        // Only the exact type "edit" turns on edit mode. A missing or different type means adding.
        isEdit = "edit".equals(getIntent().getStringExtra("type"));
        changTitle(isEdit ? "编辑收货地址" : "添加收货地址");
        init();
    }

    private void init() {
        if (isEdit) {
            // Every extra goes through notNull, so the later string joins and isEmpty checks never
            // see null. A missing region id stays "" and makes save() ask for a region.
            aid = notNull(getIntent().getStringExtra("aid"));
            etName.setText(notNull(getIntent().getStringExtra("name")));
            etPhone.setText(notNull(getIntent().getStringExtra("tel")));
            etAddress.setText(notNull(getIntent().getStringExtra("address")));
            shengId = notNull(getIntent().getStringExtra("shengId"));
            shiId = notNull(getIntent().getStringExtra("shiId"));
            quId = notNull(getIntent().getStringExtra("quId"));
            sheng = notNull(getIntent().getStringExtra("sheng"));
            shi = notNull(getIntent().getStringExtra("shi"));
            qu = notNull(getIntent().getStringExtra("qu"));
            tvArea.setText(sheng + shi + qu);
        }
        layArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddAddressActivity.this, SelectShengShiQuActivity.class);
                // The picked region comes back in onActivityResult under the same request code,
                // Params.N101.
                startActivityForResult(intent, Params.N101);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Maps null to "" and leaves every other string as it is.
     */
    private String notNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: name, phone
     * present, phone format, region, detail. Only then does it build and send the request.
     */
    private void save() {
        final String name = etName.getText().toString().trim();
        final String phone = etPhone.getText().toString().trim();
        final String detail = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(this, "请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast(this, "请输入手机号");
            return;
        }
        if (!Utils.isPhoneNum(phone)) {
            Utils.showToast(this, "手机格式错误");
            return;
        }
        // All three region ids must be non-empty. The region names are not checked.
        if (TextUtils.isEmpty(shengId) || TextUtils.isEmpty(shiId) || TextUtils.isEmpty(quId)) {
            Utils.showToast(this, "请选择地区");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            Utils.showToast(this, "请输入详细地址");
            return;
        }
        // The request goes into the inherited mRequest, with the login token from sp as a header.
        mRequest = NoHttp.createStringRequest(isEdit ? HttpIp.EditAddress : HttpIp.AddAddress, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        if (isEdit) {
            mRequest.add("deliveryAddressId", aid);
        }
        mRequest.add("linkman", name);
        mRequest.add("mobile", phone);
        mRequest.add("province", shengId);
        mRequest.add("city", shiId);
        mRequest.add("district", quId);
        mRequest.add("addressDetails", detail);
        // Checked sends isDefault "1". Unchecked sends "0" when adding. Unchecked while editing
        // sends no isDefault field at all.
        if (ckDefault.isChecked()) {
            mRequest.add("isDefault", "1");
        } else if (!isEdit) {
            mRequest.add("isDefault", "0");
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String json) {
                Utils.showToast(AddAddressActivity.this, m.getMsg());
                // When adding, the new address id is read from the response's object. If the id is
                // empty, no result is set and the screen simply finishes.
                String addressId = isEdit ? aid : m.getObject();
                if (!TextUtils.isEmpty(addressId)) {
                    Intent intent = new Intent();
                    intent.putExtra("addressId", addressId);
                    // The region names and the detail are joined behind the "地址：" prefix, with no
                    // separators. For example, "广东省" + "深圳市" + "南山区" + "科技路1号" becomes
                    // "地址：广东省深圳市南山区科技路1号".
                    intent.putExtra("address", "地址：" + sheng + shi + qu + detail);
                    intent.putExtra("phone", phone);
                    intent.putExtra("name", name);
                    setResult(Params.N101, intent);
                }
                finish();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                // For any code other than "100", the server's msg is shown. A missing msg is
                // ignored.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(AddAddressActivity.this, jo.getString("msg"));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data under request code N101 replaces all six region fields at once and
        // refreshes the shown area text.
        if (data != null && requestCode == Params.N101) {
            shengId = notNull(data.getStringExtra("shengId"));
            shiId = notNull(data.getStringExtra("shiId"));
            quId = notNull(data.getStringExtra("quId"));
            sheng = notNull(data.getStringExtra("sheng"));
            shi = notNull(data.getStringExtra("shi"));
            qu = notNull(data.getStringExtra("qu"));
            tvArea.setText(sheng + shi + qu);
        }
    }
}
