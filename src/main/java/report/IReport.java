package report;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;

/**
 * There is one method per kind of report. An implementation for one format returns false from the
 * kinds it does not produce. ReportDirector passes only the types "Package", "Layer" or
 * "Component" here.
 */
public interface IReport {

	/**
	 * Metodo para generar el reporte de proyectos y paquetes con mal olor en formato CSV o HTML
	 * @param tv el arbol de paquetes y maus olores
	 * @param type el tipo del arbol
	 * @return si se ha generado el reporte o no
	 * @throws FileNotFoundException
	 */
	public boolean createDetectedBSReport(Tree tv, String type) throws FileNotFoundException;
	
	/**
	 * Metodo para generar el reporte graficos en formato HTML que se insertaran en la pestaña de gráficos correspondiente
	 * @param type el tipo del arbol
	 * @return si se ha generado el reporte o no
	 * @throws IOException
	 */
	public boolean createGraphicsReport(String type) throws IOException;
	
	/**
	 * Metodo para generar el reporte de solucion de proyectos y paquetes con mal olor en formato CSV o HTML
	 * @param tv el arbol de paquetes y maus olores
	 * @param type el tipo del arbol
	 * @return si se ha generado el reporte o no
	 * @throws Exception
	 */
	public boolean createSolutionBSReport(Tree tv, String type) throws Exception;
	
	/**
	 * Metodo para generar el reporte de metricas
	 * @param table La tabla de metricas
	 * @param type el tipo de la tabla
	 * @return si se ha generado o no
	 * @throws FileNotFoundException
	 */
	public boolean createMetricsReport(Table table, String type) throws FileNotFoundException;
	
	/**
	 * Metodo para generar el reporte de las dependencias.
	 * @param table La tabla de dependencias 
	 * @param type el tipo de la tabla
	 * @return si se ha generado o no
	 * @throws FileNotFoundException
	 */
	public boolean createDependenciesReport(Table table, String type) throws FileNotFoundException;
	
}
