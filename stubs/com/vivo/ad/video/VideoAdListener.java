// Stand-in for the vivo ad SDK (no registry serves it): the listener of a rewarded video.
package com.vivo.ad.video;

public interface VideoAdListener {

    void onAdLoad();

    void onAdFailed(String errorMsg);

    void onVideoCached();

    void onFrequency();

    void onRequestLimit();

    void onNetError(String errorMsg);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoError(String errorMsg);

    void onRewardVerify();

    void onVideoCloseAfterComplete();

    void onVideoClose(int position);
}
