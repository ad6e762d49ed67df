/*
 * Shows one sales order, fetched by the orderBusId intent extra, and lets the seller act on it
 * according to its status code. getData posts the id, stores the parsed OrderDetailM and calls
 * showData. showData first hides every action area, then reveals the ones that match the status
 * and wires the bottom button to jieshou, queren or fahuo, and the reject area to showDialog and
 * bohui. For shipping, scanned large-box and small-box codes collect in two lists shared with
 * their adapters, and fahuo comma-joins them and posts them with the carrier and tracking number.
 * Each successful action reloads the order through getData, and each reload empties both code
 * lists.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.FaHuoNumAdapter;
import com.evnorix.lantingji.adapter.OrderProAdapter;
import com.evnorix.lantingji.bean.OrderDetailM;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.WuLiuQuFenM;
import com.evnorix.lantingji.bean.WuLiuQuFenResultM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.OrderUtils;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaleOrderDetailActivity extends BaseActivity {

    /**
     * Latest order parsed by getData. The click listeners set in showData read this field only
     * when clicked, so they act on whichever order was loaded last.
     */
    private OrderDetailM orderDetailM;
    TextView tvOrdernum;
    TextView tvXiadandate;
    TextView tvSalename;
    TextView tvStatus;
    TextView tvName, tvPhone, tvAddress;
    MyListView lvProduct;
    TextView tvPnun, tvPrice, tvYunfei;
    ImageView imgPay, imgStatus;
    LinearLayout layJietu;
    Button btnQuerenorder, btnQrbohui, btnQrjieshou;
    Button btnFahuo;

    LinearLayout layDaxiang, layXiaoxiang, laySaomiaonum;
    MyListView lvDaxiang, lvXiaoxiang;
    LinearLayout layCaozuo, layWuliu, layGowuliu, layWuliuinfo, laySubmit;
    TextView tvWuliucomp, tvWuliunum;
    SwipeRefreshLayout swipeCon;
    LinearLayout layFahuo;
    EditText etWulicomp, etWuliunum;
    TextView tvZhanwei;
    TextView tvHejitag;

    //拒绝
    LinearLayout layBohui, layBohuimsg;
    TextView tvBohui, tvBohuimsg;
    private AlertDialog dialog;

    /**
     * Large-box codes. This same list instance is handed to DaAdapter in init, so code must change
     * it in place and call notifyDataSetChanged rather than assign a new list.
     */
    private List<String> Temp_DaXiang = new ArrayList<>();
    /**
     * Small-box codes, shared with XiaoAdapter in the same way; in the code shown, codes enter
     * this list only through update.
     */
    private List<String> Temp_XiaoXiang = new ArrayList<>();

    private FaHuoNumAdapter DaAdapter, XiaoAdapter;

    TextView tvSubmit;

    /**
     * Dispatches on requestCode alone; resultCode is not checked, so any return that carries an
     * Intent is used. N101 adds a large-box code, N102 fills the tracking number and starts
     * carrier lookup, and N103 takes the chosen carrier's id and name from the picker that
     * getNumData opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Params.N101 && data != null) {
            try {
                String msg = data.getStringExtra("num");
                // Appended as returned, without the http trimming or the duplicate check that
                // update applies to small-box codes.
                Temp_DaXiang.add(msg);
                DaAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
        if (requestCode == Params.N102 && data != null) {
            String msg = data.getStringExtra("num");
            etWuliunum.setText(msg);
            // The scanned number is shown and also sent for carrier lookup; getNumData may then
            // overwrite etWulicomp or open the picker.
            getNumData(msg);
        }
        if (requestCode == Params.N103 && data != null) {
            compId = data.getStringExtra("id");
            etWulicomp.setText(data.getStringExtra("name"));
        }
    }


    /**
     * Carrier code, set by getNumData when exactly one carrier matches, or from the picker's id
     * extra.
     */
    private String compId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_order_detail);
        ButterKnife.bind(this);
        changTitle("订单详情");
        // init and getData use the view fields and the adapters, so they run only after the layout
        // is set and bind has run.
        init();
        getData();
    }

    private void init() {
        // Pull-to-refresh repeats the full load, and because showData clears the scanned codes,
        // refreshing partway through a shipment discards them.
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // The tags are passed to the adapters as given; delDaNum and delXiaoNum below remove by
        // position from these same lists.
        DaAdapter = new FaHuoNumAdapter(SaleOrderDetailActivity.this, Temp_DaXiang, "da");
        lvDaxiang.setAdapter(DaAdapter);
        XiaoAdapter = new FaHuoNumAdapter(SaleOrderDetailActivity.this, Temp_XiaoXiang, "xiao");
        lvXiaoxiang.setAdapter(XiaoAdapter);

        layDaxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SaleOrderDetailActivity.this, ErWeiMa2Activity.class);
                startActivityForResult(intent, Params.N101);
            }
        });

        layXiaoxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转扫描小箱码
                Params.Temp_SaleOrderDetailActivity = SaleOrderDetailActivity.this;
                Intent intent = new Intent(SaleOrderDetailActivity.this, FaHuoErWeiMaActivity.class);
                startActivity(intent);
            }
        });

        laySaomiaonum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code N102 sends this scan to the tracking-number field rather than the
                // large-box list, although the same scanner screen is used.
                Intent intent = new Intent(SaleOrderDetailActivity.this, ErWeiMa2Activity.class);
                startActivityForResult(intent, Params.N102);
            }
        });

    }

    /**
     * Loads the order by the orderBusId extra with the saved token header. The isfirst flag passed
     * to CallServer is cleared once this reply finishes, while each action method sets it true
     * before posting.
     */
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.OrderDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderBusId", getIntent().getStringExtra("orderBusId"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<OrderDetailM>(this, true, OrderDetailM.class) {
            @Override
            public void doWork(OrderDetailM bean, String head, String json) {
                System.out.print(json);
                try {
                    // Any exception from showData is swallowed here, and the screen stays as it
                    // was.
                    orderDetailM = bean;
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jobjData, String errorCode, boolean isEmpty) {
                super.onFinally(jobjData, errorCode, isEmpty);
                // The action methods test errorCode inside onFinally, so it also receives
                // non-success replies, and stopping the spinner here covers those as well.
                isfirst = false;
                swipeCon.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * Fills the screen from orderDetailM. Everything runs in one try block: a null order part or a
     * null status throws, and the rest of the setup is skipped without notice.
     */
    private void showData() {
        try {
            // Both scan lists are emptied on every render, so codes never carry over from one load
            // or action to the next.
            Temp_DaXiang.clear();
            DaAdapter.notifyDataSetChanged();
            Temp_XiaoXiang.clear();
            XiaoAdapter.notifyDataSetChanged();
            tvName.setText(orderDetailM.getOrderMsg().getLinkman());
            tvPhone.setText(orderDetailM.getOrderMsg().getMobile());
            // Province, city and district are joined with two spaces; by Java string concatenation
            // a null part prints as "null".
            tvAddress.setText(orderDetailM.getOrderMsg().getProvince() + "  " + orderDetailM.getOrderMsg().getCity() + "  " + orderDetailM.getOrderMsg().getDistrict());
            lvProduct.setAdapter(new OrderProAdapter(SaleOrderDetailActivity.this, orderDetailM.getDetailsMsg()));
            tvStatus.setText(OrderUtils.getStatus(orderDetailM.getOrderMsg().getOrderStatus()));
            setImgStatus(orderDetailM.getOrderMsg().getOrderStatus());
            // Counts entries in the detail list, not units: three detail rows give 共3件商品 whatever
            // their quantities.
            tvPnun.setText("共" + orderDetailM.getDetailsMsg().size() + "件商品");
            // For an amount of 120 and freight of 10 this reads 120（运费10元).
            tvPrice.setText("" + orderDetailM.getOrderMsg().getAmount() + "（运费" + orderDetailM.getOrderMsg().getFreight() + "元)");
            tvXiadandate.setText(orderDetailM.getOrderMsg().getCreateDate());
            tvOrdernum.setText(orderDetailM.getOrderMsg().getOrderNo());
            //隐藏底部按钮
            btnQrbohui.setVisibility(View.GONE);
            btnQrjieshou.setVisibility(View.GONE);
            layCaozuo.setVisibility(View.GONE);
            btnQuerenorder.setVisibility(View.GONE);
            layFahuo.setVisibility(View.GONE);
            layJietu.setVisibility(View.GONE);
            layWuliu.setVisibility(View.GONE);
            laySubmit.setVisibility(View.GONE);
            layBohui.setVisibility(View.GONE);
            // Every action area starts hidden, and laySubmit's listener is replaced by whichever
            // status block matches, so a status without a block leaves no submit button reachable.
            tvZhanwei.setVisibility(View.GONE);
            //截图
            if (!TextUtils.isEmpty(orderDetailM.getOrderMsg().getPayCredentials())) {
                layJietu.setVisibility(View.VISIBLE);

                // The stored value is a path appended to HttpIp.BaseImgPath to form the image
                // address.
                Glide.with(SaleOrderDetailActivity.this).load(HttpIp.BaseImgPath + orderDetailM.getOrderMsg().getPayCredentials()).into(imgPay);

                imgPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SaleOrderDetailActivity.this, PhotoViewA.class);
                        // The viewer is given a one-element array and index 0.
                        intent.putExtra("image_urls", new String[]{orderDetailM.getOrderMsg().getPayCredentials()});
                        intent.putExtra("image_index", 0);
                        startActivity(intent);
                    }
                });

            }
            //待确认 驳回和接受两个按钮
            if (orderDetailM.getOrderMsg().getOrderStatus().equals("0")) {
                tvZhanwei.setVisibility(View.VISIBLE);
                tvBohui.setText("驳回订单");
                layBohui.setVisibility(View.VISIBLE);
                tvSubmit.setText("接受订单");
                laySubmit.setVisibility(View.VISIBLE);
                laySubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepting sends the order's own orderbusId field, while bohui and fahuo
                        // send the intent extra.
                        jieshou(orderDetailM.getOrderMsg().getOrderbusId());
                    }
                });
                layBohui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rejecting needs a reason, so it goes through the dialog instead of
                        // posting directly.
                        showDialog();
                    }
                });
            }
            //确认订单 下面只有一个按钮
            if (orderDetailM.getOrderMsg().getOrderStatus().equals("2")) {
                tvZhanwei.setVisibility(View.VISIBLE);
                tvSubmit.setText("确认订单");
                laySubmit.setVisibility(View.VISIBLE);
                laySubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queren(orderDetailM.getOrderMsg().getOrderbusId());
                    }
                });
            }
            // Shipping state opens the scan and carrier inputs alongside the submit button;
            // layJietu is shown here even without a credential image.
            if (orderDetailM.getOrderMsg().getOrderStatus().equals("3")) {
                layFahuo.setVisibility(View.VISIBLE);
                layJietu.setVisibility(View.VISIBLE);
                layWuliu.setVisibility(View.VISIBLE);
                laySubmit.setVisibility(View.VISIBLE);
                tvZhanwei.setVisibility(View.VISIBLE);
                tvSubmit.setText("确认发货");
                laySubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At least one code of either size must be scanned before posting.
                        if (Temp_DaXiang.size() == 0 && Temp_XiaoXiang.size() == 0) {
                            Utils.showToast(SaleOrderDetailActivity.this, "请扫描商品");
                            return;
                        }
                        // A blank carrier field and a blank tracking field are filled with fixed
                        // default values before fahuo reads them, so the request never carries
                        // empty logistics text.
                        if (TextUtils.isEmpty(etWulicomp.getText().toString())) {
                            etWulicomp.setText("申通快递");
                        }
                        if (TextUtils.isEmpty(etWuliunum.getText().toString())) {
                            etWuliunum.setText("000000000000");
                        }
                        fahuo();
                    }
                });
            }
            //待收货状态 显示物流信息
            if (orderDetailM.getOrderMsg().getOrderStatus().equals("4")) {
                layWuliuinfo.setVisibility(View.VISIBLE);
                tvWuliucomp.setText("物流公司：" + orderDetailM.getOrderMsg().getLogisticsType());
                tvWuliunum.setText("物流单号：" + orderDetailM.getOrderMsg().getLogisticsNo());
            }
            // Statuses 5 and 20 show the same carrier and tracking lines as status 4.
            if (orderDetailM.getOrderMsg().getOrderStatus().equals("5")) {
                layWuliuinfo.setVisibility(View.VISIBLE);
                tvWuliucomp.setText("物流公司：" + orderDetailM.getOrderMsg().getLogisticsType());
                tvWuliunum.setText("物流单号：" + orderDetailM.getOrderMsg().getLogisticsNo());
            }
            if (orderDetailM.getOrderMsg().getOrderStatus().equals("20")) {
                layWuliuinfo.setVisibility(View.VISIBLE);
                tvWuliucomp.setText("物流公司：" + orderDetailM.getOrderMsg().getLogisticsType());
                tvWuliunum.setText("物流单号：" + orderDetailM.getOrderMsg().getLogisticsNo());
            }
            // Status 14 shows the rejection reason that getReject returns.
            if (orderDetailM.getOrderMsg().getOrderStatus().equals("14")) {
                layBohuimsg.setVisibility(View.VISIBLE);
                tvBohuimsg.setText(orderDetailM.getOrderMsg().getReject());
            }


            btnQrjieshou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            btnQuerenorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Posts the shipment: the order id from the intent, small-box codes as minBoxQrCodes and
     * large-box codes as maxBoxQrCodes, each comma-joined, plus the carrier and tracking texts.
     * ONLY_REQUEST_NETWORK sends the call to the network without reading a cached reply.
     */
    private void fahuo() {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.FaHuo, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.FaHuo);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderBusId", getIntent().getStringExtra("orderBusId"));
        mRequest.add("minBoxQrCodes", getMinNum());
        mRequest.add("maxBoxQrCodes", getMaxNum());
        mRequest.add("logisticsType", etWulicomp.getText().toString());
        mRequest.add("logisticsNo", etWuliunum.getText().toString());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String head, String json) {
                System.out.print(json);
                Utils.showToast(SaleOrderDetailActivity.this, returnM.getMsg());
                // Reloading moves the screen to the order's new status and clears the scanned
                // lists.
                getData();
            }

            @Override
            public void onFinally(JSONObject jobjData, String errorCode, boolean isEmpty) {
                super.onFinally(jobjData, errorCode, isEmpty);
                isfirst = true;
                // Any errorCode other than "100" is shown using the reply's msg field; if that
                // field or the object is missing, the exception is swallowed and nothing is shown.
                if (!errorCode.equals("100")) {
                    try {
                        Utils.showToast(SaleOrderDetailActivity.this, jobjData.getString("msg"));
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


    private void setImgStatus(String orderStatus) {
    }

    /**
     * Accepts a pending order by its id, using the same request pattern as fahuo; on success it
     * toasts the reply message and reloads the order.
     */
    private void jieshou(String orderId) {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.SaleJieShou, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.SaleJieShou);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderBusId", orderId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String head, String json) {
                Utils.showToast(SaleOrderDetailActivity.this, returnM.getMsg());
                getData();

            }

            @Override
            public void onFinally(JSONObject jobjData, String errorCode, boolean isEmpty) {
                super.onFinally(jobjData, errorCode, isEmpty);
                isfirst = true;
                if (!errorCode.equals("100")) {
                    try {
                        Utils.showToast(SaleOrderDetailActivity.this, jobjData.getString("msg"));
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
     * Confirms an order in status 2, toasts the reply message and reloads the order on success.
     */
    private void queren(String orderbusId) {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.QueRenOrder, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.QueRenOrder);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderBusId", orderbusId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String head, String json) {
                System.out.print(json);
                Utils.showToast(SaleOrderDetailActivity.this, returnM.getMsg());
                getData();
            }

            @Override
            public void onFinally(JSONObject jobjData, String errorCode, boolean isEmpty) {
                super.onFinally(jobjData, errorCode, isEmpty);
                isfirst = true;
                if (!errorCode.equals("100")) {
                    try {
                        Utils.showToast(SaleOrderDetailActivity.this, jobjData.getString("msg"));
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
     * 更新数据
     *
     * @param qrCode 扫描到的小箱码
     */
    public void update(String qrCode) {
        // Text containing "http" is cut to what follows its last "=": "httpX?a=1&b=K7" splits into
        // httpX?a, 1&b and K7, and K7 is kept. Codes already in the list are ignored, so scanning
        // the same box twice adds nothing.
        try {
            if (qrCode.contains("http")) {
                // String.split drops trailing empty pieces, so "a=b=" keeps b. A text made only of
                // "=" gives no pieces, so the index is -1, the exception is caught and nothing is
                // added.
                qrCode = qrCode.split("=")[qrCode.split("=").length - 1];
            }
            if (!Temp_XiaoXiang.contains(qrCode)) {
                Temp_XiaoXiang.add(qrCode);
                XiaoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes by position, since an int argument selects List.remove(int); a position out of range
     * throws and is not caught here.
     */
    public void delDaNum(int tempId) {
        Temp_DaXiang.remove(tempId);
        DaAdapter.notifyDataSetChanged();
    }

    /**
     * Same positional removal, applied to the small-box list.
     */
    public void delXiaoNum(int tempId) {
        Temp_XiaoXiang.remove(tempId);
        XiaoAdapter.notifyDataSetChanged();
    }

    /**
     * Joins small-box codes with commas: [A, B] becomes "A,B," and then "A,B" once the last comma
     * is cut. With an empty list the cut gets a negative end index, the exception is caught, and
     * "" is returned.
     */
    private String getMinNum() {
        String info = "";
        try {
            for (int i = 0; i < Temp_XiaoXiang.size(); i++) {
                info += (Temp_XiaoXiang.get(i)) + ",";
            }
            info = info.substring(0, info.length() - 1);
        } catch (Exception e) {

        }
        return info;
    }

    /**
     * Same comma join for large-box codes; an empty list likewise yields "".
     */
    private String getMaxNum() {
        String info = "";
        try {
            for (int i = 0; i < Temp_DaXiang.size(); i++) {
                info += (Temp_DaXiang.get(i)) + ",";
            }
            info = info.substring(0, info.length() - 1);
        } catch (Exception e) {

        }
        return info;
    }


    /**
     * 对话窗
     */
    private void showDialog() {
        // Builds a new dialog on each call and keeps it in the dialog field so that bohui's
        // success handler can dismiss it.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SaleOrderDetailActivity.this);
        final View dialogView = LayoutInflater.from(SaleOrderDetailActivity.this).inflate(R.layout.lay_bohui_item, null);
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        dialog.show();
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) dialogView.findViewById(R.id.tv_submit);
        EditText etMsg = (EditText) dialogView.findViewById(R.id.et_msg);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // An empty reason shows a toast and leaves the dialog open; otherwise the text is posted
        // and the dialog stays open until the reply succeeds.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etMsg.getText().toString())) {
                    Utils.showToast(SaleOrderDetailActivity.this, "请输入驳回原因");
                    return;
                }
                bohui(etMsg.getText().toString());
            }
        });

    }

    /**
     * Posts the rejection with the intent's orderBusId and the typed reason as rejectCause; on
     * success it dismisses the dialog, toasts the reply message and reloads.
     */
    private void bohui(String msgCnt) {

        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.BoHui, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.BoHui);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderBusId", getIntent().getStringExtra("orderBusId"));
        mRequest.add("rejectCause", msgCnt);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String head, String json) {
                System.out.print(json);
                dialog.dismiss();
                Utils.showToast(SaleOrderDetailActivity.this, returnM.getMsg());
                getData();

            }

            @Override
            public void onFinally(JSONObject jobjData, String errorCode, boolean isEmpty) {
                super.onFinally(jobjData, errorCode, isEmpty);
                isfirst = true;
                if (!errorCode.equals("100")) {
                    try {
                        Utils.showToast(SaleOrderDetailActivity.this, jobjData.getString("msg"));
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
     * 物流单号识别
     *
     * @param id 物流单号
     */
    private void getNumData(String id) {
        // Asks the server which carriers match the tracking number. The reply's result field holds
        // a JSON string, which is parsed a second time with Gson into WuLiuQuFenResultM.
        mRequest = NoHttp.createStringRequest(HttpIp.DanHaoShiBie, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.DanHaoShiBie);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("logisticsNo", id);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<WuLiuQuFenM>(this, true, WuLiuQuFenM.class) {
            @Override
            public void doWork(WuLiuQuFenM bean, String head, String json) {
                try {
                    WuLiuQuFenResultM wuLiuQuFenResultM = new Gson().fromJson(bean.getResult(), WuLiuQuFenResultM.class);
                    // Exactly one match fills the carrier name and code directly. Zero or several
                    // matches open the picker with that list, and the choice comes back through
                    // N103. A null shipper list throws and is swallowed, leaving the fields
                    // unchanged.
                    if (wuLiuQuFenResultM.getShippers().size() == 1) {
                        etWulicomp.setText(wuLiuQuFenResultM.getShippers().get(0).getShipperName());
                        compId = wuLiuQuFenResultM.getShippers().get(0).getShipperCode();
                        return;
                    }
                    //跳转到物流公司选择
                    Params.Temp_WuLiuList = wuLiuQuFenResultM.getShippers();
                    Intent intent = new Intent(SaleOrderDetailActivity.this, WuLiuCompListActivity.class);
                    startActivityForResult(intent, Params.N103);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jobjData, String errorCode, boolean isEmpty) {
                super.onFinally(jobjData, errorCode, isEmpty);
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
            }
        }, true, isfirst);
    }
}
