// Stand-in for Umeng UShare 6.x (com.umeng.socialize.Config): the debug switch.
package com.umeng.socialize;

public class Config {

    /** When true, com.umeng.socialize.utils.Log writes its lines. */
    public static boolean DEBUG = false;
}
