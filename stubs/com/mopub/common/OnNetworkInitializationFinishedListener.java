// Stand-in for the MoPub SDK's OnNetworkInitializationFinishedListener.
package com.mopub.common;

import com.mopub.mobileads.MoPubErrorCode;

public interface OnNetworkInitializationFinishedListener {
    void onNetworkInitializationFinished(Class<? extends AdapterConfiguration> adapterClass, MoPubErrorCode errorCode);
}
