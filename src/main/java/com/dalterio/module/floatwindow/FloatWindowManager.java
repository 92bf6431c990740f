/*
 * Manages the floating ball over an activity and the side bar dialog it opens. A tap on the ball
 * runs ballCallback, which opens a panel chosen from FloatBall's static unread flags, or the plain
 * side bar. The showPanel methods set a static AccountPageManager flag and then show a
 * SideBarDialog. The current dialog and the stored orientation are static, so every instance
 * shares them, and dismissAll drops the dialog together with SideBarDialog's cache. fetchUserInfo
 * sends account requests that set SessionState flags and, through scheduleCheck, attach the ball
 * after a delay when login, the enabled switch and the version flag allow it.
 */
package com.dalterio.module.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.utils.emulator.EmulatorDetector;
import com.dalterio.framework.view.dialog.SlideEnter.SlideLeftEnter;
import com.dalterio.framework.view.dialog.SlideExit.SlideLeftExit;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.account.AccountStateFlags;
import com.dalterio.module.account.GiftSource;
import com.dalterio.module.account.MessageSource;
import com.dalterio.module.account.RedDotStateThree;
import com.dalterio.module.account.SessionState;
import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.account.ui.FloatBall;
import com.dalterio.module.account.ui.SideBarDialog;
import com.dalterio.module.account.view.SafeBindPage;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.permission.state.LoginFlags;
import com.dalterio.module.track.TrackReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowManager {
    private static final String TAG = "FWManager";
    /**
     * Static switch checked by showBall, showBallOnStart and scheduleCheck. Turning it off stops
     * new attaches but does not detach a ball already shown.
     */
    private static boolean enabled = true;
    Activity activity;
    private FloatBall floatBall;
    /**
     * Orientation seen when the current side bar was built; showDialog compares it with the
     * activity's present orientation to decide whether to rebuild. It is separate from
     * floatBall.orientation, which onConfigurationChanged tracks.
     */
    private static int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Static, so one side bar is shared across all manager instances and the static dismiss
     * methods can reach it.
     */
    private static SideBarDialog currentDialog;
    private FloatBall.FloatBallListener ballCallback = new FloatBall.FloatBallListener() {
        @Override
        public void onShrinkStart() {
            TrackReporter.reportNode(activity, "ball_button");
            // One panel opens per tap, picked in priority order: service, gift, normal, then
            // hidden message. Each branch first clears its own pair of account and red-dot flags.
            // If hasUnread is set but none of the four flags is, nothing opens.
            if (FloatBall.hasUnread) {
                //显示新消息弹窗
                if (FloatBall.hasServiceMessage) {
                    AccountStateFlags.emailLinked = false;
                    RedDotStateThree.kfRedDot = false;
                    // showPanelH reads FloatBall.hideFlag, which is cleared only after this
                    // branch, so its choice between the live-chat page and the issue page still
                    // sees the flag's value.
                    showPanelH();
                } else if (FloatBall.hasGiftMessage) {
                    AccountStateFlags.idVerified = false;
                    GiftSource.giftRedDot = false;
                    showPanelI();
                } else if (FloatBall.hasNormalMessage) {
                    AccountStateFlags.phoneLinked = false;
                    MessageSource.messageRedDot = false;
                    showPanelF();
                } else if (FloatBall.hideMessage) {
                    AccountStateFlags.passwordChanged = false;
                    LoginFlags.pending = false;
                    showPanelM();
                }
            } else {
                //单击浮球,打开侧边栏
                showDialog();
            }

            // All unread flags are cleared after every tap, whether a panel or the plain side bar
            // opened.
            FloatBall.hasNormalMessage = false;
            FloatBall.hasGiftMessage = false;
            FloatBall.hasServiceMessage = false;
            FloatBall.hideFlag = false;
            FloatBall.hasUnread = false;
            FloatBall.hideMessage = false;
        }
    };

    public FloatWindowManager(Activity activity) {
        this.activity = activity;
        // Each new manager overwrites the shared static orientation with its own activity's
        // orientation.
        orientation = activity.getResources().getConfiguration().orientation;
        floatBall = new FloatBall(activity, ballCallback);
    }

    /**
     * Reuses the existing side bar when there is one and the orientation has not changed, so the
     * side bar's state survives. On a real device, or after a rotation, the dialog and
     * SideBarDialog's cache are dropped first and a new side bar is built. Example: after a turn
     * from portrait to landscape the stored orientation differs, so it is updated, dismissAll
     * runs, and a fresh dialog with slide-left animations is shown.
     */
    private void showDialog() {
        if (currentDialog != null && UserInfo.isRealDevice) {
            dismissAll();
        }
        if (activity != null) {
            // A dialog that is showing is closed first, so the show() below opens it again rather
            // than being called on an open dialog.
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            if (orientation != activity.getResources().getConfiguration().orientation) {
                orientation = activity.getResources().getConfiguration().orientation;
                dismissAll();
                currentDialog = new SideBarDialog(activity)
                        .showAnim(new SlideLeftEnter())
                        .dismissAnim(new SlideLeftExit());
            } else if (currentDialog == null) {
                currentDialog = new SideBarDialog(activity)
                        .showAnim(new SlideLeftEnter())
                        .dismissAnim(new SlideLeftExit());
            }
            currentDialog.show();
        }
    }

    public void pauseBall() {
        if (floatBall != null)
            floatBall.hideBall();
    }

    public void resumeBall() {
        showBall();
    }

    public void onPause() {
        pauseBall();
    }

    /**
     * Acts only when the screen orientation differs from the one the ball last recorded. It then
     * hides the ball, drops the side bar and its cache, and attaches the ball again through
     * showBall, which checks login and the switches again.
     */
    public void onConfigurationChanged() {
        if (floatBall != null && ScreenUtils.getOrientation((Context) activity) != floatBall.orientation) {
            floatBall.orientation = ScreenUtils.getOrientation((Context) activity);
            pauseBall();
            dismissAll();
            showBall();
        }
    }

    /**
     * Afterwards floatBall is null; pauseBall, showBall, showBallOnStart and scheduleCheck test
     * for that and skip the ball.
     */
    public void destroy() {
        dismissAll();
        floatBall.detachBall();
        floatBall = null;
        currentDialog = null;
    }

    /**
     * The start flag is set before showDialog, so it is already in place when the side bar is
     * shown, whether that side bar is reused or new.
     */
    public void showPanelD() {
        AccountPageManager.visitorBindPhoneOnStart = true;
        showDialog();
    }

    public void showPanelE() {
        AccountPageManager.bindPhoneOnStart = true;
        showDialog();
    }

    /**
     * Unlike showDialog, this method and the other pending-page panels always build a new
     * SideBarDialog, dropping the old one and SideBarDialog's cache, so the pending flag meets a
     * fresh dialog.
     */
    public void showPanelF() {
        AccountPageManager.pendingNewsPage = true;
        if (currentDialog != null) {
            dismissAll();
        }
        if (activity != null) {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = new SideBarDialog(activity)
                    .showAnim(new SlideLeftEnter())
                    .dismissAnim(new SlideLeftExit());
            currentDialog.show();
        }
    }

    /**
     * hideFlag chooses the live-chat page over the issue page; everything after that matches
     * showPanelF.
     */
    public void showPanelH() {
        if (FloatBall.hideFlag) {
            AccountPageManager.pendingLiveChatPage = true;
        } else {
            AccountPageManager.pendingIssuePage = true;
        }
        if (currentDialog != null) {
            dismissAll();
        }
        if (activity != null) {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = new SideBarDialog(activity)
                    .showAnim(new SlideLeftEnter())
                    .dismissAnim(new SlideLeftExit());
            currentDialog.show();
        }
    }

    public void showPanelI() {
        AccountPageManager.pendingActivityPage = true;
        if (currentDialog != null) {
            dismissAll();
        }
        if (activity != null) {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = new SideBarDialog(activity)
                    .showAnim(new SlideLeftEnter())
                    .dismissAnim(new SlideLeftExit());
            currentDialog.show();
        }
    }
    
    /**
     * This requires login, the static enable switch, versionFlag "1", and no login in progress.
     * It calls showBall on the ball, whereas showBall in this class calls attachBall.
     */
    public void showBallOnStart() {
        if (LoginManager.getInstance().isLoggedIn() && enabled && SdkConfig.versionFlag.equals("1")) {
            if(!LoginManager.getInstance().isLoginInProgress()){
                if (floatBall != null) {
                    floatBall.showBall();
                }
            }
        }
    }

    public void showSafeBindDialog() {
        if (activity != null) {
            if (currentDialog != null && currentDialog.isShowing()) {
                SafeBindPage.bindType = "phone";
                // switchPage has to leave an AccountPageManager in SideBarDialog.currentPage for
                // the cast that follows. bindType is set to "phone" before the safe-bind page is
                // requested. Nothing happens unless the side bar is showing.
                currentDialog.switchPage("user", "user", null);
                ((AccountPageManager) SideBarDialog.currentPage).showPage("safe_bind");
            }
        }
    }

    /**
     * Same switch-and-cast steps as showSafeBindDialog, without setting a bind type; nothing
     * happens while the side bar is closed.
     */
    public void showIdDialog() {
        if (activity != null) {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.switchPage("user", "user", null);
                ((AccountPageManager) SideBarDialog.currentPage).showPage("id");
            }
        }
    }

    /**
     * Opens the visitor phone-binding page on a showing side bar by the same switch-and-cast
     * steps.
     */
    public void showVisitorBindDialog() {
        if (activity != null) {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.switchPage("user", "user", null);
                ((AccountPageManager) SideBarDialog.currentPage).showPage("visitor_bind_phone");
            }
        }
    }

    public boolean isDialogShowing() {
        if (currentDialog != null && currentDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void showPanelM() {
        AccountPageManager.pendingCouponPage = true;
        if (currentDialog != null) {
            dismissAll();
        }
        if (activity != null) {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = new SideBarDialog(activity)
                    .showAnim(new SlideLeftEnter())
                    .dismissAnim(new SlideLeftExit());
            currentDialog.show();
        }
    }

    /**
     * Unlike dismissAll, this keeps SideBarDialog's cache.
     */
    public static void dismissDialog() {
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        }
    }

    /**
     * Exceptions from the login checks or the attach are caught and printed, so a failed attach
     * never reaches the caller. A null SdkConfig.versionFlag throws inside the check and is
     * absorbed here as well.
     */
    public void showBall() {
        try {
            if (LoginManager.getInstance().isLoggedIn() && enabled && SdkConfig.versionFlag.equals("1")) {
                if(!LoginManager.getInstance().isLoginInProgress()){
                    if (floatBall != null) {
                        floatBall.attachBall();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so code without a manager instance can close the side bar. It also empties
     * SideBarDialog's cache, even when no dialog exists.
     */
    public static void dismissAll() {
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        }
        SideBarDialog.clearCache();
    }

    /**
     * Sends the bind-info and security-info requests one after the other without waiting. The
     * first only updates SessionState; the second leads to the device check and scheduleCheck.
     * dismissFirst is passed through, so the delayed check can close the side bar before it
     * attaches the ball.
     */
    public void fetchUserInfo(final boolean dismissFirst) {
        try {
            AccountApi.checkBindScene(activity, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    try {
                        JSONObject json = new JSONObject(response.data);
                        String phone = "";
                        String id = "";
                        // Example: a response with non-empty mobile and id sets realNameDone,
                        // passwordSet and forceLogout. A key that is present but empty still sets
                        // its own flag, but not forceLogout.
                        if (json.has("mobile")) {
                            phone = json.getString("mobile");
                            SessionState.realNameDone = true;
                        }
                        if (json.has("id")) {
                            id = json.getString("id");
                            SessionState.passwordSet = true;
                        }
                        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(id)) {
                            SessionState.forceLogout = true;
                        }
                        // A visitor account sets forceLogout whatever the response held, and the
                        // failure handler does the same.
                        if (SdkPrefs.isSdkBooleanVisitor(activity)) {
                            SessionState.forceLogout = true;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        TrackReporter.reportResponseError(activity, ServerUrls.bindInfoUrl);
                    }

                }

                @Override
                public void handleFailure(int code, String resp) {
                    if (SdkPrefs.isSdkBooleanVisitor(activity)) {
                        SessionState.forceLogout = true;
                    }
                }
            });
            AccountApi.fetchSecurityInfo(activity, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    // With any code other than 200, processing ends here without scheduleCheck, so
                    // this request does not attach the ball.
                    if (response.code == 200) {
                        try {
                            JSONObject json = new JSONObject(response.data);
                            // getString throws when a key is missing, so a single absent field
                            // goes to the catch below, which reports the error and still schedules
                            // the check.
                            String sex = json.getString("sex");
                            String birthday = json.getString("birthday");
                            String country = json.getString("country");
                            String province = json.getString("province");
                            String city = json.getString("city");
                            if (isProfileComplete(sex, birthday, country, province, city)) {
                                SessionState.guestMode = true;
                            }
                            // Device registration runs only when blankUrl is configured; otherwise
                            // the check is scheduled at once.
                            if (!TextUtils.isEmpty(ServerUrls.blankUrl)) {
                                AccountApi.registerDevice(activity, new JsonHttpCallback() {
                                    @Override
                                    public void onDataReceived(ApiResponse response) throws JSONException {
                                        if (response.code == 200) {
                                            // The emulator result is cached in SdkPrefs. A stored
                                            // "emulator" or "device" is reused, and only an empty
                                            // value runs EmulatorDetector and stores its answer.
                                            // Only the device outcome sets UserInfo.isRealDevice,
                                            // which makes showDialog rebuild the side bar every
                                            // time it finds an existing one.
                                            if (SdkPrefs.getDeviceEmulator(activity.getApplicationContext()).equals("emulator")) {
                                                LogUtils2.log(TAG, "Emulator: true");
                                                scheduleCheck(dismissFirst);
                                                return;
                                            }
                                            if (SdkPrefs.getDeviceEmulator(activity.getApplicationContext()).equals("device")) {
                                                LogUtils2.log(TAG, "Emulator: false");
                                                UserInfo.isRealDevice = true;
                                                scheduleCheck(dismissFirst);
                                                return;
                                            }
                                            if (TextUtils.isEmpty(SdkPrefs.getDeviceEmulator(activity))) {
                                                if (!EmulatorDetector.getInstance().isEmulator(activity.getApplicationContext())) {
                                                    LogUtils2.log(TAG, "Emulator: false");
                                                    UserInfo.isRealDevice = true;
                                                    scheduleCheck(dismissFirst);
                                                    SdkPrefs.setDeviceEmulator(activity.getApplicationContext(), "device");
                                                } else {
                                                    LogUtils2.log(TAG, "Emulator: true");
                                                    scheduleCheck(dismissFirst);
                                                    SdkPrefs.setDeviceEmulator(activity.getApplicationContext(), "emulator");
                                                }
                                            }

                                        } else {
                                            scheduleCheck(dismissFirst);
                                        }

                                    }

                                    @Override
                                    public void handleFailure(int code, String resp) {
                                        // A failed registration still schedules the check, so the
                                        // ball can be attached without it.
                                        scheduleCheck(dismissFirst);
                                    }
                                });
                            } else {
                                scheduleCheck(dismissFirst);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            TrackReporter.reportResponseError(activity, ServerUrls.extraInfoUrl);
                            scheduleCheck(dismissFirst);
                        }
                    }

                }

                @Override
                public void handleFailure(int code, String resp) {
                    scheduleCheck(dismissFirst);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setEnabled(boolean enabled) {
        FloatWindowManager.enabled = enabled;
    }

    /**
     * Posts to the main looper with a 500 ms delay, so the attach runs on the UI thread whatever
     * thread the HTTP callback used. With dismissFirst true, the side bar and its cache are
     * dropped before the same login, switch and version checks as showBall are applied.
     */
    final void scheduleCheck(final boolean dismissFirst) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dismissFirst) {
                    dismissAll();
                }
                if (LoginManager.getInstance().isLoggedIn() && enabled && SdkConfig.versionFlag.equals("1")) {
                    if(!LoginManager.getInstance().isLoginInProgress()){
                        if (floatBall != null) {
                            floatBall.attachBall();
                        }
                    }
                }
            }
        }, 500);
    }

    /**
     * Results go only to a showing side bar; when it is closed or absent they are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * True only when all five fields are non-empty, sex is not "0", and none of the other four
     * equals the placeholder text compared here. Example: sex "0" with the other four filled gives
     * false, so guestMode keeps its earlier value.
     */
    final boolean isProfileComplete(String sex, String birthday, String country, String province, String city) {
        if (!TextUtils.isEmpty(sex) && !sex.equals("0") && !TextUtils.isEmpty(birthday) && !birthday.equals("未设置") && !TextUtils.isEmpty(country) && !country.equals("未设置") && !TextUtils.isEmpty(province) && !province.equals("未设置") && !TextUtils.isEmpty(city) && !city.equals("未设置")) {
            return true;
        }
        return false;
    }
}
