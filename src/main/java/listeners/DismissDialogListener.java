/*
 * Dialog button handler that only dismisses the dialog it was clicked on; the shared static
 * instance works for any dialog.
 */
package listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public DismissDialogListener() {
    }
}
