/*
 * Shows the points-mall catalogue: a category list beside a paged product list that loads more as
 * the user scrolls. Startup fetches the categories, and showFenLei then picks the first one and
 * calls reload. reload resets the page counter and calls getGoods for page 1; later pages come
 * from the load-more action. A category tap or a search sets brandId or goodsName and also goes
 * through reload, which cancels any page still in flight. The cart badge is refreshed on every
 * resume.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.FenLeiAdapter;
import com.evnorix.lantingji.adapter.ProductJiFenAdapter;
import com.evnorix.lantingji.bean.ShangChengListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 积分商城
 */

public class JIFenShangChengActivity extends BaseActivity {

    @BindView(R.id.et_tsearch)
    EditText etTsearch;
    @BindView(R.id.f_search)
    FrameLayout fSearch;
    @BindView(R.id.tv_tcount)
    TextView tvTcount;
    @BindView(R.id.f_car)
    FrameLayout fCar;
    @BindView(R.id.lv_fenlei)
    ListView lvFenlei;
    @BindView(R.id.lv_product)
    RefreshRecyclerView lvProduct;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    /**
     * Categories returned by getFenLei; its positions match the rows of fenLeiAdapter, so a tapped
     * position indexes straight into this list.
     */
    private List<ShangChengListM.BrandShowBean> Temp_FenLeiList = new ArrayList<>();
    /**
     * Holds only the most recent page: getGoods clears it before each request, showData appends it
     * to the adapter, and its size decides whether more pages exist.
     */
    private List<ShangChengListM.PointGoodsDataBean> Temp_GoodList = new ArrayList<>();
    /**
     * Page number of the last request; reload sets it to 0, so the next getGoods asks for page 1.
     */
    private int ye = 0;
    private String brandId = "";
    /**
     * When non-empty, getGoods searches all categories by this name and sends an empty brandId.
     */
    private String goodsName = "";
    private FenLeiAdapter fenLeiAdapter;
    private ProductJiFenAdapter productAdapter;
    /**
     * Kept apart from mRequest, which later requests overwrite, so that reload can still cancel
     * the pending goods page.
     */
    private Request goodsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_fen_shang_cheng);
        ButterKnife.bind(this);
        changTitle("积分商城");
        init();
        initCar();
        getFenLei();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCar();
    }

    private void init() {
        fSearch.setVisibility(View.VISIBLE);
        etTsearch.setVisibility(View.VISIBLE);
        etTsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        fSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        fCar.setVisibility(View.VISIBLE);

        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        productAdapter = new ProductJiFenAdapter(this);
        lvProduct.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvProduct.setLayoutManager(linearLayoutManager);
        lvProduct.setAdapter(productAdapter);
        // Each load-more event asks for the next page with the current category or search term.
        lvProduct.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getGoods();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    /**
     * 按商品名称搜索全部积分商品（清空时回到所选分类）
     */
    private void search() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etTsearch.getWindowToken(), 0);
        }
        goodsName = etTsearch.getText().toString().trim();
        // Before getFenLei succeeds there is no adapter, so only the product list reloads.
        if (fenLeiAdapter != null) {
            if (TextUtils.isEmpty(goodsName)) {
                // With an empty search the highlight goes back to the row whose id matches
                // brandId, falling back to row 0 if none matches; a non-empty search clears the
                // highlight with -1, because its results are not tied to one category.
                int index = 0;
                for (int i = 0; i < Temp_FenLeiList.size(); i++) {
                    if (Temp_FenLeiList.get(i).getBrandId() != null && Temp_FenLeiList.get(i).getBrandId().equals(brandId)) {
                        index = i;
                    }
                }
                fenLeiAdapter.setIndex(index);
            } else {
                fenLeiAdapter.setIndex(-1);
            }
            fenLeiAdapter.notifyDataSetChanged();
        }
        reload();
    }

    private void reload() {
        if (goodsRequest != null) {
            // a page of the former category or search must not land in the new list
            goodsRequest.cancel();
        }
        if (productAdapter != null) {
            // Clearing the adapter and the buffer together keeps rows of the previous list out of
            // the new one.
            productAdapter.clear();
            productAdapter.notifyDataSetChanged();
        }
        Temp_GoodList.clear();
        ye = 0;
        swipeCon.setRefreshing(true);
        getGoods();
    }

    private void showData() {
        try {
            productAdapter.addAll(Temp_GoodList);
            // Only the first page scrolls the list back to the top; later pages are appended below
            // the current position.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }

    private void getFenLei() {
        // The spinner stays on after success, because showFenLei's reload starts the goods request
        // that turns it off; only a code other than "100" stops it here.
        swipeCon.setRefreshing(true);
        mRequest = NoHttp.createStringRequest(HttpIp.JiFenShangChengFenLei, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // This call sends the "brandData" flag and reads only getBrandShow from the reply;
        // getGoods uses the same URL with the flag empty and reads getPointGoodsData.
        mRequest.add("brandData", "brandData");
        mRequest.add("brandId", "");
        mRequest.add("page", "1");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ShangChengListM>(this, true, ShangChengListM.class) {
            @Override
            public void doWork(ShangChengListM listEntity, String code, String json) {
                // A reply without a category list leaves Temp_FenLeiList empty, and showFenLei
                // still runs and loads goods with an empty brandId.
                try {
                    Temp_FenLeiList.clear();
                    Temp_FenLeiList.addAll(listEntity.getBrandShow());
                } catch (Exception e) {
                }
                showFenLei();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                if (!code.equals("100")) {
                    swipeCon.setRefreshing(false);
                    try {
                        Utils.showToast(JIFenShangChengActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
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
     * 购物车数量
     */
    private void getCar() {
        ProductDetailActivity.getCar(this, tvTcount);
    }

    private void getGoods() {
        Temp_GoodList.clear();
        // Example: after reload ye is 0, so this request is page 1, and the next load-more sends
        // page 2.
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.JiFenShangChengFenLei, HttpIp.POST);
        goodsRequest = mRequest;
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("brandData", "");
        if (TextUtils.isEmpty(goodsName)) {
            mRequest.add("brandId", brandId);
        } else {
            mRequest.add("brandId", "");
            mRequest.add("goodsName", goodsName);
        }
        mRequest.add("page", ye);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ShangChengListM>(this, true, ShangChengListM.class) {
            @Override
            public void doWork(ShangChengListM listEntity, String code, String json) {
                try {
                    Temp_GoodList.addAll(listEntity.getPointGoodsData());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // A page of fewer than 15 items is taken as the last one, so load-more stops; a
                // failed request leaves the buffer empty and stops it too.
                if (Temp_GoodList.size() < 15) {
                    lvProduct.showNoMore();
                }
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(JIFenShangChengActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showFenLei() {
        // A fresh adapter is bound whenever the categories arrive, and the click listener reads
        // the current Temp_FenLeiList.
        fenLeiAdapter = new FenLeiAdapter(this, Temp_FenLeiList);
        lvFenlei.setAdapter(fenLeiAdapter);
        lvFenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                swipeCon.setRefreshing(false);
                fenLeiAdapter.setIndex(position);
                fenLeiAdapter.notifyDataSetChanged();
                // Clearing the name and the search box makes getGoods filter by the tapped
                // category instead of the old search term.
                goodsName = "";
                etTsearch.setText("");
                brandId = Temp_FenLeiList.get(position).getBrandId();
                reload();
            }
        });
        // The first category is highlighted and loaded at once; an empty list still highlights row
        // 0 but loads with an empty brandId.
        fenLeiAdapter.setIndex(0);
        fenLeiAdapter.notifyDataSetChanged();
        if (Temp_FenLeiList.size() > 0) {
            brandId = Temp_FenLeiList.get(0).getBrandId();
        } else {
            brandId = "";
        }
        reload();
    }
}
