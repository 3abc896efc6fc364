/*
 * Packages c and c.a refer to each other, a two-package cycle.
 */
package c;

public class C {
	private c.a.CA ca;

	public void run() {
		ca = null;
	}
}
