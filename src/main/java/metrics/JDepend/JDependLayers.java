package metrics.JDepend;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import jdepend.framework.JDepend;
import jdepend.framework.JavaPackage;
import jdepend.framework.PackageFilter;

import preferences.Log;

/**
 * The class manages the data obtained by JDepend tool and provides the
 * appropriate format for a table
 * 
 * @see JDependReader
 */
public class JDependLayers extends JDependReader {
	private JDepend jdepend;
	private Vector<JavaPackage> packagesVector = new Vector<JavaPackage>();
	private static JDependLayers instance;
	private Vector<Vector<String>> names = new Vector<Vector<String>>();
	private Vector<Vector<String>> values = new Vector<Vector<String>>();
	private Vector<String> packageNames = new Vector<String>();
	/**
	 * Static so JDependCycles can read it for the "layer" type. Each load replaces it with one row
	 * per selected package.
	 */
	private static Vector<Vector<String>> dependencies = new Vector<Vector<String>>();
	private String directory;
	private Vector<Vector<Float>> valuesFloat = new Vector<Vector<Float>>();
	private PackageFilter filter = new PackageFilter();
	/**
	 * Starts as null. It is passed unchanged to executeJDepend and calculateDependencies.
	 */
	private String layers;
	private Vector<String> layersVector = new Vector<String>();

	private JDependLayers() {
	};

	/**
	 * Returns an instantiation of JDependLayers class
	 * 
	 * @return an instantiation of JDependLayers class
	 * @throws Exception
	 */
	public static JDependLayers getInstance() throws Exception {
		if (instance == null) {
			instance = new JDependLayers();
		}
		return instance;
	}

	@Override
	public void setDirectory(File dataDirectory) {
		this.directory = dataDirectory.getAbsolutePath();

	}

	/**
	 * Adds the packages involved in the software architecture
	 * 
	 * @param packages
	 *            contains the packages involved in the software architecture
	 */
	public void addPackages(Vector packages) {
		// Relies on jdepend set by a previous load. Unknown names add a placeholder package named
		// "null", so there is one entry per requested name.
		String packageName;
		for (int i = 0; i < packages.size(); i++) {
			packageName = packages.get(i).toString();
			JavaPackage p = jdepend.getPackage(packageName);
			JavaPackage pNull = new JavaPackage("null");
			if (p != null)
				packagesVector.add(p);
			else
				packagesVector.add(pNull);
		}

	}

	/**
	 * Add a package involved in the software architecture
	 * 
	 * @param packageName
	 *            contains the package name
	 */
	public void addPackage(String packageName) {
		// Same placeholder rule as addPackages, for a single name.
		JavaPackage p = jdepend.getPackage(packageName);
		JavaPackage pNull = new JavaPackage("null");
		if (p != null)
			packagesVector.add(p);
		else
			packagesVector.add(pNull);
	}

	/**
	 * Obtain the different packages of classes and group all classes to each
	 * package used
	 * 
	 * @param type
	 *            the type shown for each entry
	 */
	@Override
	public void load(String type) {
		Vector<String> packageCad;
		Vector<String> valuesAux;
		Vector dep;

		packageCad = new Vector<String>();
		valuesAux = new Vector<String>();
		dep = new Vector();

		dependencies = new Vector<Vector<String>>();
		packageNames = new Vector<String>();
		packagesVector = new Vector<JavaPackage>();
		names = new Vector<Vector<String>>();
		values = new Vector<Vector<String>>();
		valuesFloat = new Vector<Vector<Float>>();

		try {
			jdepend = this.executeJDepend(filter, directory, layers);
			Collection<JavaPackage> c = jdepend.getPackages();

			Iterator<JavaPackage> packageIterator = c.iterator();
			JavaPackage p;
			while (packageIterator.hasNext()) {
				p = packageIterator.next();
				String s = p.getName();

				// Only packages listed in layersVector are turned into rows.
				if (this.layersVector.contains(s)) {
					addPackage(s);
					if (s.length() != 0)
						packageNames.add(s);
					packageCad = new Vector<String>();
					packageCad.add(s);
					packageCad.add(type);
					names.add(packageCad);
					valuesAux = calculateMetricValues(p);
					values.add(valuesAux);
					// Taken right after calculateMetricValues so the float row lines up with the
					// string row just added.
					Vector<Float> vFloat = super.getVFloat();
					valuesFloat.add(vFloat);
				}
			}
			// Dependency rows and columns follow packageNames order, which JDependCycles relies
			// on, so they are taken once all the rows are known.
			for (String s : packageNames) {
				dep = calculateDependencies(jdepend.getPackage(s), layers);
				dependencies.add(dep);
			}

			Vector<String> metricsName = this.addMetrics();
			// The header is inserted first after the data rows, only when no exception occurred.
			// names then has one more row than values.
			names.add(0, metricsName);

		} catch (Exception ex) {
			// Failures are logged and shown. Rows gathered before the failure are kept.
			Log log = new Log();
			try {
				log.writeEvent(ex);
			} catch (FileNotFoundException e) {
			}
			log.showMessage(ex.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
		super.names = this.getNames();
		super.values = this.getValues();

	}

	/**
	 * Returns the entries for the table.
	 * 
	 * @return the entries for the table
	 */
	@Override
	public Vector<Vector<String>> getNames() {
		return names;
	}

	/**
	 * Returns the metric values for each entry that appears in the table.
	 * 
	 * @return the metric values for each entry that appears in the table
	 */

	@Override
	public Vector<Vector<String>> getValues() {
		return values;
	}

	/**
	 * Returns the packages.
	 * 
	 * @return the packages
	 */
	public Vector<String> getPackageNames() {
		return packageNames;
	}

	/**
	 * Returns the dependencies between packages
	 * 
	 * @return the dependencies between packages
	 */
	public static Vector<Vector<String>> getDependencies() {
		return dependencies;
	}

	public PackageFilter getFilter() {
		return filter;
	}

	public void setFilter(PackageFilter filter) {
		this.filter = filter;
	}

	/**
	 * These accessors keep the component names but read and write layers and layersVector.
	 */
	public String getComponents() {
		return layers;
	}

	public void setComponents(String components) {
		this.layers = components;
	}

	public Vector<Vector<Float>> getValuesFloat() {
		return valuesFloat;
	}

	public void setComponentsVector(Vector<String> componentsVector) {
		this.layersVector = componentsVector;
	}

	public Vector<JavaPackage> getPackagesVector() {
		return packagesVector;
	}

	public void setPackagesVector(Vector<JavaPackage> packVector) {
		this.packagesVector = packVector;
	}

}
