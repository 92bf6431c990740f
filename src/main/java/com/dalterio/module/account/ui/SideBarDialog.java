/*
 * Builds and runs a side-panel dialog with a vertical strip of buttons beside a content area that
 * shows one page host at a time. The buttons are the account button, up to two outside items from
 * MenuConfig, and a more button. onCreateView inflates the layout once, builds the buttons through
 * initItems and createItemView, and opens the account page. Later clicks pass through per-button
 * 400 ms debounce handlers into switchPage, which reports the click, gets or creates a cached host
 * for the slot key and swaps its view into the content area. The root view, button lists, page
 * cache and current page are static fields, so they outlive a single dialog instance until
 * clearCache resets them. show redraws the labels and red-dot state on every display, and dismiss
 * reports the close and brings the float ball back.
 */
package com.dalterio.module.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader;
import com.dalterio.framework.utils.DisplayUtil;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.account.AccountStateFlags;
import com.dalterio.module.account.GiftSource;
import com.dalterio.module.account.MenuConfig;
import com.dalterio.module.account.MenuTextHelper;
import com.dalterio.module.account.MessageSource;
import com.dalterio.module.account.RedDotStateThree;
import com.dalterio.module.account.SessionState;
import com.dalterio.module.data.MenuItem;
import com.dalterio.module.account.page.base.AccountPage;
import com.dalterio.module.floatwindow.FloatWindowManager;
import com.dalterio.sdk.SdkManager;
import com.dalterio.module.permission.state.LoginFlags;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.account.storage.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SideBarDialog extends BaseDialog<SideBarDialog> {


    /**
     * Content area that switchPage empties and refills with the current host's view. Its width is
     * set once to panelWidth in onCreateView, and clearCache nulls it.
     */
    private static RelativeLayout contentLayout;
    private static final boolean IS_CACHEABLE = true;

    /**
     * 菜单的类型，可枚举：
     * 1）user（用户/账号）
     * 2）normal（本地功能页面）
     * 3）web（网页功能）
     * 3）more （更多，中间枢纽）
     */
    public static final String KEY_TYPE = "type";
    public static final String TYPE_USER = "user";      //用户/账号
    public static final String TYPE_NORMAL = "normal";  //本地功能页面
    public static final String TYPE_WEB = "web";        //网页功能
    public static final String TYPE_MORE = "more";      //更多

    /**
     * 传给悬浮菜单页面的 Bundle key：
     * name: 按钮的 itemName
     * show_name: 显示名称
     * target_url: 跳转地址
     */
    public static final String KEY_FLOAT_ITEM_NAME = "float_item_name";
    public static final String KEY_FLOAT_SHOW_NAME = "float_show_name";
    public static final String KEY_FLOAT_TARGET_URL = "float_target_url";

    /**
     * Layout shared by every instance. onCreateView builds the whole panel only while this is
     * null, so nulling it in clearCache is what forces a full rebuild on the next display.
     */
    private static View rootView;

    /**
     * Side-strip buttons in display order: account first, then the outside items that exist, then
     * more. addItemViews puts a spacer above each one.
     */
    private static ArrayList<View> itemViews;
    /**
     * One IconLoader per button that has a primary and a secondary icon. The account button has
     * none, so positions here do not line up with itemViews.
     */
    private static ArrayList<IconLoader> iconStates;
    /**
     * Icon of the account button. loadAvatar replaces it with a downloaded image, or with a
     * default avatar when the download fails.
     */
    private static ImageView avatarView;
    /**
     * Account label. Unlike the static views, it is an instance field, so only the instance that
     * ran initItems has it set.
     */
    private TextView userNameView;


    /**
     * Slot keys. They choose the host class in switchPage, key the page cache and choose the
     * branch in refreshItemDisplay. PAGE_ONE and PAGE_TWO stand for entries 0 and 1 of
     * MenuConfig.outsideItems.
     */
    public static final String PAGE_USER = "user";
    public static final String PAGE_ONE = "one";
    public static final String PAGE_TWO = "two";
    public static final String PAGE_MORE = "more";

    //页面对象缓存
    private static HashMap<String, BasePageHost> pageCache;
    //当前页面（缓存类型+操作对象）
    public static BasePageHost currentPage;


    /**
     * Screen width in pixels, read when the layout is built. It is the base for panelWidth.
     */
    private static int screenWidth;
    /**
     * Content width in pixels: 77% of screenWidth in portrait and 43% otherwise, truncated to int.
     */
    private static int panelWidth;
    /**
     * Vertical strip that receives the spacers and buttons from addItemViews.
     */
    private static LinearLayout sideLayout;
    /**
     * Outer container. A tap that no child consumes reaches its listener and dismisses the dialog.
     */
    private static LinearLayout sideContainer;
    private static ImageButton shrinkButton;

    //点击间隔时间
    private static final long CLICK_INTERVAL_MS = 400;

    /**
     * Time of the last accepted click, one field per button. Each handler compares only against
     * its own field. A second click on the same button within CLICK_INTERVAL_MS resets that page
     * instead of switching to it, while clicks on different buttons never block each other. The
     * fields start at 0, so the first click always passes.
     */
    private long lastUserClickTime;
    private long lastMoreClickTime;
    private long lastWebClickTime;
    private long lastGiftClickTime;
    private long lastServiceClickTime;
    private long lastForumClickTime;
    private long lastIdClickTime;
    private long lastMsgClickTime;
    private long lastSettingClickTime;
    private long lastCouponClickTime;
    /**
     * Host activity, cast from the constructor's context. It is used for resources, inflation,
     * tracking and image loading.
     */
    private Activity activity;

    /**
     * The context must be an Activity, because it is cast without a check. The window flags are
     * cleared here, before any content exists.
     */
    public SideBarDialog(Context context) {
        super(context, false, "fw");
        removeWindowFlags();
        activity = (Activity) context;
    }

    /**
     * Label of the more button. refreshItemDisplay redraws it with the
     * AccountStateFlags.updateActive() state.
     */
    private TextView moreNameView;
    /**
     * Labels of the outside items, keyed by item.key rather than by slot, so click handlers and
     * refreshItemDisplay can redraw them with their red-dot state. Only the msg, setting, id, lt,
     * kf, gf and coupon keys are registered. If both slots held the same key, the later slot's
     * label would replace the earlier one here.
     */
    private HashMap<String, TextView> itemNameViews = new HashMap<>();


    /**
     * Closes the dialog first, then reports the close event and restores the float ball. The ball
     * step is skipped when SdkManager returns no module.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // 上报关闭浮窗
        TrackReporter.reportNode(activity, "close_button_index");
        // The ball was hidden when it opened the side bar; it comes back now.
        FloatWindowManager ballManager = SdkManager.getInstance().getModule();
        if (ballManager != null) {
            ballManager.showBall();
        }
    }

    /**
     * Gives the current host the first chance to handle back, for example by popping its own
     * stack. The dialog closes only when the host returns false. currentPage is first set by the
     * switchPage call in onCreateView.
     */
    @Override
    public void onBackPressed() {
        BasePageHost pageHost = currentPage;
        boolean handled = pageHost.handleBack();
        if (!handled) {
            dismiss();
        }
    }

    /**
     * Nothing is prepared here. All setup happens in onCreateView and show.
     */
    @Override
    public void setUiBeforeShow() {

    }

    /**
     * Returns the cached root view when one exists, so a later display keeps the earlier pages,
     * their stacks and the icon state.
     */
    @Override
    public View onCreateView() {
        if (rootView == null) {
            // Drops any hosts and views left over from an earlier build, so the new layout starts
            // with an empty cache.
            clearCache();
            screenWidth = ScreenUtils.getScreenWidth(activity);
            //加载布局
            rootView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_fw_main_layout", mContext), null);
            //控件初始化
            sideContainer = rootView.findViewById(ResourceUtils.getId("rsdk_fw_ml_container_rl", activity));
            sideLayout = rootView.findViewById(ResourceUtils.getId("rsdk_fw_ml_side_ll", activity));
            contentLayout = rootView.findViewById(ResourceUtils.getId("rsdk_fw_ml_content_rl", activity));
            shrinkButton = rootView.findViewById(ResourceUtils.getId("rsdk_fw_ml_shrink_ibtn", activity));

            // The width follows the orientation at build time. Because the view is cached, a later
            // rotation keeps the old width until clearCache runs.
            Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
            int screenOrientation = mConfiguration.orientation;
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait example: a 1080 px wide screen gives 1080 * 0.77 = 831.6, truncated to
                // 831.
                panelWidth = (int) (screenWidth * 0.77);
            } else {
                // Landscape example: a 2340 px wide screen gives 2340 * 0.43 = 1006.2, truncated
                // to 1006.
                panelWidth = (int) (screenWidth * 0.43);
            }
            contentLayout.getLayoutParams().width = panelWidth;
            // These empty listeners make the strip and the content area consume their own taps.
            // Only taps on the bare container reach its dismiss listener below.
            sideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Calls this instance's dismiss, which also reports the close and restores the ball.
            shrinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SideBarDialog.this.dismiss();
                }
            });
            sideContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SideBarDialog.this.dismiss();
                }
            });
            //添加控件
            addItemViews();
            //初始化页面
            switchPage(PAGE_USER, TYPE_USER, null);
        }
        // On a first build the account page is already in the content area, because
        // switchPage(PAGE_USER) ran above and also sent the account_index event.
        return rootView;
    }

    /**
     * Runs after super.show, so the labels are redrawn on every display, including when
     * onCreateView returned the cached view.
     */
    @Override
    public void show() {
        super.show();
        //刷新  各项按钮显示（包含红点）
        refreshItemDisplay(PAGE_USER, TYPE_USER, null);
        // Index 0 belongs to PAGE_ONE and index 1 to PAGE_TWO, the same as in initItems(); a
        // missing outside item leaves its entry out.
        if (MenuConfig.outsideItems.size() > 0) refreshItemDisplay(PAGE_ONE, TYPE_WEB, MenuConfig.outsideItems.get(0));
        if (MenuConfig.outsideItems.size() > 1) refreshItemDisplay(PAGE_TWO, TYPE_WEB, MenuConfig.outsideItems.get(1));
        refreshItemDisplay(PAGE_MORE, TYPE_MORE, null);

        //更新“更多”页面
        if (currentPage instanceof MainPageHost) {
            // When the more host is at its root, with a single page on its stack, that page is
            // cleared and rebuilt so its content is current. A deeper stack is left alone, so the
            // user returns to where they were.
            if (((MainPageHost) currentPage).getPageStack().size() == 1) {
                ((MainPageHost) currentPage).clearPages();
                ((MainPageHost) currentPage).buildView();
            }
        }
    }

    /**
     * 向当前页面传递 Activity 结果回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result only while the dialog is showing and the current host has a top
        // page. The top page is cast to AccountPage, so every page pushed onto a host stack has to
        // be one.
        if (null != currentPage && isShowing() && currentPage.getPageStack() != null && currentPage.getPageStack().peek() != null) {
            ((AccountPage) currentPage.getPageStack().peek()).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 填充subview
     */
    private void addItemViews() {
        // Buttons are built first, because the loop below reads itemViews.
        initItems();
        // Spacer height in dp: 15 in landscape and 25 in portrait, converted to pixels on each
        // pass.
        int margin = 15;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            margin = 25;
        }
        // Each button gets a transparent spacer above it. With all four buttons, sideLayout ends
        // up with eight children: spacer, account, spacer, first item, spacer, second item,
        // spacer, more.
        for (int i = 0; i < itemViews.size(); i++) {
            if (i < itemViews.size()) {
                View marginView = new View(activity);
                marginView.setBackgroundColor(Color.TRANSPARENT);
                int marginPx = DisplayUtil.dpToPx(activity, margin);
                LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginPx);
                sideLayout.addView(marginView, marginParams);
            }
            sideLayout.addView(itemViews.get(i));
        }
    }

    /**
     * Replaces itemViews and iconStates with new lists and fills them in display order.
     * createItemView appends the loaders of the outside items, so the more button's loader is
     * always last in iconStates.
     */
    private void initItems() {
        itemViews = new ArrayList<>();
        iconStates = new ArrayList<>();
        // 账号
        View accountView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_side_out_item_layout", activity), null);
        avatarView = accountView.findViewById(ResourceUtils.getId("rsdk_fw_soi_icon_img", activity));
        userNameView = (TextView) accountView.findViewById(ResourceUtils.getId("rsdk_fw_soi_name_tv", activity));
        // The label state comes from SessionState.isSessionInvalid(). refreshItemDisplay repeats
        // the same call on each show.
        MenuTextHelper.applyDefaultText(SessionState.isSessionInvalid(), userNameView, "rsdk_fw_my");
        LinearLayout.LayoutParams imgv_head_layoutParams = (LinearLayout.LayoutParams) avatarView.getLayoutParams();
        // The avatar is fixed at 35 dp square, whatever size the layout gives it.
        imgv_head_layoutParams.width = DisplayUtil.dpToPx(activity, 35.0F);
        imgv_head_layoutParams.height = DisplayUtil.dpToPx(activity, 35.0F);
        avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The starting icon reflects UserInfo.loggedOut at build time. loadAvatar may replace it
        // later.
        if (UserInfo.loggedOut) {
            avatarView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_account_icon", activity));
        } else {
            avatarView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_account_icon_selected", activity));
        }
        accountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches every loader to its secondary icon. The account button has no loader of
                // its own to switch back.
                setIconsSelected(false);
                long currentClickTime = System.currentTimeMillis();
                // Example: an accepted click at 10000 ms and the next at 10300 ms gives 300, which
                // is not over 400. The page is not switched; instead the account host, if it is
                // current, returns to its main page.
                if (currentClickTime - lastUserClickTime > CLICK_INTERVAL_MS) {
                    lastUserClickTime = currentClickTime;
                    switchPage(PAGE_USER, TYPE_USER, null);
                } else {
                    if (currentPage instanceof AccountPageManager) {
                        ((AccountPageManager) currentPage).resetToMainPage();
                    }
                }
            }
        });
        // The account button is always first, whether or not any outside items exist.
        itemViews.add(accountView);
        //第一个悬浮按钮
        if (MenuConfig.outsideItems.size() > 0)
            itemViews.add(createItemView(PAGE_ONE, MenuConfig.outsideItems.get(0)));
        //第二个悬浮按钮
        if (MenuConfig.outsideItems.size() > 1)
            itemViews.add(createItemView(PAGE_TWO, MenuConfig.outsideItems.get(1)));
        //扩展
        View moreView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_side_out_item_layout", activity), null);
        ImageView moreIconView = moreView.findViewById(ResourceUtils.getId("rsdk_fw_soi_icon_img", activity));
        moreNameView = (TextView) moreView.findViewById(ResourceUtils.getId("rsdk_fw_soi_name_tv", activity));
        // The label state follows AccountStateFlags.updateActive().
        MenuTextHelper.applyDefaultText(AccountStateFlags.updateActive(), moreNameView, "rsdk_fw_more");
        moreIconView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_more_icon", activity));

        // Loader holding the selected and plain drawable names for the more icon. It is final so
        // the listener below can capture it.
        final IconLoader iconLoader = new IconLoader(activity, moreIconView, "rsdk_fw_more_icon_selected", "rsdk_fw_more_icon");
        iconStates.add(iconLoader);

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIconsSelected(false);
                // Runs after setIconsSelected(false), so this button alone ends up on its primary
                // icon.
                iconLoader.loadPrimaryIcon();
                long currentClickTime = System.currentTimeMillis();
                if (currentClickTime - lastMoreClickTime > CLICK_INTERVAL_MS) {
                    lastMoreClickTime = currentClickTime;
                    switchPage(PAGE_MORE, TYPE_MORE, null);
                } else {
                    // A quick second click on more, while its host is current, sends that host
                    // back to its home page.
                    if (currentPage instanceof MainPageHost) {
                        ((MainPageHost) currentPage).resetToHome();
                    }
                }
            }
        });
        // The more button is always last.
        itemViews.add(moreView);
    }

    /**
     * Inflates the button for one slot key (PAGE_ONE or PAGE_TWO) and wires it by item.key. Each
     * known key sets its own icon pair, default label and click handler. Any other key becomes a
     * web item whose icon is downloaded from item.extIcon. The slot key, not item.key, is what the
     * handler later passes to switchPage.
     */
    private View createItemView(final String key, final MenuItem item) {
        View view;
        view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_side_out_item_layout", activity), null);
        ImageView secondaryView = view.findViewById(ResourceUtils.getId("rsdk_fw_soi_icon_img", activity));
        TextView itemNameText = (TextView) view.findViewById(ResourceUtils.getId("rsdk_fw_soi_name_tv", activity));

        final IconLoader iconLoader;
        switch (item.key) {
            //消息
            case "msg_display":
                secondaryView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_news_icon", activity));
                iconLoader = new IconLoader(activity, secondaryView, "rsdk_fw_news_icon_selected", "rsdk_fw_news_icon");
                iconStates.add(iconLoader);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIconsSelected(false);
                        iconLoader.loadPrimaryIcon();

                        // The page is switched or reset before the red-dot flags below are
                        // cleared.
                        onMsgItemClick(key, item);

                        //隐藏红点
                        MessageSource.messageRedDot = false;
                        AccountStateFlags.phoneLinked = false;
                        // The label is redrawn after the flags change, so it shows what
                        // isMessageRedDotOn() reports once the message dot is cleared.
                        if (TextUtils.isEmpty(item.showName)) {
                            MenuTextHelper.applyDefaultText(MessageSource.isMessageRedDotOn(), itemNameViews.get("msg_display"), "rsdk_fw_message");
                        } else {
                            MenuTextHelper.applyText(MessageSource.isMessageRedDotOn(), itemNameViews.get("msg_display"), item.showName);
                        }
                    }
                });
                // The same flag is also cleared while the button is built, and the first label is
                // then drawn from the current red-dot state.
                AccountStateFlags.phoneLinked = false;
                if (TextUtils.isEmpty(item.showName)) {
                    MenuTextHelper.applyDefaultText(MessageSource.isMessageRedDotOn(), itemNameText, "rsdk_fw_message");
                } else {
                    MenuTextHelper.applyText(MessageSource.isMessageRedDotOn(), itemNameText, item.showName);
                }
                // Registered so the click handler and refreshItemDisplay can find this label by
                // item key.
                itemNameViews.put("msg_display", itemNameText);
                break;
            //设置
            case "setting_display":
                secondaryView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_setting_icon", activity));
                iconLoader = new IconLoader(activity, secondaryView, "rsdk_fw_setting_icon_selected", "rsdk_fw_setting_icon");
                iconStates.add(iconLoader);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIconsSelected(false);
                        iconLoader.loadPrimaryIcon();

                        onSettingItemClick(key, item);
                    }
                });
                // The setting label is plain text with no red-dot check, and refreshItemDisplay
                // has no case for it.
                if (TextUtils.isEmpty(item.showName)) {
                    itemNameText.setText(ResourceUtils.getStringId("rsdk_fw_setting", activity));
                } else {
                    itemNameText.setText(item.showName);
                }
                itemNameViews.put("setting_display", itemNameText);
                break;
            //身份
            case "id_display":
                secondaryView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_verify_icon", activity));
                iconLoader = new IconLoader(activity, secondaryView, "rsdk_fw_verify_icon_selected", "rsdk_fw_verify_icon");
                iconStates.add(iconLoader);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIconsSelected(false);
                        iconLoader.loadPrimaryIcon();

                        onIdItemClick(key, item);
                    }
                });
                // Like setting, the id label has no red-dot check and is never redrawn after
                // build.
                if (TextUtils.isEmpty(item.showName)) {
                    itemNameText.setText(ResourceUtils.getStringId("rsdk_fw_real_name", activity));
                } else {
                    itemNameText.setText(item.showName);
                }
                itemNameViews.put("id_display", itemNameText);
                break;
            //论坛
            case "lt_display":
                secondaryView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_forum_icon", activity));
                iconLoader = new IconLoader(activity, secondaryView, "rsdk_fw_forum_icon_selected", "rsdk_fw_forum_icon");
                iconStates.add(iconLoader);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIconsSelected(false);
                        iconLoader.loadPrimaryIcon();

                        onForumItemClick(key, item);
                    }
                });
                // The forum label is set once here. Clicks do not change any flags.
                if (TextUtils.isEmpty(item.showName)) {
                    itemNameText.setText(ResourceUtils.getStringId("rsdk_fw_form", activity));
                } else {
                    itemNameText.setText(item.showName);
                }
                itemNameViews.put("lt_display", itemNameText);
                break;
            //客服
            case "kf_display":
                secondaryView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_service_icon", activity));
                iconLoader = new IconLoader(activity, secondaryView, "rsdk_fw_service_icon_selected", "rsdk_fw_service_icon");
                iconStates.add(iconLoader);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIconsSelected(false);
                        iconLoader.loadPrimaryIcon();

                        onServiceItemClick(key, item);
                        // Clears the service dot flags and then redraws the label, in the same
                        // order as the message button.
                        RedDotStateThree.kfRedDot = false;
                        AccountStateFlags.emailLinked = false;
                        if (TextUtils.isEmpty(item.showName)) {
                            MenuTextHelper.applyDefaultText(RedDotStateThree.isKfRedDotOn(), itemNameViews.get("kf_display"), "rsdk_fw_services");

                        } else {
                            MenuTextHelper.applyText(RedDotStateThree.isKfRedDotOn(), itemNameViews.get("kf_display"), item.showName);

                        }
                    }
                });
                // AccountStateFlags.emailLinked is cleared before the first label is drawn from
                // isKfRedDotOn().
                AccountStateFlags.emailLinked = false;
                if (TextUtils.isEmpty(item.showName)) {
                    MenuTextHelper.applyDefaultText(RedDotStateThree.isKfRedDotOn(), itemNameText, "rsdk_fw_services");
                } else {
                    MenuTextHelper.applyText(RedDotStateThree.isKfRedDotOn(), itemNameText, item.showName);
                }
                itemNameViews.put("kf_display", itemNameText);
                break;
            //gift
            case "gf_display":
                secondaryView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_gif_icon", activity));
                iconLoader = new IconLoader(activity, secondaryView, "rsdk_fw_git_icon_selected", "rsdk_fw_gif_icon");
                iconStates.add(iconLoader);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIconsSelected(false);
                        iconLoader.loadPrimaryIcon();

                        onGiftItemClick(key, item);

                        GiftSource.giftRedDot = false;
                        AccountStateFlags.idVerified = false;
                        // Gift redraw after its flags are cleared, following the same order as
                        // message and service.
                        if (TextUtils.isEmpty(item.showName)) {
                            MenuTextHelper.applyDefaultText(GiftSource.isGiftRedDotOn(), itemNameViews.get("gf_display"), "rsdk_fw_git");
                        } else {
                            MenuTextHelper.applyText(GiftSource.isGiftRedDotOn(), itemNameViews.get("gf_display"), item.showName);
                        }
                    }
                });
                // AccountStateFlags.idVerified is cleared before the first gift label is drawn.
                AccountStateFlags.idVerified = false;
                if (TextUtils.isEmpty(item.showName)) {
                    MenuTextHelper.applyDefaultText(GiftSource.isGiftRedDotOn(), itemNameText, "rsdk_fw_git");
                } else {
                    MenuTextHelper.applyText(GiftSource.isGiftRedDotOn(), itemNameText, item.showName);
                }
                itemNameViews.put("gf_display", itemNameText);
                break;
            //coupon
            case "coupon_display":
                // The coupon icon is downloaded from the item's URL, and a bundled default icon is
                // shown when the download fails. The IconLoader below is given the item's extAIcon
                // and extIcon values instead of drawable names.
                ImageLoader.getInstance(activity).load(item.extIcon, secondaryView, new ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String url, String msg) {
                        imageView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_default_icon", activity));
                    }
                });
                iconLoader = new IconLoader(activity, secondaryView, item.extAIcon, item.extIcon);
                iconStates.add(iconLoader);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIconsSelected(false);
                        iconLoader.loadPrimaryIcon();

                        onCouponItemClick(key, item);
                        // The coupon dot reads LoginFlags.isPending(). That flag and
                        // AccountStateFlags.passwordChanged are cleared before the label is
                        // redrawn.
                        LoginFlags.pending = false;
                        AccountStateFlags.passwordChanged = false;
                        if (TextUtils.isEmpty(item.showName)) {
                            MenuTextHelper.applyDefaultText(LoginFlags.isPending(), itemNameViews.get("coupon_display"), "rsdk_fw_coupon");
                        } else {
                            MenuTextHelper.applyText(LoginFlags.isPending(), itemNameViews.get("coupon_display"), item.showName);
                        }
                    }
                });
                AccountStateFlags.passwordChanged = false;
                if (TextUtils.isEmpty(item.showName)) {
                    MenuTextHelper.applyDefaultText(LoginFlags.isPending(), itemNameText, "rsdk_fw_coupon");
                } else {
                    MenuTextHelper.applyText(LoginFlags.isPending(), itemNameText, item.showName);
                }
                itemNameViews.put("coupon_display", itemNameText);
                break;
            //扩展
            default:
                // Unknown keys land here. The label defaults to the extends string and the icon
                // loads from item.extIcon. The label is not put into itemNameViews, so
                // refreshItemDisplay never redraws it.
                if (TextUtils.isEmpty(item.showName)) {
                    itemNameText.setText(ResourceUtils.getStringId("rsdk_fw_extends", activity));
                } else {
                    itemNameText.setText(item.showName);
                }
                ImageLoader.getInstance(activity).load(item.extIcon, secondaryView, new ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String url, String msg) {
                        imageView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_default_icon", activity));
                    }
                });
                iconLoader = new IconLoader(activity, secondaryView, item.extAIcon, item.extIcon);
                iconStates.add(iconLoader);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIconsSelected(false);
                        iconLoader.loadPrimaryIcon();

                        // Goes through onWebItemClick, which keeps its own click timestamp.
                        onWebItemClick(key, item);
                    }
                });
        }

        return view;
    }

    //点击 “论坛”
    private void onForumItemClick(String key, MenuItem item) {
        // A forum click more than CLICK_INTERVAL_MS after the last accepted one switches to the
        // slot's page as a web page. A quicker click resets that slot's host to home, but only
        // while it is the current page.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastForumClickTime > CLICK_INTERVAL_MS) {
            lastForumClickTime = currentClickTime;
            switchPage(key, TYPE_WEB, item);
        } else {
            // The casts are guarded by instanceof, so a quick second click after another page has
            // become current does nothing.
            if (PAGE_ONE.equals(key) && currentPage instanceof FloatPageHost) {
                ((FloatPageHost) currentPage).resetToHome();
            }
            if (PAGE_TWO.equals(key) && currentPage instanceof FloatSubPageHost) {
                ((FloatSubPageHost) currentPage).resetToHome();
            }
        }
    }

    //点击 “客服”
    private void onServiceItemClick(String key, MenuItem item) {
        // Service opens as a web page in its slot. A repeat within the interval returns the slot's
        // host to home.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastServiceClickTime > CLICK_INTERVAL_MS) {
            lastServiceClickTime = currentClickTime;
            switchPage(key, TYPE_WEB, item);
        } else {
            if (PAGE_ONE.equals(key) && currentPage instanceof FloatPageHost) {
                ((FloatPageHost) currentPage).resetToHome();
            }
            if (PAGE_TWO.equals(key) && currentPage instanceof FloatSubPageHost) {
                ((FloatSubPageHost) currentPage).resetToHome();
            }
        }
    }

    //点击 “礼包”
    private void onGiftItemClick(String key, MenuItem item) {
        // Gift follows the same switch-or-reset rule, using lastGiftClickTime.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastGiftClickTime > CLICK_INTERVAL_MS) {
            lastGiftClickTime = currentClickTime;
            switchPage(key, TYPE_WEB, item);
        } else {
            if (PAGE_ONE.equals(key) && currentPage instanceof FloatPageHost) {
                ((FloatPageHost) currentPage).resetToHome();
            }
            if (PAGE_TWO.equals(key) && currentPage instanceof FloatSubPageHost) {
                ((FloatSubPageHost) currentPage).resetToHome();
            }
        }
    }

    //点击 “拓展”
    private void onWebItemClick(String key, MenuItem item) {
        // Handles any item without a dedicated case. It follows the same switch-or-reset rule,
        // using lastWebClickTime.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastWebClickTime > CLICK_INTERVAL_MS) {
            lastWebClickTime = currentClickTime;
            switchPage(key, TYPE_WEB, item);
        } else {
            if (PAGE_ONE.equals(key) && currentPage instanceof FloatPageHost) {
                ((FloatPageHost) currentPage).resetToHome();
            }
            if (PAGE_TWO.equals(key) && currentPage instanceof FloatSubPageHost) {
                ((FloatSubPageHost) currentPage).resetToHome();
            }
        }
    }
    //点击 “消息”

    private void onMsgItemClick(String key, MenuItem item) {
        // Messages open as a web page. A quick repeat returns the matching slot host to home.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastMsgClickTime > CLICK_INTERVAL_MS) {
            lastMsgClickTime = currentClickTime;
            switchPage(key, TYPE_WEB, item);
        } else {
            if (PAGE_ONE.equals(key) && currentPage instanceof FloatPageHost) {
                ((FloatPageHost) currentPage).resetToHome();
            }
            if (PAGE_TWO.equals(key) && currentPage instanceof FloatSubPageHost) {
                ((FloatSubPageHost) currentPage).resetToHome();
            }
        }
    }

    //点击 “设置”
    private void onSettingItemClick(String key, MenuItem item) {
        // Settings open as TYPE_NORMAL, a local page. A quick repeat sends the slot's host back to
        // its settings page rather than home.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastSettingClickTime > CLICK_INTERVAL_MS) {
            lastSettingClickTime = currentClickTime;
            switchPage(key, TYPE_NORMAL, item);
        } else {
            if (PAGE_ONE.equals(key) && currentPage instanceof FloatPageHost) {
                ((FloatPageHost) currentPage).resetToSettingPage();
            }
            if (PAGE_TWO.equals(key) && currentPage instanceof FloatSubPageHost) {
                ((FloatSubPageHost) currentPage).resetToSettingPage();
            }
        }
    }

    //点击 “身份”
    private void onIdItemClick(String key, MenuItem item) {
        // Identity also opens as TYPE_NORMAL. A quick repeat sends the slot's host back to its
        // identity page.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastIdClickTime > CLICK_INTERVAL_MS) {
            lastIdClickTime = currentClickTime;
            switchPage(key, TYPE_NORMAL, item);
        } else {
            if (PAGE_ONE.equals(key) && currentPage instanceof FloatPageHost) {
                ((FloatPageHost) currentPage).resetToIdPage();
            }
            if (PAGE_TWO.equals(key) && currentPage instanceof FloatSubPageHost) {
                ((FloatSubPageHost) currentPage).resetToIdPage();
            }
        }
    }

    //点击 “优惠券卡券”
    private void onCouponItemClick(String key, MenuItem item) {
        // Coupons open as a web page, with the same reset-to-home rule on a quick repeat.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastCouponClickTime > CLICK_INTERVAL_MS) {
            lastCouponClickTime = currentClickTime;
            switchPage(key, TYPE_WEB, item);
        } else {
            if (PAGE_ONE.equals(key) && currentPage instanceof FloatPageHost) {
                ((FloatPageHost) currentPage).resetToHome();
            }
            if (PAGE_TWO.equals(key) && currentPage instanceof FloatSubPageHost) {
                ((FloatSubPageHost) currentPage).resetToHome();
            }
        }
    }


    /**
     * 刷新某个 item的 显示
     *
     * @param key   对应 PAGE_USER PAGE_ONE PAGE_TWO PAGE_MORE
     * @param type  对应 TYPE_USER TYPE_NORMAL ...
     * @param item  按钮的信息
     */
    public void refreshItemDisplay(String key, String type, MenuItem item) {
        //更新悬浮按钮显示
        switch (key) {
            // Only redraws labels. It never switches pages or touches icons.
            case PAGE_USER:
                //我的
                MenuTextHelper.applyDefaultText(SessionState.isSessionInvalid(), userNameView, "rsdk_fw_my");
                break;
            // Both slots share one branch, because labels are found by item.key in itemNameViews
            // rather than by slot.
            case PAGE_ONE:
            case PAGE_TWO:
                //刷新按钮显示
                if (item != null) {
                    switch (item.key) {
                        case "msg_display":
                            if (TextUtils.isEmpty(item.showName)) {
                                MenuTextHelper.applyDefaultText(MessageSource.isMessageRedDotOn(), itemNameViews.get("msg_display"), "rsdk_fw_message");
                            } else {
                                MenuTextHelper.applyText(MessageSource.isMessageRedDotOn(), itemNameViews.get("msg_display"), item.showName);
                            }
                            break;
                        case "gf_display":
                            if (TextUtils.isEmpty(item.showName)) {
                                MenuTextHelper.applyDefaultText(GiftSource.isGiftRedDotOn(), itemNameViews.get("gf_display"), "rsdk_fw_git");
                            } else {
                                MenuTextHelper.applyText(GiftSource.isGiftRedDotOn(), itemNameViews.get("gf_display"), item.showName);
                            }
                            break;
                        case "coupon_display":
                            if (TextUtils.isEmpty(item.showName)) {
                                MenuTextHelper.applyDefaultText(LoginFlags.isPending(), itemNameViews.get("coupon_display"), "rsdk_fw_coupon");
                            } else {
                                MenuTextHelper.applyText(LoginFlags.isPending(), itemNameViews.get("coupon_display"), item.showName);
                            }
                            break;
                        case "kf_display":
                            if (TextUtils.isEmpty(item.showName)) {
                                MenuTextHelper.applyDefaultText(RedDotStateThree.isKfRedDotOn(), itemNameViews.get("kf_display"), "rsdk_fw_services");
                            } else {
                                MenuTextHelper.applyText(RedDotStateThree.isKfRedDotOn(), itemNameViews.get("kf_display"), item.showName);
                            }
                            break;
                    }
                }
                break;
            case PAGE_MORE:
                //更多
                MenuTextHelper.applyDefaultText(AccountStateFlags.updateActive(), moreNameView, "rsdk_fw_more");
                break;
        }
    }

    /**
     * 加载头像
     */
    public void loadAvatar(String url) {
        // The callback checks the ImageView for null before drawing, and shows the default avatar
        // drawable when the download fails. avatarView is static, so the target is the icon from
        // the most recent build.
        ImageLoader.getInstance(activity).load(url, avatarView, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(ImageView iv, Bitmap bm, String url) {
                if (iv != null) {
                    iv.setImageBitmap(bm);
                }
            }

            @Override
            public void onLoadFailed(ImageView iv, String url, String msg) {
                if (iv != null) {
                    iv.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_default_avatar", activity));
                }
            }
        });
    }

    //切换页面，拿到对应页面，调用 buildView()加载页面
    public void switchPage(String key, String type, MenuItem item) {
        //上报按钮点击事件
        switch (key) {
            // Reports a tracking node first. PAGE_ONE and PAGE_TWO read item.key, so item must be
            // non-null for them. Item keys without a case here, such as coupon_display, send no
            // report.
            case PAGE_USER:
                TrackReporter.reportNode(activity, "account_index");
                break;
            case PAGE_ONE:
            case PAGE_TWO:
                switch (item.key) {
                    case "msg_display":
                        TrackReporter.reportNode(activity, "news_index");
                        break;
                    case "guess_display":
                        TrackReporter.reportNode(activity, "guess_index");
                        break;
                    case "ext_01_display":
                        TrackReporter.reportNode(activity, "ext_01_display");
                        break;
                    case "ext_02_display":
                        TrackReporter.reportNode(activity, "ext_02_display");
                        break;
                    case "gf_display":
                        TrackReporter.reportNode(activity, "code_index");
                        break;
                    case "id_display":
                        TrackReporter.reportNode(activity, "id_index");
                        break;
                    case "kf_display":
                        TrackReporter.reportNode(activity, "kefu_index");
                        break;
                    case "lt_display":
                        TrackReporter.reportNode(activity, "bbs_index");
                        break;
                    case "setting_display":
                        TrackReporter.reportNode(activity, "setting_index");
                        break;
                }
                break;
            case PAGE_MORE:
                TrackReporter.reportNode(activity, "more_index");
                break;
        }
        // The cache is created lazily, because clearCache sets it to null.
        if (null == pageCache) {
            pageCache = new HashMap<>();
        }
        // 获取当前页面（或从 缓存 中获取）
        if (null == pageCache.get(key)) {
            BasePageHost pageHost;
            switch (key) {
                case PAGE_ONE:
                    pageHost = new FloatPageHost(activity, this);
                    // The item's type, key, show name and URL go into a static bundle on
                    // FloatPageHost, assigned after the host is constructed. PAGE_TWO does the
                    // same for FloatSubPageHost.
                    Bundle floatBundle = new Bundle();
                    floatBundle.putString(KEY_TYPE, type);
                    floatBundle.putString(KEY_FLOAT_ITEM_NAME, item.key);
                    floatBundle.putString(KEY_FLOAT_SHOW_NAME, item.showName);
                    floatBundle.putString(KEY_FLOAT_TARGET_URL, item.url);
                    FloatPageHost.args = floatBundle;
                    break;
                case PAGE_TWO:
                    pageHost = new FloatSubPageHost(activity, this);
                    Bundle subFloatBundle = new Bundle();
                    subFloatBundle.putString(KEY_TYPE, type);
                    subFloatBundle.putString(KEY_FLOAT_ITEM_NAME, item.key);
                    subFloatBundle.putString(KEY_FLOAT_SHOW_NAME, item.showName);
                    subFloatBundle.putString(KEY_FLOAT_TARGET_URL, item.url);
                    FloatSubPageHost.args = subFloatBundle;
                    break;
                case PAGE_MORE:
                    pageHost = new MainPageHost(activity, this);
                    break;
                case PAGE_USER:
                // Any unrecognised key also gets an account host.
                default:
                    pageHost = new AccountPageManager(activity, this);
                    break;
            }
            pageCache.put(key, pageHost);
        }
        // The previous view is removed, and the current host's buildView result fills the content
        // area. buildView runs on every switch, including switches to a cached host.
        currentPage = pageCache.get(key);
        contentLayout.removeAllViews();
        ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(currentPage.buildView(), contentLayoutParams);
    }

    /**
     * 修改悬浮框中item icon的颜色，为 true 时全部显示主颜色，否则全部显示次颜色
     */
    public void setIconsSelected(boolean isDefaultState) {
        // When handling item clicks, callers pass false and then call loadPrimaryIcon on the
        // clicked button's loader, which leaves only that button on its primary icon.
        for (int i = 0; i < iconStates.size(); i++) {
            if (isDefaultState) {
                iconStates.get(i).loadPrimaryIcon();
            } else {
                iconStates.get(i).loadSecondaryIcon();
            }
        }
    }


    /**
     * 清除状态栏、导航栏的半透明标志位
     */
    private void removeWindowFlags() {
        // The null check skips the call when no window is available. Both translucent flags are
        // cleared in one call by OR-ing them together.
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 清空静态缓存的页面和控件
     */
    public static void clearCache() {
        // Empties each cached host's page stack before dropping the map. It then nulls the static
        // views and widths so the next onCreateView rebuilds from scratch. Instance fields such as
        // the labels, itemNameViews and the click timestamps are not reset here.
        if (pageCache != null) {
            Iterator<Map.Entry<String, BasePageHost>> it = pageCache.entrySet().iterator();
            while (it.hasNext()) {
                BasePageHost pageHost = it.next().getValue();
                pageHost.getPageStack().clear();
            }
        }
        pageCache = null;
        currentPage = null;
        rootView = null;
        itemViews = null;
        iconStates = null;
        avatarView = null;
        screenWidth = 0;
        panelWidth = 0;
        sideContainer = null;
        sideLayout = null;
        contentLayout = null;
        shrinkButton = null;
    }


}
