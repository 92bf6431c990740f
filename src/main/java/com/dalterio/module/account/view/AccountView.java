/*
 * Builds the account-center screen, connects each row to a page key shown through the page
 * manager, and takes presenter callbacks that fill in the VIP icon, points, balance, sign-in
 * button and red-dot markers. The constructor creates the presenter with this instance, createView
 * inflates the layout and looks up every widget, populateContent starts the presenter and sets up
 * guest or registered mode, and release ends the presenter. Static flags in SessionState and
 * UserInfo are read and written here, so their values carry over between this screen and other
 * code.
 */
package com.dalterio.module.account.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.SessionState;
import com.dalterio.module.account.MenuConfig;
import com.dalterio.module.account.page.base.AccountPage;
import com.dalterio.module.account.presenter.AccountInfoPresenterImpl;
import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.contract.UserCenterContract;
import com.dalterio.module.data.AccountInfo;
import com.dalterio.module.data.PersonalInfo;
import com.dalterio.module.account.data.UserProfile;
import com.dalterio.module.account.data.VipInfo;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.track.TrackReporter;

/**
 * 描述：用户中心页面<br>
 */
public class AccountView extends AccountPage implements UserCenterContract.UserCenterPresenter {

    /**
     * 中心逻辑控制器
     */
    private UserCenterContract.UserCenterView presenter;
    /**
     * 昵称
     */
    private TextView nameText;
    /**
     * 积分
     */
    private TextView pointsText;
    /**
     * 余额
     */
    private TextView balanceText;
    /**
     * VIP图片
     */
    private ImageView vipImage;
    /**
     * 签到或者绑定按钮
     */
    private Button signInButton;
    /**
     * 个人资料
     */
    private RelativeLayout personalDataLayout;
    /**
     * 修改密码
     */
    private RelativeLayout modifyPwdLayout;
    /**
     * 账号安全
     */
    private RelativeLayout accountSafeLayout;
    /**
     * 支付
     */
    private RelativeLayout rastarPayLayout;

    /**
     * VIP
     */
    private LinearLayout vipLayout;
    /**
     * 账号安全
     */
    private View safePointsView;
    /**
     * 个人资料
     */
    private View selfMessagePointsView;

    /**
     * The presenter is given this instance so it can call back into the overridden methods below;
     * it is created here so it already exists when populateContent calls presenter.onCreate.
     */
    public AccountView(AccountPageManager manager) {
        super(manager);
        // 初始化presenter
        setPresenter(new AccountInfoPresenterImpl(activity, this));
    }

    @Override
    protected void populateContent() {
        // presenter.onCreate runs before any listener is set or any other presenter call is made
        // in this method.
        presenter.onCreate();
        //首次默认不显示
        vipImage.setVisibility(View.GONE);
        nameText.setText(UserInfo.nickName);
        personalDataLayout.setVisibility(View.VISIBLE);
        vipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is always reported to tracking, but the VIP level page opens only when
                // webRedirectUrl is non-empty; otherwise the tap changes nothing on screen.
                TrackReporter.reportNode(activity, "account_button_vip");
                if (!TextUtils.isEmpty(WebPageUrls.webRedirectUrl)) {
                    navigate("user_vip_level");
                }
            }
        });
        personalDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking the profile as visited here keeps the profile red dot hidden from then
                // on, because populateContent, onActionSelected and openDetailPage all hide it whenever
                // tokenValid is true.
                SessionState.tokenValid = true;
                TrackReporter.reportNode(activity, "account_button_profile");
                navigate("user_detail");
            }
        });
        // The pay row is hidden for every user here, yet its listener is still attached, so making
        // the row visible elsewhere would open the pay page.
        rastarPayLayout.setVisibility(View.GONE);
        rastarPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate("pay");
            }
        });
        modifyPwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(activity, "account_button_password");
                // Unlike the other rows, the password row goes through the presenter instead of
                // calling navigate directly.
                presenter.showSettings();
            }
        });
        accountSafeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(activity, "account_button_safe");
                navigate("account_safe");
            }
        });
        // 对游客模式做特殊UI适配
        if (UserInfo.isGuest) {
            // Guests get no VIP block, password row or security row.
            vipLayout.setVisibility(View.GONE);
            // Guests see a fixed zero balance made of the label string plus a literal 0, so a
            // label of "Balance: " gives "Balance: 0".
            balanceText.setText(String.format("%s0", activity.getString(ResourceUtils.getStringId("rsdk_fw_balance", activity))));
            // The sign-in button becomes a bind button with the same red text and background as
            // the not-signed-in style in onToggleChanged.
            signInButton.setText(activity.getString(ResourceUtils.getStringId("rsdk_fw_bind", activity)));
            signInButton.setTextColor(Color.parseColor("#D61318"));
            signInButton.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_sign_in_or_bind_bg", activity));
            modifyPwdLayout.setVisibility(View.GONE);
            accountSafeLayout.setVisibility(View.GONE);
            // 游客模式
            signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 游客未绑定状态，跳转手机号码绑定
                    navigate("visitor_bind_phone");
                }
            });
        } else {
            vipLayout.setVisibility(View.VISIBLE);
            presenter.showEmptyState();
            presenter.showProfile();
            modifyPwdLayout.setVisibility(View.VISIBLE);
            accountSafeLayout.setVisibility(View.VISIBLE);
            // The security dot is hidden only when bind reminders are off; otherwise it keeps its
            // layout visibility until openPage or onActionSelected sets it.
            if (!SessionState.isBindReminderEnabled())
                safePointsView.setVisibility(View.GONE);
            if (SessionState.tokenValid)
                selfMessagePointsView.setVisibility(View.GONE);
            loadContent();
        }
        // hideLoading, showSecurityCenter and showLoading are made in this order for both guests
        // and registered users, after the branch above.
        presenter.hideLoading();
        presenter.showSecurityCenter();
        presenter.showLoading();
        loadContent();
    }

    /**
     * 跳转页面
     *
     * @param key 界面key
     */
    private void navigate(String key) {
        ((AccountPageManager) (pageHost)).showPage(key);
    }

    @Override
    public void onRefresh(String key) {
        // The key is ignored; both this callback and onCancel always open the change-password
        // page.
        navigate("change_pwd");
    }

    @Override
    public void onCancel(String key) {
        navigate("change_pwd");
    }

    @Override
    public void onActionSelected(String key, String message) {
        // A true tokenValid wins over the key, so the profile dot stays hidden. Otherwise only the
        // key "EXTRA_INFO" shows it, and any other key leaves it as it is. When tokenValid is
        // false a null key throws here.
        if (SessionState.tokenValid)
            selfMessagePointsView.setVisibility(View.GONE);
        else if (key.equals("EXTRA_INFO"))
            selfMessagePointsView.setVisibility(View.VISIBLE);
        // Same rule for the security dot: a disabled reminder hides it whatever the key is, and
        // only "BIND_INFO" shows it.
        if (!SessionState.isBindReminderEnabled())
            safePointsView.setVisibility(View.GONE);
        else if (key.equals("BIND_INFO"))
            safePointsView.setVisibility(View.VISIBLE);
        showMessage(message);
    }

    @Override
    public void release() {
        // Only the presenter is told to stop; the views and listeners are left in place.
        presenter.onDestroy();
    }

    /**
     * 判断用户的个人资料信息是否完整
     */
    private boolean isProfileComplete(PersonalInfo info) {
        // Each field is checked for emptiness before equals, so a null field counts as incomplete
        // and never throws. For example, sex "1" with city "未设置" returns false, while every field
        // set to a real value returns true.
        if (null == info) {
            return false;
        } else if (TextUtils.isEmpty(info.sex) || info.sex.equals("0")
                || TextUtils.isEmpty(info.birthday) || info.birthday.equals("未设置")
                || TextUtils.isEmpty(info.country) || info.country.equals("未设置")
                || TextUtils.isEmpty(info.province) || info.province.equals("未设置")
                || TextUtils.isEmpty(info.city) || info.city.equals("未设置")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setPresenter(UserCenterContract.UserCenterView presenter) {
        // The presenter is kept in this field, and every presenter call in this class goes through
        // it.
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        // The layout is inflated with no parent. The fields found below are used by
        // populateContent and the callbacks, so this method has to run before them.
        View content = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_account_content_layout", activity), null);
        nameText = (TextView) content.findViewById(ResourceUtils.getViewId("rsdk_fw_acl_name_tv", activity));
        vipLayout = (LinearLayout) content.findViewById(ResourceUtils.getViewId("rsdk_fw_ll_vip_layout", activity));
        pointsText = (TextView) content.findViewById(ResourceUtils.getViewId("rsdk_fw_acl_vip_points_tv", activity));
        balanceText = (TextView) content.findViewById(ResourceUtils.getViewId("rsdk_fw_acl_balance_tv", activity));
        vipImage = (ImageView) content.findViewById(ResourceUtils.getViewId("rsdk_fw_acl_vip_img", activity));
        signInButton = (Button) content.findViewById(ResourceUtils.getViewId("rsdk_fw_acl_sign_in_btn", activity));
        personalDataLayout = (RelativeLayout) content.findViewById(ResourceUtils.getViewId("rsdk_fw_acl_person_data_ll", activity));
        modifyPwdLayout = (RelativeLayout) content.findViewById(ResourceUtils.getViewId("rsdk_fw_acl_modify_pwd_ll", activity));
        accountSafeLayout = (RelativeLayout) content.findViewById(ResourceUtils.getViewId("rsdk_fw_acl_account_safe_ll", activity));
        rastarPayLayout = (RelativeLayout) content.findViewById(ResourceUtils.getViewId("rsdk_fw_acl_rastar_pay_ll", activity));
        safePointsView = content.findViewById(ResourceUtils.getViewId("rsdk_fw_acl_account_safe_points_v", activity));
        selfMessagePointsView = content.findViewById(ResourceUtils.getViewId("rsdk_fw_acl_account_selfMessage_points_v", activity));
        return content;
    }

    @Override
    public void openGiftPage(VipInfo data) {
        //设置VIP图标
        try {
            // An empty vipLevel leaves the icon as it was, which after populateContent is hidden.
            if (!TextUtils.isEmpty(data.vipLevel)) {
                vipImage.setVisibility(View.VISIBLE);
                // The drawable name is built from the level, so a vipLevel of "3" looks up
                // "rsdk_fw_vip_3".
                vipImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_vip_" + data.vipLevel, this.activity));
            }
        } catch (Exception e) {
            // Any exception from the icon lookup or from setting the image hides the icon; the
            // points and balance below are still filled in.
            vipImage.setVisibility(View.GONE);
            e.printStackTrace();
        }
        //积分
        pointsText.setText(data.balanceScore);
        //余额
        balanceText.setText(String.format("%s%s", activity.getString(ResourceUtils.getStringId("rsdk_fw_balance", activity)), data.balance));
        refreshResultView();
    }

    @Override
    public void onToggleChanged(boolean isOpen) {
        // In the signed-in state the button is greyed out and made unclickable, but any listener
        // it already has stays attached.
        if (isOpen) {
            signInButton.setText(ResourceUtils.getStringId("rsdk_fw_had_sign_in", activity));
            signInButton.setTextColor(Color.parseColor("#CCCCCC"));
            signInButton.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_had_sign_in_bg", activity));
            signInButton.setClickable(false);
        } else {
            signInButton.setText(ResourceUtils.getStringId("rsdk_fw_no_sign_in", activity));
            signInButton.setTextColor(Color.parseColor("#D61318"));
            signInButton.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_sign_in_or_bind_bg", activity));
            // setOnClickListener also makes the view clickable again, which undoes a previous
            // setClickable(false).
            signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackReporter.reportNode(activity, "account_button_mark");
                    presenter.showLogoutConfirm();
                }
            });
        }
        refreshResultView();
    }

    @Override
    public void onItemClick(String msg) {
        // Switches the button to the same signed-in style as onToggleChanged(true), then shows the
        // message.
        signInButton.setText(ResourceUtils.getStringId("rsdk_fw_had_sign_in", activity));
        signInButton.setTextColor(Color.parseColor("#CCCCCC"));
        signInButton.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_had_sign_in_bg", activity));
        signInButton.setClickable(false);
        showMessage(msg);
        // presenter.showEmptyState is called after the button has already been switched to the
        // signed-in style.
        presenter.showEmptyState();
    }

    @Override
    public void openOrderPage(UserProfile data) {
        // The avatar goes into cacheValue and the nickname into cacheKey before the view is
        // refreshed and the host listener loads the avatar.
        MenuConfig.cacheValue = data.avatar;
        MenuConfig.cacheKey = data.nickname;
        refreshResultView();
        pageHost.listener.loadAvatar(data.avatar);
    }

    @Override
    public void openDetailPage(PersonalInfo data) {
        // A complete profile sets guestMode and hides the dot. An incomplete one hides it only
        // when tokenValid is true and shows it otherwise.
        if (isProfileComplete(data)) {
            SessionState.guestMode = true;
            //个人资料的红点消失
            selfMessagePointsView.setVisibility(View.GONE);
        } else if (SessionState.tokenValid) {
            selfMessagePointsView.setVisibility(View.GONE);
        } else {
            selfMessagePointsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openPage(AccountInfo data) {
        // The security dot is hidden and forceLogout is set only when the data is non-null and
        // both mobile and id are non-empty. Otherwise the dot follows the bind-reminder setting,
        // as in onActionSelected.
        if (data != null && !TextUtils.isEmpty(data.mobile) && !TextUtils.isEmpty(data.id)) {
            safePointsView.setVisibility(View.GONE);
            SessionState.forceLogout = true;
        } else {
            if (!SessionState.isBindReminderEnabled()) {
                safePointsView.setVisibility(View.GONE);
            } else {
                safePointsView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSwitchChanged(boolean isOpened, String msg) {
        // A closed switch opens the change-password page, and an open one only has the presenter
        // show the message.
        if (!isOpened) {
            navigate("change_pwd");
        } else {
            presenter.showMessage(msg);
        }
    }

    @Override
    public void onTabSelected(String key, String msg) {
        // The token and login type are written to ChangePwdPage's static fields before showPage
        // runs, so they are already set when the change-password page is shown.
        ChangePwdPage.fToken = key;
        ChangePwdPage.loginType = "Third";
        navigate("change_pwd");
    }

}
