/*
 * Drives SdkMoPub through reflection, the way the game's script does, then reads the ordered
 * script callbacks that ShadowSdkMoPub records as "adType,adEvent,param". Before each test, the
 * activity is started, the recorded calls are cleared, every ad class's fill is set to none and
 * SdkMoPub's static ad fields are emptied. The ad classes answer loads on the main looper, so
 * every call idles that looper before the test asserts anything. The tests cover the rewarded
 * video, interstitial, native interstitial and native ad flows, the screen helpers and the rules
 * for choosing a native response.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.video.VivoVideoAd;

import org.cocos2dx.lib.ShadowSdkMoPub;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The script's calls into SdkMoPub, made by name as the engine's bridge makes them. */
@RunWith(RobolectricTestRunner.class)
public class SdkMoPubTest {

    /**
     * The list is a static in ShadowSdkMoPub shared by every test, which is why openTheGame clears
     * it.
     */
    private final List<String> calls = ShadowSdkMoPub.calls;
    private AppActivity activity;

    @Before
    public void openTheGame() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        calls.clear();
        // Resetting the static fill means every test starts with no fill unless it sets one.
        VivoVideoAd.fill = false;
        VivoInterstitialAd.fill = false;
        VivoNativeAd.fill = null;
        // SdkMoPub keeps its ads and its view in statics, which outlive a test here
        for (String name : new String[] {"mVivoInterstitialAd", "mNativeInterstitialView", "mVivoNativeInterstitialRes", "mNativeAd", "mNativeRes"}) {
            Field field = SdkMoPub.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // This field is a boolean, so it is reset with setBoolean; setting a primitive field to
        // null would throw IllegalArgumentException.
        Field showed = SdkMoPub.class.getDeclaredField("mNativeInterstitialShowed");
        showed.setAccessible(true);
        showed.setBoolean(null, false);
    }

    /** Calls a SdkMoPub method by name, then lets the main looper deliver what the ad SDK answers. */
    private static Object call(String method, Object argument) throws Exception {
        // Only String and List parameter types are chosen here, so any method called this way must
        // take exactly one of them. A null argument picks List.
        Method m = SdkMoPub.class.getDeclaredMethod(method, argument instanceof String ? String.class : List.class);
        m.setAccessible(true);
        Object result = m.invoke(null, argument);
        // Idling runs the posted load and show callbacks, so the calls list is complete when this
        // method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static NativeResponse ad(String title, String desc, String img, int width, int adType, int appStatus, String icon) {
        // The image dimensions are always {width, 400}, and only the width changes between tests.
        // A null img gives no image list at all, not an empty one.
        return new NativeResponse(title, desc, img == null ? null : List.of(img), new int[] {width, 400}, adType, appStatus, icon);
    }

    private static List<NativeResponse> fill(NativeResponse... responses) {
        // Sets the native fill and returns the same list, so the result can be passed straight to
        // the selection methods.
        return VivoNativeAd.fill = new ArrayList<>(Arrays.asList(responses));
    }

    @Test
    public void scriptInitIsAnsweredAtOnce() throws Exception {
        call("initSdkMoPub", "app");
        // Init answers at once with type 0, event 0 and an empty param.
        assertEquals(List.of("0,0,"), calls);
    }

    @Test
    public void rewardedVideoLoadsThenPlaysThrough() throws Exception {
        VivoVideoAd.fill = true;
        call("loadRewardedVideoAdWithAdUnitID", "video");
        assertEquals(List.of("1,1,video"), calls);
        assertEquals(true, call("hasAdAvailableForAdUnitID", "video"));

        call("presentRewardedVideoAdForAdUnitID", "video");
        // A filled video reports 1,1 on load; presenting it then adds events 4, 9, 6 and 10, in
        // that order.
        assertEquals(List.of("1,1,video", "1,4,video", "1,9,video", "1,6,video", "1,10,video"), calls);
        // A video that has been played is used up, so it is no longer available.
        assertEquals(false, call("hasAdAvailableForAdUnitID", "video"));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        VivoInterstitialAd.fill = true;
        call("loadInterstitialAdWithAdUnitID", "inter");
        assertEquals(List.of("2,1,inter"), calls);
        assertEquals(true, call("hasInterstitialAdAvailableForAdUnitID", "inter"));

        call("presentInterstitialAdForAdUnitID", "inter");
        // An interstitial reports 2,1 on load, then 2,5 and 2,7 when presented, because the ad
        // class closes a shown ad at once.
        assertEquals(List.of("2,1,inter", "2,5,inter", "2,7,inter"), calls);
    }

    @Test
    public void nativeInterstitialLoadsShowsIsTappedAndSkipped() throws Exception {
        fill(ad("Blade", "Play now", "http://img/1.png", 720, 1, 0, "http://icon"));
        call("loadInterstitialAdWithAdUnitID", "NATIVE_42");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("2,1,"));
        // The load event carries JSON after the "2,1," prefix, which is four characters long,
        // hence substring(4).
        JSONObject json = new JSONObject(calls.get(0).substring(4));
        assertEquals("Blade", json.getString("title"));
        assertEquals("Play now", json.getString("desc"));
        assertEquals("http://img/1.png", json.getString("img_url"));
        // The response has an icon, but the native interstitial's JSON is expected to carry an
        // empty icon_url.
        assertEquals("", json.getString("icon_url"));
        assertEquals("NATIVE_42", json.getString("unit_id"));
        assertEquals(true, call("hasInterstitialAdAvailableForAdUnitID", "NATIVE_42"));

        call("presentInterstitialAdForAdUnitID", "NATIVE_42");
        ViewGroup container = activity.getViewContainer();
        View view = container.getChildAt(container.getChildCount() - 1);
        // Expected size: the height is the screen height scaled by 600/720, and the width is that
        // height times 720/600. For example, a screen 960 px tall gives a height of 800 and a
        // width of 960.
        int height = (int) (SdkMoPub.getScreenHeight() / 720.0f * 600.0f);
        assertTrue(view instanceof VivoNativeAdContainer);
        assertEquals(height, view.getLayoutParams().height);
        assertEquals((int) (height * 720.0f / 600.0f), view.getLayoutParams().width);
        assertEquals(View.VISIBLE, view.getVisibility());

        // Tapping the container reaches the ad listener's onClick, which SdkMoPub reports as 2,8
        // with the unit id.
        assertTrue(view.performClick());
        assertEquals("2,8,NATIVE_42", calls.get(1));

        // Presenting with the NATIVE_CLICK_ prefix leaves the view shown, while NATIVE_SKIP_ makes
        // it INVISIBLE. Neither adds a script call.
        call("presentInterstitialAdForAdUnitID", "NATIVE_CLICK_42");
        assertEquals(View.VISIBLE, view.getVisibility());
        call("presentInterstitialAdForAdUnitID", "NATIVE_SKIP_42");
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals(2, calls.size());
    }

    @Test
    public void nativeAdLoadsAndIsClicked() throws Exception {
        fill(ad("Blade", "Play now", null, 0, 1, 0, "http://icon"));
        call("initNativeAdWithAdUnitID", "native");
        call("loadNativeAdWithAdUnitID", "native");
        assertEquals(1, calls.size());
        // After init and load, the native ad's load event is 3,1, carrying JSON in the same
        // four-character-prefix form.
        assertTrue(calls.get(0).startsWith("3,1,"));
        JSONObject json = new JSONObject(calls.get(0).substring(4));
        assertEquals("http://icon", json.getString("icon_url"));
        assertEquals("Blade", json.getString("title"));
        assertEquals("Play now", json.getString("desc"));
        assertEquals(true, call("hasNativeAdAvailableForAdUnitID", "native"));

        call("presentNativeAdForAdUnitID", "native");
        call("clickNativeAdForAdUnitID", "native");
        call("closeNativeAdForAdUnitID", "native");
        // Present, click and close together add a single script call: 3,3 with the unit id.
        assertEquals("3,3,native", calls.get(1));
        assertEquals(2, calls.size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void screenHelpersTruncateAtTheDensity() {
        assertEquals(4, SdkMoPub.dpToPx(3));
        assertEquals(3, SdkMoPub.pxToDp(5));
        assertEquals(540, SdkMoPub.getScreenWidth());
        assertEquals(960, SdkMoPub.getScreenHeight());
    }

    @Test
    public void noFillGivesFailureEventsAndNothingAvailable() throws Exception {
        call("loadRewardedVideoAdWithAdUnitID", "video");
        call("loadInterstitialAdWithAdUnitID", "inter");
        call("loadInterstitialAdWithAdUnitID", "NATIVE_42");
        call("loadNativeAdWithAdUnitID", "native");
        // Clicking a native ad that never loaded adds no call.
        call("clickNativeAdForAdUnitID", "native");
        // Each load without fill reports event 2 for its type. The failure for NATIVE_42 is logged
        // with 42 alone, so the NATIVE_ prefix is removed before the unit id reaches the ad class.
        assertEquals(List.of("1,2,video", "2,2,inter", "2,2,NATIVE_42", "3,2,native"), calls);
        assertTrue(ShadowLog.getLogsForTag("SdkMoPub.vivo").stream()
                .anyMatch(item -> item.msg.equals("loadInterstitialAdWithAdUnitID.onNoAD: no ad for 42")));
        assertEquals(false, call("hasAdAvailableForAdUnitID", "video"));
        assertEquals(false, call("hasInterstitialAdAvailableForAdUnitID", "inter"));
        assertEquals(false, call("hasInterstitialAdAvailableForAdUnitID", "NATIVE_42"));
        assertEquals(false, call("hasNativeAdAvailableForAdUnitID", "native"));
    }

    @Test
    public void videoPathIgnoresNativeUnits() throws Exception {
        VivoVideoAd.fill = true;
        call("loadRewardedVideoAdWithAdUnitID", "video");
        call("loadRewardedVideoAdWithAdUnitID", "NATIVE_42");
        call("presentRewardedVideoAdForAdUnitID", "NATIVE_42");
        // NATIVE_ units are ignored on the video path: loading and presenting one adds no call,
        // and none is available.
        assertEquals(List.of("1,1,video"), calls);
        assertEquals(false, call("hasAdAvailableForAdUnitID", "NATIVE_42"));
    }

    @Test
    public void nativeInterstitialPicksAFullAdFirstThenAnyWideImage() throws Exception {
        NativeResponse noTitle = ad(null, "d", "img", 240, 1, 0, null);
        NativeResponse installedApp = ad("t", "d", "img", 240, 2, 1, null);
        NativeResponse app = ad("t", "d", "img", 240, 2, 0, null);
        NativeResponse narrow = ad("t", "d", "img", 239, 1, 0, null);
        NativeResponse noImage = ad("t", "d", null, 720, 1, 0, "icon");

        // Traced rules: the first pass takes a titled response whose image is at least 240 px wide
        // and whose APP status is not 1, so installedApp is skipped and app is chosen. Failing
        // that, the first response with an image at least 240 px wide is chosen, with or without a
        // title. A response of width 239, or one with no image list, never qualifies.
        assertSame(app, call("getAvailableNativeResponse", fill(noTitle, installedApp, app)));
        assertSame(noTitle, call("getAvailableNativeResponse", fill(narrow, noTitle, installedApp)));
        assertNull(call("getAvailableNativeResponse", fill(narrow, noImage)));
        assertNull(call("getAvailableNativeResponse", fill()));

        // fill still holds the last, empty list, so this load finds nothing usable and reports
        // 2,2.
        calls.clear();
        call("loadInterstitialAdWithAdUnitID", "NATIVE_42");
        assertEquals(List.of("2,2,NATIVE_42"), calls);
        assertEquals(false, call("hasInterstitialAdAvailableForAdUnitID", "NATIVE_42"));
    }

    @Test
    public void nativeAdPicksAnAdOrUninstalledAppFirstThenAnyWithIcon() throws Exception {
        NativeResponse installedApp = ad("t", "d", null, 0, 2, 1, "icon");
        NativeResponse ad = ad("t", "d", null, 0, 1, 0, "icon");
        NativeResponse noIcon = ad("t", "d", "img", 720, 1, 0, null);
        NativeResponse noDesc = ad("t", "", null, 0, 1, 0, "icon");

        // Traced rules: the first pass takes a response with an icon, excluding the adType 2,
        // status 1 one, so ad wins over installedApp. Failing that, any response with an icon and
        // a non-empty description is chosen, installed or not. noIcon never qualifies, and neither
        // does noDesc with its empty description.
        assertSame(ad, call("getAvailableNativeResponseWithIcon", fill(noIcon, installedApp, ad)));
        assertSame(installedApp, call("getAvailableNativeResponseWithIcon", fill(noIcon, installedApp)));
        assertNull(call("getAvailableNativeResponseWithIcon", fill(noIcon, noDesc)));

        // The last fill (noIcon, noDesc) is still in place, so this load finds no usable response
        // and reports 3,2.
        calls.clear();
        call("loadNativeAdWithAdUnitID", "native");
        assertEquals(List.of("3,2,native"), calls);
        assertEquals(false, call("hasNativeAdAvailableForAdUnitID", "native"));
    }
}
