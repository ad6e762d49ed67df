/*
 * Shows the details of the user's referrer for one selected series. onCreate starts getLevel,
 * which loads the series list, labels the first series and then calls getData. getData posts the
 * series at index yourChoice, and showData writes the referrer's name, nickname, phone, Weibo,
 * WeChat and avatar into the views. Tapping the series row opens a single-choice dialog built from
 * the loaded titles; a choice updates yourChoice and the label, then reloads.
 */
package com.evnorix.lantingji.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.MyRecommend;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.CircularImage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的推荐
 */
public class MyRecommendActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.lay_series)
    LinearLayout mLineSeries;
    @BindView(R.id.tv_series)
    TextView mTvSeries;



    @BindView(R.id.img_head)
    CircularImage imgHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;

    /**
     * Latest response from getData, read by showData.
     */
    private MyRecommend jingXiaoShangDetailM;

    /**
     * Series loaded by getLevel; yourChoice indexes into this list.
     */
    private List<ReturnLevel.LevelBean> list;

    /**
     * Index of the selected series. It starts at 0, so the first series is loaded automatically
     * and is preselected in the dialog.
     */
    private int yourChoice  = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend);
        ButterKnife.bind(this);
        changTitle("详情");
        getLevel();

        mLineSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListDialog();
            }
        });
    }

    private void getLevel(){
        list = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(HttpIp.GetLevelBySeries,HttpIp.POST);
        mRequest.setCacheKey(HttpIp.GetLevelBySeries);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token",""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnLevel>(this, true, ReturnLevel.class) {
            @Override
            public void doWork(ReturnLevel mData, String code, String msg) {
                try {

                    // get(0) runs before addAll, so an empty series list throws here; the
                    // exception is caught and getData is never called.
                    mTvSeries.setText(mData.getObject().get(0).getSeriesTitle());
                    list.addAll(mData.getObject());
                    getData();
                }catch (Exception e){

                }

            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean must_do_success) {
                super.onFinally(jo, code, must_do_success);

                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, isfirst);
    }

    //unicode 转字符串
    public  String unicode2String(String unicode) {

        if(!TextUtils.isEmpty(unicode)) {
            StringBuffer string = new StringBuffer();

            // Splits on a backslash followed by u. Element 0 is whatever comes before the first
            // escape, and the loop skips it by starting at 1.
            String[] hex = unicode.split("\\\\u");

            for (int i = 1; i < hex.length; i++) {

                // Each piece must be pure hex. For input made of the escapes for code points 0x41
                // and 0x42, the pieces are "0041" and "0042", parsed as 65 and 66, which returns
                // "AB". Trailing non-hex text in a piece makes parseInt throw
                // NumberFormatException.
                int data = Integer.parseInt(hex[i], 16);

                string.append((char) data);
            }
            // Input with no escape at all leaves the buffer empty, so the result is an empty
            // string, the same as for null or empty input.
            unicode = string.toString();
        }else {
            unicode = "";
        }
        return unicode;
    }

    /**
     * 系列单选对话框，选中后按所选系列重新加载
     */
    private void showListDialog() {

        List<String> liste = new ArrayList<>();
        // Titles are taken in list order, so the dialog index maps straight back to list.
        for (int i=0;i<list.size();i++){
            liste.add(list.get(i).getSeriesTitle());

        }
        final String[] items = new String[liste.size()];
        liste.toArray(items);

        AlertDialog.Builder listDialog = new AlertDialog.Builder(MyRecommendActivity.this);
        listDialog.setTitle("请选择系列");
        // 设置列表显示，注意设置了列表显示就不要设置builder.setMessage()了，否则列表不起作用。
        listDialog.setSingleChoiceItems(items, yourChoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stored before getData is called, because getData reads yourChoice to pick the
                // seriesId.
                yourChoice = which;
                dialog.dismiss();
                mTvSeries.setText(items[which]);
                getData();


            }
        });
        listDialog.show();
    }
    private void getData() {

        mRequest = NoHttp.createStringRequest(HttpIp.GetMyRecommend, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.GetMyRecommend);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        // list is non-empty when this runs: getLevel calls getData only after adding series, and
        // the dialog offers only loaded entries.
        mRequest.add("seriesId", list.get(yourChoice).getSeriesId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyRecommend>(this, true, MyRecommend.class) {
            @Override
            public void doWork(MyRecommend mData, String code, String msg) {
                try {

                    jingXiaoShangDetailM = mData;
                    showData();

                } catch (Exception e) {

                }

            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean must_do_success) {
                super.onFinally(jo, code, must_do_success);

                isfirst = false;
                // Any code other than "100" shows the server's msg as a toast; a missing msg key
                // is ignored.
                if (!code.equals("100")){//异常返回

                    try {
                        Utils.showToast(MyRecommendActivity.this,jo.getString("msg"));
                    }catch (Exception e){

                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, isfirst);
    }

    private void showData() {

        try {

            tvName.setText("姓名："+jingXiaoShangDetailM.getReferrerMsg().getUserName());
            // The nickname arrives as backslash-u escapes and is converted here. A malformed value
            // throws, which skips the remaining fields and the avatar.
            tvNickname.setText(unicode2String(jingXiaoShangDetailM.getReferrerMsg().getNickName()));
            tvTel.setText(jingXiaoShangDetailM.getReferrerMsg().getTelephone());
            tvWeibo.setText(jingXiaoShangDetailM.getReferrerMsg().getWeibo());
            tvWeixin.setText(jingXiaoShangDetailM.getReferrerMsg().getWechat());
            // The avatar path is appended to the image base path, and the launcher icon shows
            // while the image loads and when loading fails.
            Glide.with(this).load(HttpIp.BaseImgPath + jingXiaoShangDetailM.getReferrerMsg().getUserhead()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgHead);

        } catch (Exception e) {

        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true reports every touch event passed to this listener as consumed.
        return true;
    }



}
