/*
 * Lets the user tick, for each bad smell, the elements correctly judged free of that defect, and
 * records each one as a negative training row. The inherited tree shows the choices, and validate
 * turns on the OK button once any element is ticked. The OK handler resolves each ticked name in
 * names, which is searched from its second row, and takes measures from values one row lower. It
 * writes a row ending in "N" and regenerates the model, then closes the shell and reports.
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
 * Class to select the elements correctly classified without defect.
 *
 */
public class NoBadSmellsDialog extends AddInstancesDialog {

	private Tree treeColumns;
	
	private Shell shell;

	private Vector<Vector> vBadSmells; 
	
	private Vector<Vector<String>> names;
	
	private Vector<Vector<String>> values;
	
	private String elementType;
	
	public static final int OPEN=9999;
	
	/**
	 * Both the superclass, which builds the tree, and this class keep the same shell and vectors;
	 * the OK handler uses the copies held here.
	 */
	public NoBadSmellsDialog (Shell shell, Vector<Vector> vBadSmells, Vector<Vector<String>> names, Vector<Vector<String>> values, String elementType)
	{
		super(shell, vBadSmells, names, values, elementType);
		this.shell = shell;
		this.vBadSmells = vBadSmells;
		this.names = names;
		this.values = values;
		this.elementType = elementType;
		// A null device makes SWT load the icon for the current display, from the Constants.ICONS
		// folder.
		Image i = new Image(null, Constants.ICONS+"tick_negativo_big.png"); //$NON-NLS-1$
		this.setTitleImage(i);
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		this.setTitle("Correctly classified selector."); //$NON-NLS-1$
		this.setMessage("Select items classified correctly without Architecture Defect."); //$NON-NLS-1$
		PlatformUI.getWorkbench().getHelpSystem().
        setHelp(parent, "ubu_ii_si_ADFPlugin_1v0.noBadSmellsDialog_id"); //$NON-NLS-1$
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
		// Entries come in pairs: an even index carries the bad smell with its name first, and the
		// following odd index lists the elements ticked under it. Only odd indices are tested, so
		// a size of 6 checks 1, 3 and 5.
		Vector<Vector<String>> resultColumns = this.getSelectedItems(treeColumns);
		boolean selected = false;
		for (int i=1; i<resultColumns.size() && !selected;i=i+2){
			if (resultColumns.get(i).size() > 0)
				selected = true;
		}
		// Looks up the custom button by OPEN, so the button bar must already be created.
		this.getButton(OPEN).setEnabled(selected);
		if (!selected)
			this.setErrorMessage("You must select at least one element correctly classifidd.");//$NON-NLS-1$
		else 
			this.setErrorMessage(null);
	}


	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		Button filterButton = createButton(parent, OPEN, "OK", true); //$NON-NLS-1$
		// Disabled at first, so nothing can be saved until validate finds a ticked element.
		filterButton.setEnabled(false);
		filterButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e)  {
				Vector<Vector<String>> resultColumns = getSelectedItems(treeColumns);
				Log log = new Log();
				Vector<String> newValues = new Vector<String>();
				
				int indexName = -1;
				Exception failure = null;
				
				// Each pass consumes one pair, because i is also incremented inside the body.
				for (int i=0; i<(resultColumns.size());i++){
					String badsmellName = resultColumns.get(i).get(0).toString();
					//Name of the elements for every comprobation
					Vector<String> elementName = resultColumns.get(i+1);
					i++;
					for (int k=0; k<elementName.size();k++){
						indexName = -1;
						// Stops at the first names row, from row 1 onward, whose first cell equals
						// the element name; row j corresponds to values row j-1. A name found in
						// names row 2 yields type names.get(2).get(1) and measures values.get(1).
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
						//Mark the element as not having the defect
						newValues.add("N");
						// Each selected element becomes its own CSV row: name, type, measures,
						// then "N". The model is regenerated after each row, and an error is kept,
						// without stopping the loop, and shown instead of the summary.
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
				// The shell is closed before the message is shown; if several rows fail, only the
				// message of the last failure is displayed.
				shell.dispose();
				if (failure != null)
					log.showMessage(failure.getMessage(), 0);
				else
					log.showMessage("Elements record",1); //$NON-NLS-1$
			}
		});
		Button cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, "Cancel", false);
		cancelButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e)  {

				// The return code is set explicitly so the caller reads CANCEL_ID once the dialog
				// closes.
				setReturnCode(IDialogConstants.CANCEL_ID);
				close();
			}
		});
	}
}
