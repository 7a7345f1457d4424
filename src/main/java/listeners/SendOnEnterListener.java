/*
 * Makes the keyboard's send action behave like a tap on the activity's send button through
 * callOnClick. It returns true for every editor action, not just IME_ACTION_SEND, so other actions
 * are consumed as well.
 */
package listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dortezo.chatviewapp.MainActivity;

public final class SendOnEnterListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    public SendOnEnterListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        MainActivity activity = this.activity;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.sendButton.callOnClick();
        }
        return true;
    }
}
