package androidx.media2.player;

import com.dortezo.chatviewapp.MainActivity;
import com.dortezo.chatviewapp.api.logging.LoggingClient;
import com.dortezo.chatviewapp.api.translate.TranslateEntity;

import io.reactivex.functions.Consumer;

import q3.t_2;

/**
 * Side effect of a translated bot reply: logs the reply with its translation and languages.
 */
public final class c_2 implements Consumer<TranslateEntity> {
    private final MainActivity activity;
    private final String reply;

    public c_2(MainActivity activity, String reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void accept(TranslateEntity entity) {
        LoggingClient.INSTANCE.sendFromTo(true, reply, activity.messageCount, t_2.y.apply(entity),
                activity.getTranslateLanguage(), activity.getLocaleLanguage());
    }
}
