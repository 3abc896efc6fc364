/*
 * Checks the component-level metrics produced by singletons that share state across the whole test
 * class. setUp loads package dependencies, then loads the components a, a.a, a.b and b through
 * JDependComponents and DependencyFinderComponents. It then classifies each component as Entity in
 * MetricsComponents and has Director parse with that reader. The tests fetch the same singletons
 * through getInstance and compare names, values and settings with fixed strings. testLoadError
 * reloads with an extra component and reruns setUp afterwards, so the tests after it see the setUp
 * state again.
 */
package test.metrics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.JavaPackage;
import jdepend.framework.PackageFilter;

import metrics.Director;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class MetricsComponentTest {

    static Director d;
    static metrics.MetricsComponents mComponents;

    public MetricsComponentTest() {
    }

    @BeforeClass
    public static void setUp() throws Exception {
        d = metrics.Director.getInstance();

        // Handed to JDepend's PackageFilter below so that packages matching java.* and javax.* are
        // left out of the analysis.
        Collection filterCollection = new ArrayList();
        filterCollection.add("java.*");
        filterCollection.add("javax.*");

        // All eight packages go to the package-level loader, while comVector below keeps only the
        // four components a, a.a, a.b and b.
        Vector<String> packVector = new Vector<>();
        packVector.add("a");
        packVector.add("a.a");
        packVector.add("a.b");
        packVector.add("b");
        packVector.add("b.a");
        packVector.add("b.b");
        packVector.add("c");
        packVector.add("c.a");

        Vector<String> comVector = new Vector<>();
        comVector.add("a");
        comVector.add("a.a");
        comVector.add("a.b");
        comVector.add("b");

        metrics.DependencyFinder.DependencyFinderPackages dfPackages = metrics.DependencyFinder.DependencyFinderPackages.getInstance();
        dfPackages.setDirectory(new File(preferences.Constants.BIN));
        dfPackages.setComponentsVector(packVector);
        dfPackages.load("package");

        //make components
        metrics.JDepend.JDependComponents jdComponents = metrics.JDepend.JDependComponents.getInstance();
        jdComponents.setDirectory(new File(preferences.Constants.BIN));
        jdComponents.setFilter(new PackageFilter(filterCollection));
        // Names the same four components, in the same order, as comVector.
        jdComponents.setComponents("a,a.a,a.b,b");
        jdComponents.setComponentsVector(comVector);
        jdComponents.load("component");

        metrics.DependencyFinder.DependencyFinderComponents dfComponents = metrics.DependencyFinder.DependencyFinderComponents.getInstance();
        dfComponents.load("component");

        mComponents = metrics.MetricsComponents.getInstance();
        Vector<String[]> clasificacion = new Vector<>();
        String[] s;
        // Builds one [name, Entity] pair per component, four in all, for setClasificacion.
        for (int i = 0; i < comVector.size(); i++) {
            s = new String[2];
            s[0] = comVector.get(i);
            s[1] = "Entity";
            clasificacion.add(s);
        }
        mComponents.setClasificacion(clasificacion);

        // parse runs with the reader set here, so the tests below read what this parse produced.
        d.setReader(mComponents);
        d.parse();
    }

    /**
     * Test of getReader method, of class Director.
     */
    @Test
    public void testGetReader() {
        try {
            d = metrics.Director.getInstance();
            assertEquals(d.getReader(), mComponents);
        } catch (Exception e) {
            fail("MetricsComponentTest.testGetReader");
        }
    }

    /**
     * Test of getNames method, of class MetricsComponents.
     */
    @Test
    public void testGetNames() {
        try {
            mComponents = metrics.MetricsComponents.getInstance();
            // The header row has 24 names. Only a and b get rows, in the order a then b, and the
            // exact string depends on that order.
            assertEquals(mComponents.getNames().toString(), "[[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC, NOT, NOTc, Ca, Ce, D, Cycle], [a, Entity], [b, Entity]]");
            assertEquals(mComponents.getNames().get(0).get(0), "Location");
            assertEquals(mComponents.getNames().get(0).toString(), "[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC, NOT, NOTc, Ca, Ce, D, Cycle]");
        } catch (Exception e) {
            fail("MetricsComponentTest.testGetNames");
        }
    }

    /**
     * Test of getValues method, of class MetricsComponents.
     */
    @Test
    public void testGetValues() {
        try {
            mComponents = metrics.MetricsComponents.getInstance();
            // getValues has no header row, so index 1 is component b, while index 1 of getNames is
            // a. Each row holds 22 entries against 24 header names, and the string fixes whether
            // an entry prints as a float such as 7.0 or an integer such as 3.
            assertEquals(mComponents.getValues().get(1).toString(), "[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 7.0, 3, 3, 1, 1, 0.5, 1]");
            assertEquals(mComponents.getValues().toString(), "[[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 10.0, 3, 3, 1, 1, 0.5, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 7.0, 3, 3, 1, 1, 0.5, 1]]");
        } catch (Exception e) {
            fail("MetricsComponentTest.testGetValues");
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
        // Leaves this two-package vector on the shared instance after the test; Vector equality
        // compares elements, so an equal copy from the getter also passes.
        mComponents.setPackagesVector(v);
        v2 = mComponents.getPackagesVector();
        assertEquals(v, v2);
    }

    @Test
    public void testGetComponents() {
        try {
            mComponents = metrics.MetricsComponents.getInstance();
            // The new component string stays set on the shared instance for any test that runs
            // later.
            mComponents.setComponents("a,a.a,c,c.a");
            assertEquals(mComponents.getComponents(), "a,a.a,c,c.a");
        } catch (Exception e) {
            fail("MetricsComponentTest.testGetComponents");
        }
    }

    @Test
    public void testLoadError() throws Exception {
        // JDepend lists one component more than DependencyFinder, which load allows: it joins the
        // rows they share and logs no error.
        Vector<String> comVector = new Vector<>(Arrays.asList("a", "a.a", "a.b", "b", "c"));
        metrics.JDepend.JDependComponents jdComponents = metrics.JDepend.JDependComponents.getInstance();
        jdComponents.setComponents("a,a.a,a.b,b,c");
        jdComponents.setComponentsVector(comVector);
        jdComponents.load("component");
        // Measured before load, so any line appended to the log file would change the length and
        // fail the first assertion.
        long logSize = new File(preferences.Constants.LOG).length();
        try {
            mComponents.load("component");
            assertEquals(logSize, new File(preferences.Constants.LOG).length());
            // Two rows, the same count getValues shows after setUp, even with the fifth component
            // listed above.
            assertEquals(2, mComponents.getValuesFloat().size());
        } finally {
            // Runs in finally so the singletons go back to four components whether or not the
            // assertions pass, since the other tests in this class read them.
            setUp();
        }
    }

    @Test
    public void testSetFileExtension() {
        try {
            d = metrics.Director.getInstance();
            // The extension comes back with its leading dot: hola.model gives .model.
            assertEquals(d.getFileExtension("hola.model"), ".model");
        } catch (Exception e) {
            fail("MetricsComponentTest.testSetFileExtension");
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Clears only the static references; the singletons themselves keep their loaded state.
        d = null;
        mComponents = null;
    }
}
