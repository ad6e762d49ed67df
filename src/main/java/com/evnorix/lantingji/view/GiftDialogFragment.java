/*
 * Builds the coupon dialog from the shared static list Params.Temp_Coupon. Each coupon becomes one
 * inflated row, filled through small static formatters that turn its type, threshold and dates
 * into text, and onStart widens the window to 85% of the screen. A null list gives a dialog with
 * no rows.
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
import com.evnorix.lantingji.bean.DialogCouponM;
import com.evnorix.lantingji.share.Params;

import java.util.List;

/**
 * 新到账优惠券弹窗。调用方 show() 之后立即把券放进 Params.Temp_Coupon，
 * 界面在 onCreateView（show 的事务执行时）读取它，每张券一行：面额、券种、使用条件、有效期。
 */
public class GiftDialogFragment extends DialogFragment {

    public GiftDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed here because a window feature must be requested before the
        // dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift, container, false);
        LinearLayout layList = (LinearLayout) view.findViewById(R.id.lay_gift_list);
        List<DialogCouponM.Coupon> coupons = Params.Temp_Coupon;
        if (coupons != null) {
            for (DialogCouponM.Coupon coupon : coupons) {
                View row = inflater.inflate(R.layout.item_gift_coupon, layList, false);
                ((TextView) row.findViewById(R.id.tv_gift_offer)).setText("￥" + nonNull(coupon.getOffer()));
                ((TextView) row.findViewById(R.id.tv_gift_name)).setText(typeName(coupon.getCouponType()));
                ((TextView) row.findViewById(R.id.tv_gift_condition)).setText(condition(coupon));
                ((TextView) row.findViewById(R.id.tv_gift_validity)).setText(validity(coupon));
                layList.addView(row);
            }
        }
        Button btnClose = (Button) view.findViewById(R.id.btn_gift_close);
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
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Types 2 and 3 get their own names; any other value shows as a goods coupon.
     */
    private static String typeName(int couponType) {
        switch (couponType) {
            case 2:
                return "运费券";
            case 3:
                return "兑换券";
            default:
                return "商品券";
        }
    }

    /**
     * Example: a goods coupon with conditions "100" and offer "20" gives 满100减20, while a
     * threshold of "", "0" or "0.00" gives 无门槛使用; types 2 and 3 ignore the threshold.
     */
    private static String condition(DialogCouponM.Coupon coupon) {
        String conditions = nonNull(coupon.getConditions());
        switch (coupon.getCouponType()) {
            case 2:
                return "可抵扣运费" + nonNull(coupon.getOffer()) + "元";
            case 3:
                return "可兑换指定商品";
            default:
                if (conditions.length() == 0 || isZero(conditions)) {
                    return "无门槛使用";
                }
                return "满" + conditions + "减" + nonNull(coupon.getOffer());
        }
    }

    private static String validity(DialogCouponM.Coupon coupon) {
        // Date type 0 means no end date; any other value shows the start and end days.
        if (coupon.getDateType() == 0) {
            return "永久有效";
        }
        return "有效期：" + day(coupon.getDateStart()) + "~" + day(coupon.getDateEnd());
    }

    private static String day(String date) {
        String d = nonNull(date);
        // Keeps the first ten characters, the year-month-day part of a longer date-time string;
        // shorter strings pass through unchanged.
        return d.length() > 10 ? d.substring(0, 10) : d;
    }

    private static boolean isZero(String s) {
        // A threshold that is not a number counts as a real condition, not as zero.
        try {
            return Double.parseDouble(s) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
