// Stand-in for Google Mobile Ads' UnifiedNativeAd; the app only keeps a list of them.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
