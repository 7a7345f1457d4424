// Stand-in for the MoPub SDK's CloseableLayout (not usable here): a frame with a close control `u`.
// A click on it runs the close sequence (telnoro.ClickActionListener kind 1), a long click
// a() (telnoro.CloseLongClickListener); b_2 re-enables the control once the press has shown.
package com.mopub.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import telnoro.ClickActionListener;
import telnoro.CloseLongClickListener;

public class CloseableLayout extends FrameLayout {
    public View u;
    public OnCloseListener s;

    public interface OnCloseListener {
        void onClose();
    }

    public CloseableLayout(Context context) {
        super(context);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new ClickActionListener(this, 1));
        close.setOnLongClickListener(new CloseLongClickListener(this));
        u = close;
        addView(u, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Closes: the same sequence as a click on the close control. */
    public void a() {
        new ClickActionListener(this, 1).onClick(u);
    }

    /** Run after the pressed state has shown: the close control takes clicks again. */
    public class b_2 implements Runnable {
        public b_2(Object unused) {
        }

        @Override
        public void run() {
            u.setPressed(false);
            u.setEnabled(true);
        }
    }
}
