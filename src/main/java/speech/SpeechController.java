package speech;

import android.content.Context;

import java.util.Locale;

/**
 * Holds a speech in the user's own language and one in English; currentSpeech is the one that
 * speaks the replies, chosen by EnglishModeListener from locale.
 */
public class SpeechController {
    public Locale locale;
    public final Locale myLangLocale;
    public final Speech myLangSpeech;
    public final Speech engSpeech;
    public Speech currentSpeech;

    public SpeechController(Context context) {
        myLangLocale = Locale.getDefault();
        locale = myLangLocale;
        myLangSpeech = new Speech(context, myLangLocale);
        engSpeech = new Speech(context, Locale.ENGLISH);
        currentSpeech = myLangSpeech;
    }

    public void shutdown() {
        myLangSpeech.shutdown();
        engSpeech.shutdown();
    }
}
