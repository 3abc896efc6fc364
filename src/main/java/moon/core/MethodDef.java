/*
 * Method model element whose unique name is its owner's unique name, a tilde, and its own name; it
 * needs a non-null owner.
 */
package moon.core;

public class MethodDef extends NamedObject{ 

  public MethodDef(String n, NamedObject p){
    name=n;
    father=p;
  }
  
  public String getUniqueName() {
    return father.getUniqueName()+"~"+this.getName();
  }
  
  public void setName(String nombre){
    name=nombre;
  }
}
