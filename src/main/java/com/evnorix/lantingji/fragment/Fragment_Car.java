/*
 * Shows the signed-in user's shopping cart for one product series, plus order-count badges for
 * buying and selling and a monthly performance panel. Setup and each time the fragment becomes
 * visible call getMyLevel. Its response fills the series list and myJiBieM, then calls getData
 * (cart items for series yourChoice) and showHide (panels, the isPL flag, the performance
 * request). getData ends in showData, which sets the badges, builds the adapter and calls jisuan
 * to total the selected items. Cart rows and the select-all, order and delete actions share
 * Temp_Car, whose per-item status "1" marks an item as selected. Any method that indexes list with
 * yourChoice needs a finished level response first.
 */
package com.evnorix.lantingji.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.BuyAllOrderActivity;
import com.evnorix.lantingji.activity.BuyOrderActivity;
import com.evnorix.lantingji.activity.ConfirmOrderActivity;
import com.evnorix.lantingji.activity.SaleAllOrderActivity;
import com.evnorix.lantingji.activity.SaleOrderActivity;
import com.evnorix.lantingji.bean.CarListM;
import com.evnorix.lantingji.bean.MyYeJiM;
import com.evnorix.lantingji.bean.ProductDetailM;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Every server call reuses the shared mRequest field, sends the stored "token" header, and reports
 * through a CustomHttpListener whose doWork runs on success and whose onFinally always clears
 * isfirst.
 */
public class Fragment_Car extends Fragment implements View.OnClickListener {
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    /**
     * Opened in onViewCreated. Every request reads "token" from it, so no request may be built
     * before that point. showHide writes the "ispl" flag into it.
     */
    private SharedPreferences sp;
    /**
     * Cart items of the current series. getData replaces it with a fresh empty list on each call
     * and, on success, with the server list if that list is non-empty. Status "1" means selected
     * and "0" means not selected.
     */
    private List<CarListM.ShoppingcartListsBean> Temp_Car;

    public static Fragment_Car instantiation() {
        return new Fragment_Car();
    }

    CarAdapter carAdapter;
    private CarListM carListM;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.lay_level)
    LinearLayout mLineLevel;
    /**
     * Series entries from the level response. getData, submit and getMyYeJi all index it with
     * yourChoice, so an empty or short list makes them throw.
     */
    private List<ReturnLevel.LevelBean> list;
    /**
     * Passed as the last argument of every request. delCar sets it to true before sending, and
     * every onFinally resets it to false.
     */
    private boolean isfirst = false;
    /**
     * Index into list of the chosen series. It is saved in onSaveInstanceState, restored in
     * onViewCreated before the first level request, and changed by the series dialog.
     */
    private int yourChoice = 0;
    /**
     * The entry at yourChoice from the latest level response. Only getMyLevel assigns it, and
     * showHide reads its vip number.
     */
    private ReturnLevel.LevelBean myJiBieM;

    /**
     * Recomputed by showHide. When it is true and type is "1", the row plus and minus buttons
     * follow the minimum-count and increment rules instead of stepping by one.
     */
    private boolean isPL = false;
    /**
     * With "1" the rows show money prices and the quantity rules may apply. Any other value makes
     * the rows show points instead.
     */
    private String type = "1";

    /**
     * Marks one item selected ("1") or not ("0"), redraws the list and recomputes the total. Any
     * exception is swallowed, for example an out-of-range position or a list or adapter that is
     * not built yet.
     */
    public void setStatus(int position, String status) {
        try {
            Temp_Car.get(position).setStatus(status);
            carAdapter.notifyDataSetChanged();
            jisuan();
        } catch (Exception e) {

        }
    }

    private Float totlePrice;
    private boolean isall = false;

    /**
     * Recomputes the select-all icon, isall and the total in one pass. The icon starts as
     * all-selected, and any item with status "0" flips it to not-all-selected. Each "1" item adds
     * count times unit price, using myPrice when it is non-empty and price otherwise. Example:
     * count "3" at price "10.5" plus count "2" at myPrice "4" gives 31.5 + 8 = 39.5. An empty list
     * leaves isall true and the total at 0. A count or price that will not parse throws out of
     * this method.
     */
    private void jisuan() {
        totlePrice = 0f;
        imgIsall.setImageResource(R.mipmap.yixuan2_2x);
        isall = true;
        for (int i = 0; i < Temp_Car.size(); i++) {
            if (Temp_Car.get(i).getStatus().equals("0")) {
                imgIsall.setImageResource(R.mipmap.weixuan2_2x);
                isall = false;
            }
            if (Temp_Car.get(i).getStatus().equals("1")) {
                totlePrice += (Integer.valueOf(Temp_Car.get(i).getGoodsCount()) * Float.valueOf(TextUtils.isEmpty(Temp_Car.get(i).getMyPrice()) ? Temp_Car.get(i).getPrice() : Temp_Car.get(i).getMyPrice()));
            }
        }
        tvTotalPrice.setText(Utils.getFloat2("" + totlePrice));
    }

    /**
     * Clears every item's selection. The select-all control calls it when isall is true.
     */
    private void ckFalse() {
        for (int i = 0; i < Temp_Car.size(); i++) {
            Temp_Car.get(i).setStatus("0");
        }
        carAdapter.notifyDataSetChanged();
        jisuan();
    }

    /**
     * Selects every item, then redraws and re-totals so the icon shows all selected.
     */
    private void ckTrue() {
        for (int i = 0; i < Temp_Car.size(); i++) {
            Temp_Car.get(i).setStatus("1");
        }
        carAdapter.notifyDataSetChanged();
        jisuan();
    }

    private List<CarListM.ShoppingcartListsBean> Temp_List;

    /**
     * Collects the selected items and stamps each with the seriesId of the chosen series. It hands
     * them to ConfirmOrderActivity through the static Params.Temp_CarPro rather than the intent,
     * and the intent carries only type "pinpai". With nothing selected it shows a toast and does
     * not navigate.
     */
    private void submit() {
        Temp_List = new ArrayList<>();
        for (int i = 0; i < Temp_Car.size(); i++) {
            if (Temp_Car.get(i).getStatus().equals("1")) {
                Temp_Car.get(i).setSeriesId(list.get(yourChoice).getSeriesId());
                Temp_List.add(Temp_Car.get(i));
            }
        }
        Params.Temp_CarPro = Temp_List;
        if (Params.Temp_CarPro.size() == 0) {
            Utils.showToast(getActivity(), "请选择商品");
            return;
        }
        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
        intent.putExtra("type", "pinpai");
        startActivity(intent);
    }

    @BindView(R.id.lv_car)
    MyListView lvCar;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.btn_bianji)
    Button btnBianji;
    @BindView(R.id.lay_order)
    LinearLayout layOrder;
    @BindView(R.id.lay_car)
    LinearLayout layCar;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.img_isall)
    ImageView imgIsall;
    @BindView(R.id.lay_ckall)
    LinearLayout layCkall;
    @BindView(R.id.f_buydaifu)
    FrameLayout fBuydaifu;
    @BindView(R.id.lay_vip)
    LinearLayout layVip;
    @BindView(R.id.tv_dangqian)
    TextView tvDangqian;
    @BindView(R.id.tv_mubiao)
    TextView tvMubiao;
    @BindView(R.id.lay_dailishangorder)
    LinearLayout layDailishangorder;
    @BindView(R.id.tv_rbuy_queren)
    TextView tvRbuyQueren;
    @BindView(R.id.lay_buy_queren)
    LinearLayout layBuyQueren;
    @BindView(R.id.tv_rbuy_fukuan)
    TextView tvRbuyFukuan;
    @BindView(R.id.lay_buy_fukuan)
    LinearLayout layBuyFukuan;
    @BindView(R.id.tv_rbuy_fahuo)
    TextView tvRbuyFahuo;
    @BindView(R.id.lay_buy_fahuo)
    LinearLayout layBuyFahuo;
    @BindView(R.id.tv_rbuy_shouhuo)
    TextView tvRbuyShouhuo;
    @BindView(R.id.lay_buy_shouhuo)
    LinearLayout layBuyShouhuo;
    @BindView(R.id.tv_rbuy_wancheng)
    TextView tvRbuyWancheng;
    @BindView(R.id.lay_buy_wancheng)
    LinearLayout layBuyWancheng;
    @BindView(R.id.lay_buyall)
    LinearLayout layBuyall;
    @BindView(R.id.lay_userorder)
    LinearLayout layUserorder;
    @BindView(R.id.tv_ssale_queren)
    TextView tvSsaleQueren;
    @BindView(R.id.lay_sale_queren)
    LinearLayout laySaleQueren;
    @BindView(R.id.tv_ssale_fukuan)
    TextView tvSsaleFukuan;
    @BindView(R.id.lay_sale_fukuan)
    LinearLayout laySaleFukuan;
    @BindView(R.id.tv_ssale_fahuo)
    TextView tvSsaleFahuo;
    @BindView(R.id.lay_sale_fahuo)
    LinearLayout laySaleFahuo;
    @BindView(R.id.tv_ssale_shouhuo)
    TextView tvSsaleShouhuo;
    @BindView(R.id.lay_sale_shouhuo)
    LinearLayout laySaleShouhuo;
    @BindView(R.id.tv_ssale_wancheng)
    TextView tvSsaleWancheng;
    @BindView(R.id.lay_sale_wancheng)
    LinearLayout laySaleWancheng;
    @BindView(R.id.lay_saleall)
    LinearLayout laySaleall;

    /**
     * Row adapter over Temp_Car. getCount returns 0 while Temp_Car is null, because the exception
     * is caught. getItem and getItemId are not used for lookups; each row reads Temp_Car by its
     * position directly.
     */
    private class CarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            try {
                return Temp_Car.size();
            } catch (Exception e) {
                return 0;
            }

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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Each call inflates a new row, so the listeners below capture this row's index i and
            // its et_num field.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.lay_carp_item, null);

            ImageView imgIs = view.findViewById(R.id.img_is);
            ImageView imgHead = view.findViewById(R.id.img_head);

            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvPrice = view.findViewById(R.id.tv_price);
            TextView tvTotalPrice = view.findViewById(R.id.tv_totalPrice);
            TextView tvNum = view.findViewById(R.id.tv_num);
            Button btnJian = view.findViewById(R.id.btn_jian);
            Button btnJia = view.findViewById(R.id.btn_jia);
            final EditText et_num = view.findViewById(R.id.et_num);

            if (Temp_Car.get(i).getStatus().equals("1")) {
                imgIs.setImageResource(R.mipmap.yixuan2_2x);
            } else {
                imgIs.setImageResource(R.mipmap.weixuan2_2x);
            }

            // The image URL is HttpIp.BaseImgPath followed by the item's image path. The launcher
            // icon serves as both placeholder and error image.
            Glide.with(getActivity()).load(HttpIp.BaseImgPath + Temp_Car.get(i).getGoodsImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgHead);
            tvName.setText(Temp_Car.get(i).getGoodsName());
            // For money mode the unit price is myPrice when it is non-empty, otherwise price, and
            // the row total is unit price times count. Example: price "12.5" and count "4" give
            // the total 50.0. In points mode a value that will not parse shows 0 points. Any other
            // failure leaves the price texts as inflated.
            try {
                if (type.equals("1")) {
                    if (TextUtils.isEmpty(Temp_Car.get(i).getMyPrice())) {
                        tvPrice.setText("￥" + Temp_Car.get(i).getPrice());
                        tvTotalPrice.setText("合计" + Float.valueOf(Temp_Car.get(i).getPrice()) * (Integer.valueOf(Temp_Car.get(i).getGoodsCount())));
                    } else {
                        tvPrice.setText("￥" + Temp_Car.get(i).getMyPrice());
                        tvTotalPrice.setText("合计" + Float.valueOf(Temp_Car.get(i).getMyPrice()) * (Integer.valueOf(Temp_Car.get(i).getGoodsCount())));
                    }

                } else {
                    try {
                        tvPrice.setText(Temp_Car.get(i).getPoint() + "积分");
                        tvTotalPrice.setText("合计" + Float.valueOf(Temp_Car.get(i).getPoint()) * (Integer.valueOf(Temp_Car.get(i).getGoodsCount())) + "积分");
                    } catch (Exception e) {
                        tvPrice.setText("0积分");
                        tvTotalPrice.setText("合计 0积分");
                    }

                }


            } catch (Exception e) {
            }
            tvNum.setText("x" + Temp_Car.get(i).getGoodsCount());
            // The buttons read the quantity from this field, not from the model, and treat an
            // empty field as 0.
            et_num.setText(Temp_Car.get(i).getGoodsCount());


            // Works out the new quantity. Outside the step rules it adds 1. Under the rules with
            // minimum "0", it adds the increment, or 1 when the increment is 0. With a non-zero
            // minimum and increment 0 it adds the minimum. With both non-zero it adds the minimum
            // from 0, otherwise the increment. Example: minimum 5 and increment 2 go 0 → 5 → 7.
            // The local list changes only after the server accepts the change.
            btnJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int zengliang = Temp_Car.get(i).getIncrement();
                    int shuliang = TextUtils.isEmpty(et_num.getText().toString()) ? 0 : Integer.valueOf(et_num.getText().toString());

                    //是否是批零
                    if (isPL && type.equals("1")) {
                        //最小起购数是否为0，如果为0按照增量计算
                        if (Temp_Car.get(i).getMinimumCount().equals("0")) {
                            if (zengliang == 0) {
                                shuliang++;
                            } else {
                                shuliang += zengliang;
                            }

                        } else {
                            if (zengliang == 0) {
                                shuliang += Integer.valueOf(Temp_Car.get(i).getMinimumCount());
                            } else {
                                if (shuliang == 0) {
                                    shuliang += Integer.valueOf(Temp_Car.get(i).getMinimumCount());
                                } else {
                                    shuliang += zengliang;
                                }
                            }

                        }
                    } else {
                        shuliang++;
                    }
                    // With an empty list the click does nothing, since there is no cart id to
                    // send.
                    if (Temp_Car.size() == 0) {

                    } else {
                        changeCar(i, Temp_Car.get(i).getGoodsId(), shuliang + "", Temp_Car.get(i).getGoodsId());
                    }
                }
            });
            // Subtracts by the same rules as the plus button, except that a non-zero minimum with
            // a non-zero increment always subtracts the increment. Under the rules the result is
            // raised back to the minimum count, and in every mode it is raised to at least 1.
            // Example: minimum 5, increment 2, current 7 gives 5; then 5 − 2 = 3, which is raised
            // back to 5. Example: minimum 0, increment 3, current 2 gives −1, which becomes 1.
            btnJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int zengliang = Temp_Car.get(i).getIncrement();
                    int shuliang = TextUtils.isEmpty(et_num.getText().toString()) ? 0 : Integer.valueOf(et_num.getText().toString());

                    //是否是批零
                    if (isPL && type.equals("1")) {
                        //最小起购数是否为0，如果为0按照增量计算
                        if (Temp_Car.get(i).getMinimumCount().equals("0")) {
                            if (zengliang == 0) {
                                shuliang--;
                            } else {
                                shuliang -= zengliang;
                            }

                        } else {

                            if (zengliang == 0) {
                                shuliang -= Integer.valueOf(Temp_Car.get(i).getMinimumCount());
                            } else {
                                shuliang -= zengliang;
                            }

                        }
                        if (shuliang < Integer.valueOf(Temp_Car.get(i).getMinimumCount())) {
                            shuliang = Integer.valueOf(Temp_Car.get(i).getMinimumCount());
                        }

                    } else {
                        shuliang--;
                    }
                    if (shuliang < 1) {
                        shuliang = 1;
                    }
                    if (Temp_Car.size() == 0) {

                    } else {
                        changeCar(i, Temp_Car.get(i).getGoodsId(), shuliang + "", Temp_Car.get(i).getGoodsId());
                    }
                }
            });

            // Toggles this row's selection. setStatus already re-totals, so the jisuan call here
            // recomputes the same values.
            imgIs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Temp_Car.size() != 0 && Temp_Car.get(i).getStatus().equals("1")) {
                        setStatus(i, "0");
                    } else {
                        setStatus(i, "1");
                    }
                    jisuan();
                }
            });


            return view;
        }


    }


    /**
     * Sends the new count and the item's cart id. Only on success does it write num into the item
     * and re-total, so a rejected change leaves the row as it was. Any result code other than
     * "100" shows the server's "msg" as a toast.
     */
    private void changeCar(final int position, String id, String num, String goodsId) {
        mRequest = NoHttp.createStringRequest(HttpIp.AlterCar, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("goodsCount", num);
        mRequest.add("shoppingcartId", Temp_Car.get(position).getShoppingCartId());

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<ProductDetailM>(getActivity(), true, ProductDetailM.class) {
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void doWork(ProductDetailM returnM, String info, String preInfo) {
                System.out.print(preInfo);
                try {
                    Utils.showToast(getActivity(), "更新成功");
                    Temp_Car.get(position).setGoodsCount(num);
                    carAdapter.notifyDataSetChanged();
                    jisuan();
                } catch (Exception e) {

                }


            }

            @Override
            public void onFinally(JSONObject objResult, String what, boolean isCache) {
                super.onFinally(objResult, what, isCache);
                isfirst = false;
                if (!what.equals("100")) {
                    try {
                        Utils.showToast(getActivity(), objResult.getString("msg"));
                    } catch (Exception e) {
                    }
                }

            }
        }, true, isfirst);
    }


    /**
     * Deletes every item getStr reports as selected. On success it empties the list, puts the
     * button labels back to order mode, and reloads the cart for the same series.
     */
    private void delCar() {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.DelCar, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("shoppingcartIds", getStr());

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<ProductDetailM>(getActivity(), true, ProductDetailM.class) {
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void doWork(ProductDetailM returnM, String info, String preInfo) {
                System.out.print(preInfo);
                try {
                    Temp_Car.clear();
                    carAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                }
                try {
                    btnBianji.setText("编辑");
                    tvSubmit.setText("确认下单");
                    getData();
                } catch (Exception e) {
                }


            }

            @Override
            public void onFinally(JSONObject objResult, String what, boolean isCache) {
                super.onFinally(objResult, what, isCache);
                isfirst = false;
                if (!what.equals("100")) {
                    try {
                        Utils.showToast(getActivity(), objResult.getString("msg"));
                    } catch (Exception e) {
                    }
                }

            }
        }, true, isfirst);
    }

    /**
     * Joins the cart ids of all items whose status is not "0" with commas and drops the trailing
     * comma. Example: ids 11 and 42 give "11,42". With no selection the substring call throws and
     * the result stays "". A null list also gives "".
     */
    private String getStr() {
        String str = "";
        try {

            for (int i = 0; i < Temp_Car.size(); i++) {
                if (!Temp_Car.get(i).getStatus().equals("0")) {
                    str += (Temp_Car.get(i).getShoppingCartId() + ",");
                }
            }
            str = str.substring(0, str.length() - 1);
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Shared by every request method and overwritten by each one, so it only holds the most
     * recently built request.
     */
    public Request mRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The order matters: yourChoice must be restored before getMyLevel indexes the level list, and
     * sp must be set before any request reads the token.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            yourChoice = (int) savedInstanceState.get("yourChoice");
        }
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        init();
        getMyLevel();
        QuXiaoAll();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("yourChoice", yourChoice);
    }

    /**
     * A pull to refresh reloads the levels, which goes on to reload the cart. Each request's
     * onFinally stops the spinner.
     */
    private void init() {
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyLevel();
            }
        });
        mLineLevel.setOnClickListener(this::onClick);
        layBuyall.setOnClickListener(this::onClick);
        layBuyFahuo.setOnClickListener(this::onClick);
        layBuyFukuan.setOnClickListener(this::onClick);
        layBuyQueren.setOnClickListener(this::onClick);
        layBuyShouhuo.setOnClickListener(this::onClick);
        layBuyWancheng.setOnClickListener(this::onClick);
        laySaleall.setOnClickListener(this::onClick);
        laySaleFahuo.setOnClickListener(this::onClick);
        laySaleFukuan.setOnClickListener(this::onClick);
        laySaleQueren.setOnClickListener(this::onClick);
        laySaleShouhuo.setOnClickListener(this::onClick);
        laySaleWancheng.setOnClickListener(this::onClick);
        // The button label is the mode flag. While it reads "完成", the order control deletes
        // instead of ordering.
        btnBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnBianji.getText().toString().equals("编辑")) {
                    btnBianji.setText("完成");
                    tvSubmit.setText("删除");
                } else {
                    btnBianji.setText("编辑");
                    tvSubmit.setText("确认下单");
                }
            }
        });
        // In delete mode it calls delCar without checking the selection. In order mode an empty
        // getStr result means nothing is selected.
        layOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnBianji.getText().toString().equals("完成")) {
                    delCar();
                } else {
                    if (getStr().length() == 0) {
                        Utils.showToast(getContext(), "请选择商品");
                    } else {
                        submit();
                    }
                }
            }
        });
        // isall holds the state from the last jisuan, so this toggles between selecting all items
        // and selecting none.
        layCkall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isall) {
                    ckFalse();
                } else {
                    ckTrue();
                }
            }
        });
    }

    /**
     * The series label opens the chooser. Each order tile opens the buyer or seller order list
     * with a fixed "status" extra, and the two "all" tiles pass no extra. An unmatched id leaves
     * intent null and nothing starts.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            case R.id.lay_level:
                showListDialog();
                break;

/************************************采购用户订单***********************************/

            case R.id.lay_buy_queren:
                intent = new Intent(getActivity(), BuyOrderActivity.class);
                intent.putExtra("status", "0");
                break;
            case R.id.lay_buy_fukuan:
                intent = new Intent(getActivity(), BuyOrderActivity.class);
                intent.putExtra("status", "1");
                break;
            case R.id.lay_buy_fahuo:
                intent = new Intent(getActivity(), BuyOrderActivity.class);
                intent.putExtra("status", "3");
                break;
            case R.id.lay_buy_shouhuo:
                intent = new Intent(getActivity(), BuyOrderActivity.class);
                intent.putExtra("status", "4");
                break;
            case R.id.lay_buy_wancheng:
                intent = new Intent(getActivity(), BuyOrderActivity.class);
                intent.putExtra("status", "20");
                break;
            case R.id.lay_buyall:
                intent = new Intent(getActivity(), BuyAllOrderActivity.class);
                break;


/************************************销售用户订单***********************************/
            case R.id.lay_sale_queren:
                intent = new Intent(getActivity(), SaleOrderActivity.class);
                intent.putExtra("status", "0");
                break;
            case R.id.lay_sale_fukuan:
                intent = new Intent(getActivity(), SaleOrderActivity.class);
                intent.putExtra("status", "2");
                break;
            case R.id.lay_sale_fahuo:
                intent = new Intent(getActivity(), SaleOrderActivity.class);
                intent.putExtra("status", "3");
                break;
            case R.id.lay_sale_shouhuo:
                intent = new Intent(getActivity(), SaleOrderActivity.class);
                intent.putExtra("status", "4");
                break;
            case R.id.lay_sale_wancheng:
                intent = new Intent(getActivity(), SaleOrderActivity.class);
                intent.putExtra("status", "20");
                break;
            case R.id.lay_saleall:
                intent = new Intent(getActivity(), SaleAllOrderActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Loads the series levels. It asks the network first and reads the cached copy only if the
     * network fails. list is replaced with an empty list before the reply, so getData or submit
     * called meanwhile would index an empty list. If yourChoice is out of range, the first line of
     * doWork throws and the rest is skipped.
     */
    private void getMyLevel() {
        list = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(HttpIp.GetLevelBySeries, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.GetLevelBySeries);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<ReturnLevel>(getActivity(), true, ReturnLevel.class) {
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinally(JSONObject objResult, String what, boolean isCache) {
                super.onFinally(objResult, what, isCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
            }

            @Override
            public void doWork(ReturnLevel returnM, String info, String preInfo) {
                try {
                    mTvLevel.setText(returnM.getObject().get(yourChoice).getSeriesTitle());
                    list.clear();
                    list.addAll(returnM.getObject());
                    myJiBieM = returnM.getObject().get(yourChoice);
                    getData();
                    showHide();
                } catch (Exception e) {
                }
            }


        }, true, isfirst);
    }

    /**
     * Lists the series titles with the current choice pre-checked. Picking one stores the index,
     * updates the label, reloads the cart and reruns showHide.
     */
    private void showListDialog() {
        List<String> seriesTitles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            seriesTitles.add(list.get(i).getSeriesTitle());
        }
        String[] items = new String[seriesTitles.size()];
        seriesTitles.toArray(items);
        AlertDialog.Builder listDialog = new AlertDialog.Builder(getActivity());
        listDialog.setTitle("请选择系列");
        listDialog.setSingleChoiceItems(items, yourChoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yourChoice = which;
                dialog.dismiss();
                mTvLevel.setText(items[which]);
                getData();
                showHide();
            }
        });
        listDialog.show();
    }

    /**
     * A vip number containing "vip" (case-sensitive) hides the performance panel and leaves isPL
     * false. Otherwise the panel shows, isPL becomes true when the lowercased number contains "pl"
     * or "ltj", and the performance data is fetched. Separately, "pl" hides fBuydaifu and stores
     * "ispl" true. Example: "ltj1" sets isPL but keeps fBuydaifu visible with "ispl" false. A null
     * myJiBieM throws into the catch after isPL is already reset.
     */
    private void showHide() {
        isPL = false;
        try {
            if (myJiBieM.getVipNo().contains("vip")) {
                layVip.setVisibility(View.GONE);
            } else {
                layVip.setVisibility(View.VISIBLE);
                if (myJiBieM.getVipNo().toLowerCase().contains("pl") || myJiBieM.getVipNo().toLowerCase().contains("ltj")) {
                    isPL = true;
                }
                getMyYeJi();
            }
            if (myJiBieM.getVipNo().toLowerCase().contains("pl")) {
                fBuydaifu.setVisibility(View.GONE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("ispl", true);
                edit.commit();
            } else {
                fBuydaifu.setVisibility(View.VISIBLE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("ispl", false);
                edit.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the current month's range in GMT+08:00. Calendar.MONTH counts from 0, so 1 is added
     * and months below 10 are zero-padded: index 2 becomes "03". The range is then from day "01"
     * to day "31" of that month, with the end day always 31.
     */
    private void getMyYeJi() {
        mRequest = NoHttp.createStringRequest(HttpIp.MyYeJi, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyYeJi);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("seriesId", list.get(yourChoice).getSeriesId());
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        month += 1;
        String str = month + "";
        if (month < 10) {
            str = "0" + month;
        }
        mRequest.add("beginTime", year + "-" + str + "-01 00:00:00");
        mRequest.add("endTime", year + "-" + str + "-31 00:00:00");
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<MyYeJiM>(getActivity(), true, MyYeJiM.class) {
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinally(JSONObject objResult, String what, boolean isCache) {
                super.onFinally(objResult, what, isCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
            }

            @Override
            public void doWork(MyYeJiM returnM, String info, String preInfo) {
                try {
                    tvDangqian.setText("￥" + returnM.getUserPerformance());
                    tvMubiao.setText("￥" + returnM.getTaskAmount());
                } catch (Exception e) {
                }
            }


        }, true, isfirst);
    }

    /**
     * The host toggles this as pages switch. The view is hidden while the fragment is not shown.
     * Each time it is shown after the view exists, the levels are refetched and the QuXiaoAll
     * request is sent.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
        if (getView() != null && menuVisible) {
            getMyLevel();
            QuXiaoAll();
        }
    }

    /**
     * Temp_Car is emptied at once, so the list shows no rows until the reply. Cart type "1" is
     * requested for the chosen series, network first with the cache as fallback. An empty server
     * list leaves Temp_Car empty and hides the cart area.
     */
    private void getData() {
        Temp_Car = new ArrayList<>();
        Temp_Car.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.CarList, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.CarList);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("shoppingType", "1");
        mRequest.add("seriesId", list.get(yourChoice).getSeriesId());

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<CarListM>(getActivity(), true, CarListM.class) {
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinally(JSONObject objResult, String what, boolean isCache) {
                super.onFinally(objResult, what, isCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
            }

            @Override
            public void doWork(CarListM returnM, String info, String preInfo) {
                try {
                    if (returnM.getShoppingcartLists().size() > 0) {
                        Temp_Car = returnM.getShoppingcartLists();
                    }
                } catch (Exception e) {
                }
                try {
                    carListM = returnM;
                    showData();
                } catch (Exception e) {
                }
                layCar.setVisibility(View.VISIBLE);
                if (Temp_Car == null || Temp_Car.size() == 0) {
                    layCar.setVisibility(View.GONE);
                }
            }
        }, true, isfirst);
    }

    /**
     * Each badge is hidden first, then shown with its count when the count is not "0". A null
     * count throws out of the first block and leaves the remaining badges untouched. The second
     * block still rebuilds the adapter and totals.
     */
    private void showData() {
        try {
            tvRbuyQueren.setVisibility(View.GONE);
            if (!carListM.getBuyerAwaitAcceptNum().equals("0")) {
                tvRbuyQueren.setText(carListM.getBuyerAwaitAcceptNum());
                tvRbuyQueren.setVisibility(View.VISIBLE);
            }
            tvRbuyFukuan.setVisibility(View.GONE);
            if (!carListM.getBuyerNoPayNum().equals("0")) {
                tvRbuyFukuan.setText(carListM.getBuyerNoPayNum());
                tvRbuyFukuan.setVisibility(View.VISIBLE);
            }
            tvRbuyFahuo.setVisibility(View.GONE);
            if (!carListM.getBuyerAwaitDeliverNum().equals("0")) {
                tvRbuyFahuo.setText(carListM.getBuyerAwaitDeliverNum());
                tvRbuyFahuo.setVisibility(View.VISIBLE);
            }
            tvRbuyShouhuo.setVisibility(View.GONE);
            if (!carListM.getBuyerDeliveredNum().equals("0")) {
                tvRbuyShouhuo.setText(carListM.getBuyerDeliveredNum());
                tvRbuyShouhuo.setVisibility(View.VISIBLE);
            }
            tvRbuyWancheng.setVisibility(View.GONE);
            if (!carListM.getBuyerReceivedNum().equals("0")) {
                tvRbuyWancheng.setText(carListM.getBuyerReceivedNum());
                tvRbuyWancheng.setVisibility(View.VISIBLE);
            }
            tvSsaleQueren.setVisibility(View.GONE);
            if (!carListM.getSellerAwaitAcceptNum().equals("0")) {
                tvSsaleQueren.setText(carListM.getSellerAwaitAcceptNum());
                tvSsaleQueren.setVisibility(View.VISIBLE);
            }
            tvSsaleFukuan.setVisibility(View.GONE);
            if (!carListM.getSellerConfirmNum().equals("0")) {
                tvSsaleFukuan.setText(carListM.getSellerConfirmNum());
                tvSsaleFukuan.setVisibility(View.VISIBLE);
            }
            tvSsaleFahuo.setVisibility(View.GONE);
            if (!carListM.getSellerAwaitDeliverNum().equals("0")) {
                tvSsaleFahuo.setText(carListM.getSellerAwaitDeliverNum());
                tvSsaleFahuo.setVisibility(View.VISIBLE);
            }
            tvSsaleShouhuo.setVisibility(View.GONE);
            if (!carListM.getSellerDeliveredNum().equals("0")) {
                tvSsaleShouhuo.setText(carListM.getSellerDeliveredNum());
                tvSsaleShouhuo.setVisibility(View.VISIBLE);
            }
            tvSsaleWancheng.setVisibility(View.GONE);
            if (!carListM.getSellerReceivedNum().equals("0")) {
                tvSsaleWancheng.setText(carListM.getSellerReceivedNum());
                tvSsaleWancheng.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
        try {
            carAdapter = new CarAdapter();
            lvCar.setAdapter(carAdapter);
            jisuan();
        } catch (Exception e) {
            System.out.print("");
        }
    }

    /**
     * Network-only request that carries just the token. Its reply is ignored, so locally it only
     * stops the refresh spinner and clears isfirst.
     */
    private void QuXiaoAll() {
        mRequest = NoHttp.createStringRequest(HttpIp.QuXiaoAll, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.QuXiaoAll);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<ReturnM>(getActivity(), true, ReturnM.class) {
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinally(JSONObject objResult, String what, boolean isCache) {
                super.onFinally(objResult, what, isCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
            }

            @Override
            public void doWork(ReturnM returnM, String info, String preInfo) {
            }
        }, true, isfirst);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
