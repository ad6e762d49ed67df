/*
 * Binds the web-course screen's progress bar and WebView onto the activity by id, and clears both
 * on unbind. A missing or wrongly typed view throws in the constructor, and calling unbind twice
 * throws because target is already null.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class WebShangXueYuanDetailActivity_ViewBinding<T extends WebShangXueYuanDetailActivity> implements Unbinder {
    protected T target;

    public WebShangXueYuanDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pb = null;
        target.webView = null;

        this.target = null;
    }
}
