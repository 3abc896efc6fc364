/*
 * Unit tests for a Metric built as a MetricNameSpace with default range 0 to 80, checking its type
 * string and that each setter's value comes back from its getter.
 */
package test.moon.metrics.core;

import static org.junit.Assert.assertEquals;

import moon.metrics.core.Metric;
import moon.metrics.core.MetricNameSpace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MetricTest {
	Metric mc;	

	@Before
	public void setUp() throws Exception {
		mc = new MetricNameSpace("NOT", "Numero de tipos", (double) 0,
				(double) 80);	
	}

	@After
	public void tearDown() throws Exception { 			
		mc = null;
	}
	
	@Test
	public final void testGetTipo() {
		// No constructor argument carries the type, so "namespace" comes from the MetricNameSpace
		// class itself.
		assertEquals(mc.getType(), "namespace");
	}

	@Test
	public final void testSetNombre() {
		// Setters use Spanish names while getters use English ones: setNombre pairs with getName.
		mc.setNombre("testName");
		assertEquals(mc.getName(), "testName");
	}	

	@Test
	public final void testSetDescripcion() {
		mc.setDescripcion("testDesc");
		assertEquals(mc.getDescription(), "testDesc");
	}

	@Test
	public final void testSetValorMinDef() {
		mc.setValorMinDef((double)2);
		// A delta of 0 demands an exact match.
		assertEquals(mc.getMinDefValue(), (double)2, 0);
	}

	@Test
	public final void testSetValorMaxDef() {
		mc.setValorMaxDef((double)2);
		assertEquals(mc.getMaxDefValue(), (double)2, 0);
	}
	@Test
	public final void testSetId() {
		Long l=new Long(12);
		mc.setId(l);
	assertEquals(mc.getId(),l);
	}
	

}
