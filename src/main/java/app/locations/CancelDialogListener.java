/*
 * Shared handler, reached through INSTANCE, that only dismisses the dialog whose button was
 * clicked.
 */
package app.locations;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
	public static final CancelDialogListener INSTANCE = new CancelDialogListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
