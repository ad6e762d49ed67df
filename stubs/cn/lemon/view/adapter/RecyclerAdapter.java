// Stand-in for RefreshRecyclerView (cn.lemon.view, zhazhaxin): a RecyclerView.Adapter that holds its data list and binds it to BaseViewHolders.
package cn.lemon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    private final Context context;
    private final List<T> data = new ArrayList<>();

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    @Override
    public final BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder<T> holder, int position) {
        // Wired before setData so that a holder setting its own item listener there wins.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && pos < data.size()) {
                    holder.onItemViewClick(data.get(pos));
                }
            }
        });
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Appends the items (copied) and tells the list about them. */
    public void addAll(List<T> items) {
        int start = data.size();
        if (items != null) {
            data.addAll(items);
        }
        notifyItemRangeInserted(start, data.size() - start);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /** The live data list. */
    public List<T> getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }
}
