// Stand-in for the MoPub SDK's disk cache helper: `a` is the cache's charset, US-ASCII.
package com.mopub.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class DiskLruCacheUtil {
    public static final Charset a = StandardCharsets.US_ASCII;
}
