// Stand-in for the vivo ad SDK (no registry serves it): one native ad as a load delivers it,
// holding what a test gives it. A registered view reports the show and its taps to the listener
// of the ad that delivered it.
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeResponse {

    private final String title;
    private final String desc;
    private final List<String> imgUrl;
    private final int[] imgDimensions;
    private final int adType;
    private final int appStatus;
    private final String iconUrl;
    private NativeAdListener listener;

    public NativeResponse(String title, String desc, List<String> imgUrl, int[] imgDimensions,
                          int adType, int appStatus, String iconUrl) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.imgDimensions = imgDimensions;
        this.adType = adType;
        this.appStatus = appStatus;
        this.iconUrl = iconUrl;
    }

    public void deliveredTo(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int[] getImgDimensions() {
        return imgDimensions;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void registerView(VivoNativeAdContainer container, View logoView, View clickView) {
        container.setOnClickListener(v -> listener.onClick(this));
        listener.onAdShow(this);
    }
}
