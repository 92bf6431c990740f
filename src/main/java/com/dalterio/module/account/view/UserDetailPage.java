/*
 * Edits the profile. Two rows open the avatar and nickname pages, and three inputs hold sex,
 * birthday and area. populateContent builds the form and asks presenter.loadDetail for the
 * profile. onAccountSelected keeps the profile in info and fills the inputs. Save sends only the
 * fields that differ from info, one update call each. onCodeSubmitted then copies each saved input
 * back into info by its key, so pressing Save again without edits sends nothing. Any other result
 * shows its message.
 */
package com.dalterio.module.account.view;

import android.view.View;

import com.dalterio.module.account.presenter.PersonalInfoPresenterImpl;
import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.contract.VerifyContract;
import com.dalterio.module.data.PersonalInfo;

/**
 * 个人资料: avatar and nickname entries, sex, birthday and area.
 */
public class UserDetailPage extends AccountFormPage implements VerifyContract.VerifyPresenter {

    private VerifyContract.VerifyView presenter;
    /**
     * The profile as last loaded or saved. It stays null until onAccountSelected runs, and until
     * then Save does nothing.
     */
    private PersonalInfo info;

    public UserDetailPage(AccountPageManager manager) {
        super(manager);
        setPresenter(new PersonalInfoPresenterImpl(activity, this));
    }

    @Override
    protected void populateContent() {
        presenter.attach();
        titleText.setText("个人资料");
        tipText.setText("性别 / 生日 / 地区");
        // The rows are removed before both are added again, so filling the page a second time does
        // not duplicate them.
        listLayout.removeAllViews();
        addRow("头像 >", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(AccountPageManager.PAGE_SET_AVATAR);
            }
        });
        addRow("昵称 >", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(AccountPageManager.PAGE_SET_NICK_NAME);
            }
        });
        showInput(firstEdit, "性别", false);
        showInput(secondEdit, "生日", false);
        codeButton.setVisibility(View.GONE);
        showInput(thirdEdit, "地区", false);
        submitButton.setText("保存");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the fields that differ from the loaded profile are sent.
                if (info == null) {
                    return;
                }
                // Each field is compared on its own. For example, if only the area input differs
                // from info.province, only updateArea runs.
                if (!textOf(firstEdit).equals(info.sex)) {
                    presenter.updateSex(textOf(firstEdit));
                }
                if (!textOf(secondEdit).equals(info.birthday)) {
                    presenter.updateBirthday(textOf(secondEdit));
                }
                if (!textOf(thirdEdit).equals(info.province)) {
                    presenter.updateArea(textOf(thirdEdit));
                }
            }
        });
        // The request is made after the listeners are set, so Save already compares against info
        // once the profile arrives.
        presenter.loadDetail();
        loadContent();
    }

    @Override
    public void onAccountSelected(PersonalInfo info) {
        this.info = info;
        firstEdit.setText(info.sex);
        secondEdit.setText(info.birthday);
        thirdEdit.setText(info.province);
        refreshResultView();
    }

    @Override
    public void onCodeSubmitted(String key, String msg) {
        // The key names the field the server saved. An unknown key leaves info unchanged, and the
        // message is shown in every case.
        if ("SEX".equals(key)) {
            info.sex = textOf(firstEdit);
        } else if ("BIRTH".equals(key)) {
            info.birthday = textOf(secondEdit);
        } else if ("AREA".equals(key)) {
            info.province = textOf(thirdEdit);
        }
        showMessage(msg);
    }

    @Override
    public void onPhoneChanged(String key, String msg) {
        showMessage(msg);
    }

    @Override
    public void release() {
        presenter.detach();
    }

    @Override
    public void setPresenter(VerifyContract.VerifyView presenter) {
        this.presenter = presenter;
    }
}
