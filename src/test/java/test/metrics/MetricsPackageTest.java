/*
 * Builds package-level metric tables once for the whole class and checks what the shared
 * MetricsPackages singleton returns. setUp loads the same eight packages through a
 * DependencyFinder loader and a JDepend loader, restores earlier bad-smell results, then hands the
 * MetricsPackages reader to the Director and parses. Each test except the last reads that
 * singleton afterwards, and some tests call setters on it that stay in place for tests that run
 * later. The last test needs none of this setup: it fills an anonymous MetricsReader by hand to
 * check how measures line up with rows of type package.
 */
package test.metrics;

import calriZa.BadSmellsFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.JavaPackage;
import jdepend.framework.PackageFilter;

import metrics.DependencyFinder.DependencyFinderPackages;
import metrics.Director;
import metrics.JDepend.JDependPackages;
import metrics.MetricsPackages;
import metrics.MetricsReader;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import preferences.Constants;

public class MetricsPackageTest {
    static Director d;
    static MetricsPackages mPackages;
    static Vector<String> packVector;


	/**
	 * The unchecked warning suppression covers the raw Collection that receives the filter
	 * patterns.
	 */
	@SuppressWarnings("unchecked")
    @BeforeClass
	public static void setUp() throws Exception {
		BadSmellsFinder bsf = BadSmellsFinder.getInstance();
		d = Director.getInstance();
		
		Collection filterCollection =new  ArrayList<String>(); 
		// These two patterns go to JDepend's PackageFilter, so classes in java and javax packages
		// are left out of the JDepend load.
		filterCollection.add("java.*"); 
		filterCollection.add("javax.*");
		
		Vector<String> packVector =new  Vector<String>(); 
		// Eight package names, each parent before its children; the DependencyFinder and JDepend
		// loaders both get this list.
		packVector.add("a");
		packVector.add("a.a");
		packVector.add("a.b");
		packVector.add("b");
		packVector.add("b.a");
		packVector.add("b.b");
		packVector.add("c");
		packVector.add("c.a");
				
		DependencyFinderPackages dfPackages;
		dfPackages = DependencyFinderPackages.getInstance();
		// Both loaders read the class files under Constants.BIN, where the test packages a, b, c
		// and their subpackages are looked for.
		dfPackages.setDirectory(new File(Constants.BIN));		
		dfPackages.setComponentsVector(packVector);
		dfPackages.load("package");
			
		JDependPackages jdPackages;
		jdPackages = JDependPackages.getInstance();
		jdPackages.setDirectory(new File(Constants.BIN));
		jdPackages.setFilter(new PackageFilter(filterCollection));
		// The comma string lists the same eight names as packVector, in the same order.
		jdPackages.setComponents("a,a.a,a.b,b,b.a,b.b,c,c.a");
		jdPackages.setComponentsVector(packVector);
		jdPackages.load("package");
		
		mPackages = MetricsPackages.getInstance();
		// Bad-smell results for the package level are restored before the Director parses, and the
		// reader is set on the Director before parse is called.
		bsf.restoreBsFinded("package");
		d.setReader(mPackages);
		// parse fills the MetricsPackages singleton, which the tests then reach through
		// getInstance.
		d.parse();
	}

	/**
	 * Test method for {@link metrics.MetricsPackages#getNames()}.
	 */
	@Test
	public void testGetNames() {
		try {
			mPackages = MetricsPackages.getInstance();
			
			// The expected row order is a, b, c, a.b, b.a, a.a, c.a, b.b, not the order of
			// packVector, so this string depends on the order the loaders produce.
			Assert.assertEquals(mPackages.getNames().toString(), "[[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC, NOT, NOTc, Ca, Ce, D, Cycle], [a, package], [b, package], [c, package], [a.b, package], [b.a, package], [a.a, package], [c.a, package], [b.b, package]]");
			// The header row has 24 entries: Location and Type, then 22 metric names ending with
			// NOT, NOTc, Ca, Ce, D and Cycle.
			Assert.assertEquals(mPackages.getNames().get(0).get(0).toString(), "Location");
			Assert.assertEquals(mPackages.getNames().get(0).toString(),"[Location, Type, DOI, SUB, PuCR, ACR, ICR, PuMR, ProMR, PriMR, AMR, PuAR, ProAR, PriAR, SAR, FAR, PARAM, SLOC, NOT, NOTc, Ca, Ce, D, Cycle]");
			
		}catch(Exception e){
			Assert.fail("MetricsPackageTest.testGetNames");
		}
	}
	
	/**
	 * Test method for {@link metrics.MetricsPackages#getValueDefaultMetric(String, String)}.
	 */
	@Test
	public void testGetValueDefaultMetric(){
		try {
			mPackages = MetricsPackages.getInstance();
			
			double[] metrics1 = mPackages.getValueDefaultMetric("package", "Cycle");
			Assert.assertEquals(metrics1[0], 0.0, 0);

		}catch(Exception e){
			Assert.fail("MetricsPackageTest.testGetValueDefaultMetric");
		}
	}

	/**
	 * Test method for {@link metrics.MetricsPackages#getValues()}.
	 */
	@Test
	public void testGetValues(){
		try {
			mPackages = MetricsPackages.getInstance();

			// Each value row has 22 entries, one per header column after Location and Type. get(1)
			// is the row of b, the second name row; it has NaN under PuAR, ProAR, PriAR, SAR and
			// FAR, and its last seven entries read SLOC 2, NOT 1, NOTc 1, Ca 0, Ce 0, D 1.0, Cycle
			// 0.
			Assert.assertEquals(mPackages.getValues().get(1).toString(), "[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 2, 1, 1, 0, 0, 1.0, 0]");
			// SLOC, NOT, NOTc, Ca, Ce and Cycle print as whole numbers and D as a decimal; in the
			// fourth row, that of a.b, Ca is 2, Ce is 1 and D is 0.6666666.
			Assert.assertEquals(mPackages.getValues().toString(), "[[0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3, 1, 1, 1, 1, 0.5, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 2, 1, 1, 0, 0, 1.0, 0], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3, 1, 1, 1, 1, 0.5, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3, 1, 1, 2, 1, 0.6666666, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3, 1, 1, 1, 1, 0.5, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 4, 1, 1, 0, 1, 0.0, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 3, 1, 1, 1, 1, 0.5, 1], [0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, NaN, NaN, NaN, NaN, NaN, 0.0, 2, 1, 1, 0, 0, 1.0, 0]]");
		}catch(Exception e){
			Assert.fail("MetricsPackageTest.testGetValues");
		}
	}

	/**
	 * Test method for {@link metrics.MetricsPackages#setPackagesVector(Vector)}.
	 */
	@Test
	public void testSetPackagesVector(){
		Vector<JavaPackage> v = new Vector<JavaPackage>();
		Vector<JavaPackage> v2 = new Vector<JavaPackage>();
		JavaPackage p1 = new JavaPackage("a");
		JavaPackage p2 = new JavaPackage("a.a");
		v.add(p1);
		v.add(p2);
		// mPackages here is the instance assigned in setUp, since this test does not call
		// getInstance, and the new vector stays stored for any later test.
		mPackages.setPackagesVector(v);
		v2 = mPackages.getPackagesVector();
		Assert.assertEquals(v,v2);
	}

	/**
	 * Test method for {@link metrics.MetricsPackages#getFatherPackage(String)}.
	 */
	@Test
	public void testGetFatherNull() {
		try {
			mPackages = MetricsPackages.getInstance();
			// c has no dot in its name, and no parent is expected for it.
			Assert.assertEquals(mPackages.getFatherPackage("c"), null);
		} catch (Exception e) {
			Assert.fail("MetricsPackageTest.testGetFatherNull");
		}
	}

	/**
	 * Test method for {@link metrics.MetricsPackages#getFilter()}.
	 */
	@Test
	public void testGetFilter() {
		try {
			mPackages = MetricsPackages.getInstance();
			
			Collection<String> filter;
			filter = new  ArrayList<String>();
			filter.add("java.*"); 
			filter.add("javax.*"); 
			PackageFilter pf = new PackageFilter(filter);
			// Replaces the filter on the shared singleton for the rest of the class.
			mPackages.setFilter(pf);
			// The expected string holds both patterns without their trailing asterisk.
			Assert.assertEquals(mPackages.getFilter().getFilters().toString(), "[java., javax.]");
		} catch (Exception e) {
			Assert.fail("MetricsPackageTest.testGetFilter");
		}
	}

	/**
	 * Test method for {@link metrics.MetricsPackages#getComponents()}.
	 */
	@Test
	public void testGetComponents() {
		try {
			mPackages = MetricsPackages.getInstance();
			// The components string stays set on the singleton for the tests that run after this
			// one.
			mPackages.setComponents("a,a.a,c,c.a");
			Assert.assertEquals(mPackages.getComponents(), "a,a.a,c,c.a");
		} catch (Exception e) {
			Assert.fail("MetricsPackageTest.testGetComponents");
		}
	}

	/**
	 * Test method for {@link metrics.MetricsPackages#getMeasure(String, String)}.
	 */
	@Test
	public void testGetMeasure() {
		try {
			mPackages = MetricsPackages.getInstance();
			// createMeasureCoreyMetrics is called before getMeasure, as in the last test; the
			// expected 1.0 matches the Cycle value that ends row a in testGetValues.
			mPackages.createMeasureCoreyMetrics();	
			Assert.assertEquals(mPackages.getMeasure("a","Cycle"),1.0, 0);
		} catch (Exception e) {
			Assert.fail("MetricsPackageTest.testGetMeasure");
		}
	}

	/**
	 * Test method for {@link metrics.MetricsPackages#getPackages()}.
	 */
	@Test
	public void testGetPackages() {
		try {
			mPackages = MetricsPackages.getInstance();
			// Eight, one for each name in setUp's package list and each name row after the header.
			Assert.assertEquals(mPackages.getPackages().size(), 8);
		} catch (Exception e) {
			Assert.fail("MetricsPackageTest.testGetPackages");
		}
	}
	
	/**
	 * Rows classified as something other than a package, first or after a package, take no
	 * package's place: each package row's measure goes to its own name space.
	 */
	@Test
	public void testMeasuresFollowPackageRows() throws Exception {
		// Only the four reader methods are supplied; names and values are the reader's own lists,
		// filled below.
		MetricsReader reader = new MetricsReader() {
			public void load(String type) {}
			public Vector<Vector<String>> getNames() { return names; }
			public Vector<Vector<String>> getValues() { return values; }
			public Vector<Vector<Float>> getValuesFloat() { return null; }
		};
		// A three-column header, so each value row carries a single NOT entry after Location and
		// Type.
		reader.getNames().add(new Vector<String>(Arrays.asList("Location", "Type", "NOT")));
		String[][] rows = { {"a", "Entity"}, {"b", "package"}, {"c", "Entity"}, {"d", "package"} };
		for (int i = 0; i < rows.length; i++) {
			reader.getNames().add(new Vector<String>(Arrays.asList(rows[i])));
			// Row i gets the value i + 1, so a holds 1, b holds 2, c holds 3 and d holds 4.
			reader.getValues().add(new Vector<String>(Arrays.asList(String.valueOf(i + 1))));
		}
		// Both create steps run, in this order, before any measure is read.
		reader.createMoonCore();
		reader.createMeasureCoreyMetrics();
		// b is the first package row but the second row overall; its measure is 2, from its own
		// value row, and d gets 4 rather than 2, so the Entity rows do not shift the values.
		Assert.assertEquals(2, reader.getMeasure("b", "NOT"), 0);
		Assert.assertEquals(4, reader.getMeasure("d", "NOT"), 0);
	}

	@AfterClass
	public static void tearDown() throws Exception{
		// Only the static references are cleared; nothing is called on the singletons themselves.
		d = null;
		mPackages = null;
	}
	
	
}
