package report;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;

import report.csv.BadSmellsCsvReport;
import report.csv.DependenciesCsvReport;
import report.csv.MetricsCsvReport;
import report.html.BadSmellsHtmlReport;
import report.html.DependenciesHtmlReport;
import report.html.MetricsHtmlReport;

public class ReportDirector {
	/**
	 * Metodo para generar el reporte de proyectos y paquetes con mal olor en formato CSV o HTML
	 * @param tv el arbol de paquetes y maus olores
	 * @param type el tipo del arbol
	 * @param extension el formato del reporte (html o csv)
	 * @return si se ha generado el reporte o no
	 * @throws Exception
	 */
	public boolean createBadSmellsReport(Tree tv, String type, String extension) throws Exception {
		// Any other type, including a different letter case, returns false and writes nothing. A
		// null type throws NullPointerException.
		if(!type.equals("Package") && !type.equals("Layer") && !type.equals("Component")){
			return false;
		}else {
			IReport report = null;
			
			// HTML produces both the detected and the solution report, while CSV produces only the
			// detected one. Any other extension writes nothing but still returns true.
			if(extension.equals("html")){
				report = new BadSmellsHtmlReport();
				report.createDetectedBSReport(tv, type);
				report.createSolutionBSReport(tv, type);
			}
			if(extension.equals("csv")){
				report = new BadSmellsCsvReport();
				report.createDetectedBSReport(tv, type);
			}
			
			// The boolean results of the report calls are not checked.
			return true;
		}	
	}
	
	/**
	 * Metodo para generar el reporte de metricas en formato CSV o HTML
	 * @param tv tabla de metricas
	 * @param type el tipo de la tabla
	 * @param extension el formato del reporte (html o csv)
	 * @return si se ha generado el reporte o no
	 * @throws Exception
	 */
	public boolean createMetricsReport(Table tv, String type, String extension) throws Exception {
		if(!type.equals("Package") && !type.equals("Layer") && !type.equals("Component")){
			return false;
		}else {
			IReport report = null;

			if(extension.equals("html")){
				report = new MetricsHtmlReport();
			}
			if(extension.equals("csv")){
				report = new MetricsCsvReport();
			}
			// An extension other than "html" or "csv" leaves report null, so this call throws
			// NullPointerException.
			report.createMetricsReport(tv, type);
			return true;
		}
	}
	
	/**
	 * Metodo para generar el reporte de dependencias en formato CSV o HTML
	 * @param tv tabla de dependencias
	 * @param type el tipo de la tabla
	 * @param extension el formato del reporte (html o csv)
	 * @return si se ha generado el reporte o no
	 * @throws Exception
	 */
	public boolean createDependenciesReport(Table tv, String type, String extension) throws Exception {
		if(!type.equals("Package") && !type.equals("Layer") && !type.equals("Component")){
			return false;
		}else {
			IReport report = null;

			if(extension.equals("html")){
				report = new DependenciesHtmlReport();
			}
			if(extension.equals("csv")){
				report = new DependenciesCsvReport();
			}
			// As in createMetricsReport, an unknown extension arrives here with a null report and
			// throws NullPointerException.
			report.createDependenciesReport(tv, type);
			return true;
		}
	}
	
	/**
	 * Metodo para generar el reporte graficos en formato HTML que se insertaran en la pestaña de gráficos correspondiente
	 * @param type el tipo del arbol
	 * @return si se ha generado el reporte o no
	 * @throws Exception
	 */
	public boolean createGraphicsReport(String type) throws Exception {
		if(!type.equals("Package") && !type.equals("Layer") && !type.equals("Component")){
			return false;
		}else {
			// Graphics always come from the HTML bad-smells report, whatever format the other
			// exports use.
			IReport htmlReport = new BadSmellsHtmlReport();
			htmlReport.createGraphicsReport(type);
			return true;
		}
	}
	
}
