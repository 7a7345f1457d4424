/*
 * Sets up ad content for MRAID playback in NORMAL mode and packs it into an Intent that starts
 * MraidActivity. The constructor must run first, because createIntent reads the file, receivers,
 * URL parameter and mode that it sets.
 */
package net.nend.android.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.io.File;

import net.nend.android.internal.ui.activities.mraid.MraidActivity;
import net.nend.android.model.AdData;

import params.UrlParameterBuilder;

public class MraidContent extends AdContent
{
    public static final int DEFAULT_FLAGS = 0;

    public MraidContent(File contentFile, String urlParamMap, ResultReceiver mraidReceiver) {
        super();
        file = contentFile;
        actionReceiver = mraidReceiver;
        // Only the string built by UrlParameterBuilder is kept, not the raw input.
        urlParameter = UrlParameterBuilder.build(urlParamMap);
        mode = Mode.NORMAL;
    }

    public <MraidAd extends AdData> Intent createIntent(Context context, MraidAd nend2Ad, int spotId) {
        Intent intent = new Intent(context, MraidActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("mraid_bridging_receiver", bridgingReceiver);
        // File.getParent returns null when the path names no parent directory, and
        // content_root_dir then holds null.
        bundle.putString("content_root_dir", file.getParent());
        bundle.putString("content_absolute_path", file.getAbsolutePath());
        bundle.putString("content_url_parameter", urlParameter);
        // Both the action receiver and the ad must be present. Otherwise an EmptyResultReceiver
        // goes under the same key, so the key is always set, and nend2Ad and spotId are left out.
        if (actionReceiver != null && nend2Ad != null) {
            bundle.putParcelable("mraid_action_receiver", actionReceiver);
            bundle.putParcelable("nend2Ad", nend2Ad);
            bundle.putInt("spotId", spotId);
        } else {
            bundle.putParcelable("mraid_action_receiver", new EmptyResultReceiver(new Handler(Looper.getMainLooper())));
        }
        // The mode is sent as its ordinal, so NORMAL is 0 and TRIAL is 1; reordering Mode changes
        // the value sent.
        bundle.putInt("execution_type", mode.ordinal());
        intent.putExtras(bundle);
        return intent;
    }
}
