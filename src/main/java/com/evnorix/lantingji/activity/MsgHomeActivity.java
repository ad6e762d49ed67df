/*
 * Shows the home message list in pages in a ListView with pull-to-refresh and load-on-scroll; each
 * request carries a token header and a page number. getData is the single entry point: refresh
 * reloads page 1 and replaces list, otherwise it asks for currentPage+1 and appends. The loading
 * flag keeps one request in flight. hasMore stops scroll loading after a short page or a non-"100"
 * code, until the next refresh. Tapping a message opens CoinsRulesActivity with its title and
 * content.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.IndexMsgAdapter;
import com.evnorix.lantingji.bean.IndexMsgM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页消息中心（Fragment_ShouYe 的消息按钮，extra content="0"）
 */
public class MsgHomeActivity extends BaseActivity {
    /** A page shorter than this is the last one. */
    private static final int PAGE_SIZE = 15;

    @BindView(R.id.swipeContain)
    SwipeRefreshLayout swipeContain;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.lay_null)
    LinearLayout layNull;

    /**
     * The adapter wraps this same list instance, so clearing or appending to list and then calling
     * notifyDataSetChanged is how the screen updates.
     */
    private IndexMsgAdapter adapter;
    private List<IndexMsgM.MsgListsBean> list = new ArrayList<>();
    /**
     * Last page that loaded successfully; 0 before the first load.
     */
    private int currentPage = 0;
    private boolean hasMore = true;
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_home);
        ButterKnife.bind(this);
        changTitle("消息中心");
        init();
        getData(true);
    }

    private void init() {
        adapter = new IndexMsgAdapter(this, list);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight onto list because no header views are added to the
                // ListView in this class.
                IndexMsgM.MsgListsBean msg = list.get(position);
                Intent intent = new Intent(MsgHomeActivity.this, CoinsRulesActivity.class);
                intent.putExtra("title", msg.getTitle());
                intent.putExtra("content", msg.getContent());
                startActivity(intent);
            }
        });
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 keeps an empty list from counting as scrolled to the end.
                // Example: with 15 rows, first visible 10 and 5 visible, 10+5 >= 15, so page 2 is
                // requested.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !loading) {
                    getData(false);
                }
            }
        });
        swipeContain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });
    }

    private void getData(final boolean refresh) {
        if (loading) {
            // A pull while another request runs is dropped, so the spinner is stopped here or it
            // would keep spinning.
            if (refresh) {
                swipeContain.setRefreshing(false);
            }
            return;
        }
        loading = true;
        // currentPage advances only in doWork, so a failed request leaves it unchanged.
        final int page = refresh ? 1 : currentPage + 1;
        mRequest = NoHttp.createStringRequest(HttpIp.ShouYeMsg, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<IndexMsgM>(this, true, IndexMsgM.class) {
            @Override
            public void doWork(IndexMsgM data, String code, String json) {
                List<IndexMsgM.MsgListsBean> got = data.getMsgLists();
                if (got == null) {
                    got = new ArrayList<>();
                }
                if (refresh) {
                    list.clear();
                }
                list.addAll(got);
                currentPage = page;
                // A page of 15 or more items means there may be another: 15 keeps scroll loading
                // on, 7 ends it.
                hasMore = got.size() >= PAGE_SIZE;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                // Clearing loading here lets the next scroll or refresh through; the empty layout
                // follows whatever list now holds.
                loading = false;
                swipeContain.setRefreshing(false);
                layNull.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                if (!code.equals("100")) {
                    // Turning paging off keeps the scroll listener from requesting the failing
                    // page again on every scroll, until a later successful refresh sets hasMore
                    // anew. A jo without "msg" is ignored by the empty catch.
                    hasMore = false;
                    try {
                        Utils.showToast(MsgHomeActivity.this, jo.getString("msg"));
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
}
