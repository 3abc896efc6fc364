/*
 * Writes the architecture-defect HTML pages: a table of detected defects built from a tree, a
 * solutions page filled from one XML profile per top-level tree item, and a page of generated
 * chart images. Each top-level table row i links to anchor "s"+i in the solutions page with the
 * same type suffix, so both pages must be built from the same tree and type string. Only
 * createDetectedBSReport creates the export directory, so it has to run before the other two write
 * into it. The metrics and dependencies methods produce nothing here and return false.
 */
package report.html;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.xml.sax.helpers.DefaultHandler;

import preferences.Constants;

import report.IReport;

public class BadSmellsHtmlReport extends Report implements IReport {
	/**
	 * For each top-level tree item, parses BS_PROFILES/<item text>.xml and writes its name,
	 * description, symptoms and solutions. The anchor for item i is "s"+i, so the item order must
	 * match the tree passed to createDetectedBSReport.
	 */
	public boolean createSolutionBSReport(Tree tv,String type) throws Exception {
		// j indexes the handler's list: 0 name, 1 description, 2 symptoms and causes, 3 possible
		// solutions.
		int i = 0, j = 0;
		TreeItem[]  tri;
		
		//Carga un SAXParser desde el Factory configurado para crear implementaciones
		//validadoras del DTD
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// DTD validation stays on, while turning off external general and parameter entities keeps
		// text from outside files out of the parsed attributes.
		factory.setValidating(true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parserSAX = factory.newSAXParser();
		
		//Creamos la factoria de handlers para el xml
		IXMLHandlerFactory fabricaManejador = new XMLHandlerFactory();
		
		
		// With type "Java" this writes Report_SolutionsDefectsJava.html, the same name the
		// detected-defects table links to.
		PrintStream ps = new PrintStream(Constants.EXPORTED_BS_REPORTS+File.separator+"Report_SolutionsDefects"+type+".html");
		createHead(ps);
		ps.println("<h4>");
		ps.println("DEFINITION OF DETECTED ARCHITECTURE DEFECT AND POSSIBLE SOLUTIONS");
		ps.println("</h4>");
		
		
		// Only top-level items are read, so anchor numbers match the top-level row numbers in the
		// detected report.
		tri = tv.getItems();
		try {
		for (i=0;i<tri.length;i++) {
			// A new handler is made per file because a handler keeps appending to its list;
			// reusing one would leave the previous profile's values at indexes 0 to 3.
			IXMLHandler me = fabricaManejador.createXMLHandler("BSReportConcreteHandler");
			// An item titled "God Class" reads BS_PROFILES/God Class.xml; a missing file or a
			// parse error leaves the loop, and the finally block still runs createEnd before the
			// exception propagates.
			parserSAX.parse( new FileInputStream(Constants.BS_PROFILES.concat(File.separator.concat(tri[i].getText()+".xml"))) , (DefaultHandler)me); 
			ps.println("<BR>");
			ps.println("<BR>");
			ps.println("<h5>");
			ps.println("NAME");
			ps.println("</h5>");
			j = 0;
			ps.println("<BR>");
			ps.println("<h6>");
			// Objects.toString turns a missing attribute into empty text; if the profile has no
			// document element the list is empty and get throws IndexOutOfBoundsException.
			ps.println("<a name="+"s"+i +">"+ Objects.toString(me.getData().get(j), "") + "</a>");
			ps.println("</h6>");
			ps.println("<BR>");
			ps.println("<h5>");
			ps.println("DESCRIPTION");
			ps.println("</h5>");
			ps.println("<BR>");
			j = j +1;
			ps.println("<h6>");
			ps.println(Objects.toString(me.getData().get(j), ""));
			ps.println("</h6>");
			ps.println("<BR>");
			ps.println("<h5>");
			ps.println("SYMPTOMS AND CAUSES");
			ps.println("</h5>");
			ps.println("<BR>");
			j = j +1;
			ps.println("<h6>");
			ps.println(Objects.toString(me.getData().get(j), ""));
			ps.println("</h6>");
			ps.println("<BR>");
			ps.println("<h5>");
			ps.println("POSSIBLE SOLUTIONS");
			ps.println("</h5>");
			ps.println("<BR>");
			j = j +1;
			ps.println("<h6>");
			ps.println(Objects.toString(me.getData().get(j), ""));
			ps.println("</h6>");
			ps.println("<BR>");
			ps.println("</h6>");
			ps.println("<BR>");
			// The rule goes only between entries: with three items it follows the first and second
			// but not the last.
			if((i+1) != tri.length) {
				ps.println("<HR WIDTH=400 SIZE=2>");
			}
		}
		} finally {
		createEnd(ps);
		}
		return true;
	}
	public boolean createDependenciesReport(Table table, String type) throws FileNotFoundException {
		return false;
	}
	public boolean createMetricsReport(Table tv, String type) throws FileNotFoundException {
		return false;
	}
	/**
	 * Returns the text after the last dot: "a.b.png" gives "png" and ".png" gives "png", while a
	 * name with no dot loses its first character, as "image" gives "mage".
	 */
	public static String getExtension(String archivo){
		int ind = archivo.lastIndexOf(".");
		if(ind == -1) ind = 0;
		return archivo.substring(ind+1);
		} 
	public boolean createGraphicsReport(String type) throws IOException {
		int i = 0, j = 0;
		copyStylesheet(Constants.EXPORTED_BS_REPORTS);
		//Report con los graficos de los defectos de arquitectura: se lee el directorio de reports
		//para obtener las imagenes del tipo indicado y ponerlas en el report.
		PrintStream ps = new PrintStream(Constants.EXPORTED_BS_REPORTS+File.separator+"Report_GraphicsDefects"+type+".html");
		createHead(ps);
		ps.println("<h3>");
		ps.println("GRAPHICS GENERATED (NUMBER OF ENTITIES AFFECTED BY EACH DEFECT)");
		ps.println("</h3>");
		
		List<String> listaImagenes = new Vector<String>();
		
		File imagesDirectory=new File(Constants.EXPORTED_BS_REPORTS);
		String[] listaAllFicheros = imagesDirectory.list();
		for (i=0;i<listaAllFicheros.length;i++) {
			// The comparison is case-sensitive, so a file ending in .PNG is not picked up.
			if ((getExtension(listaAllFicheros[i]).compareTo("jpg")==0) || (getExtension(listaAllFicheros[i]).compareTo("png")==0) || (getExtension(listaAllFicheros[i]).compareTo("jpeg")==0) || (getExtension(listaAllFicheros[i]).compareTo("gif")==0)) {
				// The type is matched as a substring anywhere in the file name, so type "Java"
				// selects "chartJava.png".
				if(listaAllFicheros[i].contains(type)) {
					listaImagenes.add(listaAllFicheros[i]); 
				}
			}
		}
		
		ps.println("Images stored in: "+imagesDirectory.getCanonicalPath());
		ps.println("<BR>");
		ps.println("<BR>");
		ps.println("<BR>");
		ps.println("<CENTER>");
		for (j=0;j<listaImagenes.size();j++) {
					ps.println("<P>");
					// Only the bare file name is written, so the browser resolves it relative to
					// the HTML page, which is written into the same directory as the images.
					ps.println("<img src="+listaImagenes.get(j)+">");
					ps.println("<BR>");
					ps.println("Image: "+listaImagenes.get(j));
					ps.println("<BR>");
					ps.println("<BR>");
					ps.println("<BR>");
				}
		ps.println("</CENTER>");
		createEnd(ps);
		return true;
	}
	public boolean createDetectedBSReport(Tree tv, String type) throws FileNotFoundException {
		int i = 0, j = 0, h = 0;
		TreeItem[]  tri;
		// mkdir creates only the last directory level; if a parent is missing it fails, and
		// opening the PrintStream then throws FileNotFoundException.
		File f2 = new File(Constants.EXPORTED_BS_REPORTS);
		if (!f2.exists()) {
			f2.mkdir();
		}
		
		copyStylesheet(Constants.EXPORTED_BS_REPORTS);
		PrintStream ps = new PrintStream(Constants.EXPORTED_BS_REPORTS+File.separator+"Report_ArchitectureDefects"+type+".html");
		
		createHead(ps);
		ps.println("<h2>");
		ps.println(type.toUpperCase()+" POSSIBLE DETECTED ARCHITECTURE DEFECTS");
		ps.println("</h2>");
		ps.println("<TABLE>");
		ps.println("<TR>");
		for (i=0;i< tv.getColumnCount();i++) {
				ps.println("<TH>");
				ps.println(tv.getColumn(i).getText());
				ps.println("</TH>");
		}
		ps.println("</TR>");
		// Each top-level row's cells link to anchor "s"+i in the solutions page; its child rows
		// follow directly below without links.
		for (i=0;i<tv.getItemCount();i++) {
			ps.println("<TR>");
			TreeItem ti = tv.getItem(i);
			for (h=0;h<tv.getColumnCount();h++) {
				if(h == 0) {
					ps.println("<TD align=\"left\">");
				}
				else{
					ps.println("<TD align=\"center\">");
				}
				ps.println("<a href=\""+"Report_SolutionsDefects"+type+".html#"+"s"+i+"\">");
				ps.println(ti.getText(h));
				ps.println("</TD>");
			}
			ps.println("</TR>");
			// Only one level of children is written; deeper descendants do not appear in the
			// table.
			tri = ti.getItems();
			for(j=0;j< tri.length;j++) {
				ps.println("<TR>");
				ps.println("<TD>");
				ps.println(tri[j].getText(0));
				ps.println("</TD>");
				for (h=1;h<tv.getColumnCount();h++) {
					ps.println("<TD align=\"center\">");
					ps.println(tri[j].getText(h));
					ps.println("</TD>");
				}
				ps.println("</TR>");
			}
		}
		ps.println("</TABLE>");
		ps.println("<P>");
		createEnd(ps);
		return true;
	}
}
