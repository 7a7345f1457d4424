package quavitro;

import android.graphics.Bitmap;

import net.nend.android.QuaviTroNative;
import net.nend.android.internal.ui.activities.fullboard.NendAdFullBoardActivity;

/**
 * Native ad, its ad and logo bitmaps, and listeners that InterstitialAd2.showAd hands to the
 * full-board activity.
 */
public class NativeAdData {
    public QuaviTroNative nativeAd;
    public Bitmap adImage;
    public Bitmap logoImage;
    public Tag listener;
    public NendAdFullBoardActivity.ActionCallback fullBoardListener;

    public interface Tag {
    }
}
