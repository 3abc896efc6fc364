/*
 * Loads component-level metrics through DependencyFinderComponents and checks its name table,
 * value table, package names and package vector. setUp first loads five JDepend components from
 * Constants.BIN, then the eight packages through DependencyFinderPackages, and only then calls
 * load on DependencyFinderComponents, which is given no directory or list of its own. All tests
 * read the singleton as setUp leaves it, and one of them replaces its package vector for the tests
 * after it.
 */
package test.metrics.dependencyFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.JavaPackage;
import jdepend.framework.PackageFilter;

import metrics.DependencyFinder.DependencyFinderComponents;
import metrics.DependencyFinder.DependencyFinderPackages;
import metrics.Director;
import metrics.JDepend.JDependComponents;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import preferences.Constants;

public class DependencyFinderComponentsTest {
	static Director d;
	static DependencyFinderComponents dfComponents;

	@SuppressWarnings("unchecked")
	@BeforeClass
	public static void setUp() throws Exception {
		// The raw Collection is why setUp suppresses unchecked warnings; the two patterns go to
		// JDepend's PackageFilter to leave out java and javax classes.
		Collection filterCollection = new ArrayList<String>();
		filterCollection.add("java.*");
		filterCollection.add("javax.*");

		// The full package list, handed only to DependencyFinderPackages.
		Vector<String> packVector = new Vector<String>();
		packVector.add("a");
		packVector.add("a.a");
		packVector.add("a.b");
		packVector.add("b");
		packVector.add("b.a");
		packVector.add("b.b");
		packVector.add("c");
		packVector.add("c.a");

		// Five components are given here, but getNames and getPackageNames expect only three rows:
		// a, b, c.a.
		Vector<String> comVector = new Vector<String>();
		comVector.add("a");
		comVector.add("a.a");
		comVector.add("a.b");
		comVector.add("b");
		comVector.add("c.a");

		JDependComponents jdComponents;
		jdComponents = JDependComponents.getInstance();
		jdComponents.setDirectory(new File(Constants.BIN));
		jdComponents.setFilter(new PackageFilter(filterCollection));
		// The comma string repeats the five names of comVector in the same order.
		jdComponents.setComponents("a,a.a,a.b,b,c.a");
		jdComponents.setComponentsVector(comVector);
		jdComponents.load("component");

		DependencyFinderPackages dfPackages;
		dfPackages = DependencyFinderPackages.getInstance();
		dfPackages.setDirectory(new File(Constants.BIN));
		dfPackages.setComponentsVector(packVector);
		dfPackages.load("package");

		dfComponents = DependencyFinderComponents.getInstance();
		// This load is called last and receives only the level name.
		dfComponents.load("component");
	}

	/**
	 * Test method for {@link metrics.DependencyFinder.DependencyFinderComponents#getNames()}.
	 */
	@Test
	public void testGetNames() {
		try {
			dfComponents = DependencyFinderComponents.getInstance();
			
			// The component header has 18 columns and ends at SLOC, without the NOT, NOTc, Ca, Ce,
			// D and Cycle columns of the package table.
			Assert.assertEquals(dfComponents.getNames().toString(), "[[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC], [a, component], [b, component], [c.a, component]]");
			Assert.assertEquals(dfComponents.getNames().get(0).get(0).toString(), "Location");
			Assert.assertEquals(dfComponents.getNames().get(0).toString(),"[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC]");
			
		}catch(Exception e){
			Assert.fail("DependencyFinderComponentsTest.testGetNames");
		}
	}

	/**
	 * Test method for {@link metrics.DependencyFinder.DependencyFinderComponents#getValues()}.
	 */
	@Test
	public void testGetValues() {
		try {
			dfComponents = DependencyFinderComponents.getInstance();
			
			// Each row has 16 entries, one for each header column after Location and Type. The
			// last column prints as a double (10.0, 7.0, 3.0), and only the second row has NaN in
			// five columns.
			Assert.assertEquals(dfComponents.getValues().get(1).toString(), "[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 7.0]");
			Assert.assertEquals(dfComponents.getValues().toString(), "[[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 10.0], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 7.0], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3.0]]");
			
		}catch(Exception e){
			Assert.fail("DependencyFinderComponentsTest.testGetValues");
		}
	}

	/**
	 * Test method for {@link metrics.DependencyFinder.DependencyFinderComponents#getPackageNames()}.
	 */
	@Test
	public void testGetPackageNames() {
		try {
			dfComponents = DependencyFinderComponents.getInstance();
			
			// The package names come in the same order as the name rows: a, b, c.a.
			Assert.assertEquals(dfComponents.getPackageNames().toString(), "[a, b, c.a]");
			
		}catch(Exception e){
			Assert.fail("DependencyFinderComponentsTest.testGetPackageNames");
		}
	}

	/**
	 * Test method for {@link metrics.DependencyFinder.DependencyFinderComponents#setPackagesVector(Vector)}.
	 */
	@Test
	public void testSetPackagesVector(){
		Vector<JavaPackage> v = new Vector<JavaPackage>();
		Vector<JavaPackage> v2 = new Vector<JavaPackage>();
		JavaPackage p1 = new JavaPackage("a");
		JavaPackage p2 = new JavaPackage("a.a");
		v.add(p1);
		v.add(p2);
		// dfComponents is the instance set in setUp; after this call its package vector is v for
		// the rest of the class.
		dfComponents.setPackagesVector(v);
		v2 = dfComponents.getPackagesVector();
		Assert.assertEquals(v,v2);
	}

	@AfterClass
	public static void tearDown() throws Exception{
		// d is not assigned in this class; both static references are set to null and the
		// singletons are not touched.
		d = null;
		dfComponents = null;
	}
}
