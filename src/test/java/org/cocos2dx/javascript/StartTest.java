/*
 * Starts the app the way a phone opens it, with the media provider registered, then checks which
 * SDK inits are logged under the tags "blade.io" and "VivoUnionSDK". It compares a start before
 * the "policyAgreed" flag is stored in the "bladeData" preferences with a start after it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The start: the manifest's application, then its launcher activity, as a phone opens them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static List<String> startLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only these two tags are kept, so other logging does not disturb the expected lists.
            if (item.tag.equals("blade.io") || item.tag.equals("VivoUnionSDK")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    private static AppActivity open() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Pausing, resuming and then pressing back runs AppActivity's forwarding to SdkMoPub, and
        // the back press finishes the activity.
        controller.pause().resume();
        controller.get().onBackPressed();
        return controller.get();
    }

    @Test
    public void firstStartWithoutConsentInitsOnlyTheUnionSdk() {
        AppActivity activity = open();

        assertTrue(activity.getApplication() instanceof BladeApplication);
        assertSame(activity, AppActivity.getActivity());
        // The activity is finishing because of the back press made in open().
        assertTrue(activity.isFinishing());
        // Without consent, the only start line is the union SDK init with passPrivacy=false; no ad
        // SDK init appears.
        assertEquals(List.of("initSdk appId=YOUR_VIVO_UNION_APP_ID passPrivacy=false"), startLog());
    }

    @Test
    public void startAfterConsentInitsTheAdSdkAndPassesPrivacy() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is in place when onCreate runs again. Clearing
        // the log drops the lines from the application's first onCreate.
        app.getSharedPreferences("bladeData", Context.MODE_PRIVATE).edit().putBoolean("policyAgreed", true).commit();
        ShadowLog.clear();

        app.onCreate();
        open();

        // With consent, the ad SDK init succeeds first, and the union SDK init that follows passes
        // privacy as true.
        assertEquals(List.of("VivoAd.init success", "initSdk appId=YOUR_VIVO_UNION_APP_ID passPrivacy=true"),
                startLog());
    }
}
