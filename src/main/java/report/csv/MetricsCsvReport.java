/*
 * Writes a metrics table as CSV to Report_Metrics plus the type under
 * Constants.EXPORTED_METRICS_REPORTS. The other report methods write nothing and return false.
 */
package report.csv;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;

import preferences.Constants;

import report.IReport;

public class MetricsCsvReport implements IReport {

	@Override
	public boolean createMetricsReport(Table table, String type) throws FileNotFoundException {
		int i = 0;
		int h = 0;
		TableItem ti;
		File f2 = new File(Constants.EXPORTED_METRICS_REPORTS);
		if (!f2.exists()) {
	    	// Creates only the last directory level, and the result is not checked.
	    	f2.mkdir();
		}
		// Type "Component" gives Report_MetricsComponent.csv; an existing file is overwritten.
		PrintStream ps = new PrintStream(Constants.EXPORTED_METRICS_REPORTS + File.separator + "Report_Metrics" + type + ".csv");
		
		//Imprimimos el nombre de las columnas
		for(i=0; i<table.getColumnCount();i++){
			ps.print(table.getColumn(i).getText());
			if(i < table.getColumnCount()-1){
				ps.print(",");
			}else{
				// The newline is written only after the last column title.
				ps.println();
			}
		}
		
		//Imprimimos las lineas
		for(i=0; i < table.getItemCount(); i++){
			// Every row is written, including the last, unlike DependenciesCsvReport.
			ti = table.getItem(i);

			for(h=0; h < table.getColumnCount(); h++){
				// Cells are written without quoting, so a comma inside a cell shifts the later
				// columns.
				ps.print(ti.getText(h));
				if(h < table.getColumnCount()-1){
					ps.print(",");
				}else{
					ps.println();
				}	
			}
		}
		ps.close();
		// Returns true once the file is closed; PrintStream does not throw on write errors.
		return true;
	}

	@Override
	public boolean createGraphicsReport(String type) throws IOException {
		return false;
	}

	@Override
	public boolean createDependenciesReport(Table table, String type) throws FileNotFoundException {
		return false;
	}

	@Override
	public boolean createDetectedBSReport(Tree tvPackages, String type) throws FileNotFoundException {
		return false;
	}

	@Override
	public boolean createSolutionBSReport(Tree tvPackages, String type) throws Exception {
		return false;
	}

}
