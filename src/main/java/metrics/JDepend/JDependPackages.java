/*
 * Runs JDepend over a directory and builds table data for packages that appear both in the
 * DependencyFinderPackages package list and in the components vector. load builds one name row per
 * kept package (the package name plus the type label), a matching row of six metrics as strings
 * and as floats, and then a dependency matrix with one row per kept package. It inserts the metric
 * header at the front of names and assigns the results to the inherited fields. A single instance
 * is shared through getInstance. The directory, filter, components string and components vector
 * must be set before load, because load reads them.
 */
package metrics.JDepend;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

import javax.swing.JOptionPane;

import jdepend.framework.JDepend;
import jdepend.framework.JavaPackage;
import jdepend.framework.PackageFilter;

import metrics.DependencyFinder.DependencyFinderPackages;

import preferences.Log;

public class JDependPackages extends JDependReader
{ 
	/**
	 * Set by load; addPackage and addPackages look names up in it, so they depend on load having
	 * run.
	 */
	private JDepend jdepend;
	private Vector<JavaPackage> packagesVector = new Vector<JavaPackage>();
	private static JDependPackages instance;
	/**
	 * After load, index 0 holds the metric header and each later entry is [packageName, type].
	 */
	private Vector<Vector<String>> names = new Vector<Vector<String>>();
	private Vector<Vector<String>> values = new Vector<Vector<String>>();
	private Vector <String> packageNames = new Vector<String>();
	/**
	 * Static, so getDependencies returns the matrix from the most recent load; each row holds an
	 * "X" or a blank per column package.
	 */
	private static Vector<Vector<String>> dependencies = new Vector<Vector<String>>();
	private  String directory;
	/**
	 * Same numbers as values, row for row, kept as floats.
	 */
	private Vector<Vector<Float>> valuesFloat = new Vector<Vector<Float>>();
	private PackageFilter filter = new PackageFilter ();
	/**
	 * Column selection in calculateDependencies uses a substring test on this string.
	 */
	private String components = "";
	/**
	 * Rows are chosen by exact match against this list.
	 */
	private Vector <String> componentsVector = new Vector<String>();
	

	private JDependPackages(){}
	
		
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static JDependPackages getInstance() throws Exception
	{
		if (JDependPackages.instance == null)
			JDependPackages.instance = new JDependPackages();
		
		return JDependPackages.instance;
    }
    	
    	public void setDirectory(File dataDirectory) 
        {
        directory = dataDirectory.getAbsolutePath();
        }
    	
    	/**
    	 * Each element's toString is used as a package name; an unknown name gets a placeholder
    	 * package named "null", so packagesVector gains exactly one entry per input.
    	 */
    	public void addPackages( Vector packages)
        {
    	   
            for (int i =0;i<packages.size();i++)
            {
                 String packageName = packages.get(i).toString();
                 
                 JavaPackage p =jdepend.getPackage(packageName);
                 
                 JavaPackage pNull = new JavaPackage("null");
             
                 if (p != null)
                 
                     packagesVector.add(p);
             else
                 packagesVector.add(pNull);
            }
        
        }
        
        /**
         * Called by load for each kept package, so packagesVector stays aligned with the rows.
         */
        public void addPackage(String packageName)
        	{
        	JavaPackage p =jdepend.getPackage(packageName);
        	JavaPackage pNull = new JavaPackage("null");
        	if (p != null)
        		packagesVector.add(p);
        	else
        		packagesVector.add(pNull);
        	}
    	
       
    	/**
    	 * Rebuilds names, values, valuesFloat, packageNames, packagesVector and dependencies on
    	 * every call.
    	 */
    	public void load(String type) 
        {
    		 Vector<String> packageCad = new Vector<String>();
    		 Vector<String> valuesAux = new Vector<String>();
    		 Vector dep = new Vector();
    		 dependencies = new Vector<Vector<String>>();
    		 packageNames = new Vector <String>();
    		 packagesVector = new Vector<JavaPackage>();
    		 names = new Vector<Vector<String>>();
    		 values = new Vector<Vector<String>>();
    		 valuesFloat = new Vector<Vector<Float>>();
  		
        try
        {
                	
            // Passing "" skips JDepend's component grouping.
            jdepend = executeJDepend(filter, this.directory, "");
        
            DependencyFinderPackages dfPackages = DependencyFinderPackages.getInstance();
            // Row order follows the DependencyFinder package list, not JDepend's own order.
            Vector<String> pack = dfPackages.getPackageNames();
        
            for ( int i =0;i<pack.size();i++)
            {
            	String s = pack.get(i);
            	JavaPackage p = jdepend.getPackage(s);
               
            	// Packages missing from componentsVector get no row and no column.
            	if (componentsVector.contains(s))
            	{
            		addPackage(s);
            		
            		// An empty name still gets rows in names and values, but it is left out of
            		// packageNames and so also out of the dependency matrix.
            		if (s.length()!= 0)
            			packageNames.add(s);
            		
            		packageCad = new Vector<String>();
            		packageCad.add(s);
            		packageCad.add(type);
                	names.add(packageCad);
            	
            		valuesAux = calculateMetricValues(p);
            		values.add(valuesAux);
                
            		// getVFloat returns the vector built by the calculateMetricValues call just
            		// above, and the next call replaces it, so it must be read here.
            		Vector<Float> vFloat = super.getVFloat();
            		
            		valuesFloat.add(vFloat);
            	}
            }
            
            // The columns are the same packages as the rows, so each row is taken once all of
            // them are known.
            for (String s : packageNames)
            {
            		// Columns come from the components string, so a row can have fewer cells than
            		// packageNames has entries.
            		dep = calculateDependencies(jdepend.getPackage(s), components);
                
            		dependencies.add(dep);
            }
            
           
            
          Vector<String> metricsName = addMetrics();
          
          // The header is inserted after the rows, so names ends with one more entry than values.
          names.add(0, metricsName);
          
          
        }catch (Exception e1)
		{Log log = new Log();
			try {
				log.writeEvent(e1);
			} catch (FileNotFoundException e) {
			}
			log.showMessage(e1.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
        
            // Runs after both success and failure, so the inherited fields always refer to this
            // load's vectors.
            super.names = this.getNames();
            super.values = this.getValues();
	
	}
    		
    	
    	
    	
    	public Vector<Vector<String>> getNames()
    	{
    		return names;
    	}
    	
    	public Vector<Vector<String>> getValues()
    	{
    		return values;
    	}
    	
    	public Vector<String> getPackageNames() 
        {
        	return packageNames;
        }
    
    	
    	public static Vector<Vector<String>> getDependencies()
    	{
    		return dependencies; 
    	}
    	
    	public PackageFilter getFilter() 
        {
            return filter;
        }

        public void setFilter(PackageFilter filter) 
        {
            this.filter = filter;
        }

        public String getComponents() 
        {
            return components;
        }

        public void setComponents(String components)
        {
            this.components = components;
        }
    	
        public Vector<Vector<Float>> getValuesFloat()
        {
        	return valuesFloat;
        }

        
        /**
         * Only the reference is stored, so later changes the caller makes to the vector affect the
         * next load.
         */
        public void setComponentsVector(Vector<String> componentsVector)
        { 
            this.componentsVector = componentsVector;
        }
        
        public Vector<JavaPackage> getPackagesVector()
        {
            return this.packagesVector;
        }

    	public void setPackagesVector(Vector<JavaPackage> packVector) 
    	{
    		this.packagesVector = packVector;
    	}
}
