// A small replacement of the outside runtime, written from this project's calls: modal dialogs.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	private static final ArrayList<Dialog> open = new ArrayList<Dialog>();

	/**
	 * Shows the dialog and runs the main looper's messages here, in a nested loop, until it is
	 * closed, so that the caller gets the answer as a return value.
	 */
	public static void showAndWait(Dialog dialog) {
		open.add(dialog);
		dialog.show();
		try {
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (dialog.isShowing()) {
				Message message = (Message) next.invoke(queue);
				message.getTarget().dispatchMessage(message);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			open.remove(dialog);
		}
	}

	/** Closes every open modal dialog; each one answers as cancelled. */
	public static void dismiss(boolean closeAll) {
		isDismissing = true;
		for (Dialog dialog : new ArrayList<Dialog>(open))
			dialog.dismiss();
	}
}
