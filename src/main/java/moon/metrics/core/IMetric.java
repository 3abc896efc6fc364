/*
 * Read-only description of a metric: its name, text, default value range and type label.
 */
package moon.metrics.core;

public interface IMetric {
  String getName();
  String getDescription();
  double getMinDefValue();
  double getMaxDefValue();
  String getType();
}
