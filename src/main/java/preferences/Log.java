package preferences;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Each call opens the log file in append mode and closes it again, so entries from separate calls
 * accumulate in one file.
 */
public class Log {

	/**
	 * Metodo para escribir en el fichero de log de la aplicacion cualquier evento que genere una excepcion
	 * @param e Excepcion producida
	 * @return Si se ha escrito satisfactoriamente en el archivo
	 * @throws FileNotFoundException
	 */
    public boolean writeEvent(Exception e) throws FileNotFoundException {
        FileWriter ps = null;
        try {
        	ps = new FileWriter(Constants.LOG, true);
        	SimpleDateFormat formato = new SimpleDateFormat("yyyy.MM.dd 'at' H:mm:ss'h'");
        	String cadenaFecha = formato.format(new Date());
            // The fields are written one after another with no separators; a single newline ends
            // the whole entry.
            ps.write(" Error detected on: " + cadenaFecha );
            // String.valueOf turns a null message into the text "null", where writing null
            // directly would throw NullPointerException.
            ps.write(String.valueOf(e.getMessage()));
            ps.write("Localización: " + e.getLocalizedMessage());
            ps.write("Causa: " + e.getCause());
            ps.write("Class: " + e.getClass().toString());
            ps.write(java.util.Arrays.toString(e.getStackTrace()));
            ps.write("-----------------------------------------------------------------");
            ps.write("\n");
            ps.close();
            return true;
        } catch (IOException ex) {
            // FileNotFoundException is an IOException, so a missing log directory ends here with
            // false and does not reach the caller.
            return false;
        }
    }
    
    /**
     * Metodo para escribir algo en el fichero de log de la aplicacion
     * @param linea Linea a escribir
     * @return Si se ha escrito satsifactoriamente en el archivo de log o no
     * @throws FileNotFoundException
     */
    public boolean write(String linea) throws FileNotFoundException {
        FileWriter ps = null;
        try {
        	ps = new FileWriter(Constants.LOG, true);
            ps.write(linea);
            ps.write("\n");
            ps.close();           
            return true;
         } catch (IOException e) {
            return false;
        }
    }
   
    /**
     * Metodo para mostrar un mensaje en un cuadro de dialogo
     * @param message Mensaje a mostrar
     * @param type Tipo de mensaje (0 -> Error, 1 -> Información)
     * @return Si se ha mostrado o no
     */
    public boolean showMessage(String message, int type){
    	// Any type other than 0 or 1 shows nothing and returns false. Each dialog gets its own new
    	// Shell.
    	switch(type){
    		case 0:
    			MessageDialog.openError(new Shell(), "Error",message);
    			return true; 
    		case 1:
    			MessageDialog.openInformation(new Shell(),"Information",message);
    			return true;
    		default: return false; 
    	}
    }
}
