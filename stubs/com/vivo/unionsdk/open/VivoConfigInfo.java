// Stand-in for the vivo union SDK (no registry serves it): the settings initSdk takes.
package com.vivo.unionsdk.open;

public class VivoConfigInfo {

    boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }
}
