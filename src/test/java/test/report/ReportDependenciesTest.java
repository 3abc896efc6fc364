/*
 * Tests dependency report export through ReportDirector and directly through the HTML and CSV
 * dependency report classes. setUp builds an SWT table of two columns and two rows; the director
 * returns true for the scopes Package, Layer and Component in html and csv and false for the
 * unknown scope abc. Asked for metrics, detected bad-smell, graphics or solution reports, both
 * dependency classes return false. tearDown disposes every shell, then removes the export folder's
 * files and the folder.
 */
package test.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import preferences.Constants;

import report.IReport;
import report.ReportDirector;
import report.csv.DependenciesCsvReport;
import report.html.DependenciesHtmlReport;

public class ReportDependenciesTest {
	Table table;

	@Before
	public void setUp() throws Exception {
		// The views set the export folder before they export; here it is one in the working folder.
		Constants.EXPORTED_DEPENDENCIES_REPORTS = "dependencies_reports";
		// new Shell() uses the thread's display; tearDown disposes it again through
		// Display.getDefault().getShells().
		table = new Table(new Shell(), SWT.NONE);
		TableColumn column1 = new TableColumn(table, SWT.LEFT);
		column1.setText("column1");
		column1.setWidth(100);
		TableColumn column2 = new TableColumn(table, SWT.LEFT);
		column2.setText("column2");
		column2.setWidth(100);
		TableItem father1 = new TableItem(table, SWT.NONE);
		TableItem father2 = new TableItem(table, SWT.NONE);
		// setText(String) writes column 0 only and each call overwrites the last, so after these
		// six calls both rows read X in column 0 and column 1 stays empty.
		father1.setText(" ");
		father2.setText(" ");
		father1.setText("X");
		father2.setText(" ");
		father1.setText("X");
		father2.setText("X");
	}

	@Test
	public void testCreateHtmlDependenciesReportPackage() {
		ReportDirector rd = new ReportDirector();

		try {
			// The director takes the table, the scope and the format, in that order.
			assertTrue(rd.createDependenciesReport(table, "Package",
					"html"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateHtmlDependenciesReportPackage "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateHtmlDependenciesReportLayer() {
		ReportDirector rd = new ReportDirector();

		try {
			assertTrue(rd.createDependenciesReport(table, "Layer",
					"html"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateHtmlDependenciesReportLayer "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateHtmlDependenciesReportComponent() {
		ReportDirector rd = new ReportDirector();

		try {
			assertTrue(rd.createDependenciesReport(table, "Component",
					"html"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateHtmlDependenciesReportComponent "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateHtmlDependenciesReportABC() {
		ReportDirector rd = new ReportDirector();

		try {
			// Unknown scope abc gives false, not an exception; this catch fails without the
			// message.
			assertFalse(rd.createDependenciesReport(table, "abc",
					"html"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateHtmlDependenciesReportABC");
		}
	}

	@Test
	public void testCreateCsvDependenciesReportPackage() {
		ReportDirector rd = new ReportDirector();

		try {
			// The same three scopes succeed in csv format too.
			assertTrue(rd.createDependenciesReport(table, "Package",
					"csv"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateCsvDependenciesReportPackage "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateCsvDependenciesReportLayer() {
		ReportDirector rd = new ReportDirector();

		try {
			assertTrue(rd.createDependenciesReport(table, "Layer",
					"csv"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateCsvDependenciesReportLayer "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateCsvDependenciesReportComponent() {
		ReportDirector rd = new ReportDirector();

		try {
			assertTrue(rd.createDependenciesReport(table, "Component",
					"csv"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateCsvDependenciesReportComponent "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateCsvDependenciesReportABC() {
		ReportDirector rd = new ReportDirector();

		try {
			assertFalse(rd.createDependenciesReport(table, "abc",
					"csv"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateCsvDependenciesReportABC");
		}
	}

	@Test
	public void testCreateMetricsHtmlReportPackage() {

		IReport htmlReport = new DependenciesHtmlReport();
		try {
			// Even with the valid scope Package, the HTML dependency report returns false for a
			// metrics report, as it does for the three report kinds that follow.
			assertFalse(htmlReport.createMetricsReport(new Table(new Shell(),
					SWT.NONE), "Package"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateMetricsHtmlReportPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateDetectedBSHtmlReportPackage() {

		IReport htmlReport = new DependenciesHtmlReport();
		try {
			// An empty tree is passed; only the false result is checked.
			assertFalse(htmlReport.createDetectedBSReport(new Tree(new Shell(),
					SWT.NONE), "Package"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateDetectedBSHtmlReportPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateGraphicsReportHtmlPackage() {

		IReport htmlReport = new DependenciesHtmlReport();
		try {
			assertFalse(htmlReport.createGraphicsReport("Package"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateGraphicsReportHtmlPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateSolutionBSHtmlReportPackage() {

		IReport htmlReport = new DependenciesHtmlReport();
		try {
			assertFalse(htmlReport.createSolutionBSReport(new Tree(new Shell(),
					SWT.NONE), "Package"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateSolutionBSHtmlReportPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateMetricsCsvReportPackage() {

		// Despite its name, the variable holds the CSV report, which rejects the same four kinds.
		IReport htmlReport = new DependenciesCsvReport();
		try {
			assertFalse(htmlReport.createMetricsReport(new Table(new Shell(),
					SWT.NONE), "Package"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateMetricsCsvReportPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateDetectedBSCsvReportPackage() {

		IReport htmlReport = new DependenciesCsvReport();
		try {
			assertFalse(htmlReport.createDetectedBSReport(new Tree(new Shell(),
					SWT.NONE), "Package"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateDetectedBSCsvReportPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateGraphicsCsvReportPackage() {

		IReport htmlReport = new DependenciesCsvReport();
		try {
			// Graphics reports are asked for with a scope only, no table or tree.
			assertFalse(htmlReport.createGraphicsReport("Package"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateGraphicsCsvReportPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateSolutionBSCsvReportPackage() {

		IReport htmlReport = new DependenciesCsvReport();
		try {
			assertFalse(htmlReport.createSolutionBSReport(new Tree(new Shell(),
					SWT.NONE), "Package"));
		} catch (Exception e) {
			fail("ReportDependenciesTest.testCreateSolutionBSCsvReportPackage "
					+ e.getMessage());
		}

	}

	@After
	public void tearDown() throws Exception {
		// The shells made here and in the tests are all released.
		for (Shell shell : Display.getDefault().getShells())
			shell.dispose();
		File f = new File(Constants.EXPORTED_DEPENDENCIES_REPORTS);
		if (f.exists()) {
			File[] files = f.listFiles();
			// Files go first because File.delete removes a directory only when it is empty.
			for (int i = 0; i < files.length; i++)
				files[i].delete();
			// Unlike the bad-smell tests, the folder itself is removed as well.
			f.delete();
		}
		table = null;

	}
}
