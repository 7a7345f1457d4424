package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dortezo.chatviewapp.MyApplication;

/**
 * Stores the task result as the application's userId once the task completes.
 */
public final class TokenFetchListener implements OnCompleteListener {
    public final MyApplication application;

    @Override
    public void e(Task task) {
        MyApplication it = this.application;
        MyApplication myApplication = MyApplication.instance;

        // userId changes only when task.p() is true; otherwise the earlier value stays.
        if (task.p()) {
            it.userId = (String) task.l();
        }
    }

    public TokenFetchListener(MyApplication myApplication, int i) {
        this.application = myApplication;
    }
}
