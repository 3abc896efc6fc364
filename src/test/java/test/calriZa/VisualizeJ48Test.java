/*
 * Checks that VisualizeJ48.visualize accepts a vector holding a known bad-smell name and rejects a
 * near-miss name. One instance is created before all the tests and dropped after them.
 */
package test.calriZa;

import calriZa.VisualizeJ48;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Class that implements the object that tests VisualizeJ48().
 */
public class VisualizeJ48Test {

  static VisualizeJ48 j48;

  @BeforeClass
  public static void setUp() throws Exception {
    j48 = new VisualizeJ48();
  }

  @Test
  public void testVisualizeOk() {
    Vector<String> bs = new Vector<String>();
    bs.add("CyclesBetweenPackages");
    // The exact name "CyclesBetweenPackages" makes visualize return true.
    Assert.assertTrue(j48.visualize(bs));
  }

  @Test
  public void testVisualizeNotOk() {
    Vector<String> bs = new Vector<String>();
    bs.add("CyclesBetweenPackage");
    // The same name without its trailing "s" makes visualize return false.
    Assert.assertFalse(j48.visualize(bs));
  }

  @AfterClass
  public static void tearDown() throws Exception {
    j48 = null;
  }

}
