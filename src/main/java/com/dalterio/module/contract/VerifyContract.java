/*
 * Pairs VerifyView, a BaseView, with VerifyPresenter typed on it. The presenter receives a
 * PersonalInfo when an account is selected, and two strings for code submission and phone changes.
 */
package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;
import com.dalterio.module.data.PersonalInfo;

public interface VerifyContract {
    interface VerifyView extends BaseView {
        void attach();

        void detach();

        void loadDetail();

        void updateSex(String sex);

        void updateBirthday(String birthday);

        void updateArea(String province);
    }

    interface VerifyPresenter extends BasePresenter<VerifyView> {
        void onAccountSelected(PersonalInfo info);

        void onCodeSubmitted(String inputMode, String inputCheckKey);

        void onPhoneChanged(String inputMode, String inputCheckKey);
    }
}
