package ui.actions.model;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Etiquetas de los árboles de directorios: la columna 0 muestra el nombre del directorio y la
 * columna 1 su clasificación.
 */
public class LabelProvider extends org.eclipse.jface.viewers.LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		Directory d = (Directory) element;
		if (columnIndex == 0)
			return d.getName();
		return d.getType();
	}
}
