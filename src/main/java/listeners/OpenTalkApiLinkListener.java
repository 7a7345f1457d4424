/*
 * Dialog button handler that opens a fixed web address with an ACTION_VIEW intent started from the
 * MainActivity given at construction. The dialog and the button index are ignored, and
 * startActivity throws ActivityNotFoundException if no app can view the address.
 */
package listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dortezo.chatviewapp.MainActivity;

public final class OpenTalkApiLinkListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity it = this.activity;
        Uri uri = Uri.parse("https://a3rt.recruit-tech.co.jp/product/talkAPI/");
        it.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    public OpenTalkApiLinkListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
