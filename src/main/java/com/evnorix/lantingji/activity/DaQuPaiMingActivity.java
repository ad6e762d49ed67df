/*
 * Shows a sales ranking screen with three boards: a company board of inflated rows in
 * hsGongsibang, a team board in hsDaqutuanduibang, and an adapter-backed list in lvList, plus the
 * user's own ranking text. The period radio buttons and the month arrows change the shared state
 * (status, year, month, tvDate) and then call initData. initData starts a chain of POST requests:
 * getDaQuZaiGongSiPaiMing, then getDaQuTuanDuiPaiHangBang, then getShengDaiGongSiPaiMing, each
 * started from the previous one's onFinally. All requests reuse the single inherited mRequest
 * field, and each cancels whichever request is still unfinished before replacing it.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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
import com.evnorix.lantingji.adapter.DaQu_ShengDaiZaiGongSiPaiMingAdapter;
import com.evnorix.lantingji.bean.DaQuGongSiPaiMingM;
import com.evnorix.lantingji.bean.DaQuNeiTuanDuiPaiMingM;
import com.evnorix.lantingji.bean.GongSiShengDaiQian3MingM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.Calendar;

import org.json.JSONObject;

public class DaQuPaiMingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.lay_date)
    RelativeLayout layDate;
    @BindView(R.id.rb_nian)
    RadioButton rbNian;
    @BindView(R.id.rb_yue)
    RadioButton rbYue;
    @BindView(R.id.rb_ri)
    RadioButton rbRi;
    @BindView(R.id.iv_shengdai1)
    ImageView imgShengdai1;
    @BindView(R.id.tv_shengdai1)
    TextView tvShengdai1;
    @BindView(R.id.iv_shengdai2)
    ImageView imgShengdai2;
    @BindView(R.id.tv_shengdai2)
    TextView tvShengdai2;
    @BindView(R.id.iv_shengdai3)
    ImageView imgShengdai3;
    @BindView(R.id.tv_shengdai3)
    TextView tvShengdai3;
    @BindView(R.id.iv_tuandui1)
    ImageView imgTuandui1;
    @BindView(R.id.tv_tuandui1)
    TextView tvTuandui1;
    @BindView(R.id.iv_tuandui2)
    ImageView imgTuandui2;
    @BindView(R.id.tv_tuandui2)
    TextView tvTuandui2;
    @BindView(R.id.iv_tuandui3)
    ImageView imgTuandui3;
    @BindView(R.id.tv_tuandui3)
    TextView tvTuandui3;
    @BindView(R.id.tv_paiming)
    TextView tvPaiming;
    @BindView(R.id.view_nian)
    View viewNian;
    @BindView(R.id.view_yue)
    View viewYue;
    @BindView(R.id.view_ri)
    View viewRi;
    @BindView(R.id.hs_gongsibang)
    LinearLayout hsGongsibang;
    @BindView(R.id.hs_daqutuanduibang)
    LinearLayout hsDaqutuanduibang;
    @BindView(R.id.lv_list)
    MyListView lvList;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    /**
     * Month currently shown in tvDate, 1-based; the arrows move it and month-mode requests read it
     * back through tvDate's text.
     */
    private int year = 0;
    private int month = 0;
    /**
     * Calendar month captured at startup, used only as the upper bound that the right arrow may
     * not pass.
     */
    private int cyear = 0;
    private int cmonth = 0;
    /**
     * Sent as timeLimit in every request; onCheckedChanged sets it to "year", "month" or "today",
     * and only "month" sends a real paramDate.
     */
    private String status = "year";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_qu_pai_ming);
        ButterKnife.bind(this);
        // Sets the screen title to "业绩榜".
        changTitle("业绩榜");
        // init must run before initData, because the requests read status and tvDate's text.
        init();
        initData();
    }

    private void initData() {
        getDaQuZaiGongSiPaiMing();
    }

    private void init() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added; both pairs start at the current month.
        month = c.get(Calendar.MONTH) + 1;
        cyear = c.get(Calendar.YEAR);
        cmonth = c.get(Calendar.MONTH) + 1;
        // The first text is not zero-padded, while the arrows pad later values; for month 3 this
        // shows "-3" at first and "-03" after an arrow press, and paramDate copies whichever form
        // is shown.
        tvDate.setText(year + "-" + month);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one month, wrapping from January to December of the previous year;
                // there is no lower bound.
                month = month - 1;
                if (month == 0) {
                    month = 12;
                    year = year - 1;
                }
                // Pads one-digit months so the text reads like year-03, which month-mode requests
                // turn into year-03-01.
                String mo = month + "";
                if (month < 10) {
                    mo = "0" + month;
                }
                tvDate.setText(year + "-" + mo);
                // Shows the spinner that the chain's onFinally callbacks hide again.
                swipeCon.setRefreshing(true);
                initData();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps forward one month, wrapping from December to January of the next year
                // before the bound check.
                month = month + 1;
                if (month > 12) {
                    month = 1;
                    year = year + 1;
                }
                // Rejects any month after the startup month; for example, with cmonth 5 in the
                // current year, month 5 becomes 6, the toast "选择的时间不能大于本月" appears, year and month
                // go back to 5, and the method returns with no reload. tvDate already shows that
                // month, so it is left unchanged.
                if (year >= cyear) {
                    if (year > cyear || month > cmonth) {
                        Utils.showToast(DaQuPaiMingActivity.this, "选择的时间不能大于本月");
                        year = cyear;
                        month = cmonth;
                        return;
                    }
                }
                String mo = month + "";
                if (month < 10) {
                    mo = "0" + month;
                }
                tvDate.setText(year + "-" + mo);
                swipeCon.setRefreshing(true);
                initData();
            }
        });
        // The activity itself is the listener for all three period buttons; see onCheckedChanged.
        rbNian.setOnCheckedChangeListener(this);
        rbYue.setOnCheckedChangeListener(this);
        rbRi.setOnCheckedChangeListener(this);
        // Pull-to-refresh reloads the whole chain with the current status and date.
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeCon.setRefreshing(true);
                initData();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the button that became checked is handled. The setChecked(false) calls in block()
        // re-enter this method with b false and do nothing.
        if (b) {
            // Resets all three buttons to gray with hidden underlines before the chosen one is
            // highlighted.
            block();
            switch (compoundButton.getId()) {
                case R.id.rb_nian:
                    status = "year";
                    rbNian.setTextColor(getResources().getColor(R.color.APP_P));
                    viewNian.setVisibility(View.VISIBLE);
                    // The date bar is shown only in month mode; year and today modes send an empty
                    // paramDate, so no month is needed.
                    layDate.setVisibility(View.GONE);
                    break;
                case R.id.rb_yue:
                    status = "month";
                    rbYue.setTextColor(getResources().getColor(R.color.APP_P));
                    viewYue.setVisibility(View.VISIBLE);
                    layDate.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_ri:
                    status = "today";
                    rbRi.setTextColor(getResources().getColor(R.color.APP_P));
                    viewRi.setVisibility(View.VISIBLE);
                    layDate.setVisibility(View.GONE);
                    break;
            }
            // Reloads the chain for the new period and shows the spinner.
            initData();
            swipeCon.setRefreshing(true);
        }
    }

    /**
     * Sets all three period buttons to unchecked, gray text and invisible underline, so exactly
     * one can then be highlighted.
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

    private void getDaQuZaiGongSiPaiMing() {
        // mRequest is shared by every loader here, so any request still in flight is cancelled
        // before the field is overwritten.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.DaQuGeRenPaiMing, HttpIp.POST);
        // The cache key is the URL constant alone, so every period and date shares one cache
        // entry. The cache mode tries the network first and reads that entry only if the network
        // request fails.
        mRequest.setCacheKey(HttpIp.DaQuGeRenPaiMing);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The stored token is sent both as the header and as regionUserInfoId; an empty string is
        // used if none is saved.
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("timeLimit", status);
        // In month mode the day "-01" is appended to the shown date, for example year-03 becomes
        // year-03-01.
        if (status.equals("month")) {
            mRequest.add("paramDate", tvDate.getText().toString() + "-01");
        } else {
            mRequest.add("paramDate", "");
        }
        mRequest.add("flagStatus", "1");
        mRequest.add("regionUserInfoId", sp.getString("token", ""));
        // seriesId comes from the launching intent and defaults to 0 when the extra is absent.
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId", 0));
        // The response is parsed into DaQuGongSiPaiMingM. isfirst is passed in and then cleared in
        // onFinally, so only the first request of the screen gets the true value.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<DaQuGongSiPaiMingM>(this, true, DaQuGongSiPaiMingM.class) {
            @Override
            public void doWork(DaQuGongSiPaiMingM jsonBeanM, String info, String jsonStr) {
                System.out.print(jsonStr);

                try {
                    // Shows the user's own ranking; the empty catch leaves the previous text when
                    // the bean or field is missing.
                    tvPaiming.setText(jsonBeanM.getRegionOneselfCompanyRanking());
                } catch (Exception e) {

                }
                try {
                    // Clears old rows first so that repeated refreshes replace the board instead
                    // of adding to it.
                    hsGongsibang.removeAllViews();
                    for (int i = 0; i < jsonBeanM.getRegionRankingCompanyList().size(); i++) {
                        View view = LayoutInflater.from(DaQuPaiMingActivity.this).inflate(R.layout.lay_paiming_item, null);
                        ImageView imgHead = view.findViewById(R.id.img_head);
                        TextView tvIndex = view.findViewById(R.id.tv_index);

                        // Ranks 1 to 3 get the medal images sort01 to sort03; later rows show
                        // their 1-based rank as text, for example i = 3 shows "4".
                        if (i == 0) {
                            tvIndex.setVisibility(View.GONE);
                            imgHead.setVisibility(View.VISIBLE);
                            imgHead.setImageResource(R.mipmap.sort01_icon);
                        } else if (i == 1) {
                            tvIndex.setVisibility(View.GONE);
                            imgHead.setVisibility(View.VISIBLE);
                            imgHead.setImageResource(R.mipmap.sort02_icon);
                        } else if (i == 2) {
                            tvIndex.setVisibility(View.GONE);
                            imgHead.setVisibility(View.VISIBLE);
                            imgHead.setImageResource(R.mipmap.sort03_icon);
                        } else {
                            tvIndex.setText((i + 1) + "");
                            imgHead.setVisibility(View.GONE);
                            tvIndex.setVisibility(View.VISIBLE);
                        }

                        TextView tvName = view.findViewById(R.id.tv_name);
                        // Each row shows the name, then a second line with "业绩：" and the total
                        // amount.
                        tvName.setText(jsonBeanM.getRegionRankingCompanyList().get(i).getUserName() + "\n业绩：" + jsonBeanM.getRegionRankingCompanyList().get(i).getTotalAmount());
                        // Inserting at index i keeps server order. If an exception stops the loop,
                        // the rows already added stay and the rest are skipped silently.
                        hsGongsibang.addView(view, i);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String info, boolean isFromCash) {
                super.onFinally(jsonObject, info, isFromCash);
                // Hides the spinner as soon as this first step finishes, while the later boards
                // may still be loading.
                isfirst = false;
                swipeCon.setRefreshing(false);
                // Chains to the team board; that request cancels nothing, since this one has
                // already finished.
                getDaQuTuanDuiPaiHangBang();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * Fills the same company board as getDaQuZaiGongSiPaiMing, but from
     * getPlAgentRankingCompanyList of GongSiShengDaiQian3MingM. It sends no flagStatus or
     * seriesId.
     */
    private void getGongSiShengDaiQian3Ming() {
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.GongSiZhongShengDaiQian3Ming, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.GongSiZhongShengDaiQian3Ming);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("timeLimit", status);
        if (status.equals("month")) {
            mRequest.add("paramDate", tvDate.getText().toString() + "-01");
        } else {
            mRequest.add("paramDate", "");
        }
        mRequest.add("regionUserInfoId", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GongSiShengDaiQian3MingM>(this, true, GongSiShengDaiQian3MingM.class) {
            @Override
            public void doWork(GongSiShengDaiQian3MingM jsonBeanM, String info, String jsonStr) {
                System.out.print(jsonStr);
                try {
                    hsGongsibang.removeAllViews();
                    // Same row building as the company board: medals for ranks 1 to 3, numbers
                    // after that, and views inserted in order.
                    for (int i = 0; i < jsonBeanM.getPlAgentRankingCompanyList().size(); i++) {
                        View view = LayoutInflater.from(DaQuPaiMingActivity.this).inflate(R.layout.lay_paiming_item, null);
                        ImageView imgHead = view.findViewById(R.id.img_head);
                        TextView tvIndex = view.findViewById(R.id.tv_index);

                        if (i == 0) {
                            tvIndex.setVisibility(View.GONE);
                            imgHead.setVisibility(View.VISIBLE);
                            imgHead.setImageResource(R.mipmap.sort01_icon);
                        } else if (i == 1) {
                            tvIndex.setVisibility(View.GONE);
                            imgHead.setVisibility(View.VISIBLE);
                            imgHead.setImageResource(R.mipmap.sort02_icon);
                        } else if (i == 2) {
                            tvIndex.setVisibility(View.GONE);
                            imgHead.setVisibility(View.VISIBLE);
                            imgHead.setImageResource(R.mipmap.sort03_icon);
                        } else {
                            tvIndex.setText((i + 1) + "");
                            imgHead.setVisibility(View.GONE);
                            tvIndex.setVisibility(View.VISIBLE);
                        }
                        TextView tvName = view.findViewById(R.id.tv_name);
                        tvName.setText(jsonBeanM.getPlAgentRankingCompanyList().get(i).getUserName() + "\n业绩：" + jsonBeanM.getPlAgentRankingCompanyList().get(i).getTotalAmount());
                        hsGongsibang.addView(view, i);
                    }
                } catch (Exception e) {
                    System.out.print("");
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String info, boolean isFromCash) {
                super.onFinally(jsonObject, info, isFromCash);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // Like the first loader, it moves on to the team board when it ends.
                getDaQuTuanDuiPaiHangBang();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * Second step of the chain: loads the team board into hsDaqutuanduibang with the same period,
     * token and seriesId parameters as the first step.
     */
    private void getDaQuTuanDuiPaiHangBang() {
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.DaQuTuanDuiPaiHangBang, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.DaQuTuanDuiPaiHangBang);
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
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<DaQuNeiTuanDuiPaiMingM>(this, true, DaQuNeiTuanDuiPaiMingM.class) {
            @Override
            public void doWork(DaQuNeiTuanDuiPaiMingM jsonBeanM, String info, String jsonStr) {
                System.out.print(jsonStr);
                try {
                    // Cleared before rebuilding, so a refresh replaces the rows.
                    hsDaqutuanduibang.removeAllViews();
                    for (int i = 0; i < jsonBeanM.getPlAgentTeamRankingRegionList().size(); i++) {
                        View view = LayoutInflater.from(DaQuPaiMingActivity.this).inflate(R.layout.lay_paiming_item, null);
                        ImageView imgHead = view.findViewById(R.id.img_head);
                        TextView tvName = view.findViewById(R.id.tv_name);
                        TextView tvIndex = view.findViewById(R.id.tv_index);
                        // Same rank display rule as the company board: images for i 0 to 2, and
                        // the text i + 1 from the fourth row on.
                        if (i == 0) {
                            tvIndex.setVisibility(View.GONE);
                            imgHead.setVisibility(View.VISIBLE);
                            imgHead.setImageResource(R.mipmap.sort01_icon);
                        } else if (i == 1) {
                            tvIndex.setVisibility(View.GONE);
                            imgHead.setVisibility(View.VISIBLE);
                            imgHead.setImageResource(R.mipmap.sort02_icon);
                        } else if (i == 2) {
                            tvIndex.setVisibility(View.GONE);
                            imgHead.setVisibility(View.VISIBLE);
                            imgHead.setImageResource(R.mipmap.sort03_icon);
                        } else {
                            tvIndex.setText((i + 1) + "");
                            imgHead.setVisibility(View.GONE);
                            tvIndex.setVisibility(View.VISIBLE);
                        }
                        tvName.setText(jsonBeanM.getPlAgentTeamRankingRegionList().get(i).getUserName() + "\n业绩：" + jsonBeanM.getPlAgentTeamRankingRegionList().get(i).getTotalAmount());
                        hsDaqutuanduibang.addView(view, i);
                    }
                } catch (Exception e) {
                    System.out.print("");
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String info, boolean isFromCash) {
                super.onFinally(jsonObject, info, isFromCash);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // Hands off to the last step, the list board.
                getShengDaiGongSiPaiMing();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * Last step of the chain; it fills lvList and starts nothing more.
     */
    private void getShengDaiGongSiPaiMing() {
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.DaQuShengDaiGongSiPaiMing, HttpIp.POST);
        // Unlike the other loaders, the cache key is a different constant from the request URL, so
        // this response is cached under HttpIp.ShengDaiGongSiPaiMing.
        mRequest.setCacheKey(HttpIp.ShengDaiGongSiPaiMing);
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
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GongSiShengDaiQian3MingM>(this, true, GongSiShengDaiQian3MingM.class) {
            @Override
            public void doWork(GongSiShengDaiQian3MingM jsonBeanM, String info, String jsonStr) {
                System.out.print(jsonStr);
                try {
                    // Each response sets a new adapter, replacing the whole list instead of
                    // updating the old one.
                    lvList.setAdapter(new DaQu_ShengDaiZaiGongSiPaiMingAdapter(DaQuPaiMingActivity.this, jsonBeanM.getRegionPlAgentRankingCompanyList()));
                } catch (Exception e) {
                    System.out.print("");
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String info, boolean isFromCash) {
                super.onFinally(jsonObject, info, isFromCash);
                isfirst = false;
                // The chain ends here, and the spinner is hidden again.
                swipeCon.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

}
