/*
 * Shows a title-less dialog with one row per level bean, each reading the series title, a
 * full-width colon and the level name, plus a close button. The constructor copies the given list
 * into the fragment arguments. onCreateView reads the list back from there and inflates a row for
 * each entry. onStart then sizes the window to 80% of the screen width.
 */
package com.evnorix.lantingji.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * 「我的」页点系列级别时的弹窗：每个系列一行「系列名：级别名」。
 */
public class SeriesDialogFragment extends DialogFragment {

    /**
     * Starts empty, so a fragment made with the no-argument constructor and given no arguments
     * shows zero rows rather than failing in the loop.
     */
    private List<ReturnLevel.LevelBean> list = new ArrayList<>();

    public SeriesDialogFragment() {
    }

    public SeriesDialogFragment(List<ReturnLevel.LevelBean> list) {
        if (list != null) {
            // Copied so that later changes to the caller's list do not alter the rows; a null list
            // keeps the empty default, which is still stored below.
            this.list = new ArrayList<>(list);
        }
        // kept in the arguments, which Android hands back when it recreates the dialog
        Bundle args = new Bundle();
        // The cast holds because this.list is always an ArrayList here, either the field's initial
        // value or the copy.
        args.putSerializable("list", (ArrayList<ReturnLevel.LevelBean>) this.list);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Arguments take precedence over the field, so an instance built through the
            // no-argument constructor with these arguments still gets its rows.
            list = (List<ReturnLevel.LevelBean>) getArguments().getSerializable("list");
        }
        View view = inflater.inflate(R.layout.dialog_series, container, false);
        LinearLayout laySeries = (LinearLayout) view.findViewById(R.id.lay_series_list);
        for (ReturnLevel.LevelBean bean : list) {
            View row = inflater.inflate(R.layout.item_series_level, laySeries, false);
            TextView tvSeries = (TextView) row.findViewById(R.id.tv_series_title);
            TextView tvLevel = (TextView) row.findViewById(R.id.tv_level_name);
            // nonNull stops a missing title or level from showing as the text "null"; the colon is
            // added even when the title is empty.
            tvSeries.setText(nonNull(bean.getSeriesTitle()) + "：");
            tvLevel.setText(nonNull(bean.getVipLevelName()));
            laySeries.addView(row);
        }
        Button btnClose = (Button) view.findViewById(R.id.btn_series_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // For example, a screen 1080 px wide gives a window 864 px wide, and its height
            // follows the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
