package metrics.DependencyFinder;

import java.io.FileNotFoundException;
import java.util.Vector;

import jdepend.framework.JavaPackage;

import metrics.JDepend.JDependComponents;

import preferences.Log;

/**
 * 
 * Class which represents the attributes and methods of a reader of the
 * DependencyFinder metrics grouped by components. Always should be only one
 * object of this class, so is singleton
 */

public class DependencyFinderComponents extends DependencyFinderReader {

    /**
     * Unique instance of DependencyFinderComponents
     */
    private static DependencyFinderComponents instance;

    /**
     * Java packages
     */
    private Vector<JavaPackage> packagesVector = new Vector<JavaPackage>();

    /**
     * Metrics Names of the java packages in this layer
     */
    private Vector<Vector<String>> names = new Vector<Vector<String>>();

    /**
     * Metrics values of the java packages in this layer
     */
    private Vector<Vector<String>> values = new Vector<Vector<String>>();

    /**
     * Package Name's java packages in this layer
     */
    private Vector<String> packageNames = new Vector<String>();

    /**
     * Metric's values of the java packages in this layer
     */
    private Vector<Vector<Float>> valuesFloat = new Vector<Vector<Float>>();

    /**
     * Default DependencyFinderComponents constructor
     */
    private DependencyFinderComponents() {
	super();
    }

    /**
     * Returns an instance of DependencyFinderComponents
     * 
     * @return DependencyFinderComponents The unique instance of
     *         DependencyFinderComponents
     * @throws Exception
     *             Exception
     */
    public static DependencyFinderComponents getInstance() throws Exception {
	// The object is created on the first call, and later calls return it. Each load replaces its
	// state.
	if (instance == null)
	    instance = new DependencyFinderComponents();
	return instance;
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
     * Loads the package's names of each case
     * 
     * @param type
     *            Type of package : objective or accepted
     */
    @Override
    public void load(String type) {
	Vector<String> metricsName = new Vector<String>();
	Vector<String> packageCad = new Vector<String>();
	// All result vectors are replaced, so a second load starts empty instead of adding to the
	// first.
	packageNames = new Vector<String>();
	Vector<String> components = new Vector<String>();
	Vector<String> namesPackages = new Vector<String>();
	Vector<Vector<Float>> valuesPackages = new Vector<Vector<Float>>();
	Vector<Integer> numPaquetesComponente = new Vector<Integer>();
	names = new Vector<Vector<String>>();
	values = new Vector<Vector<String>>();
	valuesFloat = new Vector<Vector<Float>>();
	try {
	    // Component rows come from JDepend's component names. Their values are built from
	    // DependencyFinderPackages, whose names index its value rows.
	    JDependComponents jdComponents = JDependComponents.getInstance();
	    components = jdComponents.getPackageNames();
	    packageNames = components;

	    DependencyFinderPackages dfPackages = DependencyFinderPackages
		    .getInstance();
	    namesPackages = dfPackages.getPackageNames();

	    int index;
	    int index2;
	    Vector<Float> v = new Vector<Float>();
	    Vector<Float> vAux = new Vector<Float>();
	    int indexPunto;
	    String element;
	    boolean add = false;

	    valuesPackages = dfPackages.getValuesFloat();

	    metricsName = this.addMetrics();

	    // Names Vector
	    names.add(0, metricsName);

	    // Values Vector
	    for (int i = 0; i < this.names.get(0).size() - 2; i++) {
		vAux.add(new Float(0));
		v.add(new Float(0));
	    }
	    for (int i = 0; i < components.size(); i++) {
		packageCad = new Vector<String>();
		packageCad.add(components.get(i).toString());
		packageCad.add(type);
		this.names.add(packageCad);
		// Every row starts as the same shared zero vector. Updates below always write into a fresh
		// copy, so that vector never changes and written rows do not alias.
		this.valuesFloat.add(vAux);
		numPaquetesComponente.add(new Integer(0));
	    }

	    for (int j = 0; j < valuesPackages.size(); j++) {

		index2 = 0;
		add = false;
		for (int i = 0; i < this.names.get(0).size() - 2; i++) {

		    String name = namesPackages.get(j);
		    // indexOf gives the first entry with this name, which is j unless names repeat.
		    index = namesPackages.indexOf(name);
		    indexPunto = name.indexOf(".");
		    // A package that is itself a component adds to that component.
		    if (components.contains(name)) {
			index2 = components.indexOf(name);
			add = true;

			v = new Vector<Float>();
			for (int s = 0; s < this.names.get(0).size() - 2; s++)
			    v.add(this.valuesFloat.get(index2).get(s));

			float value = valuesPackages.get(index).get(i)
				.floatValue();
			float val = this.valuesFloat.get(index2)
				.get(i).floatValue();
			float result = value + val;
			v.set(i, result);
			this.valuesFloat.set(index2, v);
		    } else {

			// Otherwise the package adds to every enclosing component, found by dropping one
			// trailing segment at a time. With components "a" and "a.b", package "a.b.c" adds to
			// "a.b" and then to "a". A dotless name that is not a component is ignored.
			if (indexPunto != -1) {
			    element = name;
			    indexPunto = element.lastIndexOf(".");
			    while (indexPunto != -1) {
				element = element.substring(0, indexPunto);
				indexPunto = element.lastIndexOf(".");
				index2 = components.indexOf(element);

				if (index2 != -1) {

				    v = new Vector<Float>();
				    for (int s = 0; s < this.names.get(0)
					    .size() - 2; s++)
					v.add(this.valuesFloat.get(index2).get(
						s));

				    float value = valuesPackages.get(index)
					    .get(i).floatValue();
				    float val = this.valuesFloat.get(index2)
					    .get(i).floatValue();
				    float result = value + val;
				    v.set(i, result);
				    this.valuesFloat.set(index2, v);
				    // Counting happens on the first metric only, so each package counts once per
				    // enclosing component.
				    if (i == 0) {
					int num = numPaquetesComponente.get(index2)
						.intValue();
					num++;
					numPaquetesComponente.set(index2, num);
				    }
				}

			    }
			}
		    }

		}
		// add is set only when the package is itself a component, since descendants were counted
		// above.
		if (add) {
		    int num = numPaquetesComponente.get(index2).intValue();
		    num++;
		    numPaquetesComponente.set(index2, num);
		}

	    }

	    Vector<Vector<Float>> valuesFloat2 = new Vector<Vector<Float>>();

	    // This is the same object as this.valuesFloat. Rows are replaced by index, and the size
	    // does not change.
	    valuesFloat2 = this.valuesFloat;

	    for (int k = 0; k < valuesFloat2.size(); k++) {
		Vector<String> vString = new Vector<String>();
		Vector<Float> vFloat = new Vector<Float>();
		for (int l = 0; l < valuesFloat2.get(k).size(); l++) {

		    // Non-SLOC columns become averages over the packages counted for the component, while
		    // SLOC stays a sum. Two packages with 4 and 6 give 5, and SLOCs of 100 and 200 give
		    // 300. A component with no counted package gets NaN from 0f / 0.
		    if (!this.names.get(0).get(l + 2).equals("SLOC")) {
			float value = valuesFloat2.get(k).get(l).floatValue();
			Float ratio = value / numPaquetesComponente.get(k).intValue();
			vFloat.add(ratio);
			vString.add(ratio.toString());
		    } else {
			vFloat.add(valuesFloat2.get(k).get(l));
			vString.add(valuesFloat2.get(k).get(l).toString());
		    }
		}
		this.valuesFloat.set(k, vFloat);
		this.values.add(vString);
	    }
	} catch (Exception e1) {
	    // A failure is logged and shown, and load does not rethrow. Results stay as far as they
	    // were built.
	    Log log = new Log();
	    try {
		log.writeEvent(e1);
	    } catch (FileNotFoundException e) {
		// the message is still shown below
	    }
	    log.showMessage(e1.getMessage(), 0);

	}
	// These fields shadow the superclass's names and values, which the inherited methods read.
	// They are copied up after every load, even a failed one.
	super.names = this.getNames();
	super.values = this.getValues();
    }

    /**
     * Obtains the names of all packages
     * 
     * @return Vector<Vector<String>> Names of all packages
     */
    public Vector<Vector<String>> getNames() {
	return this.names;
    }

    /**
     * Obtains the values of all packages
     * 
     * @return Vector<Vector<String>> Values of all packages
     */
    public Vector<Vector<String>> getValues() {
	return this.values;
    }

    /**
     * Obtains the names of all packages
     * 
     * @return Vector<String> Names of all packages
     */
    public Vector<String> getPackageNames() {
	return this.packageNames;
    }

    /**
     * Obtains the values of all packages
     * 
     * @return Vector<Vector<Float>> Values of all packages
     */
    public Vector<Vector<Float>> getValuesFloat() {
	return this.valuesFloat;
    }

}
