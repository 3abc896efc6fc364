package test.metrics.dependencyFinder;

import java.io.File;
import java.util.Vector;

import jdepend.framework.JavaPackage;

import metrics.DependencyFinder.DependencyFinderPackages;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import preferences.Constants;

/**
 * Tests DependencyFinderPackages, loaded once with the eight packages a through c.a compiled under
 * Constants.BIN.
 */
public class DependencyFinderPackagesTest {
	static DependencyFinderPackages dfPackages;

	@BeforeClass
	public static void setUp() throws Exception {
		Vector<String> packVector = new Vector<String>();
		packVector.add("a");
		packVector.add("a.a");
		packVector.add("a.b");
		packVector.add("b");
		packVector.add("b.a");
		packVector.add("b.b");
		packVector.add("c");
		packVector.add("c.a");

		dfPackages = DependencyFinderPackages.getInstance();
		dfPackages.setDirectory(new File(Constants.BIN));
		dfPackages.setComponentsVector(packVector);
		dfPackages.load("package");
	}

	/**
	 * Test method for {@link metrics.DependencyFinder.DependencyFinderPackages#getNames()}.
	 */
	@Test
	public void testGetNames() {
		// The header has 18 columns, ending at SLOC; the rows follow the order of the packages'
		// hash table.
		Assert.assertEquals(dfPackages.getNames().toString(), "[[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC], [a, package], [b, package], [c, package], [a.b, package], [b.a, package], [a.a, package], [c.a, package], [b.b, package]]");
	}

	/**
	 * Test method for {@link metrics.DependencyFinder.DependencyFinderPackages#getValues()}.
	 */
	@Test
	public void testGetValues() {
		// Each row has the five package measurements, the ten class averages and SLOC, which
		// prints as an integer. b and b.b have classes without attributes, so their attribute
		// ratios are NaN.
		Assert.assertEquals(dfPackages.getValues().get(1).toString(), "[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 2]");
		Assert.assertEquals(dfPackages.getValues().toString(), "[[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 2], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 4], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 2]]");
	}

	/**
	 * Test method for {@link metrics.DependencyFinder.DependencyFinderPackages#getPackageNames()}.
	 */
	@Test
	public void testGetPackageNames() {
		// The same order as the rows of getNames.
		Assert.assertEquals(dfPackages.getPackageNames().toString(), "[a, b, c, a.b, b.a, a.a, c.a, b.b]");
	}

	/**
	 * Test method for {@link metrics.DependencyFinder.DependencyFinderPackages#setPackagesVector(Vector)}.
	 */
	@Test
	public void testSetPackagesVector() {
		Vector<JavaPackage> v = new Vector<JavaPackage>();
		v.add(new JavaPackage("a"));
		v.add(new JavaPackage("a.a"));
		dfPackages.setPackagesVector(v);
		Assert.assertEquals(v, dfPackages.getPackagesVector());
	}

	@AfterClass
	public static void tearDown() throws Exception {
		dfPackages = null;
	}
}
