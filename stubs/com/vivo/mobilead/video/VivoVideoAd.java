// Stand-in for the vivo ad SDK (no registry serves it): a rewarded video with no ad server behind
// it. A load answers later on the main looper, with no fill unless a test sets fill; a loaded ad
// plays straight through.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.video.VideoAdListener;

public class VivoVideoAd {

    /** Whether loads are filled; only a test sets it. */
    public static boolean fill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private boolean loaded;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = fill;
            if (loaded) {
                listener.onAdLoad();
            } else {
                listener.onAdFailed("no ad for " + params.positionId);
            }
        });
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            listener.onVideoStart();
            listener.onVideoCompletion();
            listener.onVideoCloseAfterComplete();
        });
    }
}
