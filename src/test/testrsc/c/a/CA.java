/*
 * c.a refers back to c, closing their two-package cycle.
 */
package c.a;

public class CA {
	private c.C c;

	public void run() {
		c = null;
	}
}
