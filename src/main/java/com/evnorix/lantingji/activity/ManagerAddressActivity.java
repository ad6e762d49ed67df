/*
 * Lists the user's delivery addresses and, on a row tap, hands the chosen one back to the caller
 * as an activity result. The list reloads on every resume, so an address added in
 * AddAddressActivity appears on return. reInit gives the adapter a way to reload after it changes
 * an entry. getData refills the shared list in place and toggles the empty view by its size.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.AddressListAdapter;
import com.evnorix.lantingji.bean.AddressListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 收货地址管理：列表（设为默认、编辑、删除由 AddressListAdapter 完成），点一行选中该地址返回给下单页。
 */
public class ManagerAddressActivity extends BaseActivity {

    @BindView(R.id.lv_address)
    ListView lvAddress;
    @BindView(R.id.btn_add)
    Button btnAdd;

    /**
     * Passed to AddressListAdapter once; getData clears and refills this same list instance rather
     * than replacing it, then notifies the adapter.
     */
    private List<AddressListM.MyAddressListBean> list = new ArrayList<>();
    private AddressListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_address);
        ButterKnife.bind(this);
        changTitle("收货地址");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate also picks up changes made on the add-address
        // screen.
        getData();
    }

    private void init() {
        adapter = new AddressListAdapter(list, this);
        lvAddress.setAdapter(adapter);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressListM.MyAddressListBean bean = list.get(position);
                Intent intent = new Intent();
                intent.putExtra("addressId", bean.getDeliveryAddressId());
                // The address text joins province, city, district and details with no separator
                // after the "地址：" label.
                intent.putExtra("address", "地址：" + bean.getProvinceName() + bean.getCityName()
                        + bean.getDistrictName() + bean.getAddressDetails());
                intent.putExtra("phone", bean.getMobile());
                intent.putExtra("name", bean.getLinkman());
                // Result code Params.N101 with the extras addressId, address, phone and name goes
                // back to the caller, and finish closes the list.
                setResult(Params.N101, intent);
                finish();
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManagerAddressActivity.this, AddAddressActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 设为默认或删除之后重新加载
     */
    public void reInit() {
        // Just calls getData, the same reload that onResume performs.
        getData();
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.AddressList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<AddressListM>(this, true, AddressListM.class) {
            @Override
            public void doWork(AddressListM m, String code, String json) {
                list.clear();
                // A reply with no address list leaves the list empty, which shows the empty view.
                if (m.getMyAddressList() != null) {
                    list.addAll(m.getMyAddressList());
                }
                adapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    showNull();
                } else {
                    hideNull();
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                // Any other code shows the server's msg; if the reply or its msg is missing, the
                // empty catch shows nothing.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ManagerAddressActivity.this, jo.getString("msg"));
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
