// Stand-in for the Google Mobile Ads native templates' NativeTemplateStyle: no styles.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
