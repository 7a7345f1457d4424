package telnoro;

import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;

import com.mopub.common.CloseableLayout;

/**
 * One click listener for three actions chosen by kind: 0 and 1 act on a CloseableLayout, and any
 * other kind acts on a LinkTarget.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int  kind;
    public final Object target;

    /**
     * listenerKind must be 0 or 1 here, since any other value reaches the default branch, whose
     * cast to LinkTarget would throw.
     */
    public ClickActionListener(CloseableLayout target, int listenerKind) {
        this.kind = listenerKind;
        this.target = target;
    }

    public ClickActionListener(net.nend.android.c.LinkTarget target) {
        this.kind = 0x2;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0x0: {
                CloseableLayout target = (CloseableLayout) this.target;

                target.performClose();
            }
            break;

            case 0x1: {
                CloseableLayout layout = (CloseableLayout) target;

                // closeButton is disabled before the close listener runs, so it takes no further
                // clicks while the close is under way.
                layout.closeButton.setEnabled(false);
                layout.playSoundEffect(SoundEffectConstants.CLICK);
                CloseableLayout.OnCloseListener onCloseListener = layout.onCloseListener;
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
                layout.postDelayed(layout.new UnpressCloseButtonRunnable(null),
                                   ViewConfiguration.getPressedStateDuration());
            }
            break;

            default: {
                net.nend.android.c.LinkTarget target = (net.nend.android.c.LinkTarget) this.target;

                target.open(target.contextRef.get(), target.link.url);
            }
            break;
        }
    }
}
