/*
 * Tests the JDependLayers metrics for the layers a, b and c, which setUp configures and loads
 * under the kind "layer" before every test, with java.* and javax.* filtered out. Each test
 * fetches the instance again with getInstance and checks its tables, its dependency relation, its
 * settings and how its packages vector can be changed. In the shown results, a and b depend on
 * each other and c depends on neither. Tests that grow or replace the packages vector leave it
 * changed, and the next setUp loads again.
 */
package test.metrics.jdepend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;
import java.util.Vector;

import jdepend.framework.JavaPackage;
import jdepend.framework.PackageFilter;

import metrics.Director;
import metrics.JDepend.JDependLayers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import preferences.Constants;

public class JDependLayerTest {

	Director d;
    JDependLayers jdLayers;
    
	@Before
    public void setUp() throws Exception
    {
        Properties prop = new Properties();
        Collection filterCollection = new ArrayList();
        filterCollection.add("java.*");
        filterCollection.add("javax.*");
        
        Vector layVector = new Vector();
       
        layVector.add("a");
        layVector.add("b"); 
        layVector.add("c");
        
        jdLayers = JDependLayers.getInstance();
        jdLayers.setDirectory(new File(Constants.BIN));
        jdLayers.setFilter(new PackageFilter(filterCollection));
        jdLayers.setComponents("a,b,c");
        // The vector lists the layers in the same order as the comma string; the tables below come
        // out in that order, a, b, c.
        jdLayers.setComponentsVector(layVector);
        // The kind passed to load, here "layer", is what appears beside each name in getNames.
        jdLayers.load("layer");
       
    }
	
	@Test
    public void testGetNames()
    {
        try
        {
        	jdLayers = JDependLayers.getInstance();
        	// The header row comes first, then [package, kind] rows in load order a, b, c.
        	assertEquals(jdLayers.getNames().toString(),("[[NOT, NOTc, Ca, Ce, D, Cycle], [a, layer], [b, layer], [c, layer]]"));
        	assertEquals(jdLayers.getNames().get(0).get(0),("NOT"));
     	    assertEquals(jdLayers.getNames().get(0).toString(),("[NOT, NOTc, Ca, Ce, D, Cycle]"));
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testGetNames");
        }
    }

    @Test
    public void testGetValues()
    {
        try
        {
        	jdLayers = JDependLayers.getInstance();
    	    // Values carry no header row, so row 0 is a. Its columns follow the header NOT, NOTc,
    	    // Ca, Ce, D, Cycle, giving Ca 1, Ce 1 and Cycle 1.
    	    assertEquals(jdLayers.getValues().get(0).toString(),("[3, 3, 1, 1, 0.5, 1]"));
    	    // a and b have identical rows, and c, with Ca, Ce and Cycle all 0, is the one layer
    	    // outside the a–b cycle.
    	    assertEquals(jdLayers.getValues().toString(),("[[3, 3, 1, 1, 0.5, 1], [3, 3, 1, 1, 0.5, 1], [2, 2, 0, 0, 1.0, 0]]"));
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testGetValues");
        }
    }
    
    @Test
    public void testDepends()
    {
        try
        {
        	jdLayers = JDependLayers.getInstance();
        	JavaPackage jp1=new JavaPackage("a");
        	JavaPackage jp2=new JavaPackage("b");
        	JavaPackage jp3=new JavaPackage("c");
        	
        	// Here the related pair is a and b, both whole packages; c is related to neither, in
        	// either direction.
        	assertEquals(jdLayers.depends(jp1,jp2),true);
        	assertEquals(jdLayers.depends(jp1,jp3),false);
        	assertEquals(jdLayers.depends(jp2,jp1),true);
        	assertEquals(jdLayers.depends(jp2,jp3),false);
        	assertEquals(jdLayers.depends(jp3,jp1),false);
        	assertEquals(jdLayers.depends(jp3,jp2),false);
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testDepends");
        }
    }
    
    @Test
    public void testGetFilter()
    {
        try
        {
        	jdLayers = JDependLayers.getInstance();
        	// The asterisks of the patterns given in setUp are gone in the stored filters.
        	assertEquals(jdLayers.getFilter().getFilters().toString(),("[java., javax.]"));
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testGetFilter");
        }
    }
    
    @Test
    public void testGetComponents()
    {
        try
        {
        	jdLayers = JDependLayers.getInstance();
        	// The comma string comes back unchanged.
        	assertEquals(jdLayers.getComponents(),("a,b,c"));
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testGetComponents");
        }
    }
    
    @Test
    public void testGetPackageNames()
    {
        try
        {
        	jdLayers = JDependLayers.getInstance();
        	// Names come back in the load order a, b, c.
        	assertEquals(jdLayers.getPackageNames().toString(),("[a, b, c]"));
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testGetPackageNames");
        }
    }
    
    @Test
    public void testGetPackageVector()
    {
        try
        {
        	jdLayers = JDependLayers.getInstance();
        	int size=jdLayers.getPackagesVector().size();
        	
        	// One name adds exactly one entry.
        	jdLayers.addPackage("pack1");
        	
        	assertEquals(jdLayers.getPackagesVector().size(),size+1);
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testGetPackageVector");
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
        	jdLayers = JDependLayers.getInstance();
        	int size=jdLayers.getPackagesVector().size();
        	
        	// "a" and "b" are already loaded, yet the size grows by two, so no duplicate check is
        	// made.
        	jdLayers.addPackages(pack);
        	
        	assertEquals(jdLayers.getPackagesVector().size(),size+2);
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testAddPackages");
        }
    }
    
    @Test
    public void testCalculateMetrics()
    {
        try
        {
        	Vector metrics=new Vector();
        	jdLayers = JDependLayers.getInstance();
        	// Index 0 is a, the first loaded package, and its metrics match values row 0.
        	JavaPackage jp=(JavaPackage)jdLayers.getPackagesVector().get(0);
        	
            metrics=jdLayers.calculateMetricValues(jp);
            assertEquals(metrics.toString(),("[3, 3, 1, 1, 0.5, 1]"));
           
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testCalculateMetrics");
        }
    }
    
    @Test
    public void testCalculateDependencies()
    {
        try
        {       	
        	Vector dep=new Vector();
        	Vector dep1=new Vector();
        	jdLayers = JDependLayers.getInstance();
        	// b marks one cell and c marks none.
        	JavaPackage jp=(JavaPackage)jdLayers.getPackagesVector().get(jdLayers.getPackagesVector().indexOf(new JavaPackage("b")));
        	// Both lookups pass a fresh JavaPackage to indexOf; a miss would give -1, get would
        	// throw, and the test would end in fail.
        	JavaPackage jp1=(JavaPackage)jdLayers.getPackagesVector().get(jdLayers.getPackagesVector().indexOf(new JavaPackage("c")));
        	
        	dep=jdLayers.calculateDependencies(jp, jdLayers.getComponents());
        	dep1=jdLayers.calculateDependencies(jp1, jdLayers.getComponents());
        	
        	// Cells follow the comma string a, b, c, so b's mark sits in a's column, matching
        	// depends(b, a).
        	assertEquals(dep.toString(),("[X,  ,  ]"));
        	assertEquals(dep1.toString(),("[ ,  ,  ]"));
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testCalculateDependencies");
        }
    }
    
    @Test
    public void testGetDependencies()
    {
        try
        {       	
        	jdLayers = JDependLayers.getInstance();
        	Vector dep=new Vector();
        	dep=JDependLayers.getDependencies();
        	// Rows follow the package order a, b, c. Reading the columns in the same order, row a
        	// marks b and row b marks a, which is consistent with testDepends.
        	assertEquals(dep.toString(),("[[ , X,  ], [X,  ,  ], [ ,  ,  ]]"));
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testGetDependencies");
        }
    }
    
    @Test
    public void testGetPackagesVector()
    {
        try
        {
        	jdLayers = JDependLayers.getInstance();
        	
        	Vector<JavaPackage> pack=jdLayers.getPackagesVector();
        	pack.add(new JavaPackage("c"));
        	
        	assertTrue(jdLayers.getPackagesVector().contains(new JavaPackage("c")));
        	// add appends, so the last element is the c added here; load put another c earlier in
        	// the vector.
        	assertEquals(pack.get(pack.size()-1).getName().toString(),("c"));
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testGetPackageVector");
        }
    }
    
    @Test
    public void testSetPackageVector()
    {
        try
        {
        	jdLayers = JDependLayers.getInstance(); 
        	Vector packVector=new Vector();
        	packVector.add("a");
        	packVector.add("b");
        	// The vector is replaced outright, so its size is the argument's, regardless of what
        	// load put there.
        	jdLayers.setPackagesVector(packVector);

        	assertEquals(jdLayers.getPackagesVector().size(),2);
        }
        catch(Exception e)
        {
            fail("JDependLayerTest.testSetPackageVector");
        }
    }
 
    @After
    public void tearDown() throws Exception
    {
       // Only this test's references are dropped; the next setUp configures and loads again.
       d =null;
       jdLayers=null;
    }

}
