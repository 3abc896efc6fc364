package ui.actions;

import calriZa.BadSmellsFinder;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.PackageFilter;

import metrics.DependencyFinder.DependencyFinderComponents;
import metrics.DependencyFinder.DependencyFinderLayers;
import metrics.DependencyFinder.DependencyFinderPackages;
import metrics.Director;
import metrics.JDepend.JDependComponents;
import metrics.JDepend.JDependLayers;
import metrics.JDepend.JDependPackages;
import metrics.MetricsComponents;
import metrics.MetricsLayers;
import metrics.MetricsPackages;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.PlatformUI;

import preferences.Constants;
import preferences.Log;
import preferences.PropertiesLoader;

import ui.Activator;
import ui.views.BSBarChartView;
import ui.views.DependenciesView;
import ui.views.DetectedBSView;
import ui.views.MetricsSummaryView;
import ui.views.MetricsView;

/**
 * Asistente general para definir las carpetas de clases del proyecto.
 */
public class Asistente extends Wizard {
    	
	private ProgressBar bar;
	private ISelection selection;
	private ProjectSelection project;
	private String pathProject;
	
	/**
	 * Constructor.
	 * Inicializa las rutas de los informes y la página de selección del proyecto.
	 */
	public Asistente(String location, String buildLocation, String libLocation){
		super();
		pathProject = location;
		
		PropertiesLoader pl = new PropertiesLoader();
		//obtenemos la ruta donde guardar los informes.
		Constants.EXPORTED_METRICS_REPORTS = pl.getProperty("metrics_report");
		Constants.EXPORTED_DEPENDENCIES_REPORTS = pl.getProperty("dependencies_report");
		Constants.EXPORTED_BS_REPORTS = pl.getProperty("badSmell_report");
		Constants.EXPORTED_REPORTS = location + File.separator + "exported_reports";
		
		project = new ProjectSelection(selection, location, buildLocation, libLocation);
		addPage(project);
		
		setWindowTitle("Project Analysis");
	}
	
	/**
	 * Método de finalizar, ejecuta el análisis de métricas.
	 */
	@Override
	public boolean performFinish() {
		// Always true, so the wizard closes even when the analysis failed. executeMetrics logs and
		// shows errors itself.
		boolean op = true;
		executeMetrics();
		return op;
	}
	
	/**
	 * Calcula las métricas y dependencias de paquetes, capas y componentes
	 * y abre las vistas con los resultados.
	 * @return true
	 */
	private boolean executeMetrics(){ 		 
		Vector<String[]> packages = new Vector<String[]>();
		Vector<String[]> layers = new Vector<String[]>();
		Vector<String[]> components = new Vector<String[]>();
		
		int n;
		String l = "";
		layers = project.getLayerElements();
		n = layers.size();
				
		int nComponents;
		String c = "";
		components = project.getComponents();
		nComponents = components.size();
					
		int nPackages;
		String p = "";
		packages = project.getPackages();	
		nPackages = packages.size();

		//barra de progreso
		Display display = PlatformUI.getWorkbench().getDisplay();
		Shell loadingShell = new Shell(SWT.PRIMARY_MODAL | SWT.BORDER | SWT.TITLE);

		//calculates coordinates of the screen's center
		Rectangle screen = display.getMonitors()[0].getBounds();
		// Must stay equal to the 328 and 59 used in the centering arithmetic.
		loadingShell.setSize(328, 59);

		GridLayout gridLayout = new GridLayout();
		loadingShell.setLayout(gridLayout);
		
		//shell property
		loadingShell.setText("Loading data...");
		bar = new ProgressBar(loadingShell, SWT.SMOOTH);
		GridData gd_bar = new GridData(SWT.FILL, SWT.FILL, true, false);
		
		//progress bar property
	    gd_bar.widthHint = 243;
	    bar.setLayoutData(gd_bar);
		
	    //centramos la ventana en el centro de la pantalla donde se ejecuta la ejecución
	    loadingShell.setBounds((new Double(Math.rint((screen.width - 328) / 2))).intValue(), 
	    		(new Double(Math.rint((screen.height - 59) / 2))).intValue(), 
	    		loadingShell.getSize().x, loadingShell.getSize().y);
	    		
	    		// The window is centered on the first monitor: on a 1920x1080 screen it lands at
	    		// (796, 510). The integer division happens before Math.rint, so the rounding
	    		// changes nothing.
	    		loadingShell.open();
	    		// With the default maximum of 100, the staged loops move the bar to 10, 30, 50 and
	    		// 80, sleeping 10 ms per step. The bar jumps back between stages because the loops
	    		// restart at 0, 0, 11 and 31. It reflects timing only, not the real work.
	    		for (int i = 0; i <= bar.getMaximum()-90; i++){
	    			try {Thread.sleep(10);} catch (Throwable e) {}
	    			bar.setSelection(i);
	    		}
	    		try{
	    			for (int i = 0; i <= bar.getMaximum()-70; i++){
	    				try {Thread.sleep(10);} catch (Throwable e) {}
	    				bar.setSelection(i);
	    			}
	    			Director d = Director.getInstance();
	    			BadSmellsFinder bsf = BadSmellsFinder.getInstance();
	    			for (int i = 11; i <= bar.getMaximum()-50; i++){
	    				try {Thread.sleep(10);} catch (Throwable e) {}
	    				bar.setSelection(i);
	    			}
	    			//mostramos los paquetes con las métricas obtenidas de los mismos
	    			Vector<String> packVector = new Vector<String>();
	    			// Joins the names with commas and no trailing comma, so ["a","b"] gives "a,b".
	    			// The last entry is added after the loop, so an empty list makes get(-1)
	    			// throw, and the catch below closes the progress window.
	    			for (int i=0; i<nPackages-1;i++){
	    				packVector.add(packages.get(i)[0]);
	    				p = p + packages.get(i)[0] + ",";
	    			}
	    			packVector.add(packages.get(nPackages-1)[0]);
	    			p = p + packages.get(nPackages-1)[0];
	    			//mostramos los paquetes con las métricas obtenidas de los mismos
	    			DependencyFinderPackages dfPackages = DependencyFinderPackages.getInstance();
	    			// Packages and components are read from getDir(), while layers use
	    			// getBuildPath().
	    			dfPackages.setDirectory(new File(project.getDir()));
	    			dfPackages.setComponentsVector(packVector);
	    			dfPackages.load("package");
	    			
	    			//permite eliminar los paquetes que no queremos analizar.
					JDependPackages jdPackages = JDependPackages.getInstance();
					jdPackages.setDirectory(new File(project.getDir()));
					Collection filterCollection = project.getFilter();
					// One filter built from project.getFilter() is reused for packages, layers and
					// components.
					PackageFilter filter = new PackageFilter(filterCollection);
					jdPackages.setFilter(filter);
					jdPackages.setComponents(p);
					jdPackages.setComponentsVector(packVector);
					jdPackages.load("package");
					
					MetricsPackages mp = MetricsPackages.getInstance();
					mp.setClasificacion(packages);
					//Restaurarmos los BS detectados en el análisis
					bsf.restoreBsFinded("package");
					//Calcula los BS que encuentra en los paquetes que obtenemos al realizar el parseo inicial
					d.setReader(mp);
					// The same Director instance serves every level, so setReader must come before
					// each parse for that level's metrics to be the ones parsed.
					d.parse();
	    			
					for (int i = 31; i <= bar.getMaximum()-20; i++){
						try {Thread.sleep(10);} catch (Throwable e) {}
						bar.setSelection(i);
					}
					//mostramos las capas con las métricas obtenidas de las mismas
					Vector<String> layVector = new Vector<String>();
					// Same joining as for packages. An empty layer list throws at get(-1) in the
					// same way.
					for (int i=0; i<n-1;i++){
						layVector.add(layers.get(i)[0]);
						l = l + layers.get(i)[0] + ",";
					}
					layVector.add(layers.get(n-1)[0]);
					l = l + layers.get(n-1)[0];

					//permite eliminar los paquetes que no queremos analizar.
					JDependLayers jdLayers = JDependLayers.getInstance();
					jdLayers.setDirectory(new File(project.getBuildPath()));
					jdLayers.setFilter(filter);
					jdLayers.setComponents(l);
					jdLayers.setComponentsVector(layVector);
					jdLayers.load("layer");
					
					DependencyFinderLayers dfLayers = DependencyFinderLayers.getInstance();
					dfLayers.load("layer");
					
					MetricsLayers ml = MetricsLayers.getInstance();
					ml.setClasificacion(layers);
					//Restaurarmos los BS detectados en el análisis
					bsf.restoreBsFinded("layer");
					//Calcula los BS que encuentra en los paquetes que obtenemos al realizar el parseo inicial
					d.setReader(ml);
					d.parse();

					//mostramos los componentes con las métricas obtenidas de los mismos
					Vector<String> compVector = new Vector<String>();
					for (int i=0; i<nComponents-1;i++){
						compVector.add(components.get(i)[0]);
						c = c + components.get(i)[0] + ",";
					}
					// Here the string is completed before the vector, unlike the other two levels.
					// The order has no effect, since both receive the same last name.
					c = c + components.get(nComponents-1)[0];
					compVector.add(components.get(nComponents-1)[0]);

					//permite eliminar los paquetes que no queremos analizar.
					JDependComponents jdComponents = JDependComponents.getInstance();
					File f = new File(project.getDir());
					jdComponents.setDirectory(f);
					jdComponents.setFilter(filter);
					jdComponents.setComponents(c);
					jdComponents.setComponentsVector(compVector);
					jdComponents.load("component");
					
					DependencyFinderComponents dfComponents = DependencyFinderComponents.getInstance();
					dfComponents.load("component");
					
					MetricsComponents mc = MetricsComponents.getInstance();
					mc.setClasificacion(components);
					//Restaurarmos los BS detectados en el análisis
					bsf.restoreBsFinded("component");
					//Calcula los BS que encuentra en los paquetes que obtenemos al realizar el parseo inicial
					d.setReader(mc);
					d.parse();
					
					//Obtenemos todas las perspectivas que están abiertas actualmente para eliminarlas
					IPerspectiveDescriptor[] ipd;
					// Closes every open instance of this plugin's perspective, without saving
					// parts and without closing the page.
					ipd = Activator.getActivePage().getOpenPerspectives();
					for (int i = 0; i<ipd.length; i++){
						if(ipd[i].getId().equals(ui.PerspectiveFactory.ID)){
							//eliminamos la perspectiva del workbench 
							Activator.getActivePage().closePerspective(ipd[i], false, false);
						}
					}
					
					//Si la vista ya existe se elimina para abrir otra nueva
					if(Activator.getActivePage().findView("ui.views.DependenciesView") == null)
						//Abrimos la vista para visualizar las dependencias detectadas
						DependenciesView.openInActivePerspective();
					else{
						//eliminamos la vista
						DependenciesView.close();
						//Abrimos la vista para visualizar las dependencias detectadas
						DependenciesView.openInActivePerspective();
					}
					// An open view is closed and reopened so that it shows the new results.
					if(Activator.getActivePage().findView("ui.views.MetricsSummaryView") == null)
						//Abrimos la vista para visualizar el sumario de las métricas obtenidas
						MetricsSummaryView.openInActivePerspective();
					else{
						//eliminamos la vista
						MetricsSummaryView.close();
						//Abrimos la vista para visualizar el sumario de las métricas obtenidas
						MetricsSummaryView.openInActivePerspective();
					}

					//We save the path of the actual proyect.
					Constants.CURRENT_PROJECT = pathProject;
					
					//Eliminamos las vistas si estan presentes, porque puede ser que se cargue 
					//el proyecto nuevo y ella estén cargados con los datos anteriores
					if(Activator.getActivePage().findView("ui.views.MetricsView") != null)
						//eliminamos la vista
						MetricsView.close();
					
					//Eliminamos las vistas si estan presentes, porque puede ser que se cargue 
					//el proyecto nuevo y ella estén cargados con los datos anteriores
					if(Activator.getActivePage().findView("ui.views.DetectedBSView") != null)
						//eliminamos la vista
						DetectedBSView.close();
					
					//Eliminamos las vistas si estan presentes, porque puede ser que se cargue 
					//el proyecto nuevo y ella estén cargados con los datos anteriores
					if(Activator.getActivePage().findView("ui.views.BSBarChartView") != null)
						//eliminamos la vista
						BSBarChartView.close();
					
					// Reached only on success; on failure the catch disposes the window instead.
					bar.setSelection(100);
					loadingShell.dispose();
					
					return true;
	    		}catch (Exception e) {
	    			//cerramos la barra de progreso para no dejarla abierta tras el error
	    			loadingShell.dispose();
	    			// A failure at any level skips all later levels. The error is logged and
	    			// shown, and true is still returned.
	    			Log log = new Log();
	    			try {
	    				log.writeEvent(e);
	    				log.write("Exception en AsistenteJar");
	    			} catch (FileNotFoundException e1) {
	    				log.showMessage(e1.getMessage(), 0);
	    			}
	    			log.showMessage(e.getMessage(), 0);
	    		}
	    		return true;
   }
   
	
   /**
	* Getter to the extension of a file
	* @param fichero The file by which we take its extension
	* @return String El String que contiene su extensión
	*/   
	public static String getExtension(File fichero){
		// Returns the suffix from the last dot, dot included: "Main.java" gives ".java",
		// "a.tar.gz" gives ".gz", and a name without a dot gives "".
		String fich = fichero.getName();
		int ind = fich.lastIndexOf(".");
		if (ind < 0)
			return "";
		String ext = fich.substring(ind);
		return ext;
	} 
}
