/*
 * Reacts to the English-mode switch by saving the choice, swapping the input hint and retargeting
 * the activity's SpeechController. When checked, both the hint and the speech locale are English.
 * When unchecked, the send_hint string resource and the device default locale are used. The
 * activity's speechController must already exist, or requireNonNull throws before the locale
 * changes.
 */
package listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.dortezo.chatviewapp.MainActivity;
import com.dortezo.chatviewapp.MyApplication;
import com.dortezo.chatviewapp.R;

import java.util.Locale;
import java.util.Objects;

import speech.SpeechController;

public final class EnglishModeListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public EnglishModeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean english) {
        MainActivity activity = this.activity;
        String str;
        Locale ttsLocale;
        SpeechController speech;

        // The flag is written with apply(), so the preference write is asynchronous and later code
        // does not wait for it.
        SharedPreferences p = MyApplication.getContext().getSharedPreferences("prefs_db", Context.MODE_PRIVATE);
        p.edit().putBoolean("prefs_key_english_mode", english).apply();

        if (english) {
            str = "Enter your message!";
        } else {
            str = activity.getString(R.string.send_hint);
        }
        activity.editText.setHint(str);

        if (english) {
            ttsLocale = Locale.ENGLISH;
        } else {
            ttsLocale = Locale.getDefault();
        }

        speech = activity.speechController;
        Objects.requireNonNull(speech);
        // The locale is set first because the next line compares it with myLangLocale to choose
        // currentSpeech.
        speech.locale = ttsLocale;

        // Use the speech of the user's own language when it matches, English otherwise
        speech.currentSpeech = Objects.equals(speech.myLangLocale, speech.locale) ? speech.myLangSpeech : speech.engSpeech;
    }
}
