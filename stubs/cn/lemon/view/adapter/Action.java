// Stand-in for RefreshRecyclerView (cn.lemon.view, zhazhaxin): the callback fired when a list wants its next page.
package cn.lemon.view.adapter;

public interface Action {
    void onAction();
}
