package test.metrics.dependencyFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.JavaPackage;
import jdepend.framework.PackageFilter;

import metrics.DependencyFinder.DependencyFinderLayers;
import metrics.DependencyFinder.DependencyFinderPackages;
import metrics.Director;
import metrics.JDepend.JDependLayers;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import preferences.Constants;

/**
 * Tests DependencyFinderLayers. The instance gets no directory or components vector of its own;
 * setUp first loads the JDepend layers and the DependencyFinder packages, then loads this one.
 */
public class DependencyFinderLayersTest {
    static Director d;
    static DependencyFinderLayers dfLayers;

    @SuppressWarnings("unchecked")
	@BeforeClass
    public static void setUp() throws Exception {
		Collection filterCollection = new ArrayList<String>();
		filterCollection.add("java.*");
		filterCollection.add("javax.*");
		
		Vector<String> packVector = new Vector<String>();
		packVector.add("a");
		packVector.add("a.a");
		packVector.add("a.b");
		packVector.add("b");
		packVector.add("b.a");
		packVector.add("b.b");
		packVector.add("c");
		packVector.add("c.a");
		
		// The three top-level names a, b and c form the layers, matching the string "a,b,c" below.
		Vector<String> layVector = new Vector<String>();
		layVector.add("a");
		layVector.add("b");
		layVector.add("c");
		 
		JDependLayers jdLayers;
		jdLayers = JDependLayers.getInstance();
		jdLayers.setDirectory(new File(Constants.BIN));
		jdLayers.setFilter(new PackageFilter(filterCollection));
		jdLayers.setComponents("a,b,c");
		jdLayers.setComponentsVector(layVector);
		jdLayers.load("layer");
		
		DependencyFinderPackages dfPackages;
		dfPackages = DependencyFinderPackages.getInstance();
		dfPackages.setDirectory(new File(Constants.BIN));				
		dfPackages.setComponentsVector(packVector);
		// The package-level load comes before dfLayers.load("layer").
		dfPackages.load("package");
		
		dfLayers = DependencyFinderLayers.getInstance();
		dfLayers.load("layer");
    }

	/**
	 * Test method for {@link metrics.DependencyFinder.DependencyFinderLayers#getNames()}.
	 */
	@Test
	public void testGetNames() {
		try {
			dfLayers = DependencyFinderLayers.getInstance();
			
			// The rows come out as a, b, c. The header has 18
			// columns, ending at SLOC.
			Assert.assertEquals(dfLayers.getNames().toString(), "[[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC], [a, layer], [b, layer], [c, layer]]");
			Assert.assertEquals(dfLayers.getNames().get(0).get(0).toString(), "Location");
			Assert.assertEquals(dfLayers.getNames().get(0).toString(),"[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC]");
			
		}catch(Exception e){
			Assert.fail("DependencyFinderLayersTest.testGetNames");
		}
	}

	/**
	 * Test method for {@link metrics.DependencyFinder.DependencyFinderLayers#getValues()}.
	 */
	@Test
	public void testGetValues() {
		try {
			dfLayers = DependencyFinderLayers.getInstance();
			
			// Each row has 16 entries, one for each header column after Location and Type. The
			// last column holds 10.0, 7.0 and 6.0 for a, b and c, and only the second row has NaN
			// in five columns.
			Assert.assertEquals(dfLayers.getValues().get(1).toString(), "[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 7.0]");
			Assert.assertEquals(dfLayers.getValues().toString(), "[[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 10.0], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 7.0], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 6.0]]");
			
		}catch(Exception e){
			Assert.fail("DependencyFinderLayersTest.testGetValues");
		}
	}

	/**
	 * With layers a and b, package c.a is deeper than the first layer but under no layer: it is
	 * left out and the rows of a and b are still complete.
	 */
	@Test
	public void testPackageUnderNoLayer() throws Exception {
		Vector<String> layVector = new Vector<String>();
		layVector.add("a");
		layVector.add("b");
		JDependLayers jdLayers = JDependLayers.getInstance();
		jdLayers.setComponents("a,b");
		jdLayers.setComponentsVector(layVector);
		jdLayers.load("layer");
		try {
			dfLayers.load("layer");
			Assert.assertEquals(2, dfLayers.getValues().size());
			Assert.assertEquals("[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 10.0]", dfLayers.getValues().get(0).toString());
		} finally {
			setUp();
		}
	}

	/**
	 * Test method for {@link metrics.DependencyFinder.DependencyFinderLayers#getPackageNames()}.
	 */
	@Test
	public void testGetPackageNames() {
		try {
			dfLayers = DependencyFinderLayers.getInstance();
			
			// The same order as the rows of getNames.
			Assert.assertEquals(dfLayers.getPackageNames().toString(), "[a, b, c]");
			
		}catch(Exception e){
			Assert.fail("DependencyFinderLayersTest.testGetPackageNames");
		}
	}

	/**
	 * Test method for {@link metrics.DependencyFinder.DependencyFinderLayers#setPackagesVector(Vector)}.
	 */
	@Test
	public void testSetPackagesVector() {
		Vector<JavaPackage> v = new Vector<JavaPackage>();
		Vector<JavaPackage> v2 = new Vector<JavaPackage>();
		JavaPackage p1 = new JavaPackage("a");
		JavaPackage p2 = new JavaPackage("a.a");
		v.add(p1);
		v.add(p2);
		// This changes the shared singleton for any test that runs after it.
		dfLayers.setPackagesVector(v);
		v2 = dfLayers.getPackagesVector();
		Assert.assertEquals(v,v2);
	}

	/**
	 * Only this class's references are cleared; the objects held behind getInstance are not reset
	 * here.
	 */
	@AfterClass
	public static void tearDown() throws Exception {
		d = null;
		dfLayers = null;
	}
}
