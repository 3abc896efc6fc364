/*
 * Lets the user choose a folder for the model CSV files and, if the folder passes a check, makes
 * it the path that other code reads through Constants.FILES_FOR_MODEL. The Open button's directory
 * chooser fills both the text box and selectedDir. The Ok handler then compares the chosen folder
 * with the one that was current when the dialog object was created. An empty folder is seeded by
 * copying each old file with copy, while a non-empty folder must already hold a file with each old
 * name. Only after that check passes is the global path switched. Typing in the text box alone
 * does not set selectedDir.
 */
package ui.dialogs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

import preferences.Constants;
import preferences.Log;

/**
 * Class to select another folder where we have our .csv files.
 *
 */
public class FolderConfigurationDialog extends TitleAreaDialog {

	/**
	 * Read once, when the dialog object is created, so a later change to the constant does not
	 * alter the folder files are copied from or checked against.
	 */
	private String oldDir = Constants.FILES_FOR_MODEL; 
	
	/**
	 * Stays empty until the chooser returns a folder; while empty, the Ok handler only closes the
	 * shell.
	 */
	private String selectedDir = "";
	
	private Composite profile;
		
	private Shell shell;
	
	public static final int OPEN=9999;

	public FolderConfigurationDialog(Shell shell) {
		super(shell);
		this.shell = shell;
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		this.setTitle("Folder selection."); //$NON-NLS-1$
		this.setMessage("Select the folder to save the changes."); //$NON-NLS-1$
		PlatformUI.getWorkbench().getHelpSystem().
        setHelp(parent, "ubu_ii_si_ADFPlugin_1v0.folderConfigurationDialog_id"); //$NON-NLS-1$
		// Set here rather than in the constructor, after the title area has been built by
		// super.createContents.
		Image i = new Image(null, Constants.ICONS+"llave.png"); //$NON-NLS-1$
		this.setTitleImage(i);
		return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite compositeProfile = new Composite(parent, SWT.NONE);
		compositeProfile.setLayoutData(new GridData(GridData.FILL_BOTH));
		compositeProfile.setLayout(new GridLayout(1,false));
		Group profilePanel = new Group(compositeProfile, SWT.NONE);
		profilePanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		profilePanel.setLayout(new GridLayout(1,false));
		profilePanel.setText("Folder: "); //$NON-NLS-1$
		profile = createProfileComposite(profilePanel);
		return compositeProfile;
	}

	/**
	 * Open an existing directory with a Text called - tx - for the new directory.
	 * @param parent
	 * @return
	 */
	private Composite createProfileComposite(Composite parent) {
		
		final Composite profile = new Composite(parent, SWT.NONE);
		profile.setLayoutData(new GridData(GridData.FILL_BOTH));
		profile.setLayout(new GridLayout(4, false));
		
		Label lb = new Label(profile, SWT.NONE);
		lb.setText("Directory with csv Files: "); //$NON-NLS-1$
		final Text tx = new Text(profile, SWT.BORDER);
		tx.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The box is prefilled only when the current path exists and reports a non-zero length;
		// otherwise it starts empty.
		File f = new File(Constants.FILES_FOR_MODEL);
		if (f.exists() && f.length()!=0)
		{
			tx.setText(Constants.FILES_FOR_MODEL);
		}
		Button openButton = new Button(profile, SWT.PUSH | SWT.RIGHT);
		openButton.setText(" Open...   "); //$NON-NLS-1$
		openButton.setToolTipText("Select an existing directory");
		openButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected (SelectionEvent e){
				// A separate new shell is created to parent the directory chooser.
				Shell shell = new Shell();
				shell.forceActive();
				shell.setText("Open");
				DirectoryDialog dialog = new DirectoryDialog(shell,
						SWT.OPEN);
				// The chooser opens in the parent of the current CSV folder.
				dialog.setFilterPath(new File(Constants.FILES_FOR_MODEL).getParent());
				String dir = dialog.open();

				// A null result means the chooser was cancelled, so the earlier choice and text
				// stay as they were.
				if (dir != null) {
					tx.setText(dir);
					selectedDir = dir;
				}
			}
		});
		return profile;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		final Log log = new Log();
		Button okButton = createButton(parent, OPEN, "Ok", true);
		okButton.setEnabled(true);
		okButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e)  {
				if (!selectedDir.equals("")){
					boolean okDir = true;
					File newDirectory = new File(selectedDir);
					File[] filesNewDirectory = newDirectory.listFiles();
					File oldDirectory = new File(oldDir);
					File[] filesOldDirectory = oldDirectory.listFiles();
					// A missing old folder has no files to carry over.
					if (filesOldDirectory == null)
						filesOldDirectory = new File[0];
					// An empty target is seeded with copies of every file in the old folder. A
					// failed copy is printed and makes the folder not correct.
					if (filesNewDirectory.length == 0){
						//if the new directory is empty, copy the files of oldDirectory into it
						for (int i=0;  i<filesOldDirectory.length; i++){
							// The copy keeps the old file name; an old file a.csv becomes the
							// chosen folder followed by the separator and a.csv.
							String dest = (newDirectory.getAbsolutePath()).concat(File.separator).concat(filesOldDirectory[i].getName());
							try {
								copy(filesOldDirectory[i].getAbsolutePath(), dest);
							} catch (IOException e1) {
								e1.printStackTrace();
								okDir = false;
							}								
						}
					} else {
						//Check if all files of oldDirectory are in the new directory
						Vector<String> vectorWithFiles = new Vector<String>();
						// Only names are compared, not contents, and extra files in the new folder
						// are allowed. With old files {a.csv, b.csv}, a new folder holding {a.csv,
						// b.csv, c.txt} passes, while one holding only {a.csv} fails.
						for(int i=0; i<filesNewDirectory.length; i++){
							vectorWithFiles.add(filesNewDirectory[i].getName());
						}
						// The loop stops at the first old name that is absent from the new folder.
						for (int i=0; (i<filesOldDirectory.length && okDir); i++){
							if (!vectorWithFiles.contains(filesOldDirectory[i].getName()))
								okDir = false;
						}
					} 
					if(!okDir){
						log.showMessage("The selected directory is not correct",0);										
					} else {
						// Switches the global path, so later reads of Constants.FILES_FOR_MODEL,
						// including the model writes in the other dialogs, use the new folder.
						Constants.FILES_FOR_MODEL = selectedDir;
						log.showMessage("The operation was successful",1);		
					}
				}
				// Runs whether or not a folder was chosen and whether or not the check passed, so
				// the dialog always closes on Ok.
				shell.dispose();
			}
		});
		Button cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, "Cancel", false);
		cancelButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e)  {
				// The return code is set explicitly so the caller reads CANCEL_ID after close.
				setReturnCode(IDialogConstants.CANCEL_ID);
				close();
			}
		});
	}
	
	/**
	 * Copy a file from the src to the dst.
	 * @param src
	 * @param dst
	 * @throws IOException
	 */
	public void copy(String src, String dst) throws IOException {
		// Copies the file in chunks of up to 1024 bytes until read returns -1 at end of stream. A
		// new FileOutputStream creates dst, or truncates it if it already exists.
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);
		
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}
}
