/*
 * Selection listener that opens a folder chooser starting at C:\ and writes the chosen path into
 * the bound text field, which getSelectedDir later reads.
 */
package ui.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DirectoryBrowser   extends SelectionAdapter {

    private Text text;

	public DirectoryBrowser() {
	}
   	
	public DirectoryBrowser(String t) {
		this.text.setText(t);
	}
	public DirectoryBrowser(Text text) {
		this.text=text;
	}

	public void widgetSelected(SelectionEvent event) {
		final String classDir = "C:\\";
		Shell shell = new Shell();
		shell.forceActive();
		shell.setText("Open");
		DirectoryDialog dialog = new DirectoryDialog(shell,
				SWT.OPEN);
		dialog.setFilterPath(classDir);
		String dir = dialog.open();
		// open returns null when the chooser is cancelled, so the field keeps its text.
		if (dir != null) {
			text.setText(dir);	
		}
	}
	public String getSelectedDir(){
		return text.getText();
		
	}

}
