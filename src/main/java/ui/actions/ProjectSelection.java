package ui.actions;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

import preferences.Constants;
import preferences.Log;

import ui.actions.model.Directory;
import ui.actions.model.JarFiles;
import ui.actions.model.LabelProvider;
import ui.actions.model.ModelProvider;
import ui.dialogs.DirectoryBrowser;
import ui.dialogs.TypeElementDialog;

/**
 * This class support the selection of the elements required to analyze a project. 
 * It provides three panels where you can choose the different components, layer, 
 * packages required to analysis want to the project.
 */
public class ProjectSelection extends WizardPage {
	private Text classDir;
	private Text text;
	private Tree dirTree;
	private Tree layerTree;
	private Tree libTree;
	private TreeViewer packTree;
	private TreeViewer layTree;
	private TreeViewer compTree;
	private Button sinFilter;
	private Button javaFilter;
	private Button ownFilter;
	private ModelProvider datos;
	private File[] directories = new File[0];
	private int n_comp = 0;
	/**Vector which holds the selected components.
	 */
	public Vector<String[]> componentes = new Vector<String[]>();
	/**Vector which holds the selected layer elements.*/
	public Vector<String[]> layerElements = new Vector<String[]>();
	/**Vector which holds the selected packages.*/
	public Vector<String[]> packages = new Vector<String[]>();
	private static boolean textChanged = false;
	private boolean layerType = false;
	private ISelection selection;
	private TabFolder panels;
	private String projectPath;
	private String buildPath;
	private String libPath = null;
	private Collection filter;
	private String rootName = "";

	/**
	 * Creates a new wizard page. 
	 */
	public ProjectSelection(ISelection selection, String path, String buildPath, String libPath) {
		super("Project Selection");
		super.setTitle("Project Analysis");
		super.setDescription("Set the type to the project elements and select at least one component to begin the analysis.");
		this.selection = selection;
		this.projectPath = path;
		this.buildPath = buildPath;
		this.libPath = libPath;

		// The page stays incomplete until updateStatus finds a component, a root directory and a
		// filter.
		setPageComplete(false);
		setImageDescriptor(ImageDescriptor.createFromFile(null, Constants.ICONS + "wizard_i.gif"));
	}
	/**
	 * Returns the directory tree created in the first panel of the dialog. It is a 
	 * <code>Tree</code> object.
	 * @return A <code>Tree</code> object 
	 */
	public Tree getDirTree() {
		return this.dirTree;
	}
	/**
	 * Returns the layer tree created in the second panel of the dialog. It is a 
	 * <code>Tree</code> object.
	 * @return A <code>Tree</code> object 
	 */
	public Tree getLayerTree() {
		return this.layerTree;
	}

	/**Updates the principal directory.
	 * @param classDir principal directory
	 * @return new directory
	 */
	private String updateRoot(String classDir) {
		// Walks down while the current directory has exactly one subdirectory, appending each name
		// to rootName with a leading dot. For bin/com/acme, where acme holds ui and model, it
		// returns .../bin/com/acme with rootName "com.acme" and layerType false. If that single
		// subdirectory already holds a .class file, the walk stops at its parent: bin/com with
		// A.class inside com gives bin and "com", with layerType true.
		String rootDir = classDir;
		//get the total path name of the directory
		rootName = "";
		String[] f;

		//start comparing to get the sub directory
		do {
			//go until we find just one directory as principal
			directories = this.getDirectories(rootDir, 1);
			if (directories.length == 1) {
				f = directories[0].list();
				rootName = rootName + "." + directories[0].getName();
				for (int j = 0; j < f.length; j++) {

					if (f[j].contains(".class")) {
						layerType = true;
						rootName = rootName.substring(1, rootName.length());
						return rootDir;
					}
				}
				rootDir = directories[0].getAbsolutePath();
			}
		} while (directories.length == 1);
		//we are in a layer zone
		layerType = false;
		// An empty rootName means the starting directory had zero or several subdirectories. The
		// guard is needed because substring(1) on an empty name would throw.
		if (!rootName.equals(""))
			rootName = rootName.substring(1, rootName.length());

		return rootDir;
	}

	/**Create the SWT components.
	 * @param padre :Composite object where the components will be located 
	 */
	public void createControl(Composite padre) {
		//espacio por donde se posicionan todos las pestaņas y componentes
		Composite composite = new Composite(padre, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		classDir = createFilePanelHelper(composite, "Root Dir:");
		classDir.setText(projectPath);
		classDir.setEnabled(false);

		panels = createTabFolder(composite);
		// Index 2 is the Component tab, so the page opens where the required selection is made.
		panels.setSelection(2);
		panels.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				TabItem item = panels.getItem(panels.getSelectionIndex());
				// Tab titles are compared with their trailing spaces, matching the texts set in
				// createTabFolder.
				if (!item.getText().equals("Package ") && !item.getText().equals("Layer ") && componentes.size() == 0)
					ProjectSelection.this.updateStatus("To proceed you need to select at least one component.");
			}
		});
		createFilterOptions(composite);
		setControl(composite);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(padre, "ubu_ii_si_ADFPlugin_1v0.projectSelection_id");

	}
	/**Check all items from root to sons. 
	 * @param tree which Tree will be checked
	 */
	private void checkAll(Tree tree) {
		TreeItem[] hijos = tree.getItems();
		int n = hijos.length;

		for (int i = 0; i < n; i++) {
			hijos[i].setChecked(true);
			if (this.layerType == true) {
				packages.add(new String[] { hijos[i].getText(0), hijos[i].getText(1) });
			} else
				packages.add(new String[] { this.rootName + "." + hijos[i].getText(0), hijos[i].getText(1) });

		}
		List<Directory> dir = this.datos.getDirs();

		// Starts at n + 1, so the first n + 1 entries of getDirs() are skipped; they are taken as
		// the root and the n top-level items added above. The remaining entries are found by path
		// in the expanded tree.
		for (int i = n + 1; i < dir.size(); i++) {

			TreeItem it = null;
			// For JAR input the base is turned into an absolute path, so it matches the directory
			// paths the model holds.
			if (this.libPath.equals("")) {
				it = getTreePos(buildPath, tree, dir.get(i).getPathName());
			} else
				it = getTreePos((new File(buildPath).getAbsolutePath()), tree, dir.get(i).getPathName());

			it.setChecked(true);
			String pack = getLargeName(it);
			if (this.layerType == true) {
				packages.add(new String[] { pack, it.getText(1) });
			} else
				packages.add(new String[] { this.rootName + "." + pack, it.getText(1) });

		}
	}

	/**Checks the layer items of the tree. If the tree has a single root, its children are checked. 
	 * @param tree which Tree will be checked
	 */
	private void checkLayerItems(Tree tree) {
		TreeItem[] hijos = tree.getItems();
		int n = hijos.length;

		// With a single top-level item, its children are checked instead of the item itself, so
		// layer elements start one level down.
		if (n == 1) {
			TreeItem it = hijos[0];
			hijos = it.getItems();
			hijos = it.getItems();
			n = hijos.length;
			for (int i = 0; i < n; i++) {
				hijos[i].setChecked(true);
				String pack = getLargeName(hijos[i]);
				if (layerType == true) {
					layerElements.add(new String[] { pack, hijos[i].getText(1) });
				} else
					layerElements.add(new String[] { this.rootName + "." + pack, hijos[i].getText(1) });

			}
		} else
			for (int i = 0; i < n; i++) {
				hijos[i].setChecked(true);
				String pack = getLargeName(hijos[i]);
				if (layerType == true) {
					layerElements.add(new String[] { pack, hijos[i].getText(1) });
				} else
					layerElements.add(new String[] { this.rootName + "." + pack, hijos[i].getText(1) });

			}
	}
	/**Creates the filter panel to choice the packages to analyzes.*/
	private Group createFilterOptions(Composite composite) {
		final Collection ownFilterCollection = new ArrayList();
		//panel donde se posicionan los 3 filtros
		Group panel = new Group(composite, SWT.NONE);
		panel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Seven columns hold three check-box and label pairs followed by the text field.
		panel.setLayout(new GridLayout(7, false));
		panel.setText("Filter selection: ");

		sinFilter = new Button(panel, SWT.CHECK);
		Label labelAux = new Label(panel, SWT.LEFT);
		labelAux.setText("Without filter ");

		javaFilter = new Button(panel, SWT.CHECK);
		javaFilter.setSelection(true);
		filter = new ArrayList();
		filter.add("java.*");
		filter.add("javax.*");
		labelAux = new Label(panel, SWT.LEFT);
		labelAux.setText("java.*, javax.* ");

		ownFilter = new Button(panel, SWT.CHECK);
		Label labelJava = new Label(panel, SWT.LEFT);
		labelJava.setText("Write filters separated by, ");

		text = new Text(panel, SWT.SINGLE | SWT.BORDER);
		text.setEnabled(false);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		//actions to perform when a filter change
		this.sinFilter.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				final Button item = (Button) event.item;
				// Ticking "Without filter" unticks the other two boxes and empties the filter list
				// and the text field.
				if (sinFilter.getSelection()) {
					//Modifica la lista
					filter = new ArrayList();
					javaFilter.setSelection(false);
					ownFilter.setSelection(false);
					//borrar cualquier opcion valida 
					filter.removeAll(ownFilterCollection);
					text.setText("");
					text.setEnabled(false);
				} else
					filter = new ArrayList();
				checkWidgetChanged();
			}
		});

		javaFilter.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				final Button item = (Button) event.item;
				if (javaFilter.getSelection()) {
					sinFilter.setSelection(false);
					// While the own filter stays ticked, the list is kept so typed entries
					// survive; otherwise it starts fresh.
					if (!ownFilter.getSelection())
						filter = new ArrayList();
					filter.add("java.*");
					filter.add("javax.*");
				} else {
					if (!ownFilter.getSelection())
						filter = new ArrayList();
					filter.remove("java.*");
					filter.remove("javax.*");
				}
				checkWidgetChanged();
			}
		});

		ownFilter.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				final Button item = (Button) event.item;
				if (ownFilter.getSelection()) {
					sinFilter.setSelection(false);
					text.setEnabled(true);
				} else {
					//borra la lista si no estan marcadas las demas lista
					if (!javaFilter.getSelection())
						filter = new ArrayList();
					//borrar cualquier opcion valida 
					filter.removeAll(ownFilterCollection);
					text.setText("");
					text.setEnabled(false);
				}
				ProjectSelection.this.checkWidgetChanged();
			}
		});
		this.text.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent arg0) {
				// Splits the field on commas and trims each part, so " a.* , b.*" adds "a.*" and
				// "b.*". An empty field or a trailing comma adds an empty string.
				// The previous typed set is taken out of filter and ownFilterCollection is cleared
				// first, so both hold only the latest typed set.
				String sFilter = text.getText();
				int index = 0;
				// borra las opciones anteriores
				filter.removeAll(ownFilterCollection);
				ownFilterCollection.clear();

				while (sFilter.contains(",")) {
					index = sFilter.indexOf(",");
					String f = sFilter.substring(0, index);
					f = f.trim();
					filter.add(f);
					ownFilterCollection.add(f);
					sFilter = sFilter.substring(index + 1, sFilter.length());
				}
				sFilter = sFilter.trim();
				filter.add(sFilter);
				ownFilterCollection.add(sFilter);
			}
			public void focusGained(FocusEvent arg0) {
				textWidgetChanged();
			}
		});
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				textChanged = true;
				textWidgetChanged();
			}
		});

		return panel;
	}

	/**Creates the tab folder with the package, layer and component panels.*/
	private TabFolder createTabFolder(Composite composite) {

		panels = new TabFolder(composite, SWT.NONE);
		panels.setLayoutData(new GridData(GridData.FILL_BOTH));
		TabItem pack = new TabItem(panels, SWT.NONE);
		pack.setText("Package ");
		pack.setImage(ImageDescriptor.createFromFile(null, Constants.ICONS + "packages.gif").createImage());

		Composite packComposite = new Composite(panels, SWT.NONE);
		packComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		packComposite.setLayout(new GridLayout(1, false));
		datos = this.createModel();
		// Without a model there is nothing to show; the message has been given.
		if (datos == null)
			return panels;
		// createTree ignores the viewer passed in and builds a new one, so only the returned value
		// is usable.
		packTree = createTree(packComposite, this.packTree);

		dirTree = packTree.getTree();
		createColumns(packTree);
		// datos must already be set, because it is the content provider. expandAll creates
		// TreeItems for every level, and checkAll needs them to reach nested directories through
		// getTreePos.
		packTree = createDirectoryTree(packTree, buildPath);
		checkAll(dirTree);
		// getItem(0) requires at least one top-level item.
		dirTree.setSelection(dirTree.getItem(0));

		pack.setControl(packComposite);

		TabItem layer = new TabItem(panels, SWT.NONE);
		layer.setText("Layer ");
		layer.setImage(ImageDescriptor.createFromFile(null, Constants.ICONS + "layers.gif").createImage());

		Composite layerComposite = new Composite(panels, SWT.NONE);
		layerComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		layerComposite.setLayout(new GridLayout(1, false));
		layTree = createTree(layerComposite, layTree);
		layerTree = layTree.getTree();
		createColumns(layTree);
		layTree = createDirectoryTree(layTree, buildPath);
		this.checkLayerItems(layerTree);
		layerTree.setSelection(layerTree.getItem(0));
		layer.setControl(layerComposite);

		TabItem component = new TabItem(panels, SWT.NONE);
		component.setText("Component ");
		component.setImage(ImageDescriptor.createFromFile(null, Constants.ICONS + "components.jpg").createImage());
		Composite componentComposite = new Composite(panels, SWT.NONE);
		componentComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		componentComposite.setLayout(new GridLayout(1, false));
		compTree = createTree(componentComposite, compTree);
		libTree = compTree.getTree();
		createColumns(compTree);
		compTree = createDirectoryTree(compTree, buildPath);
		libTree.setSelection(libTree.getItem(0));
		component.setControl(componentComposite);

		return panels;
	}

	private ModelProvider createModel() {
		Log log = new Log();
		if (libPath.equals("")) {
			// updateRoot must run before ModelProvider.getInstance because it rewrites both
			// buildPath and rootName, which the model is built from. An empty rootName means there
			// was no single-directory chain, so the project is treated as layer based.
			this.buildPath = updateRoot(buildPath);

			//project is configured as a layer based project
			if (rootName.equals(""))
				layerType = true;

			this.datos = ModelProvider.getInstance(buildPath, rootName);
			// A model holding only one directory is reported, and null is returned.
			if (datos.getDirs().size() == 1) {
				log.showMessage("The selected project is not well configured", 0);
				return null;
			}
			return datos;
		} else {
			JarFiles jar = new JarFiles(libPath);
			// The JAR is expanded first, so its structure exists under
			// Constants.JAR_FILES_DIRECTORIES before updateRoot walks it.
			jar.generateStructure();

			this.buildPath = Constants.JAR_FILES_DIRECTORIES;
			this.buildPath = updateRoot(buildPath);

			//project is configured as a layer based project
			if (rootName.equals("")) {
				layerType = true;
				this.buildPath = (new File(buildPath).getAbsolutePath());
			}

			// The folder now holds this archive, so it is read anew even where the path and the
			// root name are those of the archive expanded before.
			this.datos = new ModelProvider(buildPath, rootName);
			if (datos.getDirs().size() == 1) {
				log.showMessage("The selected JAR file is not well configured", 0);
				return null;
			}
			return datos;
		}
	}

	private void createColumns(TreeViewer tree) {
		Tree t = tree.getTree();
		TreeColumn tvc1 = new TreeColumn(t, SWT.NONE);
		tvc1.setText("Name");
		tvc1.setWidth(200);
		TreeColumn tvc2 = new TreeColumn(t, SWT.NONE);
		tvc2.setText("Type");
		tvc2.setWidth(200);
		t.setHeaderVisible(true);
		t.setLinesVisible(true);
	}

	public TreeViewer createTree(Composite composite, TreeViewer tree) {
		tree = new TreeViewer(composite, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION);
		GridData data = new GridData(GridData.FILL_BOTH);
		tree.getTree().setLayoutData(data);
		tree.getTree().addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (event.detail == SWT.CHECK) {
					boolean existe = false;

					TreeItem item = (TreeItem) event.item;

					Tree tree = item.getParent();

					// package and layer items keep their check state; only component items toggle
					if ((tree.equals(dirTree) || tree.equals(layerTree)) && item.getChecked() != true) {
						// The click has already flipped the box, so writing the opposite state
						// undoes it.
						item.setChecked(true);
					} else if ((tree.equals(dirTree) || tree.equals(layerTree)) && item.getChecked() == true) {
						item.setChecked(false);
					} else {
						// n_comp is kept equal to the number of ticked component items;
						// treeWidgetChanged and updateStatus use it to decide whether the page may
						// finish.
						if (item.getChecked()) {

							n_comp = n_comp + 1;
							existe = true;
							ProjectSelection.this.addComponent(item, existe);
						} else {
							n_comp = n_comp - 1;
							existe = false;
							ProjectSelection.this.addComponent(item, existe);
						}
					}
					treeWidgetChanged();
				} else {
					// Any selection other than a check-box click opens the type dialog for that
					// item. Afterwards all three viewers are refreshed. packages is cleared before
					// being rebuilt, so it is not duplicated. The new type is copied into layer
					// and component entries whose name equals the item's dotted name.
					TreeItem item = (TreeItem) event.item;
					Shell shell = new Shell();
					shell.forceActive();
					TypeElementDialog ted = new TypeElementDialog(shell, item, datos);

					ted.open();
					packTree.refresh();
					layTree.refresh();
					compTree.refresh();
					packages.clear();
					checkAll(dirTree);
					ProjectSelection.this.searchAndChange(ProjectSelection.this.layerElements, item);
					ProjectSelection.this.searchAndChange(ProjectSelection.this.componentes, item);
				}
			}
		});

		return tree;
	}

	private void searchAndChange(Vector<String[]> vector, TreeItem item) {
		// Stored names carry rootName unless layerType is true.
		String name = this.layerType ? this.getLargeName(item) : this.rootName + "." + this.getLargeName(item);
		String tipo = item.getText(1);
		for (int i = 0; i < vector.size(); i++) {
			String dato = vector.get(i)[0];
			if (dato.equals(name))
				vector.set(i, new String[] { dato, tipo });
		}

	}

	private Text createFilePanelHelper(Composite composite, String label) {
		//panel donde se posiciona la etiqueta y el cuadro de texto
		Composite panel = new Composite(composite, SWT.BORDER);
		panel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		panel.setLayout(new GridLayout(3, false));
		Label labelAux = new Label(panel, SWT.LEFT);
		labelAux.setText(label);
		Text text = new Text(panel, SWT.SINGLE | SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				textChanged = true;

			}
		});
		Button browse = new Button(panel, SWT.PUSH);
		browse.setText("...");
		browse.addSelectionListener(new DirectoryBrowser(text));
		// The browse button is only usable when no project path was given.
		if (projectPath != null)
			browse.setEnabled(false);
		return text;
	}

	public String getExtension(File file) {
		String fich = file.getName();
		// The extension keeps its dot and is taken from the last dot: "A.class" gives ".class",
		// "a.tar.gz" gives ".gz", and a name without a dot gives "".
		int ind = fich.lastIndexOf(".");
		if (ind == -1)
			return "";

		String ext = fich.substring(ind);

		return ext;

	}

	/**Creates the directory tree from the directory specified.
	 * @param tree <code>TreeViewer</code> objetc to show a directory opbject
	 * @param ruta that contains all packages to analyze
	 * @return A Tree with the archive information 
	 */
	public TreeViewer createDirectoryTree(TreeViewer tree, String ruta) {

		tree.setContentProvider(datos);
		tree.setLabelProvider(new LabelProvider());

		Directory root = this.datos.getRootDir();
		tree.setInput(root);
		tree.expandAll();

		return tree;
	}

	/**Gets the <code>TreeItem</code> object that corresponds to the actual path in the directory tree.
	 * @param path root directory
	 * @param tree <code>Tree</code> object where will be searched the position
	 * @param actual especific path of the item to search
	 * @return a branch at the tree represented by a <code>TreeItem</code> object
	 */
	private TreeItem getTreePos(String path, Tree tree, String actual) {

		String inicial = path + File.separator;
		String inicio = actual.substring(inicial.length(), actual.length());
		StringTokenizer token = new StringTokenizer(inicio, File.separator);
		String hijo = null;
		if (token.hasMoreElements())
			hijo = token.nextToken();

		TreeItem it = null;
		boolean encontrado = false;

		for (int i = 0; i < tree.getItemCount() && !encontrado; i++) {
			it = tree.getItem(i);
			String dato = it.getText(0);
			if (dato.equalsIgnoreCase(hijo))
				encontrado = true;
		}

		while (token.hasMoreTokens()) {
			hijo = token.nextToken();
			TreeItem[] hijos = it.getItems();
			TreeItem nuevo = null;
			encontrado = false;
			for (int i = 0; i < hijos.length && !encontrado; i++) {
				nuevo = hijos[i];
				String dato = nuevo.getText(0);
				if (dato.equalsIgnoreCase(hijo))
					encontrado = true;
			}
			it = nuevo;
		}

		return it;
	}

	/**Returns the subdirectories in the path.
	 * @param mode identifies the type od subdirectory to extract. 0 indicates that will be returned only files
	 * @return An array of the files or directories requested
	 */
	private File[] getDirectories(String directory, final int mode) {
		File file = new File(directory);
		final int type = mode;
		// mode 0 keeps files and any other value keeps directories. For a path that is not a
		// directory, the current directories field is returned unchanged.
		if (file.isDirectory()) {
			File[] files = file.listFiles(new FileFilter() {
				public boolean accept(File pathName) {
					if (type == 0)
						return pathName.isFile();
					else
						return pathName.isDirectory();
				}
			});
			return files;
		}
		return directories;
	}

	/**Añade al vector de componentes el elemento que se le pasa como parametro o lo elimina de él.
	 * @param item TreeItem that represents the the element that needs to take care of
	 * @param existe if it is true indicates that will be added to components vector, in otherwise it will be removed
	 */
	private void addComponent(TreeItem item, boolean existe) {
		// Names are stored with rootName prefixed unless layerType is true; removal compares
		// against the same form.
		String compo = this.getLargeName(item);
		String type = item.getText(1);
		if (!existe) {
			for (int i = 0; i < componentes.size(); i++) {
				if (this.layerType == true) {
					if (componentes.get(i)[0].equals(compo))
						componentes.remove(i);
				} else if (componentes.get(i)[0].equals(this.rootName + "." + compo)) {
					componentes.remove(i);
				}
			}
			return;
		}

		if (this.layerType == true) {
			componentes.add(new String[] { compo, type });
		} else
			componentes.add(new String[] { this.rootName + "." + compo, type });

	}

	/**Returns the name representation for an item in the <code>Tree</code>.
	 * @param item object that represents to get its full path name
	 * @return Full element name (root and subdirectories names)
	 */
	private String getLargeName(TreeItem item) {
		// Joins the item texts from the top of the tree down with dots, so "forms" under "ui"
		// gives "ui.forms". rootName is not included.
		String compo = "";
		compo = item.getText(0);

		TreeItem it = item.getParentItem();
		while (it != null) {
			compo = it.getText(0) + "." + compo;
			it = it.getParentItem();
		}
		return compo;
	}

	private void textWidgetChanged() {
		if (text.getText().length() == 0 && ownFilter.getSelection()) {
			updateStatus("To continue you must type the filters you want to apply.");

		} else {
			updateStatus(null);
		}
	}

	private void treeWidgetChanged() {
		if (this.n_comp == 0) {
			updateStatus("To proceed you need to select at least one component.");
		} else
			this.checkWidgetChanged();

	}

	private void checkWidgetChanged() {
		// With no component ticked and some filter chosen, the current message is left as it is.
		if (!sinFilter.getSelection() && !javaFilter.getSelection() && !ownFilter.getSelection()) {
			updateStatus("To proceed you need to select which filter you want to apply.");
		} else if (n_comp > 0) {
			updateStatus(null);

		}
	}

	private void updateStatus(String message) {
		this.setErrorMessage(message);

		// The page is complete only when at least one component is ticked, the root directory text
		// is not empty, and at least one filter box is ticked. The error message is set first in
		// every case.
		if (n_comp == 0 || classDir.getText().length() == 0) {
			this.setPageComplete(false);
		} else if (sinFilter.getSelection() || javaFilter.getSelection() || ownFilter.getSelection()) {
			this.setPageComplete(true);
			this.setMessage("Press the button to begin the analysis.");
		} else
			this.setPageComplete(false);
	}

	/**Returns all the components selected to be analyzed, the vector stores the path name and type
	 * associated to the component.
	 *  @return <code>Vector</code> of String arrays, case position 0 stores path-name and position 1
	 * stores the type.
	 */
	public Vector<String[]> getComponents() {
		return componentes;
	}

	/**Returns all the layer elements selected to be analyzed, the vector stores the path name and type
	 * associated to the layer elements.
	 * @return <code>Vector</code> of String arrays, case position 0 stores path-name and position 1
	 * stores the type.
	 */
	public Vector<String[]> getLayerElements() {
		return layerElements;
	}

	/**Returns all the packages selected to be analyzed, the vector stores the path name of the 
	 * associated to the packages selected.
	 * @return A vector of elements, which are arrays of Strings. The array stores in position 0 the path
	 * name and in position 1 the type of the component.
	 */
	public Vector<String[]> getPackages() {
		return packages;
	}

	/**Returns the build directory of the project.
	 * @return The build path
	 */
	public String getDir() {
		// After createControl this is the root found by updateRoot, or the JAR extraction
		// directory, not the path passed to the constructor.
		return buildPath;
	}

	/**Returns the <code>Tree</code> object that represents the libraries component located
	 *  in this panel.
	 * @return The Tree object
	 */
	public Tree getLibTree() {
		return libTree;
	}

	public String getBuildPath() {
		return buildPath;
	}

	public Collection getFilter() {
		return filter;
	}
}
