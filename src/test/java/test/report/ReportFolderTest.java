/*
 * Checks that a CSV metrics export of a one-row table lands inside the folder held in
 * Constants.EXPORTED_METRICS_REPORTS, in a file named from the report kind and element type.
 */
package test.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import preferences.Constants;

import report.ReportDirector;

/**
 * An export writes its file inside the folder the user chose, as the views' "Export data to
 * file" action sets it: the chosen name without its extension.
 */
public class ReportFolderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void testMetricsReportIsWrittenInsideTheChosenFolder() throws Exception {
		File folder = new File(tmp.getRoot(), "report");
		// The constant is static and shared by every test, so its earlier value is kept here and
		// restored in the finally block.
		String saved = Constants.EXPORTED_METRICS_REPORTS;
		Constants.EXPORTED_METRICS_REPORTS = folder.getPath();
		try {
			Table table = new Table(new Shell(), SWT.NONE);
			new TableColumn(table, SWT.LEFT).setText("Location");
			new TableColumn(table, SWT.LEFT).setText("NOT");
			new TableItem(table, SWT.NONE).setText(new String[] { "a.b", "3" });

			// The report folder does not exist before this call; the file should hold the header
			// row, then the single item, comma-separated.
			assertTrue(new ReportDirector().createMetricsReport(table, "Package", "csv"));
			assertEquals(Arrays.asList("Location,NOT", "a.b,3"),
					Files.readAllLines(new File(folder, "Report_MetricsPackage.csv").toPath()));
		} finally {
			Constants.EXPORTED_METRICS_REPORTS = saved;
		}
	}
}
