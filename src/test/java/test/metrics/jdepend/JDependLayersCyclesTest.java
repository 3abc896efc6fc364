/*
 * Checks the cycle paths that JDependCycles reports for the layers a, b and c, loaded once for the
 * class under the kind "layer" with java.* and javax.* filtered out. a and b lie on a cycle and
 * come back as a path that ends where it starts; c and the unloaded name x come back alone.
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
import metrics.JDepend.JDependCycles;
import metrics.JDepend.JDependLayers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import preferences.Constants;

public class JDependLayersCyclesTest{

     static Director d;
	 static JDependCycles jdCycles;
     static JDependLayers jdLayers;
    
 
	@BeforeClass
    public static void setUp() throws Exception
    {
        Collection filterCollection = new ArrayList();
        filterCollection.add("java.*");
        filterCollection.add("javax.*");
           
        jdLayers = JDependLayers.getInstance();
        jdLayers.setDirectory(new File(Constants.BIN));
        jdLayers.setFilter(new PackageFilter(filterCollection));
        // Unlike the other setups, no components vector is set here; only the comma string names
        // the layers.
        jdLayers.setComponents("a,b,c");
        jdLayers.load("layer");
        
        jdCycles=new JDependCycles();
       
    }
	
    @Test
    public void testGetCycleLayerA()
    {
    	Vector<String> cycle=new Vector<String>();
    	
    	cycle=jdCycles.getCycle("a","layer");
    	
       	assertEquals(cycle.toString(),("[a, b, a]"));
    }
  
    @Test
    public void testGetCycleLayerB()
    {
    
    	Vector<String> cycle=new Vector<String>();
    	
    	cycle=jdCycles.getCycle("b","layer");
       	// The path starts from the name asked for, so b's cycle runs through a in the reverse
       	// order of a's.
       	assertEquals(cycle.toString(),("[b, a, b]"));
    }
    
    @Test
    public void testGetCycleLayerC()
    {
    	Vector<String> cycle=new Vector<String>();
    	
    	cycle=jdCycles.getCycle("c","layer");
    	
       	assertEquals(cycle.toString(),("[c]"));
    }
    
    @Test
    public void testGetCycleLayerX()
    {
    	Vector<String> cycle=new Vector<String>();
    	
    	cycle=jdCycles.getCycle("x","layer");
    	
       	assertEquals(cycle.toString(),("[x]"));
    }
    
    
    @AfterClass
    public static void tearDown() throws Exception
    {
       d =null;
       jdCycles=null;
       jdLayers=null;
    }

   }
