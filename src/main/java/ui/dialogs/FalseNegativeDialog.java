/*
 * Lets the user tick, for each bad smell, the elements the detector missed, and records each one
 * as a positive training row for that bad smell's model. The inherited tree holds the choices.
 * validate enables the OK button once any element is ticked. The OK handler builds a CSV row
 * ending in "S" for every ticked element, rebuilds the model, then closes the shell and reports.
 * Element names are looked up in names, whose first row is skipped, and measures come from values,
 * whose rows sit one position below the matching names row.
 */
package ui.dialogs;

import calriZa.GenerateModel;

import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;

import preferences.Constants;
import preferences.Log;

/**
 * Class to load false negatives.
 *
 */
public class FalseNegativeDialog extends AddInstancesDialog {

	private Tree treeColumns;
	
	private Shell shell;

	private Vector<Vector> vBadSmells; 
	
	private Vector<Vector<String>> names;
	
	private Vector<Vector<String>> values;
	
	private String elementType;
	
	public static final int OPEN=9999;
	
	/**
	 * The same shell and vectors go to the superclass, which builds the tree, and are also kept
	 * here for the OK handler; this shell is the one disposed after saving.
	 */
	public FalseNegativeDialog (Shell shell, Vector<Vector> vBadSmells, Vector<Vector<String>> names, Vector<Vector<String>> values, String elementType)
	{
		super(shell, vBadSmells, names, values, elementType);
		this.shell = shell;
		this.vBadSmells = vBadSmells;
		this.names = names;
		this.values = values;
		this.elementType = elementType;
		// With a null device SWT uses the current display; the file name is resolved against
		// Constants.ICONS.
		Image i = new Image(null, Constants.ICONS+"negativo_big.png");
		this.setTitleImage(i);
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		this.setTitle("False negatives selection."); //$NON-NLS-1$
		this.setMessage("Select the items considered false negatives."); //$NON-NLS-1$
		PlatformUI.getWorkbench().getHelpSystem().
        setHelp(parent, "ubu_ii_si_ADFPlugin_1v0.falseNegativeDialog_id"); //$NON-NLS-1$
		return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite)super.createDialogArea(parent);
	    composite.setLayoutData(new GridData(GridData.FILL_BOTH));
	    composite.setLayout(new GridLayout(1,false));    
	    treeColumns = createTree(composite); 	    
		return composite;
	}
	
	@Override
	protected void validate() {
		// getSelectedItems returns alternating entries: an even index holds the bad smell, with
		// its name at position 0, and the next odd index holds the ticked element names for it.
		// Only odd entries are checked; a size of 4, for example, checks indices 1 and 3.
		Vector<Vector<String>> resultColumns = this.getSelectedItems(treeColumns);
		boolean selected = false;
		for (int i=1; i<resultColumns.size() && !selected;i=i+2){
			if (resultColumns.get(i).size() > 0)
				selected = true;
		}
		// OPEN is the id of the custom OK button, so this lookup needs createButtonsForButtonBar
		// to have run first.
		this.getButton(OPEN).setEnabled(selected);
		if (!selected)
			this.setErrorMessage("You must select at least one false negative to continue.");//$NON-NLS-1$
		else 
			this.setErrorMessage(null);
	}


	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		Button filterButton = createButton(parent, OPEN, "OK", true); //$NON-NLS-1$
		// Starts disabled so nothing is saved until validate sees a ticked element.
		filterButton.setEnabled(false);
		filterButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e)  {
				Vector<Vector<String>> resultColumns = getSelectedItems(treeColumns);
				Log log = new Log();
				Vector<String> newValues = new Vector<String>();
				
				int indexName = -1;
				Exception failure = null;
				
				// i moves by two on each pass, once in the header and once in the body, stepping
				// over bad smell and element-list pairs.
				for (int i=0; i<(resultColumns.size());i++){
					String badsmellName = resultColumns.get(i).get(0).toString();
					//Name of the elements for every comprobation
					Vector<String> elementName = resultColumns.get(i+1);
					i++;
					for (int k=0; k<elementName.size();k++){
						indexName = -1;
						// Linear search from row 1 of names that stops at the first match, so a
						// repeated name uses its earliest row. A match in names row j maps to
						// values row j-1; a name in row 3 gives type names.get(3).get(1) and
						// measures values.get(2).
						for (int j=1; j<names.size() && indexName==-1;j++){
							if (names.get(j).get(0).equals(elementName.get(k))){
								indexName = j-1;
							}
						}
						String type = names.get(indexName+1).get(1);
						newValues = new Vector<String>();
						//Saved Value for Name
						newValues.add(elementName.get(k));
						//Saved Value for Type
						newValues.add(type);
						//Saved Values for measures
						newValues.addAll(values.get(indexName));
						//Determination if it is a False Negative or not
						newValues.add("S");
						// One CSV row is written per element: name, type, measures, then "S". The
						// model is rebuilt after every row. A failure is kept and shown instead of
						// the confirmation, and the loop continues.
						try {
							GenerateModel gm = new GenerateModel(elementType, badsmellName);
							gm.writeCsvFile(newValues, Constants.FILES_FOR_MODEL);
							gm.createModel(Constants.FILES_FOR_MODEL);
						} catch (Exception e2){
							e2.printStackTrace();
							failure = e2;
						}
					}
				}
				// The dialog shell is closed before the outcome message appears, and only the most
				// recently stored failure's message is shown.
				shell.dispose();
				if (failure != null)
					log.showMessage(failure.getMessage(), 0);
				else
					log.showMessage("False negatives record",1); //$NON-NLS-1$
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
}
