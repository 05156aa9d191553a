// Stand-in for the vivo ad SDK (no registry serves it): the lifecycle bridge of a playing video.
package com.vivo.ad.video;

public interface ActivityBridge {

    void onResume();

    void onPause();

    boolean onBackPressed();
}
