/*
 * Tests the JDependComponents metrics for the components a, b.a and b.b, which setUp configures
 * and loads under the kind "component" before every test. Each test fetches the instance again
 * with getInstance and expects the state setUp left, so the tests rely on getInstance returning
 * that same object. Several tests grow or replace the packages vector; the load in the next setUp
 * rebuilds it, which testLoadReplacesPackagesVector checks. All tests but that one wrap their
 * checks in try/catch, so any exception, including a lookup that misses, ends in fail with the
 * test's name rather than a stack trace.
 */
package test.metrics.jdepend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.JavaPackage;
import jdepend.framework.PackageFilter;

import metrics.Director;
import metrics.JDepend.JDependComponents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import preferences.Constants;

public class JDependComponentsTest 
{

	Director d;
    JDependComponents jdComponents;
    
	@Before
    public void setUp() throws Exception
    {
        // Packages matching these patterns are left out of the analysis; testGetFilter shows them
        // stored without the trailing asterisk.
        Collection filterCollection = new ArrayList();
        filterCollection.add("java.*");
        filterCollection.add("javax.*");
        
        Vector comVector = new Vector();
       
        comVector.add("a");
        comVector.add("b.a"); 
        comVector.add("b.b");
        
        jdComponents = JDependComponents.getInstance();
        jdComponents.setDirectory(new File(Constants.BIN));
        jdComponents.setFilter(new PackageFilter(filterCollection));
        jdComponents.setComponents("a,b.a,b.b");
        jdComponents.setComponentsVector(comVector);
        // Loading before each test, rather than once, undoes what earlier tests did to the
        // packages vector.
        jdComponents.load("component");
       
    }
	
	@Test
    public void testGetNames()
    {
        try
        {
        	jdComponents = JDependComponents.getInstance();
        	// Row 0 is the column header, and each later row is [package, kind]. The rows are in
        	// load order a, b.a, b.b.
        	assertEquals(jdComponents.getNames().toString(),("[[NOT, NOTc, Ca, Ce, D, Cycle], [a, component], [b.a, component], [b.b, component]]"));
        	assertEquals(jdComponents.getNames().get(0).get(0),("NOT"));
     	    assertEquals(jdComponents.getNames().get(0).toString(),("[NOT, NOTc, Ca, Ce, D, Cycle]"));
        }
        catch(Exception e)
        {
            fail("JDependComponentsTest.testGetNames");
        }
    }

    @Test
    public void testGetValues()
    {
        try
        {
        	jdComponents = JDependComponents.getInstance();
    	    // Value rows carry no header, so values row i belongs to names row i+1: a is [3, 3, 1,
    	    // 1, 0.5, 1], b.a is [1, 1, 1, 1, 0.5, 1] and b.b is [1, 1, 0, 0, 1.0, 0].
    	    assertEquals(jdComponents.getValues().get(1).toString(),("[1, 1, 1, 1, 0.5, 1]"));
    	    assertEquals(jdComponents.getValues().toString(),("[[3, 3, 1, 1, 0.5, 1], [1, 1, 1, 1, 0.5, 1], [1, 1, 0, 0, 1.0, 0]]"));
        }
        catch(Exception e)
        {
            fail("JDependComponentsTest.testGetValues");
        }
    }
    
    @Test
    public void testDepends()
    {
        try
        {
        	jdComponents = JDependComponents.getInstance();
        	JavaPackage jp1=new JavaPackage("a");
        	// b is the parent prefix of b.a, yet depends(a, b) and depends(b, b.a) are false, so
        	// the relation does not extend to prefixes; only a and b.a depend on each other, in
        	// both directions.
        	JavaPackage jp2=new JavaPackage("b");
        	JavaPackage jp3=new JavaPackage("b.a");
        	
        	assertEquals(jdComponents.depends(jp1,jp2),false);
        	assertEquals(jdComponents.depends(jp1,jp3),true);
        	assertEquals(jdComponents.depends(jp2,jp3),false);
        	assertEquals(jdComponents.depends(jp2,jp1),false);
        	assertEquals(jdComponents.depends(jp3,jp1),true);
        	assertEquals(jdComponents.depends(jp3,jp2),false);
        }
        catch(Exception e)
        {
            fail("JDependComponentsTest.testDepends");
        }
    }
    
    @Test
    public void testGetFilter()
    {
        try
        {
        	jdComponents = JDependComponents.getInstance();
        	assertEquals(jdComponents.getFilter().getFilters().toString(),("[java., javax.]"));
        }
        catch(Exception e)
        {
            fail("JDependComponentsTest.testGetFilter");
        }
    }
    
    @Test
    public void testGetComponents()
    {
        try
        {
        	jdComponents = JDependComponents.getInstance();
        	// The comma string comes back exactly as it was passed to setComponents in setUp.
        	assertEquals(jdComponents.getComponents(),("a,b.a,b.b"));
        }
        catch(Exception e)
        {
            fail("JDependComponentsTest.testGetComponents");
        }
    }
    
    @Test
    public void testGetPackageNames()
    {
        try
        {
        	jdComponents = JDependComponents.getInstance();
        	// The names follow the order of the components vector from setUp.
        	assertEquals(jdComponents.getPackageNames().toString(),("[a, b.a, b.b]"));
        }
        catch(Exception e)
        {
            fail("JDependComponentsTest.testGetPackageName");
        }
    }
    
    @Test
    public void testGetPackageVector()
    {
        try
        {
        	jdComponents = JDependComponents.getInstance();
        	int size=jdComponents.getPackagesVector().size();
        	
        	// addPackage takes a package name and adds one entry.
        	jdComponents.addPackage("pack1");
        	
        	assertEquals(jdComponents.getPackagesVector().size(),size+1);
        }
        catch(Exception e)
        {
            fail("JDependComponentsTest.testGetPackageVector");
        }
    }
   
    @Test
    public void testAddPackages()
    {
        try
        {
        	Vector pack=new Vector();
        	pack.add("a");
        	pack.add("b");
        	jdComponents = JDependComponents.getInstance();
        	int size=jdComponents.getPackagesVector().size();
        	
        	// "a" is already loaded, yet the size still grows by two, so addPackages adds each
        	// entry without checking for duplicates.
        	jdComponents.addPackages(pack);
        	
        	assertEquals(jdComponents.getPackagesVector().size(),size+2);
        }
        catch(Exception e)
        {
            fail("JDependComponentsTest.testAddPackages");
        }
    }
    
    @Test
    public void testLoadReplacesPackagesVector()
    {
        // setUp has loaded once already; a second load keeps one package per row, not both sets.
        jdComponents.load("component");
        assertEquals(jdComponents.getPackageNames().size(), jdComponents.getPackagesVector().size());
    }

    @Test
    public void testCalculateMetrics()
    {
        try
        {
        	Vector metrics=new Vector();
        	jdComponents = JDependComponents.getInstance();
        	JavaPackage a=new JavaPackage("a");
        	// A freshly built JavaPackage finds the loaded one, so indexOf matches by equality,
        	// not identity. If a were missing, indexOf would give -1 and get would throw, which
        	// the catch reports as a failure.
        	int indexA= jdComponents.getPackagesVector().indexOf(a);
        	JavaPackage jp=(JavaPackage)jdComponents.getPackagesVector().get(indexA);
        	
            metrics=jdComponents.calculateMetricValues(jp);
            // This matches values row 0, the row for a, in testGetValues.
            assertEquals(metrics.toString(),("[3, 3, 1, 1, 0.5, 1]"));
           
        }
        catch(Exception e)
        {
            fail("JDependComponentsTest.testCalculateMetrics");
        }
    }
    
    @Test
    public void testCalculateDependencies()
    {
        try
        {       	
        	Vector dep=new Vector();
        	Vector dep1=new Vector();
        	jdComponents = JDependComponents.getInstance();
        	// b is not a component, so load leaves it out of the vector; it is added here.
        	jdComponents.addPackage("b");
        	JavaPackage b=new JavaPackage("b");
        	int indexB=jdComponents.getPackagesVector().indexOf(b);
            // The lookup of b only works after the addPackage above; without it, indexOf gives -1.
            JavaPackage jp=(JavaPackage)jdComponents.getPackagesVector().get(indexB);
        	
            JavaPackage a=new JavaPackage("a");
        	int indexA=jdComponents.getPackagesVector().indexOf(a);
            JavaPackage jp1=(JavaPackage)jdComponents.getPackagesVector().get(indexA);
            
        	// Each result holds one cell per component, in the order of the comma string a, b.a,
        	// b.b: "X" where the package depends on that component, a blank otherwise. For a, the
        	// middle cell, b.a, is marked; b marks nothing.
        	dep=jdComponents.calculateDependencies(jp, jdComponents.getComponents());
        	dep1=jdComponents.calculateDependencies(jp1, jdComponents.getComponents());
        	
        	assertEquals(dep.toString(),("[ ,  ,  ]"));
        	assertEquals(dep1.toString(),("[ , X,  ]"));
        }
        catch(Exception e)
        {
            fail("JDependComponentsTest.testCalculateDependencies");
        }
    }
    
    @Test
    public void testGetDependencies()
    {
        try
        {       	
        	jdComponents = JDependComponents.getInstance();
        	Vector dep=new Vector();
        	// getDependencies is static and called on the class, yet it yields the table for the
        	// components loaded in setUp.
        	dep=JDependComponents.getDependencies();
        	// There is one row per package, in the a, b.a, b.b order of getPackageNames. The first
        	// row equals what testCalculateDependencies computes for a.
        	assertEquals(dep.toString(),("[[ , X,  ], [X,  ,  ], [ ,  ,  ]]"));
        }
        catch(Exception e)
        {
            fail("JDependComponentsTest.testDependencies");
        }
    }
    
    
    @Test
    public void testSetPackageVector()
    {
        try
        {
        	jdComponents = JDependComponents.getInstance(); 
        	Vector packVector=new Vector();
        	packVector.add("a");
        	packVector.add("b");
        	// The vector is replaced outright, so its size is the argument's size whatever load
        	// put there.
        	jdComponents.setPackagesVector(packVector);

        	assertEquals(jdComponents.getPackagesVector().size(),2);
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testSetPackageVector");
        }
    }
 
    @After
    public void tearDown() throws Exception
    {
       // This only drops the test's references; setUp configures and loads again before the next
       // test.
       d =null;
       jdComponents=null;
    }

}
