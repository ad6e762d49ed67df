/*
 * Shows the user's performance against a target for one product series and month, plus the total
 * for the whole year. onCreate starts the month at today's date and calls getLevel. On success,
 * getLevel fills the series list, selects the first entry, then calls getYeJi for the default
 * figures and getNianDu for the yearly total. After that, the month arrows and the series dialog
 * change year, month or seriesId and re-run getTask for the monthly figures and getNianDu for the
 * year. Every request goes through the inherited mRequest field and sends the saved token header.
 */
package com.evnorix.lantingji.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.MyYeJiM;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的业绩
 */
public class MyYeJiActivity extends BaseActivity {
    /**
     * Title-bar button labelled "报表"; it opens BaoBiaoActivity for the current seriesId.
     */
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;

    @BindView(R.id.lay_series)
    LinearLayout mLineSeries;
    @BindView(R.id.tv_series)
    TextView mTvSeries;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_xunzhang)
    ImageView ivXunzhang;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_levelname)
    TextView tvLevelname;
    @BindView(R.id.tv_isdabiao)
    TextView tvIsdabiao;
    @BindView(R.id.tv_biaozhun)
    TextView tvBiaozhun;
    @BindView(R.id.tv_dangqian)
    TextView tvDangqian;
    @BindView(R.id.lay_cur)
    LinearLayout layCur;
    @BindView(R.id.tv_niandu)
    TextView tvNiandu;

    /**
     * Set from the first series on load and from the dialog choice; getYeJi and getTask send it,
     * and it is passed to both detail screens.
     */
    private int seriesId;  //系列ID

    /**
     * Series returned by getLevel; it stays empty until that call succeeds, which getNianDu checks
     * before indexing it.
     */
    private List<ReturnLevel.LevelBean> list;
    /**
     * Index into list of the selected series; the dialog preselects it and getNianDu reads the
     * series id through it.
     */
    private int yourChoice = 0;  //系列选择
    private List<String> stringList = new ArrayList<>();

    /**
     * year and month are the month being viewed; cyear and cmonth keep the month at start-up as
     * the upper limit for the right arrow.
     */
    private int year = 0;
    private int month = 0;
    private int cyear = 0;
    private int cmonth = 0;

    private String task ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myyeji);
        ButterKnife.bind(this);
        changTitle("我的业绩");
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("报表");

        init();
        getLevel();
    }

    /**
     * 系列接口
     */
    private void getLevel() {
        list = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(HttpIp.GetLevelBySeries, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.GetLevelBySeries);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnLevel>(MyYeJiActivity.this, true, ReturnLevel.class) {
            @Override
            public void doWork(ReturnLevel returnLevel, String url, String method) {
                try {
                    // If the response has no series, get(0) throws and the catch skips all
                    // follow-up loads, leaving list empty.
                    mTvSeries.setText(returnLevel.getObject().get(0).getSeriesTitle());
                    seriesId = returnLevel.getObject().get(0).getSeriesId();
                    list.addAll(returnLevel.getObject());
                    // Both follow-up requests run only after seriesId and list are filled, because
                    // each reads them.
                    getYeJi();
                    getNianDu();

                } catch (Exception ex) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String url, boolean is) {
                super.onFinally(jo, url, is);
                // Cleared after the first response, so later requests pass false as the last
                // argument to add.
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void init() {
        //初始化系统时间
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        month = calendar.get(Calendar.MONTH)+1;
        cyear = calendar.get(Calendar.YEAR);
        cmonth = calendar.get(Calendar.MONTH)+1;
        String str = month+"";
        // Pads single-digit months for the label, e.g. 3 becomes "03".
        if(month < 10){
            str = "0"+month;
        }
        tvDate.setText(year+"年"+str+"月");

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back from month 1 wraps to month 12 of the previous year; there is no
                // lower limit.
                month--;
                if(month==0){
                    month = 12;
                    year--;
                }
                String str = month+"";
                if(month < 10){
                    str = "0"+month;
                }
                tvDate.setText(year+"年"+str+"月");
                getTask();
                getNianDu();
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month++;
                if(month>12){
                    month = 1;
                    year++;
                }
                // Rejects any month after the start-up month: from cmonth, the right arrow makes
                // month cmonth+1 in cyear, shows a toast, restores cyear and cmonth, and returns
                // without reloading. Wrapping from month 12 of the year before cyear gives month 1
                // of cyear, which passes because cmonth is at least 1.
                if(year>=cyear){
                    if(year > cyear || month > cmonth){
                        Utils.showToast(MyYeJiActivity.this,"选择的时间不能大于本月");
                        year=cyear;
                        month = cmonth;
                        return;
                    }
                }
                String str = month+"";
                if(month < 10){
                    str = "0"+month;
                }
                tvDate.setText(year+"年"+str+"月");
                getTask();
                getNianDu();
            }
        });
        layCur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the current-order screen for the selected series.
                Intent intent = new Intent(MyYeJiActivity.this,CurOrderActivity.class);
                intent.putExtra("seriesId",seriesId);
                startActivity(intent);
            }
        });

        mLineSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListDialog();
            }
        });

        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyYeJiActivity.this,BaoBiaoActivity.class);
                intent.putExtra("seriesId",seriesId);
                startActivity(intent);
            }
        });
    }

    /**
     * 弹出选择系列对话框
     */
    private void showListDialog() {
        // Rebuilt from list each time the dialog opens, so the titles match the loaded series;
        // with an empty list the dialog has no items.
        if(stringList.size()!=0){
            stringList.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            stringList.add(list.get(i).getSeriesTitle());
        }
        final String[] items = new String[stringList.size()];
        stringList.toArray(items);
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("请选择系列");
        listDialog.setSingleChoiceItems(items, yourChoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog's index matches list, so which also selects the id stored in
                // seriesId.
                yourChoice = which;
                dialog.dismiss();
                mTvSeries.setText(items[which]);
                seriesId = list.get(which).getSeriesId();
                getTask();
                getNianDu();
            }
        });
        listDialog.show();
    }

    private void getYeJi() {
        // Sends only seriesId under a fixed cache key, so the cached fallback holds the most
        // recent default result of whichever series was requested last.
        mRequest = NoHttp.createStringRequest(HttpIp.MyYeJi, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyYeJi);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("seriesId", seriesId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyYeJiM>(MyYeJiActivity.this, true, MyYeJiM.class) {
            @Override
            public void doWork(MyYeJiM myYeJiM, String url, String method) {
                try {
                    // The three labels and task are set before the numeric check, so if either
                    // amount cannot be parsed, the catch skips only the status text.
                    tvBiaozhun.setText(myYeJiM.getTaskAmount());
                    tvDangqian.setText(myYeJiM.getUserPerformance());
                    tvLevelname.setText(myYeJiM.getVipLevelName());
                    task = myYeJiM.getTaskAmount();
                    // Compares the two values as floats: a performance of "80" against a target of
                    // "100" gives 未达标, and a performance equal to or above the target gives 已达标.
                    if(Float.valueOf(myYeJiM.getUserPerformance())<Float.valueOf(myYeJiM.getTaskAmount())){
                        tvIsdabiao.setText("未达标");
                    }else{
                        tvIsdabiao.setText("已达标");
                    }

                } catch (Exception ex) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String url, boolean is) {
                super.onFinally(jo, url, is);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }


    /**
     * 月份变化获取绩效
     */
    private void getTask() {
        mRequest = NoHttp.createStringRequest(HttpIp.Task, HttpIp.POST);
        // Unlike getYeJi, the key includes series, year and month, e.g. series 4 in month 3 of
        // year Y becomes HttpIp.Task + "_4_Y_3", so each month falls back to its own cached data.
        mRequest.setCacheKey(HttpIp.Task + "_" + seriesId + "_" + year + "_" + month);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("seriesId", seriesId);
        String str=month+"";
        if(month<10){
            str = "0"+month;
        }
        // The range always runs from day 01 to day 31 of the viewed month with a zero-padded
        // month, e.g. Y-03-01 to Y-03-31.
        mRequest.add("beginTime", year + "-" + str+"-01");
        mRequest.add("endTime", year + "-" + str+"-31");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyYeJiM>(MyYeJiActivity.this, true, MyYeJiM.class) {
            @Override
            public void doWork(MyYeJiM myYeJiM, String url, String method) {
                try {
                    tvBiaozhun.setText(myYeJiM.getTaskAmount());
                    tvDangqian.setText(myYeJiM.getUserPerformance());
                    tvLevelname.setText(myYeJiM.getVipLevelName());
                    if(Float.valueOf(myYeJiM.getUserPerformance())<Float.valueOf(myYeJiM.getTaskAmount())){
                        tvIsdabiao.setText("未达标");
                    }else{
                        tvIsdabiao.setText("已达标");
                    }

                } catch (Exception ex) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String url, boolean is) {
                super.onFinally(jo, url, is);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * 获取全年业绩
     */
    private void getNianDu() {
        // The arrows can be pressed before getLevel has filled list, and get(yourChoice) would
        // then throw, so the yearly request is skipped.
        if (list.isEmpty()) {
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.Task, HttpIp.POST);
        // Reads the series id through yourChoice rather than seriesId; both refer to the same
        // series, since both start at the first entry and the dialog sets them together.
        mRequest.setCacheKey(HttpIp.Task + "_" + list.get(yourChoice).getSeriesId() + "_" + year);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        // Covers the whole viewed year, and the cache key ends in the year alone, so every month
        // of one year shares one cached entry.
        mRequest.add("beginTime", year + "-01-01");
        mRequest.add("endTime", year + "-12-31");
        mRequest.add("seriesId", list.get(yourChoice).getSeriesId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyYeJiM>(MyYeJiActivity.this, true, MyYeJiM.class) {
            @Override
            public void doWork(MyYeJiM myYeJiM, String url, String method) {
                try {
                    // Only the performance total is shown; the other fields of this response are
                    // not used.
                    tvNiandu.setText(myYeJiM.getUserPerformance());
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String url, boolean is) {
                super.onFinally(jo, url, is);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }



}
