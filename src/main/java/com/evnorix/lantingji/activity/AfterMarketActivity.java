/*
 * Runs an after-sales flow for one order, in one of two modes chosen by the "status" intent extra.
 * In the first mode the user picks goods and quantities from the order detail, then on a second
 * panel adds a remark and images; the images are uploaded one request each, and once every upload
 * has returned a URL a single request submits the remark, the image URLs and the chosen goods. In
 * the other mode the activity loads a return address and the list of goods to send back, then
 * submits a scanned tracking number and a typed address. Request callbacks and click handlers
 * share the list fields, so their order of filling matters.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.ImageSelectAdapter;
import com.evnorix.lantingji.bean.OrderDetailM;
import com.evnorix.lantingji.bean.RefundGoods;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.ReturnStatus;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.ImageUtils;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 售后
 */

public class AfterMarketActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Goods lines of the order as returned by the order detail request; only the choose-goods mode
     * creates and fills it.
     */
    private List<OrderDetailM.DetailsMsgBean> mListGood;
    /**
     * One refund entry per element of mListGood at the same index, so an adapter row position
     * addresses both lists.
     */
    private List<OrderDetailM.RefundGoods> mlist;//全部
    /**
     * Entries of mlist whose quantity is not 0, rebuilt on each "next" click; these are the same
     * objects as in mlist, not copies.
     */
    private List<OrderDetailM.RefundGoods> mlist2;//选择
    /**
     * Local image paths picked by the user, plus a "-1" marker kept as the last element while
     * there is room for more.
     */
    private List<String> imagesPath;
    private ImageSelectAdapter imgAdapter;
    /**
     * True while the remark panel is shown, so that back returns to the goods panel instead of
     * closing.
     */
    private boolean tag = false;
    private String orderNo;
    private String orderBusId;
    /**
     * URLs returned by the image uploads; recreated on each save click and compared by size
     * against imagesPath to know when every upload has answered.
     */
    private List<String> imageUrl;
    private Intent intent;
    private RefundGoodsAdapter refundGoodsAdapter;
    /**
     * Goods to send back, filled by getSendData and shown by RefundGoodsAdapter.
     */
    private List<RefundGoods.Good> mlist4;//寄回商品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_market);
        ButterKnife.bind(this);
        changTitle("\u552e\u540e");
        orderNo=getIntent().getStringExtra("orderNo");
        orderBusId=getIntent().getStringExtra("orderBusId");
        if(getIntent().getIntExtra("status",-2)==0){
            //选择售后商品
            fgAddGood.setVisibility(View.VISIBLE);
            getOrderData();
            adapter = new OrderGoodsAdapter();
            mRvGood.setAdapter(adapter);
        }else {
            //寄回商品
            fgAddGood.setVisibility(View.GONE);
            fgSend.setVisibility(View.VISIBLE);
            getAddrData();
            getSendData();
            refundGoodsAdapter = new RefundGoodsAdapter();
            mlvReturn.setAdapter(refundGoodsAdapter);
        }
        // Runs in both modes, so the image list and all click listeners are set up even in the
        // mode whose panels stay hidden.
        initView();
    }

    private void initView() {
        imagesPath = new ArrayList<>();
        mLineSaomiao.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvImage.setLayoutManager(linearLayoutManager);
        // Starts the image list with only the "-1" marker; onActivityResult and the save click
        // remove it before working with real paths.
        imagesPath.add("-1");
        imgAdapter = new ImageSelectAdapter(this, R.layout.item_apply_img, imagesPath);
        mRvImage.setAdapter(imgAdapter);
    }

    /**
     * Lists each order line with its total and an editable quantity, writing every change into
     * mlist at the same position.
     */
    private class OrderGoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // In this mode mListGood is created in getOrderData before this adapter is set, so the
            // list is empty until the response arrives.
            return mListGood.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its views and any watcher from its earlier position, which is
            // why the old watcher is removed next.
            if (convertView == null)
                convertView = LayoutInflater.from(AfterMarketActivity.this).inflate(R.layout.item_cloud_storage, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.img_head);
            final Button btnJia = (Button) convertView.findViewById(R.id.btn_jia);
            Button btnJian = (Button) convertView.findViewById(R.id.btn_jian);
            TextView name = (TextView) convertView.findViewById(R.id.tv_name);
            final TextView num = (TextView) convertView.findViewById(R.id.tv_num);
            TextView tv_num_name = (TextView) convertView.findViewById(R.id.tv_num_name);
            final EditText etNum = (EditText) convertView.findViewById(R.id.et_num);
            // Without removing the watcher stored in the tag, setting this row's text would fire
            // the previous position's watcher and overwrite that entry's quantity.
            if (etNum.getTag() instanceof TextWatcher) {
                etNum.removeTextChangedListener((TextWatcher) etNum.getTag());
            }
            try {
                tv_num_name.setText("\u603b\u91cf\uff1a");
                name.setText(mListGood.get(position).getGoodsName());
                // The total count shown here is read back as the upper limit by the watcher and by
                // the plus button.
                num.setText(mListGood.get(position).getCount() + "");
                etNum.setText(mListGood.get(position).getCount());
                Glide.with(AfterMarketActivity.this)
                        .load(HttpIp.BaseImgPath + mListGood.get(position).getGoodsImg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(imageView);
            } catch (Exception ex) {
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
                        // An empty field counts as 0. Example: total 5 and the user types 8, so
                        // the text is replaced with "5"; that replace fires this method again with
                        // 5, which then stores quantity 5.
                        int shenAll = TextUtils.isEmpty(s) ? 0 : Integer.valueOf(s.toString());
                        int all = Integer.valueOf(num.getText().toString());
                        if (shenAll > all) {
                            s.replace(0, s.length(), all + "");
                            return;
                        }
                        // Writes into mlist by position, which holds only while mlist and
                        // mListGood stay index-aligned. A non-numeric text throws and is ignored,
                        // leaving the stored quantity unchanged.
                        mlist.get(position).setQuantity(shenAll);
                    } catch (Exception ex) {
                    }
                }
            };
            etNum.addTextChangedListener(watcher);
            // Keeps the watcher on the view so a later reuse of this row can find and remove it.
            etNum.setTag(watcher);
            btnJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The plus button stops at the total: with total 3, a field showing 2
                        // becomes 3, and a field showing 3 stays 3. An empty field throws and the
                        // click does nothing.
                        int shenAll = Integer.valueOf(etNum.getText().toString());
                        if (shenAll == Integer.valueOf(num.getText().toString())) {
                            shenAll = Integer.valueOf(num.getText().toString());
                        } else {
                            shenAll = shenAll + 1;
                        }
                        // Setting the text also fires the watcher, which stores the same value
                        // that the next line stores.
                        etNum.setText(shenAll + "");
                        mlist.get(position).setQuantity(shenAll);
                    } catch (Exception ex) {
                    }
                }
            });
            btnJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The minus button stops at 0: a field showing 1 becomes 0, and a field
                        // showing 0 stays 0.
                        int shenAll = Integer.valueOf(etNum.getText().toString());
                        if (shenAll == 0) {
                            shenAll = 0;
                        } else {
                            shenAll = shenAll - 1;
                        }
                        etNum.setText(shenAll + "");
                        mlist.get(position).setQuantity(shenAll);
                    } catch (Exception ex) {
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Assigned only in choose-goods mode; getOrderData's callback notifies it when the goods
     * arrive.
     */
    private OrderGoodsAdapter adapter;


    @Override
    public void onBackPressed() {
        if (tag) {
            fgRemark.setVisibility(View.GONE);
            fgAddGood.setVisibility(View.VISIBLE);
            tag = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Compresses the image at index i, uploads it as multipart field "file" with the stored token,
     * and appends the returned string to imageUrl. Uploads for all indices are started by the save
     * click without waiting for one another.
     */
    private void saveImages(int i) {
        isfirst=true;
        String iPath = ImageUtils.compressImage(imagesPath.get(i));
        mRequest = NoHttp.createStringRequest(HttpIp.SaveImages, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        FileBinary binary = new FileBinary(new File(iPath));
        mRequest.add("file", binary);
        CallServer.getRequestInstance().add(AfterMarketActivity.this, 0, mRequest,
                new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
                    @Override
                    public void doWork(ReturnM o, String code, String message) {
                        imageUrl.add(o.getObject());
                        // doWork is the only place that adds to imageUrl, so the final submit
                        // starts only when the count of returned URLs reaches the number of picked
                        // images; example: three images lead to one saveData call, after the third
                        // response.
                        if(imagesPath.size()==imageUrl.size()){
                            saveData();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                        super.onFinally(jo, code, isSuccess);
                        // Code "100" is treated as success; for any other code the server's "msg"
                        // is shown, and a missing "msg" is ignored.
                        if (!code.equals("100")) {
                            try {
                                Utils.showToast(AfterMarketActivity.this, jo.getString("msg"));
                            } catch (Exception ex) {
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
     * Submits the after-sales request: the remark text, the uploaded image URLs and the selected
     * goods from mlist2 are each serialised by Gson into JSON arrays. With no images, imageUrl is
     * empty and imageJson is "[]".
     */
    private void saveData() {
        isfirst=true;
        mRequest = NoHttp.createStringRequest(HttpIp.SaveGoodOrder, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderNo",orderNo);
        mRequest.add("remark",mEtMsg.getText().toString());
        mRequest.add("imageJson",new Gson().toJson(imageUrl.toArray()));
        mRequest.add("goodsJson",new Gson().toJson(mlist2.toArray()));
        CallServer.getRequestInstance().add(AfterMarketActivity.this, 0, mRequest,
                new CustomHttpListener<ReturnStatus>(this, true, ReturnStatus.class) {
                    @Override
                    public void doWork(ReturnStatus o, String code, String message) {
                        try{
                            // Closes the screen on a successful response and then shows the
                            // confirmation toast.
                            finish();
                            Utils.showToast(AfterMarketActivity.this,"\u63d0\u4ea4\u6210\u529f,\u8bf7\u7b49\u5019\u901a\u77e5");
                        }catch (Exception ex){}
                    }

                    @Override
                    public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                        super.onFinally(jo, code, isSuccess);
                        isfirst=false;
                        if (!code.equals("100")) {
                            try {
                                Utils.showToast(AfterMarketActivity.this, jo.getString("msg"));
                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, false);
    }

    /**
     * Sends the return shipment for this order, using the scanned tracking number and the typed
     * address; the sure click checks both for empty text before calling this.
     */
    private void sureData() {
        mRequest = NoHttp.createStringRequest(HttpIp.AgreeSendOrder, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderNo",orderNo);
        mRequest.add("trackingNumber",mTvAddrCode.getText().toString());
        mRequest.add("address",mEtAddr.getText().toString());
        CallServer.getRequestInstance().add(AfterMarketActivity.this, 0, mRequest,
                new CustomHttpListener<ReturnStatus>(this, true, ReturnStatus.class) {
                    @Override
                    public void doWork(ReturnStatus o, String code, String message) {
                        try{
                            finish();
                            Utils.showToast(AfterMarketActivity.this,"\u63d0\u4ea4\u6210\u529f,\u8bf7\u7b49\u5019\u901a\u77e5");
                        }catch (Exception ex){}
                    }

                    @Override
                    public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                        super.onFinally(jo, code, isSuccess);
                        if (!code.equals("100")) {
                            try {
                                Utils.showToast(AfterMarketActivity.this, jo.getString("msg"));
                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, false);
    }

    /**
     * Loads the goods to send back for this order; mlist4 is recreated here before the request, so
     * the adapter counts zero rows until the response arrives.
     */
    private void getSendData() {
        mlist4 = new ArrayList<>();
        isfirst=true;
        mRequest = NoHttp.createStringRequest(HttpIp.GetSendGood, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderNo",orderNo);
        CallServer.getRequestInstance().add(AfterMarketActivity.this, 0, mRequest,
                new CustomHttpListener<RefundGoods>(this, true, RefundGoods.class) {
                    @Override
                    public void doWork(RefundGoods o, String code, String message) {
                        try{
                            // The list is extended in place and the adapter notified; a null list
                            // in the response throws and leaves the rows empty.
                            mlist4.addAll(o.getObject());
                            refundGoodsAdapter.notifyDataSetChanged();
                        }catch (Exception ex){}
                    }

                    @Override
                    public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                        super.onFinally(jo, code, isSuccess);
                        isfirst=false;
                        if (!code.equals("100")) {
                            try {
                                Utils.showToast(AfterMarketActivity.this, jo.getString("msg"));
                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, false);
    }

    /**
     * Loads a return address string and shows it in mTvAddr. The request sends only the token, no
     * order field.
     */
    private void getAddrData() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetAddr, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(AfterMarketActivity.this, 0, mRequest,
                new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
                    @Override
                    public void doWork(ReturnM o, String code, String message) {
                        try{
                            mTvAddr.setText(o.getObject());
                        }catch (Exception ex){}
                    }

                    @Override
                    public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                        super.onFinally(jo, code, isSuccess);
                        isfirst=false;
                        if (!code.equals("100")) {
                            try {
                                Utils.showToast(AfterMarketActivity.this, jo.getString("msg"));
                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, false);
    }

    /**
     * Resets both lists, then loads the order detail for orderBusId; the response replaces
     * mListGood and rebuilds mlist to match it.
     */
    private void getOrderData() {
        mlist = new ArrayList<>();
        mListGood = new ArrayList<>();
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.OrderDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderBusId", orderBusId);
        CallServer.getRequestInstance().add(AfterMarketActivity.this, 0, mRequest,
                new CustomHttpListener<OrderDetailM>(this, true, OrderDetailM.class) {
                    @Override
                    public void doWork(OrderDetailM o, String code, String message) {
                        System.out.print(message);
                        try {
                            // The server list replaces mListGood, then one refund entry is built
                            // per line in the same order, so positions line up for the adapter.
                            mListGood = o.getDetailsMsg();
                            for (int i = 0; i < mListGood.size(); i++) {
                                OrderDetailM.RefundGoods orderGood = new OrderDetailM.RefundGoods();
                                orderGood.setOrderDetailsId(mListGood.get(i).getOrderDetailsId());
                                // Each line starts fully selected at its whole count. A count that
                                // is not an integer throws, which ends the loop and skips the
                                // notify.
                                orderGood.setQuantity(Integer.parseInt(mListGood.get(i).getCount()));
                                mlist.add(orderGood);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jo, String code, boolean isSuccess) {
                        super.onFinally(jo, code, isSuccess);
                        isfirst = false;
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
        if (data == null) {
            return;
        }
        if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("selected_result");
            if (paths == null) {
                return;
            } else {
                // Removing the marker first keeps it as the last element after the new paths are
                // appended.
                if (imagesPath.contains("-1")) {
                    imagesPath.remove("-1");
                }
                imagesPath.addAll(paths);
                if (imagesPath.size() < 9) imagesPath.add("-1");
                imgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows a scanned tracking number in mTvAddrCode, which the sure click requires to be
     * non-empty; clearing first replaces any earlier value.
     */
    public void update(String saomiao) {
        try {
            mTvAddrCode.setText("");
            mTvAddrCode.setText(saomiao);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View v) {
            // Dispatches on the id of whichever of the five listened views was clicked.
            switch (v.getId()) {
                case R.id.lay_shaomiao:
                    // Publishes this instance through a static field before opening the scan
                    // screen with the extra "tag" set to "order".
                    Params.Temp_AfterMarketActivity=this;
                    intent= new Intent(this,ReturnErWeiMaActivity.class);
                    intent.putExtra("tag","order");
                    startActivity(intent);
                    break;
                case R.id.btn_save:
                    // A fresh imageUrl per save makes the size check in saveImages count only this
                    // round's uploads. With the marker removed, either each image is uploaded, and
                    // the last response triggers saveData, or saveData runs at once when no image
                    // was picked.
                    imageUrl = new ArrayList<>();
                    if (imagesPath.contains("-1")) {
                        imagesPath.remove("-1");
                    }
                    if(imagesPath.size()>0){
                        for (int i = 0; i < imagesPath.size(); i++) {
                            saveImages(i);
                        }
                    }else{
                        saveData();
                    }

                    break;
                case R.id.btn_next:
                    // Collects the goods with a nonzero quantity; if none remain, a toast is shown
                    // and the goods panel stays open.
                    mlist2=new ArrayList<>();
                    for(int i=0;i<mlist.size();i++){
                        if(mlist.get(i).getQuantity()!=0){
                            mlist2.add(mlist.get(i));
                        }
                    }
                    if(mlist2.size()==0){
                        Utils.showToast(this,"\u8bf7\u9009\u62e9\u552e\u540e\u7684\u5546\u54c1");
                        return;
                    }
                    // Moves to the remark panel and sets tag so that back returns here.
                    fgAddGood.setVisibility(View.GONE);
                    fgRemark.setVisibility(View.VISIBLE);
                    tag = true;
                    break;
                case R.id.btn_sure:
                    // Both fields must be non-empty before sureData runs; the first empty one
                    // shows its toast and stops the click.
                    if(TextUtils.isEmpty(mTvAddrCode.getText().toString())){
                        Utils.showToast(this,"\u8bf7\u626b\u63cf\u5feb\u9012\u5355\u53f7");
                        return;
                    }
                    if(TextUtils.isEmpty(mEtAddr.getText().toString())){
                        Utils.showToast(this,"\u8bf7\u586b\u5199\u6536\u8d27\u5730\u5740");
                        return;
                    }
                     sureData();
                    break;
                case R.id.btn_cancel:
                    finish();
                    break;
            }
    }

    /**
     * Shows each good to send back as its name, "X" and its quantity, read from mlist4 by
     * position.
     */
    private class RefundGoodsAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mlist4.size();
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
            if (convertView == null){
                convertView = LayoutInflater.from(AfterMarketActivity.this).inflate(R.layout.item_refund_good,null);
            }
            TextView tvName =(TextView) convertView.findViewById(R.id.tv_name);
            try{
                tvName.setText(mlist4.get(position).getGoodsName()+"X"+
                        mlist4.get(position).getQuantity());
            }catch (Exception ex){};
            return convertView;
        }
    }

    @BindView(R.id.fragment_add)
    LinearLayout fgAddGood;
    @BindView(R.id.fragment_remark)
    LinearLayout fgRemark;
    @BindView(R.id.fragment_send)
    LinearLayout fgSend;
    @BindView(R.id.rv_good)
    ListView mRvGood;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.et_msg)
    EditText mEtMsg;
    @BindView(R.id.rv_return)
    RecyclerView mRvImage;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.lv_send_good)
    ListView mlvReturn;
    @BindView(R.id.tv_addr)
    TextView mTvAddr;
    @BindView(R.id.lay_shaomiao)
    LinearLayout mLineSaomiao;
    @BindView(R.id.tv_addrcode)
    TextView mTvAddrCode;
    @BindView(R.id.edit_addr)
    EditText mEtAddr;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
}
