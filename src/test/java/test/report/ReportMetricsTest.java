package test.report;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import preferences.Constants;

import report.IReport;
import report.ReportDirector;
import report.csv.MetricsCsvReport;
import report.html.MetricsHtmlReport;

/**
 * This class test if it is possible to create a metrics report in format html or csv.
 *
 */
public class ReportMetricsTest {
	/**
	 * Rebuilt before every test and cleared in tearDown, so no test sees rows or columns added by
	 * another.
	 */
	Table table;
	
	/**
	 * It initializes a the table that we are going to use.
	 */
	@Before
	public void setUp() throws Exception {
		// The views set the export folder before they export; here it is one in the working folder.
		Constants.EXPORTED_METRICS_REPORTS = "metrics_reports";
		// Each call opens a new Shell on the default display, because a Table needs a parent shell
		// and SWT needs a display on the test thread.
		table = new Table (new Shell(), SWT.NONE);
		// Two 100-pixel left-aligned columns give the exported report a header row.
		TableColumn column1 = new TableColumn (table, SWT.LEFT);
		column1.setText ("column1");
		column1.setWidth (100);
		TableColumn column2 = new TableColumn (table, SWT.LEFT);
		column2.setText ("column2");
		column2.setWidth (100);
		// Two rows. setText(String) fills only the first column, so the second column stays empty
		// in both rows.
		TableItem father1 = new TableItem (table, SWT.NONE);
		TableItem father2 = new TableItem (table, SWT.NONE);
		father1.setText ("5");
		father2.setText ("3");
		father1.setText ("12");
		father2.setText ("6");
		father1.setText ("23");
		father2.setText ("13");
	}
	
	/**
	 * Test if we can create a report in format html with the names of the metrics of a package.
	 */
	@Test
	public void testCreateHtmlMetricsReportPackage(){
		ReportDirector rd = new ReportDirector();
		try {
			Assert.assertTrue(rd.createMetricsReport(table, "Package", "html"));
		} catch (Exception e) {
			Assert.fail("ReportMetricsTest.testCreateHtmlMetricsReportPackage " + e.getMessage());
		}
	}
	
	/**
	 * Test if we can create a report in format html with the names of the metrics of a layer.
	 */
	@Test
	public void testCreateHtmlMetricsReportLayer(){
		ReportDirector rd = new ReportDirector();
		try {
			Assert.assertTrue(rd.createMetricsReport(table, "Layer", "html"));
		} catch (Exception e) {
			Assert.fail("ReportMetricsTest.testCreateHtmlMetricsReportLayer " + e.getMessage());
		}
	}
	
	/**
	 * Test if we can create a report in format html with the names of the metrics of a component.
	 */
	@Test
	public void testCreateHtmlMetricsReportComponent(){
		ReportDirector rd = new ReportDirector();
		try {
			Assert.assertTrue(rd.createMetricsReport(table, "Component", "html"));
		} catch (Exception e) {
			Assert.fail("ReportMetricsTest.testCreateHtmlMetricsReportComponent " + e.getMessage());
		}
	}
	
	/**
	 * Test if we can create a report in format html with the names of the metrics.
	 */
	@Test
	public void testCreateHtmlMetricsReportABC(){
		ReportDirector rd = new ReportDirector();
		try {
			// An unknown scope must give false rather than throw. An exception here fails the
			// test, just as a true result would.
			Assert.assertFalse(rd.createMetricsReport(table, "abc", "html"));
		} catch (Exception e) {
			Assert.fail("ReportMetricsTest.testCreateHtmlMetricsReportABC");
		}
	}
	
	/**
	 * Test if we can create a report in format csv with the names of the metrics of a package.
	 */
	@Test
	public void testCreateCsvMetricsReportPackage(){
		ReportDirector rd = new ReportDirector();
		try {
			Assert.assertTrue(rd.createMetricsReport(table, "Package", "csv"));
		} catch (Exception e) {
			Assert.fail("ReportMetricsTest.testCreateCsvMetricsReportPackage " + e.getMessage());
		}
	}
	
	/**
	 * Test if we can create a report in format csv with the names of the metrics of a layer.
	 */
	@Test
	public void testCreateCsvMetricsReportLayer(){
		ReportDirector rd = new ReportDirector();
		try {
			Assert.assertTrue(rd.createMetricsReport(table, "Layer", "csv"));
		} catch (Exception e) {
			Assert.fail("ReportMetricsTest.testCreateCsvMetricsReportLayer " + e.getMessage());
		}
	}
	
	/**
	 * Test if we can create a report in format csv with the names of the metrics of a component.
	 */
	@Test
	public void testCreateCsvMetricsReportComponent(){
		ReportDirector rd = new ReportDirector();
		try {
			Assert.assertTrue(rd.createMetricsReport(table, "Component", "csv"));
		} catch (Exception e) {
			Assert.fail("ReportMetricsTest.testCreateCsvMetricsReportComponent " + e.getMessage());
		}
	}
	
	/**
	 * Test if we can create a report in format csv with the names of the metrics.
	 */
	@Test
	public void testCreateCsvMetricsReportABC(){
		ReportDirector rd = new ReportDirector();
		try {
			Assert.assertFalse(rd.createMetricsReport(table, "abc", "csv"));
		} catch (Exception e) {
			Assert.fail("ReportMetricsTest.testCreateCsvMetricsReportABC");
		}
	}
	
	/**
	 * Test if we can create a report in format html with the names of the dependencies report.
	 * In a metrics report class this method isn't enable.
	 */
	@Test
	public void testDependenciesHtmlReportPackage(){
		// A metrics report class is used only for metrics reports. Every other IReport method is
		// expected to return false instead of throwing, even for an empty table or tree.
		IReport htmlReport = new MetricsHtmlReport();
		try {
			Assert.assertFalse(htmlReport.createDependenciesReport(new Table(new Shell(), SWT.NONE), "Package"));
		} catch (Exception e) {
			Assert.fail("ReportDependenciesTest.testDependenciesHtmlReportPackage " + e.getMessage());
		}
	}

	@SuppressWarnings("deprecation")
	/**
	 * Test if we can create a report in format html with the names of the detected bad smell dependencies report.
	 * In a metrics report class this method isn't enable.
	 */
	@Test
	public void testCreateDetectedBSHtmlReportPackage(){
		IReport htmlReport = new MetricsHtmlReport();
		try {
			Assert.assertFalse(htmlReport.createDetectedBSReport(new Tree(new Shell(), SWT.NONE), "Package"));
		} catch (Exception e) {
			Assert.fail("ReportDependenciesTest.testCreateDetectedBSHtmlReportPackage " + e.getMessage());
		}
	}

	/**
	 * Test if we can create a report in format html with the names of the detected bad smell graphics report.
	 */
	@Test
	public void testCreateGraphicsHtmlReportPackage(){
		IReport htmlReport = new MetricsHtmlReport();
		try {
			Assert.assertFalse(htmlReport.createGraphicsReport("Package"));
		} catch (Exception e) {
			Assert.fail("ReportDependenciesTest.testCreateGraphicsHtmlReportPackage " + e.getMessage());
		}
	}
	
	@SuppressWarnings("deprecation")
	/**
	 * Test if we can create a report in format html with the names of the detected bad smell solution report.
	 * In a metrics report class this method isn't enable.
	 */
	@Test
	public void testCreateSolutionBSHtmlReportPackage(){
		IReport htmlReport = new MetricsHtmlReport();
		try {
			Assert.assertFalse(htmlReport.createSolutionBSReport(new Tree(new Shell(), SWT.NONE), "Package"));
		} catch (Exception e) {
			Assert.fail("ReportDependenciesTest.testCreateSolutionBSHtmlReportPackage " + e.getMessage());
		}
	}
	
	/**
	 * Test if we can create a report in format csv with the names of the dependencies report.
	 * In a metrics report class this method isn't enable.
	 */
	@Test
	public void testDependenciesCsvReportPackage(){
		// The csv metrics report has the same contract as the html one: the non-metrics methods
		// return false.
		IReport htmlReport = new MetricsCsvReport();
		try {
			Assert.assertFalse(htmlReport.createDependenciesReport(new Table(new Shell(), SWT.NONE), "Package"));
		} catch (Exception e) {
			Assert.fail("ReportDependenciesTest.testDependenciesCsvReportPackage " + e.getMessage());
		}
	}

	/**
	 * Test if we can create a report in format csv with the names of the detected bad smell dependencies report.
	 * In a metrics report class this method isn't enable.
	 */
	@Test
	public void testCreateDetectedBSCsvReportPackage(){
		IReport htmlReport = new MetricsCsvReport();
		try {
			Assert.assertFalse(htmlReport.createDetectedBSReport(new Tree(new Shell(), SWT.NONE), "Package"));
		} catch (Exception e) {
			Assert.fail("ReportDependenciesTest.testCreateDetectedBSCsvReportPackage " + e.getMessage());
		}
	}

	/**
	 * Test if we can create a report in format csv with the names of the detected bad smell graphics report.
	 * In a metrics report class this method isn't enable.
	 */
	@Test
	public void testCreateGraphicsCsvReportPackage(){
		IReport htmlReport = new MetricsCsvReport();
		try {
			Assert.assertFalse(htmlReport.createGraphicsReport("Package"));
		} catch (Exception e) {
			Assert.fail("ReportDependenciesTest.testCreateGraphicsCsvReportPackage " + e.getMessage());
		}
	}

	/**
	 * Test if we can create a report in format csv with the names of the detected bad smell solution report.
	 * In a metrics report class this method isn't enable.
	 */
	@Test
	public void testCreateSolutionBSCsvReportPackage(){
		IReport htmlReport = new MetricsCsvReport();
		try {
			Assert.assertFalse(htmlReport.createSolutionBSReport(new Tree(new Shell(), SWT.NONE), "Package"));
		} catch (Exception e) {
			Assert.fail("ReportDependenciesTest.testCreateSolutionBSCsvReportPackage " + e.getMessage());
		}
	}
	
	/**
	 * Runs after every test, including failed ones, so exported files do not pile up between
	 * tests.
	 */
	@After
	public void tearDown() throws Exception {
		// The shells made here and in the tests are all released.
		for (Shell shell : Display.getDefault().getShells())
			shell.dispose();
		// This path is a static field that the Asistente constructor also assigns. Its value
		// therefore depends on what ran earlier in the same JVM.
		File f = new File(Constants.EXPORTED_METRICS_REPORTS);
		if(f.exists()){
			// The files go first because File.delete removes a directory only when it is empty.
			File[] files = f.listFiles();
			for(int i = 0; i<files.length; i++){
				files[i].delete();
			}
			f.delete();
		}
		table = null;
	}

}
