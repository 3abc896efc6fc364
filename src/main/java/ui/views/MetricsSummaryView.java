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
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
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
import ui.dialogs.InformationDialog;

/**
 * Clase que se encarga de ver un resumen de resultados obtenidos con las
 * distintas métricas asi como acceder a informes más detallados de las
 * métricas.
 */
public class MetricsSummaryView extends ViewPart {

	private Action showMetricsView;
	private Action createReport;
	private Action openInformation;
	private boolean disposed;
	private static Table tablePackages;
	private Table tableLayers;
	private Table tableComponents;
	private TabFolder panels;
	public static final String ID = "ui.views.MetricsSummaryView";

	/**
	 * Objeto que nos proporciona todas las lecturas de la properties
	 * necesitadas y el acceso a sus datos.
	 */

	private Director d;

	/**
	 * Vectores globales donde se almacenan los datos de las métricas.
	 * 
	 * Vector[0]: el primer elemento contiene los nombres de las métricas; el
	 * resto son vectores con el <b>Name del elemento (paquete o fichero que
	 * analizan las métricas) como primer valor y el <b>Type del elemento como
	 * último.
	 * Vector[1]: Vector de vectores con el valor de cada métrica de cada
	 * elemento ("x" si no se ha calculado).
	 * */

	private Vector[] vPackages = new Vector[2];
	/**
	 * Index 0 holds the names vector and index 1 the values vector, as loaded in
	 * createPartControl.
	 */
	private Vector[] vLayers = new Vector[2];
	private Vector[] vComponents = new Vector[2];

	/**
	 * Crea el contenido de la vista.
	 */
	public void createPartControl(final Composite parent) {

		try {

			/**
			 * Leemos los datos necesarios.
			 */

			MetricsPackages jdPackages = MetricsPackages.getInstance();
			vPackages[0] = jdPackages.getNames();
			vPackages[1] = jdPackages.getValues();

			MetricsLayers jdLayers = MetricsLayers.getInstance();
			vLayers[0] = jdLayers.getNames();
			vLayers[1] = jdLayers.getValues();

			MetricsComponents jdComponents = MetricsComponents.getInstance();
			vComponents[0] = jdComponents.getNames();
			vComponents[1] = jdComponents.getValues();

			/**
			 * Si no hay métricas visualizadas no se muestran pestañas de información.
			 */

			if (vPackages[0].size() != 0 || vLayers[0].size() != 0
					|| vComponents[0].size() != 0) {
				/**
				 * Construimos el TabFolder con las métricas.
				 */
				panels = createTabFolder(parent);
				// The toolbar is added only after the tabs exist, because the export action reads
				// the three table fields and the Director that fillTable sets.
				initializeToolBar();
				parent.setFocus();
			}

		} catch (Exception ex) {
			Log log = new Log();

			try {

				log.write("MetricsView -> Excepcion!!!");
				log.writeEvent(ex);

			} catch (FileNotFoundException e) {

				// If the log file cannot be written, only the message reaches standard output.
				System.out.println(ex.getMessage());
			}
		}
	}

	/**
	 * Función que nos crea una pestaña del TabFolder con una tabla dentro donde
	 * se mostraran el tipo de métria y el resultado de la misma y quién la ha
	 * incumplido.
	 * 
	 * @param table
	 *            Tabla asignada a cada TabItem(pestaña) del TabFolder.
	 * @return Composite que es el panel que albergará cada pestaña del TabFolder.
	 */

	private Composite createTabFolderTable(Table table, Vector[] v) {

		/**
		 * Creamos un composite don meteremos la tabla de las métricas.
		 */

		Composite panel = new Composite(panels, SWT.NONE);

		panel.setLayoutData(new GridData(GridData.FILL_BOTH));
		panel.setLayout(new GridLayout(1, false));

		/**
		 * Creación de la tabla donde se mostraran los datos de las métricas.
		 */

		table = createTable(panel);

		/**
		 * Creamos las columnas de la tabla y le pasamos los parametros que nos
		 * interesan.
		 */

		Vector<String> columnsName = new Vector<String>();
		columnsName.add("Location");
		columnsName.add("Type");
		columnsName.add("Inheritance metrics");
		columnsName.add("Structure metrics");
		columnsName.add("Size metrics");
		columnsName.add("Coupling metrics");
		columnsName.add("Design metrics");

		createColumns(table, columnsName);

		/**
		 * Rellenamos los datos de la tabla.
		 */

		try {
			// A failure here is dropped, so the tab still appears with whatever rows were added
			// before it.
			fillTable(table, v);
		} catch (Exception e) {

		}
		return panel;
	}

	/**
	 * Función que nos proporciona el TabFolder con el TabItem
	 * correspondiente donde estarán las tablas que nos muestran las métricas.
	 * 
	 * @param composite
	 *            Composite que alberga el TabFolder.
	 * @return TabFolder con una pestaña por cada tabla de métricas.
	 * 
	 */
	private TabFolder createTabFolder(Composite composite) {

		/**
		 * TabFolder general.
		 */

		panels = new TabFolder(composite, 68368);

		panels.setLayoutData(new GridData(GridData.FILL_BOTH));

		/**
		 * Primera pestaña del TabFolder.
		 */
		TabItem pack = new TabItem(panels, 68368);
		pack.setText("Package ");
		pack.setImage(ImageDescriptor.createFromFile(null,
				Constants.ICONS + "packages.gif").createImage());
		Composite p1 = createTabFolderTable(tablePackages, vPackages);
		Control[] tablesPackages = p1.getChildren();
		// createTabFolderTable assigns the new table only to its own parameter, so the field is
		// set here from the panel's first child. The table is the only control created in that
		// panel.
		tablePackages = (Table) tablesPackages[0];
		pack.setControl(p1);

		/**
		 * Segunda pestaña del TabFolder.
		 */
		TabItem layer = new TabItem(panels, SWT.H_SCROLL | SWT.V_SCROLL);
		layer.setText("Layer ");
		layer.setImage(ImageDescriptor.createFromFile(null,
				Constants.ICONS + "layers.gif").createImage());
		Composite p2 = createTabFolderTable(tableLayers, vLayers);
		Control[] tablesLayers = p2.getChildren();
		tableLayers = (Table) tablesLayers[0];
		layer.setControl(p2);

		/**
		 * Tercera pestaña del TabFolder.
		 */
		TabItem component = new TabItem(panels, SWT.H_SCROLL | SWT.V_SCROLL);
		component.setText("Component ");
		component.setImage(ImageDescriptor.createFromFile(null,
				Constants.ICONS + "components.jpg").createImage());
		Composite p3 = createTabFolderTable(tableComponents, vComponents);
		Control[] tablesComponents = p3.getChildren();
		tableComponents = (Table) tablesComponents[0];
		component.setControl(p3);

		panels.pack();
		return panels;

	}

	/**
	 * Crea la tablas para los datos de las métricas.
	 * 
	 * @param panel
	 *            Composite que alberga la tabla.
	 * @return Table , tabla que contiene las métricas con formato SWT-Eclipse para
	 *         la creación de interfaces gráficas.
	 */
	private Table createTable(Composite panel) {

		Table table;

		/**
		 * Creación de la tabla donde se mostraran los datos de las métricas.
		 */
		table = new Table(panel, SWT.FULL_SELECTION | SWT.BORDER);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		// The help context id is the same one the help action displays.
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(panel, "ubu_ii_si_ADFPlugin_1v0.metricsSummaryView_id");

		return table;
	}

	/**
	 * Función que crea las columnas de las tablas que se muestran en el
	 * TabFolder en la interfaz Eclipse-SWT.
	 * 
	 * @param table
	 *            Table, tabla donde se crean las columnas.
	 * @param columnHeaders
	 *            Vector de Strings donde se encontra la cabecera de cada una de
	 *            las columnas.
	 */

	public void createColumns(Table table, Vector<String> columnHeaders) {

		for (int i = 0; i < columnHeaders.size(); i++) {
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setResizable(true);
			column.setMoveable(true);
			column.setWidth(150);
			column.setText(columnHeaders.elementAt(i));
		}

		// Tooltips are set for columns 0 to 6, so the header list must have at least seven
		// entries.
		table.getColumn(0).setWidth(250);
		table.getColumn(0).setToolTipText("Element name.");
		
		table.getColumn(1).setToolTipText("Type for the analyzed element ."); 

		table
				.getColumn(2)
				.setToolTipText(
						"Percentage of Inheritance metrics incorrect.\n\t - DOI.\n\t - SUB.");

		table
				.getColumn(3)
				.setToolTipText(
						"Percentage of Structure metrics incorrect.\n\t - PuCR.\n\t - ACR.\n\t - ICR.\n\t - PuMR.\n\t - ProMR.\n\t - PriMR.\n\t - AMR.\n\t - PuAR.\n\t - ProAR.\n\t - PriAR.\n\t - SAR.\n\t - FAR.\n\t - PARAM.");

		table
				.getColumn(4)
				.setToolTipText(
						"Percentage of Size metrics incorrect.\n\t - SLOC.\n\t - NOT.\n\t - NOTc.");

		table
				.getColumn(5)
				.setToolTipText(
						"Percentage of Coupling metrics incorrect.\n\t - Ca.\n\t - Ce.  ");

		table.getColumn(6).setToolTipText(
				"Percentage of Desing metrics incorrect.\n\t - Dn.\n\t - Cycle.");

	}

	/**
	 * Función que rellena la tabla SWT-Eclipse con el porcentaje de métricas
	 * excedidas de cada grupo para cada elemento.
	 * 
	 * @param table
	 *            Table, tabla a rellenar con los datos de las métricas.
	 * @param data
	 *            Vector de vectores de String el cual contiene todos los
	 *            datos sobre las métricas.
	 * @throws Exception
	 */

	public void fillTable(Table table, final Vector[] data) throws Exception {

		double excededMeasures = 0;
		double fullMeasures = 0;

		d = Director.getInstance();

		// Element 0 of data[0] holds the metric names, so element i+1 of data[0] names the element
		// whose values are element i of data[1]. The bound of size() - 1 makes the loop cover each
		// named element once.
		for (int i = 0; i < data[0].size() - 1; i++) {
			excededMeasures = 0;
			fullMeasures = 0;
			// This is the column index of the next percentage cell. It starts after Location and
			// Type and moves through 2 to 6.
			int sum = 2;
			// The row has one cell per value of the first element plus two for Location and Type.
			// Only cells 0 to 6 receive text here.
			String[] row = new String[((Vector) data[1].elementAt(0)).size()
					+ (sum)];
			row[0] = (String) ((Vector) data[0].elementAt(i + 1)).firstElement();
			row[1] = (String) ((Vector) data[0].elementAt(i + 1)).lastElement();

			int numMetricsInheritance = 2;
			int numMetricsStructure = 13;
			int numMetricsSize = 3;
			int numMetricsCoupling = 2;
			int numMetricsDesing = 2;

			TableItem newItemTableItem = new TableItem(table, SWT.BORDER);

			/* Cálculo del porcentaje de métricas Inheritance excedidas y pintado de la celda correspondiente */

			for (int j = 0; j < numMetricsInheritance; j++) {

				String value = ((Vector) data[1].elementAt(i)).elementAt(j)
						.toString();

				// Any value containing "x" is treated as not calculated and is never parsed. Any
				// other value must parse as a double, or the exception ends filling of this table.
				if (!value.contains("x")) {
					
					excededMeasures = calculateLimits(data, excededMeasures,
							row, j, value);

				}
			}

			// The divisor is the whole group size, not the number of calculated values, so a
			// metric marked "x" counts as not exceeded. For example, one exceeded and one "x"
			// Inheritance metric gives 1/2, that is 50%.
			fullMeasures = numMetricsInheritance;

			paintCell(excededMeasures, fullMeasures, newItemTableItem, sum, row);
			sum++;

			/* Cálculo del porcentaje de métricas Structure excedidas y pintado de la celda correspondiente */

			excededMeasures = 0;

			// Value indices by group: Inheritance 0-1, Structure 2-14, Size 15-17, Coupling 18-19
			// and Design 20-21. Each element therefore needs at least 22 values.
			for (int j = (numMetricsInheritance); j < (numMetricsInheritance + numMetricsStructure); j++) {

				String value = ((Vector) data[1].elementAt(i)).elementAt(j)
						.toString();

				if (!value.contains("x")) {

					excededMeasures = calculateLimits(data, excededMeasures,
							row, j, value);

				}

			}

			fullMeasures = numMetricsStructure;

			paintCell(excededMeasures, fullMeasures, newItemTableItem, sum, row);
			sum++;

			/* Cálculo del porcentaje de métricas Size excedidas y pintado de la celda correspondiente */

			excededMeasures = 0;

			int start = (numMetricsInheritance + numMetricsStructure);

			for (int j = start; j < (start + numMetricsSize); j++) {

				String value = ((Vector) data[1].elementAt(i)).elementAt(j)
						.toString();

				if (!value.contains("x")) {

					excededMeasures = calculateLimits(data, excededMeasures,
							row, j, value);
				}

			}

			fullMeasures = numMetricsSize;

			paintCell(excededMeasures, fullMeasures, newItemTableItem, sum, row);
			sum++;

			/* Cálculo del porcentaje de métricas Coupling excedidas y pintado de la celda correspondiente */

			excededMeasures = 0;

			int start2 = (start + numMetricsSize);

			for (int j = start2; j < (start2 + numMetricsCoupling); j++) {

				String value = ((Vector) data[1].elementAt(i)).elementAt(j)
						.toString();

				if (!value.contains("x")) {

					excededMeasures = calculateLimits(data, excededMeasures,
							row, j, value);

				}

			}

			fullMeasures = numMetricsCoupling;

			paintCell(excededMeasures, fullMeasures, newItemTableItem, sum, row);
			sum++;
			
			/* Cálculo del porcentaje de métricas Desing excedidas y pintado de la celda correspondiente */
			
			excededMeasures = 0;
			
			int start3 = (start2 + numMetricsCoupling);

			for (int j = start3; j < (start3 + numMetricsDesing); j++) {
				
				String value = ((Vector) data[1].elementAt(i)).elementAt(j)
						.toString();

				if (!value.contains("x")) {

					excededMeasures = calculateLimits(data, excededMeasures,
							row, j, value);

				}

			}
			
			fullMeasures = numMetricsDesing;
			
			paintCell(excededMeasures, fullMeasures, newItemTableItem, sum, row);
			

		}
	}

	/**
	 * Función que comprueba si el valor de una métrica está fuera de sus
	 * límites por defecto y, en ese caso, incrementa el número de métricas
	 * excedidas.
	 * 
	 * @param data
	 *            Vector de vectores de String el cual contiene todos los
	 *            datos sobre las métricas.
	 * @param excededMeasures
	 *            , número de métricas excedidas.         
	 * @param row
	 *            Cadena con la información sobre la fila.
	 * @param j
	 *            Siguiente elemento de la fila del cual queremos acceder a la
	 *            información.
	 * @param value
	 *            Valor de la métrica.
	 * @return Número de métricas excedidas actualizado.
	 * @throws FileNotFoundException
	 * */

	private double calculateLimits(Vector[] data, double excededMeasures,
			String[] row, int j, String value) throws FileNotFoundException {

		// Metric names in the header vector sit two places after the value index, matching the two
		// leading Location and Type cells. Limits are looked up by element type (row[1]) and
		// metric name. limits[0] is the lower bound and limits[1] the upper; a value outside
		// either one counts as exceeded.
		double[] limits = d.getReader().getValueDefaultMetric(row[1], ((Vector) data[0].get(0)).get(j + 2).toString());

		Double boxed = new Double(value);

		double measure = boxed.doubleValue();

		if (measure > limits[1] || measure < limits[0]) {
			excededMeasures++;
		}

		return excededMeasures;
	}

	/**
	 * Función que pinta la celda dependiendo el porcentaje de las métricas excedidas.
	 * 
	 * @param excededMeasures
	 *            , número de métricas excedidas.
	 * @param fullMeasures
	 *            , número de métricas total.
	 * @param newItemTableItem
	 *            Elemento de la tabla al cual queremos acceder para pintar la celda.
	 * @param sum
	 *            Número de columna en la cual nos encontramos.
	 * @param row
	 *            Cadena con la información sobre la fila.
	 * @throws FileNotFoundException
	 * */
	
	private void paintCell ( double excededMeasures, double fullMeasures, TableItem newItemTableItem, int sum, String[] row) throws FileNotFoundException{
		
		// A worked example: 3 of 13 Structure metrics exceeded gives 3/13*100 = 23.08, which
		// rounds to 23 and is shown as "23%" in yellow. The group sizes are fixed and non-zero, so
		// the division is always defined.
		int exceed = (int) Math.rint((excededMeasures / fullMeasures) * 100);

		
		// Pintamos la celda y el resultado obtenido en formato porcentaje en la tabla.
		row[0 + sum] = exceed + "%";
		// The whole row is written each time, so cells filled by earlier groups keep their
		// percentages.
		newItemTableItem.setText(row);

		// Below 20 is green, above 70 is red, and 20 to 70 inclusive is yellow.
		if (exceed < 20) {
			// Cumple bastantes de las métricas
			newItemTableItem.setBackground(sum, Display.getCurrent()
					.getSystemColor(SWT.COLOR_GREEN));
		} else if (exceed > 70) {
			// Viola muchas de las métricas
			newItemTableItem.setBackground(sum, Display.getCurrent()
					.getSystemColor(SWT.COLOR_RED));
		} else {
			// Cumple aproximado el 50 %
			newItemTableItem.setBackground(sum, Display.getCurrent()
					.getSystemColor(SWT.COLOR_YELLOW));

		}
		
	}

	public void setFocus() {
	}

	public void initializeToolBar() {
		IToolBarManager toolBarManager = getViewSite().getActionBars()
				.getToolBarManager();
		
		Action actionHelp = null;
		
		showMetricsView = new Action() {
			public void run() {

				try {
					// An open view is closed and reopened, so it is built again rather than only
					// brought to the front.
					if (Activator.getActivePage().findView("ui.views.MetricsView") == null) {

						MetricsView.openInActivePerspective();
					} else {
						MetricsView.close();
						MetricsView.openInActivePerspective();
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
		showMetricsView.setText("Complete View");
		showMetricsView.setToolTipText("Show complete metrics view.");
		showMetricsView.setImageDescriptor(ImageDescriptor.createFromFile(null,
				Constants.ICONS + "Spreadsheet_2.png"));
		toolBarManager.add(showMetricsView);

		openInformation = new Action() {
			public void run() {
				// A new top-level shell serves as the dialog's parent.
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
		openInformation
				.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages()
						.getImageDescriptor(ISharedImages.IMG_OBJS_INFO_TSK));
		toolBarManager.add(openInformation);

		createReport = new Action() {
			public void run() {
				Shell shell = new Shell();
				shell.forceActive();
				shell.setText("Save");
				FileDialog dialog = new FileDialog(shell, SWT.SAVE);
				String dir;
				// An empty value means no report has been exported yet. In that case the dialog
				// opens in the default reports folder, created here if it is missing.
				if (Constants.EXPORTED_METRICS_REPORTS.equals("")) {

					File f = new File(Constants.EXPORTED_REPORTS);

					if (!f.exists()) {
						f.mkdir();
					}

					dialog.setFilterPath(Constants.EXPORTED_REPORTS);

				} else {
					// The stored report path is split at its last separator, so it must contain
					// one.
					int index = Constants.EXPORTED_METRICS_REPORTS
							.lastIndexOf(File.separator);
					String export_dir = Constants.EXPORTED_METRICS_REPORTS
							.substring(0, index);
					dialog.setFilterPath(export_dir);
				}

				dialog.setFilterExtensions(new String[] { "*.csv", "*.html" });

				dir = dialog.open();

				if (dir != null) {

					// A name typed without an extension takes the one of the chosen filter.
					if (new File(dir).getName().indexOf('.') == -1)
						dir = dir + dialog.getFilterExtensions()[Math.max(0, dialog.getFilterIndex())].substring(1);
					// The text before the last dot becomes the base name that is stored for the next
					// export and given to the reports.
					int index = dir.lastIndexOf(".");
					String newName = dir.substring(0, index);

					File f = new File(dir);
					f.renameTo(new File(newName));

					PropertiesLoader prop = new PropertiesLoader();
					prop.setProperty("metrics_report", newName);
					Constants.EXPORTED_METRICS_REPORTS = newName;

					// d is assigned only in fillTable. The extension is taken from the path the
					// dialog returned, and its first character is dropped.
					String extension = d.getFileExtension(dir).substring(1);

					try {

						ReportDirector rd = new ReportDirector();
						rd.createMetricsReport(tablePackages, "Package",
								extension);
						rd.createMetricsReport(tableLayers, "Layer", extension);
						rd.createMetricsReport(tableComponents, "Component",
								extension);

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
		createReport
				.setToolTipText("Creates a report taht contains the data and the plots.");
		createReport.setImageDescriptor(PlatformUI.getWorkbench()
				.getSharedImages().getImageDescriptor(
						ISharedImages.IMG_TOOL_UP));
		
		toolBarManager.add(createReport);
		
		actionHelp = new Action() {
			public void run() {
				PlatformUI.getWorkbench().getHelpSystem().displayHelp(
						"ubu_ii_si_ADFPlugin_1v0.metricsSummaryView_id");
			}
		};
		actionHelp.setToolTipText("Ayuda");
		actionHelp.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages()
                .getImageDescriptor(ISharedImages.IMG_LCL_LINKTO_HELP));
		toolBarManager.add(actionHelp);
		
	}

	public static MetricsSummaryView openInActivePerspective() {

		try {
			return (MetricsSummaryView) Activator.getActivePage().showView(
					MetricsSummaryView.ID);

		} catch (PartInitException pe) {

			// The result is null when the view cannot be created.
			return null;
		}

	}

	public static void close() {

		// Failures are ignored, and nothing happens when the view is not open.
		try {
			IViewPart vp = Activator.getActivePage().findView(
					MetricsSummaryView.ID);
			if (vp != null)
				Activator.getActivePage().hideView(vp);
		} catch (Exception e) {

		}

	}

	@Override
	public void dispose() {
		// The flag is set before the parent cleanup, so isDisposed is already true while that
		// runs.
		disposed = true;
		super.dispose();
	}

	public boolean isDisposed() {
		return disposed;
	}

	/**
	 * Obtiene el nombre del fichero fuente que se va a editar.
	 * 
	 * @param file
	 *            Nombre elemento causante del error.
	 * @param type
	 *            Tipo del elemento causante del error.
	 * @return La función devuelve el nombre del fichero fuente que vamos a
	 *         editar cuantificando que el tipo de elemento origen del error
	 *         es "method" ó "constructor".
	 */
	
	
	public static String getFileName(String file, String type) {

		
		if (type.equals("package")) {
			
			return null;
			
		} else {
			int end;

			if (type.equals("method") || type.equals("constructor"))
				end = file.lastIndexOf(".");
			else
				end = file.length();

			// For type "method" or "constructor" the last segment is dropped: "a.b.C.m" becomes
			// "a/b/C.java". Any other type keeps the whole name: "a.b.C" becomes "a/b/C.java". For
			// "package" the result is null. type must not be null.
			String name = file.substring(0, end);
			name = name.replace(".", "/");

			name = name.concat(".java");

			return name;
		}
	}


	private void wideSearch(IPath fileName, List<IFolder> folders)
			throws CoreException {

		IWorkbenchPage page = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();

		for (int i = 0; i < folders.size(); i++) {
			IFile file = folders.get(i).getFile(fileName);

			try {
				// The stream is opened only to check that the file exists, since getContents
				// throws when it is absent.
				InputStream is = file.getContents();
				// No va al código si no existe el fichero
				is.close();
				IEditorDescriptor desc = PlatformUI.getWorkbench()
						.getEditorRegistry().getDefaultEditor(file.getName());
				// The first folder that holds the file opens it in its default editor and ends the
				// search.
				page.openEditor(new FileEditorInput(file), desc.getId());
				return;
			} catch (Exception e) {
				// When the file is missing, the folder's subfolders are appended to the list and
				// the search goes on recursively. The first list entry is the one removed.
				IResource[] members = folders.get(i).members();

				if (members.length > 0) {

					folders.remove(0);

					/**
					 * Aqui entramos solo si members.length > 0 y se agregan
					 * todas carpetas encontradas en members se añaden a folders
					 * para continuar con la busqueda.
					 */

					for (int j = 0; j < members.length; j++) {

						if (members[j].getType() == IResource.FOLDER)
							folders.add((IFolder) members[j]);
						wideSearch(fileName, folders);
					}
				}
			}

		}

	}
	
	static final class ViewLabelProvider extends LabelProvider implements
			ITableLabelProvider {
		public String getColumnText(Object obj, int index) {
			if (obj instanceof String[]) {
				String[] arr = (String[]) obj;
				if (index < arr.length) {
					// The last array entry is never shown; its column is blank. Indices past the
					// array, and objects that are not arrays, fall back to getText.
					if (index + 1 == arr.length) {
						return "";
					} else {
						return arr[index];
					}
				}
			}
			return getText(obj);
		}

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
	}

	

}
