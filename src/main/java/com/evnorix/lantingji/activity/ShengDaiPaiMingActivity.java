/*
 * Shows four performance leaderboards (two for individuals, two for teams) for a period chosen as
 * a whole year, a single month or today. The tab listener and the date arrows update the shared
 * fields status, year and month, then call initData. initData starts a chain of four POST requests
 * that run one after another: each request's onFinally starts the next, in the fixed order
 * individual region, individual company, team region, team company. Every response replaces the
 * rows in its own container with a ranked list. All four requests reuse the single inherited
 * mRequest field, so starting a new chain cancels whichever request is still running.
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
import com.evnorix.lantingji.bean.ShengDaiDaQupaiMingM;
import com.evnorix.lantingji.bean.ShengDaiGongSiPaiMingM;
import com.evnorix.lantingji.bean.ShengDaiTuanDuiDaQuPaiMingM;
import com.evnorix.lantingji.bean.ShengDaiTuanDuiGongSiPaiMingM;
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
 * Registers itself as the check listener of the three period tabs. It inherits mRequest, sp and
 * isfirst from BaseActivity and shares them across all four ranking requests.
 */
public class ShengDaiPaiMingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    /**
     * The three period tabs. Checking one sets status to "year", "month" or "today" in
     * onCheckedChanged.
     */
    @BindView(R.id.rb_nian)
    RadioButton rbNian;
    @BindView(R.id.rb_yue)
    RadioButton rbYue;
    @BindView(R.id.rb_ri)
    RadioButton rbRi;

    /**
     * Holds the selected month as "year-month". Month-mode requests read this text back, so it
     * must always match year and month.
     */
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.lay_date)
    RelativeLayout layDate;
    /**
     * Indicator views under the tabs. block() makes all of them invisible, then only the checked
     * tab's view is shown again.
     */
    @BindView(R.id.view_nian)
    View viewNian;
    @BindView(R.id.view_yue)
    View viewYue;
    @BindView(R.id.view_ri)
    View viewRi;

    /**
     * Row containers, one per ranking. Each doWork clears its container and refills it with one
     * inflated lay_paiming_item per list entry.
     */
    @BindView(R.id.hs_shengdaidaqupaiming)
    LinearLayout hsShengdaidaqupaiming;
    @BindView(R.id.hs_shengdaigongsipaiming)
    LinearLayout hsShengdaigongsipaiming;
    @BindView(R.id.hs_shengdaituanduidaqupaiming)
    LinearLayout hsShengdaituanduidaqupaiming;
    @BindView(R.id.hs_shengdaituanduigongsipaiming)
    LinearLayout hsShengdaituanduigongsipaiming;
    /**
     * Receives the user's own position text. Only the two individual rankings fill these two views
     * (tvDaqupaiming and tvGongsipaiming).
     */
    @BindView(R.id.tv_daqupaiming)
    TextView tvDaqupaiming;
    @BindView(R.id.tv_gongsipaiming)
    TextView tvGongsipaiming;
    @BindView(R.id.tv_teamdaqupaiming)
    TextView tvTeamdaqupaiming;
    @BindView(R.id.tv_teamcomppaiming)
    TextView tvTeamcomppaiming;
    @BindView(R.id.tv_shengdai1)
    TextView tvShengdai1;
    @BindView(R.id.tv_shengdai2)
    TextView tvShengdai2;
    @BindView(R.id.tv_shengdai3)
    TextView tvShengdai3;
    @BindView(R.id.img_shengdai1)
    ImageView imgShengdai1;
    @BindView(R.id.img_shengdai2)
    ImageView imgShengdai2;
    @BindView(R.id.img_shengdai3)
    ImageView imgShengdai3;
    @BindView(R.id.tv_teamcomp1)
    TextView tvTeamcomp1;
    @BindView(R.id.tv_teamcomp2)
    TextView tvTeamcomp2;
    @BindView(R.id.tv_teamcomp3)
    TextView tvTeamcomp3;
    @BindView(R.id.img_teamcomp1)
    ImageView imgTeamcomp1;
    @BindView(R.id.img_teamcomp2)
    ImageView imgTeamcomp2;
    @BindView(R.id.img_teamcomp3)
    ImageView imgTeamcomp3;
    @BindView(R.id.tv_compshengdai1)
    TextView tvCompshengdai1;
    @BindView(R.id.tv_compshengdai2)
    TextView tvCompshengdai2;
    @BindView(R.id.tv_compshengdai3)
    TextView tvCompshengdai3;
    @BindView(R.id.img_compshengdai1)
    ImageView imgCompshengdai1;
    @BindView(R.id.img_compshengdai2)
    ImageView imgCompshengdai2;
    @BindView(R.id.img_compshengdai3)
    ImageView imgCompshengdai3;
    @BindView(R.id.tv_compteam1)
    TextView tvCompteam1;
    @BindView(R.id.tv_compteam2)
    TextView tvCompteam2;
    @BindView(R.id.tv_compteam3)
    TextView tvCompteam3;
    @BindView(R.id.img_compteam1)
    ImageView imgCompteam1;
    @BindView(R.id.img_compteam2)
    ImageView imgCompteam2;
    @BindView(R.id.img_compteam3)
    ImageView imgCompteam3;


    /**
     * Month chosen with the arrows, with month running from 1 to 12. It is only sent to the server
     * while status is "month".
     */
    private int year = 0;
    private int month = 0;
    /**
     * The current year and month, captured once in init. They are the upper bound the right arrow
     * enforces.
     */
    private int cyear = 0;
    private int cmonth = 0;

    /**
     * Period sent as timeLimit. It starts as "year", so the first load shows yearly rankings even
     * though no tab has been checked by code.
     */
    private String status = "year";
    private int ye = 0;
    /**
     * The pull-to-refresh wrapper. Its spinner is switched on before each reload and switched off
     * in every request's onFinally.
     */
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before init() runs, because init() attaches listeners to the
        // bound views and writes into tvDate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_dai_pai_ming);
        ButterKnife.bind(this);
        changTitle("业绩榜");
        init();
        initData();
    }

    /**
     * Sets the starting month to the current one and wires the arrows, tabs and pull-to-refresh so
     * that each of them funnels into initData.
     */
    private void init() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added. For example, January reads 0 and is stored
        // as 1.
        month = calendar.get(Calendar.MONTH) + 1;

        cyear = calendar.get(Calendar.YEAR);
        cmonth = calendar.get(Calendar.MONTH) + 1;

        // The first label is not zero-padded: March shows as "year-3". After the left arrow is
        // used, the label is padded.
        tvDate.setText(year + "-" + month);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one month. Month 1 wraps to month 12 of the previous year, so month
                // never stays at 0.
                month--;
                if (month == 0) {
                    month = 12;
                    year--;
                }
                String monthStr = "" + month;
                // Pads single-digit months, so month 7 is shown as "07". The label then becomes a
                // valid date prefix once "-01" is appended.
                if (month < 10) {
                    monthStr = "0" + month;

                }

                tvDate.setText(year + "-" + monthStr);

                // The spinner is switched on before reloading. The last onFinally in the chain
                // switches it off again.
                swipeCon.setRefreshing(true);
                initData();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps forward one month. Month 12 wraps to month 1 of the next year before the
                // bound is checked.
                month++;
                if (month > 12) {
                    month = 1;
                    year++;
                }

                // Rejects any month later than the current one. For example, with cyear and cmonth
                // at the current year and month 5, stepping to month 6 of that year fails the
                // check, and so does any month of a later year.
                if (year > cyear || year == cyear && month > cmonth) {
                    Utils.showToast(ShengDaiPaiMingActivity.this, "选择的时间不能大于本月");
                    // On rejection, year and month snap back to the current month, which they
                    // already held before the step. The label and the data are left unchanged.
                    year = cyear;
                    month = cmonth;
                } else {
                    String monthStr = "" + month;
                    if (month < 10) {
                        monthStr = "0" + month;

                    }
                    tvDate.setText(year + "-" + monthStr);
                    tvDate.setText(year + "-" + month);
                    swipeCon.setRefreshing(true);
                    initData();
                }

            }
        });


        // All three tabs share this activity's onCheckedChanged.
        rbNian.setOnCheckedChangeListener(this);
        rbYue.setOnCheckedChangeListener(this);
        rbRi.setOnCheckedChangeListener(this);

        // Pulling down reloads all four rankings with the period and month that are currently
        // selected.
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeCon.setRefreshing(true);
                initData();
            }
        });

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        block();
        if (isChecked == true) {
            switch (buttonView.getId()) {
                // Year mode hides the month selector, because non-month requests send an empty
                // paramDate.
                case R.id.rb_nian:
                    status = "year";
                    rbNian.setTextColor(getResources().getColor(R.color.APP_P));
                    viewNian.setVisibility(View.VISIBLE);
                    layDate.setVisibility(View.GONE);

                    break;

                // Only month mode shows the date bar, because only month requests send the label
                // from tvDate as paramDate.
                case R.id.rb_yue:

                    status = "month";
                    rbYue.setTextColor(getResources().getColor(R.color.APP_P));
                    viewYue.setVisibility(View.VISIBLE);
                    layDate.setVisibility(View.VISIBLE);
                    break;


                case R.id.rb_ri:
                    // The "today" period also hides the date bar. Like year mode, it sends an
                    // empty paramDate.
                    status = "today";
                    rbRi.setTextColor(getResources().getColor(R.color.APP_P));
                    viewRi.setVisibility(View.VISIBLE);
                    layDate.setVisibility(View.GONE);
                    break;

            }
            // The reload runs only for the tab that became checked, so the unchecked callbacks do
            // not start extra chains.
            initData();
            swipeCon.setRefreshing(true);


        }
    }

    /**
     * Puts all three tabs back into their neutral state: unchecked, gray text and the indicator
     * hidden, while the indicator still keeps its space in the layout.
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
        // Only the first request is started here. The other three follow through the onFinally
        // callbacks, so one call refreshes all four rankings in order.
        getShengDaiDaQuPaiMing();
    }

    /**
     * 省代大区排名
     */
    private void getShengDaiDaQuPaiMing() {
        // The four ranking methods share mRequest, so any earlier request that is still running is
        // cancelled here. This keeps a late reply from an earlier chain from running after a newer
        // chain has started.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        // Every ranking request uses POST, with the endpoint taken from HttpIp.
        mRequest = NoHttp.createStringRequest(HttpIp.ShengDaiDaQuPaiMing, HttpIp.POST);
        // The cache key is only the endpoint. One cached reply therefore serves this ranking
        // whatever period or series was requested.
        mRequest.setCacheKey(HttpIp.ShengDaiDaQuPaiMing);
        // NoHttp tries the network first and reads the cached reply only when the network request
        // fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The token comes from the inherited SharedPreferences and is an empty string when none is
        // stored.
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("timeLimit", status);
        // In month mode, "-01" is appended to the label. For example, a label ending "-07" is sent
        // as "...-07-01".
        if (status.equals("month")) {
            mRequest.add("paramDate", tvDate.getText().toString() + "-01");
        } else {
            mRequest.add("paramDate", "");
        }
        mRequest.add("flagStatus", "1");
        mRequest.add("regionUserInfoId", sp.getString("token", ""));
        // The series comes from the launching Intent and falls back to 0 when the extra is absent.
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId", 0));
        // Queued with what 0, and the listener parses the reply into ShengDaiDaQupaiMingM. The
        // final argument is isfirst, which becomes false once any request in the chain has
        // finished.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ShengDaiDaQupaiMingM>(this, true, ShengDaiDaQupaiMingM.class) {
                    @Override
                    public void doWork(ShengDaiDaQupaiMingM jsonBean, String result, String response) {
                        System.out.print(response);
                        try {


                            // Shows the user's own region position as returned by the server,
                            // before the list is built.
                            tvDaqupaiming.setText(jsonBean.getPlAgentOneselfRankingRegion());

                            // Old rows are cleared first. If the list getter throws, the empty
                            // catch leaves the container empty or holding only the rows added so
                            // far.
                            hsShengdaidaqupaiming.removeAllViews();
                            // The list order is the rank order: entry i is shown as place i + 1.
                            for (int i = 0; i < jsonBean.getPlAgentRankingRegionList().size(); i++) {
                                View view = LayoutInflater.from(ShengDaiPaiMingActivity.this).inflate(R.layout.lay_paiming_item, null);
                                ImageView imageView = view.findViewById(R.id.img_head);
                                TextView index = view.findViewById(R.id.tv_index);
                                // The first three places show medal icons and hide the number.
                                // Index 0 gets sort01_icon, 1 gets sort02_icon and 2 gets
                                // sort03_icon.
                                if (i == 0) {
                                    index.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageResource(R.mipmap.sort01_icon);
                                } else if (i == 1) {
                                    index.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageResource(R.mipmap.sort02_icon);
                                } else if (i == 2) {
                                    index.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageResource(R.mipmap.sort03_icon);
                                } else {

                                    // From the fourth place on, the number is shown instead of an
                                    // icon. For example, i = 3 shows "4".
                                    index.setText((i + 1) + "");
                                    imageView.setVisibility(View.GONE);
                                    index.setVisibility(View.VISIBLE);
                                }

                                TextView tv_name = view.findViewById(R.id.tv_name);
                                // The amount is shown only when the entry's user id is in
                                // Params.IDLIST. Otherwise the name is followed by "业绩：*".
                                if (Params.IDLIST.contains(jsonBean.getPlAgentRankingRegionList().get(i).getUserInfoId())) {
                                    tv_name.setText(jsonBean.getPlAgentRankingRegionList().get(i).getUserName() + "\n业绩：" + jsonBean.getPlAgentRankingRegionList().get(i).getTotalAmount());
                                } else {
                                    tv_name.setText(jsonBean.getPlAgentRankingRegionList().get(i).getUserName() + "\n业绩：*");
                                }
                                // Adding at index i keeps the rows in the same order as the server
                                // list.
                                hsShengdaidaqupaiming.addView(view, i);
                            }
                        } catch (Exception e) {

                        }


                    }


                    @Override
                    public void onFinally(JSONObject t, String result, boolean isSuccess1) {
                        super.onFinally(t, result, isSuccess1);
                        // From this point on, every request is queued with false as its last
                        // argument.
                        isfirst = false;
                        // The spinner stops here even though three requests still follow.
                        swipeCon.setRefreshing(false);

                        // The next link in the chain is the individual company ranking.
                        getShengDaiGongSiPaiMing();
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }

                , true, isfirst);
    }

    /**
     * 省代公司排名
     */
    private void getShengDaiGongSiPaiMing() {
        // Cancels any request still running before mRequest is replaced, so that only one ranking
        // request is active at a time.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.ShengDaiGongSiPaiMing, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.ShengDaiGongSiPaiMing);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The parameters match the region ranking exactly. Only the endpoint and the cache key
        // differ.
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("timeLimit", status);
        if (status.equals("month")) {
            mRequest.add("paramDate", tvDate.getText().toString() + "-01");
        } else {
            mRequest.add("paramDate", "");
        }
        mRequest.add("flagStatus", "1");
        mRequest.add("regionUserInfoId", sp.getString("token", ""));
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId", 0));
        // The reply is parsed into ShengDaiGongSiPaiMingM, and the same what and isfirst rules
        // apply.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ShengDaiGongSiPaiMingM>(this, true, ShengDaiGongSiPaiMingM.class) {
                    @Override
                    public void doWork(ShengDaiGongSiPaiMingM jsonBean, String result, String response) {
                        System.out.print(response);
                        try {
                            // Shows the user's own company position, before the company rows are
                            // rebuilt.
                            tvGongsipaiming.setText(jsonBean.getPlAgentOneselfRankingCompany());

                            hsShengdaigongsipaiming.removeAllViews();
                            // Rows are built with the same medal, number and masked-amount rules
                            // as the region list.
                            for (int i = 0; i < jsonBean.getPlAgentRankingCompanyList().size(); i++) {
                                View view = LayoutInflater.from(ShengDaiPaiMingActivity.this).inflate(R.layout.lay_paiming_item, null);
                                ImageView imageView = view.findViewById(R.id.img_head);
                                TextView index = view.findViewById(R.id.tv_index);
                                if (i == 0) {
                                    index.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageResource(R.mipmap.sort01_icon);
                                } else if (i == 1) {
                                    index.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageResource(R.mipmap.sort02_icon);
                                } else if (i == 2) {
                                    index.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageResource(R.mipmap.sort03_icon);
                                } else {

                                    index.setText((i + 1) + "");
                                    imageView.setVisibility(View.GONE);
                                    index.setVisibility(View.VISIBLE);
                                }

                                TextView tv_name = view.findViewById(R.id.tv_name);
                                if (Params.IDLIST.contains(jsonBean.getPlAgentRankingCompanyList().get(i).getUserInfoId())) {
                                    tv_name.setText(jsonBean.getPlAgentRankingCompanyList().get(i).getUserName() + "\n业绩：" + jsonBean.getPlAgentRankingCompanyList().get(i).getTotalAmount());
                                } else {
                                    tv_name.setText(jsonBean.getPlAgentRankingCompanyList().get(i).getUserName() + "\n业绩：*");
                                }
                                hsShengdaigongsipaiming.addView(view, i);
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFinally(JSONObject t, String result, boolean isSuccess1) {
                        // Starts the team region ranking once the company ranking has finished,
                        // keeping the four requests in sequence.
                        super.onFinally(t, result, isSuccess1);
                        isfirst = false;
                        swipeCon.setRefreshing(false);


                        ShengDaiTuanDuiDaQuPaiMing();
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }

                , true, isfirst);
    }

    /**
     * 省代团队大区排名
     */
    private void ShengDaiTuanDuiDaQuPaiMing() {
        // The third link in the chain. It sends the same parameters to the team region endpoint.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.ShengDaiTuanDuiDaQuPaiMing, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.ShengDaiTuanDuiDaQuPaiMing);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("timeLimit", status);
        if (status.equals("month")) {
            mRequest.add("paramDate", tvDate.getText().toString() + "-01");
        } else {
            mRequest.add("paramDate", "");
        }
        mRequest.add("flagStatus", "1");
        mRequest.add("regionUserInfoId", sp.getString("token", ""));
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId", 0));
        // The reply is parsed into ShengDaiTuanDuiDaQuPaiMingM.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ShengDaiTuanDuiDaQuPaiMingM>(this, true, ShengDaiTuanDuiDaQuPaiMingM.class) {
                    @Override
                    public void doWork(ShengDaiTuanDuiDaQuPaiMingM jsonBean, String result, String response) {
                        System.out.print(response);
                        try {
                            // Team rankings have no own-position text, so only the row list is
                            // rebuilt here.
                            hsShengdaituanduidaqupaiming.removeAllViews();
                            for (int i = 0; i < jsonBean.getPlAgentTeamRankingRegionList().size(); i++) {
                                View view = LayoutInflater.from(ShengDaiPaiMingActivity.this).inflate(R.layout.lay_paiming_item, null);
                                ImageView imageView = view.findViewById(R.id.img_head);
                                TextView index = view.findViewById(R.id.tv_index);
                                if (i == 0) {
                                    index.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageResource(R.mipmap.sort01_icon);
                                } else if (i == 1) {
                                    index.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageResource(R.mipmap.sort02_icon);
                                } else if (i == 2) {
                                    index.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageResource(R.mipmap.sort03_icon);
                                } else {

                                    index.setText((i + 1) + "");
                                    imageView.setVisibility(View.GONE);
                                    index.setVisibility(View.VISIBLE);
                                }

                                TextView tv_name = view.findViewById(R.id.tv_name);
                                // Whether the amount is shown is decided by each team entry's user
                                // id in Params.IDLIST, as in the individual lists.
                                if (Params.IDLIST.contains(jsonBean.getPlAgentTeamRankingRegionList().get(i).getUserInfoId())) {
                                    tv_name.setText(jsonBean.getPlAgentTeamRankingRegionList().get(i).getUserName() + "\n业绩：" + jsonBean.getPlAgentTeamRankingRegionList().get(i).getTotalAmount());
                                } else {
                                    tv_name.setText(jsonBean.getPlAgentTeamRankingRegionList().get(i).getUserName() + "\n业绩：*");
                                }
                                hsShengdaituanduidaqupaiming.addView(view, i);
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFinally(JSONObject t, String result, boolean isSuccess1) {
                        // Starts the last ranking in the chain, the team company ranking.
                        super.onFinally(t, result, isSuccess1);
                        isfirst = false;
                        swipeCon.setRefreshing(false);


                        ShengDaiTuanDuiGongSiPaiMing();
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }

                , true, isfirst);
    }

    /**
     * 省代团队公司排名
     */
    private void ShengDaiTuanDuiGongSiPaiMing() {
        // The final request of the chain. It still cancels any earlier unfinished request first,
        // because a new chain may already be running.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.ShengDaiTuanDuiGongSiPaiMing, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.ShengDaiTuanDuiGongSiPaiMing);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("timeLimit", status);
        if (status.equals("month")) {
            mRequest.add("paramDate", tvDate.getText().toString() + "-01");
        } else {
            mRequest.add("paramDate", "");
        }
        mRequest.add("flagStatus", "1");
        mRequest.add("regionUserInfoId", sp.getString("token", ""));
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId", 0));
        // The reply is parsed into ShengDaiTuanDuiGongSiPaiMingM.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ShengDaiTuanDuiGongSiPaiMingM>(this, true, ShengDaiTuanDuiGongSiPaiMingM.class) {
                    @Override
                    public void doWork(ShengDaiTuanDuiGongSiPaiMingM jsonBean, String result, String response) {
                        System.out.print(response);
                        try {
                            hsShengdaituanduigongsipaiming.removeAllViews();
                            // As in the other lists, the first three entries show medal icons and
                            // later entries show their place number.
                            for (int i = 0; i < jsonBean.getPlAgentTeamRankingCompanyList().size(); i++) {
                                View view = LayoutInflater.from(ShengDaiPaiMingActivity.this).inflate(R.layout.lay_paiming_item, null);
                                ImageView imageView = view.findViewById(R.id.img_head);
                                TextView index = view.findViewById(R.id.tv_index);
                                if (i == 0) {
                                    index.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageResource(R.mipmap.sort01_icon);
                                } else if (i == 1) {
                                    index.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageResource(R.mipmap.sort02_icon);
                                } else if (i == 2) {
                                    index.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageResource(R.mipmap.sort03_icon);
                                } else {

                                    index.setText((i + 1) + "");
                                    imageView.setVisibility(View.GONE);
                                    index.setVisibility(View.VISIBLE);
                                }

                                TextView tv_name = view.findViewById(R.id.tv_name);
                                if (Params.IDLIST.contains(jsonBean.getPlAgentTeamRankingCompanyList().get(i).getUserInfoId())) {
                                    tv_name.setText(jsonBean.getPlAgentTeamRankingCompanyList().get(i).getUserName() + "\n业绩：" + jsonBean.getPlAgentTeamRankingCompanyList().get(i).getTotalAmount());
                                } else {
                                    tv_name.setText(jsonBean.getPlAgentTeamRankingCompanyList().get(i).getUserName() + "\n业绩：*");
                                }
                                hsShengdaituanduigongsipaiming.addView(view, i);
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFinally(JSONObject t, String result, boolean isSuccess1) {
                        // This onFinally does not start another request, so the chain that
                        // initData began ends here.
                        super.onFinally(t, result, isSuccess1);
                        isfirst = false;
                        swipeCon.setRefreshing(false);
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }

                , true, isfirst);
    }

}
