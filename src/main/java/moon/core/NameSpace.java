/*
 * Namespace node in the model tree that holds child classes and child namespaces. Unique names
 * join ancestor names with dots, so namespace b under a gives "a.b". addClass and addPackage skip
 * any element already present. Because NamedObject.equals compares unique names, two separate
 * objects with the same qualified name count as duplicates.
 */
package moon.core;

import java.util.List;
import java.util.Vector;

public class NameSpace extends NamedObject{
  private List<ClassDef> classes;
  private List<NameSpace> packages;

  public NameSpace(String n, NamedObject p){
    name=n;
    father=p;
    classes=new Vector<ClassDef>();
    packages=new Vector<NameSpace>();

  }

  /**
   * Crea un nombre exclusivo para el namespace
   * 
   * El formato que usaré será:
   * NombreDelPadre.NAMESPACE_PADRE.(...).NAMESPACE_HIJO 
   */
  public String getUniqueName(){
    // A root namespace has no father, so its unique name is just its own name.
    if (father!=null)
      return father.getUniqueName()+"."+this.getName();
    else
      return this.getName();
  }
  
  public void setName(String nombre){
    name=nombre;
  }
  
  
  //###################################################################
  //######################### CLASES ##################################
  //###################################################################
  public void addClass(ClassDef c){
    if (!classes.contains(c))
      classes.add(c);
  }
  
  /**
   * Returns the stored list itself, so additions made through it skip the duplicate check.
   */
  public List<ClassDef> getClasses(){
    return classes;
  }
  
  /**
   * An index out of range throws IndexOutOfBoundsException from List.get.
   */
  public ClassDef getClass(int i){
    return classes.get(i);
  }  
  
  //###################################################################
  //######################### NAMESPACES ##############################
  //###################################################################
  public void addPackage(NameSpace ns){
    if (!packages.contains(ns))
      packages.add(ns);
  }
  
  public NameSpace getPackage(int i){
    return packages.get(i);
  }
  
  public List<NameSpace> getPackages(){
    return packages;
  }
}
