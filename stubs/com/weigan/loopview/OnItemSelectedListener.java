// Stand-in for LoopView (com.weigan.loopview): told which item the wheel settled on.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
