package q3;

import com.dortezo.chatviewapp.api.translate.TranslateEntity;

import io.reactivex.functions.Function;

/**
 * Maps a translation response to its first translation's text.
 */
public final class t_2 implements Function<TranslateEntity, String> {
    public static final t_2 y = new t_2();

    @Override
    public String apply(TranslateEntity entity) {
        return entity.getData().getTranslations().get(0).getTranslatedText();
    }
}
