package androidx.media2.player;

import android.content.Context;

import com.dortezo.chatviewapp.MainActivity;
import com.dortezo.chatviewapp.api.logging.LoggingClient;
import com.dortezo.chatviewapp.api.translate.TranslateEntity;

import io.reactivex.functions.Consumer;

import browser.UrlOpener;
import net.nend.android.video.NativeVideoAd;
import q3.t_2;
import util.TaskExecutor;

/**
 * Side effect of a translated bot reply: logs the reply with its translation and languages. Built
 * for a native video ad, it is TaskExecutor's callback for the information click: it opens the
 * ad's information page.
 */
public final class c_2 implements Consumer<TranslateEntity>, TaskExecutor.Callback {
    private final MainActivity activity;
    private final String reply;
    private final NativeVideoAd ad;
    private final Context context;

    public c_2(MainActivity activity, String reply) {
        this.activity = activity;
        this.reply = reply;
        this.ad = null;
        this.context = null;
    }

    public c_2(NativeVideoAd ad, Context context) {
        this.activity = null;
        this.reply = null;
        this.ad = ad;
        this.context = context;
    }

    @Override
    public void onResult(Object taskContext) {
        Context target = taskContext instanceof Context ? (Context) taskContext : context;
        if (ad.nativeAd != null) {
            UrlOpener.open(target, ad.nativeAd.informationUrl);
        }
    }

    @Override
    public void accept(TranslateEntity entity) {
        LoggingClient.INSTANCE.sendFromTo(true, reply, activity.messageCount, t_2.y.apply(entity),
                activity.getTranslateLanguage(), activity.getLocaleLanguage());
    }
}
