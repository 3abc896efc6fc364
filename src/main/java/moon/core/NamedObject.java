/*
 * Shared base for model elements. It stores a name, a parent link and an optional id, and defines
 * equality by unique name, so neither the id nor object identity affects equals.
 */
package moon.core;

public abstract class NamedObject implements IObjectMoon{
  private Long id;
  protected String name;
  protected NamedObject father;
  
  public String getName(){
    return name;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }
  
  public NamedObject getFather(){
    return father;
  }
  
  /**
   * Changing the father changes the unique name, and with it which objects compare equal.
   */
  public void setPadre(NamedObject father){
    this.father=father;
  }
  
  /**
   * Dos objetos con nombre son iguales si poseen el mismo nombre único
   */
  public boolean equals(Object o){
    if (!(o instanceof NamedObject))
      return false;
    return this.getUniqueName().equals(((NamedObject)o).getUniqueName());
  }

  public abstract void setName(String name);
  
  public abstract String getUniqueName();
}
