// Stand-in for the vivo ad SDK (no registry serves it): where a tapped interstitial leads back to;
// there is no browser here, so it is only handed on.
package com.vivo.mobilead.model;

public class BackUrlInfo {

    public BackUrlInfo(String backUrl, String btnName) {
    }
}
