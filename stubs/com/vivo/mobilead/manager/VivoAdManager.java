// Stand-in for the vivo ad SDK (no registry serves it): with no ad server to reach, init
// always reports success to its callback.
package com.vivo.mobilead.manager;

import android.content.Context;

public class VivoAdManager {

    private static final VivoAdManager instance = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, VInitCallback callback) {
        callback.suceess();
    }
}
