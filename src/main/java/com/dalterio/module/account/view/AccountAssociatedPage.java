/*
 * Lists WeChat and QQ with their link state from the third-party bind info, and lets the user link
 * or release each one. Linking runs the platform authorisation and sends the unionid, plus the
 * whole returned map as JSON, to the presenter. Releasing remembers the uid and type in bindV and
 * bindType and asks for the password state. onToggleChanged then opens the release page that fits
 * an account with or without a password of its own.
 */
package com.dalterio.module.account.view;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.data.AccountInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.util.Map;

/**
 * 第三方账号关联: WeChat (bind type "4") and QQ ("7"). An unlinked one is linked through the
 * platform's authorisation; a linked one can be released, through the page that matches the
 * account's password state.
 */
public class AccountAssociatedPage extends SafePresenterPage {

    public AccountAssociatedPage(AccountPageManager manager) {
        super(manager);
    }

    @Override
    protected void populateContent() {
        presenter.attach();
        titleText.setText("第三方账号关联");
        submitButton.setVisibility(View.GONE);
        // The rows are built in openDetailPage once the bind info arrives, and the spinner stays
        // on until then.
        presenter.loadThirdBindInfo();
        loadContent();
    }

    @Override
    public void openDetailPage(AccountInfo info) {
        // Cleared first so that a reload after linking replaces the rows instead of stacking
        // duplicates.
        listLayout.removeAllViews();
        addEntry("微信", SHARE_MEDIA.WEIXIN, "4", info.wechatUid);
        addEntry("QQ", SHARE_MEDIA.QQ, "7", info.qqUid);
        refreshResultView();
    }

    private void addEntry(String name, final SHARE_MEDIA platform, final String type, final String uid) {
        // An empty or null uid counts as not linked and gives the link row.
        if (TextUtils.isEmpty(uid)) {
            addRow(name + "：未关联  关联 >", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMShareAPI.get(activity).getPlatformInfo(activity, platform, createAuthListener(type));
                }
            });
            return;
        }
        addRow(name + "：已关联  解除 >", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered for the unbind request of the release step, together with this row's
                // type code.
                bindV = uid;
                bindType = type;
                presenter.loadPasswordState();
                loadContent();
            }
        });
    }

    private UMAuthListener createAuthListener(final String type) {
        return new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The full authorisation map is sent as JSON, with its unionid as the bound id; a
                // map without a unionid passes null.
                JSONObject vinfo = new JSONObject(data);
                presenter.bindThirdAccount(data.get("unionid"), vinfo.toString(), type);
                loadContent();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showMessage("授权失败：" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        };
    }

    @Override
    public void onRefresh() {
        // Linked: the list is read again.
        presenter.loadThirdBindInfo();
    }

    @Override
    public void onToggleChanged(boolean isEmpty, String pwd) {
        // isEmpty from the password state picks the release page, since an account without a
        // password must set one first; the returned password is kept in serverPwd for that page's
        // check.
        refreshResultView();
        serverPwd = pwd;
        navigate(isEmpty ? AccountPageManager.PAGE_ACCOUNT_RELIEVE_NOT_SET_PWD : AccountPageManager.PAGE_ACCOUNT_RELIEVE_HAS_SET_PWD);
    }
}
