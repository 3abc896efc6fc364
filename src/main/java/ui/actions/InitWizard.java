/*
 * Opens the Asistente wizard for the first selected workspace resource, passing paths taken from
 * it. For a file, its OS location serves as both project and library location, with no build
 * location. For a project, the Java output folder's location is found first and passed as the
 * build location with an empty library location, and a failure there is reported as a closed
 * project. The helpers read library entries from the project's raw classpath.
 */
package ui.actions;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import preferences.Log;

public class InitWizard implements IWorkbenchWindowActionDelegate {

	private IWorkbenchWindow window;
	private IStructuredSelection selection;
	
	/**
	 * A one-segment output path such as "/demo" is the project itself, while a deeper one such as
	 * "/demo/bin" is a folder; a JavaModelException reading it propagates to run.
	 */
	private IResource getDefaultOutputFolder(IProject iproject)
			throws JavaModelException {
		IJavaProject project = JavaCore.create(iproject);
		IPath defaultOutputFolder = project.getOutputLocation();
		IResource outputResource;

		/*
		 * If we only have one segment then the output folder is the root folder
		 * i.e. the name of the project
		 */
		if (defaultOutputFolder.segmentCount() == 1)
			outputResource = ResourcesPlugin.getWorkspace().getRoot()
					.getProject(defaultOutputFolder.removeTrailingSeparator()
							.toString());
		else
			outputResource = ResourcesPlugin.getWorkspace().getRoot()
					.getFolder(defaultOutputFolder);
		return outputResource;
	}
	
	/**
	 * Returns each library entry's path without its first segment, e.g. "/demo/lib/a.jar" gives
	 * "lib/a.jar"; other entry kinds are skipped, and null comes back when the raw classpath can't
	 * be read.
	 */
	protected ArrayList getLibraryPaths(IProject p) {
		IJavaProject javaProj = JavaCore.create(p);
		if (javaProj == null)
			return null;
		IClasspathEntry[] cp;
		try {
			cp = javaProj.getRawClasspath();
		} catch (JavaModelException ex) {
			return null;
		}
		ArrayList libraryPaths = new ArrayList();
		for (int i = 0; i < cp.length; i++) {
			switch (cp[i].getEntryKind()) {
			case IClasspathEntry.CPE_LIBRARY:
				libraryPaths.add(cp[i].getPath().removeFirstSegments(1));
				break;
			}
		}

		return libraryPaths;
	}

	/**
	 * Keeps library paths sharing leading segments with the project path, minus that shared
	 * prefix: with project "/demo", "/demo/lib/a.jar" gives "lib/a.jar" and "/other/b.jar" is
	 * dropped. A model error returns the paths gathered so far.
	 */
	public ArrayList getLocalJARPathsFromClasspath(IProject proj) {
		IJavaProject javaProj = JavaCore.create(proj);
		if (javaProj == null) { // project is not Java project
			return null;
		}
		IPath projectPath = proj.getFullPath();
		ArrayList result = new ArrayList();

		try {
			IClasspathEntry[] entries = javaProj.getRawClasspath();
			for (int i = 0; i < entries.length; i++) {
				IClasspathEntry entry = entries[i];
				int entryKind = entry.getEntryKind();
				if (entryKind == IClasspathEntry.CPE_LIBRARY) { // binary JAR
																// standing for a
																// library
					IPath path = entry.getPath();
					int segments = path.matchingFirstSegments(projectPath);
					if (segments > 0) {
						// JAR is located inside the project
						result.add(path.removeFirstSegments(segments));
					}
				}
			}
		} catch (JavaModelException e) {
			return result;
		}
		return result;
	}

	public void run(IAction action) {
	
		// Only resources[0] is used; an empty selection has already shown a message in
		// getSelectedResources.
		Log log = new Log();
		IResource[] resources = getSelectedResources();
		if (resources.length == 0)
			return;
		
			// A selected folder matches neither branch, so nothing opens for it.
			if (resources[0] instanceof IFile)
			{
				IFile f = (IFile) resources[0];
				String libLocation = f.getLocation().toOSString();
				String pathProject = libLocation;
				
				Shell shell = new Shell();
				shell.forceActive();
				WizardDialog asistente = new WizardDialog(
						shell, new Asistente(pathProject, null, libLocation));
				// open blocks until the wizard closes, after which its shell is disposed.
				asistente.open();
				shell.dispose();

			} else if (resources[0] instanceof IProject) 
			{
				IProject p = (IProject) resources[0];
				String pathProject = p.getLocation().toOSString();
				IResource build;
				try {
					build = getDefaultOutputFolder(p);

				} catch (JavaModelException e1) {
					// Any failure reading the output location is shown as the closed-project
					// message.
					log
							.showMessage(
									"The selected project is closed, you must open the project or choose one that is open",
									0);
					return;
				}
				String buildLocation = build.getLocation().toOSString();
				ArrayList libraryPaths = getLibraryPaths(p);
				if (libraryPaths.size() != 0) {
					String s = libraryPaths.get(0).toString();
					int index = 0;
					String libString = "";
					// Joins every segment except the last with a leading separator, so
					// "lib/ext/a.jar" gives "/lib/ext".
					while (s.contains("/")) {
						index = s.indexOf("/");
						libString = libString + File.separator
								+ s.substring(0, index);
						s = s.substring(index + 1, s.length());
					}

					if (resources.length == 0) {
						return;
					} else {
						// Both branches open the wizard with the project and build locations and
						// an empty library location.
						Shell shell = new Shell();
						shell.forceActive();
						WizardDialog asistente = new WizardDialog(
								shell, new Asistente(pathProject,
										buildLocation, ""));
						asistente.open();
						shell.dispose();
					}
				} else {
					Shell shell = new Shell();
					shell.forceActive();
					WizardDialog asistente = new WizardDialog(shell,
							new Asistente(pathProject, buildLocation, ""));
					asistente.open();
					shell.dispose();
				}
			}
		
	}

	/**
	 * Non-structured selections leave the previous selection in place.
	 */
	public void selectionChanged(IAction action, ISelection mySelection) {
		if (mySelection instanceof IStructuredSelection) {
			this.selection = (IStructuredSelection) mySelection;
		}
	}

	/**
	 * True when the selection yields at least one resource; an empty selection also shows the
	 * selection message.
	 */
	protected boolean isEnabled() throws Exception {
		IResource[] resources = getSelectedResources();

		return resources.length > 0;
	}
	
	protected IResource[] getSelectedResources() {
		ArrayList resources = new ArrayList();
		
		//Collects the selected resources
		if (selection != null && !selection.isEmpty()) {
			Iterator elements = selection.iterator();
			while (elements.hasNext()) {
				Object next = elements.next();
				if (next == null)
					continue;
				if (next instanceof IFile) {
					resources.add(next);
					continue;
				}
				else if (next instanceof IProject) {
					resources.add(next);
					continue;
				} 
				else if (next instanceof IAdaptable) {
					IAdaptable adaptable = (IAdaptable) next;
					Object adapter = adaptable.getAdapter(IFolder.class);
					if (adapter instanceof IFolder) {
						resources.add(adapter);
						continue;
					}
				}
				if (next instanceof IJavaElement) {
					try {
						IJavaElement element = (IJavaElement) next;
						IResource javaRes = element.getCorrespondingResource();
						if (javaRes != null
								&& javaRes.getType() == IResource.FOLDER)
							resources.add(javaRes);
					} catch (JavaModelException e) {

						Log log = new Log();
						try {
							log.writeEvent(e);
						} catch (FileNotFoundException e1) {
						}
						log.showMessage(e.getMessage(), 0);
					}
				}
			}
		} else {
			Log log = new Log();
			log.showMessage("You must select a project to analyze.",
					0);
		}
		if (!resources.isEmpty()) {
			return (IResource[]) resources.toArray(new IResource[0]);
		} else {
			return new IResource[0];
		}
	}

	public void dispose() {

	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

}
