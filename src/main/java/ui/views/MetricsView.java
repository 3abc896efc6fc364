/*
 * An Eclipse view that shows metrics for packages, layers and components, one table per tab.
 * createPartControl reads names and values from the three metrics singletons. It builds the tabs
 * and toolbar only when at least one of them has names. Each table takes its headers from the
 * first names row, with an extra percentage column inserted, and then gets one row per element. A
 * cell is painted red when its value falls outside the default limits read through the Director.
 * The toolbar actions read panels, the three tables and d, all set while the tabs are built, to
 * filter columns, open other views and dialogs, and export all three tables as a report.
 */
package ui.views;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

import metrics.Director;
import metrics.MetricsComponents;
import metrics.MetricsLayers;
import metrics.MetricsPackages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.ViewPart;

import preferences.Constants;
import preferences.Log;
import preferences.PropertiesLoader;

import report.ReportDirector;

import ui.Activator;
import ui.dialogs.FilterColumnsDialog;
import ui.dialogs.InformationDialog;

/**
 * Esta clase organiza todos los elementos gráficos de la vista de métricas en general.
 *
 */
public class MetricsView extends ViewPart {

	private Action openColumnFilter;
	private Action showSummaryView;
	private Action createReport;
	private Action openInformation;
	private boolean disposed;

	/**
	 * Being static, it is shared by every instance of the view, so each view that builds its tabs
	 * replaces it.
	 */
	private static Table tablePackages;
	private Table tableLayers;
	private Table tableComponents;

	private TabFolder panels;

	public static final String ID = "ui.views.MetricsView";
	/**
	 * Assigned in fillTable and used later by the export action, so exporting depends on at least
	 * one table having been filled.
	 */
	private Director d;

	/**
	 * Index 0 holds the names Vector, whose first element is the header row and whose later
	 * elements are rows starting with the element name and ending with its type; index 1 holds the
	 * values Vector with one row of metric values per element.
	 */
	Vector[] vPackages = new Vector[2];
	Vector[] vLayers = new Vector[2];
	Vector[] vComponents = new Vector[2];

	/**
	 * Metodo que crea una tabla y sus columnas en el panel.
	 */
	public void createPartControl(Composite parent) {

		try {

			MetricsPackages jdPackages = MetricsPackages.getInstance();
			vPackages[0] = jdPackages.getNames();
			vPackages[1] = jdPackages.getValues();

			MetricsLayers jdLayers = MetricsLayers.getInstance();
			vLayers[0] = jdLayers.getNames();
			vLayers[1] = jdLayers.getValues();

			MetricsComponents jdComponents = MetricsComponents.getInstance();
			vComponents[0] = jdComponents.getNames();
			vComponents[1] = jdComponents.getValues();

			// When all three sources have no names, the view stays empty and has no toolbar, so
			// the actions can never run without the tabs.
			if (vPackages[0].size() != 0 || vLayers[0].size() != 0 || vComponents[0].size() != 0) {

				panels = createTabFolder(parent);

				initializeToolBar();

				parent.setFocus();
			}

		} catch (Exception ex) {
			// If the log file cannot be opened, the exception message goes to standard output
			// instead.
			Log log = new Log();
			try {
				log.write("MetricsView -> Excepcion!!!");
				log.writeEvent(ex);
			} catch (FileNotFoundException e) {
				System.out.println(ex.getMessage());
			}
		}
	}

	/**
	 * The table argument is replaced inside the method, so the caller's field is not set; callers
	 * recover the table as the composite's first child.
	 */
	private Composite createTabFolderTable(Table table, Vector[] v) {

		Composite p1 = new Composite(panels, SWT.NONE);
		p1.setLayoutData(new GridData(GridData.FILL_BOTH));
		p1.setLayout(new GridLayout(1,false));

		table = createTable(p1);
		// Headers come from the first element of the names Vector, and the same Vector drives
		// fillTable.
		createColumns(table, (Vector) v[0].firstElement());
		try {
			// Any failure while filling, including a non-numeric cell, is shown, leaving the rows
			// added so far in the table.
			fillTable(table, v);
		} catch (Exception e) {
			new Log().showMessage(e.getMessage(), 0);
		}

		return p1;
	}

	private TabFolder createTabFolder(Composite composite) {

		panels = new TabFolder(composite, 68368);
		panels.setLayoutData(new GridData(GridData.FILL_BOTH));

		TabItem pack = new TabItem(panels, 68368);
		pack.setText("Package ");
		pack.setImage(ImageDescriptor.createFromFile(null,Constants.ICONS + "packages.gif").createImage());

		// The returned composite holds only the table made by createTable, so child 0 is that
		// table; it is stored so the toolbar actions can reach it.
		Composite p1 = createTabFolderTable(tablePackages, vPackages);
		Control[] tablesPackages = p1.getChildren();
		tablePackages = (Table) tablesPackages[0];
		pack.setControl(p1);

		TabItem layer = new TabItem(panels, SWT.H_SCROLL | SWT.V_SCROLL);
		layer.setText("Layer ");
		layer.setImage(ImageDescriptor.createFromFile(null,Constants.ICONS + "layers.gif").createImage());

		Composite p2 = createTabFolderTable(tableLayers, vLayers);
		Control[] tablesLayers = p2.getChildren();
		tableLayers = (Table) tablesLayers[0];
		layer.setControl(p2);

		TabItem component = new TabItem(panels, SWT.H_SCROLL | SWT.V_SCROLL);
		component.setText("Component ");
		component.setImage(ImageDescriptor.createFromFile(null,Constants.ICONS + "components.jpg").createImage());

		Composite p3 = createTabFolderTable(tableComponents, vComponents);
		Control[] tablesComponents = p3.getChildren();
		tableComponents = (Table) tablesComponents[0];
		component.setControl(p3);
		panels.pack();

		return panels;
	}

	private Table createTable(Composite p1) {
		Table table = new Table(p1, SWT.FULL_SELECTION | SWT.BORDER);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		// The help context is set on the composite, and the help action opens the same id.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(p1,"ubu_ii_si_ADFPlugin_1v0.metricsView_id");

		return table;
	}

	/**
	 * Metodo que crea las columnas dependiendo de las correspondientes columnas de la base de datos.
	 * @param table
	 * @param columnHeaders
	 */
	public void createColumns(Table table, Vector<String> columnHeaders) {
		// Crear columnas que son las cabeceras de la tabla.

		boolean flag = false;

		// When i first reaches 2, the %excedeed column is added and i is decremented, so header 2
		// is used on the next pass. For headers name, type, DIT, the columns are name, type,
		// %excedeed, DIT, which is one more column than there are headers.
		for (int i = 0; i < columnHeaders.size(); i++) {
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setResizable(true);
			column.setMoveable(true);
			column.setWidth(80);
			// Se inserta la columna %excedeed en la posicion 2 sin consumir una cabecera.
			if ((i == 2) && (flag == false)) {
				column.setText("%excedeed");
				flag = true;
				i--;
			} else {
				column.setText(columnHeaders.elementAt(i));
			}
		}

		// The tooltips address columns 0 to 24, so the headers must number at least 24 for these
		// columns to exist.
		table.getColumn(0).setWidth(245);

		table.getColumn(0).setToolTipText("Element name.");
		table.getColumn(1).setToolTipText("Type for the analyzed element .");
		table.getColumn(2).setToolTipText("Percentage of incorrect metric value.");
		table.getColumn(3).setToolTipText("Depth of Inheritance per classs.");
		table.getColumn(4).setToolTipText("Subclasses per class.");
		table.getColumn(5).setToolTipText("Ratio of Public Classes.");
		table.getColumn(6).setToolTipText("Ratio of Abstract Classes..");
		table.getColumn(7).setToolTipText("Ratio of Inner Classes.");
		table.getColumn(8).setToolTipText("Ratio of Public Methods.");
		table.getColumn(9).setToolTipText("Ratio of Protected Methods. ");
		table.getColumn(10).setToolTipText("Ratio of Private Methods.");
		table.getColumn(11).setToolTipText("Ratio of Abstract Methods.");
		table.getColumn(12).setToolTipText("Ratio of Public Attributes.");
		table.getColumn(13).setToolTipText("Ratio of Protected Attributes.");
		table.getColumn(14).setToolTipText("Ratio of Private Attributes.");
		table.getColumn(15).setToolTipText("Ratio of Static Attributes.");
		table.getColumn(16).setToolTipText("Ratio of Final Attributes.");
		table.getColumn(17).setToolTipText("Parameters per Method.");
		table.getColumn(18).setToolTipText("Single Lines of Code.");
		table.getColumn(19).setToolTipText("Number of Types.");		
		table.getColumn(20).setToolTipText("Number of Concrete Types.");		
		table.getColumn(21).setToolTipText("Afferent Coupling.");
		table.getColumn(22).setToolTipText("Efferent Coupling.");
		table.getColumn(23).setToolTipText("Distance from the Main Sequence.");
		table.getColumn(24).setToolTipText("Cycle between elements.");
	}

	/**
	 * Metodo que introduce los datos resultantes de la consulta en las celdas correspondientes.
	 * Existe una variable auxiliar que almacena las posiciones de las celdas cuyo valor excede los limites por defecto.
	 * @param table
	 * @param data
	 * @throws Exception 
	 */
	public void fillTable(Table table, Vector[] data) throws Exception {

		// Holds the column indexes of out-of-range cells for the current row only; it is cleared
		// after each row is painted.
		Vector<Integer> paintedCells = new Vector<Integer>();

		double excededMeasures = 0, fullMeasures = 0;
		double[] limits = new double[2];

		d = Director.getInstance(); /* Obtenemos un objeto Director porque necesitaremos usar algunto de sus metodos */
		
		// Row 0 of the names is the header, so the loop runs size minus 1 times and pairs names
		// row i+1 with values row i.
		for (int i = 0; i < data[0].size() - 1; i++) {

			excededMeasures = 0;
			fullMeasures = 0;
			TableItem newItemTableItem = new TableItem(table, SWT.BORDER);
			// Three slots come before the metrics (name, type, percentage), so metric j goes to
			// index j+3 and lines up with the table columns that follow %excedeed. For example, 22
			// metrics give 25 cells.
			String[] s1 = new String[((Vector) data[1].elementAt(0)).size() + 3];
			s1[0] = (String) ((Vector) data[0].elementAt(i + 1)).firstElement();
			s1[1] = (String) ((Vector) data[0].elementAt(i + 1)).lastElement();

			for (int j = 0; j < ((Vector) data[1].elementAt(0)).size(); j++) {

				s1[j + 3] = ((Vector) data[1].elementAt(i)).elementAt(j).toString();

				// A value containing "x" is neither counted nor compared, so it affects neither
				// the percentage nor the painting.
				if (!s1[j + 3].contains("x")) {
					// caso en el que la métrica no está arreglada
					fullMeasures++;
					// Limits are looked up by the element type and the column header text;
					// limits[0] is the lower bound and limits[1] the upper bound, and a value
					// outside either one counts as exceeded.
					limits = d.getReader().getValueDefaultMetric(s1[1], table.getColumn(j + 3).getText());
					Double du = new Double(s1[j + 3]);
					double measure = du.doubleValue();
					if (measure > limits[1] || measure < limits[0]) {
						excededMeasures++;
						paintedCells.add(new Integer(j + 3));
					}
				}
			}
			// Rounded share of compared values that exceeded their limits. For example, 3 of 20
			// gives 15%. When no value was compared, 0/0 is NaN and the cast yields 0, so the row
			// shows 0%.
			int exceed = (int) Math.rint(excededMeasures / fullMeasures * 100);
			s1[2] = exceed + "%";

			newItemTableItem.setText(s1);
			// Below 20 is green, above 70 is red, and 20 to 70 inclusive is yellow. For example,
			// 70% is yellow.
			if (exceed < 20) {
				// verde
				newItemTableItem.setBackground(2, Display.getCurrent().getSystemColor(SWT.COLOR_GREEN));
			} else if (exceed > 70) {
				// rojo
				newItemTableItem.setBackground(2, Display.getCurrent().getSystemColor(SWT.COLOR_RED));
			} else {
				// amarillo
				newItemTableItem.setBackground(2, Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW));
			}

			// pintamos las celdas que no cumplen las métricas por defecto
			for (int h = 0; h < paintedCells.size(); h++) {
				// Each exceeded metric cell is painted red over the row's default background.
				newItemTableItem.setBackground(paintedCells.get(h).intValue(), Display.getCurrent().getSystemColor(SWT.COLOR_RED));
			}
			paintedCells.clear();
		}
	}

	public void setFocus() {
	}

	public void initializeToolBar() {

		IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();

		Action actionHelp = null;

		// If the summary view is already open, it is closed and opened again, so it is rebuilt
		// from current data.
		showSummaryView = new Action() {
			public void run() {

				try {

					if (Activator.getActivePage().findView("ui.views.MetricsSummaryView") == null) {
						MetricsSummaryView.openInActivePerspective();
					} else {
						MetricsSummaryView.close();
						MetricsSummaryView.openInActivePerspective();
					}

				} catch (Exception e) {
					Log log = new Log();
					try {
						log.writeEvent(e);
					} catch (FileNotFoundException e1) {
						System.out.println(e.getMessage());
					}
					log.showMessage(e.getMessage(), 0);
				}
			}

		};

		showSummaryView.setText("Summary View");
		showSummaryView.setToolTipText("Show summary metrics view.");
		showSummaryView.setImageDescriptor(ImageDescriptor.createFromFile(null,Constants.ICONS + "vista_reducida.gif"));

		toolBarManager.add(showSummaryView);

		openInformation = new Action() {
			public void run() {

				// A new shell is created on each run to act as the parent of the dialog.
				Shell shell = new Shell();
				shell.forceActive();
				shell.setText("Open");
				Composite composite = new Composite(shell, SWT.CENTER);

				composite.setLayout(new GridLayout(1, false));
				InformationDialog dlg = new InformationDialog(shell);
				dlg.open();
			}
		};

		openInformation.setText("Metrics information");
		openInformation.setToolTipText("Show information about metrics.");
		openInformation.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJS_INFO_TSK));

		toolBarManager.add(openInformation);

		openColumnFilter = new Action() {
			public void run() {

				Shell shell = new Shell();
				shell.forceActive();
				shell.setText("Open");
				Composite composite = new Composite(shell, SWT.CENTER);

				composite.setLayout(new GridLayout(1, false));

				// The components table is the default; the selected tab is identified by its exact
				// text, trailing space included, as set in createTabFolder, so renaming a tab
				// changes which table gets filtered.
				Table table = tableComponents;
				TabItem[] pestaña = panels.getSelection();

				if (pestaña[0].getText().equals("Package ")) {
					table = tablePackages;
				}

				if (pestaña[0].getText().equals("Layer ")) {
					table = tableLayers;
				}

				FilterColumnsDialog dlg = new FilterColumnsDialog(shell, table);

				dlg.open();

			}
		};

		openColumnFilter.setText("Columns filter");
		openColumnFilter.setToolTipText("Filter columns in the tabla.");
		openColumnFilter.setImageDescriptor(ImageDescriptor.createFromFile(null,Constants.ICONS + "filtro.gif"));

		toolBarManager.add(openColumnFilter);

		createReport = new Action() {
			public void run() {

				Shell shell = new Shell();
				shell.forceActive();
				shell.setText("Save");
				FileDialog dialog = new FileDialog(shell, SWT.SAVE);				

				// With no previous report path, the default reports directory is created if it is
				// missing (one level only) and used as the start directory.
				if (Constants.EXPORTED_METRICS_REPORTS.equals("")) {

					File f = new File(Constants.EXPORTED_REPORTS);
					if (!f.exists()) {
						f.mkdir();
					}
					dialog.setFilterPath(Constants.EXPORTED_REPORTS);

				} else {

					// Otherwise it starts in the directory of the last report, taken as the text
					// before the last separator. For dir/report this gives dir.
					int index = Constants.EXPORTED_METRICS_REPORTS.lastIndexOf(File.separator);
					String export_dir = Constants.EXPORTED_METRICS_REPORTS.substring(0, index);
					dialog.setFilterPath(export_dir);

				}
				dialog.setFilterExtensions(new String[] { "*.csv", "*.html" });
				String dir = dialog.open(); // este resultado se ha de guardar

				if (dir != null) {

					// A name typed without an extension takes the one of the chosen filter.
					if (new File(dir).getName().indexOf('.') == -1)
						dir = dir + dialog.getFilterExtensions()[Math.max(0, dialog.getFilterIndex())].substring(1);
					// newName is the chosen path with its last extension removed, such as
					// dir/report for dir/report.csv.
					int index=dir.lastIndexOf(".");
					String newName= dir.substring(0,index);
					File f= new File(dir);
					f.renameTo(new File(newName));

					PropertiesLoader prop = new PropertiesLoader();
					// The extension-less path is stored both in the properties and in Constants,
					// so the next export starts in the same directory.
					prop.setProperty("metrics_report", newName);
					Constants.EXPORTED_METRICS_REPORTS = newName;

					// The extension is taken from the full path, with its first character dropped,
					// and it uses d, which fillTable sets.
					String extension = d.getFileExtension(dir).substring(1);

					try {
						ReportDirector rd = new ReportDirector();
						// One report is written per table with the same extension; an exception
						// stops the remaining reports, is logged, and is shown.
						rd.createMetricsReport(tablePackages, "Package", extension);						
						rd.createMetricsReport(tableLayers, "Layer", extension);
						rd.createMetricsReport(tableComponents, "Component", extension);
						Log log = new Log();
						log.showMessage("Report stored in: " + newName, 1);
					} catch (Exception e) {
						Log log = new Log();
						try {
							log.writeEvent(e);
						} catch (FileNotFoundException e1) {
							System.out.println(e.getMessage());
						}
						log.showMessage(e.getMessage(), 0);
					}
				}
			}
		};

		createReport.setText("Export data to file");
		createReport.setToolTipText("Creates a report taht contains the data and the plots.");
		createReport.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_TOOL_UP));

		toolBarManager.add(createReport);

		// Opens the help context that createTable attached to each table composite.
		actionHelp = new Action() {
			public void run() {
				PlatformUI.getWorkbench().getHelpSystem().displayHelp("ubu_ii_si_ADFPlugin_1v0.metricsView_id");
			}
		};

		actionHelp.setToolTipText("Ayuda");
		actionHelp.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_LCL_LINKTO_HELP));

		toolBarManager.add(actionHelp);
	}

	/**
	 * An auxiliary method that opens the view in the active perspective.
	 *
	 * @return opened view.
	 */
	public static MetricsView openInActivePerspective() {
		try {
			// Returns null when the view cannot be shown.
			return (MetricsView) Activator.getActivePage().showView(ID);
		} catch (PartInitException pe) {
			return null;
		}
	}

	public static void close() {
		// Any exception while finding or hiding the view is ignored, so close never throws.
		try {
			IViewPart vp = Activator.getActivePage().findView(ID);

			if (vp != null) {
				Activator.getActivePage().hideView(vp);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * An auxiliary method used to manage when the view is disposed.
	 */
	@Override
	public void dispose() {
		// Set before the parent dispose so isDisposed reports true from this point on.
		disposed = true;
		super.dispose();
	}

	/**
	 * The method returns true if the view is disposed.
	 *
	 * @return boolean true if the view is disposed.
	 */
	public boolean isDisposed() {
		return disposed;
	}

	/**
	 * A static method that help us getting the file name from the element name.
	 *
	 */
	public static String getFileName(String file, String type) {
		// A package yields null. For a method or constructor, the last dotted segment is dropped,
		// so a.b.C.m becomes a/b/C.java; any other type keeps the whole name, so a.b.C also
		// becomes a/b/C.java.
		String name;

		if (type.equals("package")) {
			return null;
		}

		int end;

		if (type.equals("method") || type.equals("constructor")) {
			end = file.lastIndexOf(".");
		} else {
			end = file.length();
		}

		name = file.substring(0, end);

		name = name.replace(".", "/");
		name = name.concat(".java");

		return name;

	}

	private void wideSearch(IPath fileName, List<IFolder> folders) throws CoreException {
		// Searches the folders for fileName and opens the first match in the default editor for
		// its name.
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		for (int i = 0; i < folders.size(); i++) {

			IFile file = folders.get(i).getFile(fileName);

			try {

				// Reading and closing the contents checks that the file exists; an exception falls
				// through to searching subfolders.
				InputStream is = file.getContents();
				is.close();

				IEditorDescriptor desc = PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor(file.getName());
				page.openEditor(new FileEditorInput(file), desc.getId());
				return;

			} catch (Exception e) {

				// When the folder has members, the first folder in the list is removed, every
				// member of type 2 (IResource.FOLDER) is appended, and the search recurses after
				// each member.
				IResource[] members = folders.get(i).members();

				if (members.length > 0) {

					folders.remove(0);

					for (int j = 0; j < members.length; j++) {
						if (members[j].getType() == 2) {
							folders.add((IFolder) members[j]);
						}

						wideSearch(fileName, folders);
					}

				}
			}
		}
	}

}
