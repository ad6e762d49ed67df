/*
 * Lets the user pick a province, a city and a district from three cascading LoopView wheels filled
 * from server requests, and returns the chosen ids and names to the caller. Loading runs as a
 * chain: getSheng fills the first wheel through showSheng, which loads the first province's cities
 * through getShi and showShi, which in turn loads the first city's districts through getQu and
 * showQu. Choosing an entry on an upper wheel clears and hides the lower wheels and restarts the
 * chain from that level. The three requests share the inherited mRequest and isfirst fields, and
 * Save reads the wheel positions against the stored response models.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.CityListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择省市区
 */
public class SelectShengShiQuActivity extends BaseActivity {

    Button btnCancel;
    Button btnSave;
    LoopView wvSheng;
    LoopView wvShi;
    LoopView wvQu;

    /**
     * Name lists shown on the wheels. Each is null until its first response arrives and is rebuilt
     * on every response, so index i of a list matches entry i of its model.
     */
    List<String> sheng;
    private List<String> shi;
    List<String> qu;

    /**
     * Latest response models. shengData and shiData are read through getAreas and quData through
     * getRows, and the wheel positions index into these lists.
     */
    private CityListM shengData;
    private CityListM shiData;
    private CityListM quData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sheng_shi_qu);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Only the province request starts here; the city and district requests follow from its
        // response.
        getSheng();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means a level has never loaded. An empty list means either that an upper
                // selection changed and cleared this level while its new request is pending, or
                // that the server returned no entries. Both cases block saving.
                if (sheng == null || shi == null || qu == null) {
                    Utils.showToast(SelectShengShiQuActivity.this, "请选择完整地区信息");
                    return;
                }
                if (sheng.size() != 0 && shi.size() != 0 && qu.size() != 0) {

                } else {
                    Utils.showToast(SelectShengShiQuActivity.this, "请选择完整地区信息");
                    return;
                }
                Intent intent = new Intent();
                // Ids and names come from the same selected index. For example, wheel positions 2,
                // 0 and 4 give entry 2 of shengData's areas, entry 0 of shiData's areas and entry
                // 4 of quData's rows.
                intent.putExtra("shengId", shengData.getAreas().get(wvSheng.getSelectedItem()).getAreaId());
                intent.putExtra("shiId", shiData.getAreas().get(wvShi.getSelectedItem()).getAreaId());
                intent.putExtra("quId", quData.getRows().get(wvQu.getSelectedItem()).getAreaId());
                intent.putExtra("sheng", shengData.getAreas().get(wvSheng.getSelectedItem()).getAreaName());
                intent.putExtra("shi", shiData.getAreas().get(wvShi.getSelectedItem()).getAreaName());
                intent.putExtra("qu", quData.getRows().get(wvQu.getSelectedItem()).getAreaName());
                // The caller receives result code 100 with the extras shengId, shiId, quId, sheng,
                // shi and qu; cancel finishes without setting a result.
                setResult(100, intent);
                finish();
            }
        });
    }

    private void getSheng() {
        // Each of the three request methods overwrites mRequest, so it holds only the latest
        // request.
        mRequest = NoHttp.createStringRequest(HttpIp.Sheng, HttpIp.POST);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CityListM>(this, true, CityListM.class) {
            @Override
            public void doWork(CityListM model, String result, String msg) {
                System.out.print(msg);
                try {
                    shengData = model;
                    showSheng();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean isOk) {
                super.onFinally(object, msg, isOk);
                // isfirst is cleared once the first request finishes, so later requests pass false
                // as their last argument.
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }


    private void showSheng() {
        try {
            sheng = new ArrayList<>();
            for (int i = 0; i < shengData.getAreas().size(); i++) {
                sheng.add(shengData.getAreas().get(i).getAreaName());
            }
            wvSheng.setItems(sheng);
            wvSheng.setItemsVisibleCount(10);
            //不循环
            wvSheng.setNotLoop();
            //设置起始位置
            wvSheng.setInitPosition(0);
            // Choosing a province first clears and hides the city and district wheels, then
            // requests cities for the province at the wheel's current position rather than the
            // index argument.
            wvSheng.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (qu != null) {
                        qu.clear();
                        wvQu.setVisibility(View.INVISIBLE);
                    }
                    if (shi != null) {
                        shi.clear();
                        wvShi.setVisibility(View.INVISIBLE);
                    }
                    getShi(shengData.getAreas().get(wvSheng.getSelectedItem()).getAreaId());
                }
            });
            // The first province's cities load at once, matching the wheel's start position 0; an
            // empty province list ends the chain here.
            if (sheng.size() > 0) {
                getShi(shengData.getAreas().get(0).getAreaId());
            }
        } catch (Exception e) {
        }

    }


    private void getShi(String id) {
        mRequest = NoHttp.createStringRequest(HttpIp.Shi, HttpIp.POST);
        // The parent area's id is sent as the areaId form parameter; getQu sends a city id the
        // same way.
        mRequest.add("areaId", id);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CityListM>(this, true, CityListM.class) {
            @Override
            public void doWork(CityListM model, String result, String msg) {
                System.out.print(msg);
                try {
                    shiData = model;
                    showShi();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean isOk) {
                super.onFinally(object, msg, isOk);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showShi() {
        try {
            shi = new ArrayList<>();
            for (int i = 0; i < shiData.getAreas().size(); i++) {
                shi.add(shiData.getAreas().get(i).getAreaName());
            }
            // The city wheel is made visible only when the response has entries; with none, it
            // keeps its previous visibility.
            if (shi.size() > 0) {
                wvShi.setVisibility(View.VISIBLE);
            }

            wvShi.setItems(shi);
            wvShi.setItemsVisibleCount(10);
            //不循环
            wvShi.setNotLoop();
            //设置起始位置
            wvShi.setInitPosition(0);
            wvShi.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Choosing a city clears and hides only the district wheel; the province and
                    // city lists stay as they are.
                    if (qu != null) {
                        qu.clear();
                        wvQu.setVisibility(View.INVISIBLE);
                    }
                    getQu(shiData.getAreas().get(wvShi.getSelectedItem()).getAreaId());
                }
            });
            if (shi.size() > 0) {
                getQu(shiData.getAreas().get(0).getAreaId());
            }
        } catch (Exception e) {
        }
    }


    private void getQu(String id) {
        mRequest = NoHttp.createStringRequest(HttpIp.Qu, HttpIp.POST);
        mRequest.add("areaId", id);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CityListM>(this, true, CityListM.class) {
            @Override
            public void doWork(CityListM model, String result, String msg) {
                System.out.print(msg);
                try {
                    quData = model;
                    // Unlike the city wheel, the district wheel is shown for any non-null
                    // response, even one with no rows.
                    if (quData != null) {
                        wvQu.setVisibility(View.VISIBLE);
                    }
                    showQu();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean isOk) {
                super.onFinally(object, msg, isOk);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showQu() {
        try {
            qu = new ArrayList<>();
            for (int i = 0; i < quData.getRows().size(); i++) {
                qu.add(quData.getRows().get(i).getAreaName());
            }
            wvQu.setItems(qu);
            wvQu.setItemsVisibleCount(10);
            //不循环
            wvQu.setNotLoop();
            //设置起始位置
            wvQu.setInitPosition(0);
        } catch (Exception e) {
        }
    }
}
