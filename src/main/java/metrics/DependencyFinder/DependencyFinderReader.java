package metrics.DependencyFinder;

import java.util.Vector;

/**
 * Abstract class to get data of java archives using DependencyFinder tool
 * 
 */
public abstract class DependencyFinderReader {
	protected Vector<Vector<String>> names = new Vector<Vector<String>>();
	protected Vector<Vector<String>> values = new Vector<Vector<String>>();

	/**
	 * This list fixes the table columns: Location and Type, five package metrics, ten class
	 * averages, then SLOC last. The value rows built by DependencyFinderPackages follow the same
	 * order.
	 */
	protected Vector<String> addMetrics(){
		Vector<String> metricsName = new Vector<String>();
		metricsName.add("Location");
		metricsName.add("Type");
		metricsName.add("DOI");
		metricsName.add("SUB");
		metricsName.add("PuCR");
		metricsName.add("ACR");
		metricsName.add("ICR");
		metricsName.add("PuMR");
		metricsName.add("ProMR");
		metricsName.add("PriMR");
		metricsName.add("AMR");
		metricsName.add("PuAR");
		metricsName.add("ProAR");
		metricsName.add("PriAR");
		metricsName.add("SAR");
		metricsName.add("FAR");
		metricsName.add("PARAM");
		metricsName.add("SLOC");

		return metricsName;
	}
	
	/**
	 * Obtain the different packages of classes and group all classes to each package used
	 * @param type the type shown for each entry
	 */
	public abstract void load(String type);

}
