// Stand-in for the vivo ad SDK (no registry serves it): a native ad with no ad server behind it.
// A load answers later on the main looper with the responses a test put in fill, else no ad.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.List;

public class VivoNativeAd {

    /** The responses a load delivers, null for none; only a test sets it. */
    public static List<NativeResponse> fill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final List<NativeResponse> responses = fill;
        handler.post(() -> {
            if (responses == null) {
                listener.onNoAD(new AdError("no ad for " + params.positionId));
                return;
            }
            for (NativeResponse response : responses) {
                response.deliveredTo(listener);
            }
            listener.onADLoaded(responses);
        });
    }
}
