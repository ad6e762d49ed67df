/*
 * Search screen that combines the user's own history with a list fetched from the server. History
 * is stored in SharedPreferences under "jilu" as one comma-joined string. onEditorAction appends
 * each submitted term, initMine rebuilds the first grid from it on every onResume, and the delete
 * control empties it. getData loads the server list once, in onCreate, for the second grid.
 * Tapping an item in either grid, or submitting a search, opens ProductListActivity with the term
 * in the "key" extra.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.SearchItemAdapter;
import com.evnorix.lantingji.bean.SearchItemM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.MyGridView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

//搜索页面
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    EditText etTsearch;

    TextView tvTcount;

    FrameLayout fCar;
    LinearLayout layDel;
    FrameLayout fSearch;
    MyGridView gvMine;
    MyGridView gvOther;
    /**
     * Server list. Its click listener reads it when a tap happens.
     */
    private SearchItemM searchItemM;
    private List<String> listStr = new ArrayList<>();
    /**
     * Rebuilt on every onResume, so gvMine taps index into the history as it was last loaded.
     */
    private SearchItemM mineData;
    SearchItemAdapter mineAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        init();
        getData();
    }

    private void init() {
        fSearch.setVisibility(View.VISIBLE);
        etTsearch.setOnEditorActionListener(this);
        // Clears the stored string, then empties the shown list. The size check also skips the
        // adapter call when no history was loaded, since mineAdapter may not exist then.
        layDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("jilu", "");
                ed.commit();
                if (mineData.getMaps().size() != 0) {
                    mineData.getMaps().clear();
                    mineAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initMine();
    }

    /**
     * Example: stored "a,b,c" gives [a,b,c], which is reversed to [c,b,a] so the newest term is
     * first. With 12 stored terms, subList keeps the last 10 before the reverse. A term containing
     * a comma comes back as several entries.
     */
    private void initMine() {
        mineData = new SearchItemM();
        listStr.clear();
        sp.edit();
        String jilu = sp.getString("jilu", "");
        if (jilu.length() > 0) {
            String[] split = jilu.split(",");
            for (int i = 0; i < split.length; i++) {
                listStr.add(split[i]);
            }
            // 只保留最近的10条搜索记录，最新的排在前面
            if (listStr.size() > 10)
                listStr = listStr.subList(listStr.size() - 10, listStr.size());
            Collections.reverse(listStr);
            for (int i = 0; i < listStr.size(); i++) {
                SearchItemM.MapsBean mapsBean = new SearchItemM.MapsBean();
                // History items carry only the term, with an empty brand name.
                mapsBean.setBrandName("");
                mapsBean.setGoodsName(listStr.get(i));
                mineData.getMaps().add(mapsBean);
            }
            mineAdapter = new SearchItemAdapter(this, mineData.getMaps());
            gvMine.setAdapter(mineAdapter);
        }
        gvMine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, ProductListActivity.class);
                intent.putExtra("key", mineData.getMaps().get(position).getGoodsName());
                startActivity(intent);
            }
        });
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.AllSearch, HttpIp.POST);
        // The response is cached under the URL as key. With this mode the network is tried first,
        // and the cached copy is used only if that fails.
        mRequest.setCacheKey(HttpIp.AllSearch);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<SearchItemM>(this, true, SearchItemM.class) {
            @Override
            public void doWork(SearchItemM searchItemM1, String resultstr, String str2) {
                try {
                    searchItemM = searchItemM1;
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String decryptResult, boolean doWork) {
                super.onFinally(jsonObject, decryptResult, doWork);
                // isfirst is read when a request is queued, so clearing it here affects only later
                // requests.
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showData() {
        try {
            gvOther.setAdapter(new SearchItemAdapter(SearchActivity.this, searchItemM.getMaps()));
            gvOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(SearchActivity.this, ProductListActivity.class);
                    intent.putExtra("key", searchItemM.getMaps().get(position).getGoodsName());
                    startActivity(intent);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Intent intent = new Intent(SearchActivity.this, ProductListActivity.class);
            intent.putExtra("key", etTsearch.getText().toString());
            startActivity(intent);
            SharedPreferences.Editor ed = sp.edit();
            String jilu = sp.getString("jilu", "");
            // Appends the term after a comma, or stores it alone when history is empty. The stored
            // string keeps growing; only initMine limits what is shown to 10.
            ed.putString("jilu", jilu.length() > 0 ? jilu + "," + etTsearch.getText().toString() : etTsearch.getText().toString());
            ed.commit();
            // Returning true marks the search action as handled; other editor actions return false
            // and fall through to default handling.
            return true;
        }
        return false;
    }

}
