/*
 * Lists the user's delivery addresses in a ListView and lets each row set itself as the default,
 * open the edit screen, or be deleted after a confirm dialog. getView fills a row from the bean at
 * its position and wires three click areas to it. The default and delete actions post the address
 * id through CallServer from moren and del. When a request succeeds, the hosting
 * ManagerAddressActivity is told to reInit so the list reloads. The login token for every request
 * is read from the "info" SharedPreferences.
 */
package com.evnorix.lantingji.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.AddAddressActivity;
import com.evnorix.lantingji.activity.ManagerAddressActivity;
import com.evnorix.lantingji.bean.AddressListM;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

import org.json.JSONObject;

public class AddressListAdapter extends BaseAdapter {
    private List<AddressListM.MyAddressListBean> list;
    private Context context;
    /**
     * Opened once in the constructor; moren and del read its "token" entry for their request
     * header, sending an empty string if none is stored.
     */
    public SharedPreferences sp;
    /**
     * Holds only the most recent request, since each call to moren or del replaces it.
     */
    public Request<String> mRequest;
    /**
     * Passed to CallServer as the last argument of every request and set back to true in each
     * onFinally; nothing in this class sets it to false.
     */
    private boolean isfirst=true;

    /**
     * context is later cast to ManagerAddressActivity after a successful request, so the adapter
     * must be created with that activity as its context.
     */
    public AddressListAdapter(List<AddressListM.MyAddressListBean> list, Context context) {
        this.list = list;
        this.context = context;
        sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from list by position inside getView, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every text, icon and listener below is set again, so
        // nothing from its previous position carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.lay_address_item, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) convertView
                .findViewById(R.id.tv_phone);
        TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        TextView tv_moren = (TextView) convertView.findViewById(R.id.tv_moren);
        ImageView img_is = (ImageView) convertView.findViewById(R.id.img_is);
        LinearLayout lay_moren = (LinearLayout) convertView.findViewById(R.id.lay_moren);
        LinearLayout lay_bianji=(LinearLayout)convertView.findViewById(R.id.lay_bianji);
        LinearLayout lay_del=(LinearLayout)convertView.findViewById(R.id.lay_del);

        tv_name.setText(list.get(position).getLinkman());
        tv_phone.setText(list.get(position).getMobile());
        // Joins the province, city and district names and the street detail with no separators
        // after the label. For example, names A, B, C and detail "No. 5" give "地址：ABCNo. 5".
        tv_address.setText("地址："+list.get(position).getProvinceName()+list.get(position).getCityName()+list.get(position).getDistrictName()+list.get(position).getAddressDetails());
        // Only the exact string "1" marks the default address; every other value hides the default
        // tag and shows the unselected icon.
        if(list.get(position).getIsDefault().equals("1"))
        {
            tv_moren.setVisibility(View.VISIBLE);
            img_is.setImageResource(R.mipmap.yixuan2_2x);
        }else
        {
            tv_moren.setVisibility(View.GONE);
            img_is.setImageResource(R.mipmap.weixuan2_2x);
        }
        // Listeners are attached again on each bind and capture the final position, so a recycled
        // row acts on the address it currently shows.
        lay_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moren(list.get(position).getDeliveryAddressId());
            }
        });
        lay_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the region ids and their display names, together with type "edit"
                // and the address id, so the edit screen has the full record.
                Intent intent = new Intent(context, AddAddressActivity.class);
                intent.putExtra("type", "edit");
                intent.putExtra("aid", list.get(position).getDeliveryAddressId());
                intent.putExtra("name", list.get(position).getLinkman());
                intent.putExtra("tel", list.get(position).getMobile());
                intent.putExtra("address", list.get(position).getAddressDetails());
                intent.putExtra("shengId", list.get(position).getProvince());
                intent.putExtra("shiId", list.get(position).getCity());
                intent.putExtra("quId", list.get(position).getDistrict());
                intent.putExtra("sheng", list.get(position).getProvinceName());
                intent.putExtra("shi", list.get(position).getCityName());
                intent.putExtra("qu", list.get(position).getDistrictName());


                context.startActivity(intent);
            }
        });
        lay_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder build=new AlertDialog.Builder(context);
                build.setMessage("是否确认删除");
                // The delete request is sent only from the positive button; the negative button
                // just closes the dialog.
                build.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        del(list.get(position).getDeliveryAddressId());
                        dialog.dismiss();
                    }
                });
                build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                build.create().show();
            }
        });

        return convertView;
    }

    /**
     * Posts the address id to the set-default endpoint with request code 0. The network-only cache
     * mode means a cached reply is never used, even though the endpoint URL is set as the cache
     * key.
     */
    private void moren(String id) {
        mRequest = NoHttp.createStringRequest(HttpIp.MoRenAddress, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MoRenAddress);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("deliveryAddressId", id);
        // Success is handled in doWork: the message is printed and the host activity reloads its
        // list through reInit. The cast fails if the context is any other activity.
        CallServer.getRequestInstance().add(context, 0, mRequest, new CustomHttpListener<ReturnM>(context, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String akey, String msg) {
                System.out.print(msg);
                ((ManagerAddressActivity) context).reInit();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String akey, boolean isNetError) {
                super.onFinally(jsonObject, akey, isNetError);
                isfirst=true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        },true,isfirst);
    }

    /**
     * Same request shape as moren but against the delete endpoint. The row is removed from view
     * only when reInit runs from doWork, so it stays on screen while the request is pending.
     */
    private void del(String id) {
        mRequest = NoHttp.createStringRequest(HttpIp.DelAddress, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.DelAddress);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("deliveryAddressId", id);
        CallServer.getRequestInstance().add(context, 0, mRequest, new CustomHttpListener<ReturnM>(context, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String akey, String msg) {
                System.out.print(msg);
                ((ManagerAddressActivity) context).reInit();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String akey, boolean isNetError) {
                super.onFinally(jsonObject, akey, isNetError);
                isfirst=true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        },true,isfirst);
    }

}
