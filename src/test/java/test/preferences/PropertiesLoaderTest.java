/*
 * Each test gets a new PropertiesLoader and uses only the concrete_metrics key, writing it and
 * reading it straight back.
 */
package test.preferences;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import preferences.Constants;
import preferences.PropertiesLoader;

/**
 * Round-trip checks: what setProperty stores under a key, getProperty returns unchanged.
 */
public class PropertiesLoaderTest {
	private PropertiesLoader loader;

	@Before
	public void setUp() throws Exception {
		loader = new PropertiesLoader();
	}
	
	@After
	public void tearDown() throws Exception {
		loader = null;
	}

	@Test
	public final void testSetConcreteMetrics() {
		loader.setProperty("concrete_metrics",
				Constants.CONCRETE_METRICS);
		String prop = loader.getProperty("concrete_metrics");
		assertEquals(prop, Constants.CONCRETE_METRICS);
	}

	@Test
	public final void testSetConcreteMetricsVacio() {
		// An empty value comes back as an empty string rather than null.
		loader.setProperty("concrete_metrics", "");
		String prop = loader.getProperty("concrete_metrics");
		assertEquals(prop, "");
	}
}
