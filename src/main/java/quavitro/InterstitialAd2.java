package quavitro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import promise.Promise;

import java.io.File;

import util.Logger;

import net.nend.android.QuaviTroNative;
import net.nend.android.internal.ui.activities.fullboard.NendAdFullBoardActivity;
import net.nend.android.internal.ui.activities.video.NendAdInterstitialVideoActivity;

import app.ad.video.AdCacheLoader;
import app.ad.video.VideoAdLoader;

/**
 * Video interstitial. When g.Y is set, e opens the full-board activity instead of the video
 * activity.
 */
public class InterstitialAd2 extends BaseVideoAd<net.nend.android.model.VideoAdResponse, VideoAdListener> {
    /**
     * Sent as save_is_mute when the video activity is launched, so playback starts muted unless
     * this is changed.
     */
    public boolean muted = true;

    public NativeAdData.Tag marker = new NativeAdData.Tag() {};

    public InterstitialAd2(Context context,
                    int spotId,
                    String apiKey) {
        super(context, spotId, apiKey);
    }

    @Override
    public Intent a(Activity call) {
        // A non-empty g.W is used as a file path and MraidContent builds the intent. Otherwise the video
        // activity is launched with these extras.
        if (!TextUtils.isEmpty(g.W)) {
            return new net.nend.android.content.MraidContent(new File(g.W), g.P, m)
                               .createIntent(call, g, a);
        } else {
            Intent intent = new Intent(call, NendAdInterstitialVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("videoAd", g);
            bundle.putParcelable("resultReceiver", m);
            bundle.putInt("spotId", a);
            bundle.putBoolean("save_is_mute", muted);
            // The skip button options are fixed: it is not moved, it does not fade out and it
            // cannot be toggled.
            bundle.putBoolean("isSkipButtonMoveToRightBottom", false);
            bundle.putInt("fadeOutSkipButtonSecond", 0);
            bundle.putBoolean("isEnableToggleSkipButton", false);
            intent.putExtras(bundle);
            return intent;
        }
    }

    @Override
    public AdCacheLoader b(Context context) {
        return new VideoAdLoader(context);
    }

    @Override
    public void e(Activity call) {
        NativeAdData adData = g.Y;
        if ( adData != null ) {
            // Images and the listener are handed over to the activity through index keys
            Bitmap adImage = adData.adImage;
            // Separate getAndIncrement calls give the ad and logo images distinct keys, even when
            // e runs on several threads.
            int  adImageIndex = NendAdFullBoardActivity.e_2.a.getAndIncrement();
            NendAdFullBoardActivity.e_2.b.put(adImageIndex, adImage);
            Bitmap logoImage = adData.logoImage;
            int logoImageIndex = NendAdFullBoardActivity.e_2.a.getAndIncrement();
            NendAdFullBoardActivity.e_2.b.put(logoImageIndex, logoImage);
            int   listenerIndex;
            // Whether listener is set decides if fullBoardListener is registered. Its key is
            // adData.hashCode(), and -1 tells the activity there is none.
            if (adData.listener != null) {
                listenerIndex = adData.hashCode();
                NendAdFullBoardActivity.ActionCallback fullBoardListener = adData.fullBoardListener;
                NendAdFullBoardActivity.CallbackRegistry.callbacks.append(listenerIndex, fullBoardListener);
            } else {
                listenerIndex = -1;
            }
            QuaviTroNative nativeAd = adData.nativeAd;
            Bundle bundle = new Bundle();
            bundle.putParcelable("QuaviTroFullBoardNativeAd", nativeAd);
            bundle.putInt("QuaviTroFullBoardAdImageKey", adImageIndex);
            bundle.putInt("QuaviTroFullBoardLogoImageKey", logoImageIndex);
            bundle.putInt("QuaviTroFullBoardListenerKey", listenerIndex);
            Intent intent = new Intent(call, NendAdFullBoardActivity.class)
                    .putExtras (bundle);
            call.startActivity(intent);
        } else {
            // Without full-board data, the intent built by a is started.
            call.startActivity(a(call));
        }
    }

    @Override
    public Promise<net.nend.android.model.VideoAdResponse> g() {
        // The cast relies on f being a VideoAdLoader, the type that b returns.
        VideoAdLoader filter = (VideoAdLoader) f;
        int                  spotId  = a;
        String               apiKey  = b_4;
        String               adTag   = d;
        String               adKW    = e;
        Promise<net.nend.android.model.VideoAdResponse> adLoader = filter
                                       .loadAd(spotId, apiKey, adTag, adKW, filter.responseListener);
        Logger.info("You can use fallback option at Interstitial Ad. Let's check the wiki.");
        Logger.info("You can use fallback option at Interstitial Ad. Let's check the wiki.");
        return adLoader;
    }
}
