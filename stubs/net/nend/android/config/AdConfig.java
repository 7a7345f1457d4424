// Stand-in for the video-ad SDK's ad configuration: its value travels with each banner request.
package net.nend.android.config;

public class AdConfig {
    public String value;

    public AdConfig(String value) {
        this.value = value;
    }
}
