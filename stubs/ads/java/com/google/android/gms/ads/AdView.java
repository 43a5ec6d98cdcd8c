// Stand-in (stubs/ads) for Google Mobile Ads' AdView, which is not used here (ads are not rebuilt): it offers only the
// members the app calls, resume() and pause(), and shows nothing.
package com.google.android.gms.ads;

public class AdView {

    public void resume() {
    }

    public void pause() {
    }
}
