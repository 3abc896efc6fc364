/*
 * Shows the plugin's about box: `run` builds a hidden parent shell, opens an `AboutHelpDialog` on
 * it, then disposes that shell once the dialog returns. The dialog adds a title image and a
 * read-only styled text with a bold, underlined title and indented lines after the authors
 * heading. Its single button closes everything by disposing the parent shell. Failures are written
 * through `Log`, or printed to standard output if the log file cannot be opened.
 */
package ui.actions;

import java.io.FileNotFoundException;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import preferences.Constants;
import preferences.Log;

/**
 * This action shows the about dialog of the plugin.
 *
 */
public class AboutHelp implements IWorkbenchWindowActionDelegate {
	/**
	 * Made anew on each `run` and disposed there; `dispose` also releases it if it is still set.
	 */
	private Shell shell;
	private IWorkbenchWindow window;
	
	public void run(IAction action) {
		try {
			shell = new Shell();
			shell.forceActive();
			shell.setText("Open");
			Composite composite = new Composite(shell, SWT.EMBEDDED);

			// set up layout manager
			GridLayout gridLayout = new GridLayout(1, false);
			composite.setLayout(gridLayout);
			
			AboutHelpDialog dlg =new AboutHelpDialog(shell);
			dlg.open();
			shell.dispose();
		} catch (Exception e) {
			// If the log itself cannot be opened, the original exception's message is printed
			// instead.
			Log log = new Log();
			try {
				log.writeEvent(e);
			} catch (FileNotFoundException e1) {
				System.out.println(e.getMessage());
			}
		}
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
		if (shell != null)
			shell.dispose();	
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;		
	}
	
	public class AboutHelpDialog extends TitleAreaDialog{
		private Shell shell;
		public static final int OPEN = 9999;
		private StyledText tx;
			
		public AboutHelpDialog(Shell parentShell) {
			super(parentShell);
			shell=parentShell;
		}
		
		protected Control createContents(Composite parent) {
			Control contents = super.createContents(parent);
			setTitle("ADFPlugin About.");
			setMessage("ADFPlugin About.");
			Image i = new Image(null, Constants.ICONS+"ESC_UBU.jpg");
			setTitleImage(i);
			// SWT images hold native resources, so this one is freed when the parent composite is
			// disposed.
			parent.addDisposeListener(e -> i.dispose());
			return contents;
		}
		
		protected Control createDialogArea(Composite parent) {
			Composite composite = (Composite) super.createDialogArea(parent);
			composite.setLayoutData(new GridData(GridData.FILL_BOTH));
			composite.setLayout(new GridLayout(1, false));
			
			tx = createText(composite);
			
			return composite;
		}
		
		private StyledText createText(Composite parent) {
			StyledText t = new StyledText(parent, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER);
			GridData gd = new GridData(GridData.FILL_BOTH);
			  t.setLayoutData(gd);
			  t.setText(
			    "\n"+
			    "\t  ADFPlugin for Eclipse\n"+
			    "\n"+  
			    "\t  Version 1.0\n"+ 
			    "\n"+  
			    "\t  Authors:\n"+
			    "\t  Laura Molina Ortega.\n"+
			    "\t  Pablo Serrano Vidal.\n"
			    		);
			  StyleRange titleStyle = new StyleRange();
			  // The text opens with a newline, a tab and two spaces, so 4 is the title's first
			  // character; 21 spans exactly to the end of that line.
			  titleStyle.start = 4;
			  titleStyle.length = 21;
			  titleStyle.underline = true;
			  titleStyle.fontStyle=SWT.BOLD;
			  t.setStyleRange(titleStyle);
			  t.setLineIndent(6, 3, 50);
			  return t;
		}
		
		protected void createButtonsForButtonBar(Composite parent) {
			// The custom id is not OK or Cancel, so the dialog's default handling does nothing for
			// it. Closing comes from the listener disposing the parent shell, which takes the
			// dialog's shell with it.
			Button filterButton=createButton(parent, OPEN, "OK", true);
			filterButton.setEnabled(true);
			filterButton.setFocus();
			filterButton.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e){
					shell.dispose();
				}
			}
			);
		}
	}	
}
