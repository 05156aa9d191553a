// Stand-in for the vivo ad SDK (no registry serves it): an interstitial with no ad server behind
// it. A load answers later on the main looper, with no fill unless a test sets fill; a shown ad
// is closed at once.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {

    /** Whether loads are filled; only a test sets it. */
    public static boolean fill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InterstitialAdParams params;
    private final IAdListener listener;
    private boolean ready;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = fill;
            if (ready) {
                listener.onAdReady();
            } else {
                listener.onAdFailed(new VivoAdError("no ad for " + params.positionId));
            }
        });
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> {
            listener.onAdShow();
            listener.onAdClosed();
        });
    }
}
