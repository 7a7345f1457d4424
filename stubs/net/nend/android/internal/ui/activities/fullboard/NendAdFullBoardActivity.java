// Stand-in for the video-ad SDK's full-board activity: shows a QuaviTroFullBoardView for the
// native ad in its extras. Its position is the listener key it was given (-1: none), under which
// CallbackRegistry holds the action callback; ImageRegistry hands bitmaps over by index.
package net.nend.android.internal.ui.activities.fullboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;

import com.dortezo.chatviewapp.R;

import java.util.concurrent.atomic.AtomicInteger;

import net.nend.android.QuaviTroFullBoardView;

public class NendAdFullBoardActivity extends Activity {
    public int position = -1;

    public interface ActionCallback {
        void onAction();
    }

    public static class CallbackRegistry {
        public static final SparseArray<ActionCallback> callbacks = new SparseArray<>();
    }

    /** Bitmaps handed to the activity, under keys from nextKey. */
    public static class ImageRegistry {
        public static final AtomicInteger nextKey = new AtomicInteger();
        public static final SparseArray<Bitmap> images = new SparseArray<>();
    }

    public static class ActivityAdClickListener implements QuaviTroFullBoardView.OnAdClickListener {
        public final NendAdFullBoardActivity activity;

        public ActivityAdClickListener(NendAdFullBoardActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getIntent().getIntExtra("QuaviTroFullBoardListenerKey", -1);
        QuaviTroFullBoardView view = (QuaviTroFullBoardView) getLayoutInflater().inflate(R.layout.full_board_ad, null);
        view.nativeAd = getIntent().getParcelableExtra("QuaviTroFullBoardNativeAd");
        view.setOnAdClickListener(new ActivityAdClickListener(this));
        setContentView(view);
    }
}
