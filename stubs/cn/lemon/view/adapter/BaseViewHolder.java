// Stand-in for RefreshRecyclerView (cn.lemon.view, zhazhaxin): the holder base its RecyclerAdapter binds items to.
package cn.lemon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /** Inflates {@code layoutRes} into a new item view, then lets the subclass look up its views. */
    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        onInitializeView();
    }

    /** Called once the item view exists; subclasses find their views here. */
    public void onInitializeView() {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }

    /** Called by the adapter each time this holder shows {@code data}. */
    public void setData(T data) {
    }

    /** Called when the item view showing {@code data} is clicked. */
    public void onItemViewClick(T data) {
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
