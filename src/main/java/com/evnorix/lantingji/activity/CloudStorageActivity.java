/*
 * Shows a paged list of stock goods for one chosen series, lets the user set a quantity per good,
 * and hands the chosen goods to an order screen or a pick-up screen. onCreate fetches the series
 * levels first, and init, which builds the adapter, wires the listeners and loads the first page,
 * runs only once they arrive. getData loads one page at a time, counted by ye, and appends the
 * rows to Temp_List with each count reset to "0". The adapter edits those counts in place and
 * fetches expiry and box-step data per row on demand. Rows with a count other than "0" are copied
 * into Temp_car and published through Params.Temp_CloudList with Params.state set to 0, and
 * onRestart reloads from page 1 only when Params.state is 1.
 */
package com.evnorix.lantingji.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.CloudListM;
import com.evnorix.lantingji.bean.ProductDetailM;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.CustomListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 云仓库
 */

public class CloudStorageActivity extends BaseActivity {


    @BindView(R.id.lay_series)
    LinearLayout mLineSeries;
    @BindView(R.id.tv_series)
    TextView mTvSeries;
    @BindView(R.id.btn_fahuo)
    Button mBtnfa;
    @BindView(R.id.btn_tihuo)
    Button mBtnti;
    @BindView(R.id.rv_cloud_good)
    CustomListView mRvGood;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    /**
     * Series levels from getSeriesLevel, in server order; yourChoice indexes into this list, so
     * getData needs at least one entry.
     */
    private List<ReturnLevel.LevelBean> list = new ArrayList<>();
    private CloudStorageAdapter productAdapter;
    /**
     * Every row loaded so far across all pages; adapter positions and click positions index
     * straight into it.
     */
    private List<CloudListM.Object> Temp_List = new ArrayList<>();
    /**
     * Scratch list used both as the per-page buffer in getData and as the selection list;
     * Params.Temp_CloudList is set to this same instance, so a later clear here also empties what
     * was published.
     */
    private List<CloudListM.Object> Temp_car = new ArrayList<>();
    /**
     * Index of the selected series in list, 0 until the dialog changes it; it is also the item
     * preselected in the dialog.
     */
    private int yourChoice = 0;
    /**
     * Last page number requested; getData increments it before sending, so resetting it to 0 makes
     * the next request fetch page 1.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_storage);
        ButterKnife.bind(this);
        changTitle("云仓库");
        swipeCon.setRefreshing(true);
        // The list UI is set up only after the series arrive, because init and getData both read
        // list.
        getSeriesLevel();
    }

    private void getSeriesLevel() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetLevelBySeries, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // On success the levels are appended and init runs; any exception in between is swallowed,
        // so a response without an object leaves the adapter and listeners unset.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnLevel>(this, true, ReturnLevel.class) {
            @Override
            public void doWork(ReturnLevel returnLevel, String Msg, String result) {
                try {
                    list.addAll(returnLevel.getObject());
                    init();
                } catch (Exception ex) {
                    ;
                }
            }

            @Override
            public void onFinally(JSONObject jb, String Msg, boolean isSuccess) {
                super.onFinally(jb, Msg, isSuccess);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // productAdapter is non-null only after init ran, so a restart before the series loaded
        // does nothing.
        if (productAdapter != null) {
            // Params.state 1 asks for a reload; both hand-off paths set it to 0 before leaving,
            // and the reload clears rows and selection and starts again at page 1.
            if (Params.state == 1) {
                ye = 0;
                swipeCon.setRefreshing(true);
                Temp_List.clear();
                Temp_car.clear();
                getData();
            }
        }
    }

    /**
     * Builds the adapter, sets button visibility from the first series, loads its first page and
     * wires all listeners.
     */
    private void init() {
        productAdapter = new CloudStorageAdapter();
        mRvGood.setDividerHeight(0);
        mRvGood.setAdapter(productAdapter);
        try {
            // With no series, nothing is fetched, so no request finishes to turn off the refresh
            // indicator started in onCreate.
            if (list.size() != 0) {
                mTvSeries.setText(list.get(0).getSeriesTitle());
                // Both branches hide mBtnfa, so it stays hidden whatever vipNo holds; mBtnti keeps
                // its layout visibility unless prepare is 1.
                if (list.get(0).getVipNo().toLowerCase().contains("vip") || list.get(0).getVipNo().toLowerCase().contains("dl")) {
                    mBtnfa.setVisibility(View.GONE);
                } else {
                    mBtnfa.setVisibility(View.GONE);
                    mBtnfa.setVisibility(View.GONE);
                }
                // prepare == 1 hides both action buttons for this series.
                if (list.get(0).getPrepare() == 1) {
                    mBtnfa.setVisibility(View.GONE);
                    mBtnti.setVisibility(View.GONE);
                }
                swipeCon.setRefreshing(true);
                getData();
            }
        } catch (Exception ex) {
            ;
        }
        swipeCon.setColorSchemeResources(R.color.APP_P);
        swipeCon.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh drops the loaded rows and restarts at page 1; getData
                        // clears Temp_car itself.
                        ye = 0;
                        swipeCon.setRefreshing(true);
                        Temp_List.clear();
                        getData();
                    }
                });
        mRvGood.setOnLoadMoreListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // More is requested only when the row count is a positive multiple of 15, the page
                // size assumed here; with 30 rows ye goes from 2 to 3, while 37 rows means the
                // last page was short and nothing more is fetched.
                if (Temp_List.size() % 15 == 0 && Temp_List.size() >= 15) {
                    getData();
                }
            }
        });
        mRvGood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped row's goods id and series id on to the detail screen.
                Intent in = new Intent(CloudStorageActivity.this, CloudStorageDetailActivity.class);
                in.putExtra("goodsId", Temp_List.get(position).getGoodsId());
                in.putExtra("seriesId", Temp_List.get(position).getSeriesId());
                startActivity(in);
            }
        });
        mLineSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListDialog();
            }
        });
        mBtnfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickupgoods();
            }
        });
        mBtnti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects every row whose count, as written by the adapter's edit field or
                // buttons, is not "0".
                Temp_car.clear();
                for (int i = 0; i < Temp_List.size(); i++) {
                    if (!"0".equals(Temp_List.get(i).getCount())) {
                        Temp_car.add(Temp_List.get(i));
                    }
                }
                // The selection travels through the static Params fields rather than the Intent.
                Params.Temp_CloudList = Temp_car;
                if (Params.Temp_CloudList.size() != 0) {
                    Params.state = 0;
                    Intent in = new Intent(CloudStorageActivity.this, CloudOrderActivity.class);
                    startActivity(in);
                } else {
                    // Shown when no row has a quantity above zero.
                    Utils.showToast(CloudStorageActivity.this, "请选择商品数量！");
                }
            }
        });
    }

    /**
     * Same selection as the mBtnti handler, but opens PickUpGoodsActivity; it is reached only
     * through mBtnfa.
     */
    private void pickupgoods() {
        Temp_car.clear();
        for (int i = 0; i < Temp_List.size(); i++) {
            if (!"0".equals(Temp_List.get(i).getCount())) {
                Temp_car.add(Temp_List.get(i));
            }
        }
        Params.Temp_CloudList = Temp_car;
        if (Params.Temp_CloudList.size() != 0) {
            Params.state = 0;
            Intent in = new Intent(CloudStorageActivity.this, PickUpGoodsActivity.class);
            startActivity(in);
        } else {
            Utils.showToast(CloudStorageActivity.this, "请选择商品数量！");
        }
    }

    /**
     * Titles are added in list order, so the dialog index which equals the index in list.
     */
    private void showListDialog() {
        List<String> listString = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listString.add(list.get(i).getSeriesTitle());
        }
        final String[] items = new String[listString.size()]; // 创建被选项目的数
        listString.toArray(items);

        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("请选择系列");
        // Single Choice用setSingleChoiceItems函数
        listDialog.setSingleChoiceItems(items, yourChoice, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // yourChoice is updated before getData, which reads it for the seriesId parameter
                // and the cache key.
                yourChoice = which;
                dialog.dismiss();
                // Both branches end the same way, with mBtnfa hidden and mBtnti shown; the prepare
                // check below can still hide mBtnti.
                if (list.get(which).getVipNo().toLowerCase().contains("vip") || list.get(which).getVipNo().toLowerCase().contains("dl")) {
                    mBtnfa.setVisibility(View.GONE);
                    mBtnti.setVisibility(View.VISIBLE);
                } else {
                    mBtnfa.setVisibility(View.GONE);
                    mBtnti.setVisibility(View.VISIBLE);
                }
                if (list.get(which).getPrepare() == 1) {
                    mBtnfa.setVisibility(View.GONE);
                    mBtnti.setVisibility(View.GONE);
                }
                mTvSeries.setText(items[which]);
                // Switching series discards the rows of the old series and restarts paging at page
                // 1.
                ye = 0;
                swipeCon.setRefreshing(true);
                Temp_List.clear();
                getData();
            }
        });
        listDialog.show();
    }

    /**
     * Fetches the next page for the selected series and appends it to Temp_List; it needs list to
     * be non-empty and yourChoice to be in range.
     */
    private void getData() {
        // Temp_car is cleared first because it serves as the buffer for this page's rows.
        Temp_car.clear();
        isfirst = false;
        // Incremented before the request is built, so the first call after a reset sends page 1.
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.GetCloudDepots, HttpIp.POST);
        // Cache key per series and page, e.g. seriesId 7 and page 2 give the URL followed by
        // "_7_2"; under REQUEST_NETWORK_FAILED_READ_CACHE the cached page is used only when the
        // network request fails.
        mRequest.setCacheKey(HttpIp.GetCloudDepots + "_" + list.get(yourChoice).getSeriesId() + "_" + ye);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        mRequest.add("seriesId", list.get(yourChoice).getSeriesId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CloudListM>(this, true, CloudListM.class) {
            @Override
            public void doWork(CloudListM cloudListM, String Msg, String result) {
                try {
                    // New rows start with count "0" so nothing is preselected, then move from the
                    // buffer into Temp_List.
                    if (cloudListM.getRows().size() > 0) {
                        Temp_car.addAll(cloudListM.getRows());
                        for (int i = 0; i < Temp_car.size(); i++) {
                            Temp_car.get(i).setCount("0");
                        }
                        Temp_List.addAll(Temp_car);
                        Temp_car.clear();
                        showData();
                    }
                    // The list is marked complete once the loaded count equals the server total,
                    // e.g. 15 + 15 + 7 rows against a total of 37.
                    if (Temp_List.size() == cloudListM.getTotal()) {
                        mRvGood.setLoadCompleted(true);
                    } else {
                        mRvGood.setLoadCompleted(false);
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFinally(JSONObject jb, String Msg, boolean isSuccess) {
                super.onFinally(jb, Msg, isSuccess);
                // Turns the refresh indicator off once the request is done, whichever path
                // triggered it.
                isfirst = false;
                swipeCon.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showData() {
        try {
            productAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ;
        }
    }

    /**
     * Binds each Temp_List row to a view; getItem and getItemId return placeholders, because
     * callers read Temp_List directly.
     */
    private class CloudStorageAdapter extends BaseAdapter {
        /**
         * Reassigned on every getView call, so it only ever refers to the view of the most
         * recently bound row.
         */
        TextView tv_guoqi;

        @Override
        public int getCount() {
            return Temp_List.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                // A recycled convertView still holds the previous row's values and watcher, which
                // the code below replaces.
                v = LayoutInflater.from(CloudStorageActivity.this).inflate(R.layout.item_cloud_storage, null);
            }
            ImageView img_head = (ImageView) v.findViewById(R.id.img_head);
            Button btn_jia = (Button) v.findViewById(R.id.btn_jia);
            Button btn_jian = (Button) v.findViewById(R.id.btn_jian);
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
            TextView tv_num = (TextView) v.findViewById(R.id.tv_num);
            EditText Et_num = (EditText) v.findViewById(R.id.et_num);
            // The tag holds the watcher from the view's previous row; removing it before setText
            // keeps that watcher from writing this row's text into the other row's count.
            if (Et_num.getTag() instanceof TextWatcher) {
                Et_num.removeTextChangedListener((TextWatcher) Et_num.getTag());
            }

            tv_guoqi = (TextView) v.findViewById(R.id.tv_guoqi);
            tv_guoqi.setVisibility(View.GONE);
            try {
                tv_name.setText(Temp_List.get(position).getGoodsName());
                tv_num.setText("" + Temp_List.get(position).getEffectiveQuantity());
                // Runs before the new watcher is attached, so binding the text does not write a
                // count back.
                Et_num.setText(Temp_List.get(position).getCount());
                Glide.with(CloudStorageActivity.this).load(HttpIp.BaseImgPath + Temp_List.get(position).getGoodsImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
            } catch (Exception ex) {
                ;
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Empty text counts as 0; non-numeric text throws, is ignored, and leaves
                        // the stored count unchanged.
                        int num = TextUtils.isEmpty(s) ? 0 : Integer.valueOf(s.toString());
                        int all = Integer.valueOf(tv_num.getText().toString());
                        // Caps the input at the available quantity: with stock 12, typing 20
                        // replaces the text with "12", and because the watcher is still attached,
                        // that replace fires afterTextChanged again, which then stores "12".
                        if (num > all) {
                            s.replace(0, s.length(), all + "");
                            return;
                        }
                        Temp_List.get(position).setCount(num + "");
                    } catch (Exception ex) {
                        ;
                    }
                }
            };
            Et_num.addTextChangedListener(watcher);
            // Keeps the watcher so the next bind of this recycled view can remove it.
            Et_num.setTag(watcher);
            // Steps up by the box increment, capped at stock: with increment 6 and stock 12, a
            // value of 4 goes to 10, then 12, then stays at 12; while the increment is still 0 the
            // value does not move.
            btn_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int num = Integer.valueOf(Et_num.getText().toString());
                        if (num == Integer.valueOf(tv_num.getText().toString())) {
                            num = Integer.valueOf(tv_num.getText().toString());
                        } else {
                            num = Math.min(num + Temp_List.get(position).getDaxiangnum(), Integer.valueOf(tv_num.getText().toString()));
                        }
                        Et_num.setText(num + "");
                        Temp_List.get(position).setCount(num + "");
                    } catch (Exception ex) {
                        ;
                    }
                }
            });
            // Steps down by the box increment with a floor of 0: with increment 6, 10 goes to 4
            // and then 0.
            btn_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int num = Integer.valueOf(Et_num.getText().toString());
                        if (num == 0) {

                        } else {
                            num = Math.max(0, num - Temp_List.get(position).getDaxiangnum());
                        }
                        Et_num.setText(num + "");
                        Temp_List.get(position).setCount(num + "");
                    } catch (Exception ex) {
                        ;
                    }
                }
            });
            tv_guoqi.setVisibility(View.GONE);
            // 是否过期  1  是   0  否
            if (Temp_List.get(position).getIsguoqi() == 1) {
                tv_guoqi.setVisibility(View.VISIBLE);
            }
            if (Temp_List.get(position).getIsguoqi() == -1) {//标识服务器是否已经过期
                // Each bind of a row still at -1 sends another request, until a response sets the
                // flag to 0 or 1.
                getISGuoQiData(position, Temp_List.get(position).getSeriesId(), Temp_List.get(position).getGoodsId());
            }
            // An increment of 0 means unknown, so the product detail is fetched; this repeats on
            // each bind while it stays 0.
            if (Temp_List.get(position).getDaxiangnum() == 0) {
                getProData(position, Temp_List.get(position).getSeriesId(), Temp_List.get(position).getGoodsId());//获取商品大箱数
            }
            return v;

        }

        /**
         * Loads the detail rows for one good and marks the row expired when an expiry date is
         * before today; each detail row overwrites the flag, so the last one decides.
         */
        private void getISGuoQiData(final int position, int seriesId, String goodsId) {
            mRequest = NoHttp.createStringRequest(HttpIp.GetCloudDepotsDetail, HttpIp.POST);
            mRequest.setCacheKey(HttpIp.GetCloudDepotsDetail);
            mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            mRequest.setHeader("token", sp.getString("token", ""));
            mRequest.add("seriesId", seriesId);
            mRequest.add("goodsId", goodsId);
            mRequest.add("page", 1);
            CallServer.getRequestInstance().add(CloudStorageActivity.this, 0, mRequest, new CustomHttpListener<CloudListM>(CloudStorageActivity.this, true, CloudListM.class) {
                @Override
                public void doWork(CloudListM cloudListM, String Msg, String result) {
                    try {
                        for (int i = 0; i < cloudListM.getRows().size(); i++) {
                            String time = cloudListM.getRows().get(i).getExpiredDate();
                            String ts = time.split("-")[0];
                            String tm = time.split("-")[1];
                            String td = time.split("-")[2];
                            // year*10000 + month*100 + day gives integers whose order matches
                            // calendar order, so a plain < compares the dates.
                            int times = Integer.parseInt(ts) * 10000 + Integer.parseInt(tm) * 100 + Integer.parseInt(td);

                            String tts = Calendar.getInstance().get(Calendar.YEAR) + "";
                            // Calendar.MONTH counts from zero, hence the +1.
                            String ttm = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
                            String ttd = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "";
                            int nowtimes = Integer.parseInt(tts) * 10000 + Integer.parseInt(ttm) * 100 + Integer.parseInt(ttd);


                            try {
                                if (times < nowtimes) {
                                    // Only dates strictly before today count as expired; a date
                                    // equal to today gives 0.
                                    Temp_List.get(position).setIsguoqi(1);
                                } else {
                                    Temp_List.get(position).setIsguoqi(0);
                                }
                                // Re-binding the views applies the new flag to the expired label.
                                productAdapter.notifyDataSetChanged();
                            } catch (Exception ex) {

                            }


                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onFinally(JSONObject jb, String Msg, boolean isSuccess) {
                    super.onFinally(jb, Msg, isSuccess);
                    // Clears the inherited isfirst flag when this request ends.
                    isfirst = false;
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }

        /**
         * Fetches the product detail and stores its increment as the row's box step, which the
         * plus and minus buttons use; if the value fails to parse, the step stays 0 and the next
         * bind fetches it again.
         */
        private void getProData(final int position, int seriesId, String goodsId) {
            mRequest = NoHttp.createStringRequest(HttpIp.ProductDetail, HttpIp.POST);
            mRequest.setHeader("token", sp.getString("token", ""));
            mRequest.add("goodsId", goodsId);
            mRequest.add("seriesId", seriesId);
            CallServer.getRequestInstance().add(CloudStorageActivity.this, 0, mRequest, new CustomHttpListener<ProductDetailM>(CloudStorageActivity.this, true, ProductDetailM.class) {
                @Override
                public void doWork(ProductDetailM productDetailM, String Msg, String result) {
                    try {
                        Temp_List.get(position).setDaxiangnum(Integer.valueOf(productDetailM.getGoodsDetails().getIncrement()));
                        // Re-binds the views so the buttons pick up the new step.
                        productAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ;
                    }
                }

                @Override
                public void onFinally(JSONObject jb, String Msg, boolean isSuccess) {
                    super.onFinally(jb, Msg, isSuccess);
                    // Clears the inherited isfirst flag when this request ends.
                    isfirst = false;
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }
    }
}
