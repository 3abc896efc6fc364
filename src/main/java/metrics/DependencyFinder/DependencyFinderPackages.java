/*
 * Runs the DependencyFinder metrics gatherer over the class files under a chosen directory and
 * turns the results into table rows, one per selected package. After setDirectory and
 * setComponentsVector, load builds the header from addMetrics and stores package-level
 * measurements. It then averages each package's class-level measurements through sumClassMetrics
 * and splices those averages into each row just before the last column. The calculate methods hand
 * their float copy back through the shared vFloat field, so that field must be read straight after
 * each call. One lazily created instance keeps its rows until the next load replaces them.
 */
package metrics.DependencyFinder;

import com.jeantessier.classreader.AggregatingClassfileLoader;
import com.jeantessier.classreader.Classfile;
import com.jeantessier.classreader.ClassfileLoader;
import com.jeantessier.metrics.BasicMeasurements;
import com.jeantessier.metrics.Metrics;
import com.jeantessier.metrics.MetricsConfiguration;
import com.jeantessier.metrics.MetricsConfigurationLoader;
import com.jeantessier.metrics.MetricsFactory;
import com.jeantessier.metrics.MetricsGatherer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import jdepend.framework.JavaPackage;

import preferences.Constants;
import preferences.Log;

/**
 * The class manages the data obtained by DependencyFinder tool and provides the
 * appropriate format for a table
 * 
 */
public class DependencyFinderPackages extends DependencyFinderReader {
	/**
	 * Static, so it is shared by all callers; executeDependencyFinder replaces it on every run,
	 * and load reads from it right afterwards.
	 */
	private static MetricsFactory factory;
	private Vector<JavaPackage> packagesVector = new Vector<JavaPackage>();
	private static DependencyFinderPackages instance;
	/**
	 * Row 0 is the column header; each further row holds a package name and the type passed to
	 * load, so row k+1 here matches row k of values.
	 */
	private Vector<Vector<String>> names = new Vector<Vector<String>>();

	private Vector<Vector<String>> values = new Vector<Vector<String>>();
	private Vector<String> packageNames = new Vector<String>();
	private String directory;
	/**
	 * Float copy of the row most recently built by a calculate method; each call assigns a new
	 * vector, so storing the reference keeps that row intact.
	 */
	private Vector<Float> vFloat = new Vector<Float>();
	private Vector<Vector<Float>> valuesFloat = new Vector<Vector<Float>>();
	/**
	 * One row per package, in packageNames order, holding the sums of its classes' ten class
	 * metrics; rebuilt by each sumClassMetrics call.
	 */
	private Vector<Vector<Float>> valuesFloat2 = new Vector<Vector<Float>>();

	/**
	 * Package names to keep; load skips group and class metrics whose package name is not listed
	 * here.
	 */
	private Vector<String> componentsVector = new Vector<String>();

	private DependencyFinderPackages() {
	}

	/**
	 * Returns an instantiation of DependencyFinderPackages class
	 * 
	 * @return an instantiation of DependencyFinderPackages class
	 * @throws Exception
	 */
	public static DependencyFinderPackages getInstance() throws Exception {
		// Created on the first call and reused afterwards, so every caller shares the same rows.
		if (instance == null) {
			instance = new DependencyFinderPackages();
		}
		return instance;
	}

	public void setDirectory(File dataDirectory) {
		// Stored as an absolute path because it is the single root handed to the class file
		// loader.
		this.directory = dataDirectory.getAbsolutePath();

	}

	/**
	 * Collects the package metrics obtained by DependencyFinder
	 * 
	 * @param m
	 *            contains the metrics obtained by DependencyFinder
	 * @return an array with the metric values
	 */
	public Vector calculateMetricValues(Metrics m) {
		float value;
		// The raw vector holds five Float values followed by SLOC as an Integer, in header order
		// minus the ten class columns that load later inserts before SLOC.
		Vector metricsValues = new Vector();
		vFloat = new Vector<Float>();

		value = m.getMeasurement("DOI").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("SUB").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("PuCR").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("ACR").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("ICR").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		// SLOC is truncated to an int first; for 120 lines, vFloat gets 120.0 and the table row
		// gets Integer 120.
		value = m.getMeasurement(BasicMeasurements.SLOC).getValue().intValue();
		vFloat.add(value);
		metricsValues.add((int) value);
		return metricsValues;

	}

	/**
	 * Collects the class metrics obtained by DependencyFinder
	 * 
	 * @param m
	 *            contains the metrics obtained by DependencyFinder
	 * @return an array with the metric values
	 */

	public Vector calculateClassMetricValues(Metrics m) {

		float value;
		// Ten Float values in header order from PuMR to PARAM; load sums and averages them per
		// package rather than showing them per class.
		Vector metricsValues = new Vector();
		vFloat = new Vector<Float>();

		value = m.getMeasurement("PuMR").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("ProMR").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("PriMR").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("AMR").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("PuAR").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("ProAR").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("PriAR").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("SAR").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("FAR").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		value = m.getMeasurement("PARAM").getValue().floatValue();
		vFloat.add(value);
		metricsValues.add(value);

		return metricsValues;

	}

	/**
	 * Adds each class row into valuesFloat2 at the slot of its parent in packages, and returns how
	 * many classes each package received; both results are indexed like packageNames. For two
	 * classes of one package with PuMR 3 and 5, that slot holds 8 and its count is 2.
	 */
	private Vector<Integer> sumClassMetrics(Vector<Vector<Float>> v,
			Vector<String> packages, Vector<String> classesParents) {
		Vector<Float> vAux;
		Vector<Float> values;
		Vector<Integer> numClasses = new Vector<Integer>();
		valuesFloat2 = new Vector<Vector<Float>>();
		for (int i = 0; i < packageNames.size(); i++) {
			numClasses.add(0);

		}
		int indexElement = 0;

		// Each zero row takes its length from class row i; every class row has ten entries, so
		// only the row's existence matters.
		for (int i = 0; i < packages.size(); i++) {
			values = new Vector<Float>();
			for (int j = 0; j < v.get(i).size(); j++) {

				values.add(0f);
			}
			valuesFloat2.add(values);

		}

		for (int i = 0; i < v.size(); i++) {
			vAux = v.get(i);
			values = new Vector<Float>();
			for (int k = 0; k < vAux.size(); k++) {
				values.add(0f);
			}
			// Maps the class to its package by name; this index is used for both numClasses and
			// valuesFloat2.
			indexElement = packages.indexOf(classesParents.get(i));

			// Update number of classes
			numClasses.set(indexElement, numClasses.get(indexElement) + 1);

			// Update each metric of given item
			values = valuesFloat2.get(indexElement);
			for (int j = 0; j < vAux.size(); j++) {
				values.set(j, vAux.get(j) + values.get(j));
			}
			valuesFloat2.set(indexElement, values);

		}

		return numClasses;
	}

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

		Vector<String> valuesAux, packageCad, metricsName;
		Vector<Vector<String>> valuesVector = new Vector<Vector<String>>();
		Vector<Vector<Float>> valuesFloatAux = new Vector<Vector<Float>>();

		packageNames = new Vector<String>();
		names = new Vector<Vector<String>>();
		values = new Vector<Vector<String>>();
		valuesFloat = new Vector<Vector<Float>>();

		metricsName = this.addMetrics();
		names.add(0, metricsName);

		try {
			// Must run before factory is read, because it builds the factory these metrics come
			// from.
			this.executeDependencyFinder();

			Collection<Metrics> groupMetrics = factory.getAllGroupMetrics();

			Iterator<Metrics> metricsIterator = groupMetrics.iterator();
			Metrics p;
			while (metricsIterator.hasNext()) {
				p = metricsIterator.next();

				String s = p.getName();
				// Empty names are excluded, so rows exist only for listed, named groups.
				if (this.componentsVector.contains(s) && s.length() != 0) {
					packageNames.add(s);
					packageCad = new Vector<String>();
					packageCad.add(p.getName());
					packageCad.add(type);
					names.add(packageCad);
					valuesAux = calculateMetricValues(p);
					values.add(valuesAux);
					// Read right after calculateMetricValues because that call has just replaced
					// vFloat.
					valuesFloat.add(this.vFloat);
				}

			}
			Collection<Metrics> classMetrics = factory.getAllClassMetrics();
			Vector<String> classesParents = new Vector<String>();

			Iterator<Metrics> classMetricsIterator = classMetrics.iterator();
			while (classMetricsIterator.hasNext()) {
				p = classMetricsIterator.next();

				String s = p.getParent().getName();
				// Class rows are kept only when their parent package is selected. This keeps every
				// parent resolvable in sumClassMetrics.
				if (this.componentsVector.contains(s) && s.length() != 0) {
					classesParents.add(p.getParent().getName());
					valuesAux = calculateClassMetricValues(p);
					valuesVector.add(valuesAux);
					valuesFloatAux.add(this.vFloat);
				}
			}

			Vector<Vector<String>> metricsValues = new Vector<Vector<String>>();
			Vector<Vector<Float>> metricsValuesFloat = new Vector<Vector<Float>>();

			// Both results follow packageNames order, so index k below is also the k-th package
			// row in values.
			Vector<Integer> numClasses = sumClassMetrics(valuesFloatAux, this.packageNames,
					classesParents);
			for (int k = 0; k < this.valuesFloat2.size(); k++) {

				Vector<String> vString = new Vector<String>();
				Vector<Float> vFloat = new Vector<Float>();
				for (int l = 0; l < this.valuesFloat2.get(k).size(); l++) {

					float value = this.valuesFloat2.get(k).get(l);
					// Divides by the package's class count, so a sum of 8 over 2 classes gives
					// 4.0, shown as "4.0"; a package with no classes gives 0/0, which is NaN in
					// float arithmetic.
					Float ratio = value / numClasses.get(k);
					vFloat.add(ratio);
					vString.add(ratio.toString());

				}

				metricsValues.add(vString);
				metricsValuesFloat.add(vFloat);

			}
			int pos;
			for (int j = 0; j < values.size(); j++) {
				// Inserting at size-1 puts the ten class averages just before SLOC, so a row of
				// DOI, SUB, PuCR, ACR, ICR, SLOC becomes sixteen values matching header columns
				// three to eighteen.
				pos = values.get(j).size() - 1;

				values.get(j).addAll(pos, metricsValues.get(j));
				valuesFloat.get(j).addAll(pos, metricsValuesFloat.get(j));

			}

		} catch (Exception ex) {
			// Any failure is written to the log and shown in an error dialog; a failure to write
			// the log is ignored so that the dialog still appears.
			Log log = new Log();
			try {
				log.writeEvent(ex);
			} catch (FileNotFoundException e) {
			}
			log.showMessage(ex.getMessage(), JOptionPane.ERROR_MESSAGE);
		}

		// Runs even after a failure, so the base class sees whatever rows were built before it.
		super.names = this.getNames();
		super.values = this.getValues();

	}

	/**
	 * Executes DependencyFinder tool
	 * 
	 * @throws Exception
	 */
	protected void executeDependencyFinder() throws Exception {
		MetricsConfiguration mcl = new MetricsConfigurationLoader(false)
				.load(Constants.METRICS_CONFIG);

		factory = new MetricsFactory("prueba", mcl);
		ClassfileLoader loader = new AggregatingClassfileLoader();
		loader.load(Collections.singleton(directory));
		MetricsGatherer gatherer = new MetricsGatherer("", factory);

		// The gatherer visits each loaded class file and records its measurements in factory.
		for (Classfile classfile : loader.getAllClassfiles()) {
			classfile.accept(gatherer);
		}
	}

	/**
	 * Returns the entries (Location, Type and the metric names) for the table.
	 * 
	 * @return the entries for the table
	 */
	public Vector<Vector<String>> getNames() {
		return names;
	}

	/**
	 * Returns the metric values for each entry that appears in the table.
	 * 
	 * @return the metric values for each entry that appears in the table
	 */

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
	 * Parallel to values, with one float row per package; after load, each row also carries the
	 * class averages.
	 */
	public Vector<Vector<Float>> getValuesFloat() {
		return valuesFloat;
	}

	public void setComponentsVector(Vector<String> componentsVector) {
		this.componentsVector = componentsVector;
	}

}
