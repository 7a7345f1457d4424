package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dortezo.chatviewapp.MyApplication;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Stores the task result as the application's userId once the task completes.
 * Kind 1 is also the source behind MyApplication.getUserIdSource(): it fetches the token and emits
 * it, or the error.
 */
public final class TokenFetchListener implements OnCompleteListener<String>, SingleOnSubscribe<String> {
    public final MyApplication application;
    public final int kind;
    private SingleEmitter<String> emitter;

    @Override
    public void onComplete(Task<String> task) {
        MyApplication it = this.application;
        MyApplication myApplication = MyApplication.instance;

        // userId changes only when task.isSuccessful() is true; otherwise the earlier value stays.
        if (task.isSuccessful()) {
            it.userId = task.getResult();
            if (emitter != null) {
                emitter.onSuccess(it.userId);
            }
        } else if (emitter != null) {
            emitter.onError(task.getException());
        }
    }

    @Override
    public void subscribe(SingleEmitter<String> emitter) {
        this.emitter = emitter;
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this);
    }

    public TokenFetchListener(MyApplication myApplication, int i) {
        this.application = myApplication;
        this.kind = i;
    }
}
