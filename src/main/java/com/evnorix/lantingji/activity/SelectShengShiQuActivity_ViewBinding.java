/*
 * Finds the cancel and save buttons and the three LoopView wheels of a SelectShengShiQuActivity by
 * id, writes them into its fields, and nulls them on unbind. Binding must happen before that
 * activity's init runs, because init attaches listeners and the request callbacks fill the wheels.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.weigan.loopview.LoopView;

public class SelectShengShiQuActivity_ViewBinding<T extends SelectShengShiQuActivity> implements Unbinder {
  protected T target;

  public SelectShengShiQuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.wvSheng = Utils.findRequiredViewAsType(source, R.id.wv_sheng, "field 'wvSheng'", LoopView.class);
    target.wvShi = Utils.findRequiredViewAsType(source, R.id.wv_shi, "field 'wvShi'", LoopView.class);
    target.wvQu = Utils.findRequiredViewAsType(source, R.id.wv_qu, "field 'wvQu'", LoopView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCancel = null;
    target.btnSave = null;
    target.wvSheng = null;
    target.wvShi = null;
    target.wvQu = null;

    this.target = null;
  }
}
