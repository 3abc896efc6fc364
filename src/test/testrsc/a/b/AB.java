/*
 * Package a.b uses b.a, the middle step of the cycle through a.
 */
package a.b;

public class AB {
	private b.a.BA ba;

	public void run() {
		ba = null;
	}
}
