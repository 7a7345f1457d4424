/*
 * Wraps one TextToSpeech engine fixed to one locale.
 */
package speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks text through TextToSpeech in one locale.
 */
public class Speech implements TextToSpeech.OnInitListener {
    public final Locale locale;
    public final TextToSpeech textToSpeech;

    public Speech(Context context, Locale locale) {
        this.locale = locale;
        this.textToSpeech = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        // The locale is applied only once initialisation succeeds.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(locale);
        }
    }

    public void speak(String text) {
        // QUEUE_FLUSH drops any speech still queued, so a new reply cuts off the previous one.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "chat");
    }

    public void shutdown() {
        textToSpeech.shutdown();
    }
}
