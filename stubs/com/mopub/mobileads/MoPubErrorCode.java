// Stand-in for the MoPub SDK's MoPubErrorCode: a type only.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
