/*
 * Shows one product's cloud-depot batches with their quantity and expiry date, and converts the
 * summed quantity into big boxes. onCreate starts two independent requests: getBoxData loads the
 * pieces-per-box value into increment, and getData loads pages of batches into Temp_List. Each
 * response calls showData, so whichever arrives last renders both. Paging state lives in ye, which
 * pull-to-refresh resets to 0 and each getData call raises before sending. BatchAdapter reads
 * Temp_List and increment directly, so rows switch to box text as soon as increment becomes known.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.CloudListM;
import com.evnorix.lantingji.bean.ProductDetailM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.CustomListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 云仓库存详情：一件商品在云仓里的各批次（数量、有效期），数量按大箱折算。
 * extras "goodsId"（String）、"seriesId"（int）。
 */
public class CloudStorageDetailActivity extends BaseActivity {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_box)
    TextView tvBox;
    @BindView(R.id.lv_list)
    CustomListView lvList;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    private String goodsId;
    private int seriesId;
    /**
     * Page number last requested; it starts at 0 so the first getData call sends page 1.
     */
    private int ye = 0;
    /** 每大箱的件数，0 = 还不知道 */
    private int increment = 0;
    /**
     * Batch rows gathered across all loaded pages, shared with BatchAdapter and summed by
     * showData.
     */
    private List<CloudListM.Object> Temp_List = new ArrayList<>();
    private BatchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_storage_detail);
        ButterKnife.bind(this);
        changTitle("库存详情");
        init();
        // Both requests are asynchronous and may finish in either order; showData works with
        // increment still 0 by leaving the box line empty.
        getBoxData();
        getData();
    }

    private void init() {
        goodsId = getIntent().getStringExtra("goodsId");
        seriesId = getIntent().getIntExtra("seriesId", 0);
        adapter = new BatchAdapter();
        lvList.setDividerHeight(1);
        lvList.setAdapter(adapter);
        swipeCon.setColorSchemeResources(R.color.APP_P);
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page and clearing the rows makes getData ask for page 1 again and
                // rebuild the list from scratch.
                ye = 0;
                Temp_List.clear();
                getData();
            }
        });
        lvList.setOnLoadMoreListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // More is requested only when the row count is a non-zero multiple of 15, meaning
                // the last page came back full; for example, 30 rows ask for page 3, while 37 rows
                // ask for nothing.
                if (Temp_List.size() > 0 && Temp_List.size() % 15 == 0) {
                    getData();
                }
            }
        });
    }

    private void getData() {
        // The page is raised before the request is built, so the cache key and the "page"
        // parameter both carry the new number.
        ye++;
        swipeCon.setRefreshing(true);
        mRequest = NoHttp.createStringRequest(HttpIp.GetCloudDepotsDetail, HttpIp.POST);
        // The cache key joins goodsId and page, so each page of each product is cached on its own
        // and is read back only when the network request fails.
        mRequest.setCacheKey(HttpIp.GetCloudDepotsDetail + goodsId + ye);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("seriesId", seriesId);
        mRequest.add("goodsId", goodsId);
        mRequest.add("page", ye);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CloudListM>(this, true, CloudListM.class) {
            @Override
            public void doWork(CloudListM cloudListM, String code, String json) {
                try {
                    // A page-1 response replaces the list instead of appending to it, which is
                    // what a refresh needs.
                    if (ye == 1) {
                        Temp_List.clear();
                    }
                    if (cloudListM.getRows() != null) {
                        Temp_List.addAll(cloudListM.getRows());
                    }
                    // The list counts as complete when a page is missing or has fewer than 15
                    // rows, or when the gathered rows reach the server total; with a total of 30,
                    // it completes after page 2 even though that page was full.
                    lvList.setLoadCompleted(cloudListM.getRows() == null || cloudListM.getRows().size() < 15
                            || Temp_List.size() >= cloudListM.getTotal());
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // For any code other than "100", the server's "msg" is shown as a toast; a
                // response without "msg" shows nothing.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(CloudStorageDetailActivity.this, jo.getString("msg"));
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

    /**
     * 商品详情里的 increment：每大箱多少件
     */
    private void getBoxData() {
        mRequest = NoHttp.createStringRequest(HttpIp.ProductDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("goodsId", goodsId);
        mRequest.add("seriesId", seriesId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ProductDetailM>(this, true, ProductDetailM.class) {
            @Override
            public void doWork(ProductDetailM productDetailM, String code, String json) {
                try {
                    // A missing or non-numeric increment lands in the catch and leaves increment
                    // at 0, which keeps all box text hidden.
                    increment = Integer.valueOf(productDetailM.getGoodsDetails().getIncrement());
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
            }
        }, true, false);
    }

    /**
     * The header name and image come from the first row only. The total is recomputed from every
     * loaded row on each call.
     */
    private void showData() {
        if (Temp_List.size() == 0) {
            showNull();
        } else {
            hideNull();
            CloudListM.Object first = Temp_List.get(0);
            tvName.setText(first.getGoodsName());
            Glide.with(this).load(HttpIp.BaseImgPath + first.getGoodsImg()).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(imgHead);
        }
        int total = 0;
        for (int i = 0; i < Temp_List.size(); i++) {
            total += getQuantity(Temp_List.get(i));
        }
        tvTotal.setText("库存总数：" + total + "件");
        // The box line needs increment > 0 because getBoxText divides by it.
        if (increment > 0) {
            tvBox.setText("折合：" + getBoxText(total) + "（每大箱" + increment + "件）");
        } else {
            tvBox.setText("");
        }
        adapter.notifyDataSetChanged();
    }

    private int getQuantity(CloudListM.Object object) {
        try {
            // A missing or unparseable quantity counts as 0, so one bad row cannot break the total
            // or the list.
            return Integer.parseInt(object.getEffectiveQuantity().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 件数折算成大箱，零头按件
     */
    private String getBoxText(int quantity) {
        // The caller must ensure increment > 0. With quantity 50 and increment 12, this gives 4
        // boxes with 2 left over ("4大箱2件"); with quantity 48 it gives "4大箱".
        int box = quantity / increment;
        int rest = quantity % increment;
        if (rest == 0) {
            return box + "大箱";
        }
        return box + "大箱" + rest + "件";
    }

    /**
     * 有效期（yyyy-MM-dd）早于今天即已过期
     */
    private boolean isExpired(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date expired = format.parse(date.trim());
            // Today is cut back to midnight, so a batch whose date is today is not yet expired;
            // only dates strictly before today count. Empty or unparseable dates are never
            // expired.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return expired.before(today.getTime());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * One row per entry in Temp_List. A row shows quantity in boxes plus pieces once increment is
     * known, and pieces alone before that.
     */
    private class BatchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Temp_List.size();
        }

        @Override
        public Object getItem(int position) {
            return Temp_List.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CloudStorageDetailActivity.this).inflate(R.layout.item_cloud_depot_batch, parent, false);
            }
            TextView tvQuantity = (TextView) convertView.findViewById(R.id.tv_quantity);
            TextView tvExpired = (TextView) convertView.findViewById(R.id.tv_expired);
            TextView tvGuoqi = (TextView) convertView.findViewById(R.id.tv_guoqi);
            CloudListM.Object object = Temp_List.get(position);
            int quantity = getQuantity(object);
            if (increment > 0) {
                tvQuantity.setText("数量：" + getBoxText(quantity) + "（" + quantity + "件）");
            } else {
                tvQuantity.setText("数量：" + quantity + "件");
            }
            String date = object.getExpiredDate();
            tvExpired.setText("有效期至：" + (TextUtils.isEmpty(date) ? "--" : date));
            // The expired marker appears only for a date that parses and falls before today.
            tvGuoqi.setVisibility(isExpired(date) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
