/*
 * Tests MetricLoader against the metrics file named by Constants.CONCRETE_METRICS: each test loads
 * with or without an explicit path and checks either the path or the size of one loaded
 * collection. A load that throws IOException fails the test with its name. The expected counts
 * hold only for the current contents of that file.
 */
package test.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import preferences.Constants;
import preferences.MetricLoader;
import preferences.PropertiesLoader;

public class DataLoaderTest {
    private MetricLoader loader;
    
    @Before
    public void setUp() throws Exception {
	loader=new MetricLoader();
    }

    @After
    public void tearDown() throws Exception {
	loader=null;
    }
    
    @Test
    public final void testLoadWPath() {
	loader.setPath(Constants.CONCRETE_METRICS);
	try {
	    loader.load();
	} catch (IOException e) {
	    fail("DataLoaderTest.testLoadWPath");
	}
	assertEquals(loader.getPath(), Constants.CONCRETE_METRICS);

    }
    
    @Test
    public final void testLoadWOPath() {
	try {
	    // No setPath here, yet afterwards the path equals CONCRETE_METRICS, so that is the
	    // loader's default.
	    loader.load();
	} catch (IOException e) {
	    fail("DataLoaderTest.testLoadWOPath");
	}
	assertEquals(loader.getPath(), Constants.CONCRETE_METRICS);

    }
    
    @Test
    public final void testGetClases() {
	loader.setPath(Constants.CONCRETE_METRICS);
	try {
	    loader.load();
	} catch (IOException e) {
	    fail("DataLoaderTest.testGetClases");
	}
	assertEquals(loader.getClases().size(),0);
    }
    
    @Test
    public final void testGetMethods() {
	loader.setPath(Constants.CONCRETE_METRICS);
	try {
	    loader.load();
	} catch (IOException e) {
	    fail("DataLoaderTest.testGetMethods");
	}
	assertEquals(loader.getMethods().size(),0);
    }
    
    @Test
    public final void testGetSubsystems() {
	loader.setPath(Constants.CONCRETE_METRICS);
	try {
	    loader.load();
	} catch (IOException e) {
	    fail("DataLoaderTest.testGetSubsystems");
	}
	// That file yields 26 subsystems but no class or method entries; editing it changes these
	// three expectations.
	assertEquals(loader.getSubsystems().size(),26);
    }
    
    @Test
    public final void testSetPathWPath() {
	loader.setPath(Constants.CONCRETE_METRICS);
	assertEquals(loader.getPath(),Constants.CONCRETE_METRICS);
    }
    
    @Test
    public final void testGetPathWPath() {
	// This PropertiesLoader is never handed to the loader, and getPath is asserted without any
	// load.
	PropertiesLoader pl=new PropertiesLoader();
	pl.setProperty("concrete_metrics",Constants.CONCRETE_METRICS);
	assertEquals(loader.getPath(),Constants.CONCRETE_METRICS);
    }
}
