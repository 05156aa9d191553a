// Stand-in for the game's script side, which the Cocos2d-x engine and the game hold: it receives
// every SdkMoPub.onJSCallback (native on the phone) and keeps the calls in order.
package org.cocos2dx.lib;

import org.cocos2dx.javascript.SdkMoPub;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(value = SdkMoPub.class, isInAndroidSdk = false)
public class ShadowSdkMoPub {

    /** Each call as "adType,adEvent,param". */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Replaces the native callback, so the events are recorded in order instead of reaching the
     * script.
     */
    @Implementation
    public static void onJSCallback(int adType, int adEvent, String param) {
        // A null param is recorded as the text "null".
        calls.add(adType + "," + adEvent + "," + param);
    }
}
