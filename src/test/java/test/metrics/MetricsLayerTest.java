/*
 * Checks the layer-level metrics for the layers a, b and c, built by singletons shared across the
 * test class. setUp loads all eight packages through DependencyFinderPackages and loads the three
 * layers through JDependLayers and DependencyFinderLayers. It then classifies every layer as
 * Entity in MetricsLayers and has Director parse with it as reader. Each test fetches
 * MetricsLayers through getInstance and compares its names, values, packages vector or one measure
 * with fixed expectations.
 */
package test.metrics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.JavaPackage;
import jdepend.framework.PackageFilter;

import metrics.DependencyFinder.DependencyFinderPackages;
import metrics.Director;
import metrics.MetricsLayers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class MetricsLayerTest {

    /**
     * Static so setUp can fill them before any test runs; tearDown sets them back to null.
     */
    static Director d;
    static MetricsLayers mLayers;

    public MetricsLayerTest() {
    }

    @BeforeClass
    public static void setUp() throws Exception {
        d = metrics.Director.getInstance();

        Collection filterCollection = new ArrayList();
        filterCollection.add("java.*");
        filterCollection.add("javax.*");

        Vector<String> packVector = new Vector<>();
        packVector.add("a");
        packVector.add("a.a");
        packVector.add("a.b");
        packVector.add("b");
        packVector.add("b.a");
        packVector.add("b.b");
        packVector.add("c");
        packVector.add("c.a");

        // Three layers, matching the string a,b,c passed to setComponents and giving three [name,
        // Entity] pairs below.
        Vector<String> layVector = new Vector<>();
        layVector.add("a");
        layVector.add("b");
        layVector.add("c");

        DependencyFinderPackages dfPackages = DependencyFinderPackages.getInstance();
        dfPackages.setDirectory(new File(preferences.Constants.BIN));
        dfPackages.setComponentsVector(packVector);
        dfPackages.load("package");

        //make layers
        metrics.JDepend.JDependLayers jdLayers = metrics.JDepend.JDependLayers.getInstance();
        jdLayers.setDirectory(new File(preferences.Constants.BIN));
        jdLayers.setFilter(new PackageFilter(filterCollection));
        jdLayers.setComponents("a,b,c");
        jdLayers.setComponentsVector(layVector);
        jdLayers.load("layer");
        jdLayers.load("layer");

        metrics.DependencyFinder.DependencyFinderLayers dfLayers = metrics.DependencyFinder.DependencyFinderLayers.getInstance();
        dfLayers.load("layer");

        MetricsLayers ml = metrics.MetricsLayers.getInstance();
        mLayers = ml;
        Vector<String[]> clasificacion = new Vector<>();
        String[] s;
        for (int i = 0; i < layVector.size(); i++) {
            s = new String[2];
            s[0] = layVector.get(i);
            s[1] = "Entity";
            clasificacion.add(s);
        }
        ml.setClasificacion(clasificacion);

        // parse works on the reader set just before it, and the tests compare what it produced.
        d.setReader(ml);
        d.parse();
    }

    /**
     * Test of getNames method, of class MetricsLayers.
     */
    @Test
    public void testGetNames() {
        try {
            mLayers = metrics.MetricsLayers.getInstance();
            // Rows come out as a, b, c, and the assertion depends on
            // that order.
            assertEquals(mLayers.getNames().toString(), "[[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC, NOT, NOTc, Ca, Ce, D, Cycle], [a, Entity], [b, Entity], [c, Entity]]");
            assertEquals(mLayers.getNames().get(0).get(0), "Location");
            assertEquals(mLayers.getNames().get(0).toString(), "[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC, NOT, NOTc, Ca, Ce, D, Cycle]");
        } catch (Exception e) {
            fail("MetricsLayerTest.testGetNames");
        }
    }

    /**
     * Test of getValues method, of class MetricsLayers.
     */
    @Test
    public void testGetValues() {
        try {
            mLayers = metrics.MetricsLayers.getInstance();
            // With no header row in getValues, index 1 is layer b; its 22 entries print exactly as
            // component b's row in MetricsComponentTest.
            assertEquals(mLayers.getValues().get(1).toString(), "[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 7.0, 3, 3, 1, 1, 0.5, 1]");
            // One row per layer, three in all; the row for c ends with 0, 0, 1.0, 0 where a and b
            // end with 1, 1, 0.5, 1.
            assertEquals(mLayers.getValues().toString(), "[[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 10.0, 3, 3, 1, 1, 0.5, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 7.0, 3, 3, 1, 1, 0.5, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 6.0, 2, 2, 0, 0, 1.0, 0]]");
        } catch (Exception e) {
            fail("MetricsLayerTest.testGetValues");
        }
    }

    @Test
    public void testSetPackagesVector() {
        Vector<JavaPackage> v = new Vector<>();
        Vector<JavaPackage> v2 = new Vector<>();
        JavaPackage p1 = new JavaPackage("a");
        JavaPackage p2 = new JavaPackage("a.a");
        v.add(p1);
        v.add(p2);
        // Leaves the two-package vector on the shared instance; the assertion compares element by
        // element, so an equal copy from the getter also passes.
        mLayers.setPackagesVector(v);
        v2 = mLayers.getPackagesVector();
        assertEquals(v, v2);
    }

    @Test
    public void testGetMeasure() {
        try {
            mLayers = metrics.MetricsLayers.getInstance();
            // createMeasureCoreyMetrics runs before the lookup, and the delta of 0 requires
            // getMeasure to return exactly -1, though the last entry of a's getValues row is 1.
            mLayers.createMeasureCoreyMetrics();
            assertEquals(mLayers.getMeasure("a", "Cycle"), -1, 0);
        } catch (Exception e) {
            fail("MetricsLayerTest.testGetMeasure");
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Only the static references are cleared; the singletons keep their loaded state.
        d = null;
        mLayers = null;
    }
}
