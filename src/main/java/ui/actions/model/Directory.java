package ui.actions.model;

/**
 * Una entrada de la lista de directorios de ModelProvider: su posición en la lista, si ya se
 * ha leído, la posición de su padre (-1 para la raíz), su nombre, su ruta y la clasificación
 * que el usuario le da.
 */
public class Directory {
	private int index;
	private int visited;
	private int parent;
	private String name;
	private String pathName;
	private String type;

	public Directory(int index, int visited, int parent, String name, String pathName, String type) {
		this.index = index;
		this.visited = visited;
		this.parent = parent;
		this.name = name;
		this.pathName = pathName;
		this.type = type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getVisited() {
		return visited;
	}

	public int getParent() {
		return parent;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public String getPathName() {
		return pathName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
