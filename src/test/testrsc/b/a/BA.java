/*
 * Package b.a uses a, closing the cycle a, a.b, b.a.
 */
package b.a;

public class BA {
	private a.A a;

	public void run() {
		a = null;
	}
}
