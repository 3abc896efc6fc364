/*
 * Tests bad-smell report export through ReportDirector and directly through the HTML and CSV
 * bad-smell report classes. setUp builds an SWT tree with one defect row holding two child rows;
 * the director returns true for the scopes Package, Layer and Component in either format and false
 * for the unknown scope abc. The report classes return false when asked for report kinds they do
 * not produce. Any exception fails the test with its message, and tearDown disposes every shell
 * and empties the export folder.
 */
package test.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import preferences.Constants;

import report.IReport;
import report.ReportDirector;
import report.csv.BadSmellsCsvReport;
import report.html.BadSmellsHtmlReport;

public class ReportBadSmellTest {
	Tree tree;
	
	@Before
	public void setUp() throws Exception {
		// The views set the export folder before they export; here it is one in the working
		// folder, which the graphics report needs to exist.
		Constants.EXPORTED_BS_REPORTS = "badSmell_reports";
		// A false result from mkdir, for instance when the folder survives from an earlier run, is
		// ignored.
		new File(Constants.EXPORTED_BS_REPORTS).mkdir();
		// new Shell() attaches to the thread's display; tearDown disposes it again through
		// Display.getDefault().getShells().
		tree = new Tree(new Shell(), SWT.NONE);
		TreeColumn column1 = new TreeColumn(tree, SWT.LEFT);
		column1.setText("column1");
		column1.setWidth(100);
		TreeColumn column2 = new TreeColumn(tree, SWT.LEFT);
		column2.setText("column2");
		column2.setWidth(100);
		// The tree is one parent row with two children: column 0 holds the name, column 1 a value,
		// left blank on the parent and set to 1.0 and 2.0 on the children.
		TreeItem father = new TreeItem(tree, SWT.NONE);
		TreeItem child1 = new TreeItem(father, SWT.NONE);
		TreeItem child2 = new TreeItem(father, SWT.NONE);
		father.setText(0, "UnusedPackage");
		father.setText(1, " ");
		child1.setText(0, "child1");
		child1.setText(1, "1.0");
		child2.setText(0, "child2");
		child2.setText(1, "2.0");
	}

	@Test
	public void testCreateHtmlBSReportPackage() {
		ReportDirector rd = new ReportDirector();

		try {
			// Arguments are the tree, the scope and the format, in that order.
			assertTrue(rd.createBadSmellsReport(tree, "Package",
					"html"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateHtmlBSReportPackage "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateHtmlBSReportLayer() {
		ReportDirector rd = new ReportDirector();

		try {
			assertTrue(rd.createBadSmellsReport(tree, "Layer",
					"html"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateHtmlBSReportLayer "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateHtmlBSReportComponent() {
		ReportDirector rd = new ReportDirector();

		try {
			assertTrue(rd.createBadSmellsReport(tree, "Component",
					"html"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateHtmlBSReportComponent "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateHtmlBSReportABC() {
		ReportDirector rd = new ReportDirector();

		try {
			// An unknown scope gives false rather than an exception; the catch here fails without
			// the message.
			assertFalse(rd.createBadSmellsReport(tree, "abc",
					"html"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateHtmlBSReportABC");
		}
	}

	@Test
	public void testCreateHtmlGraphicReportAbc() {
		ReportDirector rd = new ReportDirector();

		try {
			// The graphics report takes only a scope, no tree, and rejects abc the same way.
			assertFalse(rd.createGraphicsReport("abc"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateHtmlGraphicReportAbc "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateHtmlGraphicReportPackage() {
		ReportDirector rd = new ReportDirector();

		try {
			assertTrue(rd.createGraphicsReport("Package"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateHtmlGraphicReportPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateCsvBSReportPackage() {
		ReportDirector rd = new ReportDirector();

		try {
			assertTrue(rd.createBadSmellsReport(tree, "Package",
					"csv"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateCsvBSReportPackage "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateCsvBSReportLayer() {
		ReportDirector rd = new ReportDirector();

		try {
			assertTrue(rd
					.createBadSmellsReport(tree, "Layer", "csv"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateCsvBSReportLayer "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateCsvBSReportComponent() {
		ReportDirector rd = new ReportDirector();

		try {
			assertTrue(rd.createBadSmellsReport(tree, "Component",
					"csv"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateCsvBSReportComponent "
					+ e.getMessage());
		}
	}

	@Test
	public void testCreateCsvBSReportABC() {
		ReportDirector rd = new ReportDirector();

		try {
			assertFalse(rd.createBadSmellsReport(tree, "abc",
					"csv"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateCsvBSReportABC");
		}
	}

	@Test
	public void testCreateMetricsHtmlReportPackage() {

		IReport htmlReport = new BadSmellsHtmlReport();
		try {
			// The HTML bad-smell report returns false for a metrics report even with the valid
			// scope Package.
			assertFalse(htmlReport.createMetricsReport(new Table(new Shell(),
					SWT.NONE), "Package"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateMetricsHtmlReportPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateDependenciesHtmlReportPackage() {

		IReport htmlReport = new BadSmellsHtmlReport();
		try {
			assertFalse(htmlReport.createDependenciesReport(new Table(
					new Shell(), SWT.NONE), "Package"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateDependenciesHtmlReportPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateMetricsCsvReportPackage() {

		// Despite its name, the variable holds the CSV report.
		IReport htmlReport = new BadSmellsCsvReport();
		try {
			assertFalse(htmlReport.createMetricsReport(new Table(new Shell(),
					SWT.NONE), "Package"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateMetricsCsvReportPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateDependenciesCsvReportPackage() {
		IReport htmlReport = new BadSmellsCsvReport();
		try {
			assertFalse(htmlReport.createDependenciesReport(new Table(
					new Shell(), SWT.NONE), "Package"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateDependenciesCsvReportPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateGraphicsCsvReportPackage() {
		IReport htmlReport = new BadSmellsCsvReport();
		try {
			assertFalse(htmlReport.createGraphicsReport("Package"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateGraphicsCsvReportPackage "
					+ e.getMessage());
		}

	}

	@Test
	public void testCreateSolucionBSCsvReportPackage() {
		IReport htmlReport = new BadSmellsCsvReport();
		try {
			// The CSV class returns false for a solutions report, while the HTML class in the next
			// test produces one.
			assertFalse(htmlReport.createSolutionBSReport(new Tree(new Shell(),
					SWT.NONE), "Package"));
		} catch (Exception e) {
			fail("ReportBadSmellTest.testCreateSolucionBSCsvReportPackage "
					+ e.getMessage());
		}

	}

	/**
	 * A defect profile without its solutions still gives a whole solutions page.
	 */
	@Test
	public void testSolutionsReportProfileWithoutSolutions() throws Exception {
		// The profile goes into the profiles folder as a document element with name, description
		// and symptoms_and_causes attributes and no child elements.
		File profile = new File(Constants.BS_PROFILES, "NoSolutions.xml");
		Files.write(profile.toPath(), ("<?xml version=\"1.0\"?><document name=\"No solutions\""
				+ " description=\"d\" symptoms_and_causes=\"s\"/>").getBytes());
		// The defect row is renamed to the profile's file name without .xml.
		tree.getItem(0).setText(0, "NoSolutions");
		try {
			assertTrue(new BadSmellsHtmlReport().createSolutionBSReport(tree, "Package"));
			// The page lands in the export folder, its name ending in the scope, here Package.
			String page = new String(Files.readAllBytes(new File(Constants.EXPORTED_BS_REPORTS,
					"Report_SolutionsDefectsPackage.html").toPath()));
			// trim drops trailing whitespace; the case-sensitive match on </HTML> shows the page
			// was written through to its closing tag.
			assertTrue(page.trim().endsWith("</HTML>"));
		} finally {
			// finally removes the profile even when an assertion fails, so it cannot leak into
			// other tests' profile lookups.
			profile.delete();
		}
	}

	@After
	public void tearDown() throws Exception {
		// The shells made here and in the tests are all released.
		for (Shell shell : Display.getDefault().getShells())
			shell.dispose();
		// Only the files are deleted; the folder itself stays, and setUp tolerates that.
		File f = new File(Constants.EXPORTED_BS_REPORTS);
		if (f.exists()) {
			File[] files = f.listFiles();
			for (int i = 0; i < files.length; i++)
				files[i].delete();
		}
		tree = null;

	}

}
