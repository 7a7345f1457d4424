/*
 * Shows one saved chat session with a banner ad, and counts how often history details are opened.
 * onCreate starts the banner and raises a view counter kept in shared preferences. It loads an
 * interstitial on every fourth view. It then reads the session named by the intent on a worker
 * thread, turns each logged chat into a ChatMessage and hands the list to the ChatView on the UI
 * thread. While the screen is resumed, a 20-second timer reloads the banner once, and onPause
 * cancels a pending reload.
 */
package com.dortezo.chatviewapp.history

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import base.BaseActivity
import app.history.cells.BannerAdListener
import app.history.cells.InterstitialLoadListener
import chat.ChatMessage
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.dortezo.chatview.ChatView
import com.dortezo.chatviewapp.MyApplication
import com.dortezo.chatviewapp.R
import com.dortezo.chatviewapp.api.logging.MyLogUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class HistoryDetailActivity : BaseActivity() {

    companion object {
        const val KEY_SESSION = "key_session"
    }

    private lateinit var titleView: TextView
    private lateinit var chatView: ChatView
    lateinit var bannerView: AdView

    private val disposables = CompositeDisposable()

    /**
     * This is read once, when the activity is constructed. If no icon is saved it is null, and the
     * user's messages then get an empty icon URI.
     */
    private val myIconUri: String? =
        MyApplication
            .context
            .getSharedPreferences("prefs_db", Context.MODE_PRIVATE)
            .getString("prefs_key_my_icon_image_uri", null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_detail)
        titleView = findViewById(R.id.title)
        chatView = findViewById(R.id.layout_chatview)
        bannerView = findViewById(R.id.banner)
        MobileAds.initialize(this)
        bannerView.adListener = BannerAdListener(this)
        val adRequest = AdRequest.Builder().build()
        bannerView.loadAd(adRequest)

        // Worked example: a stored count of 3 gives viewCount 4, and 4 % 4 == 0 loads an
        // interstitial. Counts 1, 2, 3 and 5 do not load one.
        val viewCount = MyApplication
            .context
            .getSharedPreferences("prefs_db", Context.MODE_PRIVATE)
            .run { getInt("prefs_key_history_view_cnt", 0) + 1 }
        // apply() updates the in-memory preferences at once and writes to disk later, so the read
        // below already sees the new viewCount.
        MyApplication
            .context
            .getSharedPreferences("prefs_db", Context.MODE_PRIVATE)
            .edit()
            .putInt("prefs_key_history_view_cnt", viewCount)
            .apply()
        // An interstitial is loaded on every fourth history view
        val showInterstitial = MyApplication
            .context
            .getSharedPreferences("prefs_db", Context.MODE_PRIVATE)
            .run { getInt("prefs_key_history_view_cnt", 0) % 4 == 0 }

        if(showInterstitial) {
            val adInterstitialRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                /* context = */this,
                /* adUnitId = */getString(R.string.admob_unitid_interstitial1),
                /* adRequest = */adInterstitialRequest,
                /* loadCallback = */InterstitialLoadListener()
            )
        }

        thread {
            // If the intent has no session extra, the thread just ends and the chat view keeps its
            // empty list.
            val session = intent.getStringExtra(KEY_SESSION) ?: return@thread
            val list = MyLogUtils.getListBySession(this, session)
                .map { chat ->
                    ChatMessage().apply {
                        // Bot messages use the saved bot icon URI, or the fixed default URL when
                        // none is saved.
                        val iconUri = if (chat.isBot) {
                            MyApplication.context
                                .getSharedPreferences("prefs_db", Context.MODE_PRIVATE)
                                .getString(
                                    "prefs_key_icon_image_uri",
                                    "https://avatar.example/bot-icon.png"
                                )!!
                        } else {
                            myIconUri ?: ""
                        }
                        this.text = chat.message
                        this.iconUri = iconUri
                        this.name = ""
                        // Long.MIN_VALUE marks a chat with no timestamp. It is replaced by the
                        // current time in seconds, so time is always in Unix seconds.
                        this.time = if (chat.unixtime == Long.MIN_VALUE) System.currentTimeMillis() / 1000 else chat.unixtime
                        this.isRead = false
                        // 2 marks a bot message, 1 the user's own
                        this.type = if (chat.isBot) 2 else 1
                    }
                }
                .toMutableList()

            // The list is set through post because the view may only be changed on the UI thread.
            chatView.post { chatView.list = list }
        }
    }

    /**
     * clear() disposes the pending timer but keeps the composite usable, so onResume can add a new
     * one.
     */
    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each resume schedules one reload 20 seconds later. The empty error handler ignores
        // failures.
        disposables.add(
            Observable.timer(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bannerView.loadAd(AdRequest.Builder().build()) }, { })
        )
    }
}
