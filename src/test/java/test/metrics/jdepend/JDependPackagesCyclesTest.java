/*
 * Loads the two package singletons from the compiled classes under Constants.BIN, then checks the
 * path JDependCycles.getCycle traces from several start packages. Each call takes a start name and
 * the "package" level and follows dependency edges until a package repeats. The expected paths
 * follow the dependency matrix a→a.b→b.a→a and c→c.a→c, with b depending on nothing.
 */
package test.metrics.jdepend;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.PackageFilter;

import metrics.DependencyFinder.DependencyFinderPackages;
import metrics.Director;
import metrics.JDepend.JDependCycles;
import metrics.JDepend.JDependPackages;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import preferences.Constants;

/**
 * Runs the same setup as JDependPackageTest, so the expected cycles follow the same dependency
 * matrix.
 */
public class JDependPackagesCyclesTest {
	
	static Director d;
	static JDependCycles jdCycles;
	static JDependPackages jdPackages;
	
	@BeforeClass
	public static void setUp() throws Exception {
		
		
		// JDepend's PackageFilter leaves out of the analysis any package whose name starts with
		// one of these prefixes, so library packages add no rows or edges.
		Collection filterCollection = new ArrayList();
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
        
        // Both singletons get the same directory and the same package list, and the
        // DependencyFinder one is loaded first.
        DependencyFinderPackages dfPackages = DependencyFinderPackages.getInstance();
		dfPackages.setDirectory(new File(Constants.BIN));
		dfPackages.setComponentsVector(packVector);
		dfPackages.load("package");
		
		jdPackages = JDependPackages.getInstance();
		jdPackages.setDirectory(new File(Constants.BIN));
		jdPackages.setFilter ( new PackageFilter ( filterCollection ));	
		jdPackages.setComponents("a,a.a,a.b,b,b.a,b.b,c,c.a");
		jdPackages.setComponentsVector(packVector);
		jdPackages.load("package");
		
		// Created only after both singletons have been loaded.
		jdCycles = new JDependCycles();
	}

	@Test
	public void testGetCyclePackageA() {
		Vector<String> cycle = new Vector<String>();
			// a depends on a.b, a.b on b.a, and b.a back on a, so the path closes at the start.
			cycle = jdCycles.getCycle("a","package");
		// The path stops at the first repeated package, here the start itself.
		Assert.assertEquals(cycle.toString(), "[a, a.b, b.a, a]");

	}
	
	@Test
	public void testGetCyclePackageB() {
		Vector<String> cycle = new Vector<String>();
			cycle = jdCycles.getCycle("b","package");
		// A package with no outgoing dependencies yields only itself.
		Assert.assertEquals(cycle.toString(), "[b]");

	}
	
	@Test
	public void testGetCyclePackageC() {
		Vector<String> cycle = new Vector<String>();
			cycle = jdCycles.getCycle("c","package");
		// c depends only on c.a, and c.a only on c.
		Assert.assertEquals(cycle.toString(), "[c, c.a, c]");

	}
	
	@Test
	public void testGetCyclePackageBA() {
		Vector<String> cycle = new Vector<String>();
			cycle = jdCycles.getCycle("b.a","package");
		// Starting inside the a cycle gives the same loop rotated so that it begins and ends at
		// b.a.
		Assert.assertEquals(cycle.toString(), "[b.a, a, a.b, b.a]");

	}
	
	@Test
	public void testGetCyclePackageX() {
		Vector<String> cycle = new Vector<String>();
			cycle = jdCycles.getCycle("x","package");
		// A name that was never loaded still returns itself, with no exception.
		Assert.assertEquals(cycle.toString(), "[x]");

	}

	@AfterClass
	public static void tearDown() throws Exception {
		d = null;
		jdCycles = null;
		jdPackages = null;
	}
}
