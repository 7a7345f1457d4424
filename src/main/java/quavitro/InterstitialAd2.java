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
 * Video interstitial. When videoAd.fullBoardData is set, showAd opens the full-board activity
 * instead of the video activity.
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
    public Intent createIntent(Activity call) {
        // A non-empty videoAd.mraidFilePath is used as a file path and MraidContent builds the
        // intent. Otherwise the video activity is launched with these extras.
        if (!TextUtils.isEmpty(videoAd.mraidFilePath)) {
            return new net.nend.android.content.MraidContent(new File(videoAd.mraidFilePath), videoAd.urlParams, resultReceiver)
                               .createIntent(call, videoAd, spotId);
        } else {
            Intent intent = new Intent(call, NendAdInterstitialVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("videoAd", videoAd);
            bundle.putParcelable("resultReceiver", resultReceiver);
            bundle.putInt("spotId", spotId);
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
    public AdCacheLoader createLoader(Context context) {
        return new VideoAdLoader(context);
    }

    @Override
    public void showAd(Activity call) {
        NativeAdData adData = videoAd.fullBoardData;
        if ( adData != null ) {
            // Images and the listener are handed over to the activity through index keys
            Bitmap adImage = adData.adImage;
            // Separate getAndIncrement calls give the ad and logo images distinct keys, even when
            // showAd runs on several threads.
            int  adImageIndex = NendAdFullBoardActivity.ImageRegistry.nextKey.getAndIncrement();
            NendAdFullBoardActivity.ImageRegistry.images.put(adImageIndex, adImage);
            Bitmap logoImage = adData.logoImage;
            int logoImageIndex = NendAdFullBoardActivity.ImageRegistry.nextKey.getAndIncrement();
            NendAdFullBoardActivity.ImageRegistry.images.put(logoImageIndex, logoImage);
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
            // Without full-board data, the intent built by createIntent is started.
            call.startActivity(createIntent(call));
        }
    }

    @Override
    public Promise<net.nend.android.model.VideoAdResponse> requestAd() {
        // The cast relies on loader being a VideoAdLoader, the type that createLoader returns.
        VideoAdLoader filter = (VideoAdLoader) loader;
        Promise<net.nend.android.model.VideoAdResponse> adLoader = filter
                                       .loadAd(spotId, apiKey, adTag, adKW, filter.responseListener);
        Logger.info("You can use fallback option at Interstitial Ad. Let's check the wiki.");
        Logger.info("You can use fallback option at Interstitial Ad. Let's check the wiki.");
        return adLoader;
    }
}
