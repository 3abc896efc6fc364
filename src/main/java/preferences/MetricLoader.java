package preferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Vector;

import moon.metrics.core.IMetric;
import moon.metrics.core.MetricNameSpace;

public class MetricLoader {
	
	Vector<IMetric> classes;
	Vector<IMetric> method;
	Vector<IMetric> subsystem;
	/**
	 * The literal text "null" means no explicit path has been set, so setPath("null") behaves as
	 * unset.
	 */
	private String filePath = "null";
	
	public MetricLoader(){
		classes = new Vector<IMetric>();
		method = new Vector<IMetric>();
		subsystem = new Vector<IMetric>();
		
	}
	
	public void setPath(String path){
		filePath = new String(path);
	}
	
	/**
	 * Metodo para obtener el fichero con las metricas configuradas para el proyecto
	 * @return la ruta hacia el fichero de metricas
	 */
	public String getPath(){
		PropertiesLoader pl = new PropertiesLoader();
		Constants.SELECTED_CONCRETE_METRICS = pl.getProperty("concrete_metrics");
		
		File f = new File(Constants.SELECTED_CONCRETE_METRICS);
		if (filePath.compareTo("null") == 0){
			if(f.exists() && f.length() != 0){
				return Constants.SELECTED_CONCRETE_METRICS;
			}else{
				return Constants.CONCRETE_METRICS;
			}
		}else{
			return filePath;
		}
	}

	/**
	 * Metodo para cargar las metricas configuradas en el archivo de metricas
	 * @throws IOException
	 */
	public void load() throws IOException {
	
		PropertiesLoader pl = new PropertiesLoader();
        
		Constants.SELECTED_CONCRETE_METRICS = pl.getProperty("concrete_metrics");
		
		File f = new File(Constants.SELECTED_CONCRETE_METRICS);
		FileReader metricas;
		if (filePath.compareTo("null") != 0){
			metricas = new FileReader(filePath);
		}else{
			if(f.exists() && f.length() != 0){
				metricas = new FileReader(Constants.SELECTED_CONCRETE_METRICS);
			}else{
				metricas = new FileReader(Constants.CONCRETE_METRICS);
			}
		}
			
		BufferedReader datos = new BufferedReader(metricas);
		try {

		// '*' counts as whitespace, so it separates fields. Spaces and parentheses are word
		// characters, so a name such as "A (b)" stays one token.
		StreamTokenizer st = new StreamTokenizer(datos);
		st.eolIsSignificant(true);
		st.parseNumbers();
		st.whitespaceChars('*', '*');
		st.wordChars(' ', ' ');
		st.wordChars('(', ')');

		st.nextToken();
		
		String tipo,nombre,descripcion;
		double valMin,valMax;
		
		// Each record takes six tokens: type, name, description, minimum, maximum and exception
		// flag, followed by the end of line consumed below. A record with another token count
		// shifts every later field.
		while (st.ttype != StreamTokenizer.TT_EOF){
			tipo = new String(st.sval);
			st.nextToken();
			nombre = new String(st.sval);
			st.nextToken();
			descripcion = new String(st.sval);
			st.nextToken();
			
			//Obtenemos los valores de minimos y maximos
			valMin = st.nval;
			st.nextToken();
			valMax = st.nval;
			// -1 indica que no hay maximo
			if (valMax == -1){
				// This way no value can exceed the maximum.
				valMax = Double.MAX_VALUE;
			}
			
			st.nextToken(); //cojo el numero que indica que esta excepcionada o no.
			
			// Only subsystem rows are stored, so classes and method stay empty after load.
			if(tipo.compareTo("subsystem") == 0){
				subsystem.add(new MetricNameSpace(nombre,descripcion,valMin,valMax));
			}
			st.nextToken();
		}
		} finally {
			datos.close();
		}
	}
	
	public Vector<IMetric> getClases(){
		return classes;
	}
	
	public Vector<IMetric> getMethods(){
		return method;
	}
	
	public Vector<IMetric> getSubsystems(){
		return subsystem;
	}

}
