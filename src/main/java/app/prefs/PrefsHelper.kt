/*
 * Reads and writes a message count and an English-mode flag in the private "prefs_db" preferences,
 * reached through MyApplication.instance, so callers need onCreate to have run first.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

import com.dortezo.chatviewapp.MyApplication

object PrefsHelper {

    @JvmStatic
    fun getPreferences(): SharedPreferences {
        return MyApplication.instance.getSharedPreferences("prefs_db", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getMessageCount(): Int {
        // Returns 0 until a count has been stored.
        return getPreferences().getInt("prefs_key_msg_cnt", 0)
    }

    @JvmStatic
    fun setMessageCount(messageCount: Int) {
        getPreferences().edit().putInt("prefs_key_msg_cnt", messageCount).apply()
    }

    @JvmStatic
    fun isEnglishMode(): Boolean {
        return getPreferences().getBoolean("prefs_key_english_mode", false)
    }
}
