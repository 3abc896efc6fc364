package moon.core;

import java.util.List;
import java.util.Vector;

/**
 * Representa una clase
 */
public class ClassDef extends NamedObject{
  private List<MethodDef> methods;
  
  public ClassDef(){}
  
  public ClassDef(String n, NamedObject p){
    name=n;
    father=p;
    methods=new Vector<MethodDef>();
  }
  
  public void setName(String nombre){
    name=nombre;
  }
    
  /**
   * Crea un nombre exclusivo para la clase
   * 
   * El formato será:
   * NombreUnicoDelPadre.NombreDeLaClase
   */
  public String getUniqueName(){
    // Example: class Foo under namespace a.b gives a.b.Foo. Without a father it is just Foo.
    if (father!=null)
      return father.getUniqueName()+"."+this.getName();
    else
      return this.getName();
  }
    
    /**
     * Añade un nuevo método a la clase
     */
  public void add(MethodDef methDec) {
    // Duplicates are detected by unique name, through NamedObject.equals.
    if (!this.getMethodDef().contains(methDec))
      methods.add(methDec);
  }

  public List<MethodDef> getMethodDef() {
    return methods;
  }
}
