/*
 * Shows three inflated guide pages in a ViewPager whose adapter adds and removes the same three
 * View objects by position. Only the third page wires its enter button. That button records under
 * "splish" in the "info" preferences that the guide has been seen, then opens the login screen and
 * closes this one.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnorix.lantingji.R;

import java.util.ArrayList;

public class Splish_PagerActivity extends BaseActivity {

    ViewPager pager = null;

    /**
     * Holds the three page views in display order. The adapter indexes it directly, so its size is
     * the page count.
     */
    ArrayList<View> viewContainter = new ArrayList<View>();

    private SharedPreferences sp;

    private ImageView[] indicator_imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splish__pager);

        pager = (ViewPager) findViewById(R.id.viewpager);


        View view1 = LayoutInflater.from(this).inflate(R.layout.s_wowoitem1, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.s_wowoitem2, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.s_wowoitem3, null);


        viewContainter.add(view1);
        viewContainter.add(view2);
        viewContainter.add(view3);

        // Loaded before the adapter is set, so the enter button's click handler always finds it
        // assigned.
        sp = getSharedPreferences("info", MODE_PRIVATE);

        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {

                return viewContainter.size();
            }


            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewContainter.get(position));

            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainter.get(position));

                // Position 2 is the last of the three pages. Its button is made partly
                // transparent, at alpha 80 on the 0 to 255 scale.
                if (position == 2) {
                    TextView tv_in = (TextView) viewContainter.get(position).findViewById(R.id.tv_in);
                    tv_in.getBackground().setAlpha(80);

                    tv_in.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("splish", "1");
                            // commit writes synchronously, so the stored value is on disk before
                            // the activity finishes.
                            editor.commit();

                            Intent intent = new Intent(Splish_PagerActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }

                // Returning the view itself is what lets isViewFromObject compare by identity.
                return viewContainter.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // Keeps the default, which treats every page as unchanged, so existing pages are
                // never recreated on notifyDataSetChanged.
                return super.getItemPosition(object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

        });


        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {


            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }


    private void initIndicator() {
    }
}
