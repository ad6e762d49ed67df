// Stand-in for Umeng UShare 6.x (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the app names.
package com.umeng.socialize.bean;

/**
 * UShare also has SINA and QZONE; this stub does not.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    QQ,
    MORE,
    SMS,
    EMAIL,
    FLICKR,
    FOURSQUARE,
    TUMBLR,
    POCKET,
    PINTEREST,
    INSTAGRAM,
    GOOGLEPLUS,
    YNOTE,
    EVERNOTE
}
