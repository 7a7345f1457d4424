/*
 * A ResultReceiver that only defers to the base handler, given where a receiver is required but no
 * results need handling.
 */
package net.nend.android.content;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class EmptyResultReceiver extends ResultReceiver
{
    public EmptyResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
    }
}
