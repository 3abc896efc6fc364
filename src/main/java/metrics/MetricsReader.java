package metrics;

import java.util.Vector;

import jdepend.framework.JavaPackage;
import jdepend.framework.PackageFilter;

import moon.core.NameSpace;
import moon.metrics.core.IMetric;
import moon.metrics.core.Measure;
import moon.metrics.core.Metric;

import preferences.MetricLoader;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Class which represents the attributes and methods of a metrics reader of java
 * packages. Doesn't provide a suitable constructor for all metrics readers. How
 * can be a different constructor in the descendent classes
 */
public abstract class MetricsReader {
    /**
     * Vector of Metrics of the java package
     */
    private Vector<IMetric> metricsOfPackage;

    /**
     * Vector of java package's name spaces
     */
    private Vector<NameSpace> packages = new Vector<NameSpace>();

    /**
     * Vector of the NameSpaces without the measure that corresponds
     */
    private Vector<NameSpace> packagesWithoutData = new Vector<NameSpace>();

    /**
     * Vector of measures corresponding to the NameSpaces of the java package
     */
    private Vector<Measure> measures = new Vector<Measure>();

    /**
     * Index of the element being processed
     */
    int pos,

    /**
     * Index of the metric of the package
     */
    metricIndex,

    /**
     * Index of the column of the value
     */
    valueIndex = 0,

    /**
     * Index of the row
     */
    rowIndex = 0;

    /**
     * Java packages
     */
    private Vector<JavaPackage> packagesVector = new Vector<JavaPackage>();

    /**
     * Metrics Names of the java packages
     */
    protected Vector<Vector<String>> names = new Vector<Vector<String>>();

    /**
     * Metrics values of the java packages
     */
    protected Vector<Vector<String>> values = new Vector<Vector<String>>();

    /**
     * PackageFilter
     */
    private PackageFilter filter = new PackageFilter();

    /**
     * Instances used for the tool Weka
     */
    private Instances instances = null;

    /**
     * Package Name's Components
     */
    private String components = "";

    /**
     * Converts the names and values of the metrics of the packages in
     * Instances
     * 
     * @param valuesFloat
     *            Metric's values
     */
    public Instances createInstances(Vector<Vector<Float>> valuesFloat) {
	// Row 0 of names is the header: two leading columns, then one metric name per column from
	// index 2. Each later row describes one element, with its name first and its type second.
	Vector<String> attrib = names.get(0);

	// The capacity is one more than the header size: Location, Type, the metric columns from
	// header index 2, and BadSmell. For a header of 5 that is 2 + 3 + 1 = 6.
	FastVector fv = new FastVector(attrib.size() + 1);

	// The Location labels are the element names from rows 1 onward, in row order.
	FastVector fvLocation = new FastVector(names.size() - 1);
	for (int i = 1; i < names.size(); i++)
	    fvLocation.addElement(names.get(i).get(0));

	Attribute location = new Attribute("Location", fvLocation);
	fv.addElement(location);

	// Type labels are deduplicated and kept in first-seen order.
	FastVector fvType = new FastVector(1);
	for (int i = 1; i < names.size(); i++)
	    if (!fvType.contains(names.get(i).get(1)))
		fvType.addElement(names.get(i).get(1));

	Attribute type = new Attribute("Type", fvType);
	fv.addElement(type);

	for (int i = 2; i < attrib.size(); i++) {
	    Attribute attribute = new Attribute(attrib.get(i));
	    fv.addElement(attribute);
	}

	FastVector fvBadSmell = new FastVector(2);
	fvBadSmell.addElement("N");
	fvBadSmell.addElement("S");
	Attribute aBadSmell = new Attribute("BadSmell", fvBadSmell);
	fv.addElement(aBadSmell);

	instances = new Instances("Rel", fv, names.size() - 1);

	// The class attribute is BadSmell, the last one added.
	instances.setClassIndex(instances.numAttributes() - 1);

	// Data row i pairs names row i + 1 with valuesFloat row i. Attribute j reads valuesFloat
	// column j - 2, because the first two attributes come from names.
	for (int i = 0; i < names.size() - 1; i++) {
	    Instance instance = new Instance(fv.size());

	    instance.setValue((Attribute) fv.elementAt(0), names.get(i + 1).get(
		    0));
	    instance.setValue((Attribute) fv.elementAt(1), names.get(i + 1).get(
		    1));

	    for (int j = 2; j < fv.size() - 1; j++)
		instance.setValue((Attribute) fv.elementAt(j), valuesFloat.get(i)
			.get(j - 2).floatValue());

	    // Only the last element row is labelled S, and every earlier row gets N. With a header and
	    // three element rows, rows 0 and 1 are N and row 2 is S.
	    if (i == names.size() - 2)
		instance.setValue((Attribute) fv.elementAt(fv.size() - 1), "S");
	    if (i < names.size() - 2)
		instance.setValue((Attribute) fv.elementAt(fv.size() - 1), "N");

	    instances.add(instance);
	}

	return instances;
    }

    /**
     * Returns the java packages
     * 
     * @return Vector<JavaPackage> Java packages
     */
    public Vector<JavaPackage> getPackagesVector() {
	return this.packagesVector;
    }

    /**
     * Sets the java packages
     * 
     * @param packVector
     *            Java packages
     */
    public void setPackagesVector(Vector<JavaPackage> packVector) {
	this.packagesVector = packVector;
    }

    /**
     * Abstract method to obtain the names of all packages. Each class that
     * extends of this inherit must instantiate the names vector
     * 
     * @return Vector<Vector<String>> The metrics names and packages
     */
    public abstract Vector<Vector<String>> getNames();

    /**
     * Abstract method to obtain the values of all packages. Each class that
     * extends of this inherit must instantiate the values vector
     * 
     * @return Vector<Vector<String>> The metrics values
     */
    public abstract Vector<Vector<String>> getValues();

    /**
     * Returns the package filter
     * 
     * @return PackageFilter The package filter
     */
    public PackageFilter getFilter() {
	return filter;
    }

    /**
     * Sets the package filter
     * 
     * @param filter
     *            The package filter
     */
    public void setFilter(PackageFilter filter) {
	this.filter = filter;
    }

    /**
     * Returns the components
     * 
     * @return String The components
     */
    public String getComponents() {
	return components;
    }

    /**
     * Sets the components
     * 
     * @param components
     *            The components
     */
    public void setComponents(String components) {
	this.components = components;
    }

    /**
     * Loads the package's names of each case
     * 
     * @param type
     *            Type of package : objective or accepted
     */
    public abstract void load(String type);

    /**
     * Converts a string in a vector of strings
     * 
     * @param string
     *            The string to break
     * @return The vector of strings
     */
    public Vector<String> breakString(String string) {

	int j = 0;
	// cont is the number of segments, which is the number of dots plus one.
	int cont = 1;
	char[] vector = string.toCharArray();
	int i;
	for (i = 0; i < vector.length; i++) {
	    if (vector[i] == '.') {
		cont++;
	    }

	}
	Vector<String> resultado = new Vector();
	int[] posicion = new int[cont];
	for (i = 0; i < vector.length; i++) {
	    if (vector[i] == '.') {
		posicion[j] = i;
		j++;
	    }
	}
	// The final end position is the string length, so the last segment runs to the end. For
	// "a.bc.d" the dots are at 1 and 4 and the end is 6, giving "a", "bc", "d". Consecutive or
	// trailing dots give empty segments.
	posicion[j] = i;
	int beginIndex = 0;
	int endIndex = 0;
	for (i = 0; i < cont; i++) {
	    endIndex = posicion[i];
	    resultado.add(string.substring(beginIndex, endIndex));
	    beginIndex = endIndex + 1;
	}
	return resultado;
    }

    /**
     * Obtains the father package of current package
     * 
     * @param hijo
     *            Current package
     * @return The father package of current package
     */
    public NameSpace getFatherPackage(String hijo) {
	Vector<String> aux = breakString(hijo);
	NameSpace father = null;

	// A name without dots has no father.
	if (aux.size() == 1)
	    return father;

	else {
	    int j = aux.size() - 2;

	    // Only the simple name of the second-to-last segment is matched, against every name space
	    // built so far, and the first match in insertion order wins. For "a.b.c" this looks for a
	    // name space named "b".
	    for (int i = 0; i < this.packagesWithoutData.size(); i++) {

		if (aux.get(j).compareTo(
			packagesWithoutData.get(i).getName()) == 0) {
		    father = packagesWithoutData.get(i);
		    break;

		}
	    }

	    return father;
	}
    }

    /**
     * Obtains the value of a metric in a package
     * 
     * @param component
     *            Classes package
     * @param metric
     *            Metric
     * @return double Value of the metric of the package
     */
    public double getMeasure(String component, String metric) {
	int i = 0;
	Measure aux = null;

	for (i = 0; i < measures.size(); i++) {
	    aux = this.measures.elementAt(i);
	    if (aux.getNamedObject().getUniqueName().equals(component))

		if (aux.getMetric().getName().equals(metric)) {
		    return aux.getValue();
		}

	}

	// Returned when no measure matches both the component's unique name and the metric name.
	return -1;
    }

    /**
     * Returns the default minimum and maximum values of a metric
     * 
     * @param type
     *            Type of the element
     * @param metric_name
     *            Metric
     * @return double[] Default minimum and maximum values of the metric
     */
    public double[] getValueDefaultMetric(String type, String metric_name) {
	// metricsOfPackage is set only by createMeasureCoreyMetrics, so before that call the loop
	// below throws NullPointerException. When no metric has this name, both entries stay 0.
	double[] values = new double[2];
	Vector<IMetric> metric = metricsOfPackage;

	IMetric aux = null;
	int i = 0;

	for (i = 0; i < metric.size(); i++) {
	    aux = metric.elementAt(i);
	    if (aux.getName().compareTo(metric_name) == 0) {
		values[0] = aux.getMinDefValue();
		values[1] = aux.getMaxDefValue();
		break;
	    }
	}

	return values;
    }

    /**
     * Returns the names of the metrics
     * 
     * @return Vector<String> Names of the metrics
     */
    public Vector<String> getAllMetrics() {
	return names.elementAt(0);
    }

    /**
     * Loads a metrics reader in our system MOON, building the name spaces of
     * the packages.
     * 
     * @exception Exception
     *                When the name of a package isn't right
     */
    public void createMoonCore() throws Exception {
	int flag = 0;

	Vector<String> auxV = new Vector<String>();
	// With only the header row there are no elements, and nothing is built.
	if (names.size() >= 2) {

	    auxV = breakString(names.elementAt(1).firstElement());

	    NameSpace padre = null;
	    NameSpace hijo = null;
	    NameSpace padreDesconocido = null;

	    // The first element row is built whatever its type. Each segment nests in the previous
	    // one, and only the last goes into packages, if the row is a package. All segments go into
	    // packagesWithoutData so later rows can find their fathers by name. pos is a field, so
	    // these loops overwrite it.
	    boolean firstIsPackage = names.elementAt(1).lastElement().equals("package");
	    if (auxV.size() != 1) {
		for (this.pos = 0; this.pos < auxV.size(); this.pos++) {

		    if (this.pos == 0) {
			padre = new NameSpace(auxV.get(this.pos), null);
			packagesWithoutData.add(padre);

		    }

		    else {
			if (this.pos < auxV.size() - 1) {
			    hijo = new NameSpace(auxV.get(this.pos), padre);
			    padre.addPackage(hijo);
			    padre = hijo;
			    packagesWithoutData.add(hijo);
			}
			else {
			    hijo = new NameSpace(auxV.get(this.pos), padre);
			    padre.addPackage(hijo);
			    if (firstIsPackage)
				packages.add(hijo);
			    packagesWithoutData.add(hijo);
			}
		    }
		}
	    }

	    else {
		padre = new NameSpace(auxV.get(0), null);
		if (firstIsPackage)
		    packages.add(padre);
		packagesWithoutData.add(padre);
	    }

	    // Later rows build a name space only when their last element is "package".
	    for (this.pos = 2; this.pos < names.size(); this.pos++) {
		if (names.elementAt(this.pos).lastElement().equals("package")) {
		    auxV = breakString(names.elementAt(this.pos).firstElement());
		    NameSpace padre2 = getFatherPackage(names.elementAt(this.pos)
			    .firstElement());
		    // When no father is found, each middle segment missing by name is created under the
		    // name space named by the segment before it, if that one exists.
		    if (padre2 == null) {
			for (int loop = 1; loop < auxV.size() - 1; loop++) {
			    for (int a = 0; a < this.packagesWithoutData
				    .size(); a++) {
				if (this.packagesWithoutData.get(a).getName()
					.compareTo(auxV.get(loop)) == 0) {
				    // flag ends at 0 if the segment's name was found, and at 1 if no name space
				    // matched.
				    flag = 0;
				    break;

				}

				else {
				    flag = 1;
				}
			    }

			    if (flag == 1) {

				for (int a = 0; a < this.packagesWithoutData
					.size(); a++) {

				    if (this.packagesWithoutData.get(a)
					    .getName()
					    .compareTo(auxV.get(loop - 1)) == 0) {
					padreDesconocido = packagesWithoutData
						.get(a);
					NameSpace ns = new NameSpace(auxV
						.get(loop), padreDesconocido);
					this.packagesWithoutData.add(ns);

					break;
				    }

				}
			    }
			}

		    }

		    // The father is looked up again to see name spaces created above. It can still be
		    // null, and then the leaf has no father.
		    padre2 = getFatherPackage(names.elementAt(this.pos)
			    .firstElement());
		    NameSpace ns = new NameSpace(auxV.get(auxV.size() - 1),
			    padre2);
		    packages.add(ns);
		    packagesWithoutData.add(ns);
		}
	    }
	}
    }

    /**
     * Loads the measures of a reader in our system MOON. The attributes of this
     * class are Vector of Measures and Vector of Metrics.
     * 
     * @exception Exception
     *                When the name of a package isn't right
     */
    public void createMeasureCoreyMetrics() throws Exception {
	boolean esPaquete = false;
	boolean esClase = false;
	boolean esMetodo = false;
	int indiceNameSpace = 0;
	int indiceClassDef = 0;
	int indiceMethodDef = 0;
	// Only metrics whose name equals a header column produce measures.
	MetricLoader cm = new MetricLoader();
	cm.load();
	this.metricsOfPackage = cm.getSubsystems();

	// values row r belongs to names row r + 1, because names row 0 is the header.
	for (rowIndex = 0; rowIndex < values.size(); rowIndex++) {
	    // valueIndex always equals pos - 2, the matching column in the values row.
	    valueIndex = 0;
	    esPaquete = false;

	    for (this.pos = 2; this.pos < getAllMetrics().size(); this.pos++) {
		String type = names.elementAt(rowIndex + 1).lastElement();
		if (type.equals("package")) {
		    esPaquete = true;
		    esClase = false;
		    esMetodo = false;
		    for (metricIndex = 0; metricIndex < metricsOfPackage.size(); metricIndex++) {
			String aux = getAllMetrics().elementAt(pos);
			// A cell holding "x" means no value and creates no measure. Any other cell must parse
			// as a double, or NumberFormatException propagates. The cells are read as raw objects
			// because the readers store numbers as well as strings.
			if (aux.equals(metricsOfPackage.get(metricIndex)
				.getName())
				&& !((Vector) values.elementAt(rowIndex))
					.elementAt(valueIndex).toString().equals(
						"x")) {

			    // Measures attach to packages by position through indiceNameSpace, so packages
			    // must follow the order of the package rows, which is how createMoonCore builds
			    // it.
			    measures.add(new Measure(new Double(Double
				    .parseDouble(((Vector) values
					    .elementAt(rowIndex)).elementAt(
					    valueIndex).toString())),
				    packages.elementAt(indiceNameSpace),
				    (Metric) metricsOfPackage.get(metricIndex)));
			}
		    }
		}
		valueIndex++;
	    }
	    if (esPaquete)
		indiceNameSpace++;
	    if (esClase)
		indiceClassDef++;
	    if (esMetodo)
		indiceMethodDef++;

	}

    }

    /**
     * Returns the packages of this reader
     * 
     * @return Vector<NameSpace> All the packages of this reader
     */
    public Vector<NameSpace> getPackages() {
	return this.packages;
    }

    /**
     * Rows follow names rows 1 onward, and columns follow header columns from index 2.
     * createInstances reads them with that offset.
     */
    public abstract Vector<Vector<Float>> getValuesFloat();
}
