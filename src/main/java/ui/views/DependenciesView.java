package ui.views;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

import jdepend.framework.PackageFilter;

import metrics.Director;
import metrics.JDepend.JDependComponents;
import metrics.JDepend.JDependLayers;
import metrics.JDepend.JDependPackages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

import preferences.Constants;
import preferences.Log;
import preferences.PropertiesLoader;

import report.ReportDirector;

import ui.Activator;
import ui.dialogs.FilterColumnsDialog;

/**
 * This viewer contains a set of tabs with tables that contains dependencies
 * for packages, layers and components.
 * 
 */
public class DependenciesView extends ViewPart {

	private Action createReport;
	private Action openColumnFilter;

	/** Indicates if this viewer has been disposed */
	private boolean disposed;

	/** Tabs that contains all tables for packages, layers and components */
	private TabFolder panels;

	/** Package table */
	private Table tablePackages;
	/** Layer table */
	private Table tableLayers;
	/** Component table */
	private Table tableComponents;

	/** Data for set packages table */
	private String[][] dataP;
	/** Data for set layers table */
	private String[][] dataL;
	/** Data for set components table */
	private String[][] dataC;

	/** set of package names */
	private final Vector<String> namesP = new Vector<String>();
	/** set of layer names */
	private final Vector<String> namesL = new Vector<String>();
	/** set of component names */
	private final Vector<String> namesC = new Vector<String>();

	/** Package filter used in the analysis */
	private PackageFilter filter;

	/** Viewer identifier */
	public static final String ID = "ui.views.DependenciesView";

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(final Composite parent) {
		try {
			/**
			 * Obtiene todos los datos de JDepend, packages, layers y
			 * components.
			 */
			Vector<Vector<String>> namesAux = new Vector<Vector<String>>();
			Vector<Vector<String>> dependencies = new Vector<Vector<String>>();

			namesAux = new Vector<Vector<String>>();
			dependencies = new Vector<Vector<String>>();

			JDependPackages jdPackages = JDependPackages.getInstance();
			filter = jdPackages.getFilter();
			namesAux = jdPackages.getNames();
			dependencies = JDependPackages.getDependencies();

			// Entry 0 of the names vector is skipped and row i takes name i + 1, so n names fill
			// rows 0 to n - 2. Each filled row holds the name in column 0 and the n - 1 dependency
			// values in columns 1 to n - 1. For example, 4 names give a 4 x 5 array with rows 0 to
			// 2 filled.
			dataP = new String[namesAux.size()][namesAux.size() + 1];
			for (int i = 0; i < (namesAux.size() - 1); i++) {
				dataP[i][0] = namesAux.get((i + 1)).get(0).toString(); // nombre
				namesP.add(namesAux.get((i + 1)).get(0).toString());
				for (int j = 0; j < (namesAux.size() - 1); j++) {
					dataP[i][j + 1] = dependencies.get(i).get(j); // valor
				}
			}

			namesAux = new Vector<Vector<String>>();
			dependencies = new Vector<Vector<String>>();

			JDependLayers jdLayers = JDependLayers.getInstance();
			namesAux = jdLayers.getNames();
			dependencies = JDependLayers.getDependencies();

			dataL = new String[namesAux.size()][namesAux.size() + 1];
			for (int i = 0; i < (namesAux.size() - 1); i++) {
				dataL[i][0] = namesAux.get((i + 1)).get(0).toString();
				namesL.add(namesAux.get((i + 1)).get(0).toString());
				for (int j = 0; j < (namesAux.size() - 1); j++) {
					dataL[i][j + 1] = dependencies.get(i).get(j);
				}
			}

			namesAux = new Vector<Vector<String>>();
			dependencies = new Vector<Vector<String>>();

			JDependComponents jdComponents = JDependComponents.getInstance();
			namesAux = jdComponents.getNames();
			dependencies = JDependComponents.getDependencies();

			dataC = new String[namesAux.size()][namesAux.size() + 1];
			for (int i = 0; i < (namesAux.size() - 1); i++) {
				dataC[i][0] = namesAux.get((i + 1)).get(0).toString();
				namesC.add(namesAux.get((i + 1)).get(0).toString());
				for (int j = 0; j < (namesAux.size() - 1); j++) {
					dataC[i][j + 1] = dependencies.get(i).get(j);
				}
			}

			// When all three name sets are empty, neither the tab folder nor the toolbar is
			// created, so panels and the table fields stay null.
			if ((namesP.size() == 0) && (namesL.size() == 0)
					&& (namesC.size() == 0)) {
				/**
				 * No layer, package or component were created.
				 */
			} else {
				panels = createTabFolder(parent);
				initializeToolBar();
				parent.setFocus();
			}

			// This help context id must match the one shown by the help action in
			// initializeToolBar.
			PlatformUI
					.getWorkbench()
					.getHelpSystem()
					.setHelp(parent,
							"ubu_ii_si_ADFPlugin_1v0.dependenciesView_id");
		} catch (Exception ex) {
			Log log = new Log();
			try {
				log.write("Excepction en clase DependenciesView");
				log.writeEvent(ex);
			} catch (FileNotFoundException e) {
				System.out.println(ex.getMessage());
			}
			// A failure while building the view marks it as disposed, so isDisposed reports true
			// even though the part is still open.
			disposed = true;
		}
	}

	/**
	 * This functions creates table and its controls..
	 * 
	 * @param table
	 *            Table to design.
	 * @param names
	 *            Names for columns.
	 * @param data
	 *            Data to fill the table.
	 * @param type
	 *            Type of table = packages, layers or components.
	 * @return panel
	 */
	private Composite createTabFolderTable(final Table table,
			final Vector<String> names, final String[][] data,
			final String type) {
		Composite panel = new Composite(panels, SWT.NONE);
		panel.setLayoutData(new GridData(GridData.FILL_BOTH));
		panel.setLayout(new GridLayout(1, false));

		/** Table */
		Table tableComp = createTable(panel);
		this.createColumns(tableComp, names, type);
		// fillTable stops at the first row it cannot set. The rows added before that stay in the
		// table, and the filter text below is still added.
		try {
			this.fillTable(tableComp, data);
		} catch (Exception e) {
			// the table is left as filled so far
		}
		Text text = new Text(panel, SWT.NONE);
		text.setEditable(false);
		text.setText("Filters used for the analysis are:"
				+ this.filter.getFilters().toString());
		return panel;
	}

	/**
	 * Creates a tab folder with three tabs: packages tab, layers tab and
	 * components tab.
	 * 
	 * @param composite
	 *            Contains the general tab folder.
	 * @return folder Tab folder with all tabs and its controls.
	 */
	private TabFolder createTabFolder(final Composite composite) {
		// The tab folder is stored in panels before the tabs are built, because
		// createTabFolderTable creates each panel as a child of panels.
		this.panels = new TabFolder(composite, SWT.BORDER
				| SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL
				| SWT.RESIZE);
		this.panels.setLayoutData(new GridData(GridData.FILL_BOTH));

		/** Tab packages */
		TabItem pack = new TabItem(this.panels, SWT.BORDER
				| SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL
				| SWT.RESIZE);
		pack.setText("Package ");
		pack.setImage(ImageDescriptor
				.createFromFile(null,
						new StringBuilder().append(Constants.ICONS)
								.append("packages.gif").toString())
				.createImage());
		Composite packagesPanel = this.createTabFolderTable(this.tablePackages,
				namesP, dataP, "Package");
		Control[] tablesPackages = packagesPanel.getChildren();
		// The table is built inside createTabFolderTable, and the field passed in is not used
		// there. The field is read back as the panel's first child, which only holds while
		// createTable runs before the Text is added.
		this.tablePackages = (Table) tablesPackages[0];
		pack.setControl(packagesPanel);

		/** Tab layers */
		TabItem layer = new TabItem(panels, SWT.NONE);
		layer.setText("Layer ");
		layer.setImage(ImageDescriptor
				.createFromFile(null,
						new StringBuilder().append(Constants.ICONS)
								.append("layers.gif").toString())
				.createImage());
		Composite layersPanel = this.createTabFolderTable(tableLayers, namesL,
				dataL, "Layer");
		Control[] tablesLayers = layersPanel.getChildren();
		this.tableLayers = (Table) tablesLayers[0];
		layer.setControl(layersPanel);

		/** Tab components */
		TabItem component = new TabItem(panels, SWT.H_SCROLL | SWT.V_SCROLL);
		component.setText("Component ");
		component.setImage(ImageDescriptor
				.createFromFile(null,
						new StringBuilder().append(Constants.ICONS)
								.append("components.jpg").toString())
				.createImage());
		Composite componentsPanel = this.createTabFolderTable(
				this.tableComponents, namesC, dataC, "Component");
		Control[] tablesComponents = componentsPanel.getChildren();
		this.tableComponents = (Table) tablesComponents[0];
		component.setControl(componentsPanel);

		this.panels.pack();
		return this.panels;
	}

	/**
	 * Creates a new table control.
	 * 
	 * @param panel
	 * @return table
	 */
	private Table createTable(final Composite panel) {

		Table table = new Table(panel, (SWT.BORDER | SWT.FULL_SELECTION));
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		return table;
	}

	/**
	 * Creates one table column.
	 * 
	 * @param table
	 *            Table to add header.
	 * @param columnHeaders
	 *            Column header set.
	 */
	public void createColumns(final Table table,
			final Vector<String> columnHeaders, final String type) {

		String text = new StringBuilder().append(type).append(" depends on ")
				.append(type).toString();
		// This inserts the header into the caller's vector, so namesP, namesL or namesC gain it as
		// element 0. The header lines up with column 0 of each data row, which holds the name. A
		// second call on the same vector would add a second header.
		columnHeaders.add(0, text);

		for (int i = 0; i < columnHeaders.size(); i++) {
			TableColumn column = new TableColumn(table, SWT.CENTER);
			if (i == 0) {
				// Column 0 holds the row names, so it is made wider than the value columns.
				column.setWidth(250);
			} else {
				column.setWidth(125);
			}
			column.setText(columnHeaders.elementAt(i));
		}
	}

	/**
	 * Fills the table.
	 * 
	 * @param data
	 * @throws Exception
	 */
	public void fillTable(final Table table, final String[][] data)
			throws Exception {
		for (int i = 0; i < data.length; i++) {
			TableItem item = new TableItem(table, SWT.CENTER);
			item.setText(data[i]);
		}
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		// nothing
	}

	/**
	 * Adds the column filter, export and help actions to the toolbar.
	 */
	public void initializeToolBar() {

		IToolBarManager toolBarManager = getViewSite().getActionBars()
				.getToolBarManager();
		Action actionHelp = null;
		this.openColumnFilter = new Action() {
			public void run() {

				Shell shell = new Shell();
				shell.forceActive();
				shell.setText("Open");
				Composite composite = new Composite(shell, SWT.CENTER);
				composite.setLayout(new GridLayout(1, false));
				Table table = DependenciesView.this.tableComponents;
				// The tab is matched by its label, so these strings must equal the setText values
				// in createTabFolder, trailing space included. Any other label falls back to the
				// components table.
				TabItem[] pestaña = DependenciesView.this.panels.getSelection();
				if (pestaña[0].getText().equals("Package ")) {
					table = DependenciesView.this.tablePackages;
				}
				if (pestaña[0].getText().equals("Layer ")) {
					table = DependenciesView.this.tableLayers;
				}
				FilterColumnsDialog dlg = new FilterColumnsDialog(shell, table);
				dlg.open();

			}
		};
		this.openColumnFilter.setText("Columns filter");
		this.openColumnFilter.setToolTipText("Filter columns in the tabla.");
		this.openColumnFilter.setImageDescriptor(ImageDescriptor
				.createFromFile(null, new StringBuilder()
						.append(Constants.ICONS).append("filtro.gif")
						.toString()));
		toolBarManager.add(this.openColumnFilter);

		this.createReport = new Action() {
			public void run() {
				Shell shell = new Shell();
				shell.forceActive();
				shell.setText("Save");
				FileDialog dialog = new FileDialog(shell, SWT.SAVE);

				// si no se ha exportado ningun informe al momento el
				// direcotorio por defecto sera el de informes exportados
				if (Constants.EXPORTED_DEPENDENCIES_REPORTS.equals("")) {
					// The default export directory is created when it is missing, so the dialog
					// can open in it.
					File f = new File(Constants.EXPORTED_REPORTS);

					if (!f.exists()) {
						f.mkdir();
					}
					dialog.setFilterPath(Constants.EXPORTED_REPORTS);
				} else {
					// The start directory is the stored report path up to its last separator, e.g.
					// "a/b/rep" gives "a/b". The stored value must contain a separator.
					int index  = Constants.EXPORTED_DEPENDENCIES_REPORTS.lastIndexOf(File.separator);
					String export_dir = Constants.EXPORTED_DEPENDENCIES_REPORTS.substring(0, index);
					dialog.setFilterPath(export_dir);
				}

				dialog.setFilterExtensions(new String[] { "*.csv", "*.html" });

				String dir = dialog.open();

				if (dir != null) {

					// A name typed without an extension takes the one of the chosen filter.
					if (new File(dir).getName().indexOf('.') == -1)
						dir = dir + dialog.getFilterExtensions()[Math.max(0, dialog.getFilterIndex())].substring(1);
					// The extension is removed from the chosen name, e.g. "rep.csv" gives "rep".
					// Any existing file at the chosen path is renamed to the bare name.
					int index = dir.lastIndexOf(".");
					String newName = dir.substring(0, index);
					File f = new File(dir);
					f.renameTo(new File(newName));

					// guarda el nombre y el directorio de exportación en las preferencias
					PropertiesLoader prop = new PropertiesLoader();
					prop.setProperty("dependencies_report", newName);
					// Updating the constant as well as the stored property makes the next export
					// start in the same directory, through the else branch above.
					Constants.EXPORTED_DEPENDENCIES_REPORTS = newName;

					Director d = null;
					try {
						d = Director.getInstance();
					} catch (Exception directorEx) {
						Log directorLog = new Log();
						try {
							directorLog.writeEvent(directorEx);
						} catch (FileNotFoundException ioException) {
							System.out.println(directorEx.getMessage());
						}
						directorLog.showMessage(directorEx.getMessage(), 0);
						return;
					}

					// The extension is taken from the chosen name before it was stripped.
					// substring(1) drops the first character of what getFileExtension returns.
					String extension = d.getFileExtension(dir).substring(1);
					try {
						Log log = new Log();
						ReportDirector rd = new ReportDirector();
						// One report is written per table, all with the same extension. The three
						// table fields are set in createTabFolder, which always runs before this
						// toolbar exists.
						rd.createDependenciesReport(
								DependenciesView.this.tablePackages, "Package",
								extension);
						rd.createDependenciesReport(
								DependenciesView.this.tableLayers, "Layer",
								extension);
						rd.createDependenciesReport(
								DependenciesView.this.tableComponents,
								"Component", extension);

						log.showMessage(new StringBuilder().append(
								"Report stored in: ").append(newName)
								.toString(), 1);
					} catch (Exception e) {
						Log log = new Log();
						try {
							log.writeEvent(e);
						} catch (FileNotFoundException ioException) {
							System.out.println(e.getMessage());
						}

						log.showMessage(e.getMessage(), 0);
					}
				}
			}
		};

		this.createReport.setText("Export data to file");
		this.createReport.setToolTipText("Creates a report taht contains the "
				+ "data and the plots.");
		this.createReport.setImageDescriptor(PlatformUI.getWorkbench()
				.getSharedImages().getImageDescriptor("IMG_TOOL_UP"));
		toolBarManager.add(this.createReport);
		
		/** Botón de ayuda */
		actionHelp = new Action() {
			public void run() {
				PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.displayHelp("ubu_ii_si_ADFPlugin_1v0.dependenciesView_id");
			}
		};

		actionHelp
				.setToolTipText("Ayuda");
		actionHelp.setImageDescriptor(PlatformUI.getWorkbench()
				.getSharedImages().getImageDescriptor("IMG_LCL_LINKTO_HELP"));
		toolBarManager.add(actionHelp);
	}

	/**
	 * Opens the view in the active perspective.
	 * 
	 * @return The opened view, or null if it could not be opened.
	 */
	public static DependenciesView openInActivePerspective() {
		try {
			return (DependenciesView) Activator.getActivePage().showView(
					DependenciesView.ID);
		} catch (PartInitException pe) {
			// Returns null when the view cannot be created, so callers must check for null.
			return null;
		}
	}

	/**
	 * Closes the view in the active perspective.
	 */
	public static void close() {
		// Any failure while looking up or hiding the view is ignored.
		try {
			IViewPart vp = Activator.getActivePage().findView(
					DependenciesView.ID);
			if (vp != null) {
				Activator.getActivePage().hideView(vp);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void dispose() {
		// The flag is set before the part is released, so isDisposed is already true while
		// super.dispose runs.
		disposed = true;
		super.dispose();
	}

	/**
	 * Indicates if this view has been disposed.
	 * 
	 * @return <i>true</i> is the view has been disposed, <i>false</i> if the
	 *         view has not been disposed.
	 */
	public boolean isDisposed() {
		return disposed;
	}
}
