package ui.actions.model;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**Clase encargada de leer los directorios alojados bajo cierto directorio padre. A partir de los directorios que va leyendo, los organiza
 * en una estructura más adecuada para su posterior representación. Los directorios extraídos se almacenan en una lista accesible de forma
 * estática, se utiliza el patrón singleton para acceder a la más reciente consulta de un árbol de directorios bajo cierto directorio
 */
public class ModelProvider  implements ITreeContentProvider {

	private String pathDir,rootName;
	private static List<Directory>  dirs;
	private File[] directories = new File[0];
	private Directory root;
	private static ModelProvider model;


	 /**El constructor recibe el directorio donde se quiere obtener los directorios y el pathName del directorio raíz.
	  * @param initDir		El directorio que hay que leer,a partir del cual se obtendrá la estructura de directorios. 
	  * @param root			El nombre que se quiere poner al directorio raíz.Cuando este nombre está vacío,se usa el nombre
	  * 					del propio directorio.
	  */
	public ModelProvider(String initDir,String root) {
			if(!initDir.equals(pathDir) || !rootName.equals(root)){	
				dirs = new ArrayList<Directory>();
				this.pathDir = initDir;
				this.rootName = root;
				getDirectoryTree(pathDir);
			}
			// The newest reading is the one that getInstance hands back.
			model = this;
	}
	
	/**Método utilizado para acceder a la más reciente consulta del directorio indicado.Se utiliza el patrón singleton de manera que la 
	 * estructura es accediada mediante un método estático. Esto permite asegurarse de que la lista que custodia los directorios está
	 * actualizada.</p> 
	 * De esta manera si se comprueba que se esta pidiendo un directorio ya leído se proporciona el objeto que lo contiene,pero si se 
	 * pide uno que aún no se ha preguntado se reconstruirá la estructura para obtener una nueva fotografía con dicho directorio.
	 * @param ruta			El directorio del cual se quiere obtener la estructura de directorios.
	 * @param root			El nombre que se quiere poder al directorio raíz. En el caso de que este sea vacío, es reconocido como directorio
	 * 						raíz el pathDir del directorio inicial.
	 * @return El objeto Model Provider solicitado.	
	 */
	public static ModelProvider getInstance(String ruta, String root){
		if(model!=null && model.getPathDir().equals(ruta) && model.getRootName().equals(root))
			return model;
		else
			model = new ModelProvider(ruta,root);
		return model;
	}

	/**Método que devuelve el nombre del directorio raíz.
	 * @return El nombre del directorio raíz.
	 */

	public String getRootName() {
		return rootName;
	}
	/**Método que devuelve el directorio inicial.
	 * @return El directorio a partir del cual se ha leído.
	 */
	public String getPathDir() {
		return pathDir;
	}

	/**Método que invoca a la creación del árbol de directorios realmente. Construye el directorio raíz y para cada uno de los directorios
	 * que contiene, los va leyendo llamando al metodo getDirectories(). También se eliminan aquellos directorios que no contienen ningún 
	 * .class y que además no contienen ningún directorio hijo con archivo .class. Tal y como se especificó en:
	 * @see ModelProvider#getDirectories(String directory,int mode)</p>
	 * @param classDir El directorio inicial del cual se quiere obtener el árbol de directorios.  
	 * @see ModelProvider#getEmptyDirectories(List<Directory>dirs )
	 * @see ModelProvider#Vector eraseWhenPossible(Vector<Directory> candidato)
	 * @see ModelProvider#Vector updateIndex(int i,int dIndex)
	 */
	private void getDirectoryTree(String classDir) {

			directories = getDirectories(classDir,1);

			root = new Directory(0, 1, -1, "root", classDir, "");
			dirs.add(root);

			addElements(0, directories, 0);
			int j=0;

			do{
				Directory d = dirs.get(j);
				int visit = d.getVisited();
				if(visit==0){
					directories = getDirectories(d.getPathName(),1);
					int posParent=d.getIndex();
					addElements(dirs.size(), directories,posParent);
				}
				j++;
			}while(j < dirs.size());


			Vector<Directory> borrables = getEmptyDirectories(dirs);

			eraseWhenPossible(borrables);

	}

	public List<Directory> getDirs(){
		return dirs;
	}
	
	public Directory getRootDir(){
		return root;
	}
	
	/**Construye los elementos Directory correspondientes a los diferentes directorios Hijo.
	 * @param start El índice del array de dirs a partir del cual se añadirán los nuevos Directory
	 * @param directories El array de File con los nuevos Directory hijo a añadir
	 * @param parent El parent de dichos Directory hijos
	 */
	private void addElements(int start, File[] directories,int parent) {

		Directory d;
		int i;
		if (start != 0) {
			for (i = start; i < directories.length + start; i++) {
				d = new Directory(i, 0, parent,
						directories[i - start].getName(),
						directories[i - start].getAbsolutePath(),
						"DoNotKnow");
				dirs.add(d);
			}
		}else {
			if(directories.length!=1){
			
				for (i = start; i < directories.length+start; i++) {
					d = new Directory(i+1, 0, 0, directories[i].getName(),
							directories[i].getAbsolutePath(), "DoNotKnow");
					dirs.add(d);
				}
			}else{
				if(!rootName.equals("")){
					d = new Directory(1, 0, 0, rootName,
							directories[0].getAbsolutePath(), "DoNotKnow");
					dirs.add(d);
				}else{
					d = new Directory(1, 0, 0, directories[0].getName(),
							directories[0].getAbsolutePath(), "DoNotKnow");
					dirs.add(d);
				}
			}
		}
	}

	/**Busca y lee los directorios hijos presentes en el directorio indicado.Si mode=0, el Filtrado muestra solo aquellos elementos que
	 * son archivos.
	 * @param directory El directorio del cual se quiere obtener los directorios hijos.
	 * @param mode Atributo por el cual se indica si se quiere filtrar los archivos o los directorios.  
	 * @return Los directorios hijos.
	 */
	private File[] getDirectories(String directory,final int mode) {


		File file = new File(directory);

		final int type = mode;
		if (file.isDirectory()) {
			return file.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathName) {
					if(type==0) return pathName.isFile();
					else	   return pathName.isDirectory();
				}
			});

		} else {
			return directories;
		}
	}

	/**Método que devuelve como Vector<Directory> candidato los directorios que no contienen .classes.
	 * @param dirs 	El conjunto de Directory que hay que revisar. Al ser un atributo de esta misma clase la lista debería ser la misma ya 
	 * 				que en esta fase del método se supone ya terminada de generar, con el parseo de todos los directorios posibles que contiene
	 * 				el directorio padre presentado como punto de partida.
	 * @see	ModelProvider#hasClassFiles(File file)</p>
	 * @return Los directorios en los que no hay .classes.
	 */
	private Vector<Directory> getEmptyDirectories(List<Directory> dirs) {
		File f;Vector<Directory> candidato = new Vector<Directory>();
		for(int i=1;i<dirs.size();i++){
			f = new File(dirs.get(i).getPathName());
			if(!hasClassFiles(f))
				candidato.add(dirs.get(i));
		}
		return candidato;
	}
	/**Comprueba si hay en el directorio indicado clases
	 * @param file El directorio del cual se quiere obtener las clases.
	 * @return <b>true</b> si hay algún .class </p>
	 * 		   <b>false</b> en el caso contrario</p>
	 */
	private boolean hasClassFiles(File file) {
		boolean encontrado=false;
		
			String[] files = file.list();
			for(int j=0;!encontrado && j < files.length;j++){
				if(files[j].contains(".class")){
					encontrado=true;
					return encontrado;
				}
			}
		return encontrado;
	}
	/**Comprueba la posibilidad de eliminar el Vector<Directory> candidato , i.e. si lo único que contiene un directorio son Directorios
	 * y estos no tienen .class se borra.Se van actualizando los índices de la estructura del árbol de directorios y de esta forma, se comprueba
	 * a continuación si el padre del Directory borrado es el único que contenia a ese hijo, de ser así se marca también como elegible para se 
	 * borrado.
	 * @param candidato
	 */
	private void eraseWhenPossible(Vector<Directory> candidato) {
		boolean children=false;
		int k=candidato.size()-1;
		for(int i=0;i<candidato.size();i++){
			children=false;
			Directory d = candidato.get(k-i);
			directories = getDirectories(d.getPathName(),1);
			if(directories.length == 0){
				int index = d.getIndex();
				dirs.remove(d);
				updateIndex(index,index);
			}else{
				
				for(int j=d.getIndex()+1;!children && j<dirs.size();j++){
					Directory data = dirs.get(j);
					if(data.getParent()==d.getIndex()){
						children=true;
					}
				}
				if(!children){
					int index = d.getIndex();
					dirs.remove(d);
					updateIndex(index,index);
				}
				
			}
		}
	}
	
	/** Actualiza los índices en base a la posición en la que se ha borrado un elemento. Al desaparecer un elemento correspondiente a un directorio
	 * se actualizan los índices dentro del array de manera que este este coherente.
	 * @param i		La posición a partir de la cual se comenzará a actualizar los índices.
	 * @param dIndex El índice del directory borrado.
	 */
	private void updateIndex(int i,int dIndex){
		for(int j=i;j<dirs.size();j++){
			Directory d = dirs.get(j);
			int index=d.getIndex();
			int pater = d.getParent();
			if(j<dirs.size()-1)
				d.setIndex(index-1);
			if(pater>dIndex)
				d.setParent(pater-1);
			dirs.set(j, d);
		}
	}

	public void dispose() {
		
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public Object getParent(Object element) {
		Directory d = (Directory)element;
		int parent=d.getParent();
		if(parent != -1)
			return dirs.get(parent);
		else 
			return null;
	}

	public Object getRoot() {
		return dirs.get(0);
	}

	public Object[] getChildren(Object element) {
		Vector<Directory> hijos = new Vector<Directory>();

		Directory d = (Directory)element;
		int parent = d.getIndex();
		int j = 0;
		for(int i = 0; i < dirs.size();i++){
			if(dirs.get(i).getParent() == parent){
			hijos.add(dirs.get(i));	
			j++;
			}
		}
		if(hijos.size() != 0)
			return hijos.toArray();
		else
			return null;
		
	}

	public boolean hasChildren(Object element) {
		Directory d = (Directory)element;
		String path = d.getPathName();
			directories = getDirectories(path,1);
			if(directories.length != 0)
				return true;
			else
				return false;
		
	}

	public Object[] getElements(Object dir) {
		return getChildren(dir);
	}

}
