/*
 * Builds an SdkConfig by hand and loads it into ExitConfig. It then runs
 * ExitController.showExitFlow on a plain Robolectric activity and reports the class name of the
 * last dialog shown. Both cases give the flow a style it can't use, an unknown display_type or the
 * banner type with no image, and both expect the common ExitDialog.
 */
package com.dalterio.module.exit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.module.exit.config.ExitConfig;
import com.dalterio.module.splash.data.LogoutDialogConfig;
import com.dalterio.module.splash.data.SdkConfig;
import com.dalterio.module.splash.data.ServiceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Which exit dialog the init config's dialog.logout leads to, where it names no usable style. */
@RunWith(RobolectricTestRunner.class)
public class ExitChoiceTest {

    /**
     * Every tag and app-game entry is set to an empty instance. Only the display type, image and
     * url then differ between cases. The logout config is placed in a ServiceHolder, and that
     * holder in the SdkConfig.
     */
    private static SdkConfig logout(String displayType, String img, String url) {
        LogoutDialogConfig logout = new LogoutDialogConfig();
        logout.setDisplayType(displayType);
        logout.setImg(img);
        logout.setUrl(url);
        logout.setTag1(new LogoutDialogConfig.Tag1());
        logout.setTag2(new LogoutDialogConfig.Tag2());
        logout.setTag3(new LogoutDialogConfig.Tag3());
        logout.setAppGame1(new LogoutDialogConfig.AppGame1());
        logout.setAppGame2(new LogoutDialogConfig.AppGame2());
        logout.setAppGame3(new LogoutDialogConfig.AppGame3());
        ServiceHolder holder = new ServiceHolder();
        holder.setLogoutConfig(logout);
        SdkConfig config = new SdkConfig();
        config.setServiceHolder(holder);
        return config;
    }

    private static String dialogFor(SdkConfig config) {
        // The config is loaded before the controller is created and the flow runs, so that the
        // flow sees these values.
        ExitConfig.loadConfig(config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback does nothing, because only the choice of dialog is checked.
        new ExitController(activity).showExitFlow(new RSActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onCancel(String message) {
            }
        });
        // Idling the main looper runs any work still posted to it, so the dialog has been shown
        // before ShadowDialog is asked for the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        // The class name is compared as a string, so the assertion names the wrong class when it
        // fails.
        return ShadowDialog.getLatestDialog().getClass().getName();
    }

    @Test
    public void anUnknownStyleStillAsksWithTheBasicDialog() {
        // "3" is neither the banner style "1" nor the recommend style "2" used in the other exit
        // tests.
        assertEquals(com.dalterio.module.common.ExitDialog.class.getName(), dialogFor(logout("3", "", "")));
    }

    @Test
    public void theBannerStyleWithoutItsBannerFallsBackToTheBasicDialog() {
        // The banner style is set with an empty image and only a url.
        assertEquals(com.dalterio.module.common.ExitDialog.class.getName(),
                dialogFor(logout("1", "", "http://dl.example/game/")));
    }
}
