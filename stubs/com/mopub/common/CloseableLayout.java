// Stand-in for the MoPub SDK's CloseableLayout (not usable here): a frame with a close button.
// A click on it runs the close sequence (telnoro.ClickActionListener kind 1), a long click
// performClose() (telnoro.CloseLongClickListener); UnpressCloseButtonRunnable re-enables the button
// once the press has shown.
package com.mopub.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import telnoro.ClickActionListener;
import telnoro.CloseLongClickListener;

public class CloseableLayout extends FrameLayout {
    public View closeButton;
    public OnCloseListener onCloseListener;

    public interface OnCloseListener {
        void onClose();
    }

    public CloseableLayout(Context context) {
        super(context);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new ClickActionListener(this, 1));
        close.setOnLongClickListener(new CloseLongClickListener(this));
        closeButton = close;
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Closes: the same sequence as a click on the close control. */
    public void performClose() {
        new ClickActionListener(this, 1).onClick(closeButton);
    }

    /** Run after the pressed state has shown: the close control takes clicks again. */
    public class UnpressCloseButtonRunnable implements Runnable {
        public UnpressCloseButtonRunnable(Object unused) {
        }

        @Override
        public void run() {
            closeButton.setPressed(false);
            closeButton.setEnabled(true);
        }
    }
}
