/*
 * Exercises the ad SDK's loaders and ad objects against the local ApiServer: video, MRAID, banner
 * and native-video loading with their file and bitmap caches, AdCacheManager's counted release of
 * cache directories, and the interstitial and rewarded flows through their activities. Results of
 * Promise calls are read with settle, which returns the value, or the error as the value. Listener
 * calls are captured by recorder, a dynamic proxy that appends "name args" strings to events, and
 * awaitEvent idles the main looper until a given string appears. hits counts recorded server
 * paths, which shows whether a download was served from a cache.
 */
package quavitro;

import static com.dortezo.chatviewapp.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import net.nend.android.VideoNativeAd;
import net.nend.android.internal.ui.activities.fullboard.NendAdFullBoardActivity;
import net.nend.android.internal.ui.activities.mraid.MraidActivity;
import net.nend.android.internal.ui.activities.video.NendAdInterstitialVideoActivity;
import net.nend.android.internal.ui.activities.video.NendAdRewardedVideoActivity;
import net.nend.android.model.BannerAdResponse;
import net.nend.android.model.NativeVideoAdData;
import net.nend.android.model.VideoAd;
import net.nend.android.video.NativeVideoAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import api.ApiRequest;
import app.ad.video.AdCacheManager;
import app.ad.video.AdResultExtractor;
import app.ad.video.BannerAdLoader;
import app.ad.video.ImageLoadAllFunction;
import app.ad.video.NativeAdCacheStartFunction;
import app.ad.video.VideoAdLoader;
import exception.AdException;
import exception.VastException;
import image.BitmapCache;
import net.nend.android.config.AdConfig;
import promise.Promise;
import standin.ApiServer;
import util.FileUtils;
import vast.VastErrorCode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkTest {
    private ApiServer server;
    private Application context;
    /**
     * JUnit builds a new instance for each test method, so each test starts with an empty event
     * list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(0).start();
        System.setProperty("api.host", server.url());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.host");
    }

    /** Waits for a promise and returns its value, or its error as the value. */
    private static Object settle(Promise<?> promise) throws Exception {
        Object[] outcome = new Object[1];
        // A null value is stored as the string "null" so the await, which waits for a non-null
        // outcome, still ends.
        promise.subscribe(v -> outcome[0] = v == null ? "null" : v, e -> outcome[0] = e);
        await(() -> outcome[0] != null);
        return outcome[0];
    }

    private long hits(String prefix) {
        return server.requests.stream().filter(r -> r.getKey().startsWith(prefix)).count();
    }

    /** A listener (of any listener interface) that records each call's name and arguments. */
    @SuppressWarnings("unchecked")
    private <L> L recorder(Class<L> type) {
        // The proxy implements only the given interface, and every call returns null after
        // recording.
        return (L) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder event = new StringBuilder(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                // Ad objects are left out so events compare by method and plain values; a Reward
                // prints as name=amount, e.g. "onRewarded coin=30".
                if (!(arg instanceof BaseVideoAd) && !(arg instanceof VideoNativeAd)) event.append(' ').append(arg instanceof Reward ? ((Reward) arg).name + "=" + ((Reward) arg).amount : arg);
            }
            events.add(event.toString());
            return null;
        });
    }

    private void awaitEvent(String event) throws Exception {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return events.contains(event);
        });
    }

    @Test
    public void videoAdCachesItsVideoEndCardAndAssetsUnderOneDirectory() throws Exception {
        VideoAdLoader loader = new VideoAdLoader(context);
        // Spot 1 gives a video ad, spot 2 an MRAID ad, and spot 5 an error.
        VideoAd ad = (VideoAd) settle(loader.loadAd(1, "key", null, null, loader.responseListener));
        File dir = new File(ad.cacheDirectory);
        // The cache directory is named after the hash of the video URL.
        assertEquals(FileUtils.hash(ad.videoUrl), dir.getName());
        assertTrue(new File(ad.videoFilePath).isFile());
        String endCard = FileUtils.readFileText(new File(ad.endCardFilePath));
        // The cached end card no longer holds the remote /media/card- paths but keeps the
        // landing-page URL.
        assertFalse(endCard, endCard.contains("/media/card-"));
        assertTrue(endCard.contains("https://ad.quavitro.example/lp"));
        // Five files in all end up in the one directory.
        assertEquals(5, dir.listFiles().length);
        assertTrue(FileUtils.readFileText(new File(ad.htmlOnPlayingPath)).contains(".png"));
        assertEquals("", ad.mraidFilePath);

        VideoAd mraid = (VideoAd) settle(loader.loadAd(2, "key", null, null, loader.responseListener));
        // For MRAID, the directory is named after the hash of mraidUrl with its "?uid=key" query
        // removed.
        assertEquals(FileUtils.hash(mraid.mraidUrl.replace("?uid=key", "")), new File(mraid.cacheDirectory).getName());
        assertTrue(FileUtils.readFileText(new File(mraid.mraidFilePath)).contains("mraid"));

        Object missing = settle(loader.loadAd(5, "key", null, null, loader.responseListener));
        // The failure comes back as a VastException with TIMEOUT_OF_MEDIAFILE_URI.
        assertEquals(VastErrorCode.TIMEOUT_OF_MEDIAFILE_URI, ((VastException) missing).errorCode);
    }

    @Test
    public void cacheDirectoryIsDeletedOnItsLastReleaseOnlyOnceExpired() throws Exception {
        AdCacheManager manager = AdCacheManager.getInstance(context);
        File dir = manager.getAdUnitCacheDirectory("old");
        VideoAd ad = new VideoAd(new JSONObject());
        // Preparing the same directory twice means two releases are needed before it can be
        // removed.
        settle(manager.prepareCacheDirectory(ad, context, dir));
        settle(manager.prepareCacheDirectory(ad, context, dir));
        assertTrue(new File(dir, "video").createNewFile());
        long expiry = AdCacheManager.getExpiryMillis();
        // An expiry of -1 makes the directory count as expired at release.
        AdCacheManager.setExpiryMillis(-1);
        try {
            manager.release(dir.getAbsolutePath());
            // After the first release one reference remains, so after 200 ms the directory is
            // still there.
            Thread.sleep(200);
            assertTrue(dir.exists());
            manager.release(dir.getAbsolutePath());
            // The last release deletes the directory and removes its entry from getCacheCounts.
            await(() -> !dir.exists() && !manager.getCacheCounts().containsKey(dir.getAbsolutePath()));
        } finally {
            // The expiry is static, so it is restored for the tests that follow.
            AdCacheManager.setExpiryMillis(expiry);
        }
    }

    @Test
    public void bannerResponseAndImageArriveTogetherAndTheImageIsCached() throws Exception {
        BannerAdLoader loader = new BannerAdLoader(context, 0, "unit1", new AdConfig("opt"));
        String url = "https://ad.quavitro.example/v1/banner?key=unit1";
        // The chain fetches the response, then loads its images, then extracts the
        // BannerAdResponse.
        BannerAdResponse banner = (BannerAdResponse) settle(loader.send(ApiRequest.GET, url, null, loader.getResponseListener())
                .then(ImageLoadAllFunction.INSTANCE).then(AdResultExtractor.INSTANCE));
        assertNotNull(BitmapCache.get(banner.imageUrl));
        settle(loader.send(ApiRequest.GET, url, null, loader.getResponseListener()).then(ImageLoadAllFunction.INSTANCE));
        // The second send requests the image path no further time, because the bitmap is already
        // in BitmapCache.
        assertEquals(1, hits("/media/banner-unit1"));

        Object failed = settle(loader.send(ApiRequest.GET, url.replace("unit1", "missing"), null, loader.getResponseListener())
                .then(ImageLoadAllFunction.INSTANCE));
        // An unknown unit fails the image step with FAILED_AD_DOWNLOAD.
        assertEquals(error.AdErrorCode.FAILED_AD_DOWNLOAD, ((AdException) failed).errorCode);
    }

    @Test
    public void nativeVideoAdCachesTracksClicksAndParcels() throws Exception {
        String base = "https://ad.quavitro.example";
        NativeVideoAdData data = new NativeVideoAdData(new JSONObject().put("id", "n1").put("videoUrl", base + "/media/video-n1.mp4")
                .put("clickUrl", base + "/track/click").put("viewUrl", base + "/track/view").put("informationUrl", base + "/info"));
        BannerAdLoader loader = new BannerAdLoader(context, 0, "unit", new AdConfig(""));
        // apply returns a Promise that downloads the video; once it settles, videoFilePath points
        // to a file.
        settle((Promise<?>) new NativeAdCacheStartFunction(loader, context).apply(data));
        assertTrue(new File(data.videoFilePath).isFile());

        NativeVideoAd.Options options = new NativeVideoAd.Options();
        options.nativeAd = data;
        options.adType = VideoNativeAd.VideoClickOption.LP;
        options.spotId = 7;
        NativeVideoAd ad = new NativeVideoAd(options);
        ad.listener = recorder(NativeAdClickListener.class);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The click starts an intent for the given URL and makes one request to the click-tracking
        // URL.
        ad.clickAd(activity, base + "/lp");
        assertEquals(base + "/lp", shadowOf(activity).getNextStartedActivity().getDataString());
        await(() -> hits("/track/click") == 1);
        ad.clickInformation(activity);
        awaitEvent("onClickInformation");
        // The information URL is opened from work on the main looper, so each poll idles it before
        // checking the next started activity.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && (base + "/info").equals(next.getDataString());
        });
        ad.trackView(activity);
        // Two trackView calls make one view request.
        ad.trackView(activity);
        await(() -> hits("/track/view") == 1);
        assertTrue(ad.checkVisibility(50, true));
        assertFalse(ad.checkVisibility(50, false));
        // Only the two click callbacks fired; the view tracking and visibility checks recorded no
        // events.
        assertEquals("[onClickAd, onClickInformation]", events.toString());

        Parcel parcel = Parcel.obtain();
        // Setting status to 3 checks that the parcel carries it.
        ad.status = 3;
        ad.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NativeVideoAd copy = (NativeVideoAd) NativeVideoAd.CREATOR.createFromParcel(parcel);
        assertEquals(3, copy.status);
        assertEquals(7, copy.spotId);
        assertEquals(VideoNativeAd.VideoClickOption.LP, copy.adType);
        assertEquals(ad.getState(), copy.getState());
        assertEquals(data.videoFilePath, copy.nativeAd.videoFilePath);

        // a parcelled standby ad is not activated: its click is dropped
        Parcel standby = Parcel.obtain();
        // A hand-built parcel of the ad data followed by four ints gives an instance whose
        // isActivated is false.
        standby.writeParcelable(data, 0);
        standby.writeInt(0);
        standby.writeInt(0);
        standby.writeInt(0);
        standby.writeInt(1);
        standby.setDataPosition(0);
        NativeVideoAd inactive = (NativeVideoAd) NativeVideoAd.CREATOR.createFromParcel(standby);
        assertFalse(inactive.isActivated());
        inactive.clickAd(activity, base + "/lp");
        // No activity is started for the inactive ad's click.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Loads the ad with a recording listener of the given type and waits until it is loaded. */
    private <A extends BaseVideoAd> A loaded(A ad, Class<? extends VideoAdListener> listener) throws Exception {
        // The listener is set before loadAd so onLoaded is recorded.
        ad.listener = recorder(listener);
        ad.loadAd();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // The ad counts as loaded once videoAd is set.
            return ad.videoAd != null;
        });
        return ad;
    }

    @Test
    public void interstitialLoadsAndShowsVideoMraidOrFullBoard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Spot 1 plays in NendAdInterstitialVideoActivity with save_is_mute true.
        loaded(new InterstitialAd2(context, 1, "key"), VideoAdListener.class).showAd(activity);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(NendAdInterstitialVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("save_is_mute", false));
        // Launching the player from that intent leads to onShown and onClosed, which complete the
        // event list.
        Robolectric.buildActivity(NendAdInterstitialVideoActivity.class, play).setup();
        awaitEvent("onClosed");
        assertEquals("[onLoaded, onShown, onClosed]", events.toString());

        // Spot 2 opens MraidActivity and spot 4 opens NendAdFullBoardActivity.
        loaded(new InterstitialAd2(context, 2, "key"), VideoAdListener.class).showAd(activity);
        assertEquals(MraidActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        loaded(new InterstitialAd2(context, 4, "key"), VideoAdListener.class).showAd(activity);
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(NendAdFullBoardActivity.class.getName(), full.getComponent().getClassName());
        // The full-board intent has -1 as listener key and carries the ad under
        // QuaviTroFullBoardNativeAd.
        assertEquals(-1, full.getIntExtra("QuaviTroFullBoardListenerKey", 0));
        assertTrue(full.getParcelableExtra("QuaviTroFullBoardNativeAd") != null);
    }

    @Test
    public void rewardedVideoDeliversItsRewardWhenFinished() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loaded(new RewardedVideoAd(context, 3, "key"), RewardedListener.class).showAd(activity);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(NendAdRewardedVideoActivity.class.getName(), play.getComponent().getClassName());
        Robolectric.buildActivity(NendAdRewardedVideoActivity.class, play).setup();
        awaitEvent("onClosed");
        // onRewarded with coin=30 arrives between onShown and onClosed.
        assertEquals("[onLoaded, onShown, onRewarded coin=30, onClosed]", events.toString());
    }

    @Test
    public void failedLoadsReportTheirCodes() throws Exception {
        // An empty key, spot 0 and spot 9 each fail; loads finish in any order, so only the set of
        // codes is checked.
        int[] spots = {1, 0, 9};
        String[] keys = {"", "key", "key"};
        for (int n = 0; n < 3; n++) {
            InterstitialAd2 ad = new InterstitialAd2(context, spots[n], keys[n]);
            ad.listener = recorder(VideoAdListener.class);
            ad.loadAd();
        }
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return events.size() == 3;
        });
        assertTrue(events.toString(), events.containsAll(List.of("onFailedToLoad 403", "onFailedToLoad 600", "onFailedToLoad 601")));
    }
}
