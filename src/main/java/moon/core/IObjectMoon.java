/*
 * Naming contract for model elements: a name, a setter for it, and a qualified unique name.
 */
package moon.core;

public interface IObjectMoon {
  String getName();
  String getUniqueName();
  void setName(String name);
}
