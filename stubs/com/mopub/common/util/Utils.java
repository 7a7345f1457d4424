// Stand-in for the MoPub SDK's Utils: `a` is its id counter.
package com.mopub.common.util;

import java.util.concurrent.atomic.AtomicLong;

public class Utils {
    public static final AtomicLong a = new AtomicLong(1);
}
