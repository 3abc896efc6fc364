package test.ui.actions.model;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import preferences.Constants;
import ui.actions.ProjectSelection;
import ui.actions.model.Directory;
import ui.actions.model.JarFiles;
import ui.actions.model.ModelProvider;

/**
 * The folder tree that the analysis wizard shows: the root, then every folder that holds classes
 * or leads to one, each under its parent; folders without classes are left out.
 */
public class ModelProviderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void testFoldersWithClassesUnderTheirParents() throws Exception {
		new File(tmp.newFolder("bin", "p", "q"), "Y.class").createNewFile();
		new File(tmp.getRoot(), "bin/p/X.class").createNewFile();
		new File(tmp.newFolder("bin", "r"), "Z.class").createNewFile();
		tmp.newFolder("bin", "empty");
		tmp.newFolder("bin", "noclasses", "below");

		List<Directory> dirs = ModelProvider.getInstance(new File(tmp.getRoot(), "bin").getPath(), "").getDirs();

		TreeSet<String> tree = new TreeSet<String>();
		for (Directory d : dirs)
			tree.add(d.getName() + "<" + (d.getParent() == -1 ? "" : dirs.get(d.getParent()).getName()));
		assertEquals("[p<root, q<p, r<root, root<]", tree.toString());
		assertEquals("root", dirs.get(0).getName());
	}

	/**
	 * An archive that lists its files without entries for their folders is still unpacked whole.
	 */
	@Test
	public void testArchiveWithoutFolderEntries() throws Exception {
		File zip = new File(tmp.getRoot(), "lib.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("p/q/Y.class"));
			out.write(1);
		}
		File dest = new File(tmp.getRoot(), "out");
		JarFiles.descomprimirJar(zip, dest.getPath());
		assertEquals(1, new File(dest, "p/q/Y.class").length());
		JarFiles.descomprimirZip(zip, new File(tmp.getRoot(), "out2").getPath());
		assertEquals(1, new File(tmp.getRoot(), "out2/p/q/Y.class").length());
	}

	/**
	 * A rar archive is unpacked with its folders, as a zip or jar archive is.
	 */
	@Test
	public void testRarArchive() throws Exception {
		new JarFiles(new File(getClass().getResource("/lib.rar").toURI()).getPath()).generateStructure();
		assertEquals(1, new File(Constants.JAR_FILES_DIRECTORIES, "p/q/Y.class").length());
	}

	/**
	 * The analysis wizard opened on a second archive lists that archive's packages, not those of
	 * the archive expanded before it.
	 */
	@Test
	public void testSecondArchiveListsItsOwnPackages() throws Exception {
		assertEquals("[ui, util]", components(archive("first.zip", "shop/ui/A.class", "shop/util/B.class")));
		assertEquals("[model, service, ui, util]", components(archive("second.jar", "shop/model/C.class",
				"shop/service/D.class", "shop/ui/A.class", "shop/util/B.class")));
	}

	private String archive(String name, String... classes) throws Exception {
		File zip = new File(tmp.getRoot(), name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String c : classes)
				out.putNextEntry(new ZipEntry(c));
		}
		return zip.getPath();
	}

	/** The top level of the Component tab of the wizard page opened on the archive. */
	private static String components(String archive) {
		ProjectSelection page = new ProjectSelection(null, archive, "", archive);
		Shell shell = new Shell();
		try {
			page.createControl(shell);
		} catch (LinkageError | IllegalStateException noWorkbench) {
			// The page's help, set once its tabs are made, needs a running workbench.
		}
		TreeSet<String> names = new TreeSet<String>();
		for (TreeItem item : page.getLibTree().getItems())
			names.add(item.getText());
		shell.dispose();
		return names.toString();
	}
}
