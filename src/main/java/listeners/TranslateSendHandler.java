/*
 * Handles a translation result tied to the chat item at a fixed index: it marks that item
 * answered, increments messageCount, then takes one of two routes. In direct-chat mode it posts
 * the text as a reply, speaks it, logs it and paces interstitials. Otherwise it translates the
 * text from getTranslateLanguage() to getLocaleLanguage() on the io scheduler and delivers the
 * result on the main thread to MainActivityEventHandler kind 4, with TranslationErrorHandler for
 * failures.
 */
package listeners;

import chat.ChatMessage;

import com.dortezo.chatviewapp.MainActivity;
import com.dortezo.chatviewapp.api.logging.LoggingClient;
import com.dortezo.chatviewapp.api.translate.TranslateCacheClient;

import java.util.Objects;

public final class TranslateSendHandler implements io.reactivex.functions.Consumer {
    public final MainActivity activity;
    public final int index;

    @Override
    public final void accept(Object translation) {
        MainActivity activity = this.activity;
        int index = this.index;
        String myMessage = (String) translation;

        // A null message at that index skips the marking, so a stale index does not throw here.
        if (activity.chatView.getMessage(index) != null)
            activity.chatView.getMessage(index).answered = true;

        activity.messageCount++;
        if (activity.shouldUseDirectChat()) {
            ChatMessage message = activity.chatView.buildMessage(myMessage, activity.getIconImageUri());
            message.status = 2;
            activity.chatView.addMessage(message);
            activity.speakMessage(myMessage);

            // The messageCount just incremented is passed along, so the logged count includes this
            // message.
            LoggingClient.INSTANCE.send(true, myMessage, activity.messageCount);

            activity.sendCount++;
            // Interstitial pacing example: sendCount reaching 200 against a sendLimit of 200 moves
            // the limit to 400 and shows one interstitial.
            if (activity.sendCount >= activity.sendLimit) {
                activity.sendLimit = activity.sendCount + 200;
                activity.showInterstitialAd();
            }
        } else {
            io.reactivex.Single translateSingle = TranslateCacheClient.INSTANCE
                    .translateFromTo(myMessage, activity.getTranslateLanguage(), activity.getLocaleLanguage());
            TranslatedReplyLogger onTranslated = new TranslatedReplyLogger(activity, myMessage);
            Objects.requireNonNull(translateSingle);
            // doOnSuccess hands the raw translation result to TranslatedReplyLogger before
            // TranslatedTextFunction maps it, and subscribeOn(io) keeps the translation call off
            // the main thread.
            io.reactivex.Single withSideEffect = translateSingle.doOnSuccess(onTranslated);
            io.reactivex.Single translateObs = withSideEffect.map(TranslatedTextFunction.INSTANCE).subscribeOn(io.reactivex.schedulers.Schedulers.io());
            io.reactivex.Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();

            MainActivityEventHandler onSuccess = new MainActivityEventHandler(activity, 4);
            TranslationErrorHandler onError = new TranslationErrorHandler(activity, myMessage);

            // Success goes to the kind-4 handler, which falls into its default reply branch, and
            // errors go to TranslationErrorHandler.
            io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);

            // A NullPointerException is rethrown unchanged, fatal errors propagate through
            // throwIfFatal, and any other Throwable is wrapped in a NullPointerException with the
            // original as its cause.
            try {
                translateObs.observeOn(mainScheduler).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
            // The observer is a Disposable, and it is registered with the activity only after a
            // successful subscribe.
            activity.addDisposable(observer);
        }
    }

    public TranslateSendHandler(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.index = i;
    }
}
