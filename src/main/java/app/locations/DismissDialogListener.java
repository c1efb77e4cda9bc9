/*
 * Shared handler, reached through DISMISS_LISTENER, that only dismisses the clicked dialog and
 * ignores the which argument.
 */
package app.locations;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
	public static final DismissDialogListener DISMISS_LISTENER = new DismissDialogListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
