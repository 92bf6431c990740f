// Stand-in for the Umeng share SDK enum com.umeng.socialize.bean.SHARE_MEDIA (no registry serves
// it): the third-party platforms this app logs in with and shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, QZONE, SINA
}
