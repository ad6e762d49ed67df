/*
 * Switches between three course tabs (video, audio, image-text) with radio buttons and a fragment
 * container. init registers this activity as the check listener on all three buttons and then
 * checks the video button, which triggers the first onCheckedChanged. On each check, block resets
 * all three indicators and colours, the chosen tab is highlighted, and the adapter is driven by
 * hand with the button's view id used as the item position. getItem maps that id to a newly
 * created fragment, and the fragment's view is brought to the front of the container.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.fragment.Fragment_KeChengShiPin;
import com.evnorix.lantingji.fragment.Fragment_KeChengTuWen;
import com.evnorix.lantingji.fragment.Fragment_KeChengYuYin;

/**
 * 课程培训
 */
public class KeChengPeiXunActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    RadioButton rbShipin;
    RadioButton rbYuyin;
    RadioButton rbTuwen;
    View viewShipin;
    View viewYuyin;
    View viewTuwen;
    FrameLayout container;

    /**
     * These three fields are set only by getItem, which runs when no fragment has yet been added
     * for that position.
     */
    private Fragment_KeChengShiPin fragment_shipin;
    private Fragment_KeChengYuYin fragment_yuyin;
    private Fragment_KeChengTuWen fragment_tuwen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_cheng_pei_xun);
        ButterKnife.bind(this);
        changTitle("课程培训");
        init();
    }


    private void init(){
        rbShipin.setOnCheckedChangeListener(this);
        rbYuyin.setOnCheckedChangeListener(this);
        rbTuwen.setOnCheckedChangeListener(this);
        // Listeners are attached before this call, so the check fires onCheckedChanged and loads
        // the video fragment on start.
        rbShipin.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also calls this method, so the false case is ignored, and only the newly
        // checked button drives the update.
        if(isChecked){
            block();
            switch (buttonView.getId()){
                case R.id.rb_shipin:
                    rbShipin.setTextColor(getResources().getColor(R.color.APP_P));
                    viewShipin.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_yuyin:
                    rbYuyin.setTextColor(getResources().getColor(R.color.APP_P));
                    viewYuyin.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_tuwen:
                    rbTuwen.setTextColor(getResources().getColor(R.color.APP_P));
                    viewTuwen.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // The radio button's id serves as the position, so FragmentPagerAdapter's default item
            // id, and hence the fragment tag, follows the button id. A fragment already added
            // under that tag is reused, and getItem is called only the first time.
            Fragment  fragment  =  (Fragment)  mFragmentPagerAdapter.instantiateItem(container,  buttonView.getId());
            mFragmentPagerAdapter.setPrimaryItem(container,  0,  fragment);
            // finishUpdate commits the pending fragment transaction, which is needed before the
            // fragment can have a view.
            mFragmentPagerAdapter.finishUpdate(container);
            // No fragment is ever removed here, so every tab's view stays in the container.
            // Bringing the chosen one to the front is what makes it the visible tab, and the null
            // check skips this step when the view has not been created yet.
            if (fragment.getView() != null) {
                fragment.getView().bringToFront();
            }
        }
    }

    private void block(){
        viewShipin.setVisibility(View.INVISIBLE);
        viewTuwen.setVisibility(View.INVISIBLE);
        viewYuyin.setVisibility(View.INVISIBLE);

        rbTuwen.setTextColor(getResources().getColor(R.color.gray));
        rbShipin.setTextColor(getResources().getColor(R.color.gray));
        rbYuyin.setTextColor(getResources().getColor(R.color.gray));
    }


    private FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            // Positions are view ids, not 0 to 2, so any id not listed here falls back to a new
            // video fragment.
            switch (position){
                case R.id.rb_shipin:
                    fragment_shipin = Fragment_KeChengShiPin.instantiation();
                    return fragment_shipin;
                case R.id.rb_yuyin:
                    fragment_yuyin = Fragment_KeChengYuYin.instantiation();
                    return fragment_yuyin;
                case R.id.rb_tuwen:
                    fragment_tuwen = Fragment_KeChengTuWen.instantiation();
                    return fragment_tuwen;
            }
            fragment_shipin = Fragment_KeChengShiPin.instantiation();
            return fragment_shipin;
        }

        @Override
        public int getCount() {
            // This count is not consulted by the manual instantiateItem calls above.
            return 3;
        }
    };
}
