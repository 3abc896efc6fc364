/*
 * Metric whose type label is fixed to "namespace"; the constructor fills the inherited fields and
 * then calls setType.
 */
package moon.metrics.core;

/**
 * Métrica aplicable sólo al namespace
 *
 */

public class MetricNameSpace extends Metric{
  public MetricNameSpace(String nombre, String descripcion, double valMin, double valMax){
    name=nombre;
    description=descripcion;
    minDefValue=valMin;
    maxDefValue=valMax;
    setType();
  }   
  
  protected void setType(){
    type="namespace";
  }
}
