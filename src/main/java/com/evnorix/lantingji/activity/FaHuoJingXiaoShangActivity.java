/*
 * Lists the user's dealers for one series, taken from the seriesId intent extra, page by page and
 * filtered by the search box text when the keyboard search action fires. Paging works like the
 * other list screens: getData increments ye, keeps only the newest page in Temp_List and appends
 * it to the adapter, and a page under 15 rows stops load-more. The public submit method takes a
 * dealer id, turns the comma-separated codes in the num extra into GaiMaSub items, and has
 * submitxiao post them together. Each returned code is reported back to
 * Params.Temp_GaiMaFaHuoActivity, and initGaiMa forwards the successful codes with location
 * fields.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.google.gson.Gson;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.MyDaiLiAdapter;
import com.evnorix.lantingji.bean.GaiMaSub;
import com.evnorix.lantingji.bean.MyDaiLiM;
import com.evnorix.lantingji.bean.ReturnCodeMsg;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.logisticsCodeJson;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FaHuoJingXiaoShangActivity extends BaseActivity implements TextView.OnEditorActionListener {


    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_ettag)
    ImageView imgEttag;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_contain)
    SwipeRefreshLayout swipeContain;
    private MyDaiLiAdapter adapter;
    private List<MyDaiLiM.DealerlistBean> Temp_List = new ArrayList<>();
    private int ye = 0;
    /**
     * Passed as the last argument of the list and submit requests; getData's onFinally sets it
     * false after the first response, and submit sets it true again.
     */
    private boolean isfirst = true;
    private List<String> failList = new ArrayList<>();
    /**
     * 0 when the intent has no seriesId extra; sent with every list request and copied into each
     * submitted item.
     */
    private int seriesId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_huo_jing_xiao_shang);
        ButterKnife.bind(this);
        changTitle("我的经销商");
        seriesId = getIntent().getIntExtra("seriesId", 0);
        init();
        getData();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new MyDaiLiAdapter(this);
        lvList.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        lvList.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });

        etSearch.setOnEditorActionListener(this);

    }

    private void getData() {
        Temp_List.clear();
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.JingXiaoShangList, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.JingXiaoShangList);
        // On network failure the response cached under the list URL is read instead; the key does
        // not include the page or the search text.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));

        mRequest.add("page", ye);
        mRequest.add("seriesId", seriesId);
        // An empty search box sends an empty userName.
        mRequest.add("userName", etSearch.getText().toString());

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyDaiLiM>(this, true, MyDaiLiM.class) {
            @Override
            public void doWork(MyDaiLiM bean, String headers, String result) {
                // Any error while adding the rows, such as a missing dealer list, is swallowed,
                // and the page shows nothing new.
                try {
                    Temp_List.addAll(bean.getDealerlist());
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean b) {
                super.onFinally(jsonObject, result, b);
                isfirst = false;
                swipeContain.setRefreshing(false);
                // Fewer than 15 rows ends loading, as in the other paged list.
                if (Temp_List.size() < 15) {
                    lvList.showNoMore();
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
            adapter.addAll(Temp_List);
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Example: with num = "a,b,c" and dealer id d, mListMa gets three items, each carrying one
     * code, the same seriesId and d, and all three go out in one request. The num extra must be
     * present, since split is called on it directly.
     */
    public void submit(String dealerId) {
        failList.clear();
        mListMa = new ArrayList<>();
        String GaimaString = getIntent().getStringExtra("num");
        String[] split = GaimaString.split(",");
        GaiMaSub bean;
        for (int i = 0; i < split.length; i++) {
            // Set true so the request from submitxiao is queued with isfirst true.
            isfirst = true;
            bean = new GaiMaSub();
            bean.setBoxQrCode(split[i]);
            bean.setSeriesId(seriesId);
            bean.setUserInfoId(dealerId);
            mListMa.add(bean);

        }
            submitxiao();
    }

    /**
     * Shared by every request method here; each one replaces it before queuing.
     */
    public Request<String> mRequest;
    /**
     * Built by submit and read by submitxiao, so submit must run first.
     */
    public List<GaiMaSub> mListMa;
    /**
     * Codes the server accepted in the latest submit, rebuilt by submitxiao and passed to
     * initGaiMa.
     */
    public List<logisticsCodeJson> mListNum;

    public void submitxiao() {
        mListNum = new ArrayList<>();
        mRequest = NoHttp.createStringRequest(HttpIp.GaiMa, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.GaiMa);
        mRequest.setHeader("token", sp.getString("token", ""));
        // The whole item list goes as one JSON array in the jsonStr parameter.
        mRequest.add("jsonStr", new Gson().toJson(mListMa));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnCodeMsg>(this, true, ReturnCodeMsg.class) {
            @Override
            public void doWork(ReturnCodeMsg bean, String headers, String result) {
                System.out.print(result);
                try {

                    // Each result item names one code. Success marks it "1" in the other screen
                    // and keeps it for initGaiMa; failure marks it "-1" and shows the server
                    // message.
                    for (int i = 0; i < bean.getObject().size(); i++) {
                        String str = bean.getObject().get(i).getQrCodeId();

                        if (bean.getObject().get(i).isSuccess()) {

                            // If Params.Temp_GaiMaFaHuoActivity is null, the exception ends the
                            // loop in the catch below and initGaiMa is skipped.
                            Params.Temp_GaiMaFaHuoActivity.notifyAd(str, "1");
                            mListNum.add(new logisticsCodeJson(str));
                        } else {
                            Params.Temp_GaiMaFaHuoActivity.notifyAd(str, "-1");
                            Utils.showToast(FaHuoJingXiaoShangActivity.this, bean.getObject().get(i).getMsg());

                        }
                    }

                    // Runs after the loop even when no code succeeded, in which case an empty JSON
                    // array is sent.
                    initGaiMa(mListNum);

                } catch (Exception e) {

                }

            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean b) {
                super.onFinally(jsonObject, result, b);
                // "100" means success; otherwise show the server message and stay, unless that fails
                if (!result.equals("100")) {
                    try {
                        Utils.showToast(FaHuoJingXiaoShangActivity.this, jsonObject.getString("msg"));
                        return;
                    } catch (Exception e) {
                    }
                }
                // Reached on success or when reading the message fails; either way the screen
                // closes.
                isfirst = false;
                finish();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

        }, true, isfirst);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key triggers a reload; returning false for other actions leaves them to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }

            Temp_List.clear();
            // Reset so the search result starts again at page 1.
            ye = 0;
            swipeContain.setRefreshing(true);
            getData();

            return true;
        }
        return false;
    }

    /**
     * Posts the accepted codes as JSON together with the location values stored in Params; the
     * response is only printed. Unlike the other requests, this one always passes false as the
     * last argument.
     */
    private void initGaiMa(List<logisticsCodeJson> list) {
        mRequest = NoHttp.createStringRequest(HttpIp.DaPing_GaiMa, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("gisDescription", Params.Temp_CityName);
        mRequest.add("lng", Params.Temp_Lng);
        mRequest.add("lat", Params.Temp_Lat);
        mRequest.add("logisticsCodeJson", new Gson().toJson(list));
        mRequest.add("areaCode", Params.Temp_Province);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM bean, String headers, String result) {
                System.out.print(result);
            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean b) {
                super.onFinally(jsonObject, result, b);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

        }, true, false);
    }


}
