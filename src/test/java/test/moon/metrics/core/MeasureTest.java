/*
 * Unit tests for Measure, each starting from a fresh measure built in setUp: value 1, taken on a
 * namespace named paquete, for a namespace metric whose default range is 0 to 80. Each test calls
 * one setter, or none, and checks that the matching getter gives back what was set.
 */
package test.moon.metrics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import moon.core.NameSpace;
import moon.core.NamedObject;
import moon.metrics.core.Measure;
import moon.metrics.core.Metric;
import moon.metrics.core.MetricNameSpace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MeasureTest {
	Measure m;
	NamedObject ns;
	private Metric mLCOM;


	@Before
	public void setUp() throws Exception {
		ns=new NameSpace("paquete",null);
	
		mLCOM = new MetricNameSpace("NOT", "Numero de tipos", (double) 0,
				(double) 80);
		// The constructor takes value, measured object and metric in that order; no date is
		// passed, yet testGetDate expects one to be present.
		m = new Measure(1d, ns, mLCOM);

	}

	@After
	public void tearDown() throws Exception {
		ns=null;
	
		mLCOM = null;
		m = null;
	}

	@Test
	public final void testGetDate() {
		assertNotNull(m.getDate());
	}

	@Test
	public final void testSetId() {
		m.setId(new Long(12));
		assertEquals(m.getId().longValue(), new Long(12).longValue());
	}
	@Test
	public final void testSetMetric() {
		Metric mAux = new MetricNameSpace("Ca",
				"Numero de referencias al mismo paquete", (double) 0, (double) 500);
		m.setMetric(mAux);
		assertEquals(m.getMetric(), mAux);
	}
	@Test
	public final void testSetNamedObject() {
		NamedObject oAux=new NameSpace("paqueteAux", null);
		m.setNamedObject(oAux);
		assertEquals(m.getNamedObject(), oAux);
	}
	@Test
	public final void testSetValue() {
		m.setValue(13d);
		// getValue returns a Double, so 13d is boxed and compared by equals rather than with a
		// delta.
		assertEquals(m.getValue(),(Double) 13d);
	}
}
