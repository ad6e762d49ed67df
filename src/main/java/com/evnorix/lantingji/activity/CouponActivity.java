/*
 * Shows coupons as three swipeable tabs and opens the exchange screen from a button. onCreate sets
 * the layout and binds the views, then calls init. init builds parallel title and fragment lists,
 * feeds them to the pager through an adapter and links the tab strip to the pager.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements CouponFragment.OnFragmentInteractionListener{

    /**
     * Type codes passed to CouponFragment.newInstance; each tab's fragment gets one of them
     * together with its title.
     */
    private static final String GOODS_COUPON = "1";
    private static final String FREIGHT_COUPON = "2";
    private static final String EXCHANGE_COUPON = "3";

    TabLayout mTabList;
    ViewPager mVpCon;
    Button btnExchange;

    /**
     * Both lists are read by the same pager position, so they must hold the same number of entries
     * in the same order.
     */
    private List<Fragment> mList;
    private List<String> mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Binding must come before init, because init uses mVpCon, mTabList and btnExchange
        // straight away.
        ButterKnife.bind(this);
        changTitle("优惠中心");
        init();
    }

    private void init() {
        mTitle = new ArrayList<>();
        mTitle.add("商品券");
        mTitle.add("运费券");
        mTitle.add("兑换券");
        mList = new ArrayList<>();
        mList.add(CouponFragment.newInstance(GOODS_COUPON,"商品券"));
        mList.add(CouponFragment.newInstance(FREIGHT_COUPON,"运费券"));
        mList.add(CouponFragment.newInstance(EXCHANGE_COUPON,"兑换券"));
        mVpCon.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        // setupWithViewPager takes tab labels from getPageTitle, so it runs after setAdapter.
        mTabList.setupWithViewPager(mVpCon);
        // With three pages, a limit of 2 keeps both other pages alive whichever page is shown.
        mVpCon.setOffscreenPageLimit(2);
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CouponActivity.this,ExchangeActivity.class);
                startActivity(intent);
            }
        });
        mTabList.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
