/*
 * Shows a shopping cart for one product series, split into a brand tab (type "1", priced in money)
 * and a points tab (type "2"), and lets the user tick rows, change quantities, delete ticked rows
 * or pass them to ConfirmOrderActivity. Each onResume calls getMyLevel, which loads the series
 * list and on success calls getData for the cart and isVip for the member flag. getData replaces
 * Temp_Car and rebuilds the adapter, and every tick or count change ends in jisuan, which
 * recomputes the total and the select-all icon. State shared by these methods includes Temp_Car,
 * type, the yourChoice index into list, isPL, and edit mode, which is held only in btnWenzi's
 * label.
 */
package com.evnorix.lantingji.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.CarListM;
import com.evnorix.lantingji.bean.MyJiBieM;
import com.evnorix.lantingji.bean.ProductDetailM;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CarActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rb_pinpai)
    RadioButton rbPinpai;
    @BindView(R.id.rb_jifen)
    RadioButton rbJifen;
    /**
     * Index into list of the selected series. It is kept across onResume, so a reload selects the
     * same position in the freshly fetched list.
     */
    private int yourChoice = 0;
    /**
     * Passed as the last argument of every request. Only delCar sets it to true, and every
     * onFinally sets it back to false.
     */
    private boolean isfirst = false;
    private String type = "1";  //1为品牌，2为积分
    /**
     * Rows currently shown; the adapter reads this list directly. getData replaces the reference
     * with the list from the response, so later clear() calls empty that response list.
     */
    private List<CarListM.ShoppingcartListsBean> Temp_Car = new ArrayList<>();
    private CarAdapter carAdapter;
    @BindView(R.id.sw_con)
    SwipeRefreshLayout swCon;
    @BindView(R.id.lv_list)
    ListView lvList;
    /**
     * True when no row has status "0". jisuan recomputes it, and the select-all handler uses it to
     * choose between ckFalse and ckTrue.
     */
    private boolean isall = false;
    /**
     * Sum over ticked rows, in money on the brand tab and in points on the points tab.
     */
    private Float totlePrice = 0f;
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    @BindView(R.id.lay_car)
    LinearLayout layCar;
    @BindView(R.id.img_isall)
    ImageView imgIsall;
    @BindView(R.id.lay_ckall)
    LinearLayout layCkall;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tv_mtag)
    TextView tvMtag;
    @BindView(R.id.tv_mtag2)
    TextView tvMtag2;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.lay_order)
    LinearLayout layOrder;
    /**
     * Series returned by the server. It is null before the first onResume and empty while
     * getMyLevel waits for a response, and getData does nothing until it has entries.
     */
    private List<ReturnLevel.LevelBean> list;
    private ReturnLevel.LevelBean myJiBieM;
    /**
     * Ticked rows gathered by submit and handed over through Params.Temp_CarPro.
     */
    private List<CarListM.ShoppingcartListsBean> Temp_List;
    @BindView(R.id.line_level)
    LinearLayout mLineLevel;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    /**
     * Sent as the "type" extra to ConfirmOrderActivity. It is kept in step with type: "pinpai"
     * goes with "1" and "jifen" goes with "2".
     */
    private String carType = "pinpai";
    /**
     * Set by isVip. The quantity buttons read it when clicked, and it switches on the step and
     * minimum rules on the brand tab.
     */
    private boolean isPL = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        ButterKnife.bind(this);
        changTitle("购物车");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The try covers the first resume, when carAdapter is still null. Clearing the rows
        // empties the list view while the data reloads.
        try {
            Temp_Car.clear();
            carAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        swCon.setRefreshing(true);
        // Reloads the series first because getData needs list to pick the seriesId; the cart
        // request follows from getMyLevel's success.
        getMyLevel();
    }

    private void init() {
        // Tapping select-all unticks every row if all are ticked and ticks every row otherwise,
        // then redraws and recomputes the total.
        layCkall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isall) {
                    ckFalse();
                } else {
                    ckTrue();
                }
            }
        });
        mLineLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListDialog();
            }
        });
        // Pull-to-refresh reloads only the cart for the current series and reuses the series list
        // from the last getMyLevel.
        swCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (carAdapter != null) {
                    carAdapter.notifyDataSetChanged();
                }
                Temp_Car.clear();
                swCon.setRefreshing(true);
                getData();
            }
        });

        rbPinpai.setOnCheckedChangeListener(this);
        rbJifen.setOnCheckedChangeListener(this);

        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("编辑");
        // The label doubles as the edit-mode flag: "编辑" means normal mode and "完成" means edit
        // mode, in which the submit button reads "删除" and deletes.
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnWenzi.getText().toString().equals("编辑")) {
                    btnWenzi.setText("完成");
                    tvSubmit.setText("删除");
                } else {
                    btnWenzi.setText("编辑");
                    tvSubmit.setText("确认下单");
                }
            }
        });
        layOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the ticked rows are deleted. Otherwise at least one row must be
                // ticked (getStr not empty) before the order screen opens.
                if (btnWenzi.getText().toString().equals("完成")) {
                    delCar();
                } else {
                    if (getStr().length() == 0) {
                        Utils.showToast(CarActivity.this, "请选择商品");
                        return;
                    }
                    submit();
                }

            }
        });

    }

    /**
     * Shared by all request methods. Each call overwrites it, so it holds only the most recently
     * built request.
     */
    public Request<String> mRequest;

    /**
     * 获取系列
     */
    private void getMyLevel() {
        // The list is replaced before the request is sent, so the series dialog and getData see an
        // empty list until the response arrives.
        list = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(HttpIp.GetLevelBySeries, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.GetLevelBySeries);
        // When the network request fails, the cached response for this key is used instead.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnLevel>(this, true, ReturnLevel.class) {
            @Override
            public void doWork(ReturnLevel returnM, String method, String message) {
                try {
                    // If yourChoice is beyond the new list's size, get throws and is swallowed,
                    // and then neither the cart nor the level is loaded. list is filled before
                    // getData because getData returns early on an empty list.
                    mTvLevel.setText(returnM.getObject().get(yourChoice).getSeriesTitle());
                    list.addAll(returnM.getObject());
                    myJiBieM = returnM.getObject().get(yourChoice);
                    getData();
                    isVip();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject result, String method, boolean isCache) {
                super.onFinally(result, method, isCache);
                isfirst = false;

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showListDialog() {
        // Builds the dialog items from the series titles, in the same order as list, so the chosen
        // index can be stored directly in yourChoice.
        List listFen = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            listFen.add(list.get(i).getSeriesTitle());
        }
        final String[] items = new String[listFen.size()];
        listFen.toArray(items);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择系列");
        builder.setSingleChoiceItems(items, yourChoice, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The new index is stored before getData and isVip, since both read
                // list.get(yourChoice) for the seriesId.
                yourChoice = which;
                dialog.dismiss();
                mTvLevel.setText(items[which]);
                getData();
                isVip();
            }
        });
        builder.show();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one tab unchecks the other, so this runs for both buttons. Only the newly
        // checked one passes this test.
        if (isChecked) {
            // block greys and hides both tabs' indicators, and the switch then highlights only the
            // selected one. Switching tabs also leaves edit mode.
            block();
            btnWenzi.setText("编辑");
            tvSubmit.setText("确认下单");
            switch (buttonView.getId()) {
                case R.id.rb_pinpai:
                    rbPinpai.setTextColor(getResources().getColor(R.color.APP_P));
                    viewPinpai.setVisibility(View.VISIBLE);
                    type = "1";
                    carType = "pinpai";
                    break;
                case R.id.rb_jifen:
                    rbJifen.setTextColor(getResources().getColor(R.color.APP_P));
                    viewJifen.setVisibility(View.VISIBLE);
                    type = "2";
                    carType = "jifen";
                    break;
                default:
                    break;
            }
            try {
                if (carAdapter != null) {
                    carAdapter.notifyDataSetChanged();
                }
                Temp_Car.clear();
                swCon.setRefreshing(true);
            } catch (Exception e) {
            }
            // The cart is fetched again because type goes into the request's shoppingType
            // parameter.
            getData();

        }
    }

    @BindView(R.id.view_jifen)
    View viewJifen;
    @BindView(R.id.view_pinpai)
    View viewPinpai;

    private void block() {
        viewJifen.setVisibility(View.INVISIBLE);
        viewPinpai.setVisibility(View.INVISIBLE);
        rbPinpai.setTextColor(getResources().getColor(R.color.gray));
        rbJifen.setTextColor(getResources().getColor(R.color.gray));
    }

    private void getData() {
        // Precondition: the series list is loaded. Without it the spinner stops and nothing is
        // requested.
        if (list == null || list.isEmpty()) {
            swCon.setRefreshing(false);
            return;
        }
        swCon.setRefreshing(true);
        // Rows are emptied before the request, so an empty or failed response leaves an empty cart
        // and not the previous tab's rows.
        Temp_Car.clear();
        if (carAdapter != null) {
            carAdapter.notifyDataSetChanged();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.CarList, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.CarList);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("shoppingType", type);
        // The seriesId comes from the series at yourChoice, so the cart always matches the series
        // title shown in mTvLevel.
        mRequest.add("seriesId", list.get(yourChoice).getSeriesId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CarListM>(this, true, CarListM.class) {
            @Override
            public void doWork(CarListM carListM, String method, String message) {
                try {
                    // Rows and the adapter are replaced only when the response holds at least one
                    // row. Otherwise the list cleared above stays empty and layCar is hidden
                    // below.
                    if (carListM.getShoppingcartLists().size() > 0) {
                        Temp_Car = carListM.getShoppingcartLists();
                        showData();
                    }
                } catch (Exception e) {
                }
                layCar.setVisibility(View.VISIBLE);
                if (Temp_Car == null || Temp_Car.size() == 0) {
                    layCar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinally(JSONObject result, String method, boolean isCache) {
                super.onFinally(result, method, isCache);
                isfirst = false;
                // The spinner is stopped in onFinally, whichever branch doWork took.
                swCon.setRefreshing(false);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }


    /**
     * 显示数据
     */
    private void showData() {
        try {
            // A new adapter is set on each load, and jisuan then refreshes the total and the
            // select-all icon for the new rows.
            carAdapter = new CarAdapter();
            lvList.setAdapter(carAdapter);
            jisuan();
        } catch (Exception e) {
            System.out.print("");
        }
    }


    private class CarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows Temp_Car directly, so notifyDataSetChanged after any change to
            // that list redraws the rows.
            return Temp_Car.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, so the listeners below always capture this
            // call's position and et_num.
            View rowView = LayoutInflater.from(CarActivity.this).inflate(R.layout.lay_carp_item, null);
            ImageView imgIs = (ImageView) rowView.findViewById(R.id.img_is);
            ImageView imgHead = (ImageView) rowView.findViewById(R.id.img_head);
            TextView tvName = (TextView) rowView.findViewById(R.id.tv_name);
            TextView tvPrice = (TextView) rowView.findViewById(R.id.tv_price);
            TextView tvTotalPrice = (TextView) rowView.findViewById(R.id.tv_totalPrice);
            TextView tvNum = (TextView) rowView.findViewById(R.id.tv_num);
            Button btnJian = (Button) rowView.findViewById(R.id.btn_jian);
            Button btnJia = (Button) rowView.findViewById(R.id.btn_jia);
            final EditText et_num = (EditText) rowView.findViewById(R.id.et_num);

            // Status "1" means ticked. Any other value is drawn unticked.
            if (Temp_Car.get(position).getStatus().equals("1")) {
                imgIs.setImageResource(R.mipmap.yixuan2_2x);
            } else {
                imgIs.setImageResource(R.mipmap.weixuan2_2x);
            }
            Glide.with(CarActivity.this)
                    .load(HttpIp.BaseImgPath + Temp_Car.get(position).getGoodsImg())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imgHead);
            tvName.setText(Temp_Car.get(position).getGoodsName());
            try {
                // On the brand tab a non-empty myPrice takes precedence over price. For example,
                // myPrice "12.5" with count "4" shows "合计50.0". If parsing fails, the outer catch
                // leaves both price texts as they were inflated.
                if (type.equals("1")) {//品牌
                    if (TextUtils.isEmpty(Temp_Car.get(position).getMyPrice())) {
                        tvPrice.setText("￥" + Temp_Car.get(position).getPrice());
                        tvTotalPrice.setText("合计" + Float.valueOf(Temp_Car.get(position).getPrice()) * Integer.valueOf(Temp_Car.get(position).getGoodsCount()));
                    } else {
                        tvPrice.setText("￥" + Temp_Car.get(position).getMyPrice());
                        tvTotalPrice.setText("合计" + Float.valueOf(Temp_Car.get(position).getMyPrice()) * Integer.valueOf(Temp_Car.get(position).getGoodsCount()));
                    }
                } else {
                    try {
                        // On the points tab, for example, point "30" with count "2" shows
                        // "合计60.0积分". A parse failure shows 0 points instead.
                        tvPrice.setText(Temp_Car.get(position).getPoint() + "积分");
                        tvTotalPrice.setText("合计" + Float.valueOf(Temp_Car.get(position).getPoint()) * Integer.valueOf(Temp_Car.get(position).getGoodsCount()) + "积分");
                    } catch (Exception e) {
                        tvPrice.setText("0积分");
                        tvTotalPrice.setText("合计 0积分");
                    }
                }

            } catch (Exception e) {
            }
            tvNum.setText("x" + Temp_Car.get(position).getGoodsCount());
            // The buttons below take the current count from this field, not from the row data. An
            // empty field counts as 0.
            et_num.setText(Temp_Car.get(position).getGoodsCount());
            btnJia.setOnClickListener(new View.OnClickListener() {//+
                @Override
                public void onClick(View v) {
                    // Increment is the per-click step for the row, and a value of 0 means no step
                    // is set.
                    int increment = Temp_Car.get(position).getIncrement();
                    int currentNum = TextUtils.isEmpty(et_num.getText().toString()) ? 0 : Integer.valueOf(et_num.getText().toString());
                    // For a PL member on the brand tab, e.g. minimum "10" and increment 5: 0→10,
                    // then 10→15. With increment 0 each click adds 10, and with minimum "0" each
                    // click adds the increment, or 1 when the increment is 0. Everyone else adds
                    // 1.
                    if (isPL && type.equals("1")) {//判断是不是pl会员，如果是，则根据小起订数和单品限购量相加

                        if (Temp_Car.get(position).getMinimumCount().equals("0")) {
                            if (increment == 0) {//单品限购量为空，同时起订数为空
                                currentNum = currentNum + 1;
                            } else {
                                currentNum = currentNum + increment;
                            }
                        } else {
                            if (increment == 0) {
                                increment = Integer.valueOf(Temp_Car.get(position).getMinimumCount());
                            } else {
                                if (currentNum == 0) {
                                    increment = Integer.valueOf(Temp_Car.get(position).getMinimumCount());
                                }
                            }
                            currentNum = currentNum + increment;
                        }
                    } else {
                        currentNum = currentNum + 1;
                    }
                    // The new count is only sent to the server. The row data and display change in
                    // changeCar's success handler.
                    changeCar(position, Temp_Car.get(position).getShoppingCartId(), currentNum + "");
                }
            });
            /**
             * 购物车 编辑数量
             * 1.判断pl，只针对品牌   允许pl
             *
             * 2.起订数量
             * 减，至少是起订数量
             * 加，根据单品限购量
             *
             * 3.单品限购量
             * 加，增加该单品
             *
             */

            btnJian.setOnClickListener(new View.OnClickListener() {//-
                @Override
                public void onClick(View v) {
                    int increment = Temp_Car.get(position).getIncrement();
                    int currentNum = TextUtils.isEmpty(et_num.getText().toString()) ? 0 : Integer.valueOf(et_num.getText().toString());
                    // For a PL member on the brand tab, the step is the increment, or the minimum
                    // when the increment is 0, and the result is raised to the minimum. For
                    // example, with minimum 10 and increment 5, 12 becomes 7 and is then clamped
                    // to 10.
                    if (isPL && type.equals("1")) {
                        if (Temp_Car.get(position).getMinimumCount().equals("0")) {
                            if (increment == 0) {//单品限购量为空，同时起订数为空
                                currentNum = currentNum - 1;
                            } else {
                                currentNum = currentNum - increment;
                            }
                        } else {
                            if (increment == 0) {
                                increment = Integer.valueOf(Temp_Car.get(position).getMinimumCount());
                            }
                            currentNum = currentNum - increment;
                        }
                        if (currentNum < Integer.valueOf(Temp_Car.get(position).getMinimumCount())) {
                            currentNum = Integer.valueOf(Temp_Car.get(position).getMinimumCount());
                        }
                    } else {
                        currentNum = currentNum - 1;
                    }
                    // Whatever branch ran, the count never goes below 1. With minimum "0", for
                    // example, a drop to 0 or below becomes 1.
                    if (currentNum < 1) {
                        currentNum = 1;
                    }
                    changeCar(position, Temp_Car.get(position).getShoppingCartId(), currentNum + "");
                }
            });
            imgIs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between "1" and "0". setStatus updates the row and the totals.
                    if (Temp_Car.get(position).getStatus().equals("1")) {
                        setStatus(position, "0");
                    } else {
                        setStatus(position, "1");
                    }
                    jisuan();
                }
            });
            return rowView;
        }
    }


    /**
     * Sets one row's status, redraws and recomputes totals. An out-of-range position or a null
     * adapter is swallowed by the catch.
     */
    public void setStatus(int position, String status) {
        try {
            Temp_Car.get(position).setStatus(status);
            carAdapter.notifyDataSetChanged();
            jisuan();
        } catch (Exception e) {
        }
    }

    //计算数据
    private void jisuan() {
        // Starts by assuming every row is ticked, and any row with status "0" clears that. An
        // empty cart therefore shows select-all ticked and a total of 0.
        totlePrice = 0f;
        imgIsall.setImageResource(R.mipmap.yixuan2_2x);
        isall = true;
        for (int i = 0; i < Temp_Car.size(); i++) {
            if (Temp_Car.get(i).getStatus().equals("0")) {
                imgIsall.setImageResource(R.mipmap.weixuan2_2x);
                isall = false;
            }
            if (Temp_Car.get(i).getStatus().equals("1")) {
                if (type.equals("1")) {
                    // Uses the same price rule as the rows: myPrice if non-empty, else price. For
                    // example, ticked rows 3.5×2 and 10×1 give 17.0.
                    String price = TextUtils.isEmpty(Temp_Car.get(i).getMyPrice()) ? Temp_Car.get(i).getPrice() : Temp_Car.get(i).getMyPrice();
                    totlePrice = totlePrice + Integer.valueOf(Temp_Car.get(i).getGoodsCount()) * Float.valueOf(price);
                } else if (type.equals("2")) {
                    totlePrice = totlePrice + Integer.valueOf(Temp_Car.get(i).getGoodsCount()) * Float.valueOf(Temp_Car.get(i).getPoint());
                }

            }
        }
        // Only one of the two tag views is shown, and which one depends on whether the total is in
        // points or in money.
        if (type.equals("2")) {
            tvMtag.setVisibility(View.GONE);
            tvMtag2.setVisibility(View.VISIBLE);
        } else {
            tvMtag2.setVisibility(View.GONE);
            tvMtag.setVisibility(View.VISIBLE);
        }
        // The total is formatted by Utils.getFloat2 from its string form.
        tvTotalPrice.setText(Utils.getFloat2(totlePrice + ""));
    }

    private void ckFalse() {
        // Marks every row unticked. Redrawing and jisuan then update the rows, the select-all icon
        // and the total.
        for (int i = 0; i < Temp_Car.size(); i++) {
            Temp_Car.get(i).setStatus("0");
        }
        carAdapter.notifyDataSetChanged();
        jisuan();
    }

    private void ckTrue() {
        // Marks every row ticked, then redraws and recomputes, like ckFalse.
        for (int i = 0; i < Temp_Car.size(); i++) {
            Temp_Car.get(i).setStatus("1");
        }
        carAdapter.notifyDataSetChanged();
        jisuan();
    }


    private void submit() {

        // Only rows with status "1" are collected, and each is stamped with the current series id
        // for the order screen.
        Temp_List = new ArrayList<>();
        for (int i = 0; i < Temp_Car.size(); i++) {
            if (Temp_Car.get(i).getStatus().equals("1")) {
                Temp_Car.get(i).setSeriesId(list.get(yourChoice).getSeriesId());
                Temp_List.add(Temp_Car.get(i));
            }
        }
        // The selection is passed through a static field, not through the Intent, so it is
        // overwritten even when the empty check below returns.
        Params.Temp_CarPro = Temp_List;
        if (Params.Temp_CarPro.size() == 0) {
            Utils.showToast(this, "请选择商品");
            return;
        }
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        // carType lets the order screen tell brand orders from points orders.
        intent.putExtra("type", carType);
        startActivity(intent);
    }


    private void changeCar(final int position, String shoppingCartId, final String goodsCount) {
        // Unlike the loading requests, this one sets no cache key or cache mode.
        mRequest = NoHttp.createStringRequest(HttpIp.AlterCar, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("goodsCount", goodsCount);
        mRequest.add("shoppingcartId", shoppingCartId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ProductDetailM>(this, true, ProductDetailM.class) {
            @Override
            public void doWork(ProductDetailM productDetailM, String method, String message) {
                try {
                    Utils.showToast(CarActivity.this, "更新成功");
                    // The count is written back only after the server accepts it. Then the row and
                    // the total are redrawn from the new value.
                    Temp_Car.get(position).setGoodsCount(goodsCount);
                    carAdapter.notifyDataSetChanged();
                    jisuan();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject result, String method, boolean isCache) {
                super.onFinally(result, method, isCache);
                isfirst = false;
                // When the method value given to onFinally is anything other than "100", the
                // server's msg is shown. A missing msg is swallowed.
                if (!method.equals("100")) {
                    try {
                        Utils.showToast(CarActivity.this, result.getString("msg"));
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

    private void delCar() {
        // Set before the request is built so that this request receives true. onFinally resets it.
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.DelCar, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // Rows to delete are sent as one comma-separated id string built by getStr.
        mRequest.add("shoppingcartIds", getStr());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ProductDetailM>(this, true, ProductDetailM.class) {
            @Override
            public void doWork(ProductDetailM productDetailM, String method, String message) {
                System.out.print(message);
                try {
                    // After a successful delete, the rows are cleared, edit mode is left and the
                    // cart is fetched again for the current series.
                    Temp_Car.clear();
                    carAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                try {
                    btnWenzi.setText("编辑");
                    tvSubmit.setText("确认下单");
                    getData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject result, String method, boolean isCache) {
                super.onFinally(result, method, isCache);
                isfirst = false;
                if (!method.equals("100")) {
                    try {
                        Utils.showToast(CarActivity.this, result.getString("msg"));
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
     * Joins the ids of rows whose status is not "0". For example, ticked ids 7 and 9 give "7,9",
     * and no ticked rows give an empty string, which the order button treats as nothing selected.
     */
    private String getStr() {
        String str = "";
        for (int i = 0; i < Temp_Car.size(); i++) {
            if (!Temp_Car.get(i).getStatus().equals("0")) {
                str += Temp_Car.get(i).getShoppingCartId() + ",";
            }
        }
        // drop the trailing comma, if anything was selected
        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Fetches the member level for the selected series to decide isPL. It runs alongside getData,
     * and the quantity buttons read the flag only when clicked.
     */
    private void isVip() {
        mRequest = NoHttp.createStringRequest(HttpIp.MyLevel, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyLevel);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("seriesId", list.get(yourChoice).getSeriesId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyJiBieM>(this, true, MyJiBieM.class) {
            @Override
            public void doWork(MyJiBieM myJiBieM, String method, String message) {
                try {
                    // Case-insensitive: a vipNo containing "pl" or "ltj" sets isPL. If vipNo is
                    // null the exception is swallowed and isPL keeps its previous value.
                    if (myJiBieM.getVipNo().toLowerCase().contains("pl") || myJiBieM.getVipNo().toLowerCase().contains("ltj")) {
                        isPL = true;
                    } else {
                        isPL = false;
                    }
                } catch (Exception e) {
                }
            }


            @Override
            public void onFinally(JSONObject result, String method, boolean isCache) {
                super.onFinally(result, method, isCache);
                isfirst = false;

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }


}
