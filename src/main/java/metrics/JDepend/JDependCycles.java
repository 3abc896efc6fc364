/*
 * Traces a dependency cycle through the package, layer or component results held by the JDepend
 * singletons. getCycle picks the source from its tipo argument, then repeatedly calls
 * getNextElementInCycle. That method finds the current element's row in the dependency matrix and
 * moves to the first column marked "X" whose name is among the cycle elements. Rows and columns of
 * that matrix are taken to follow the packageNames order.
 */
package metrics.JDepend;

import java.util.Vector;

public class JDependCycles {
	private Vector<String> elements;
	private Vector<Vector<String>> dependencies;
	private Vector<String> names;
	private int number;
	/**
	 * One entry per step: the element stepped from, followed by every cycle member it depends on.
	 */
	Vector<Vector<String>> totalDepends;

	/*
	 * Follows the first dependency of each element, starting at the given one,
	 * until an element repeats or every element in the cycle has been visited.
	 */
	public Vector<String> getCycle(String element, String tipo) {

		totalDepends = new Vector<Vector<String>>();
		Vector<String> ciclo = new Vector<String>();
		dependencies = new Vector<Vector<String>>();
		elements = new Vector<String>();
		names = new Vector<String>();
		String actual = element;
		int i;
		try {
			if (tipo.equals("package")) {

				JDependPackages jdPackages = JDependPackages.getInstance();
				elements = jdPackages.getPackCycle();
				names = jdPackages.getPackageNames();
				number = names.size();
				dependencies = JDependPackages.getDependencies();

				// With A→B, B→C, C→A and three elements, starting at A, the path grows to A, B, C
				// and the loop stops when A comes back; A is then appended to give A, B, C, A. The
				// counter caps the walk at elements.size() steps if nothing repeats.
				i = 1;
				do {
					ciclo.add(actual);
					actual = getNextElementInCycle(actual, dependencies, names);
					i++;
				} while (!exist(ciclo, actual) && i <= elements.size());
				ciclo.add(actual);

				return ciclo;
			} else if (tipo.equals("layer")) {
				JDependLayers jdLayers = JDependLayers.getInstance();
				elements = jdLayers.getPackCycle();
				names = jdLayers.getPackageNames();
				number = names.size();
				dependencies = JDependLayers.getDependencies();
				i = 1;
				do {
					ciclo.add(actual);
					actual = getNextElementInCycle(actual, dependencies, names);
					i++;
				} while (!exist(ciclo, actual) && i <= elements.size());
				ciclo.add(actual);
				return ciclo;

			} else if (tipo.equals("component")) {
				JDependComponents jdComponents = JDependComponents.getInstance();
				elements = jdComponents.getPackCycle();
				names = jdComponents.getPackageNames();
				number = names.size();
				dependencies = JDependComponents.getDependencies();
				i = 1;
				do {
					ciclo.add(actual);
					actual = getNextElementInCycle(actual, dependencies, names);
					i++;
				} while (!exist(ciclo, actual) && i <= elements.size());
				ciclo.add(actual);
				return ciclo;
			}
		} catch (Exception e) {
		}
		// Reached for any other tipo, giving an empty path, or after an exception, giving the path
		// built so far.
		return ciclo;
	}

	private String getNextElementInCycle(String actual,
			Vector<Vector<String>> dependencies, Vector<String> nombres) {
		int i = 0;
		Vector<String> depends = new Vector<String>();
		depends.add(actual);
		// Linear search for the row of actual; number limits the column scan to the count of
		// names.
		while (!(nombres.get(i).equals(actual)))
			i++;
		for (int j = 0; j < number; j++) {

			if (((dependencies.get(i)).get(j).equals("X"))
					&& (exist(elements, (nombres.get(j))))) {

				depends.add(nombres.get(j));
			}

		}

		totalDepends.add(depends);

		// Returns the first qualifying column; when none qualifies, get(1) throws and getCycle
		// ends with the partial path.
		return depends.get(1);

	}

	private boolean exist(Vector<String> vector, String data) {
		for (int i = 0; i < vector.size(); i++) {
			if ((vector.get(i)).equals(data))
				return true;
		}
		return false;
	}

}
