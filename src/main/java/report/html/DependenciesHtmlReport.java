/*
 * Writes the rows of an SWT table as an HTML table to Report_Dependencies plus the type suffix in
 * the dependencies export directory, with a header row from the column titles and one row per
 * table item. Every other IReport method here returns false.
 */
package report.html;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;

import preferences.Constants;

import report.IReport;

public class DependenciesHtmlReport extends Report implements IReport {
	public boolean createSolutionBSReport(Tree tv, String type) throws Exception {
		return false;
	}
	public boolean createDependenciesReport(Table tv, String type) throws FileNotFoundException {
		int i = 0, h = 0;
		// mkdir creates only the final directory level, so the parent path has to exist already.
		File f2 = new File(Constants.EXPORTED_DEPENDENCIES_REPORTS);
		if (!f2.exists()) {
			f2.mkdir();
		}

		copyStylesheet(Constants.EXPORTED_DEPENDENCIES_REPORTS);
		// With type "Java" the output file is Report_DependenciesJava.html.
		PrintStream ps = new PrintStream(Constants.EXPORTED_DEPENDENCIES_REPORTS+File.separator+"Report_Dependencies"+type+".html");
		
		createHead(ps);
		ps.println("<h2>");
		ps.println(type.toUpperCase()+" DEPENDENCIES");
		ps.println("</h2>");
		ps.println("<TABLE>");
		ps.println("<TR>");
		for (i=0;i< tv.getColumnCount();i++) {
				ps.println("<TH>");
				ps.println(tv.getColumn(i).getText());
				ps.println("</TH>");
		}
		ps.println("</TR>");
		for (i=0;i<tv.getItemCount();i++) {
			ps.println("<TR>");
			TableItem ti = tv.getItem(i);
			for (h=0;h<tv.getColumnCount();h++) {
				// The first column, which holds the row label, is left aligned and every other
				// column is centered.
				if(h == 0) {
					ps.println("<TD align=\"left\">");
				}
				else{
					ps.println("<TD align=\"center\">");
				}
				ps.println(ti.getText(h));
				ps.println("</TD>");
			}
			ps.println("</TR>");
		}
		ps.println("</TABLE>");
		ps.println("<P>");
		createEnd(ps);
		return true;
	}
	public boolean createGraphicsReport(String type) throws IOException {
		return false;
	}
	public boolean createMetricsReport(Table tv, String type) throws FileNotFoundException {
		return false;
	}
	public boolean createDetectedBSReport(Tree tv, String type) throws FileNotFoundException {
		return false;
	}
}
