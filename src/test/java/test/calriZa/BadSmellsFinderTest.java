/*
 * Tests the bad-smell finder at three levels (package, layer and component) against a sample
 * project compiled into Constants.BIN. setUp goes through the levels in that order. For each level
 * it loads dependency data with the JDepend and DependencyFinder loaders, then points the Director
 * at the matching metrics reader and calls parse. Each test runs model files through
 * executeBadSmell, and in some tests lookForMetrics, then reads the results back with getBsFinded.
 * The level string passed to each call picks the result set that is written and read.
 */
package test.calriZa;

import calriZa.BadSmellsFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.PackageFilter;

import metrics.DependencyFinder.DependencyFinderComponents;
import metrics.DependencyFinder.DependencyFinderLayers;
import metrics.DependencyFinder.DependencyFinderPackages;
import metrics.Director;
import metrics.JDepend.JDependComponents;
import metrics.JDepend.JDependLayers;
import metrics.JDepend.JDependPackages;
import metrics.MetricsComponents;
import metrics.MetricsLayers;
import metrics.MetricsPackages;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import preferences.Constants;
import ui.actions.BsPackageSelection;

/**
 * Class that implements the object that tests BadSmellsFinder() class.
 */
public class BadSmellsFinderTest {

  /**
   * Set in setUp and reused there three times: each setReader call is followed by parse, so each
   * metrics reader is parsed only after its level's loaders have run.
   */
  Director d;

  @Before
  public void setUp() throws Exception {
    this.d = Director.getInstance();
    BadSmellsFinder bsf = BadSmellsFinder.getInstance();
    // Patterns handed to jdepend's PackageFilter, so that java and javax library packages are left
    // out of the JDepend analysis at every level.
    Collection filterCollection = new ArrayList();
    filterCollection.add("java.*");
    filterCollection.add("javax.*");
    // The eight package names for the package level; the comma string given to setComponents below
    // lists the same names in the same order.
    Vector<String> packVector = new Vector<String>();
    packVector.add("a");
    packVector.add("a.a");
    packVector.add("a.b");
    packVector.add("b");
    packVector.add("b.a");
    packVector.add("b.b");
    packVector.add("c");
    packVector.add("c.a");
    // The layer level uses only the three top-level names.
    Vector<String> layVector = new Vector<String>();
    layVector.add("a");
    layVector.add("b");
    layVector.add("c");
    // The component level uses four of the package names, matching the string "a,a.a,a.b,b" passed
    // below.
    Vector<String> comVector = new Vector<String>();
    comVector.add("a");
    comVector.add("a.a");
    comVector.add("a.b");
    comVector.add("b");

    DependencyFinderPackages dfPackages = DependencyFinderPackages.getInstance();
    dfPackages.setDirectory(new File(Constants.BIN));
    dfPackages.setComponentsVector(packVector);
    dfPackages.load("package");

    JDependPackages jdPackages = JDependPackages.getInstance();
    jdPackages.setDirectory(new File(Constants.BIN));
    jdPackages.setFilter(new PackageFilter(filterCollection));
    jdPackages.setComponents("a,a.a,a.b,b,b.a,b.b,c,c.a");
    jdPackages.setComponentsVector(packVector);
    jdPackages.load("package");

    MetricsPackages mp = MetricsPackages.getInstance();
    // Per the restore tests below, this leaves the package results as one empty vector before the
    // package metrics are parsed.
    bsf.restoreBsFinded("package");
    // Each level follows the same pattern: swap the Director's reader, then parse; the layer and
    // component levels repeat it with their own readers.
    this.d.setReader(mp);
    this.d.parse();
    JDependLayers jdLayers = JDependLayers.getInstance();
    jdLayers.setDirectory(new File(Constants.BIN));
    jdLayers.setFilter(new PackageFilter(filterCollection));
    jdLayers.setComponents("a,b,c");
    jdLayers.setComponentsVector(layVector);
    jdLayers.load("layer");
    jdLayers.load("layer");

    DependencyFinderLayers dfLayers = DependencyFinderLayers.getInstance();
    dfLayers.load("layer");

    MetricsLayers ml = MetricsLayers.getInstance();
    this.d.setReader(ml);
    this.d.parse();
    JDependComponents jdComponents = JDependComponents.getInstance();
    jdComponents.setDirectory(new File(Constants.BIN));
    jdComponents.setFilter(new PackageFilter(filterCollection));
    jdComponents.setComponents("a,a.a,a.b,b");
    jdComponents.setComponentsVector(comVector);
    jdComponents.load("component");
    DependencyFinderComponents dfComponents = DependencyFinderComponents.getInstance();
    dfComponents.load("component");

    MetricsComponents mc = MetricsComponents.getInstance();
    this.d.setReader(mc);
    this.d.parse();

  }

  /**
   * Tests the method executeBadSmell(String[], String) with the cycles between packages model.
   */
  @Test
  public void testRunBadSmellCycleBetweenPackage() {
    // Expects the first entry of the first result vector to be the model name without its ".model"
    // suffix.
    String[] s = new String[1];
    s[0] = "CyclesBetweenPackages.model";
    try {
      BadSmellsFinder bsf = BadSmellsFinder.getInstance();
      bsf.executeBadSmell(s, "package");
      Vector v = bsf.getBsFinded("package");
      // Element 0 of the getBsFinded result is itself a vector, whose first item is compared as a
      // string.
      Vector<String> metrics = (Vector) v.get(0);
      Assert.assertEquals(metrics.get(0).toString(), "CyclesBetweenPackages");

    } catch (Exception e) {
      // Any exception, including a cast or index failure when no result was stored, fails the
      // test.
      Assert.fail("BadSmellsFinderTest.testRunBadSmellCycleBetweenPackage");
    }

  }

  @Test
  public void testRunBadSmellCycleBetweenLayers() {
    String[] s = new String[1];
    s[0] = "CyclesBetweenLayers.model";
    try {
      BadSmellsFinder bsf = BadSmellsFinder.getInstance();
      bsf.executeBadSmell(s, "layer");
      Vector v = bsf.getBsFinded("layer");
      Vector metrics = (Vector) v.get(0);
      Assert.assertEquals(metrics.get(0).toString(), "CyclesBetweenLayers");

    } catch (Exception e) {
      Assert.fail("BadSmellsFinderTest.testRunBadSmellCycleBetweenLayers");
    }

  }

  @Test
  public void testRunBadSmellCycleBetweenComponents() {
    String[] s = new String[1];
    s[0] = "CyclesBetweenComponents.model";
    try {
      BadSmellsFinder bsf = BadSmellsFinder.getInstance();
      bsf.executeBadSmell(s, "component");
      Vector v = bsf.getBsFinded("component");
      Vector metrics = (Vector) v.get(0);
      Assert.assertEquals(metrics.get(0).toString(), "CyclesBetweenComponents");

    } catch (Exception e) {
      Assert.fail("BadSmellsFinderTest.testRunBadSmellCycleBetweenComponents");
    }

  }

  @Test
  public void testRunBadSmellDontExist() {
    String[] s = new String[1];
    // This name is not among the package models listed in testModelFilesSortedByName.
    s[0] = "CyclesBetweenPackage.model";
    try {
      BadSmellsFinder bsf = BadSmellsFinder.getInstance();
      // Every Exception is caught and ignored, so the test passes whether executeBadSmell throws
      // or returns.
      bsf.executeBadSmell(s, "package");

    } catch (Exception e) {
    }
  }

  @Test
  public void testMetricsForBadSmellTooSmallPackage() {
    // Two package models are run together, so their metric lists are expected in the same order as
    // this array.
    String[] s = new String[2];
    s[0] = "TooSmallPackage.model";
    s[1] = "UnusedPackage.model";
    try {
      BadSmellsFinder d = BadSmellsFinder.getInstance();
      d.executeBadSmell(s, "package");
      d.lookForMetrics(s, "package");
      Vector v = d.getBsFinded("package");
      // After lookForMetrics, element 2 holds one metric list per model: [NOT] for TooSmallPackage
      // and [Ce, Ca] for UnusedPackage.
      Vector metrics = (Vector) v.get(2);
      Assert.assertEquals(metrics.get(0).toString(), "[NOT]");
      Assert.assertEquals(metrics.get(1).toString(), "[Ce, Ca]");

    } catch (Exception e) {
      Assert.fail("BadSmellsFinderTest.testMetricsForBadSmellTooSmallPackage");
    }

  }

  @Test
  public void testMetricsForBadSmellCycleBetweenLayers() {
    String[] s = new String[1];
    s[0] = "CyclesBetweenLayers.model";
    try {
      BadSmellsFinder d = BadSmellsFinder.getInstance();
      d.executeBadSmell(s, "layer");
      d.lookForMetrics(s, "layer");
      Vector v = d.getBsFinded("layer");
      Vector metrics = (Vector) v.get(2);
      // The layer cycle model is expected to need only the Cycle metric.
      Assert.assertEquals(metrics.get(0).toString(), "[Cycle]");

    } catch (Exception e) {
      Assert.fail("BadSmellsFinderTest.testMetricsForBadSmellCycleBetweenLayers");
    }

  }

  @Test
  public void testMetricsForBadSmellCycleBetweenComponents() {
    String[] s = new String[1];
    s[0] = "CyclesBetweenComponents.model";
    try {
      BadSmellsFinder d = BadSmellsFinder.getInstance();

      d.executeBadSmell(s, "component");
      d.lookForMetrics(s, "component");
      Vector v = d.getBsFinded("component");
      Vector metrics = (Vector) v.get(2);
      Assert.assertEquals(metrics.get(0).toString(), "[Cycle]");

    } catch (Exception e) {
      Assert.fail("BadSmellsFinderTest.testMetricsForBadSmellCycleBetweenComponents");
    }

  }

  /**
   * The defect selection dialog lists the models by name, so the cycle model comes first among
   * the package models and DetectedBSView writes its cycle description.
   */
  @Test
  public void testModelFilesSortedByName() {
    // getFiles returns the package model names in name order, so the expected string fixes that
    // order.
    Assert.assertEquals("[CyclesBetweenPackages.model, TooLargePackage.model, TooSmallPackage.model, "
        + "UnusedPackage.model]", new BsPackageSelection().getFiles("package").toString());
    // A type without a models folder lists nothing.
    Assert.assertEquals(0, new BsPackageSelection().getFiles("missing").size());
  }

  @Test
  public void testRestoreBsFindedPackage() {
    try {
      BadSmellsFinder d = BadSmellsFinder.getInstance();
      d.restoreBsFinded("package");
      Vector v = d.getBsFinded("package");
      Vector v0 = (Vector) v.get(0);
      // Restoring leaves exactly one element, and it is empty, whatever earlier runs stored for
      // the level.
      Assert.assertEquals(v.size(), 1);
      Assert.assertEquals(v0.size(), 0);
    } catch (Exception e) {
      Assert.fail("BadSmellsFinderTest.testRestoreBsFindedPackage");
    }

  }

  @Test
  public void testRestoreBsFindedLayer() {
    try {
      BadSmellsFinder d = BadSmellsFinder.getInstance();

      d.restoreBsFinded("layer");
      Vector v = d.getBsFinded("layer");
      Vector v0 = (Vector) v.get(0);
      Assert.assertEquals(v.size(), 1);
      Assert.assertEquals(v0.size(), 0);
    } catch (Exception e) {
      Assert.fail("BadSmellsFinderTest.testRestoreBsFindedLayer");
    }

  }

  @Test
  public void testRestoreBsFindedComponent() {
    try {
      BadSmellsFinder d = BadSmellsFinder.getInstance();

      d.restoreBsFinded("component");
      Vector v = d.getBsFinded("component");
      Vector v0 = (Vector) v.get(0);
      Assert.assertEquals(v.size(), 1);
      Assert.assertEquals(v0.size(), 0);
    } catch (Exception e) {
      Assert.fail("BadSmellsFinderTest.testRestoreBsFindedComponent");
    }

  }

  @Test
  public void testGetExtensionBadSmellsFinder() {
    try {

      BadSmellsFinder d = BadSmellsFinder.getInstance();
      // "file.csv" yields ".csv": the result keeps the dot.
      String ext = d.getFileExtension("file.csv");
      Assert.assertEquals(ext, ".csv");

    } catch (Exception e) {
      Assert.fail("BadSmellsFinderTest.testGetExtensionBadSmellsFinder");
    }

  }

  @Test
  public void testGetExtensionString() {
    try {
      BadSmellsFinder d = BadSmellsFinder.getInstance();

      // With no dot in the name, the whole input "file" comes back unchanged.
      String ext = d.getFileExtension("file");
      Assert.assertEquals(ext, "file");
    } catch (Exception e) {
      Assert.fail("BadSmellsFinderTest.testGetExtensionString");
    }

  }

  @After
  public void tearDown() throws Exception {
    // Only this field is cleared; the objects obtained through getInstance are not reset here.
    this.d = null;
  }

}
