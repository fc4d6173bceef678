/*
 * Callback given one boolean saying whether an ad loaded.
 */
package com.sm.mysecurefolder.datalayers.serverad;

public interface OnAdLoaded {

    void adLoad(boolean isLoad);
}
