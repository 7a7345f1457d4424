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
 * Rewarded video. A call to f with true delivers the reward before the base class handles the
 * finish.
 */
public class RewardedVideoAd extends BaseVideoAd<net.nend.android.model.InterstitialAdResponse, RewardedListener> {

    public RewardedVideoAd(Context context,
                    int spotId,
                    String apiKey) {
        super(context, spotId, apiKey);
    }

    @Override
    public Intent a(Activity call) {
        if (!TextUtils.isEmpty(g.W)) {
            return new net.nend.android.content.MraidContent(new File(g.W), g.P, m)
                               .createIntent(call, g, a);
        } else {
            Intent intent = new Intent(call, NendAdRewardedVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("videoAd", g);
            bundle.putParcelable("resultReceiver", m);
            bundle.putInt("spotId", a);
            // Always launches with sound on; unlike InterstitialAd2, muting cannot be set here.
            bundle.putBoolean("isMute", false);
            intent.putExtras(bundle);
            return intent;
        }
    }

    @Override
    public AdCacheLoader b(Context context) {
        return new InterstitialAdLoader(context);
    }

    @Override
    public void f(boolean finish) {
        if (finish) {
            net.nend.android.model.InterstitialAdResponse ad = g;
            VideoAdListener listener = i;
            if (listener instanceof RewardedListener) {
                // The name comes from ad.X and the amount from ad.Y. Only a listener that is a
                // RewardedListener receives the reward.
                Reward reward = new Reward(ad.X, ad.Y);
                ((RewardedListener) listener).onRewarded(this, reward);
            }
        }
        // super.f runs after onRewarded, so the reward is delivered before the base handling, and
        // it runs for false as well.
        super.f(finish);
    }

    @Override
    public Promise<net.nend.android.model.InterstitialAdResponse> g() {
        // The cast relies on f being an InterstitialAdLoader, the type that b returns.
        InterstitialAdLoader filter = (InterstitialAdLoader) f;
        int                  spotId  = a;
        String               apiKey  = b_4;
        String               adTag   = d;
        String               adKW    = e;
        return filter
               .loadAd(spotId, apiKey, adTag, adKW,
                    filter.responseListener);
    }
}
