/*
 * Reads and writes settings in the file at Constants.PROPERTIES through one static Properties
 * table that every instance shares. Each new instance reloads the file into that table, so
 * creating a PropertiesLoader just before reading picks up what is on disk.
 */
package preferences;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesLoader {
	/**
	 * Static, so a value set through one instance is seen by all; load adds or replaces keys but
	 * never removes keys that are absent from the file.
	 */
	private static Properties properties = new Properties();
	
	public PropertiesLoader(){
		  try {
			   try (FileInputStream iostream = new FileInputStream(Constants.PROPERTIES)) {
	           properties.load(iostream);
		   }
		  }catch (Exception e) {
			Log log = new Log();
			try {
				log.writeEvent(e);
			} catch (FileNotFoundException e1) {				
				log.showMessage(e1.getMessage(), 0);
			}
			log.showMessage(e.getMessage(), 0);
		  }
	}
	
	public String getProperty(String prop) {
	      // A missing key gives "", which MetricLoader then uses as a path that does not exist.
	      return  properties.getProperty(prop, "");
	   }
	
	public void setProperty(String prop, String value){
	   try {
	       FileOutputStream outstream = new FileOutputStream(Constants.PROPERTIES);
	       properties.setProperty(prop, value);
	       // Writes the whole table, not just this key, replacing the file.
	       properties.store(outstream, null);
	       outstream.close();
	   } catch (IOException e) {
		   Log log = new Log();
			try {
				
				log.write("PropertiesLoader -> Ha saltado excepcion al escribir una propiedad");
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
	   }
	}
}
