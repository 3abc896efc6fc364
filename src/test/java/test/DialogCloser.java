package test;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Closes the dialogs that the code under test opens (Log.showMessage), so that the tests run
 * unattended: while a dialog's event loop runs, every open JFace window is closed.
 */
public class DialogCloser {

	public static void install() {
		final Display display = Display.getDefault();
		display.timerExec(200, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof Window)
						((Window) shell.getData()).close();
				}
				display.timerExec(200, this);
			}
		});
	}
}
