package moon.metrics.core;

/**
 * Base of the metrics: a name, a description, the default limits and the kind of element the
 * metric applies to, which each subclass fixes in setType.
 */
public abstract class Metric implements IMetric {
  private Long id;
  protected String name;
  protected String description;
  protected double minDefValue;
  protected double maxDefValue;
  protected String type;

  protected abstract void setType();

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public double getMinDefValue() {
    return minDefValue;
  }

  public double getMaxDefValue() {
    return maxDefValue;
  }

  public String getType() {
    return type;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setNombre(String nombre) {
    name = nombre;
  }

  public void setDescripcion(String descripcion) {
    description = descripcion;
  }

  public void setValorMinDef(double valor) {
    minDefValue = valor;
  }

  public void setValorMaxDef(double valor) {
    maxDefValue = valor;
  }
}
