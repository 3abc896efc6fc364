/*
 * Singleton that builds the component metric tables by merging two sources: each
 * DependencyFinderComponents row gets the JDependComponents row of the same index appended, both
 * as text and as floats. load rebuilds every table from scratch, setClasificacion must be called
 * before load for its relabelling to apply, and the getters return what the last load built.
 */
package metrics;

import java.io.FileNotFoundException;
import java.util.Vector;

import metrics.DependencyFinder.DependencyFinderComponents;
import metrics.JDepend.JDependComponents;

import preferences.Log;

public class MetricsComponents extends MetricsReader {

	private DependencyFinderComponents dfComponents;
	private JDependComponents jdComponents;
	private static MetricsComponents instance;
	private Vector<Vector<String>> names = new Vector<Vector<String>>();
	private Vector<Vector<String>> values = new Vector<Vector<String>>();
	private Vector<Vector<Float>> valuesFloat = new Vector<Vector<Float>>();
	private String components = "";
	/**
	 * Pairs of {element name, new label}, read only by load.
	 */
	private Vector<String[]> clasificacion = new Vector<String[]>();
	
	private MetricsComponents() {
	}

	public static MetricsComponents getInstance() throws Exception {
		if (instance == null)
			instance = new MetricsComponents();
		return instance;
	}

	public void load(String type) {
		Vector<Vector<String>> valuesJDepend=new Vector<Vector<String>>();
		Vector<Vector<String>> valuesDependencyFinder=new Vector<Vector<String>>();
		Vector<Vector<String>> namesJDepend = new Vector<Vector<String>>();
		
		names=new Vector<Vector<String>>();		
		values=new Vector<Vector<String>>();
		Vector<Vector<String>> valuesAux = new Vector<Vector<String>>();
		valuesFloat=new Vector<Vector<Float>>();
		Vector<Vector<Float>> values1 = new Vector<Vector<Float>>();
		Vector<Vector<Float>> values2 = new Vector<Vector<Float>>();
		
		try {
			jdComponents = JDependComponents.getInstance();
			valuesJDepend = jdComponents.getValues();
			dfComponents = DependencyFinderComponents.getInstance();
			valuesDependencyFinder = dfComponents.getValues();
			namesJDepend = jdComponents.getNames();
			names = dfComponents.getNames();
			
			// Appends the JDepend names of row 0 to row 0 of the DependencyFinder names, in the
			// same order the values are merged below.
			for (int j=0;j<namesJDepend.get(0).size();j++){					
				names.get(0).add(namesJDepend.get(0).get(j).toString());
			}
			
			
			for (int j=0;j<clasificacion.size();j++){
				String m1 = (clasificacion.get(j))[0].toString();
				Vector v = new Vector();					
				v.add(m1);	
				v.add("component");
				// Matches only a row equal to the two-element vector [name, "component"]; e.g.
				// entry {"core","x"} turns ["core","component"] into ["core","x"], so a second
				// entry for "core" then finds no row.
				int index = names.indexOf(v);
				if (index!=-1)
					names.get(index).set(1, ((clasificacion.get(j))[1]));
			}
			valuesAux = dfComponents.getValues();
			for (int i=0;i<valuesAux.size();i++){
				// Row i of both sources must describe the same element; if JDepend has fewer rows,
				// the index error is caught below.
				valuesAux.get(i).addAll(valuesJDepend.get(i));
					values.add(valuesAux.get(i));
			}
						
			
			values1 = jdComponents.getValuesFloat();
			values2 = dfComponents.getValuesFloat();
			for (int i=0;i<values2.size();i++){				
				values2.get(i).addAll(values1.get(i));
				valuesFloat.add(values2.get(i));				
			}
		} catch (Exception e1) {
			Log log = new Log();
			try {
				log.writeEvent(e1);
			} catch (FileNotFoundException e) {
			}
			log.showMessage(e1.getMessage(), 0);
		}
		// Publishes the new tables to the inherited fields, even after a failure.
		super.names = getNames();
		super.values = getValues();
	}
	
	public Vector<Vector<String>> getNames(){
		return this.names;
	}

	public Vector<Vector<String>> getValues(){
		return this.values;
	}
	
	public String getComponents(){
		return components;
	}
	
	public void setComponents(String components){
		this.components=components;
	}
	
	public void setClasificacion(Vector<String[]> clasificacion){
		this.clasificacion=clasificacion;
	}

	public Vector<Vector<Float>> getValuesFloat(){
		return this.valuesFloat;
	}
}
