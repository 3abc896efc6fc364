/*
 * Checks the package-level metrics for eight packages, built by singletons shared across the test
 * class. setUp loads the packages through DependencyFinderPackages and JDependPackages and asks
 * BadSmellsFinder to restore its package findings. It then classifies every package as Entity in
 * MetricsPackages and has Director parse with that reader. The two tests fetch MetricsPackages
 * again through getInstance and compare its names and values with fixed strings.
 */
package test.metrics;

import calriZa.BadSmellsFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.PackageFilter;

import metrics.DependencyFinder.DependencyFinderPackages;
import metrics.Director;
import metrics.MetricsPackages;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class MetricsPackageClassificacionTest {

    /**
     * Static so setUp can fill d and mPackages before any test runs.
     */
    static Director d;
    static MetricsPackages mPackages;
    static Vector<String> packVector;

    public MetricsPackageClassificacionTest() {
    }

    @BeforeClass
    public static void setUp() throws Exception {

        BadSmellsFinder bsf = BadSmellsFinder.getInstance();
        d = metrics.Director.getInstance();

        // Given to JDepend's PackageFilter so packages matching java.* and javax.* are left out of
        // the analysis.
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

        DependencyFinderPackages dfPackages = DependencyFinderPackages.getInstance();
        dfPackages.setDirectory(new File(preferences.Constants.BIN));
        dfPackages.setComponentsVector(packVector);
        dfPackages.load("package");

        //make packages
        metrics.JDepend.JDependPackages jdPackages = metrics.JDepend.JDependPackages.getInstance();
        jdPackages.setDirectory(new File(preferences.Constants.BIN));
        jdPackages.setFilter(new PackageFilter(filterCollection));
        // Lists the same eight packages, in the same order, as packVector.
        jdPackages.setComponents("a,a.a,a.b,b,b.a,b.b,c,c.a");
        jdPackages.setComponentsVector(packVector);
        jdPackages.load("package");

        mPackages = metrics.MetricsPackages.getInstance();

        // Called with package, the same level passed to both loads above, after MetricsPackages is
        // fetched and before the classification is set.
        bsf.restoreBsFinded("package");

        Vector<String[]> clasificacion = new Vector<>();
        String[] s;
        // One [name, Entity] pair per package, eight in all, one for each names row after the
        // header.
        for (int i = 0; i < packVector.size(); i++) {
            s = new String[2];
            s[0] = packVector.get(i);
            s[1] = "Entity";
            clasificacion.add(s);
        }
        mPackages.setClasificacion(clasificacion);

        d.setReader(mPackages);
        d.parse();
    }

    /**
     * Test of getNames method, of class MetricsPackages.
     */
    @Test
    public void testGetNames() {
        try {
            mPackages = metrics.MetricsPackages.getInstance();
            // Rows come out as a, b, c, a.b, b.a, a.a, c.a, b.b rather than in input order, and
            // the exact string depends on this order.
            assertEquals(mPackages.getNames().toString(), "[[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC, NOT, NOTc, Ca, Ce, D, Cycle], [a, Entity], [b, Entity], [c, Entity], [a.b, Entity], [b.a, Entity], [a.a, Entity], [c.a, Entity], [b.b, Entity]]");
            assertEquals(mPackages.getNames().get(0).get(0), "Location");
            assertEquals(mPackages.getNames().get(0).toString(), "[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC, NOT, NOTc, Ca, Ce, D, Cycle]");
        } catch (Exception e) {
            fail("MetricsPackageClassificacionTest.testGetNames");
        }
    }

    /**
     * Test of getValues method, of class MetricsPackages.
     */
    @Test
    public void testGetValues() {
        try {
            mPackages = metrics.MetricsPackages.getInstance();
            // With no header row, index 1 is b, the second row in the order getNames shows. Here
            // the sixteenth entry prints as an integer, 2, where the component and layer rows show
            // a float such as 7.0.
            assertEquals(mPackages.getValues().get(1).toString(), "[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 2, 1, 1, 0, 0, 1.0, 0]");
            // Eight rows, one per package, in the same order as the names; the fourth row's
            // 0.6666666 fixes exactly seven decimal places in the printed value.
            assertEquals(mPackages.getValues().toString(), "[[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3, 1, 1, 1, 1, 0.5, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 2, 1, 1, 0, 0, 1.0, 0], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3, 1, 1, 1, 1, 0.5, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3, 1, 1, 2, 1, 0.6666666, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3, 1, 1, 1, 1, 0.5, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 4, 1, 1, 0, 1, 0.0, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3, 1, 1, 1, 1, 0.5, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 2, 1, 1, 0, 0, 1.0, 0]]");
        } catch (Exception e) {
            fail("MetricsPackageClassificacionTest.testGetValues");
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Clears only the static references; the singletons keep their loaded state.
        d = null;
        mPackages = null;
    }
}
