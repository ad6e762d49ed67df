// Stand-in for FlycoDialog (com.flyco.dialog): a bottom sheet dialog listing items in a ListView above a 取消 row; views built in code.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Extends a plain Dialog and shows at the bottom without the slide-in animation of FlycoDialog's
 * bottom dialog; the title, the rows and the 取消 row are built in onCreate, so every setter must be
 * called before show().
 */
public class ActionSheetDialog extends Dialog {
    private final String[] items;
    private float widthScale = 0.95f;
    private LayoutAnimationController layoutAnimation;
    private boolean titleShow = true;
    private float dividerHeight = 0.8f;
    private float cornerRadius = 5f;
    private int itemTextColor = Color.parseColor("#44A2FF");
    private int cancelTextColor = Color.parseColor("#44A2FF");
    private int itemPressColor = Color.parseColor("#ffcccccc");
    private OnOperItemClickL onOperItemClickL;

    /** {@code animateView}, the view the original could animate with the sheet, is not used. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items == null ? new String[0] : items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /** Width of the sheet as a share of the screen width. */
    public ActionSheetDialog widthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public ActionSheetDialog layoutAnimation(LayoutAnimationController animation) {
        this.layoutAnimation = animation;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        this.titleShow = show;
        return this;
    }

    /** Divider between items, in dp. */
    public ActionSheetDialog dividerHeight(float dp) {
        this.dividerHeight = dp;
        return this;
    }

    /** Corner radius of the item block and the 取消 row, in dp. */
    public ActionSheetDialog cornerRadius(float dp) {
        this.cornerRadius = dp;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        this.itemTextColor = color;
        return this;
    }

    /** Text colour of the 取消 row. */
    public ActionSheetDialog cancelText(int color) {
        this.cancelTextColor = color;
        return this;
    }

    public ActionSheetDialog itemPressColor(int color) {
        this.itemPressColor = color;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        this.onOperItemClickL = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int gap = cornerRadius > 0 ? dp(8) : 0;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setBackground(rounded(Color.WHITE));
        if (titleShow) {
            TextView title = new TextView(context);
            // The title is always 提示 in this stub, since it has no way to set the text as
            // FlycoDialog's title setter does.
            title.setText("提示");
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.parseColor("#8F8F8F"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
            block.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#D7D7D9"));
            block.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.max(1, dp(dividerHeight))));
        }

        ListView listView = new ListView(context);
        listView.setDivider(new ColorDrawable(Color.parseColor("#D7D7D9")));
        listView.setDividerHeight(Math.max(1, dp(dividerHeight)));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setVerticalScrollBarEnabled(false);
        if (layoutAnimation != null) {
            listView.setLayoutAnimation(layoutAnimation);
        }
        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        block.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(block, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(cancelTextColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        cancel.setBackground(pressable(rounded(Color.WHITE), rounded(itemPressColor)));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = dp(7);
        root.addView(cancel, cancelParams);

        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(cornerRadius));
        return drawable;
    }

    private static StateListDrawable pressable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            item.setText(items[position]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(itemTextColor);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
            item.setMinHeight(dp(48));
            // The pressed colour fills a square-cornered row here, whereas FlycoDialog rounds the
            // press highlight of the first and last rows to match the block's corners.
            item.setBackground(pressable(new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(itemPressColor)));
            return item;
        }
    }
}
