/*
 * Connects the seven views of the DealerActivity layout to its fields by resource id and clears
 * them on unbind. Every lookup is required, so a missing id or a view of the wrong class stops
 * binding with an exception naming the field. unbind nulls the target first, so a second call
 * throws.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class DealerActivity_ViewBinding<T extends DealerActivity> implements Unbinder {
  protected T target;

  public DealerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The series row uses id lay_series while its field is mLineSeries; ids and field names need
    // not match.
    target.mLineSeries = Utils.findRequiredViewAsType(source, R.id.lay_series, "field 'mLineSeries'", LinearLayout.class);
    target.mTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'mTvSeries'", TextView.class);
    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.imgEttag = Utils.findRequiredViewAsType(source, R.id.img_ettag, "field 'imgEttag'", ImageView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.swipeContain = Utils.findRequiredViewAsType(source, R.id.swipe_contain, "field 'swipeContain'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineSeries = null;
    target.mTvSeries = null;
    target.btnWenzi = null;
    target.etSearch = null;
    target.imgEttag = null;
    target.lv = null;
    target.swipeContain = null;
  }
}
