/*
 * Offers a workbench action that first requires JDependPackages to hold names and the selection to
 * match Constants.CURRENT_PROJECT, then opens a dialog listing defect model files in three
 * checkbox trees: package, layer and component. Subclasses supply the file names for each type
 * through getFiles. Pressing Run reads the checked names and disposes the dialog's parent shell.
 * For each type with a selection it then calls the shared BadSmellsFinder, first for detection and
 * then for metrics lookup, while a small loading window shows progress. Finally the
 * detected-defects view is opened or reopened.
 */
package ui.actions;

import calriZa.BadSmellsFinder;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import metrics.JDepend.JDependPackages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

import preferences.Constants;
import preferences.Log;

import ui.Activator;
import ui.views.DetectedBSView;

public abstract class BadSmellSelection implements IWorkbenchWindowActionDelegate{

	/**
	 * Last structured selection passed to selectionChanged; getSelectedResources replaces a null
	 * one with a selection holding the current project path.
	 */
	private IStructuredSelection selection;
	private IWorkbenchWindow window;
	/**
	 * Progress bar of the loading window, created anew each time Run is pressed.
	 */
	private ProgressBar bar;
	/**
	 * Parent shell of the dialog; run creates it and dispose() closes it, and disposing it also
	 * takes the dialog down with it.
	 */
	private Shell shell;
	
	
	
	/**
	 * Dialog with three checkbox trees whose first item is always "Select All"; Run is enabled
	 * only while at least one other item in any tree is checked.
	 */
	public class MyTitleAreaDialog extends TitleAreaDialog{

		private Tree tPackage;
		private Tree tLayer;
		private Tree tComponent;
		/**
		 * Holds the list from the latest addElements call, so after createDialogArea it has the
		 * component files.
		 */
		private Vector<String> files;

		/**
		 * Button id of Run, passed to createButton and looked up again by validate.
		 */
		public final static int OPEN = 9999;

		public MyTitleAreaDialog(Shell parentShell) {
			super(parentShell);
		}

		/**
		 * Adds the title, message, title image and help context to the standard contents, which
		 * super has already built with the dialog area and button bar.
		 */
		protected Control createContents(Composite parent)	{			
			Control contents = super.createContents(parent);		
			setTitle("Architecture Defect Selection.");
			setMessage("Select Architecture Defect you want to search");
			Image i = new Image(null,Constants.ICONS+"bad_smell.gif");			
			setTitleImage(i);

			PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "ubu_ii_si_ADFPlugin_1v0.badSmellSelection_id");

			return contents;
		}

		@Override
		/**Create the composite with the custom fields
		 * 
		 */
		protected Control createDialogArea(Composite parent) 
		{
			// Trees are added in package, layer, component order, one under another in the parent
			// composite's layout.
			Composite composite = (Composite) super.createDialogArea(parent);
		
			
			tPackage = createTree(composite,"package");
			tLayer = createTree(composite,"layer");
			tComponent = createTree(composite,"component");
			
			return composite;
		}

		private Tree createTree(Composite parent, String type) 
		{
			// Each tree has a name column and a "Type" column; only the first column's heading and
			// icon depend on type, and a type other than the three known ones leaves that heading
			// blank.
			final Tree t = new Tree(parent,SWT.CHECK | SWT.MULTI | SWT.V_SCROLL | SWT.BORDER );
			t.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
			t.setHeaderVisible(true);
			t.setToolTipText("Select bad smells you want to search");

			//Create a column to contain the element name
			TreeColumn tc = new TreeColumn(t, SWT.CHECK);
			if(type.equals("package"))
			{
				tc.setImage(ImageDescriptor.createFromFile(null, Constants.ICONS+"packages.gif").createImage());
				tc.setText("Package Architecture Defects");
			}
			if(type.equals("layer")){
				tc.setImage(ImageDescriptor.createFromFile(null, Constants.ICONS+"layers.gif").createImage());
				tc.setText("Layer Architecture Defects");
			}
			if(type.equals("component")){
				tc.setImage(ImageDescriptor.createFromFile(null, Constants.ICONS+"components.jpg").createImage());
				tc.setText("Component Architecture Defects");
			}
			tc.setWidth(250);
			
			//Create a column that will contain additional info about the element
			TreeColumn tc2 = new TreeColumn(t, SWT.NONE);
			tc2.setText("Type");
			tc2.setWidth(90);
			
			
			//Fill the tree with the defect files of this type
			addElements(t, type);

			t.addListener(SWT.Selection, new Listener()
			{
				//handleEvent verify when a Tree item is checked
				public void handleEvent(Event event) 
				{
					// Only check-box toggles matter here. Toggling item 0 copies its state to
					// every other item, while toggling any other item leaves item 0 as it is.
					// validate runs in both cases, so unchecking "Select All" with nothing else
					// checked disables Run.
					if (event.detail == SWT.CHECK) 
					{
						TreeItem item = (TreeItem) event.item;
						if ((item.equals(t.getItem(0)))&&(item.getChecked()))
						{
							for(int i=1;i<t.getItemCount();i++)
								(t.getItem(i)).setChecked(true);
						}
						else if ((item.equals(t.getItem(0)))&&(!item.getChecked()))
						{
							for(int i=1;i<t.getItemCount();i++)
								(t.getItem(i)).setChecked(false);
						}
						validate();
					}
				}
			});
			
			return t;
		}

		//Verify that the items are checked
		private void validate()
		{
			String[] resultPackage = getSelectedBS(tPackage);
			String[] resultLayer = getSelectedBS(tLayer);
			String[] resultComponent = getSelectedBS(tComponent);
			
			boolean selected = ((resultPackage.length>0 || resultLayer.length>0 || resultComponent.length>0));
			// The button exists by now because these listeners fire only after the whole dialog,
			// button bar included, has been built.
			getButton(OPEN).setEnabled(selected);
			if (!selected)
				setErrorMessage("Must select at least one badsmell to continue.");
			else
			{
				setErrorMessage(null);
			}
		}

		/**
		 * Adds a "Select All" item and one item per defect file of the given type.
		 * @param t: the Tree of Bad Smells
		 * @param type: the type of tree ("package","component","layer")
		 */
		private void addElements(Tree t, String type)
		{
			// Index 0 becomes "Select All", and file i goes to index i+1 with its type shown in
			// the second column.
			files =getFiles(type);
			TreeItem it = new TreeItem(t,SWT.NONE);
			it.setText(new String[] {"Select All",""});
			for(int i=0; i<files.size();i++)
			{
				it = new TreeItem(t,SWT.NONE);
				String name=files.get(i);
				it.setText(new String[] {name,type});
			}
		}
	
		public String[] getSelectedBS(Tree t)
		{
			Vector<String> datos = new Vector<String>();
			// Starts at 1 to skip "Select All"; collects column 0 of each checked item in tree
			// order, giving an empty array when none is checked.
			for(int j=1;j<t.getItemCount();j++)
			{	
				if (t.getItem(j).getChecked())
				{
					datos.add(t.getItem(j).getText(0));
				}
			}
			String[] selection = new String[datos.size()];
			for (int j = 0; j < datos.size(); j++)
				selection[j] = datos.get(j);
			return selection;
		}

		protected void createButtonsForButtonBar(Composite parent)
		{
			// Run is the default button but starts disabled until validate sees a checked item.
			Button openButton = createButton(parent, OPEN,
					"Run", true);
			openButton.setEnabled(false);

			openButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					executeBadSmells();
				}
			});

			Button cancelButton = createButton(parent,
					IDialogConstants.CANCEL_ID,
					"Cancel", false);
			cancelButton.setFocus();
			cancelButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) 
				{
					// Cancel sets the return code itself and closes the dialog directly.
					setReturnCode(CANCEL);
					close();
				}
			});
		}
		
		/**
		 * The steps are ordered: read the selections, dispose the parent shell, restore and
		 * execute each non-empty type, look up metrics for each, then refresh the view. An
		 * exception in these steps disposes the loading window, shows its message and logs a line.
		 */
		private void executeBadSmells() 
		{
			Log log = new Log();

			try 
			{
				//Gets reference to workbench's display and monitors (for the loading window)
				Display display = PlatformUI.getWorkbench().getDisplay();
				// The loading window is modal, 328 by 59 pixels, and placed using the first
				// monitor's bounds.
				Shell loadingShell = new Shell(SWT.PRIMARY_MODAL | SWT.BORDER | SWT.TITLE);
				Rectangle screen = display.getMonitors()[0].getBounds();
				loadingShell.setSize(328, 59);
				GridLayout gridLayout = new GridLayout();
				loadingShell.setLayout(gridLayout);
				loadingShell.setText("Loading data...");

				//Progress bar of the loading window
				bar = new ProgressBar(loadingShell, SWT.SMOOTH);
				GridData gd_bar = new GridData(SWT.FILL, SWT.FILL, true, false);
				gd_bar.widthHint = 243;
				bar.setLayoutData(gd_bar);
				//Centers the loading window into the screen
				loadingShell.setBounds(new Double(Math.rint((screen.width-328)/2)).intValue(), 
						new Double(Math.rint((screen.height-59)/2)).intValue(), loadingShell.getSize().x, loadingShell.getSize().y);

				// With a 1920 by 1080 first monitor, the bounds computed above put the window at x
				// 796, y 510.
				loadingShell.open();
				// Each progress loop restarts at 0 and sleeps 10 ms per step; with SWT's default
				// maximum of 100 this one climbs to 10, the later loops to 30, 60 and 80, and the
				// end sets 100.
				for (int i = 0; i <= bar.getMaximum() - 90; i++) 
				{
					try 
					{
						Thread.sleep(10);
					} 
					catch (Throwable th){}
					bar.setSelection(i);
				}

				String[] resultPackage = getSelectedBS(tPackage);
				String[] resultLayer = getSelectedBS(tLayer);
				String[] resultComponent = getSelectedBS(tComponent);
				String typeP= "package";
				String typeL= "layer";
				String typeC= "component";
				// Run is enabled only when this holds, so the body normally executes.
				if ((resultPackage.length>0 || resultLayer.length>0 || resultComponent.length>0))
				{
					try
					{
						setReturnCode(OK);
						// Disposes the dialog's parent shell, which also disposes the dialog,
						// before the detection work starts.
						BadSmellSelection.this.dispose();
						
						for (int i = 0; i <= bar.getMaximum() - 70; i++) 
						{
							try 
							{
								Thread.sleep(10);
							} 
							catch (Throwable th){}
							bar.setSelection(i);
						}
						// Each type's restoreBsFinded call comes immediately before
						// executeBadSmell for that same type; types with nothing checked are
						// skipped.
						BadSmellsFinder bsf=BadSmellsFinder.getInstance();
						if(resultPackage.length>0)
						{
						bsf.restoreBsFinded(typeP);
						bsf.executeBadSmell(resultPackage,typeP);
						}
						if(resultLayer.length>0)
							{
							bsf.restoreBsFinded(typeL);
							bsf.executeBadSmell(resultLayer,typeL);
							}
						if(resultComponent.length>0)
							{
							bsf.restoreBsFinded(typeC);
							bsf.executeBadSmell(resultComponent,typeC);
							}
						for (int i = 0; i <= bar.getMaximum() - 40; i++) 
						{
							try 
							{
								Thread.sleep(10);
							} 
							catch (Throwable th) {}
							bar.setSelection(i);
						}
						
						// Metrics lookup starts only after detection has run for every selected
						// type.
						if(resultPackage.length>0)
						bsf.lookForMetrics(resultPackage,typeP);
						if(resultLayer.length>0)
							bsf.lookForMetrics(resultLayer,typeL);
						if(resultComponent.length>0)
							bsf.lookForMetrics(resultComponent,typeC);
						for (int i = 0; i <= bar.getMaximum() - 20; i++) 
						{
							try 
							{
								Thread.sleep(10);
							} 
							catch (Throwable th) {}
							bar.setSelection(i);
						}

						// An open view is closed and opened again so it is rebuilt with the new
						// results; otherwise it is simply opened.
						IViewPart view = Activator.getActivePage().findView("ui.views.DetectedBSView");
						if (view==null)
							DetectedBSView.openInActivePerspective();
						else
						{
							DetectedBSView.close();
							DetectedBSView.openInActivePerspective();
						}

						bar.setSelection(100);
						loadingShell.dispose();
						
						return;

					} 
					catch (Exception ex) 
					{
						// Any error during detection or metrics lookup closes the loading window, is
						// shown to the user and logged, and the method returns.
						loadingShell.dispose();
						log.showMessage(ex.getMessage(), 0);
						log.write("BsSelection: Ha saltado una excepcion");

						return;
					}

				} 
			} 
			catch (FileNotFoundException e) {
			}
		}
	}
	
	/**
	 * This method opens a dialog window from where the user can choose the 
	 * Bad Smells that he wants to detect to a project.
	 */
	public void run(IAction action) 
	{	
		// Checks run in order: metrics present, then the selected resource matches
		// Constants.CURRENT_PROJECT; any failure shows a message and returns without opening the
		// dialog.
		Log log = new Log();
		try
		{
			String pathProject=Constants.CURRENT_PROJECT;
			//Verifies that the metrics was applied
			if(JDependPackages.getInstance().getNames().size()==0)
			{
				log.showMessage("First you must execute the metrics",1);
				return;
			}
			// Only the first resource is examined.
			IResource[] resources = getSelectedResources();
			// An empty result skips the project checks, and the dialog opens for
			// Constants.CURRENT_PROJECT.
			if (resources.length==0)
			{}
			else if (resources[0] instanceof IFile)
			{
				//Verify that the selected file is the actual project
				IFile p=(IFile)resources[0];
				
				// A selected file must have exactly the current project's OS path, compared as a
				// string.
				pathProject= p.getLocation().toOSString();
				
				if(!pathProject.equals(Constants.CURRENT_PROJECT))
				{
					log.showMessage("First you must load the metrics from this project or choose the actual project",1);
					return;
				}
				
			}
			else
			{
				// A folder stands for its project. Closed projects are rejected before their
				// location is compared with the current project path.
				IProject p=resources[0].getProject();
				if (p!=null) 
				{
					if (!p.isOpen())
					{
						log.showMessage("The selected project is closed, you must open the project or choose one that is open",0);
						return;
					}

					pathProject= p.getLocation().toOSString();
					//Verify that the selected project is the actual
					if(!pathProject.equals(Constants.CURRENT_PROJECT))
					{
						log.showMessage("First you must load the metrics from this project or choose the actual project",1);
						return;
					}
				}
			}
			
			// The parent shell is kept in a field so dispose() can close it, which happens when
			// Run is pressed, or else when the dialog is closed.
			shell = new Shell();
			shell.forceActive();
			shell.setText("Open");
			MyTitleAreaDialog dlg = new MyTitleAreaDialog(shell);
			// open blocks until the dialog closes, by Cancel or because Run disposed its parent
			// shell; dispose() then releases the shell.
			dlg.open();
			dispose();
		}
		catch(Exception e)
		{
			// Unexpected errors are only written to the event log, falling back to printing the
			// message when that write fails.
			Log errorLog = new Log();
			try {
				errorLog.writeEvent(e);
			} catch (FileNotFoundException ex) {
				System.out.println(e.getMessage());
			}
		}
	}
	
	/**
	 * Gets the selected resources
	 */
	protected IResource[] getSelectedResources() 
	{
		ArrayList resources = new ArrayList();
		
		//if there aren't selected resources we get the actual project
		if (selection==null) selection= new StructuredSelection(Constants.CURRENT_PROJECT);
		
		// After the replacement above, the else branch runs only for an empty selection. A path
		// string matches none of the checks below, so a null selection yields an empty array and
		// run uses the current project.
		if (selection != null && !selection.isEmpty()) 
		{
			Iterator elements = selection.iterator();
			while (elements.hasNext()) {
				Object next = elements.next();
				if (next == null)
					continue;

				// Checks run in order: file, project, anything adaptable to a folder, then a Java
				// element whose corresponding resource is a folder. An adaptable without a folder
				// adapter still reaches the Java element check; other objects are dropped.
				if (next instanceof IFile) {
					resources.add(next);
					continue;
				} 
				else if (next instanceof IProject) {
					resources.add(next);
					continue;
				} 
				else if (next instanceof IAdaptable) {
					IAdaptable adaptable = (IAdaptable) next;
					Object adapter = adaptable.getAdapter(IFolder.class);
					if (adapter instanceof IFolder) {
						resources.add(adapter);
						continue;
					}
				}
				if (next instanceof IJavaElement) {
					try {
						IJavaElement element = (IJavaElement) next;
						IResource javaRes = element.getCorrespondingResource();
						if (javaRes != null && javaRes.getType() == IResource.FOLDER)
							resources.add(javaRes);
					} catch (JavaModelException e) {

						// A Java model failure is logged and shown, and the loop goes on with the
						// next element.
						Log log = new Log();
						try {
							log.writeEvent(e);
						} catch (FileNotFoundException e1) {
						}
						log.showMessage(e.getMessage(), 0);
					}
				}
			}
		}
		else
		{
			Log log = new Log();
			try {
				log.write("BadSmellSelection -> Ha entrado en el else de getSelectedResources");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			
		}
		// Always returns a non-null array, in selection order, empty when nothing matched.
		if (!resources.isEmpty()) {
			return (IResource[]) resources.toArray(new IResource[0]);
		} else {
			return new IResource[0];
		}
	}

	public void selectionChanged(IAction action, ISelection mySelection) 
	{
		// Non-structured selections leave the previous selection in place.
		if (mySelection instanceof IStructuredSelection) 
		{
			this.selection = (IStructuredSelection) mySelection;
		}
	}

	public void dispose() {
		if (shell != null)
			shell.dispose();
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}
	
	//Abstract method to get the model file names of each type
	public abstract Vector<String> getFiles(String type);
}
