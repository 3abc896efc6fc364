/*
 * Shows a bar chart of how many entities each detected architecture defect affects, drawn with
 * JFreeChart inside an SWT view through an embedded AWT frame. createPartControl asks the
 * BadSmellsFinder singleton for the bar-chart results. Only when some exist does it build the
 * dataset, the chart, the save action and the toolbar. The static frame holds the chart panel,
 * which the save action later exports as a JPEG next to an HTML report built by ReportDirector.
 * Static helpers open this view in, or hide it from, the active workbench page.
 */
package ui.views;

import calriZa.BadSmellsFinder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

import preferences.Constants;
import preferences.Log;
import preferences.PropertiesLoader;

import report.ReportDirector;

import ui.Activator;

public class BSBarChartView extends ViewPart { 
	/**
	 * Id passed to showView and findView in the static helpers.
	 */
	public static final String ID = "ui.views.BSBarChartView"; //$NON-NLS-1$	
	private static BadSmellsFinder bsf;
	/**
	 * Static, so the save action reads the chart from the frame that the latest createPartControl
	 * built; component 0 is the ChartPanel.
	 */
	private static Frame frame;
	/**
	 * Finder results: element 0 holds the defect names, and element 1 holds one list of affected
	 * entities per name, in the same order.
	 */
	Vector valuesForBS;
	
	//Acciones que podemos realizar
	private Action saveAsJPG;
	
    public void createPartControl(final Composite parent){//Composite-->componente visual de envoltura result.
            	//Composite con Estilo
            	Composite container= new Composite(parent, SWT.EMBEDDED);
            	try{
                      
            	bsf=BadSmellsFinder.getInstance();
             	valuesForBS= bsf.getBsFinded(Constants.BAR_CHART_TYPE.toLowerCase());
             	//Si se ha obtenido resultados de la consulta
            	if(valuesForBS.size()!=0){
	            	frame = SWT_AWT.new_Frame( container );
	            	container.setLayout(new FillLayout());
	                CategoryDataset dataset= createDataset(valuesForBS);
	                JFreeChart chart = createChart(dataset);
	                ChartPanel chartPanel= new ChartPanel(chart);
	                chartPanel.setPreferredSize(new Dimension(500,270));
	                frame.add(chartPanel);
	                createActions();
	                initializeToolBar();
            	}            	
            	PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,"ubu_ii_si_ADFPlugin_1v0.BSBarChartView_id");
           }catch(Exception e){
        	   Log log = new Log();
        	   log.showMessage(e.getMessage(), 0);
        	   try {
				log.writeEvent(e);
			} catch (FileNotFoundException e1) {
				System.out.println(e.getMessage());
			}
           }
        }

        private static CategoryDataset createDataset(Vector valuesForBS) { 
        
        	DefaultCategoryDataset dataset= new DefaultCategoryDataset();
          	String category = "Architecture Defects";
          	
          	// Each name becomes its own series within one shared category, so the bars sit side by
          	// side with one legend entry each. A bar's height is the size of the matching list:
          	// names A and B with lists of 3 and 0 entities give bars of 3.0 and 0.0.
          	for(int i=0;i<((Vector)valuesForBS.firstElement()).size();i++){
          	  	 	String serie = ((Vector)valuesForBS.firstElement()).elementAt(i).toString();
          	          dataset.addValue(new Double(((List)((Vector)valuesForBS.elementAt(1)).elementAt(i)).size()),
          	        		  serie, category);       	  
             }
         
             return dataset;
        }

        private static JFreeChart createChart(final CategoryDataset dataset) {
             // The three flags after the orientation turn the legend and tooltips on and URLs off.
             JFreeChart chart= ChartFactory.createBarChart(
               "Objects affected by each Architecture Defect",
               "Detected Architecture Defect",
               "Number of affected entities",
               dataset,
               PlotOrientation.VERTICAL,
               true,
               true,
               false
               );
             chart.setBackgroundPaint(Color.white);
             CategoryPlot plot= chart.getCategoryPlot();
             plot.setBackgroundPaint(Color.lightGray);
             plot.setDomainGridlinePaint(Color.white);
             plot.setDomainGridlinesVisible(true);
             plot.setRangeGridlinePaint(Color.white);
             NumberAxis rangeAxis= (NumberAxis) plot.getRangeAxis();
             // Integer tick units keep the axis on whole counts.
             rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
             BarRenderer renderer = (BarRenderer) plot.getRenderer();
             renderer.setDrawBarOutline(false);
             GradientPaint gp0= new GradientPaint(
               0.0f, 0.0f, Color.blue,
               0.0f, 0.0f, new Color(0, 0, 64)
              );
             GradientPaint gp1= new GradientPaint(
               0.0f, 0.0f, Color.green,
               0.0f, 0.0f, new Color(0, 64, 0)
             );
             
               
             GradientPaint gp2= new GradientPaint(
               0.0f, 0.0f, Color.red,
               0.0f, 0.0f, new Color(64, 0, 0)
             );
             // Only the first three series get blue, green and red gradients; any further series
             // keep the renderer's default paint.
             renderer.setSeriesPaint(0, gp0);
             renderer.setSeriesPaint(1, gp1);
             renderer.setSeriesPaint(2, gp2);
             
         

             // Labels show the value ({2}) with two decimals, so a count of 3 prints as 3.00.
             CategoryItemLabelGenerator generator = new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("0.00"));
             renderer.setBaseItemLabelGenerator(generator);
             renderer.setBaseItemLabelsVisible(true);

             return chart;
        }
  
	/**
	 * saveAsJPG must exist before this runs, which is why createPartControl calls createActions
	 * first.
	 */
	private void initializeToolBar() {
		IToolBarManager toolbarManager = getViewSite().getActionBars()
				.getToolBarManager();
		toolbarManager.add(saveAsJPG);
		Action actionHelp = new Action() {
			public void run(){
		    PlatformUI.getWorkbench().getHelpSystem().displayHelp("ubu_ii_si_ADFPlugin_1v0.BSBarChartView_id");
			}
		};
		actionHelp.setToolTipText("Ayuda");
		actionHelp.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_LCL_LINKTO_HELP));
		toolbarManager.add(actionHelp);
		}


	@Override
	public void setFocus() {
		
	}
	
	/**
	 * Returns null when the view cannot be created.
	 */
	public static BSBarChartView openInActivePerspective() {
	    try {
	      return (BSBarChartView) Activator.getActivePage()
	          .showView(ID);	      
	    } catch (PartInitException pe) {
	      return null;
	    }
	}

	 /**
	  * Hides the view only if it is open in the active page; any exception is ignored.
	  */
	 public static void close(){
			try{
				IViewPart vp = Activator.getActivePage().findView(ID);		
			if(vp !=null){
				Activator.getActivePage().hideView(vp);
			}		
		}catch(Exception e){}
	 }
	 
	//Creación de las acciones
	private void createActions() {		
		// Acción para guardar el gráfico en JPG y generar el reporte
		saveAsJPG = new Action() {
			public void run() {
				Log log= new Log();
			  // A new shell is the parent for the save dialog and is forced active so that the
			  // dialog comes to the front.
			  Shell shell= new Shell();
			  shell.forceActive();
			  shell.setText("Save");
			  FileDialog dialog = new FileDialog(shell, SWT.SAVE);
			    // An empty EXPORTED_BS_REPORTS means no report has been saved yet, so the dialog
			    // starts in the default reports folder, creating it if needed. Otherwise it starts
			    // in the folder above the last report, with the path split on a separator.
			    if(Constants.EXPORTED_BS_REPORTS.equals("")){
			    	File f = new File(Constants.EXPORTED_REPORTS);
			    	if(!f.exists()){
			    		f.mkdir();
			    	}
			    	dialog.setFilterPath(Constants.EXPORTED_REPORTS);
			    }else{
			    	int index=Constants.EXPORTED_BS_REPORTS.lastIndexOf(File.separator);
			    	String export_dir= Constants.EXPORTED_BS_REPORTS.substring(0,index);
			    	dialog.setFilterPath(export_dir);
			  } dialog.setFilterExtensions(new String[]{"*.html"});
			  // open returns null when the user cancels.
			  String dir = dialog.open();
			  if (dir == null) {
			    return;
			  }
			  // A name typed without an extension takes the one of the chosen filter.
			  if (new File(dir).getName().indexOf('.') == -1)
			  	dir = dir + dialog.getFilterExtensions()[Math.max(0, dialog.getFilterIndex())].substring(1);
			  // The extension is cut at the last dot to get the report folder name, so a chosen
			  // out.html becomes the folder out.
			  int index=dir.lastIndexOf(".");
			  String newName= dir.substring(0,index);
			  File f = new File(dir);
			  // Any file already at the chosen path is moved to the folder name.
			  f.renameTo(new File(newName));
			  if (dir != null) {
			    PropertiesLoader prop =new PropertiesLoader();
			    // The folder is stored both in the properties and in
			    // Constants.EXPORTED_BS_REPORTS, so the next save dialog opens in the folder above
			    // it.
			    prop.setProperty("badSmell_report", newName);
			    Constants.EXPORTED_BS_REPORTS= newName;
			    File f2 = new File(Constants.EXPORTED_BS_REPORTS);
			    // mkdir creates only the last element of the path.
			    if(!f2.exists()){
			    	f2.mkdir();
			    }
			    
			    try{
			    	  File directory = new File(Constants.EXPORTED_BS_REPORTS);
			          // The chart from frame component 0 is written at 600×400 and JPEG quality 1
			          // as Graphic_ plus the chart type plus .jpg inside that folder.
			          ChartUtilities.saveChartAsJPEG(new File(directory.getPath()+File.separator+"Graphic_"+Constants.BAR_CHART_TYPE+".jpg"), 1f, 
		        			((ChartPanel)frame.getComponent(0)).getChart(), 600, 400);
			        
			          /*cálculo del reporte HTML*/
			  		  ReportDirector rd = new ReportDirector();
			  		  // The HTML report is built only after the JPEG is saved; a failure in either
			  		  // step goes to the catch below.
			  		  rd.createGraphicsReport(Constants.BAR_CHART_TYPE);
			  		  log.showMessage("Report stored in: "+newName,1);
			    }
			     catch(Exception e){
			    	// The error is written to the log before it is shown. If the log file cannot
			    	// be opened, the message goes to standard output.
			    	Log log2= new Log();
					try {
						log2.writeEvent(e);
					} catch (FileNotFoundException e1) {
						System.out.println(e.getMessage());
					}
			    	log2.showMessage(e.getMessage(),0);
			    }
			    			   
			    }
 }};
		// The toolbar shows this action with the workbench's shared up-arrow image and this
		// tooltip.
		saveAsJPG.setText("saveAsJPG");
		saveAsJPG.setToolTipText("Save the graphic in JPG format");
		saveAsJPG.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_TOOL_UP));
}
}
