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
public class JDependComponents extends JDependReader {
	private JDepend jdepend;
	private Vector<JavaPackage> packagesVector = new Vector<JavaPackage>();
	private static JDependComponents instance;
	private Vector<Vector<String>> names = new Vector<Vector<String>>();
	private Vector<Vector<String>> values = new Vector<Vector<String>>();
	private Vector<String> packageNames = new Vector<String>();
	/**
	 * Static so JDependCycles can read it through getDependencies. Each load replaces it with one
	 * row per selected package, in packageNames order.
	 */
	private static Vector<Vector<String>> dependencies = new Vector<Vector<String>>();
	private String directory;
	private Vector<Vector<Float>> valuesFloat = new Vector<Vector<Float>>();
	private PackageFilter filter = new PackageFilter();
	private String components = "";

	private Vector<String> componentsVector = new Vector<String>();

	private JDependComponents() {
	};

	/**
	 * Returns an instantiation of JDependComponents class
	 * 
	 * @return an instantiation of JDependComponents class
	 * @throws Exception
	 */
	public static JDependComponents getInstance() throws Exception {
		if (instance == null) {
			instance = new JDependComponents();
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
		// Relies on jdepend set by a previous load. An unknown name still adds a placeholder
		// package named "null", so packagesVector keeps one entry per requested name.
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
	 * Returns the packages
	 * 
	 * @return the packages
	 */
	public Vector<JavaPackage> getPackagesVector() {
		return packagesVector;
	}

	public void setPackagesVector(Vector<JavaPackage> packVector) {
		this.packagesVector = packVector;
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
			// The analysis result is kept so addPackage can look up packages after load.
			jdepend = this.executeJDepend(filter, directory, components);
			Collection<JavaPackage> c = jdepend.getPackages();

			Iterator<JavaPackage> packageIterator = c.iterator();
			JavaPackage p;
			while (packageIterator.hasNext()) {
				p = packageIterator.next();
				String s = p.getName();

				// Only packages listed in componentsVector are turned into rows.
				if (this.componentsVector.contains(s)) {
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
			// One dependency row per selected package, taken once all of them are known, because
			// the columns are the same packages. JDependCycles indexes it by the same position as
			// packageNames.
			for (String s : packageNames) {
				dep = calculateDependencies(jdepend.getPackage(s), components);
				dependencies.add(dep);
			}

			Vector<String> metricsName = this.addMetrics();
			// The header goes in at index 0 after the data rows, so names has one more row than
			// values. It is added only when no exception occurred.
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
		// Publishes the rows through the inherited JDependReader fields.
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

	public String getComponents() {
		return components;
	}

	public void setComponents(String components) {
		this.components = components;
	}

	public Vector<Vector<Float>> getValuesFloat() {
		return valuesFloat;
	}

	public void setComponentsVector(Vector<String> componentsVector) {
		this.componentsVector = componentsVector;
	}

}
