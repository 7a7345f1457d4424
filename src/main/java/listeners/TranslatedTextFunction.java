/*
 * Picks the translated text out of a translation response.
 */
package listeners;

import com.dortezo.chatviewapp.api.translate.TranslateEntity;

import io.reactivex.functions.Function;

/**
 * Maps a translation response to its first translation's text.
 */
public final class TranslatedTextFunction implements Function<TranslateEntity, String> {
    public static final TranslatedTextFunction INSTANCE = new TranslatedTextFunction();

    @Override
    public String apply(TranslateEntity entity) {
        // Only the first translation is used; an empty list throws.
        return entity.getData().getTranslations().get(0).getTranslatedText();
    }
}
