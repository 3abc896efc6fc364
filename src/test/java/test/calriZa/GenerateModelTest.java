/*
 * Checks GenerateModel for the three analysis types (package, layer and component), each paired
 * with one bad smell name. setUp builds one generator per type, works out the path of the model
 * file each should produce, and records that file's timestamp once. The write tests add one CSV
 * row and check that the CSV file got longer. The create tests rebuild the model and check that
 * its timestamp moved forward. All of this state is static and the files stay on disk, so results
 * depend on the files left by earlier tests and earlier runs, and JUnit fixes no order among the
 * methods.
 */
package test.calriZa;

import calriZa.GenerateModel;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import preferences.Constants;

/**
 * Class that implements the object that tests GenerateModel().
 */
public class GenerateModelTest {

  /**
   * One generator per analysis type, created once in setUp and shared by every test in the class.
   */
  static GenerateModel gmPackage;

  static GenerateModel gmLayer;

  static GenerateModel gmComponent;

  /**
   * The bad smell names serve as the constructor argument and as the base name of both the .model
   * and .csv files.
   */
  static String badSmellPackage;

  static String badSmellLayer;

  static String badSmellComponent;

  /**
   * Model files that createModel is expected to rewrite, found under MODELS/<type>/<name>.model.
   */
  static File fPackage;

  static File fLayer;

  static File fComponent;

  /**
   * Timestamps read once at class setup. The create tests compare against these values, not
   * against a fresh reading.
   */
  static long lastModifiedPackage;

  static long lastModifiedLayer;

  static long lastModifiedComponent;

  @BeforeClass
  public static void setUp() throws Exception {
    badSmellPackage = "TooLargePackage";
    gmPackage = new GenerateModel("package", badSmellPackage);
    // The path is built with the platform's separator, for example
    // MODELS/package/TooLargePackage.model.
    fPackage = new File(Constants.MODELS.concat(File.separator).concat("package").concat(File.separator)
        .concat(badSmellPackage).concat(".model"));
    // File.lastModified() returns 0 when the file is missing, so a model created for the first
    // time still counts as newer.
    lastModifiedPackage = fPackage.lastModified();

    badSmellLayer = "CyclesBetweenLayers";
    gmLayer = new GenerateModel("layer", badSmellLayer);
    fLayer = new File(Constants.MODELS.concat(File.separator).concat("layer").concat(File.separator)
        .concat(badSmellLayer).concat(".model"));
    lastModifiedLayer = fLayer.lastModified();

    badSmellComponent = "CyclesBetweenComponents";
    gmComponent = new GenerateModel("component", badSmellComponent);
    fComponent = new File(Constants.MODELS.concat(File.separator).concat("component").concat(File.separator)
        .concat(badSmellComponent).concat(".model"));
    lastModifiedComponent = fComponent.lastModified();

  }

  @Test
  public void testWriteCsvPackageFile() {
    // The CSV for this smell sits directly in FILES_FOR_MODEL, for example
    // FILES_FOR_MODEL/TooLargePackage.csv.
    File f =
        new File(Constants.FILES_FOR_MODEL + File.separator + badSmellPackage + ".csv");
    // Length is read before the write. File.length() returns 0 for a missing file, so a first
    // write that creates the file still passes.
    long size = f.length();
    Vector<String> valuesToAdd = new Vector<String>();
    // One comma-separated row whose last field is a class label.
    valuesToAdd
        .add("test.ui.dialogs,Don? Know,0.0,0.0,1.0,0.0,0.0,1.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,49,1,1,0,3,0.0,1,N");

    try {
      // Only the folder is passed, and the file name comes from the generator's bad smell. The
      // assertion needs nothing more than a longer file after the call.
      gmPackage.writeCsvFile(valuesToAdd, Constants.FILES_FOR_MODEL);
      Assert.assertTrue(size < f.length());

    } catch (IOException e) {
      Assert.fail("GenerateModelTest.testWriteCsvPackageFile");
    }

  }

  @Test
  public void testCreateModelPackage() {
    try {
      // Reads from the same folder that writeCsvFile writes to, so a row added by a write test can
      // affect the rebuilt model.
      gmPackage.createModel(Constants.FILES_FOR_MODEL);
      long lastModifPack = fPackage.lastModified();
      // lastModifiedPackage was read once in setUp. If another test has already regenerated this
      // model, the call here must still produce a later timestamp.
      Assert.assertTrue(lastModifiedPackage < lastModifPack);
    } catch (Exception e) {
      Assert.fail("GenerateModelTest.testCreateModelPackage");
    }

  }

  @Test
  public void testWriteCsvLayerFile() {
    File f =
        new File(Constants.FILES_FOR_MODEL + File.separator + badSmellLayer + ".csv");
    long size = f.length();
    Vector<String> valuesToAdd = new Vector<String>();
    // The row has the same shape as the package row, and some of its fields are NaN.
    valuesToAdd
        .add("report,Boundary,0.5,0.25,1.0,0.16666667,0.0,0.5,0.25,0.0,0.0,NaN,NaN,NaN,NaN,NaN,0.9166667,435.0,9,8,2,5,0.17460316,0,N");

    try {
      gmLayer.writeCsvFile(valuesToAdd, Constants.FILES_FOR_MODEL);
      Assert.assertTrue(size < f.length());
    } catch (IOException e) {
      Assert.fail("GenerateModelTest.testWriteCsvLayerFile");
    }

  }

  @Test
  public void testCreateModelLayer() {
    try {
      gmLayer.createModel(Constants.FILES_FOR_MODEL);
      long lastModifLayer = fLayer.lastModified();
      // The check is strictly later, so the rebuild must change the timestamp at the file system's
      // resolution.
      Assert.assertTrue(lastModifiedLayer < lastModifLayer);
    } catch (Exception e) {
      Assert.fail("GenerateModelTest.testCreateModelLayer");
    }

  }

  @Test
  public void testWriteCsvComponentFile() {
    File f = new File(Constants.FILES_FOR_MODEL + File.separator + badSmellComponent
        + ".csv");
    long size = f.length();
    Vector<String> valuesToAdd = new Vector<String>();
    valuesToAdd
        .add("engine,Don? Know,0.858589,13.555555,1.0,0.13333334,0.0,0.83137256,0.04019608,0.0,0.2,NaN,NaN,NaN,NaN,NaN,0.6784314,6069.0,131,125,1,8,0.065309584,1,S");

    try {
      gmComponent.writeCsvFile(valuesToAdd, Constants.FILES_FOR_MODEL);
      Assert.assertTrue(size < f.length());

    } catch (IOException e) {
      Assert.fail("GenerateModelTest.testWriteCsvComponentFile");
    }

  }

  @Test
  public void testCreateModelComponent() {
    try {
      gmComponent.createModel(Constants.FILES_FOR_MODEL);
      long lastModifComponent = fComponent.lastModified();
      // Compared with the value read in setUp, in the same way as the package and layer cases.
      Assert.assertTrue(lastModifiedComponent < lastModifComponent);
    } catch (Exception e) {
      Assert.fail("GenerateModelTest.testCreateModelComponent");
    }

  }

  /**
   * Tests the method createModel(), of the class: GenerateModel().
   */
  @Test
  public void createPackageModel() {
    String sFile = Constants.MODELS.concat(File.separator).concat("package").concat(File.separator)
        .concat(badSmellPackage).concat(".model");
    // The timestamp is read right before the call, so the result does not depend on the other
    // tests that regenerate this file.
    File f = new File(sFile);
    // The return value is ignored. Once the timestamp is forced to 0, any rewrite gives a
    // different value, and a missing file also reads as 0.
    f.setLastModified(0);
    long date = f.lastModified();
    try {
      gmPackage.createModel(Constants.FILES_FOR_MODEL);
      // The test passes on any change, not only a later time.
      Assert.assertTrue(date != f.lastModified());

    } catch (Exception e) {
      Assert.fail("GenerateModelTest.createPackageModel");
    }
  }

  @AfterClass
  public static void tearDown() throws Exception {
    // Only the references are dropped. The CSV and model files written by these tests stay on disk
    // for later runs.
    gmPackage = null;
    gmLayer = null;
    gmComponent = null;
  }

}
