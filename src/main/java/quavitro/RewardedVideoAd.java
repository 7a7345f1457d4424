package quavitro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import promise.Promise;

import java.io.File;

import net.nend.android.internal.ui.activities.video.NendAdRewardedVideoActivity;

import app.ad.video.AdCacheLoader;
import app.ad.video.InterstitialAdLoader;

/**
 * Rewarded video. A call to onFinished with true delivers the reward before the base class handles
 * the finish.
 */
public class RewardedVideoAd extends BaseVideoAd<net.nend.android.model.InterstitialAdResponse, RewardedListener> {

    public RewardedVideoAd(Context context,
                    int spotId,
                    String apiKey) {
        super(context, spotId, apiKey);
    }

    @Override
    public Intent createIntent(Activity call) {
        if (!TextUtils.isEmpty(videoAd.mraidFilePath)) {
            return new net.nend.android.content.MraidContent(new File(videoAd.mraidFilePath), videoAd.urlParams, resultReceiver)
                               .createIntent(call, videoAd, spotId);
        } else {
            Intent intent = new Intent(call, NendAdRewardedVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("videoAd", videoAd);
            bundle.putParcelable("resultReceiver", resultReceiver);
            bundle.putInt("spotId", spotId);
            // Always launches with sound on; unlike InterstitialAd2, muting cannot be set here.
            bundle.putBoolean("isMute", false);
            intent.putExtras(bundle);
            return intent;
        }
    }

    @Override
    public AdCacheLoader createLoader(Context context) {
        return new InterstitialAdLoader(context);
    }

    @Override
    public void onFinished(boolean finish) {
        if (finish) {
            if (listener instanceof RewardedListener) {
                // The name comes from videoAd.rewardName and the amount from videoAd.rewardAmount.
                // Only a listener that is a RewardedListener receives the reward.
                Reward reward = new Reward(videoAd.rewardName, videoAd.rewardAmount);
                ((RewardedListener) listener).onRewarded(this, reward);
            }
        }
        // super.onFinished runs after onRewarded, so the reward is delivered before the base
        // handling, and it runs for false as well.
        super.onFinished(finish);
    }

    @Override
    public Promise<net.nend.android.model.InterstitialAdResponse> requestAd() {
        // The cast relies on loader being an InterstitialAdLoader, the type that createLoader returns.
        InterstitialAdLoader filter = (InterstitialAdLoader) loader;
        return filter
               .loadAd(spotId, apiKey, adTag, adKW,
                    filter.responseListener);
    }
}
