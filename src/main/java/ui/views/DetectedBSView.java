/*
 * Shows detected architecture defects in a workbench view with one tab for each of package, layer
 * and component that has defects. Each tab holds a checkable tree of defects, their affected
 * elements and metric values. createPartControl builds the tabs through createTabFolder, which
 * calls createTabFolderTree for each type, and that in turn calls createTree, createColumns and
 * fillTree; initializeToolBar adds the actions afterwards. The fields elementType, names and
 * values follow the selected tab, badSmells holds the checked defect names, and falsePositives
 * holds the checked element rows that the labelling actions write as CSV rows before rebuilding
 * the model.
 */
package ui.views;

import calriZa.BadSmellsFinder;
import calriZa.GenerateModel;
import calriZa.VisualizeJ48;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Vector;

import metrics.Director;
import metrics.JDepend.JDependCycles;
import metrics.MetricsComponents;
import metrics.MetricsLayers;
import metrics.MetricsPackages;
import metrics.MetricsReader;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

import preferences.Constants;
import preferences.Log;
import preferences.PropertiesLoader;

import report.ReportDirector;

import ui.Activator;
import ui.dialogs.FMeasureDialog;
import ui.dialogs.FalseNegativeDialog;
import ui.dialogs.FolderConfigurationDialog;
import ui.dialogs.NoBadSmellsDialog;

/**
 * View that shows the detected architecture defects grouped by package, layer
 * and component, with the metric values of every affected element.
 */

public class DetectedBSView extends ViewPart {
	/**
	 * Toolbar actions, all created in initializeToolBar; falsePositiveAction and badSmellOkAdd are
	 * switched on and off together by enableButtons.
	 */
	private Action selectFolder;
	private Action noBadSmellOkAdd;
	private Action badSmellOkAdd;
	private Action visualizeFMeasure;
	private Action visualizeTree;
	private Action bsBarChartAction;
	private Action createReport;
	private Action expand_contract;
	private Action falsePositiveAction;
	private Action falseNegativeAction;
	/**
	 * One tree per element type, taken in createTabFolder from the first child of that tab's
	 * composite; a tree stays null when its type has no defects, which is why createReport checks
	 * the type before using it.
	 */
	private Tree tvPackages;
	private Tree tvLayers;
	private Tree tvComponents;
	// architecture defects found for the element type being processed.
	private Vector<Vector> v;
	/**
	 * Triples [element type, defect name, element name], one for each checked element row, kept by
	 * addElement; the labelling actions use only the triples whose type matches the selected tab.
	 */
	private Vector<Vector<String>> falsePositives;
	/**
	 * Names of the checked top-level defect rows, passed to the FMeasure dialog and to the J48
	 * tree viewer.
	 */
	Vector<String> badSmells = new Vector<String>();
	// bad smells finder
	private static BadSmellsFinder d;
	/**
	 * Type of the selected tab, spelled as the keys passed to getBsFinded and the metric readers;
	 * set by the tab listener and read by the dialog actions.
	 */
	private String elementType = "package";
	private TabFolder panels;
	/**
	 * Metric table of the selected tab's type: names row 0 lists the metric headers and row k is
	 * [element, type, ...], whose metric values sit in values row k-1.
	 */
	private Vector<Vector<String>> names = new Vector<Vector<String>>();
	private Vector<Vector<String>> values = new Vector<Vector<String>>();
	/**
	 * View id used to open, find and hide this view in the active workbench page.
	 */
	public static final String ID = "ui.views.DetectedBSView";

	/**
	 * Tabs and toolbar are built only when at least one of the three result vectors is non-empty;
	 * otherwise the view stays blank. Any exception is logged and shown rather than passed to the
	 * workbench.
	 */
	public void createPartControl(Composite parent) {
		try {
			d = BadSmellsFinder.getInstance();
			if ((d.getBsFinded("package").size() != 0)
					|| (d.getBsFinded("layer").size() != 0)
					|| (d.getBsFinded("component").size() != 0)) {
				panels = createTabFolder(parent);
				initializeToolBar();
			}

		} catch (Exception e) {
			Log log = new Log();
			// A failure to write the log file is ignored, so the message below is still shown.
			try {
				log.write("Exception en DetectedBSView->createPartControl");
				log.writeEvent(e);
			} catch (FileNotFoundException e1) {
			}
			log.showMessage(e.getMessage(), 0);
		}
	}

	/**
	 * Builds one tab page: a composite that, when the type has defects, holds a checkable tree as
	 * its first child. The tv argument is reassigned only locally, so callers read the tree back
	 * from the composite's children.
	 */
	private Composite createTabFolderTree(Tree tv, String tipo) {
		Composite p1 = new Composite(panels, SWT.FULL_SELECTION | SWT.SHADOW_ETCHED_IN);
		p1.setLayoutData(new GridData(GridData.FILL_BOTH));
		p1.setLayout(new GridLayout(1, false));
		// The shared field v must be set before createColumns runs, because createColumns reads it
		// for the cycle columns. Entry 0 holds the defect names, entry 1 the object list of each
		// defect and entry 2 the metric-name list of each defect.
		v = d.getBsFinded(tipo);
		Vector<String> badSmellNames = v.get(0);

		if (badSmellNames.size() > 0) {
			tv = createTree(p1);
			createColumns(tv, v.get(2));

			// A fill error is logged and shown, but the composite is still returned, possibly with
			// a partly filled tree.
			try {
				fillTree(tv, v, tipo);
			} catch (Exception e) {
				Log log2 = new Log();
				try {
					log2.writeEvent(e);
				} catch (FileNotFoundException e1) {
					System.out.println(e.getMessage());
				}
				log2.showMessage(e.getMessage(), 0);
			}

			makeActions(tv);
		}

		return p1;
	}

	/**
	 * Adds tabs in the fixed order package, layer, component, leaving out any type without
	 * defects. It then sets the initial element type and metric table from the first non-empty
	 * type, so that they match the first tab.
	 */
	private TabFolder createTabFolder(Composite composite) {
		panels = new TabFolder(composite, SWT.FULL_SELECTION | SWT.BORDER);
		panels.setLayoutData(new GridData(GridData.FILL_BOTH));
		// package tree
		Vector<Vector> v1 = d.getBsFinded("package");
		if (v1.get(0).size() > 0) {
			// Si no hay detectados smell de paquetes no sacamos este item
			TabItem pack = new TabItem(panels, SWT.FULL_SELECTION | SWT.BORDER);
			pack.setText("Package ");
			pack.setImage(ImageDescriptor
					.createFromFile(null, Constants.ICONS + "packages.gif")
					.createImage());
			// The tree is the composite's only child, so index 0 finds it; the tab is added only
			// when the type has defects, so the child exists.
			Composite p1 = createTabFolderTree(tvPackages, "package");
			Control[] treesPackages = p1.getChildren();
			tvPackages = (Tree) treesPackages[0];
			pack.setControl(p1);
		}

		// layer tree
		Vector<Vector> v2 = d.getBsFinded("layer");
		if (v2.get(0).size() > 0) {
			// Si no hay detectados smell de layer no sacamos este item
			TabItem layer = new TabItem(panels, SWT.FULL_SELECTION | SWT.BORDER);
			layer.setText("Layer ");
			layer.setImage(ImageDescriptor
					.createFromFile(null, Constants.ICONS + "layers.gif")
					.createImage());
			Composite p2 = createTabFolderTree(tvLayers, "layer");
			Control[] treesLayers = p2.getChildren();
			tvLayers = (Tree) treesLayers[0];
			layer.setControl(p2);
		}
		// component tree
		Vector<Vector> v3 = d.getBsFinded("component");
		if (v3.get(0).size() > 0) {
			// Si no hay smell de componentes no sacamos este item
			TabItem component = new TabItem(panels, SWT.FULL_SELECTION | SWT.BORDER);
			component.setText("Component ");
			component.setImage(ImageDescriptor
					.createFromFile(null, Constants.ICONS + "components.jpg")
					.createImage());
			Composite p3 = createTabFolderTree(tvComponents, "component");
			Control[] treesComponents = p3.getChildren();
			tvComponents = (Tree) treesComponents[0];
			component.setControl(p3);
		}
		/* initialization of items and values */
		MetricsReader reader = null;
		// Follows the same order as the tabs, so elementType, names and values start consistent
		// with the tab selected by default.
		if (v1.get(0).size() > 0) {
			elementType = "package";
			try {
				reader = MetricsPackages.getInstance();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} else if (v2.get(0).size() > 0) {
			elementType = "layer";
			try {
				reader = MetricsLayers.getInstance();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} else if (v3.get(0).size() > 0) {
			elementType = "component";
			try {
				reader = MetricsComponents.getInstance();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		names = reader.getNames();
		values = reader.getValues();
		// A tab switch reloads elementType, names and values for the new type. The labelling
		// buttons are enabled only if that tab's tree has a checked element row. Tabs are told
		// apart by their text, including the trailing space.
		panels.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				TabItem item = panels.getItem(panels.getSelectionIndex());
				if (item.getText().equals("Package ")) {
					elementType = "package";
					MetricsPackages mPackages = null;
					try {
						mPackages = MetricsPackages.getInstance();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					names = mPackages.getNames();
					values = mPackages.getValues();
					if (getSelectedItems(tvPackages).size() != 0) {
						enableButtons(true);
					} else {
						enableButtons(false);
					}
				} else if (item.getText().equals("Layer ")) {
					elementType = "layer";
					MetricsLayers mLayers = null;
					try {
						mLayers = MetricsLayers.getInstance();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					names = mLayers.getNames();
					values = mLayers.getValues();
					if (getSelectedItems(tvLayers).size() != 0) {
						enableButtons(true);
					} else {
						enableButtons(false);
					}
				} else {
					// Any tab that is neither the package nor the layer tab is treated as the
					// component tab.
					elementType = "component";
					MetricsComponents mComponents = null;
					try {
						mComponents = MetricsComponents.getInstance();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					names = mComponents.getNames();
					values = mComponents.getValues();
					if (getSelectedItems(tvComponents).size() != 0) {
						enableButtons(true);
					} else {
						enableButtons(false);
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		return panels;
	}

	/**
	 * Only the two actions that act on checked element rows follow the selection; the other
	 * actions keep their own state.
	 */
	private void enableButtons(boolean enable) {
		falsePositiveAction.setEnabled(enable);
		badSmellOkAdd.setEnabled(enable);
	}

	/**
	 * Creates a checkable tree whose check clicks keep badSmells and falsePositives up to date.
	 * Each call starts a new falsePositives list; this happens while the tabs are built, before
	 * any box can be checked.
	 */
	private Tree createTree(final Composite parent) {

		falsePositives = new Vector<Vector<String>>();

		final Tree tv = new Tree(parent, SWT.FULL_SELECTION | SWT.BORDER | SWT.CHECK);

		tv.setLayoutData(new GridData(GridData.FILL_BOTH));

		tv.setHeaderVisible(true);
		/***********************************************************************
		 * PULSACION SOBRE LOS ITEM DEL TREE *
		 **********************************************************************/
		tv.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Only react when the check box of an item was clicked.
				if (event.detail == SWT.CHECK) {
					TreeItem item = (TreeItem) event.item;
					// Top-level rows are defects. Checking one adds its name, and the FMeasure and
					// tree actions stay enabled until the last checked defect is unchecked;
					// Vector.remove drops only the first equal name.
					if (item.getParentItem() == null && item.getChecked()) {
						badSmells.add(item.getText());
						visualizeFMeasure.setEnabled(true);
						visualizeTree.setEnabled(true);
					} else if (item.getParentItem() == null && !item.getChecked()) {
						badSmells.remove(item.getText());
						if (badSmells.size() == 0) {
							visualizeFMeasure.setEnabled(false);
							visualizeTree.setEnabled(false);
						}

					} else if (item.getChecked()) {
						// Child rows are elements; their parent row supplies the defect name
						// stored in the triple.
						TreeItem bs = item.getParentItem();
						addElement(bs, item, true);
					} else {
						TreeItem bs = item.getParentItem();
						addElement(bs, item, false);
					}
					// Recomputed from every element row of this tree, so checking or unchecking a
					// defect row alone never enables the labelling actions.
					if (getSelectedItems(tv).size() != 0) {
						enableButtons(true);
					} else {
						enableButtons(false);
					}
				}
			}
		});
		// Registers the same help context id on the parent composite that the help action later
		// displays.
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(parent,
						"ubu_ii_si_ADFPlugin_1v0.detectedBSView_id");

		return tv;
	}

	/**
	 * Add the elmement who was marked as false positive
	 * 
	 * @param bs
	 *            badSmell Name
	 * @param item
	 *            tree item of the element
	 * @param existe
	 *            if must or not add element
	 */
	private void addElement(TreeItem bs, TreeItem item, boolean existe) {
		// Triples compare by content through Vector.equals, so unchecking removes the equal triple
		// added earlier. The type stored is elementType at click time, which is the tab being
		// clicked.
		Vector<String> v = new Vector<String>();
		v.add(elementType);
		v.add(bs.getText());
		v.add(item.getText());
		if (existe) {
			falsePositives.add(v);
		} else {
			falsePositives.remove(v);
		}

	}

	/**
	 * Builds the columns: the defect name column, then the union of all defects' metric names in
	 * first-seen order, then one cycle column for each defect whose name contains Cycle. For
	 * metric lists [A, B] and [B, C] the metric columns are A, B, C.
	 */
	private void createColumns(Tree tree, Vector columnHeaders) {
		Vector nonRepeatedMetrics = new Vector();

		for (int h = 0; h < ((Vector) columnHeaders.elementAt(0)).size(); h++) {
			nonRepeatedMetrics
					.add(((Vector) columnHeaders.elementAt(0)).elementAt(h)
							.toString());
		}

		// every element of columnHeaders is the vector of metrics of one bad smell
		for (int j = 1; j < columnHeaders.size(); j++) {
			for (int h = 0; h < ((Vector) columnHeaders.elementAt(j)).size(); h++) {
				if (!nonRepeatedMetrics
						.contains((((Vector) columnHeaders.elementAt(j))
								.elementAt(h)))) {
					nonRepeatedMetrics
							.add(((Vector) columnHeaders.elementAt(j))
									.elementAt(h).toString());
				}
			}
		}
		TreeColumn column1 = new TreeColumn(tree, SWT.LEFT);
		column1.setText("Architecture Defect Found");
		column1.setWidth(250);

		for (int i = 0; i < nonRepeatedMetrics.size(); i++) {
			TreeColumn tr = new TreeColumn(tree, SWT.CHECK | SWT.LEFT);
			tr.setText(nonRepeatedMetrics.get(i).toString());
			tr.setWidth(100);
		}
		// Only cycle defects get an extra column with the cycle description.
		for (int i = 0; i < (v.get(0)).size(); i++) {
			if ((v.get(0)).get(i).toString().contains("Cycle")) {
				TreeColumn fColumn = new TreeColumn(tree, SWT.LEFT);
				fColumn.setText("Cycle description.");
				fColumn.setWidth(250);
			}
		}

	}

	/**
	 * Add Bad smell and metrics values to the tree view.
	 * 
	 * @param tv
	 *            tree to add elements
	 * @param v
	 *            vector with elements and metrics
	 * @param type
	 *            of element
	 * @throws Exception
	 */
	private void fillTree(Tree tv, Vector<Vector> v, String type)
			throws Exception {
		// Loads the metric table for the type, then adds one grey top-level row per defect and one
		// child row per affected object, each cell holding the metric that matches its column
		// header. With no defects, a single message row is added instead.
		int indice = 0;
		Vector<Vector<String>> names = new Vector<Vector<String>>();
		Vector<Vector<String>> values = new Vector<Vector<String>>();
		Vector<String> m = new Vector<String>();
		Vector<String> name = new Vector<String>();
		JDependCycles jCycle = new JDependCycles();
		Vector<String> cycle = new Vector<String>();
		if (type.equals("package")) {
			MetricsPackages mPackages = MetricsPackages.getInstance();
			names = mPackages.getNames();
			values = mPackages.getValues();
		}
		if (type.equals("layer")) {
			MetricsLayers mLayers = MetricsLayers.getInstance();
			names = mLayers.getNames();
			values = mLayers.getValues();
		}
		if (type.equals("component")) {
			MetricsComponents mComponents = MetricsComponents.getInstance();
			names = mComponents.getNames();
			values = mComponents.getValues();
		}
		if (v.get(0).size() != 0) {
			// iterates all the architecture defects detected
			for (int i = 0; i < v.get(0).size(); i++) {

				TreeItem ti = new TreeItem(tv, SWT.CHECK);
				ti.setBackground(Display.getCurrent().getSystemColor(
						SWT.COLOR_GRAY));
				ti.setText(v.get(0).get(i).toString());
				ti.setExpanded(true);

				List objects = (List) v.get(1).get(i);
				// Sized to the column count and reused for every child row of this defect; a cell
				// is overwritten only when its column is resolved for the current row.
				String rowObjectData[] = new String[tv.getColumnCount()];

				indice++;
				// iterates all the smelly objects for a particular architecture
				// defect
				for (int j = 0; j < objects.size(); j++) {
					rowObjectData[0] = objects.get(j).toString();
					// This suppose the next data input
					// clientName,~US12345~FT321.java
					int ind = rowObjectData[0].indexOf(",");
					// Only the text before the first comma is kept, and it is matched against
					// column 0 of the metric name rows.
					rowObjectData[0] = (rowObjectData[0].substring(0, ind));

					// Now for every column get the metric value
					// The method used is to take the column text which should
					// be the
					// metric description in the vector of columns
					// It as it's metric name and search for it inside the
					// object vector
					// the format of this second search vector is something like
					// this:
					// [Type, BriandsAfferentCoupling, BriandsEfferentCoupling,
					// ...]
					// Also note that the string must match so the metric name
					// must equal the column header
					Vector vMetrics = v.get(2);

					// Column 0 holds the element name, so the lookup starts at column 1 and fills
					// only metrics listed for this defect in entry i of the metric-name lists.
					for (int h = 1; h < tv.getColumnCount(); h++) {
						// If we find it we set the value for the column
						// h to be the metric value
						Vector metrics1 = (Vector) vMetrics.get(i);
						int index = metrics1
								.indexOf(tv.getColumn(h).getText());
						if (index != -1) {
							int posic = 1;
							String metricRead = "";
							int index1 = 0;
							int index2 = 0;
							String metric = metrics1.get(index).toString();
							m = names.get(0);
							// Type is read from the name row rather than from the value vector,
							// which posic -1 marks. Otherwise the header row is scanned from
							// position 2 onward, leaving posic at the metric's header position.
							if (metric.equals("Type")) {
								posic = -1;
							} else {
								while ((metricRead.compareTo(metric)) != 0
										&& posic < m.size()) {
									posic++;
									metricRead = m.get(posic);
								}
							}
							/*
							 * Now we need to search the metric value for the current row object. Remember
							 * that it is at the same position of the column in the value vectors
							 */
							for (int k = 1; k < names.size(); k++) {
								// Rows are scanned from 1 because row 0 of names is the header;
								// row k's values are therefore at k-1.
								String thisPackage = names.get(k).get(0);
								if (thisPackage.equals(rowObjectData[0])) {
									if (posic != -1) {
										// The value vector is read through its toString, for
										// example [3, 5, 0.4]. The first two header positions have
										// no value, so posic minus 2 is the value index. Each pass
										// cuts up to the next comma, and at the last index the end
										// is the closing bracket. Header position 4 gives index 2:
										// the text becomes " 0.4]" and the cell " 0.4", keeping
										// its leading space.
										String value = values.get(k - 1)
												.toString();
										posic -= 2;
										for (int s = 0; s < posic; s++) {
											index1 = value.indexOf(",");
											value = value.substring(index1 + 1,
													value.length());
											if (posic == values.get(0).size() - 1) {
												index2 = value.indexOf("]");// ultimo
											} else {
												index2 = value.indexOf(",");
											}
										}

										String metricValue = value.substring(0,
												index2);
										// Index 0 needs no cutting, so the value runs from after
										// the opening bracket to the first comma: [3, 5, 0.4]
										// gives 3.
										if (posic == 0) {
											index2 = value.indexOf(",");
											metricValue = value.substring(1,
													index2);
										}
										// this sets the value for the
										// column of the table
										rowObjectData[h] = metricValue;
									} else {
										// The type comes from the second entry of the element's
										// name row.
										name = names.get(k);
										String metricValue = name.get(1);
										rowObjectData[h] = metricValue;
									}
								}
							}
						} else {
							// If the metric was not found it probably is not
							// a value
							if (h == tv.getColumnCount() - 1 && i == 0) {
								// check whether the current package is in a
								// cycle

								String node = "";
								// Only the first defect's rows get a cycle text, and only in the
								// last column. The cycle nodes are joined with arrows, so [a, b,
								// a] becomes a -> b -> a.
								cycle = jCycle.getCycle(rowObjectData[0], type);
								for (int z = 0; z < cycle.size(); z++) {
									if (z == cycle.size() - 1) {
										node += cycle.get(z);
									} else {
										node += cycle.get(z) + " -> ";
									}
								}

								rowObjectData[h] = node;
							} else {
								// Any other column not listed for this defect is blanked with a
								// space.
								rowObjectData[h] = " ";
							}
						}
					}

					// Child rows are checkable so that element checks reach the selection listener
					// set in createTree.
					TreeItem tri = new TreeItem(ti, SWT.CHECK);
					tri.setExpanded(true);
					tri.setText(rowObjectData);

					ti.setExpanded(true);
					indice++;

				}

			}

		} else {
			// SWT.NULL gives a plain row, and the message goes in column 1 rather than the defect
			// column.
			TreeItem it = new TreeItem(tv, SWT.NULL);
			it.setText(1, "No defects have been identified");
		}

	}

	/**
	 * Get the text of every checked child element of the tree.
	 * 
	 * @param t
	 *            a particular bad smell view.
	 */
	public Vector<String> getSelectedItems(Tree t) {

		// Reads only second-level rows and only their first-column text, so an element checked
		// under two defects appears twice.
		Vector<String> datos = new Vector<String>();
		TreeItem ti;
		for (int j = 0; j < t.getItemCount(); j++) {
			ti = t.getItem(j);
			for (int i = 0; i < ti.getItems().length; i++) {
				if (ti.getItem(i).getChecked()) {
					datos.add(ti.getItem(i).getText());
				}
			}
		}
		return datos;
	}

	/**
	 * Linear scan using compareTo, so every element of v must be a String; returns true on the
	 * first exact match and false for an empty vector.
	 */
	private boolean search(String s, Vector v) {
		for (int i = 0; i < v.size(); i++) {
			if (((String) v.get(i)).compareTo(s) == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null instead of throwing when the workbench cannot create the view.
	 */
	public static DetectedBSView openInActivePerspective() {
		try {
			return (DetectedBSView) Activator.getActivePage().showView(
					ID);
		} catch (PartInitException pe) {
			return null;
		}
	}

	/**
	 * Any exception is swallowed, so the call simply has no effect when the view cannot be found
	 * or hidden.
	 */
	public static void close() {
		try {
			IViewPart vp = Activator.getActivePage()
					.findView(
							ID);
			if (vp != null)
				Activator.getActivePage().hideView(vp);
		} catch (Exception e) {
		}
	}

	public void setFocus() {
	}

	/**
	 * Creates the toolbar actions in display order. FMeasure, tree, false positive and
	 * correct-defect actions start disabled and are enabled by check events. It runs after
	 * createTabFolder, and several actions read panels and the trees when they run.
	 */
	private void initializeToolBar() {
		IToolBarManager toolBarManager = getViewSite().getActionBars()
				.getToolBarManager();
		Action actionHelp = null;

		visualizeFMeasure = new Action() {
			@Override
			public void run() {
				// Each dialog gets a temporary shell, which is disposed once open returns.
				Shell shell = new Shell();
				shell.forceActive();
				shell.setText("FMeasure");
				Composite composite = new Composite(shell, SWT.CENTER);
				composite.setLayout(new GridLayout(1, false));
				FMeasureDialog dlg = new FMeasureDialog(shell, badSmells);
				dlg.open();
				shell.dispose();
			}
		};
		visualizeFMeasure.setText("FMeasure information");
		visualizeFMeasure.setToolTipText("Show information about FMeasure.");
		visualizeFMeasure.setImageDescriptor(PlatformUI.getWorkbench()
				.getSharedImages()
				.getImageDescriptor("IMG_OBJS_INFO_TSK"));
		visualizeFMeasure.setEnabled(false);
		toolBarManager.add(visualizeFMeasure);

		visualizeTree = new Action() {
			@Override
			public void run() {
				// Passes the checked defect names to the J48 visualiser.
				VisualizeJ48 j48 = new VisualizeJ48();
				j48.visualize(badSmells);
			}
		};
		visualizeTree.setText("Tree");
		visualizeTree.setToolTipText("Visualize tree.");
		visualizeTree.setImageDescriptor(ImageDescriptor.createFromFile(null,
				Constants.ICONS + "arbol.png"));
		visualizeTree.setEnabled(false);
		toolBarManager.add(visualizeTree);

		bsBarChartAction = new Action() {
			@Override
			public void run() {

				// The chart type is the selected tab's text without spaces, so the layer tab gives
				// Layer.
				Constants.BAR_CHART_TYPE = panels.getSelection()[0].getText()
						.replace(" ", "");
				try {
					// An open chart view is closed and reopened so that it is rebuilt for the new
					// chart type.
					if (Activator.getActivePage().findView("ui.views.BSBarChartView") == null) {
						BSBarChartView.openInActivePerspective();
					} else {
						BSBarChartView.close();
						BSBarChartView.openInActivePerspective();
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
		bsBarChartAction.setText("Generate objects per Architecture Defect chart");
		bsBarChartAction.setToolTipText("Generate objects per Architecture Defect chart.");
		bsBarChartAction.setImageDescriptor(ImageDescriptor.createFromFile(
				null, Constants.ICONS + "grafico.gif"));

		toolBarManager.add(bsBarChartAction);

		/* Select the directory to store the .CSV files (datasets) */
		selectFolder = new Action() {
			@Override
			public void run() {
				Shell shell = new Shell();
				shell.forceActive();
				Composite composite = new Composite(shell, SWT.CENTER);
				composite.setLayout(new GridLayout(1, false));
				d.getBsFinded(elementType);
				FolderConfigurationDialog dlg = new FolderConfigurationDialog(
						shell);
				dlg.open();
				shell.dispose();
			}
		};

		selectFolder.setText("Select folder");
		selectFolder
		.setToolTipText("Select folder in witch save csv files with the changes.");
		selectFolder.setImageDescriptor(ImageDescriptor.createFromFile(null,
				Constants.ICONS + "selectFolder.png"));

		toolBarManager.add(selectFolder);

		/* Initialize false negative action */
		falseNegativeAction = new Action() {

			@Override
			public void run() {
				Shell shell = new Shell();
				shell.forceActive();
				Composite composite = new Composite(shell, SWT.CENTER);
				composite.setLayout(new GridLayout(1, false));
				// The dialog receives the defects and metric table of the current tab's type from
				// the shared fields.
				Vector<Vector> vBadSmells = d.getBsFinded(elementType);
				FalseNegativeDialog dlg = new FalseNegativeDialog(shell,
						vBadSmells, names, values, elementType);
				dlg.open();
				shell.dispose();
			}
		};

		falseNegativeAction.setText("False negative");
		falseNegativeAction.setToolTipText("Select falses negatives.");
		falseNegativeAction.setImageDescriptor(ImageDescriptor
				.createFromFile(null, Constants.ICONS + "falso_negativo.gif"));

		toolBarManager.add(falseNegativeAction);

		falsePositiveAction = new Action() {
			public void run() {
				Log log = new Log();
				boolean resp = MessageDialog.openQuestion(new Shell(),
						"Confirmation",
						"Are you sure you want to add the false positive?");
				if (resp) {
					/* write the false positives to the model files and retrain the model */
					try {
						// The tab text is lowercased and its last character dropped, so the
						// package tab's text with its trailing space becomes package, the key used
						// in falsePositives.
						String elementType = panels.getSelection()[0].getText()
								.toLowerCase();
						elementType = elementType.substring(0,
								elementType.length() - 1);
						MetricsReader reader;
						if (elementType.equals("package")) {
							reader = MetricsPackages.getInstance();
						} else if (elementType.equals("layer")) {
							reader = MetricsLayers.getInstance();
						} else {
							reader = MetricsComponents.getInstance();
						}
						Vector<Vector<String>> names = reader.getNames();
						Vector<Vector<String>> values = reader.getValues();
						Vector<String> newValues;
						int indexName = -1;
						// Each stored triple of this type becomes one CSV row [element, type,
						// metric values..., N], and the model for that defect is rebuilt after
						// each row.
						for (int i = 0; i < falsePositives.size(); i++) {
							Vector<String> fPositiv = falsePositives.get(i);
							if (fPositiv.get(0).toString().equals(elementType)) {
								String badsmellName = fPositiv.get(1);
								String elementName = fPositiv.get(2);
								indexName = -1;
								// Scanning stops at the first matching name row, and indexName is
								// the matching values row. An unmatched name leaves -1, and
								// values.get(-1) then throws, which the catch below reports.
								for (int j = 1; j < names.size()
										&& indexName == -1; j++) {
									if (names.get(j).get(0).equals(elementName)) {
										indexName = j - 1;
									}
								}
								String type = names.get(indexName + 1).get(1);
								newValues = new Vector<String>();
								newValues.add(elementName);
								newValues.add(type);
								newValues.addAll(values.get(indexName));
								newValues.add("N");
								GenerateModel gm = new GenerateModel(elementType, badsmellName);
								gm.writeCsvFile(newValues, Constants.FILES_FOR_MODEL);
								gm.createModel(Constants.FILES_FOR_MODEL);

							}
						}
					} catch (Exception e) {
						Log log2 = new Log();
						try {
							log2.writeEvent(e);
						} catch (FileNotFoundException e1) {
							System.out.println(e1.getMessage());
							log2.showMessage(e1.getMessage(), 0);
						}
						log2.showMessage(e.getMessage(), 0);
					}
					log.showMessage("False positives record", 1);
				}
			}
		};
		falsePositiveAction.setText("False positive");
		falsePositiveAction.setToolTipText("Set selected elements as falses positives.");
		falsePositiveAction.setImageDescriptor(ImageDescriptor.createFromFile(
				null, Constants.ICONS + "falso positivo.gif"));
		falsePositiveAction.setEnabled(false);
		toolBarManager.add(falsePositiveAction);

		/* Initialize the action that adds elements correctly classified without defect */
		noBadSmellOkAdd = new Action() {

			@Override
			public void run() {
				Shell shell = new Shell();
				shell.forceActive();
				Composite composite = new Composite(shell, SWT.CENTER);
				composite.setLayout(new GridLayout(1, false));
				// Unlike the two labelling actions, this one stays enabled and uses the shared
				// names and values rather than re-reading the selected tab.
				Vector<Vector> vBadSmells = d.getBsFinded(elementType);
				NoBadSmellsDialog dlg = new NoBadSmellsDialog(shell, vBadSmells,
						names, values, elementType);
				dlg.open();
				shell.dispose();
			}
		};

		noBadSmellOkAdd.setText("Add no Architecture Defect ok");
		noBadSmellOkAdd.setToolTipText("Add items with no Architecture Defect correctly classified.");
		noBadSmellOkAdd.setImageDescriptor(ImageDescriptor.createFromFile(null,
				Constants.ICONS + "tick_negativo.png"));
		toolBarManager.add(noBadSmellOkAdd);

		/**
		 * Add the selected elements, correctly classified with a bad smell, to
		 * the model files and retrain the model.
		 */
		badSmellOkAdd = new Action() {
			@Override
			public void run() {
				boolean resp = MessageDialog.openQuestion(new Shell(),
						"Confirmation", "Are you sure you want to add this elements?");
				if (resp) {
					Log log = new Log();
					try {
						String elementType = panels.getSelection()[0].getText()
								.toLowerCase();
						elementType = elementType.substring(0,
								elementType.length() - 1);

						MetricsReader reader;
						if (elementType.equals("package")) {
							reader = MetricsPackages.getInstance();
						} else if (elementType.equals("layer")) {
							reader = MetricsLayers.getInstance();
						} else {
							reader = MetricsComponents.getInstance();
						}

						Vector<Vector<String>> names = reader.getNames();
						Vector<Vector<String>> values = reader.getValues();
						Vector<String> newValues;
						int indexName = -1;
						// Same scan as the false positive action, but each row is labelled S and
						// written under the defect name of its triple.
						for (int i = 0; i < falsePositives.size(); i++) {
							Vector<String> fPositiv = falsePositives.get(i);
							if (fPositiv.get(0).toString().equals(elementType)) {
								String badsmellName = fPositiv.get(1);
								String elementName = fPositiv.get(2);
								indexName = -1;
								for (int j = 1; j < names.size()
										&& indexName == -1; j++) {
									if (names.get(j).get(0).equals(elementName)) {
										indexName = j - 1;
									}
								}
								String type = names.get(indexName + 1).get(1);
								newValues = new Vector<String>();
								newValues.add(elementName);
								newValues.add(type);
								newValues.addAll(values.get(indexName));
								newValues.add("S");
								GenerateModel gm = new GenerateModel(elementType,
										badsmellName);
								/*
								 * Add element to the table and retrain the model with this
								 * new information.
								 */
								gm.writeCsvFile(newValues,
										Constants.FILES_FOR_MODEL);
								gm.createModel(Constants.FILES_FOR_MODEL);
							}
						}
					} catch (Exception e) {
						Log log2 = new Log();
						try {
							log2.writeEvent(e);
						} catch (FileNotFoundException e1) {
							System.out.println(e1.getMessage());
							log2.showMessage(e1.getMessage(), 0);
						}
						log2.showMessage(e.getMessage(), 0);
					}
					log.showMessage("Correct elements record", 1);
				}
			}
		};
		badSmellOkAdd.setText("Add Architecture Defect ok");
		badSmellOkAdd.setToolTipText("Add items with Architecture Defect correctly classified.");
		badSmellOkAdd.setImageDescriptor(ImageDescriptor.createFromFile(null,
				Constants.ICONS + "tick_positivo.png"));
		badSmellOkAdd.setEnabled(false);
		toolBarManager.add(badSmellOkAdd);

		createReport = new Action() {
			@Override
			public void run() {
				Shell shell = new Shell();
				shell.forceActive();
				shell.setText("Save");
				FileDialog dialog = new FileDialog(shell, SWT.SAVE);
				// With no earlier report, the default folder is created and offered. Otherwise the
				// folder before the last separator is offered: "/reports/bs" gives "/reports".
				if (Constants.EXPORTED_BS_REPORTS.equals("")) {
					File f = new File(Constants.EXPORTED_REPORTS);
					if (!f.exists()) {
						f.mkdir();
					}
					dialog.setFilterPath(Constants.EXPORTED_REPORTS);
				} else {
					int index = Constants.EXPORTED_BS_REPORTS.lastIndexOf(File.separator);
					String export_dir = Constants.EXPORTED_BS_REPORTS.substring(
							0, index);
					dialog.setFilterPath(export_dir);
				}
				
				dialog.setFilterExtensions(new String[] { "*.csv", "*.html" });
				// Gives the full chosen path, or null on cancel; getFilterIndex can be -1, which
				// the code below clamps to the first filter, *.csv.
				String dir = dialog.open();
				// the dialog was cancelled
				if (dir == null) {
					return;
				}
				// A name typed without an extension takes the one of the chosen filter.
				if (new File(dir).getName().indexOf('.') == -1)
					dir = dir + dialog.getFilterExtensions()[Math.max(0, dialog.getFilterIndex())].substring(1);
				// The stored report name has no extension; the chosen extension, kept in dir,
				// selects the report format.
				int index = dir.lastIndexOf(".");
				String newName = dir.substring(0, index);
				File f = new File(dir);
				// If a file already exists at the chosen path, it is renamed to the name without
				// extension.
				f.renameTo(new File(newName));
				if (dir != null) {
					PropertiesLoader prop = new PropertiesLoader();
					prop.setProperty("badSmell_report", newName);
					Constants.EXPORTED_BS_REPORTS = newName;
					try {
						Director direct = Director.getInstance();
						// The result of getFileExtension loses its first character before being
						// passed as the report format.
						String extension = direct.getFileExtension(dir)
								.substring(1);
						ReportDirector rd = new ReportDirector();
						// The shared field v is reassigned for each type here and keeps the
						// component results afterwards. Only types with defects have a tree, so
						// these checks keep null trees out of the reports.
						v = d.getBsFinded("package");
	
						if (v.get(0).size() > 0) {
							// Si no hay detectados smell de paquetes no sacamos este item
							rd.createBadSmellsReport(tvPackages, "Package", extension);
						}
						v = d.getBsFinded("layer");
						if (v.get(0).size() > 0) {
							// Si no hay detectados smell de layer no sacamos este item
							rd.createBadSmellsReport(tvLayers, "Layer", extension);
						}
						v = d.getBsFinded("component");
	
						if (v.get(0).size() > 0) {
							// Si no hay smell de componentes no sacamos este item
							rd.createBadSmellsReport(tvComponents, "Component",
									extension);
						}
						Log log = new Log();
						log.showMessage("Report stored in: " + newName,
								1);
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
		createReport.setImageDescriptor(PlatformUI.getWorkbench()
				.getSharedImages().getImageDescriptor(ISharedImages.IMG_TOOL_UP));
		toolBarManager.add(createReport);
		/* Use help */
		actionHelp = new Action() {
			// Opens the same help context that createTree registers on the view's composite.
			public void run() {
				PlatformUI
						.getWorkbench()
						.getHelpSystem()
						.displayHelp("ubu_ii_si_ADFPlugin_1v0.detectedBSView_id");
			}
		};
		actionHelp.setToolTipText("Ayuda");
		actionHelp.setImageDescriptor(PlatformUI.getWorkbench()
				.getSharedImages()
				.getImageDescriptor("IMG_LCL_LINKTO_HELP"));
		toolBarManager.add(actionHelp);
	}

	/**
	 * Collects the first-column text of the given items in order; an empty array gives an empty
	 * vector.
	 */
	private Vector<String> getSmellyObjects(TreeItem[] objects) {

		Vector<String> smellyOjects = new Vector<String>();

		for (int i = 0; i < objects.length; i++) {
			smellyOjects.add(objects[i].getText());
		}

		return smellyOjects;
	}

	/**
	 * Each call replaces expand_contract, so after the tabs are built it acts on the last tree
	 * created. It flips the expansion of the first selected item; with no selection the index
	 * access throws, and the error is logged and shown.
	 */
	private void makeActions(final Tree tv) {
		expand_contract = new Action() {
			// if double click expand or contract the selected tree item
			@Override
			public void run() {
				try {
					TreeItem item = tv.getSelection()[0];
					if (item.getExpanded()) {
						item.setExpanded(false);
					} else {
						item.setExpanded(true);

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
		expand_contract.setText("doubleClicAction");
		expand_contract.setToolTipText("doubleClicAction tooltip");
	}

	/**
	 * Turns a qualified name into a source path. Text from the last ~ onward is dropped, dots
	 * become slashes and .java is appended, so a.b.C~x gives a/b/C.java; with no ~ the whole text
	 * is used.
	 */
	public static String getFileName(String file) {

		int end = file.lastIndexOf("~");
		if (end == -1) {
			end = file.length();
		}
		String name = file.substring(0, end);
		name = name.replace(".", "/");
		name = name.concat(".java");
		return name;

	}

	/**
	 * Named node of the content-provider hierarchy; its parent is set by TreeParent.addChild and
	 * cleared by removeChild. It adapts to nothing, since getAdapter always returns null.
	 */
	class TreeObject implements IAdaptable {
		/**
		 * Every object able to hold Bad Smells information.
		 */
		String name;
		private TreeParent parent;

		public TreeObject(String n) {
			name = n;
		}

		public String getName() {
			return name;
		}

		public void setParent(TreeParent parent) {
			this.parent = parent;
		}

		public TreeParent getParent() {
			return parent;
		}

		@Override
		public String toString() {
			return name.toString();
		}

		@SuppressWarnings("rawtypes")
		@Override
		public Object getAdapter(Class key) {
			return null;
		}
	}

	/** Intermediate nodes in the tree structure */
	class TreeParent extends TreeObject {
		/**
		 * Children keep insertion order; getChildren returns a new array on each call, so callers
		 * cannot change this list through it.
		 */
		private Vector<TreeObject> children = new Vector<TreeObject>();

		public TreeParent(String name) {
			super(name);
		}

		public void addChild(TreeObject child) {
			children.add(child);
			child.setParent(this);
		}

		public void removeChild(TreeObject child) {
			children.remove(child);
			child.setParent(null);
		}

		public TreeObject[] getChildren() {
			return children.toArray(new TreeObject[children.size()]);
		}

		public boolean hasChildren() {
			if (children.size() > 0) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Content provider that exposes the detected architecture defects and
	 * their objects as a tree hierarchy.
	 */
	@SuppressWarnings("rawtypes")
	class ViewContentProvider implements IStructuredContentProvider,
			ITreeContentProvider {
		/**
		 * Root built lazily on the first request for the view site's elements and never shown
		 * itself; its children are the defect nodes.
		 */
		private TreeParent invisibleRoot;

		@Override
		public Object[] getElements(Object parent) {
			// Only the view site as input triggers the build; any other input is treated as a node
			// and asked for its children.
			if (parent.equals(getViewSite())) {
				if (invisibleRoot == null) {
					initialize();
				}
				return getChildren(invisibleRoot);
			}
			return getChildren(parent);
		}

		@Override
		public Object getParent(Object child) {
			if (child instanceof TreeObject) {
				return ((TreeObject) child).getParent();
			}
			return null;
		}

		@Override
		public Object[] getChildren(Object parent) {
			if (parent instanceof TreeParent) {
				return ((TreeParent) parent).getChildren();
			}
			return new Object[0];
		}

		@Override
		public boolean hasChildren(Object parent) {
			if (parent instanceof TreeParent) {
				return ((TreeParent) parent).hasChildren();
			}
			return false;
		}

		/*
		 * Builds the tree hierarchy from the detected architecture defects.
		 */
		private void initialize() {
			// Reads the shared field v at this moment, so the hierarchy reflects whichever type
			// was fetched last. Each defect node gets one leaf per full object text, unlike
			// fillTree, which keeps only the part before the comma.
			invisibleRoot = new TreeParent("Root");
			// Iterates all the Architecture Defects.
			for (int i = 0; i < v.get(0).size(); i++) {
				TreeParent item = new TreeParent(v.get(0).get(i).toString());
				List objects = (List) v.get(1).get(i);
				// Iterates all the objects for a particular Architecture Defect
				for (int j = 0; j < objects.size(); j++) {
					TreeObject subItem = new TreeObject(objects.get(j)
							.toString());
					item.addChild(subItem);
				}
				invisibleRoot.addChild(item);
			}
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}
	}
}
