/*
 * Package a uses a.b through a field, one step of a cycle.
 */
package a;

public class A {
	private a.b.AB ab;

	public void run() {
		ab = null;
	}
}
