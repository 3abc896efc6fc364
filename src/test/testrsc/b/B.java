/*
 * A class without attributes, so its attribute ratios come out NaN.
 */
package b;

public class B {
	public void run() {
	}
}
