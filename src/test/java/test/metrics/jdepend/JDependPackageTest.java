/*
 * Tests a singleton that loads package-level dependency metrics with JDepend from the compiled
 * class directory and reports names, metric rows and a dependency matrix over eight packages.
 * setUp loads a DependencyFinder singleton and then the JDepend one with the same directory and
 * package list, a filter for java.* and javax.*, and a comma-separated component string. The tests
 * then read that loaded state back through getInstance. Each test inside a try block turns any
 * exception into a failure that carries its own name.
 */
package test.metrics.jdepend;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.JavaPackage;
import jdepend.framework.PackageFilter;

import metrics.DependencyFinder.DependencyFinderPackages;
import metrics.Director;
import metrics.JDepend.JDependPackages;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import preferences.Constants;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JDependPackageTest {
	
	/**
	 * Tests share the singletons loaded once in setUp, so tests that add or replace packages
	 * change what tests run after them see; the order is fixed by name, so the test that
	 * replaces the package vector runs last.
	 */
	static Director d;
	static JDependPackages jdPackages;
	
	@BeforeClass
	public static void setUp() throws Exception {
		
		
		// Raw collection of wildcard prefixes that PackageFilter turns into excluded package
		// prefixes.
		Collection filterCollection = new ArrayList();
        filterCollection.add("java.*");
        filterCollection.add("javax.*");
        
        // The eight packages both loaders analyse, given as plain names.
        Vector<String> packVector = new Vector<String>();
        packVector.add("a");
        packVector.add("a.a");
        packVector.add("a.b");
        packVector.add("b");
        packVector.add("b.a");
        packVector.add("b.b");
        packVector.add("c");
        packVector.add("c.a");
        
        // The DependencyFinder singleton gets the same directory and names and is loaded before
        // the JDepend one.
        DependencyFinderPackages dfPackages = DependencyFinderPackages.getInstance();
		dfPackages.setDirectory(new File(Constants.BIN));
		dfPackages.setComponentsVector(packVector);
		dfPackages.load("package");
		
		jdPackages = JDependPackages.getInstance();
		jdPackages.setDirectory(new File(Constants.BIN));
		jdPackages.setFilter ( new PackageFilter ( filterCollection ));	
		// Components are set twice, as a comma string and as a vector; getComponents later returns
		// this string unchanged.
		jdPackages.setComponents("a,a.a,a.b,b,b.a,b.b,c,c.a");
		jdPackages.setComponentsVector(packVector);
		// Loading comes after every setter, so directory, filter and components are all in place
		// when the analysis runs.
		jdPackages.load("package");
	}

	@Test
	public void testGetNames() {
		try {
			jdPackages = JDependPackages.getInstance();
			
			// Row 0 is a header of metric column titles; every later row is [name, "package"] in
			// the loaded order, not in the order of the component string.
			Assert.assertEquals(jdPackages.getNames().toString(),   
		    "[[NOT, NOTc, Ca, Ce, D, Cycle], " +
		    "[a, package], " +
		    "[b, package], " +
		    "[c, package], " +
		    "[a.b, package], " +
		    "[b.a, package], " +
		    "[a.a, package], " +
		    "[c.a, package], " +
		    "[b.b, package]]");
			
		    Assert.assertEquals(jdPackages.getNames().get(0).get(0),   "NOT");
		    Assert.assertEquals(jdPackages.getNames().get(0).toString(),   "[NOT, NOTc, Ca, Ce, D, Cycle]");
		} catch (Exception e) {
			Assert.fail("JDependPackageTest.testGetNames");
		}
	}
	
	@Test
	public void testGetValues() {
		try {
			jdPackages = JDependPackages.getInstance();
			Assert.assertEquals(jdPackages.getValues().get(1).toString(),    "[1, 1, 0, 0, 1.0, 0]");
			// Rows line up with getNames rows after the header. Row 3 is a.b: Ca 2 and Ce 1 match
			// the matrix in testGetDependencies, whose a.b column is marked in rows a and a.a and
			// whose a.b row is marked only at b.a. Row 5 is a.a: it is not on the a, a.b, b.a
			// loop, yet it shows Cycle 1.
			Assert.assertEquals(jdPackages.getValues().toString(), "[[1, 1, 1, 1, 0.5, 1], " +
																	"[1, 1, 0, 0, 1.0, 0], " +
																	"[1, 1, 1, 1, 0.5, 1], " +
																	"[1, 1, 2, 1, 0.6666666, 1], " +
																	"[1, 1, 1, 1, 0.5, 1], " +
																	"[1, 1, 0, 1, 0.0, 1], " +
																	"[1, 1, 1, 1, 0.5, 1], " +
																	"[1, 1, 0, 0, 1.0, 0]]");
		} catch (Exception e) {
			Assert.fail("JDependPackageTest.testGetValues");
		}
	}
	
	@Test
	public void testDepends() {
		try {
			jdPackages = JDependPackages.getInstance();
			
			// These fresh objects carry no dependencies of their own, so the true results must
			// come from the loaded packages.
			JavaPackage jp1 = new JavaPackage("a");
			JavaPackage jp2 = new JavaPackage("a.b");
			JavaPackage jp3 = new JavaPackage("b.a");
			JavaPackage jp4 = new JavaPackage("a.a");
			
			Assert.assertEquals(jdPackages.depends(jp1,jp2),   true);
			// a reaches b.a only through a.b, and this is false, so depends checks direct edges
			// only.
			Assert.assertEquals(jdPackages.depends(jp1,jp3),   false);
			Assert.assertEquals(jdPackages.depends(jp2,jp3),   true);
			Assert.assertEquals(jdPackages.depends(jp2,jp1),   false);
			Assert.assertEquals(jdPackages.depends(jp3,jp1),   true);
			Assert.assertEquals(jdPackages.depends(jp3,jp2),   false);
			// a.a depends on a.b but not the reverse, so the order of the arguments matters.
			Assert.assertEquals(jdPackages.depends(jp2,jp4),   false);
		} catch (Exception e) {
			Assert.fail("JDependPackageTest.testDepends");
		}
	}
	
	@Test
	public void testGetFilter() {
		try {
			jdPackages = JDependPackages.getInstance();
			// JDepend stores each filter as its prefix without the trailing asterisk, so "java.*"
			// becomes "java.".
			Assert.assertEquals(jdPackages.getFilter().getFilters().toString(), "[java., javax.]");
		} catch (Exception e) {
			Assert.fail("JDependPackageTest.testGetFilter");
		}
	}
	
	@Test
	public void testGetComponents(){
		try {
			jdPackages = JDependPackages.getInstance();
			Assert.assertEquals(jdPackages.getComponents(), "a,a.a,a.b,b,b.a,b.b,c,c.a");
		} catch (Exception e) {
			Assert.fail("JDependPackageTest.testGetComponents");
		}
	}
	
	@Test
	public void testGetPackageNames(){
		try {
			jdPackages = JDependPackages.getInstance();
			Assert.assertEquals(jdPackages.getPackageNames().toString(), "[a, b, c, a.b, b.a, a.a, c.a, b.b]");
		} catch (Exception e) {
			Assert.fail("JDependPackageTest.testGetPackageNames");
		}
	}
	
	@Test
	public void testGetPackageVector(){
		try {
			jdPackages = JDependPackages.getInstance();
			int size = jdPackages.getPackagesVector().size();
			// Adding to the shared vector changes what later tests see, because they all go
			// through getInstance.
			jdPackages.addPackage("pack1");
			Assert.assertEquals(jdPackages.getPackagesVector().size(), size + 1 );
		} catch (Exception e) {
			Assert.fail("JDependPackageTest.testGetPackageVector");
		}
	}

	/**
	 * Sorts first by name, so the two entries added here stay in the vector during every later
	 * test.
	 */
	@Test
	public void testAddPackages(){
		try {
			Vector pack = new Vector();
			pack.add("a");
			pack.add("b");
			
			jdPackages = JDependPackages.getInstance();
			Vector packages = jdPackages.getPackagesVector();
			int size = packages.size();
			jdPackages.addPackages(pack);
			Assert.assertEquals(jdPackages.getPackagesVector().size(), size + 2 );
		} catch (Exception e) {
			Assert.fail("JDependPackageTest.testAddPackages");
		}
	}
	
	@Test
	public void testCalculateMetrics() {
		try {
			Vector metrics1 = new Vector();
			jdPackages = JDependPackages.getInstance();
			
			// Package b, whose metrics are row 1 of getValues.
			JavaPackage jp = (JavaPackage) jdPackages.getPackagesVector().get(jdPackages.getPackagesVector().indexOf(new JavaPackage("b")));

			metrics1 = jdPackages.calculateMetricValues(jp);
		
			Assert.assertEquals(metrics1.toString(), "[1, 1, 0, 0, 1.0, 0]");
		} catch (Exception e) {
			Assert.fail("JDependPackageTest.testCalculateMetrics");
		}
	}
	
	@Test
	public void testCalculateDependencies() {
		try {
			Vector<String> dep = new Vector<String>();
			Vector<String> dep1 = new Vector<String>();
			jdPackages = JDependPackages.getInstance();
			// indexOf works because JDepend's JavaPackage equality compares names. A missing name
			// would give index -1, make get throw, and end in the catch block's failure.
			JavaPackage jp = (JavaPackage) jdPackages.getPackagesVector().get(jdPackages.getPackagesVector().indexOf(new JavaPackage("b")));
			JavaPackage jp1 = (JavaPackage) jdPackages.getPackagesVector().get(jdPackages.getPackagesVector().indexOf(new JavaPackage("c")));
			
			dep = jdPackages.calculateDependencies(jp, jdPackages.getComponents());
			dep1 = jdPackages.calculateDependencies(jp1, jdPackages.getComponents());
			
			// Each cell is a one-character string, " " or "X", so empty cells print as a space
			// after the comma separator.
			Assert.assertEquals(dep.toString(),   "[ ,  ,  ,  ,  ,  ,  ,  ]");
			// Package c depends only on c.a, the seventh column.
			Assert.assertEquals(dep1.toString(),  "[ ,  ,  ,  ,  ,  , X,  ]");
		} catch (Exception e) {
			Assert.fail("JDependPackageTest.testCalculateDependencies");
		}
	}
	
	@Test
	public void testGetDependencies() {
		try {
			jdPackages = JDependPackages.getInstance();
			Vector dep = new Vector();
			// getDependencies is static, so it reads class-level state instead of going through
			// the instance fetched above.
			dep = JDependPackages.getDependencies();
			// Rows and columns both follow [a, b, c, a.b, b.a, a.a, c.a, b.b]; a→a.b→b.a→a is
			// the cycle JDependPackagesCyclesTest expects.
			Assert.assertEquals(dep.toString(), "[[ ,  ,  , X,  ,  ,  ,  ], " +
												"[ ,  ,  ,  ,  ,  ,  ,  ], " +
												"[ ,  ,  ,  ,  ,  , X,  ], " +
												"[ ,  ,  ,  , X,  ,  ,  ], " +
												"[X,  ,  ,  ,  ,  ,  ,  ], " +
												"[ ,  ,  , X,  ,  ,  ,  ], " +
												"[ ,  , X,  ,  ,  ,  ,  ], " +
												"[ ,  ,  ,  ,  ,  ,  ,  ]]");
		} catch (Exception e) {
			Assert.fail("JDependPackageTest.testGetDependencies");
		}
	}
	
	
	/**
	 * Has no try block, so an exception here is reported as an error, not as an assertion failure.
	 */
	@Test
	public void testSetPackagesVector(){
		Vector <JavaPackage> v = new Vector<JavaPackage>();
		Vector <JavaPackage> v2 = new Vector<JavaPackage>();

		JavaPackage p1,p2;
		p1 = new JavaPackage("a");
		p2 = new JavaPackage("a.a");
		
		v.add(p1);
		v.add(p2);
		
		// Replaces the shared vector entirely. This is safe for the other tests only because this
		// test sorts last by name.
		jdPackages.setPackagesVector(v);
		
		v2 = jdPackages.getPackagesVector();
		
		// Vector equality compares the elements pairwise, so equal contents in the same order pass
		// even if the getter returns a different vector object.
		Assert.assertEquals(v,v2);
	}

	
	/**
	 * Clears the class's static references once all tests have run.
	 */
	@AfterClass
	public static void tearDown()throws Exception {
		d = null;
		jdPackages = null;
	}

}
