/*
 * Abstract dialog that lists, under each bad smell, the elements not reported as that smell, and
 * lets the user check the ones that should have been. Each checked element is recorded as a new
 * "N"-labelled row for that smell's model. createTree builds the checkable table from three
 * inputs: names (a header row, then one row per element holding name and type), values (metrics
 * per element) and vBadSmells (smell names and detected objects). Subclasses supply validate,
 * which runs on each check change. On OK, getSelectedItems gathers the checked rows and
 * GenerateModel writes them and rebuilds each model.
 */
package ui.dialogs;

import calriZa.GenerateModel;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

import preferences.Constants;
import preferences.Log;

 public abstract class AddInstancesDialog extends TitleAreaDialog {

	private Tree treeColumns;

	private Shell shell;

	private Vector<Vector> vBadSmells;
	private Vector<Vector<String>> names;
	private Vector<Vector<String>> values;
	private String elementType;

	/**
	 * Button id used in place of the standard OK id; the button acts only through its own listener
	 * in createButtonsForButtonBar.
	 */
	public static final int OPEN=9999;

	public AddInstancesDialog(Shell shell, Vector<Vector> vBadSmells,
			Vector<Vector<String>> names, Vector<Vector<String>> values,
			String elementType) {
		super(shell);
		this.shell = shell;
		this.vBadSmells = vBadSmells;
		this.names = names;
		this.values = values;
		this.elementType = elementType;

	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);

		return contents;
	}

	
	public Tree createTree(Composite parent) {		

		Tree t = new Tree(parent, SWT.CHECK);
		t.setLayoutData(new GridData(GridData.FILL_HORIZONTAL |
				GridData.FILL_VERTICAL));
		t.setHeaderVisible(true);
		t.setToolTipText("Select the items considered false negatives");
		TreeColumn tc = new TreeColumn(t, SWT.CHECK);
		tc.setText("Bad Smell");
		tc.setWidth(175);
		// names.get(0) is the header row; its first entry is skipped because column 0 is the
		// smell/element column, so the tree has names.get(0).size() columns.
		Vector<String> metrics = names.get(0);
		for (int i=1;i<metrics.size();i++) {
			tc= new TreeColumn(t, SWT.CHECK);
			tc.setText(metrics.get(i).toString());
			tc.setWidth(60);
		}
		addElements(t);
		treeColumns = t;
		
		t.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (event.detail == SWT.CHECK) {
					TreeItem item = (TreeItem) event.item;
					TreeItem[] hijos= item.getItems(); 
					// Checking or unchecking a top-level smell row gives all its element rows the
					// same state; a child row changes only itself.
					if(item.getParentItem()==null && item.getChecked()){
						for(int i=0; i< hijos.length;i++){
							hijos[i].setChecked(true);
						}
					}else if(item.getParentItem()==null && !item.getChecked()){
						for(int i=0; i< hijos.length;i++){
							hijos[i].setChecked(false);
						}
					}
					validate();
				}
			}
		});
	
		return t;
	}
	/**Muestra, para cada Smell, los elementos no detectados como tal y sus métricas
	 * */
	private void addElements(Tree t) {
		// vBadSmells.get(0) holds the smell names and vBadSmells.get(1).get(i) the detected
		// objects for smell i; the text before each object's first comma is its element name.
		Vector bs = vBadSmells.get(0);
		for (int i = 0; i < bs.size(); i++) {

			TreeItem it = new TreeItem(t, SWT.NONE);
			it.setText(bs.get(i).toString());
			it.setBackground(Display.getCurrent().getSystemColor(
					SWT.COLOR_GRAY));
			it.setExpanded(true);
			List objects = (List) vBadSmells.get(1).get(i);
			String[] rowObjectData = new String[t.getColumnCount()];
			Vector<String> instances = new Vector<String>();
			for(int j=0;j<objects.size();j++){
				String e=objects.get(j).toString();
				int ind=e.indexOf(",");
				instances.add(e.substring(0 ,ind));
			}
			// Row j+1 of names pairs with values.get(j); elements already detected for this smell
			// are left out, so only possible false negatives are listed.
			for(int j=0;j<names.size()-1;j++){
				if(!instances.contains(names.get(j+1).get(0).toString())){
					String ob=values.get(j).toString();
					// Splits the vector's bracketed text form. With 5 columns and values [3, 7,
					// 1], ob is "3, 7, 1]"; columns 2 and 3 get "3" and " 7", and the last column
					// gets " 1" once the closing bracket is dropped.
					ob=ob.substring(1);
					rowObjectData[0]=names.get(j+1).get(0).toString();
					rowObjectData[1]=names.get(j+1).get(1).toString();
					for(int h=2;h<t.getColumnCount()-1;h++){
						int ind=ob.indexOf(",");
						rowObjectData[h]=ob.substring(0, ind);
						ob=ob.substring(ind+1);
					}
					rowObjectData[t.getColumnCount()-1]=(ob.substring(0,ob.length()-1) );

					TreeItem tri = new TreeItem(it, SWT.CHECK);
					tri.setExpanded(true);
					tri.setText(rowObjectData);
					it.setExpanded(true);
				}
			}		
		}
	}

	/**
	 * Returns alternating entries: a vector with the smell row's text, then a vector with the
	 * first-column text (the element name) of each checked child. Two smells give four entries.
	 */
	public Vector<Vector<String>> getSelectedItems(Tree t) {
		Vector<Vector<String>> datos = new Vector<Vector<String>>();
		Vector<String> datosAux = new Vector<String>();
		for (int j = 0; j < t.getItemCount();j++) {
			TreeItem ti= t.getItem(j);
			Vector bs= new Vector<Vector<String>>();
			bs.add(t.getItem(j).getText());
			datos.add(bs);
			datosAux = new Vector<String>();
			for(int i=0;i<ti.getItems().length;i++){
				if(ti.getItem(i).getChecked())
					datosAux.add(ti.getItem(i).getText());
			}
			datos.add(datosAux);
		}
		return datos;
	}

	protected abstract void validate();

	protected void createButtonsForButtonBar(Composite parent) {
		Button filterButton = createButton(parent, OPEN, "OK", true);
		filterButton.setEnabled(false);
		filterButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Vector<Vector<String>> resultColumns = getSelectedItems(treeColumns);
				Log log= new Log();		
				Vector<String> newValues= new Vector<String>();
				
			//Registra cada elemento marcado como falso negativo en el modelo del Smell correspondiente
				int indexName=-1;
				Exception failure = null;
				for(int i=0;i<resultColumns.size();i++){
					String badsmellName=resultColumns.get(i).get(0).toString();
					Vector<String> elementName=resultColumns.get(i+1);
					// Together with the loop's own step, this extra increment moves i by two, one
					// name/checked pair at a time.
					i++;
					for(int k=0;k<elementName.size();k++){
						indexName=-1;  
						// Row j of names maps to values index j-1, the same offset used when the
						// rows were built.
						for(int j=1;j < names.size() && indexName==-1 ;j++){
								if(names.get(j).get(0).equals(elementName.get(k)))
									indexName=j-1;
						}
						String type= names.get(indexName+1).get(1);						
						newValues= new Vector<String>();
						newValues.add(elementName.get(k));
						newValues.add( type  );
						newValues.addAll(values.get(indexName));						
						// N is the class label closing the row, after name, type and metrics.
						newValues.add("N");
						try {		
							// Each checked element gets its own CSV append and model rebuild; a
							// failure is stored and the loop goes on, so only the last failure's
							// message is shown.
							GenerateModel gm = new GenerateModel(elementType,badsmellName);
							gm.writeCsvFile(newValues, Constants.FILES_FOR_MODEL);
							gm.createModel(Constants.FILES_FOR_MODEL);
						} catch (Exception e2) {
							e2.printStackTrace();
							failure = e2;
						}
						
					}
				}
				
				// The dialog shell is closed before the result message appears.
				shell.dispose();
				if (failure != null)
					log.showMessage(failure.getMessage(), 0);
				else
					log.showMessage("False negatives record",IStatus.INFO);				
			}
		});
		Button cancelButton = createButton(parent,
				IDialogConstants.CANCEL_ID, "Cancel", false);

		cancelButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setReturnCode(Window.CANCEL);
				close();
			}
		});

	}

	protected Tree getTreeColumns() {
		return treeColumns;
	}

	


}
