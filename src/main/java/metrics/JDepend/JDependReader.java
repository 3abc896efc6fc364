/*
 * Base for readers that run JDepend and turn each analysed package into metric rows.
 * executeJDepend creates and keeps the JDepend instance that depends queries, so it must run
 * before any dependency check. calculateMetricValues fills a string vector and a float vector with
 * six metrics in the order addMetrics names them, and keeps the float vector for getVFloat. It
 * also records packages with cycles in a list shared by all readers. calculateDependencies uses
 * the subclass's getPackageNames for its columns.
 */
package metrics.JDepend;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.JDepend;
import jdepend.framework.JavaPackage;
import jdepend.framework.PackageFilter;

public abstract class JDependReader
{

    /**
     * Set by executeJDepend and read by depends.
     */
    private JDepend jdepend;
    

    protected Vector<Vector<String>> names = new Vector<Vector<String>> ();
    
    protected Vector<Vector<String>> values = new Vector<Vector<String>> ();
    
    /**
     * Replaced by a new vector on each calculateMetricValues call.
     */
    private Vector<Float> vFloat = new Vector<Float>();
    
    /**
     * Static and never cleared here, so it grows across every reader and every load; a package
     * analysed twice is listed twice.
     */
    private static Vector <String> packCycle = new Vector<String>();

    public abstract void  setDirectory(File dataDirectory) throws FileNotFoundException;
    
    public abstract void  load(String type);
    

    protected JDepend executeJDepend(PackageFilter filter, String directory, String components)throws Exception
    {
        jdepend = new JDepend(filter);
        
        // An empty string leaves JDepend's component setting untouched.
        if (components.length() != 0)
            jdepend.setComponents(components);

      
        
            // Any error from adding the directory or analysing it propagates to the caller.
            jdepend.addDirectory(directory);
        	jdepend.analyze();        	
        	
        	return jdepend;
    }

    /**
     * Returns one cell per loaded package whose name occurs in the components string: "X" if
     * pack depends on it, a blank otherwise. Columns follow the order of getPackageNames(), which
     * is the order of the rows.
     */
    public Vector<String> calculateDependencies(JavaPackage pack, String components)
    {
       Vector <String> dep = new Vector <String>();
  
       for (String name : getPackageNames())
       { 
          // This is a substring test, so with components "a.b.c" the package "a.b" also gets a
          // column.
          if (components.contains(name))
          {
             // The new JavaPackage only carries the name; depends resolves both packages by name
             // in the analysed result.
             if (depends(pack, new JavaPackage(name)))
          	   dep.add("X");
              else
				dep.add(" ");
          }
       }
        
       return dep;
    }


 
     public boolean depends(JavaPackage p1, JavaPackage p2)
     {
         JavaPackage fromPackage = jdepend.getPackage(p1.getName());
         JavaPackage toPackage = jdepend.getPackage(p2.getName());
        
         boolean depends = false;
      
         // An unknown source package counts as no dependency.
         if (fromPackage != null)
         {
            Collection efferents = fromPackage.getEfferents();
            // Only direct outgoing dependencies are checked, not transitive ones.
            depends = efferents.contains(toPackage);
         }
        
         return depends;
     }

    public  Vector  calculateMetricValues(JavaPackage p)
    {
    	Vector vString = new Vector();
    	vFloat = new Vector<Float>();
    	
    	// First column, the class count; the following steps add one metric each, in header order.
    	int NOT = p.getClassCount();
    	vFloat.add((float)NOT);
    	vString.add(NOT);
        
        int NOTc = p.getConcreteClassCount();
        vFloat.add((float)NOTc);
        vString.add(NOTc);
        
        int Ca = p.afferentCoupling();
        vFloat.add((float)Ca);
        vString.add(Ca);
        
        int Ce = p.efferentCoupling();
        vFloat.add((float)Ce);
        vString.add(Ce);
        
        // JDepend's normalised distance, which lies between 0 and 1.
        float D =(float)p.distance();
        vFloat.add(D);
        vString.add(D);
        
        // The cycle flag is 1 or 0, and a package with a cycle is also recorded in packCycle.
        if (p.containsCycle())
        {
        	vFloat.add((float)1);
        	vString.add("1");
        	packCycle.add(p.getName());
        }
        else 
        {
        	vFloat.add((float)0);
        	vString.add("0");
        }
        
        return vString;
    }

    /**
     * These labels must stay in the same order as the values calculateMetricValues appends.
     */
    protected  Vector<String> addMetrics()
    {
    	Vector<String> metricsName = new Vector<String>();
    	
    	metricsName.add("NOT");
    	metricsName.add("NOTc");
    	metricsName.add("Ca");
    	metricsName.add("Ce");
    	metricsName.add("D");
    	metricsName.add("Cycle");
    
    	return metricsName;
    }
    
    public Vector<Float> getVFloat()
    {
    	return vFloat;
    }
    
    public  Vector <String> getPackCycle()
    {
    	return packCycle;
    }
    
    public abstract Vector<Vector<String>> getValues();
    public abstract Vector<Vector<String>> getNames();
    public abstract Vector<String> getPackageNames();

    
}
