/*
 * Checks the cycle paths that JDependCycles reports for components, after a one-time class setup
 * loads the JDependComponents instance from the directory Constants.BIN with java.* and javax.*
 * filtered out. The components a, b.a and b.b are loaded under the kind "component". Each test
 * passes one name with that kind to getCycle and compares the string form of the returned vector.
 * JDependCycles is created only after load has run.
 */
package test.metrics.jdepend;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.PackageFilter;

import metrics.Director;
import metrics.JDepend.JDependComponents;
import metrics.JDepend.JDependCycles;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import preferences.Constants;

public class JDependComponentsCyclesTest{

     static Director d;
	 static JDependCycles jdCycles;
     static JDependComponents jdComponents;
    
 
	@BeforeClass
    public static void setUp() throws Exception
    {
        Collection filterCollection = new ArrayList();
        filterCollection.add("java.*");
        filterCollection.add("javax.*");
        
        Vector comVector = new Vector();
       
        comVector.add("a");
        comVector.add("b.a"); 
        comVector.add("b.b");
        
        // The fields are static and set up once in @BeforeClass, so every test here reads the same
        // loaded state, and no test changes it.
        jdComponents = JDependComponents.getInstance();
        jdComponents.setDirectory(new File(Constants.BIN));
        jdComponents.setFilter(new PackageFilter(filterCollection));
        jdComponents.setComponents("a,b.a,b.b");
        // The vector lists the same names, in the same order, as the comma string above.
        jdComponents.setComponentsVector(comVector);
        jdComponents.load("component");
        
        jdCycles=new JDependCycles();
       
    }
	
    @Test
    public void testGetCycleComponentA()
    {
    	Vector<String> cycle=new Vector<String>();
    	
    	// a and b.a depend on each other, so each one's cycle leads to the other and back.
    	cycle=jdCycles.getCycle("a","component");
    	
       	assertEquals(cycle.toString(),("[a, b.a, a]"));
    }
  
    @Test
    public void testGetCycleComponentBA()
    {
    
    	Vector<String> cycle=new Vector<String>();
    	
    	cycle=jdCycles.getCycle("b.a","component");
       	assertEquals(cycle.toString(),("[b.a, a, b.a]"));
    }
    
    @Test
    public void testGetCycleComponentB()
    {
    	Vector<String> cycle=new Vector<String>();
    	
    	// A name with no cycle comes back alone; b is not among the loaded components, only the
    	// prefix of two of them.
    	cycle=jdCycles.getCycle("b","component");
    	
       	assertEquals(cycle.toString(),("[b]"));
    }
    
    @Test
    public void testGetCycleComponentBB()
    {
    	Vector<String> cycle=new Vector<String>();
    	
    	cycle=jdCycles.getCycle("b.b","component");
    	
       	assertEquals(cycle.toString(),("[b.b]"));
    }
    
    @Test
    public void testGetCycleLayerX()
    {
    	Vector<String> cycle=new Vector<String>();
    	
    	// x matches no loaded package, yet the result has the same one-element form as a name
    	// without a cycle.
    	cycle=jdCycles.getCycle("x","component");
    	
       	assertEquals(cycle.toString(),("[x]"));
    }
    
    @AfterClass
    public static void tearDown() throws Exception
    {
       d =null;
       jdCycles=null;
       jdComponents=null;
    }

}
