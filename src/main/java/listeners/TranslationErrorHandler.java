package listeners;

import com.dortezo.chatviewapp.MainActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.functions.Consumer;

/**
 * A failed translation of a bot reply: reported, and the untranslated reply is shown instead.
 */
public final class TranslationErrorHandler implements Consumer<Throwable> {
    private final MainActivity activity;
    private final String reply;

    public TranslationErrorHandler(MainActivity activity, String reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void accept(Throwable error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        new MainActivityEventHandler(activity, 4).accept(reply);
    }
}
