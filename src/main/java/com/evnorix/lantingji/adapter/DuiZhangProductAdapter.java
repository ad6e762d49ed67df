/*
 * ListView adapter for the detail lines of one order. The row count comes from the list given to
 * the constructor, and getView fills the name, quantity, unit price and line total for each
 * position.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.DuiZhangListM;

import java.util.List;

public class DuiZhangProductAdapter extends BaseAdapter {

    private Context ctx;
    private List<DuiZhangListM.RowsBean.OrderDetailsBean> addressBeanList;

    public DuiZhangProductAdapter(Context context, List<DuiZhangListM.RowsBean.OrderDetailsBean> ListBean) {

        this.ctx = context;
        addressBeanList = ListBean;
    }

    /**
     * The list passed to the constructor has to be non-null, since its size is read directly here.
     */
    @Override
    public int getCount() {
        return addressBeanList.size();
    }

    /**
     * Items and ids are not exposed; getView builds each row from the list by position instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view1 = view;
        // A recycled row view is reused as passed in. Only when none is given is the layout
        // inflated, with no parent.
        if (view1 == null) {
            view1 = LayoutInflater.from(ctx).inflate(R.layout.lay_duizhang_product_item, null);

        }
        TextView tvName = (TextView) view1.findViewById(R.id.tv_name);
        TextView tvNum = (TextView) view1.findViewById(R.id.tv_num);
        TextView tvPrice = (TextView) view1.findViewById(R.id.tv_price);
        TextView tvTPrice = (TextView) view1.findViewById(R.id.tv_tprice);


        tvName.setText(addressBeanList.get(i).getGoodsName());
        // The quantity shows as "  x" plus the count, so 3 gives "  x3". The unit price gets a "¥"
        // prefix and the line total "合计¥".
        tvNum.setText("  x" + addressBeanList.get(i).getCount());
        tvPrice.setText("¥" + addressBeanList.get(i).getPrice());
        tvTPrice.setText("合计¥" + addressBeanList.get(i).getAmount());

        return view1;
    }
}
