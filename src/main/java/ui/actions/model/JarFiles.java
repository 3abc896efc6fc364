/*
 * Extracts a library archive into the fixed folder Constants.JAR_FILES_DIRECTORIES, choosing the
 * method by the file's extension: .jar and .zip use the two stream-copy routines and .rar uses
 * junrar. generateStructure is the entry point. It first wipes any earlier extraction with
 * deleteDirectory and then dispatches on getExtension. Both copy routines share one loop: create
 * the destination, walk the entries in order, skip any entry whose canonical path leaves the
 * destination, and copy file bytes in BUFFER-sized chunks.
 */
package ui.actions.model;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.github.junrar.Junrar;

import preferences.Constants;
import preferences.Log;

public class JarFiles {

	/**
	 * Size in bytes of each read chunk and of the output buffer used while copying an entry.
	 */
	private static final int BUFFER = 4096;
	private String libPath;

	public JarFiles(String libPath) {
		this.libPath = libPath;
	}

	public void generateStructure() {
		File file = new File(Constants.JAR_FILES_DIRECTORIES);
			// Removing the old tree first keeps files from an earlier library out of the new
			// structure.
			if (file.exists()) {
				JarFiles.deleteDirectory(file);
				
		}
		// Takes the text from the last dot, so "libs/a.b.jar" gives ".jar", which must match one
		// of the literals below exactly.
		String extension = JarFiles.getExtension(libPath);
		try {
			if (extension.equals(".jar")) {
				JarFiles.descomprimirJar(new File(libPath),
						Constants.JAR_FILES_DIRECTORIES);
			}
			
			if (extension.equals(".zip")) {
				JarFiles.descomprimirZip(new File(libPath),
						Constants.JAR_FILES_DIRECTORIES);
			}

			// A rar archive is not a zip file: it is read by junrar, which needs the folder made.
			if (extension.equals(".rar")) {
				file.mkdirs();
				Junrar.extract(new File(libPath), file);
			}
		} catch (Exception e) {

			// Any extraction error ends here and is shown through Log with the exception's
			// message; for .zip that is the fixed text thrown by descomprimirZip.
			new Log().showMessage(e.getMessage(), 0);
		}
	}

	public static String getExtension(String fileName) {
		int ind = fileName.lastIndexOf(".");
		return fileName.substring(ind);
	}

	/**
	 * Deletes files and, by recursion, subdirectories before the folder itself, since a folder
	 * must be empty to be deleted; returns true only if every delete succeeded, and false for a
	 * path that does not exist.
	 */
	public static boolean deleteDirectory(File path) {
		boolean resultado = true;
		if (path.exists()) {
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					// borra el directorio recursivamente
					resultado &= deleteDirectory(files[i]);
				} else {
					// borra el archivo
					resultado &= files[i].delete();
				}
			}
		}
		resultado &= path.delete();
		return resultado;

	}

	public static void descomprimirJar(File jarFile, String destino)
			throws Exception {
		 
		try {
			File dd = new File(destino);
			if (!dd.exists())
				dd.mkdir();

			BufferedOutputStream dest = null;

			FileInputStream fis = new FileInputStream(jarFile);
			JarInputStream zis = new JarInputStream(new BufferedInputStream(fis));
			JarEntry entry;			
			while ((entry = (JarEntry) zis.getNextEntry()) != null) { // obtenerSiguiente
															// entrada
				// se ignoran las entradas que saldrían del directorio destino
				File target = new File(destino, entry.getName());
				// Canonical paths resolve ".." segments, so an entry named "../x" falls outside
				// destino and is skipped; the added separator stops a sibling such as "dest2"
				// passing the prefix test for "dest".
				if (!target.getCanonicalPath().startsWith(dd.getCanonicalPath() + File.separator)) {
					continue;
				}
				if (entry.isDirectory()) {
					File aux = new File(destino + "/" + entry.getName());
					aux.mkdir();
				} else {
					byte data[] = new byte[BUFFER];
					// An entry may come before its directory entry, so its parent folders are
					// created here.
					target.getParentFile().mkdirs();
					FileOutputStream fos = new FileOutputStream(destino + "/"
							+ entry.getName());
					dest = new BufferedOutputStream(fos, BUFFER);
					// Lee los ficheros extraídos
					int count;
					// read returns -1 at the end of the current entry, not of the archive;
					// getNextEntry then moves to the next one.
					while ((count = zis.read(data, 0, BUFFER)) != -1) {
						dest.write(data, 0, count);
					}
					dest.flush();
					dest.close();
				}
			}
			zis.close();

		}
		 
		 catch (Exception e) {
			 Log log = new Log();
				// The failure is logged and then rethrown; if the log cannot be opened, the
				// original message goes to standard output instead.
				try {
					log.writeEvent(e);
				} catch (FileNotFoundException e1) {
					System.out.println(e.getMessage());
				}
				throw e;
		        }

	}

	public static void descomprimirZip(File jarFile, String destino)
			throws Exception {
		 
		try {
			File dd = new File(destino);
			if (!dd.exists())
				dd.mkdir();

			BufferedOutputStream dest = null;

			FileInputStream fis = new FileInputStream(jarFile);
			// JarInputStream extends ZipInputStream, so it also reads plain zip entries.
			ZipInputStream zis = new JarInputStream(new BufferedInputStream(
					fis));
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) { // obtenerSiguiente
																		// entrada
				// se ignoran las entradas que saldrían del directorio destino
				File target = new File(destino, entry.getName());
				if (!target.getCanonicalPath().startsWith(dd.getCanonicalPath() + File.separator)) {
					continue;
				}
				if (entry.isDirectory()) {
					File aux = new File(destino + "/" + entry.getName());
					aux.mkdir();
				} else {
					byte data[] = new byte[BUFFER];
					target.getParentFile().mkdirs();
					FileOutputStream fos = new FileOutputStream(destino + "/"
							+ entry.getName());
					dest = new BufferedOutputStream(fos, BUFFER);
					// Lee los ficheros extraídos
					int count;
					while ((count = zis.read(data, 0, BUFFER)) != -1) {
						dest.write(data, 0, count);
					}
					dest.flush();
					dest.close();
				}
			}
			zis.close();

		}
		 
        catch (Exception e) {
			
		  // The original exception is replaced, so callers see only this fixed message.
		  throw new Exception("Error en la descompresion. ");
        }

	}

}
