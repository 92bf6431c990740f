/*
 * Reports share-flow tracking nodes by passing the given Context and a fixed node name to
 * TrackReporter.reportNode, one method per share target plus one for the share index entry; the
 * methods keep no state and can be called in any order.
 */
package com.dalterio.module.share;

import android.content.Context;

import com.dalterio.module.track.TrackReporter;

public class RSShareTracker {

  public static void trackShareURLNodeLog(Context context) {
    TrackReporter.reportNode(context, "share_url_done");
  }

  public static void trackShareQQNodeLog(Context context) {
    TrackReporter.reportNode(context, "share_qq_done");
  }

  public static void trackShareQZoneNodeLog(Context context) {
    TrackReporter.reportNode(context, "share_qzone_done");
  }

  public static void trackShareWeiXinNodeLog(Context context) {
    TrackReporter.reportNode(context, "share_weixin_done");
  }

  public static void trackShareWeiXinPYQNodeLog(Context context) {
    TrackReporter.reportNode(context, "share_weixinpyq_done");
  }

  public static void trackShareWeiBoNodeLog(Context context) {
    TrackReporter.reportNode(context, "share_weibo_done");
  }

  public static void trackShareNodeLog(Context context) {
    TrackReporter.reportNode(context, "share_index");
  }
}
