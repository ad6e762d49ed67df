/*
 * Shows two performance rankings for the seriesId passed in the launching Intent, one from the
 * HttpIp.ShiDaiDaQuPaiMing endpoint and one from HttpIp.ShiDaiGongSiPaiMing, filtered by a year,
 * month or today period held in status. The three radio buttons change status, the arrow buttons
 * move a year-month cursor shown in tvDate, and the swipe gesture reloads; each of these paths
 * ends in initData. initData sends the first POST, and only its onFinally sends the second,
 * because both requests share the mRequest field and each one cancels an unfinished predecessor.
 * Each response rebuilds its LinearLayout with one inflated row per list entry.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ShiDaiDaQuPaiMingM;
import com.evnorix.lantingji.bean.ShiDaiGongSiPaiMingM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Registers itself as the checked-change listener of all three period radio buttons, so period
 * switching is handled in onCheckedChanged below.
 */
public class ShiDaiPaiMingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    @BindView(R.id.rb_nian)
    RadioButton rbNian;
    @BindView(R.id.rb_yue)
    RadioButton rbYue;
    @BindView(R.id.rb_ri)
    RadioButton rbRi;
    @BindView(R.id.view_nian)
    View viewNian;
    @BindView(R.id.view_yue)
    View viewYue;
    @BindView(R.id.view_ri)
    View viewRi;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.lay_date)
    RelativeLayout layDate;
    @BindView(R.id.tv_daqupaiming)
    TextView tvDaqupaiming;
    @BindView(R.id.tv_comppaiming)
    TextView tvComppaiming;
    @BindView(R.id.hs_shidaidaqupaiming)
    LinearLayout hsShidaidaqupaiming;
    @BindView(R.id.img_shengdai1)
    ImageView imgShengdai1;
    @BindView(R.id.tv_shengdai1)
    TextView tvShengdai1;
    @BindView(R.id.img_shengdai2)
    ImageView imgShengdai2;
    @BindView(R.id.tv_shengdai2)
    TextView tvShengdai2;
    @BindView(R.id.img_shengdai3)
    ImageView imgShengdai3;
    @BindView(R.id.tv_shengdai3)
    TextView tvShengdai3;
    @BindView(R.id.hs_shidaigongsipaiming)
    LinearLayout hsShidaigongsipaiming;
    @BindView(R.id.img_tuandui1)
    ImageView imgTuandui1;
    @BindView(R.id.tv_tuandui1)
    TextView tvTuandui1;
    @BindView(R.id.img_tuandui2)
    ImageView imgTuandui2;
    @BindView(R.id.tv_tuandui2)
    TextView tvTuandui2;
    @BindView(R.id.img_tuandui3)
    ImageView imgTuandui3;
    @BindView(R.id.tv_tuandui3)
    TextView tvTuandui3;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    /**
     * Year and month chosen with the arrow buttons; month always runs from 1 to 12.
     */
    private int year=0;
    private int month=0;
    /**
     * Year and month captured once in init, used as the latest period the right arrow may reach.
     */
    private int cyear=0;
    private int cmonth=0;
    private String status="year"; //给后台参数，用于过滤时间（today=日，month=月，year=年）
    private int ye=0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_dai_pai_ming);
        // Binding must follow setContentView so the ids resolve, and init must run before initData
        // so tvDate already holds text if month mode reads it.
        ButterKnife.bind(this);
        changTitle("业绩榜");
        init();

        initData();
    }

    private void init() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
        month=calendar.get(Calendar.MONTH)+1;
        cyear=calendar.get(Calendar.YEAR);
        cmonth=calendar.get(Calendar.MONTH)+1;
        // The first text joins year and month without padding; the arrow handlers below pad months
        // under 10 with a leading zero.
        tvDate.setText(year+"-"+month);
        //选择时间
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back from January wraps: month 1 becomes 0, which is reset to 12 with
                // the year lowered, so year Y shows as (Y-1)-12.
                month--;
                if (month==0){
                    month=12;
                    year--;
                }
                String m=month+"";
                if (month<10){
                    m="0"+month;
                }
                tvDate.setText(year+"-"+m);
                // The spinner is shown before reloading; both onFinally handlers hide it again.
                swipeCon.setRefreshing(true);
                initData();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping forward from December wraps to month 1 of the next year.
                month++;
                if (month>12){
                    month=1;
                    year++;
                }
                // Blocks any step past the month captured in init: a later year, or the same year
                // with a later month. For example, with cmonth 5 and the cursor on 5, the step
                // gives 6 > 5, so a toast appears, year and month are reset to cyear and cmonth,
                // and the method returns before the text or data change.
                if (year>=cyear){
                    if (year>cyear || month>cmonth){
                        Utils.showToast(ShiDaiPaiMingActivity.this,"选择的时间不能大于本月");
                        year=cyear;
                        month=cmonth;
                        return;
                    }
                }
                String m=month+"";
                if (month<10){
                    m="0"+month;
                }
                tvDate.setText(year+"-"+m);
                swipeCon.setRefreshing(true);
                initData();
            }
        });
        rbNian.setOnCheckedChangeListener(this);
        rbYue.setOnCheckedChangeListener(this);
        rbRi.setOnCheckedChangeListener(this);
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads both rankings with the current status and tvDate.
                swipeCon.setRefreshing(true);
                initData();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the newly checked button is acted on; the setChecked(false) calls inside block
        // re-enter this method with b false and fall through here.
        if (b) {
            // block resets all three buttons to gray with hidden underlines, so the switch below
            // only has to highlight the chosen one.
            block();
            switch (compoundButton.getId()) {
                case R.id.rb_nian:
                    status="year";
                    rbNian.setTextColor(getResources().getColor(R.color.APP_P));
                    viewNian.setVisibility(View.VISIBLE);
                    // The date row is shown only in month mode, because only that mode sends
                    // tvDate as paramDate.
                    layDate.setVisibility(View.GONE);
                    break;
                case R.id.rb_yue:
                    status="month";
                    rbYue.setTextColor(getResources().getColor(R.color.APP_P));
                    viewYue.setVisibility(View.VISIBLE);
                    layDate.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_ri:
                    status="today";
                    rbRi.setTextColor(getResources().getColor(R.color.APP_P));
                    viewRi.setVisibility(View.VISIBLE);
                    layDate.setVisibility(View.GONE);
                    break;
            }
            initData();
            swipeCon.setRefreshing(true);
        }
    }

    /**
     * Unchecks the three period buttons, hides their underline views and sets their text gray.
     */
    private void block() {
        rbNian.setChecked(false);
        rbYue.setChecked(false);
        rbRi.setChecked(false);
        viewNian.setVisibility(View.INVISIBLE);
        viewYue.setVisibility(View.INVISIBLE);
        viewRi.setVisibility(View.INVISIBLE);
        rbNian.setTextColor(getResources().getColor(R.color.gray));
        rbYue.setTextColor(getResources().getColor(R.color.gray));
        rbRi.setTextColor(getResources().getColor(R.color.gray));
    }

    private void initData() {
        getShiDaiDaQuPaiMing();
    }

    /**
     * Requests the first ranking for the current status and fills tvDaqupaiming and
     * hsShidaidaqupaiming from the response.
     */
    private void getShiDaiDaQuPaiMing() {
        // Any unfinished request still held in mRequest is cancelled before the field is reused.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.ShiDaiDaQuPaiMing, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.ShiDaiDaQuPaiMing);
        // If the network call fails, the cached response stored under the endpoint URL is used;
        // the key does not include status or paramDate, so the fallback holds the last saved
        // result of whichever period it came from.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token",""));
        mRequest.add("timeLimit", status);
        if (status.equals("month")){
            // Month mode sends the first day of the shown month, e.g. text Y-03 becomes Y-03-01;
            // year and today modes send an empty string.
            mRequest.add("paramDate", tvDate.getText().toString()+"-01");
        }else {
            mRequest.add("paramDate", "");
        }
        mRequest.add("flagStatus", "1");
        mRequest.add("regionUserInfoId", sp.getString("token",""));
        // seriesId is read from the Intent extras and is 0 when the extra is missing.
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId",0));
        CallServer.getRequestInstance().add(ShiDaiPaiMingActivity.this, 0, mRequest, new CustomHttpListener<ShiDaiDaQuPaiMingM>(ShiDaiPaiMingActivity.this, true, ShiDaiDaQuPaiMingM.class) {
            @Override
            public void doWork(ShiDaiDaQuPaiMingM shiDaiDaQuPaiMingM, String code, String message) {
                System.out.print(message);
                // Any exception while filling the rows ends the loop and is ignored, leaving the
                // rows added up to that point.
                try{
                    tvDaqupaiming.setText(shiDaiDaQuPaiMingM.getClAgentOneselfRankingRegion());
                    // Old rows are removed so a reload replaces the list instead of appending to
                    // it.
                    hsShidaidaqupaiming.removeAllViews();
                    for (int i=0;i<shiDaiDaQuPaiMingM.getClAgentRankingRegionList().size();i++){
                        View view= LayoutInflater.from(ShiDaiPaiMingActivity.this).inflate(R.layout.lay_paiming_item,null);
                        ImageView img_head=(ImageView) view.findViewById(R.id.img_head);
                        TextView tv_index=(TextView) view.findViewById(R.id.tv_index);
                        // The first three positions show the sort01 to sort03 images in place of a
                        // number; later positions show a 1-based rank, e.g. i = 3 shows 4.
                        if (i==0){
                            tv_index.setVisibility(View.GONE);
                            img_head.setVisibility(View.VISIBLE);
                            img_head.setImageResource(R.mipmap.sort01_icon);
                        }else if (i==1){
                            tv_index.setVisibility(View.GONE);
                            img_head.setVisibility(View.VISIBLE);
                            img_head.setImageResource(R.mipmap.sort02_icon);
                        }else if (i==2){
                            tv_index.setVisibility(View.GONE);
                            img_head.setVisibility(View.VISIBLE);
                            img_head.setImageResource(R.mipmap.sort03_icon);
                        }else {
                            tv_index.setText((i+1)+"");
                            img_head.setVisibility(View.GONE);
                            tv_index.setVisibility(View.VISIBLE);
                        }
                        TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
                        // The amount is shown only when the entry's userInfoId is in
                        // Params.IDLIST; otherwise an asterisk replaces it.
                        if (Params.IDLIST.contains(shiDaiDaQuPaiMingM.getClAgentRankingRegionList().get(i).getUserInfoId())){
                            tv_name.setText(shiDaiDaQuPaiMingM.getClAgentRankingRegionList().get(i).getUserName()+"\n业绩："+shiDaiDaQuPaiMingM.getClAgentRankingRegionList().get(i).getTotalAmount());
                        }else {
                            tv_name.setText(shiDaiDaQuPaiMingM.getClAgentRankingRegionList().get(i).getUserName()+"\n业绩：*");
                        }
                        // Adding at index i keeps the rows in the order the server returned them.
                        hsShidaidaqupaiming.addView(view,i);
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFinally(JSONObject object, String message, boolean isSuccess) {
                super.onFinally(object, message, isSuccess);
                // Clearing isfirst makes every later request pass false as the final argument to
                // CallServer.
                isfirst=false;
                swipeCon.setRefreshing(false);
                // The second ranking is requested only after the first one completes, whether it
                // succeeded or failed, so the shared mRequest is never cancelled mid-flight by
                // this chain.
                getShiDaiGongSiPaiMing();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        },true,isfirst);
    }

    /**
     * Sends the same parameters as getShiDaiGongSiPaiMing's predecessor to the second endpoint and
     * fills tvComppaiming and hsShidaigongsipaiming with the same row layout and rank rules.
     */
    private void getShiDaiGongSiPaiMing() {
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.ShiDaiGongSiPaiMing, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.ShiDaiGongSiPaiMing);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token",""));
        mRequest.add("timeLimit", status);
        // Like the first request, only month mode sends a date, the first day of the month shown
        // in tvDate.
        if (status.equals("month")){
            mRequest.add("paramDate", tvDate.getText().toString()+"-01");
        }else {
            mRequest.add("paramDate", "");
        }
        mRequest.add("flagStatus", "1");
        mRequest.add("regionUserInfoId", sp.getString("token",""));
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId",0));
        CallServer.getRequestInstance().add(ShiDaiPaiMingActivity.this, 0, mRequest, new CustomHttpListener<ShiDaiGongSiPaiMingM>(ShiDaiPaiMingActivity.this, true, ShiDaiGongSiPaiMingM.class) {
            @Override
            public void doWork(ShiDaiGongSiPaiMingM shiDaiGongSiPaiMingM, String code, String message) {
                System.out.print(message);
                try{
                    tvComppaiming.setText(shiDaiGongSiPaiMingM.getClAgentOneselfRankingCompany());
                    // Clears the previous rows so repeated loads do not stack entries.
                    hsShidaigongsipaiming.removeAllViews();
                    for (int i=0;i<shiDaiGongSiPaiMingM.getClAgentRankingCompanyList().size();i++){
                        View view= LayoutInflater.from(ShiDaiPaiMingActivity.this).inflate(R.layout.lay_paiming_item,null);
                        ImageView img_head=(ImageView) view.findViewById(R.id.img_head);
                        TextView tv_index=(TextView) view.findViewById(R.id.tv_index);
                        if (i==0){
                            tv_index.setVisibility(View.GONE);
                            img_head.setVisibility(View.VISIBLE);
                            img_head.setImageResource(R.mipmap.sort01_icon);
                        }else if (i==1){
                            tv_index.setVisibility(View.GONE);
                            img_head.setVisibility(View.VISIBLE);
                            img_head.setImageResource(R.mipmap.sort02_icon);
                        }else if (i==2){
                            tv_index.setVisibility(View.GONE);
                            img_head.setVisibility(View.VISIBLE);
                            img_head.setImageResource(R.mipmap.sort03_icon);
                        }else {
                            tv_index.setText((i+1)+"");
                            img_head.setVisibility(View.GONE);
                            tv_index.setVisibility(View.VISIBLE);
                        }
                        TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
                        // As in the first list, amounts are revealed only for ids present in
                        // Params.IDLIST.
                        if (Params.IDLIST.contains(shiDaiGongSiPaiMingM.getClAgentRankingCompanyList().get(i).getUserInfoId())){
                            tv_name.setText(shiDaiGongSiPaiMingM.getClAgentRankingCompanyList().get(i).getUserName()+"\n业绩："+shiDaiGongSiPaiMingM.getClAgentRankingCompanyList().get(i).getTotalAmount());
                        }else {
                            tv_name.setText(shiDaiGongSiPaiMingM.getClAgentRankingCompanyList().get(i).getUserName()+"\n业绩：*");
                        }
                        hsShidaigongsipaiming.addView(view,i);
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFinally(JSONObject object, String message, boolean isSuccess) {
                super.onFinally(object, message, isSuccess);
                isfirst=false;
                // This is the last step of the reload chain, so the spinner is stopped here and
                // nothing further is sent.
                swipeCon.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        },true,isfirst);
    }

}
