// Stand-in for Umeng UShare 6.x (com.umeng.socialize.ShareAction): no share board is ever opened here, so there is nothing to close.
package com.umeng.socialize;

public class ShareAction {

    public void close() {
    }
}
