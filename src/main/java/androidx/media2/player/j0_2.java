package androidx.media2.player;

import com.dortezo.chatviewapp.MainActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.functions.Consumer;

import listeners.MainActivityEventHandler;

/**
 * A failed translation of a bot reply: reported, and the untranslated reply is shown instead.
 */
public final class j0_2 implements Consumer<Throwable> {
    private final MainActivity activity;
    private final String reply;

    public j0_2(MainActivity activity, String reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void accept(Throwable error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        new MainActivityEventHandler(activity, 4).accept(reply);
    }
}
