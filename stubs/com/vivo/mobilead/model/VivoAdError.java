// Stand-in for the vivo ad SDK (no registry serves it): the error of an interstitial load.
package com.vivo.mobilead.model;

public class VivoAdError {

    private final String msg;

    public VivoAdError(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return msg;
    }
}
