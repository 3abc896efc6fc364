/*
 * Shows a checkbox tree of a table's columns and removes the ticked columns from that table. Item
 * 0 of the tree is "Select All", followed by one item per table column from index 1, so tree
 * position i matches table column i and table column 0 is never offered. Every checkbox change
 * goes through validate, which enables or disables the Filter button. The Filter handler disposes
 * the chosen columns in ascending order and then closes the shell.
 */
package ui.dialogs;

import java.util.Vector;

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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

import preferences.Constants;

/**
 * Class to select the columns we want to filter.
 *
 */
public class FilterColumnsDialog extends TitleAreaDialog {

	private Tree treeColumns;
	
	private Table table;
	
	private Vector<String> columns = new Vector<String>();

	private Shell shell;
	
	/**
	 * Id of the custom Filter button, used by validate to look the button up.
	 */
	public static final int OPEN = 9999;

	public FilterColumnsDialog(Shell shell, Table table) {
		super(shell);
		this.shell = shell;
		this.table = table;
		Image i = new Image(null, Constants.ICONS+"filtro.png"); //$NON-NLS-1$
		this.setTitleImage(i);
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		this.setTitle("Columns filter selection."); //$NON-NLS-1$
		this.setMessage("Select the columns you do not want to be shown."); //$NON-NLS-1$
		PlatformUI.getWorkbench().getHelpSystem().
        setHelp(parent, "ubu_ii_si_ADFPlugin_1v0.filterColumnsDialog_id"); //$NON-NLS-1$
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
	
	/**
	 * Create the tree where we select the columns we want to filter.
	 */
	public Tree createTree(Composite parent) {
		final Tree t = new Tree(parent, SWT.CHECK);
		t.setLayoutData(new GridData(GridData.FILL_BOTH));
		t.setHeaderVisible(true);
		t.setToolTipText("Select the columns you want to delete");
		final TreeColumn tc = new TreeColumn(t, SWT.CHECK);
		tc.setText("Column");
		tc.setWidth(250);
		this.addElements(t);
		t.addListener(SWT.Selection, new Listener()
	    {
	        public void handleEvent(Event event)
	        {
	                // Only checkbox toggles are handled; a plain row selection is ignored.
	                // Toggling item 0 copies its new state onto every other item, while toggling
	                // any other item leaves "Select All" unchanged.
	                if (event.detail == SWT.CHECK) {
	                        final TreeItem item = (TreeItem) event.item;
	                        if (item.equals(t.getItem(0)) && item.getChecked()) {
	                                for (int i = 1; i < t.getItemCount(); i++){
	                                	t.getItem(i).setChecked(true);
	                                }
	                        } else if (item.equals(t.getItem(0)) &&!item.getChecked()) {
	                        	for (int i = 1; i < t.getItemCount(); i++){
	                        		t.getItem(i).setChecked(false);
	                                }
	                        }
	                        // Runs after every checkbox change, including the bulk ones, so the
	                        // Filter button always reflects the tree.
	                        validate();
	                }
	        }
	    });
		return t;
	}
	
	/**
	 * Add a "Select All" item and one item for each column of the table.
	 * @param t
	 */
	private void addElements(Tree t){
		TreeItem it = new TreeItem(t, SWT.NONE);
    	it.setText("Select All"); //$NON-NLS-1$
     	// Starting at 1 keeps the tree index equal to the table column index, since item 0 is
     	// already "Select All".
     	for (int i=1; i<this.table.getColumnCount(); i++){
    		it = new TreeItem(t, SWT.NONE);
    		it.setText(this.table.getColumn(i).getText());
    	} 
	}
	
	/**
	 * Check the selection we make in the TreeItem.
	 * Return the selected columns.
	 * @param t
	 * @return
	 */
	public Integer[] getSelectedColumns (Tree t){
			
		Vector<Integer>datos = new Vector<Integer>();
		// Item 0 is skipped, so "Select All" is never returned. Indices are gathered in ascending
		// order, which the index shift in the Filter handler relies on.
		for (int j = 1; j < t.getItemCount(); j++) {
			if(t.getItem(j).getChecked()){
				datos.add(j);
			}					
		}
		Integer[] selection = new Integer[datos.size()];
		for (int j = 0; j < datos.size(); j++){
			selection[j] = (Integer)datos.get(j);
		}
				
		return selection;
	}
	
	/**
	 * Check if we have selected at least one column to filter.
	 */
	private void validate() {
		Integer[] resultColumns = this.getSelectedColumns(treeColumns);
		// An empty array disables the Filter button and shows the error text.
		boolean selected = resultColumns.length>0;
		this.getButton(OPEN).setEnabled(selected);
		if (!selected)
			this.setErrorMessage("You must select at least one column to continue.");//$NON-NLS-1$
		else 
			this.setErrorMessage(null);
	}

	protected void createButtonsForButtonBar(Composite parent) {
		Button filterButton = createButton(parent, OPEN, "Filter", true); //$NON-NLS-1$
		// Disabled until validate sees at least one ticked column.
		filterButton.setEnabled(false);
		filterButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e)  {
				Integer[] resultColumns = getSelectedColumns(treeColumns);
				if (resultColumns.length > 0){
					TableColumn tb;
					try{
						setReturnCode(OK);
						for (int j=0; j<resultColumns.length; j++){
							// Each disposal moves every later column one place left, so the j-th
							// chosen index is reduced by j. Ticking columns 2 and 5 disposes
							// column 2, then column 5-1=4, which is the former column 5.
							tb = table.getColumn(resultColumns[j]-j);
							tb.dispose();
						}
						// Closing happens only after every chosen column has been removed; an
						// exception raised during removal is caught, and in that case the shell
						// stays open.
						shell.dispose();
					} catch (Exception e1){
						
					}
				}
			}
		});
		Button cancelButton = createButton(parent, CANCEL, "Cancel", false);
		cancelButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e)  {
				setReturnCode(CANCEL);
				close();
			}
		});
	}

	/**
	 * The table whose columns the Filter handler disposes; setTable changes which table is acted
	 * on.
	 */
	public Table getTable() {
		return table;
	}

	public void setTable(Table table) {
		this.table = table;
	}
}
