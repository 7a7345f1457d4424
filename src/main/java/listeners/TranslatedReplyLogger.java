/*
 * Logs a bot reply together with its translation for the user.
 */
package listeners;

import com.dortezo.chatviewapp.MainActivity;
import com.dortezo.chatviewapp.api.logging.LoggingClient;
import com.dortezo.chatviewapp.api.translate.TranslateEntity;

import io.reactivex.functions.Consumer;

/**
 * Side effect of a translated bot reply: logs the reply with its translation and languages.
 */
public final class TranslatedReplyLogger implements Consumer<TranslateEntity> {
    private final MainActivity activity;
    private final String reply;

    public TranslatedReplyLogger(MainActivity activity, String reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void accept(TranslateEntity entity) {
        // The languages are given bot language first and chat language second, the reverse of the
        // direction used in send.
        LoggingClient.INSTANCE.sendFromTo(true, reply, activity.messageCount,
                TranslatedTextFunction.INSTANCE.apply(entity), activity.getTranslateLanguage(),
                activity.getLocaleLanguage());
    }
}
