/*
 * Package a.a uses a.b; no class here refers to a.a.
 */
package a.a;

public class AA {
	private a.b.AB ab;

	public void run() {
		ab = null;
	}

	public void stop() {
	}
}
