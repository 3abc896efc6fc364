package metrics.DependencyFinder;

import java.io.FileNotFoundException;
import java.util.Vector;

import jdepend.framework.JavaPackage;

import metrics.JDepend.JDependLayers;

import preferences.Log;

/**
 * 
 * Class which represents the attributes and methods of a reader of the
 * DependencyFinder metrics grouped by layers. Always should be only one object
 * of this class, so is singleton
 */

public class DependencyFinderLayers extends DependencyFinderReader {

    /**
     * Unique instance of DependencyFinderLayers
     */
    private static DependencyFinderLayers instance;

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
     * Default DependencyFinderLayers constructor
     */
    private DependencyFinderLayers() {
	super();
    }

    /**
     * Returns an instance of DependencyFinderLayers
     * 
     * @return DependencyFinderLayers The unique instance of
     *         DependencyFinderLayers
     * @throws Exception
     *             Exception
     */
    public static DependencyFinderLayers getInstance() throws Exception {
	// The object is created on the first call, and later calls return it. Each load replaces its
	// state.
	if (instance == null)
	    instance = new DependencyFinderLayers();
	return instance;
    }

    /**
     * Returns the java layers packages
     * 
     * @return Vector<JavaPackage> Java layers packages
     */
    public Vector<JavaPackage> getPackagesVector() {
	return this.packagesVector;
    }

    /**
     * Sets the java layers packages
     * 
     * @param packVector
     *            Java layers packages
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
	Vector<String> packageCad = new Vector<String>();
	Vector<String> metricsName = new Vector<String>();
	// All result vectors are replaced, so a second load starts empty.
	packageNames = new Vector<String>();
	Vector<String> layers = new Vector<String>();
	Vector<String> namesPackages = new Vector<String>();
	Vector<Vector<Float>> valuesPackages = new Vector<Vector<Float>>();
	Vector<Integer> numPaquetesCapa = new Vector<Integer>();
	names = new Vector<Vector<String>>();
	values = new Vector<Vector<String>>();
	valuesFloat = new Vector<Vector<Float>>();
	try {

	    // Layer rows come from JDepend's layer names. Their values are built from
	    // DependencyFinderPackages, whose names index its value rows.
	    JDependLayers jdLayers = JDependLayers.getInstance();
	    layers = jdLayers.getPackageNames();
	    packageNames = layers;

	    DependencyFinderPackages dfPackages = DependencyFinderPackages
		    .getInstance();
	    namesPackages = dfPackages.getPackageNames();

	    int index2;
	    Vector<Float> v = new Vector<Float>();
	    Vector<Float> vAux = new Vector<Float>();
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
	    for (int i = 0; i < layers.size(); i++) {
		packageCad = new Vector<String>();
		packageCad.add(layers.get(i).toString());
		packageCad.add(type);
		this.names.add(packageCad);
		// Every row starts as the same shared zero vector. calculate always writes into a fresh
		// copy, so that vector never changes.
		this.valuesFloat.add(vAux);
		numPaquetesCapa.add(new Integer(0));
	    }

	    for (int j = 0; j < valuesPackages.size(); j++) {
		// This is the level of the first layer. A package deeper than it that is not a layer goes
		// to a layer through calculate, and shallower ones are ignored. With no layers and at
		// least one package, get(0) throws and the catch below handles it.
		int layerLevel = this.elementLevel(layers.get(0).toString());
		index2 = 0;
		String name = namesPackages.get(j);
		add = false;
		if (layers.contains(name)) {
		    index2 = calculate(layers, namesPackages, valuesPackages,
			    index2, name);
		    add = true;
		} else {

		    int elemLevel = this.elementLevel(name);
		    if (layerLevel < elemLevel) {
			index2 = calculate(layers, namesPackages, valuesPackages,
				index2, name);
			add = true;
		    }
		}
		// Each counted package is counted once, for the single layer that received its values.
		if (add && index2 != -1) {
		    int num = numPaquetesCapa.get(index2).intValue();
		    num++;
		    numPaquetesCapa.set(index2, num);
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

		    // Non-SLOC columns become averages over the packages counted for the layer, while SLOC
		    // stays a sum. Values 4 and 6 give 5, and SLOCs of 100 and 200 give 300. A layer with
		    // no counted package gets NaN from 0f / 0.
		    if (!this.names.get(0).get(l + 2).equals("SLOC")) {
			float value = valuesFloat2.get(k).get(l).floatValue();
			Float ratio = value / numPaquetesCapa.get(k).intValue();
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
     * Returns the nesting level of a package name: the number of dots in it
     */
    private int elementLevel(String name) {
	int level = -1;
	int index = 0;

	// For example, "a.b.c" gives 2, and a dotless name gives 0.
	while (index != -1) {
	    level++;
	    index = name.indexOf(".");
	    name = name.substring(index + 1);
	}

	return level;
    }

    /**
     * Adds the metric values of the package to the layer that contains it
     * (the shortest prefix of its name that is a layer) and returns the index
     * of that layer, or -1 when no prefix is a layer
     */
    private int calculate(Vector<String> layers, Vector<String> namesPackages,
	    Vector<Vector<Float>> valuesPackages, int index2, String name)
	    throws FileNotFoundException {
	int index;
	// The layer is found again for every metric with the same result each time. The incoming
	// index2 is never read.
	for (int i = 0; i < this.names.get(0).size() - 2; i++) {
	    if (!layers.contains(name)) {
		int num = 0;
		index2 = -1;
		// Prefixes are tried from one segment upward, so with layers "app" and "app.core",
		// "app.core.util" goes to "app". If no proper prefix is a layer, the package belongs to
		// no layer and -1 is returned.
		while (index2 == -1) {
		    num++;
		    String layer;
		    int indexPunto = -1;
		    for (int k = 0; k < num; k++)
			indexPunto = name.indexOf(".", indexPunto + 1);
		    if (indexPunto == -1)
			return -1;
		    layer = name.substring(0, indexPunto);

		    index2 = layers.indexOf(layer);

		}
	    }

	    else
		index2 = layers.indexOf(name);

	    // Copying before the set keeps the shared starting vector unchanged.
	    Vector<Float> v = new Vector<Float>();

	    for (int s = 0; s < this.names.get(0).size() - 2; s++)
		v.add(this.valuesFloat.get(index2).get(s));
	    // indexOf gives the first package with this name.
	    index = namesPackages.indexOf(name);
	    float value = valuesPackages.get(index).get(i).floatValue();
	    float val = this.valuesFloat.get(index2).get(i).floatValue();
	    float result = value + val;
	    v.set(i, result);
	    this.valuesFloat.set(index2, v);
	}
	return index2;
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
