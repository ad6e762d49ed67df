/*
 * Shows the top level of a dealer tree. Each row shows head, name and team count, and a nested
 * MyListView driven by a JingXiaoShang2Adapter over that row's sub-list. A toggle icon flips the
 * row's isshow flag through DealerActivity.setIsShow. When a row is expanded, getData posts a
 * request for that dealer's subordinates and passes them to DealerActivity.addDate with the row
 * index. Both calls cast the context, so this adapter must be created with a DealerActivity. The
 * detail link opens the detail screen with the dealer id, the type "xiaji" and the seriesId given
 * at construction.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.DealerActivity;
import com.evnorix.lantingji.activity.JingXiaoShangDetailActivity;
import com.evnorix.lantingji.bean.JingXiaoShangListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JingXiaoShangAdapter extends BaseAdapter {
    /**
     * Passed as the last argument of every request and set back to false in onFinally; it starts
     * false, and nothing in this class sets it to true.
     */
    private boolean isfirst = false;
    private List<JingXiaoShangListM.DealerlistBean> list;
    private Context context;
    private SharedPreferences sp;
    /**
     * Series id given at construction; it is sent with every subordinate request and put into the
     * detail intent.
     */
    private int seriesId;

    public JingXiaoShangAdapter(List<JingXiaoShangListM.DealerlistBean> list, Context context, int seriesId) {
        this.list = list;
        this.context = context;
        sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        this.seriesId = seriesId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int i, View view2, ViewGroup viewGroup) {
        if (view2 == null)
            view2 = LayoutInflater.from(context).inflate(R.layout.lay_myjingxiaoshang1_item, null);
        ImageView img_head = view2.findViewById(R.id.img_head);
        TextView tv_name = view2.findViewById(R.id.tv_name);
        TextView tv_num = view2.findViewById(R.id.tv_num);

        // Any exception while finding or filling the nested list is swallowed, so the rest of the
        // row still binds.
        try {
            MyListView lv_list = view2.findViewById(R.id.lv_list);
            // A row with children gets a fresh child adapter on each bind. A row without children
            // has its adapter cleared so a recycled view does not keep the previous row's
            // children.
            if (list.get(i).getZilist() != null && list.get(i).getZilist().size() > 0) {
                JingXiaoShang2Adapter adapter = new JingXiaoShang2Adapter(list.get(i).getZilist(), context);
                lv_list.setAdapter(adapter);
            } else {
                lv_list.setAdapter(null);
            }
        } catch (Exception ee) {

        }
        Glide.with(context).load(HttpIp.BaseImgPath + list.get(i).getUserhead()).
                placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
        tv_name.setText(list.get(i).getUserName());
        tv_num.setText(list.get(i).getTeamNum());
        ImageView img_more = view2.findViewById(R.id.img_more);
        // The icon follows the row's isshow flag. "0" is the state in which a click expands the
        // row; any other value is treated as expanded.
        if (list.get(i).getIsshow().equals("0"))
            img_more.setImageResource(R.mipmap.shouhui_2x);
        else
            img_more.setImageResource(R.mipmap.xiala_2x);

        //点击展开或收起下属，展开时加载下属列表
        img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding marks the row "1" and fetches its subordinates. Collapsing marks it
                // "0" and sends no request. The flag itself is changed by the activity, not here.
                if (list.get(i).getIsshow().equals("0")) {
                    ((DealerActivity) context).setIsShow("1", i);
                    getData(list.get(i).getUserInfoId(), i);
                } else {
                    ((DealerActivity) context).setIsShow("0", i);
                }

            }
        });
        // Dealers with team count "0" have no one to expand, so the toggle is hidden. Any other
        // value, for example "3", shows it.
        if (list.get(i).getTeamNum().equals("0")) {
            img_more.setVisibility(View.GONE);
        } else {
            img_more.setVisibility(View.VISIBLE);
        }

        TextView tv_xiangqing = view2.findViewById(R.id.tv_detail);

        // Unlike the child rows, this link also passes the type "xiaji" and the seriesId.
        tv_xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JingXiaoShangDetailActivity.class);
                intent.putExtra("id", list.get(i).getUserInfoId());
                intent.putExtra("type", "xiaji");
                intent.putExtra("seriesId", seriesId);
                context.startActivity(intent);
            }
        });

        return view2;
    }

    /**
     * Buffer for one fetch. It is cleared at the start of each getData call and filled in doWork,
     * then the same list object is handed to the activity.
     */
    private List<JingXiaoShangListM.DealerlistBean> Temp_List = new ArrayList<>();

    /**
     * Holds the most recently built request.
     */
    public Request<String> mRequest;

    /**
     * Posts userInfoId and seriesId to JingXiaoShangList1, with the stored token as a header (or
     * an empty string if none is stored). The index tells the activity which row the result
     * belongs under.
     */
    private void getData(String userInfoId, final int index) {
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.JingXiaoShangList1, HttpIp.POST);
        // The cache key is the URL alone. Under this cache mode, a failed network call is answered
        // from the cache entry for that URL, whatever userInfoId was sent.
        mRequest.setCacheKey(HttpIp.JingXiaoShangList1);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("userInfoId", userInfoId);
        mRequest.add("seriesId", seriesId);

        CallServer.getRequestInstance().add(context, 0, mRequest, new CustomHttpListener<JingXiaoShangListM>(context, true, JingXiaoShangListM.class) {
            @Override
            public void doWork(JingXiaoShangListM o, String method, String message) {
                try {
                    // Only a non-empty result reaches the activity. A null response or list throws
                    // into the empty catch, so nothing is added.
                    if (o.getDealerlist().size() > 0) {
                        Temp_List.addAll(o.getDealerlist());
                        ((DealerActivity) context).addDate(Temp_List, index);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String method, boolean isCacheData) {
                super.onFinally(jsonObject, method, isCacheData);

                // Runs after the response is handled, resetting the flag that the next request is
                // sent with.
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, isfirst);
    }
}
