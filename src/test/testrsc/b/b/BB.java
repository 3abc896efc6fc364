/*
 * Like b, it has no attributes, so its attribute ratios are NaN.
 */
package b.b;

public class BB {
	public void run() {
	}
}
