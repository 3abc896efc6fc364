/*
 * Tests Log: writeEvent records an exception and reports true, and showMessage returns true for
 * message kinds 0 and 1 but false for kind 3.
 */
package test.preferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import preferences.Log;

public class LogTest {
	Log log;

	@Before
	public void setUp() throws Exception {
		log = new Log();
	}

	@Test
	public final void testWriteEvent() {
		try {
			// A FileNotFoundException from writing the event fails the test instead of
			// propagating.
			assertTrue(log.writeEvent(new Exception("test")));
		} catch (FileNotFoundException e) {
			fail("LogTest.testWriteEvent");
		}
	}

	@Test
	public final void testDialogShowMessage() {
		assertTrue(log.showMessage("error", 0));
	}

	@Test
	public final void testErrorShowMessage() {
		assertTrue(log.showMessage("information",
				1));
	}

	@Test
	public final void testDefaultShowMessage() {
		// Kind 3 gives false for the same text that kind 0 accepts.
		assertFalse(log.showMessage("error", 3));
	}
	
	@After
	public void tearDown() throws Exception {
		log=null;
	}
}
