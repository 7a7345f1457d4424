// Stand-in for the MoPub SDK's Preconditions: rejects null.
package com.mopub.common;

public class Preconditions {
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
