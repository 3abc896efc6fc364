/*
 * Holds one reader shared by every caller and drives its parsing. setReader must come before
 * parse, which chooses the load type from the reader's exact class, so a subclass matches no
 * branch, and then builds the core model and the metrics in that order.
 */
package metrics;

public class Director {
	
	private static MetricsReader ld;	
	private static Director instancia;
	
	private Director() {}
	
	/**
	 * Devuelve la única instancia de Director que puede haber
	 */
	public static Director getInstance() throws Exception {	
		if (instancia == null)
			instancia = new Director();
		return instancia;
	}
	
	public MetricsReader getReader(){
		return ld;
	}
	
	public void setReader(MetricsReader ld){
		Director.ld = ld;
	}
	
	public void parse() throws Exception{		
		if (ld.getClass().equals(MetricsPackages.class))
			ld.load("package");
		 if (ld.getClass().equals(MetricsLayers.class))
			ld.load("layer");
		 if (ld.getClass().equals(MetricsComponents.class))
			ld.load("component");			
		
		ld.createMoonCore();
	 	ld.createMeasureCoreyMetrics();	
	}
	
	public String getFileExtension(String file){
		int ind = file.lastIndexOf(".");
		if (ind == -1)
			ind = 0;

		return file.substring(ind);
	}
}
