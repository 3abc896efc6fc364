/*
 * Exports a bad-smell tree as a CSV file under Constants.EXPORTED_BS_REPORTS, named after the tree
 * type. The other report methods write nothing and return false. Rows come only from second-level
 * items, each prefixed with its parent's first-column text.
 */
package report.csv;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import preferences.Constants;

import report.IReport;

public class BadSmellsCsvReport implements IReport{

	@Override
	public boolean createDetectedBSReport(Tree tv, String type) throws FileNotFoundException {
		int i = 0;
		int j = 0;
		int h = 0;
		TreeItem ti;
		TreeItem[] tri;
		File f2 = new File(Constants.EXPORTED_BS_REPORTS);
		if (!f2.exists()) {
	    	// Creates only the last directory level, and the result is not checked.
	    	f2.mkdir();
		}
		// Type "Package" gives Report_ArchitectureDefectsPackage.csv; an existing file is
		// overwritten.
		PrintStream ps = new PrintStream(Constants.EXPORTED_BS_REPORTS + File.separator + "Report_ArchitectureDefects" + type + ".csv");
		
		ps.print(tv.getColumn(0).getText());
		ps.print(",");
		// An extra Location column goes after the first title, so columns "Name","Smell" give the
		// header "Name,Location,Smell".
		ps.print("Location,");
		//Imprimimos el nombre de las columnas
		for(i=1; i<tv.getColumnCount();i++){
			ps.print(tv.getColumn(i).getText());
			if(i < tv.getColumnCount()-1){
				ps.print(",");
			}else{
				// The newline is written only after the last title; with one column the loop never
				// runs and the header ends without one.
				ps.println();
			}
		}
		
		//Imprimimos las lineas
		for(i=0; i < tv.getItemCount(); i++){
			ti = tv.getItem(i);
			tri = ti.getItems();

			// A top-level item with no children writes no row.
			for(j=0; j < tri.length; j++){
				//Imprimo el nombre del proyecto
				ps.print(ti.getText(0));
				ps.print(",");
				
				//Imprimo la ubicación del mal olor
				ps.print(tri[j].getText(0));
				ps.print(",");
				
				for(h=1; h < tv.getColumnCount(); h++){
					// Cells are written without quoting, so a comma inside a cell shifts the later
					// columns.
					ps.print(tri[j].getText(h));
					if(h < tv.getColumnCount()-1){
						ps.print(",");
					}else{
						ps.println();
					}	
				}
			}
		}
		ps.close();
		// Returns true once the file is closed; PrintStream does not throw on write errors.
		return true;
	}
	
	
	@Override
	public boolean createSolutionBSReport(Tree tvPackages, String type)
			throws Exception {
		// ReportDirector calls only createDetectedBSReport for csv output.
		return false;
	}


	@Override
	public boolean createGraphicsReport(String type) throws IOException {
		return false;
	}

	@Override
	public boolean createMetricsReport(Table table, String type) throws FileNotFoundException {
		return false;
	}


	@Override
	public boolean createDependenciesReport(Table table, String type) throws FileNotFoundException {
		return false;
	}

}
