/*
 * Shows a paged list of goods whose name matches the "key" extra, which also becomes the title.
 * Each getGoods() call raises the page counter and posts a search. The reply replaces
 * Temp_GoodList with that one page, and showData() appends it to the adapter. Scrolling to the end
 * loads the next page. Pull-to-refresh empties the adapter, resets the counter to 0 and fetches
 * again, so the next request asks for page 1.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.evnorix.lantingji.R;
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

public class ProductListActivity extends BaseActivity {
    RefreshRecyclerView lvProduct;
    SwipeRefreshLayout swipeCon;
    LinearLayout layNull;

    private ProductAdapter productAdapter;
    /**
     * Holds only the most recent page, not the whole list; the adapter keeps the accumulated rows.
     */
    private List<ShangChengListM.GoodsDataBean> Temp_GoodList = new ArrayList<>();
    /**
     * The page last requested. 0 means none yet, since getGoods() increments before sending.
     */
    private int ye = 0;
    private String brandId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        changTitle(getIntent().getStringExtra("key"));
        init();
        getGoods();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);

        productAdapter = new ProductAdapter(this);
        lvProduct.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvProduct.setLayoutManager(linearLayoutManager);
        lvProduct.setAdapter(productAdapter);
        lvProduct.addLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getGoods();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (productAdapter != null) {
                    productAdapter.clear();
                    productAdapter.notifyDataSetChanged();
                }
                // Clearing here as well as in doWork means a refresh whose request brings no page
                // leaves this list empty, so onFinally shows no more.
                Temp_GoodList.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getGoods();
            }
        });
    }

    private void getGoods() {
        // Example: after a refresh ye is 0, so this request is page 1, and each load-more then
        // asks for pages 2, 3 and so on.
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.ShangChengFenLei, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("brandData", "");
        // Both brand filters are sent empty, so only goodsName narrows the search.
        mRequest.add("brandId", "");
        mRequest.add("goodsName", getIntent().getStringExtra("key"));
        mRequest.add("page", ye);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ShangChengListM>(this, true, ShangChengListM.class) {
            @Override
            public void doWork(ShangChengListM o, String id, String response) {
                Temp_GoodList.clear();
                Temp_GoodList.addAll(o.getGoodsData());
                showData();
            }

            @Override
            public void onFinally(JSONObject jo, String id, boolean isSuccess) {
                super.onFinally(jo, id, isSuccess);
                isfirst = false;
                swipeCon.setRefreshing(false);
                try {
                    // An empty page ends paging: showNoMore() is called when the last reply had no
                    // goods.
                    if (Temp_GoodList.size() == 0) {
                        lvProduct.showNoMore();
                    }
                } catch (Exception e) {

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
            productAdapter.addAll(Temp_GoodList);
            // Only the first page scrolls to the top, so appended pages keep the current scroll
            // position.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }
}
