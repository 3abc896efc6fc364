package calriZa;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import metrics.MetricsComponents;
import metrics.MetricsLayers;
import metrics.MetricsPackages;
import metrics.MetricsReader;

import preferences.Constants;
import preferences.Log;

import weka.classifiers.Classifier;
import weka.classifiers.Sourcable;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Singleton holding the bad smells found for each element type. The results live in static fields,
 * so every caller shares the same three result vectors.
 */
public class BadSmellsFinder {
	private static MetricsReader ld;	
	/**
	 * Layout of each result vector after a full run: 0 smell names, 1 one list of classified
	 * instances per smell, 2 one list of metric names per smell, 3 the type repeated once per
	 * smell. The same position in slots 0 to 3 refers to the same smell.
	 */
	private static Vector<Vector> PackageBsFinded = new Vector<Vector>();
	private static Vector<Vector>LayerBsFinded = new Vector<Vector>();
	private static Vector<Vector>ComponentBsFinded = new Vector<Vector>();	
	private static BadSmellsFinder instancia;
	
	private BadSmellsFinder() {}
	
	/**
	 * Devuelve la única instancia de BadSmellsFinder que puede haber
	 */
	public static BadSmellsFinder getInstance() throws Exception {	
		if (instancia == null)
			instancia = new BadSmellsFinder();
		return instancia;
	}

	/**
	 * Devuelve el Vector donde se encuentran todos los bad smells encontrados
	 * @param type String que indica el tipo de bad smells encontrados que queremos 
	 * 				obtener:
	 * 						Si es package --> Los bad smells encontrados en Packages
	 * 						Si es layer --> Los bad smells encontrados en Layers
	 * 						Si es component --> Los bad smells encontrados en Components
	 * 
	 * @return el Vector donde se encuentran todos los bad smells encontrados
	 */
	public Vector<Vector> getBsFinded(String type){
		// An unknown type yields a new empty vector rather than null. A known type returns the
		// shared vector itself, and a later restore replaces it without clearing the one already
		// handed out.
		Vector<Vector> BsFinded = new Vector<Vector>();
		
		if (type.equals("package"))
			BsFinded = PackageBsFinded;
		else if (type.equals("layer"))
			BsFinded = LayerBsFinded;
		else if (type.equals("component"))
			BsFinded = ComponentBsFinded;
		
		return BsFinded;
	}
	
	/**
	 * Restaura los bad smells encontrados:
	 * 				Vector de Nombres de Bad smells encontrados
	 * 				Vector de Elementos Clasificados por bad smells encontrados
	 * 				Vector de Métricas correspondientes
	 * 				Vector utilizado para saber si son Package, Layer o Component
	 * 				y poder mostrarlos de forma diferente por pantalla
	 * @param type String que indica el tipo de bad smells encontrados que queremos borrar
	 * 				Si es package --> Borra los bad smells (y sus datos) encontrados en Packages
	 * 				Si es layer --> Borra los bad smells (y sus datos) encontrados en Layers
	 * 				Si es component --> Borra los bad smells (y sus datos) encontrados en Components
	 */
	public void restoreBsFinded(String type){
		// The empty vector added here ends up at the end, pushed there by the inserts at 0 to 3.
		// Each run must start with this call; otherwise a second run inserts in front of the
		// previous results. Unknown types change nothing.
		if (type.equals("package")){
			PackageBsFinded = new Vector<Vector>();
			PackageBsFinded.add(0,new Vector());
		}
		else if (type.equals("layer")){
			LayerBsFinded = new Vector<Vector>();
			LayerBsFinded.add(0,new Vector());
		}
		else if (type.equals("component")){
			ComponentBsFinded = new Vector<Vector>();
			ComponentBsFinded.add(0,new Vector());
		}
	}
	
	/**
	 * Busca las métricas de los bad smells existentes que se van a estudiar en el análisis,
	 * si el primer fichero es un modelo (.model)
	 * @param BadSmellsNames nombre de los bad smells
	 * @param type indica si los bad smells son de tipo package, layer o component
	 * @throws Exception
	 */
	public void lookForMetrics(String[] BadSmellsNames, String type)throws Exception{
		// Only the first name is checked, and it must exist: an empty array throws
		// ArrayIndexOutOfBoundsException. This must run after executeBadSmell for the same type,
		// because slots 2 and 3 are inserted by index.
		if ((getFileExtension(BadSmellsNames[0]).equals(".model")))
			metricsForPackageBadSmell(BadSmellsNames, type);
	}

	/**
	 * Recoge las métricas utilizadas para cada uno de los bad smells existentes del tipo indicado
	 * @param files nombre de los ficheros que guardan ese bad smell
	 * @param type indica si el bad smell es de tipo package, layer o component
	 * @throws Exception
	 */
	private void metricsForPackageBadSmell(String[] files, String type)throws Exception{
		// Extracts attribute names from the model's text form. The text up to the first "-\n" plus
		// the two characters after it is dropped, as is everything from "Number of Leaves" on.
		// Each "|" and the three characters after it are stripped, and the name is whatever
		// precedes " <=" or " =". For example, "|   loc <= 12" gives "loc". Lines with no "=" add
		// nothing.
		Vector vType = new Vector();
		Vector<Vector> total = new Vector<Vector>();
		for (int j=0;j<files.length;j++){
			String sFile =  Constants.MODELS.concat(File.separator).concat(type).concat(File.separator).concat(files[j]);		
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(sFile));
		    Object o = ois.readObject();
		    ois.close();
		    String inf = o.toString();
		    Vector metrics = new Vector();
		    int ind = inf.indexOf("-\n");
			inf = inf.substring(ind+3, inf.length());
			ind = inf.indexOf("Number of Leaves");
			inf = inf.substring(0,ind);
			int indexSalto= inf.indexOf("\n");
			
			while (indexSalto != -1){
				String linea = inf.substring(0,indexSalto);
				int indexInicio = linea.indexOf("|");
				while (indexInicio!= -1){
					linea = linea.substring(indexInicio+4,linea.length());
					indexInicio = linea.indexOf("|");
				}
				int indexFin = linea.indexOf("=");
				if (indexFin!=-1){
						String anterior = linea.substring(indexFin-1, indexFin);
						if (anterior.equals("<"))
							indexFin = indexFin-1;
						linea = linea.substring(0,indexFin-1);
					// Each name is listed once; a name that is part of a listed one is still added.
					if (!metrics.contains(linea))
					metrics.add(linea);
				}
				
				inf = inf.substring(indexSalto+1, inf.length());
				indexSalto = inf.indexOf("\n");
			}
			total.add(metrics);
			vType.add(type);
		}
		if (type.equals("package")){			
			PackageBsFinded.add(2, total);
			PackageBsFinded.add(3, vType);
		}
		if (type.equals("layer")){			
			LayerBsFinded.add(2, total);
			LayerBsFinded.add(3, vType);
		}
		if (type.equals("component")){			
			ComponentBsFinded.add(2, total);
			ComponentBsFinded.add(3, vType);
		}
	}
	
	/**
	 * Ejecuta el método que realmente busca los bad smells
	 * @param files nombre de los ficheros de los modelos de bad smells
	 * @param type indica si los bad smells son de tipo package, layer o component
	 * @throws Exception
	 */
	public void executeBadSmell(String[] files, String type)throws Exception{
		// Classifies every element of the chosen type with each .model file and keeps the elements
		// whose predicted class index is 1.
		Vector<String> bsname = new Vector<String>(); 
		Vector objectList = new Vector(); 
	    Classifier c;
	    Instances instances = null;
	       
	    // With an unknown type, instances stays null; each model then fails inside the try and
	    // gets an empty list.
	    if (type.equals("package")){
	    	ld = MetricsPackages.getInstance();	
	    	Vector<Vector<Float>> valuesFloat = ld.getValuesFloat();
	    	  instances = ld.createInstances(valuesFloat);
	    }
		if (type.equals("layer")){
			ld = MetricsLayers.getInstance();	
			Vector<Vector<Float>> valuesFloat = ld.getValuesFloat();
	    	instances = ld.createInstances(valuesFloat);
		}
		if (type.equals("component")){
			ld = MetricsComponents.getInstance();
			Vector<Vector<Float>> valuesFloat = ld.getValuesFloat();
	    	instances = ld.createInstances(valuesFloat);
		}
		
		
		
		for (int j=0;j<files.length;j++){
			String nombre = files[j];
	    	// Each file name must contain a dot, or substring throws outside the try. For example,
	    	// "a.b.model" gives the name "a".
	    	int ind = nombre.indexOf(".");
	    	String smellName = nombre.substring(0, ind);//quita la extensión, deja el nombre original del bad smell
		    List aux = new ArrayList();
		    if (getFileExtension(files[j]).equals(".model"))//coge solo los modelos que existan en la carpeta de ese tipo
			{	String sFile =  Constants.MODELS.concat(File.separator).concat(type).concat(File.separator).concat(files[j]);
				try{
					ObjectInputStream ois = new ObjectInputStream(new FileInputStream(sFile));
					Object o = ois.readObject();
					ois.close();
					c = (Classifier) o;
					Log log = new Log();					
					// The classifier must implement Sourcable; otherwise the cast fails and this
					// smell gets an empty list.
					log.write("Source del clasificador: " + ((Sourcable) c).toSource("nombre"));			
					log.write("Instancias: ".concat(instances.toString()));
					log.write("Num instancias: "+instances.numInstances());			
					for (int i = 0; i < instances.numInstances(); i++) {
							log.write("i: "+i);				 
							Instance inst = instances.instance(i);
							log.write("Instancia a clasificar: "+inst.toString());
							int clase =(int) c.classifyInstance(inst);
							log.write("Clase; "+clase);
							if (clase == 1)			
							aux.add(inst);	
					}
				}catch(Exception e){
					Log log = new Log();
					try {
						log.writeEvent(e);
						System.out.println("Excepcion: "+e.getMessage());
					} catch (FileNotFoundException e1) {
						System.out.println(e1.getMessage());
						log.showMessage(e1.getMessage(),0);
					}
					log.showMessage(e.getMessage(),0);
				}
				
				// Added even after a failure, so names and instance lists stay aligned.
				objectList.add(aux);
				bsname.add(smellName);
			}
		}
		if (type.equals("package")){				
			PackageBsFinded.add(0, bsname);
			PackageBsFinded.add(1, objectList);
		}
		if (type.equals("layer")){
			LayerBsFinded.add(0, bsname);
			LayerBsFinded.add(1, objectList);
		}
		if (type.equals("component")){
			ComponentBsFinded.add(0, bsname);
			ComponentBsFinded.add(1, objectList);
		}
	}
	
	/**
	 * Returns the text from the last dot on, dot included: "x.model" gives ".model". A name
	 * without a dot is returned whole.
	 */
	public String getFileExtension(String file){
		int ind = file.lastIndexOf(".");
		if (ind == -1)
			ind = 0;

		return file.substring(ind);
	}
}
