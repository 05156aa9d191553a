// Stand-in for the vivo union SDK (no registry serves it): there is no vivo service here, so
// initSdk only logs what it was given.
package com.vivo.unionsdk.open;

import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        Log.d("VivoUnionSDK", "initSdk appId=" + appId + " passPrivacy=" + configInfo.passPrivacy);
    }
}
