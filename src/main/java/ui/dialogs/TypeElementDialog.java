/*
 * Shows a dialog where one classification is picked from a column of radio buttons and then
 * written into the ModelProvider entry that matches a given tree item. The constructor keeps the
 * parent shell, the tree item and the model. createDialogArea builds the tree, and the tree's
 * parent composite also receives the radio buttons. Pressing a radio stores its label in
 * selectedItem and enables Ok, whose handler passes that label to setTypeModel and disposes the
 * shell. setTypeModel finds the matching Directory, and populateChildren copies the type to the
 * later entries whose parent chain leads back to it.
 */
package ui.dialogs;

import java.util.List;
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

import preferences.Constants;

import ui.actions.model.Directory;
import ui.actions.model.ModelProvider;

public class TypeElementDialog extends TitleAreaDialog{
	/**
	 * Diálogo para seleccionar la clasificación del elemento seleccionado en el árbol
	 */
	private Tree treeColumns;
	private TreeItem item;
	private Shell shell;
	private String selectedItem;
	private ModelProvider datos;
	
	/**
	 * Button id for Ok: createButton makes the button with it, and the radio listeners look it up
	 * again with getButton.
	 */
	public static final  int OPEN  = 9999;
	
	public TypeElementDialog(Shell shell, TreeItem item, ModelProvider datos){
		super(shell);
		this.shell = shell;
		this.item = item;
		this.datos = datos;

		//pongo el logo que compete
		Image i= new Image(null,Constants.ICONS+"llave.png");
		setTitleImage(i);
	}
	
    /**
     * Title, message and help context are set only after super.createContents has built the title
     * area they write to.
     */
    protected Control createContents(Composite parent){
        Control contents = super.createContents(parent);
        setTitle("Classification.");
     	setMessage("Select the classification.");
     	PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,"ubu_ii_si_ADFPlugin_1v0.selectClassificationDialog_id");  
        return contents;
    }
	
	//crea el contenedor principal del dialogo
	protected Control createDialogArea(Composite parent) {
				
		 Composite composite = (Composite) super.createDialogArea(parent);
		 composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		 composite.setLayout(new GridLayout(1, false));
		 
		 treeColumns = createTree(composite);
		 	 
  	    return composite;	 
	}
	
	//crea el árbol; los botones de clasificación se añaden al contenedor padre
	public Tree createTree(final Composite parent){
	   
		// No items are added to the tree here. The radio buttons made by addElements go into
		// parent, beside the tree, not inside it.
		final Tree t = new Tree(parent, SWT.RADIO);
		t.setLayoutData(new GridData(GridData.FILL_BOTH));
		t.setHeaderVisible(true);
		t.setToolTipText("Select the clasification of the element");
		final TreeColumn tc = new TreeColumn(t, SWT.RADIO);
    		tc.setText("Clasification");
    		tc.setWidth(250);
    		tc.pack();	
	    addElements(parent);
	    t.addListener (SWT.Selection, new Listener () {
			public void handleEvent(Event event) {			
				//marcar o desmarcar el primer elemento propaga el estado al resto
			     if(event.detail == SWT.RADIO) {
			    	 TreeItem item = (TreeItem) event.item;
			    	 if(item.equals(t.getItem(0))){
			    		 if(item.getChecked()){
			    			 for (int i= 1; i < t.getItemCount(); i++){
			    				 t.getItem(i).setChecked(true);
			    			 }
			    			 return;
			    		 } 
			    		 if(!item.getChecked()){
			    			 for (int i= 1; i < t.getItemCount(); i++){
			    				 t.getItem(i).setChecked(false);
			    			 }
			    			 return;
			    		 } 
			    	 }			    	 
			       }
			}
	    });		
		return t;
	}

	//crear los botones para seleccionar las clasfificaciones y controlar el proceso
	private void addElements( final Composite t) {
		
		
		addButton(t, "DoNotKnow");
		addButton(t, "Entity");
		addButton(t, "UserInterface");
		addButton(t, "SystemInterface");
		addButton(t, "DeviceInterface");
		addButton(t, "Utility");
		addButton(t, "Test");
		addButton(t, "Control");		
	}

	/**
	 * All radios share one composite, so SWT keeps at most one of them selected, and the listener
	 * records the label of the latest one pressed.
	 */
	private void addButton(final Composite t,final String buttonText) {
		final Button radio = new Button(t,  SWT.RADIO);
		radio.setText(buttonText);
		radio.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// selectedItem stays null until a radio is pressed, so Ok is enabled only then.
				selectedItem = radio.getText();
				// This is reached only after the dialog is shown, when createButtonsForButtonBar
				// has already made the OPEN button.
				getButton(OPEN).setEnabled(true);
			}		
		});
		
	}

	//crea lo  botones para aceptar o cancelar la selección.
	protected void createButtonsForButtonBar(final Composite parent) {
		// Ok starts disabled and only a radio press enables it, so selectedItem is set before
		// setTypeModel runs.
		Button filterButton = createButton(parent, OPEN, "Ok", true);
		filterButton.setEnabled(false);
		filterButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){					
				setTypeModel(item, selectedItem);
				// The handler disposes the shell itself, since Dialog.buttonPressed acts only on
				// the OK and CANCEL ids, not on OPEN.
				shell.dispose();
			}			
		});
				
		Button cancelButton= createButton(parent, IDialogConstants.CANCEL_ID,"Cancel", false);			
		cancelButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){					
				setReturnCode(CANCEL);
				close();
			}				
		});
	}
	
	//actualiza la clasificación del elemento seleccionado
	private void setTypeModel(TreeItem item2,final String value) {
		
		
		// The model entry is found by the text of column 0, that is by name, not by its position
		// in the tree.
		String name = item2.getText(0);
		Vector<TreeItem> hijos = new Vector<TreeItem>();
		Tree t = item2.getParent();
		// Only top-level items are gathered. Whether item2 is among them decides between the
		// directory branch and the file branch.
		TreeItem[] childs  = t.getItems();
		
  	    List<Directory> modelo = datos.getDirs();
  	    for (int i=0; i< childs.length; i++){
  	    	hijos.add(childs[i]);
		}
  	    boolean cambiado = false;
  	   
  	    // The search starts at 1, so model entry 0 is never matched.
  	    int i = 1;
  
  		if (hijos.contains(item2)){
  			//se ha seleccionado un directorio
  			while(i<modelo.size() && !cambiado){
  				Directory d = modelo.get(i);
  				if(d.getName().equals(name)){
  					d.setType(value);
  					modelo.set(i, d);
  					populateChildren(modelo,i,value);
  					cambiado = true;
  				}
  				i++;
  			}
  		}else{
  			//se ha seleccionado un fichero
  			TreeItem parent = item2.getParentItem();
  			String parentName = parent.getText(0);
  			//ubico el nivel del padre del fichero
  			while(i<modelo.size() && !cambiado ){
  				Directory d = modelo.get(i);
  				if(d.getName().equals(name)){
  					// getParent is used as a position in the model list to fetch the parent entry.
  					// That entry's name must equal the tree parent's text, so files with the same
  					// name in different folders are told apart.
  					int n_padre = d.getParent();
  					Directory p = modelo.get(n_padre);
  					if(p.getName().equals(parentName)){
  						d.setType(value);
  						modelo.set(i, d);
  						populateChildren(modelo,i,value);
  						cambiado = true;
  					}
  				}
  				i++;
  			}	
  		}	
	}
	
	
	/**
	 * Walks forward from padre, keeping the indices reached so far, starting with padre's own
	 * index. Any entry whose parent is in that set takes the type and adds its own index. Example:
	 * padre has index 3, entry 4 has parent 3 and entry 5 has parent 4, so both change, while
	 * entry 6 with parent 1 does not. Descendants placed before padre in the list are not reached.
	 */
	private void populateChildren(List<Directory> modelo, int padre, String type) {
		int index = modelo.get(padre).getIndex();
		Vector indices = new Vector();
		indices.add(index);
		for (int i = padre; i < modelo.size(); i++){
			if(indices.contains(modelo.get(i).getParent())){
				Directory d = modelo.get(i);
				d.setType(type);
				modelo.set(i, d);
				indices.add(d.getIndex());
			}
			
		}
		
		
	}

	/**
	 * Returns the tree item whose model entry the Ok handler updates.
	 */
	public TreeItem getItem() {
		return item;
	}

	public void setItem(TreeItem item) {
		this.item = item;
	}

}
