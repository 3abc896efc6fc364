/*
 * Lets the user pick a directory, checks that it holds CSV files whose names all appear in the
 * Constants.FILES_FOR_MODEL directory, then builds one classifier model per CSV through
 * GenerateModel. Each file's name decides its element type and model name. Outcomes are reported
 * through Log, and exceptions are written with writeEvent, falling back to the console.
 */
package ui.actions;

import calriZa.GenerateModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import preferences.Constants;
import preferences.Log;

public class ModelsCreator implements IWorkbenchWindowActionDelegate {
	private IWorkbenchWindow window;

	private Shell shell;

	public void run(IAction action) {
		Log log = new Log();
		try {
			Shell shell = new Shell();
			shell.forceActive();
			shell.setText("Open");
			DirectoryDialog dialog = new DirectoryDialog(shell, SWT.OPEN);
			dialog.setFilterPath(Constants.FILES_FOR_MODEL);
			String dir = dialog.open();
			if (dir != null) {
				// Check if the directory has the correct files, if it does
				// not it throw a message
				File oldDirectory = new File(Constants.FILES_FOR_MODEL);
				// listFiles returns null when the path is not a readable directory; the resulting
				// exception is caught below and logged.
				File[] filesOldDirectory = oldDirectory.listFiles();
				File direct = new File(dir);
				File files[] = direct.listFiles();
				boolean haveCsv = false;
				
				boolean correctCsv = true;
				Vector<String> vectorWithFiles = new Vector<String>();
				Vector<String> vectorWithOldFiles = new Vector<String>();
				for (int i = 0; i < filesOldDirectory.length; i++)
					vectorWithOldFiles.add(filesOldDirectory[i].getName());
				for (int i = 0; i < files.length; i++) {
					
					// Only .csv names, matched case-insensitively, are kept; other files are
					// ignored.
					if (files[i].getName().toLowerCase().endsWith(".csv")) {
						vectorWithFiles.add(files[i].getName());
						haveCsv = true;
					}
				}
				// Name comparison is exact and case-sensitive, and the loop stops at the first CSV
				// missing from the reference directory.
				for (int i = 0; i < vectorWithFiles.size() && correctCsv; i++) {
					if (!vectorWithOldFiles.contains(vectorWithFiles.get(i)))
						correctCsv = false;
				}
				if (haveCsv && correctCsv) {
					
					for (int i = 0; i < vectorWithFiles.size(); i++) {
						String elementType;
						// Checks run in order, so a name containing both "Package" and "Layer"
						// counts as a package.
						if (vectorWithFiles.get(i).contains("Package"))
							elementType = "package";
						
						else if (vectorWithFiles.get(i).contains("Layer"))
							elementType = "layer";
						
						else
							elementType = "component";

						// The model name is the text before the first dot, so "GodPackage.csv"
						// gives "GodPackage".
						int index = vectorWithFiles.get(i).indexOf(".");
						if (index != -1) {
							String badSmellName = vectorWithFiles.get(i).substring(0,
									index);
							GenerateModel gm = new GenerateModel(elementType,
									badSmellName);
							gm.createModel(dir);
						}
					}

				 	log.showMessage("Classifiers have been created correctly",
					    1);
				}

				else {
					// With no CSV files, correctCsv stays true, so only this branch can report
					// that case.
					if (!haveCsv) {
						log.showMessage(
						    "Wrong directory, select a directory containing"
						    + " the files to generate the classifiers",
					      0);
						return;
					} else if (!correctCsv) {
						log.showMessage(
						  "Wrong directory, one or more files have a wrong name",
						  0);
						return;
					}
				}
			}

		} catch (Exception e) {
			Log errorLog = new Log();
			try {
				errorLog.writeEvent(e);
			} catch (FileNotFoundException fileException) {
				// Prints the original exception's message when the event log cannot be opened.
				System.out.println(e.getMessage());
			}
		}
	}

	public void selectionChanged(IAction action, ISelection mySelection) {

	}

	public void dispose() {
		if (this.shell != null)
			this.shell.dispose();
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}
}
