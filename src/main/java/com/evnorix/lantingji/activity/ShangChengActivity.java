/*
 * Shows a shop screen with a brand list and a paged product list, both fed by one POST endpoint,
 * HttpIp.ShangChengFenLei, whose parameters decide what comes back. On create it loads the brands,
 * and once they arrive showFenLei selects the first brand and starts loading goods page by page
 * through getGoods, which appends each page to the product adapter. Each onResume queries the same
 * endpoint again, only to refresh the cart count badge. Pull-to-refresh, load-more and brand
 * clicks share the ye page counter, the brandId filter and the inherited mRequest field, and every
 * reset sets ye back to 0 before calling getGoods.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.FenLeiAdapter;
import com.evnorix.lantingji.adapter.ProductAdapter;
import com.evnorix.lantingji.bean.ShangChengListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商城
 */

public class ShangChengActivity extends BaseActivity {

    EditText etTsearch;
    FrameLayout fSearch;
    TextView tvTcount;
    FrameLayout fCar;
    ListView lvFenlei;
    RefreshRecyclerView lvProduct;
    SwipeRefreshLayout swipeCon;

    /**
     * Brands from the first response; brand clicks read entries from this list by position, so it
     * must stay in the same order as the adapter built on it.
     */
    private List<ShangChengListM.BrandShowBean> Temp_FenLeiList = new ArrayList<>();
    /**
     * Holds only the most recent page of goods: getGoods clears it before each request, and
     * onFinally uses its size to decide whether more pages exist.
     */
    private List<ShangChengListM.GoodsDataBean> Temp_GoodList = new ArrayList<>();
    /**
     * Page counter, where 0 means nothing is loaded yet; getGoods increments it before sending, so
     * the first request after a reset asks for page 1.
     */
    private int ye = 0;
    /**
     * Brand filter sent with each goods request; it stays empty until the brand list loads and a
     * brand is chosen.
     */
    private String brandId = "";
    private FenLeiAdapter fenLeiAdapter;
    private ProductAdapter productAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_cheng);
        ButterKnife.bind(this);
        init();
        initCar();
        // Brands must load first, because the initial goods request needs the first brand's id.
        getFenLei();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns to the foreground, so the
        // cart badge is fetched again on every return.
        getCar();
    }

    private void init() {
        fSearch.setVisibility(View.VISIBLE);
        etTsearch.setVisibility(View.VISIBLE);
        // Tapping the search field opens SearchActivity instead of searching in place.
        etTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShangChengActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        fCar.setVisibility(View.VISIBLE);

        // linearLayoutManager is inherited; showData scrolls it back to the top when page 1
        // arrives.
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        productAdapter = new ProductAdapter(this);
        lvProduct.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvProduct.setLayoutManager(linearLayoutManager);
        lvProduct.setAdapter(productAdapter);
        // Load-more asks for the next page under the current brandId without clearing the adapter.
        lvProduct.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getGoods();
            }
        });
        // Pull-to-refresh empties the list and resets ye to 0, so getGoods starts again at page 1
        // for the same brand.
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (productAdapter != null) {
                    productAdapter.clear();
                    productAdapter.notifyDataSetChanged();
                }
                Temp_GoodList.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getGoods();
            }
        });
    }

    private void showData() {
        try {
            // Appends the latest page; the adapter keeps the earlier pages, which is why
            // Temp_GoodList can be cleared between requests.
            productAdapter.addAll(Temp_GoodList);
            // ye is 1 only for the first page after a reset, such as a brand click or a refresh,
            // so only then does the list jump back to the top.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }


    private void getFenLei() {
        // Brand request: brandData is set, brandId is empty and page is fixed at 1, and this
        // caller reads only the brand list from the response.
        mRequest = NoHttp.createStringRequest(HttpIp.ShangChengFenLei, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("brandData", "brandData");
        mRequest.add("brandId", "");
        mRequest.add("page", "1");
        CallServer.getRequestInstance().add(ShangChengActivity.this, 0, mRequest, new CustomHttpListener<ShangChengListM>(ShangChengActivity.this, true, ShangChengListM.class) {
            @Override
            public void doWork(ShangChengListM listEntity, String method, String resultStr) {
                try {
                    // Appends rather than replaces; this runs once, from onCreate.
                    Temp_FenLeiList.addAll(listEntity.getBrandShow());
                    showFenLei();
                } catch (Exception e) {
                }
            }


            @Override
            public void onFinally(JSONObject res, String method, boolean isSuccess) {
                super.onFinally(res, method, isSuccess);
                // Cleared after the first response, so later requests pass false as the last
                // CallServer argument.
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }


        }, true, isfirst);
    }


    private void getCar() {
        // Same parameters as getFenLei; only the cart count is taken from the response.
        mRequest = NoHttp.createStringRequest(HttpIp.ShangChengFenLei, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("brandData", "brandData");
        mRequest.add("brandId", "");
        mRequest.add("page", "1");
        CallServer.getRequestInstance().add(ShangChengActivity.this, 0, mRequest, new CustomHttpListener<ShangChengListM>(ShangChengActivity.this, true, ShangChengListM.class) {
            @Override
            public void doWork(ShangChengListM listEntity, String method, String resultStr) {
                try {
                    // Any exception here, for example from a null response entity, is swallowed
                    // and the badge keeps its old text.
                    tvTcount.setText(listEntity.getShoppingcartNum());
                } catch (Exception e) {
                }
            }


            @Override
            public void onFinally(JSONObject res, String method, boolean isSuccess) {
                super.onFinally(res, method, isSuccess);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }


        }, true, isfirst);
    }


    private void getGoods() {
        // Clears the previous page before requesting the next one, so the size check in onFinally
        // reflects this page only.
        Temp_GoodList.clear();
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.ShangChengFenLei, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // Unlike the brand request, brandData is empty and the selected brandId and the running
        // page number are sent.
        mRequest.add("brandData", "");
        mRequest.add("brandId", brandId);
        mRequest.add("page", ye);
        CallServer.getRequestInstance().add(ShangChengActivity.this, 0, mRequest, new CustomHttpListener<ShangChengListM>(ShangChengActivity.this, true, ShangChengListM.class) {
            @Override
            public void doWork(ShangChengListM listEntity, String method, String resultStr) {
                try {
                    Temp_GoodList.addAll(listEntity.getGoodsData());
                    showData();
                } catch (Exception e) {
                }
            }


            @Override
            public void onFinally(JSONObject res, String method, boolean isSuccess) {
                super.onFinally(res, method, isSuccess);
                isfirst = false;
                swipeCon.setRefreshing(false);
                // Fewer than 15 items is treated as the last page: page 3 returning 7 goods stops
                // load-more, while a full 15 leaves it active.
                if (Temp_GoodList.size() < 15) {
                    lvProduct.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }


        }, true, isfirst);
    }

    public void editNum(String id, String num) {
    }


    private void showFenLei() {
        try {
            // A new adapter is built over Temp_FenLeiList, and click positions index straight into
            // that list.
            fenLeiAdapter = new FenLeiAdapter(this, Temp_FenLeiList);
            lvFenlei.setAdapter(fenLeiAdapter);
            fenLeiAdapter.setIndex(0);
            lvFenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Cancels whatever request mRequest last held, normally the running goods
                    // page, before the state is reset for the new brand.
                    mRequest.cancel();
                    swipeCon.setRefreshing(false);
                    fenLeiAdapter.setIndex(position);
                    fenLeiAdapter.notifyDataSetChanged();
                    if (productAdapter != null) {
                        productAdapter.clear();
                        productAdapter.notifyDataSetChanged();
                    }
                    Temp_GoodList.clear();
                    ye = 0;
                    // Together with the resets above, swapping the filter makes getGoods fetch
                    // page 1 of the clicked brand into an emptied list.
                    brandId = Temp_FenLeiList.get(position).getBrandId();
                    swipeCon.setRefreshing(true);
                    getGoods();


                }
            });
            fenLeiAdapter.setIndex(0);
            fenLeiAdapter.notifyDataSetChanged();
            isfirst = false;
            swipeCon.setRefreshing(true);
            Temp_GoodList.clear();
            ye = 0;
            // With no brands, get(0) throws, the catch below swallows it, and no goods are
            // requested.
            brandId = Temp_FenLeiList.get(0).getBrandId();
            swipeCon.setRefreshing(true);
            getGoods();
        } catch (Exception e) {
        }
    }
}
