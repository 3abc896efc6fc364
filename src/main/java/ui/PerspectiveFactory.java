package ui;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PlatformUI;

/**
 * This class represents a perspective in the workspace.
 * 
 * It contains the layout of the views of the plugin.
 * @see IPerspectiveFactory
 */
@SuppressWarnings("deprecation")
public class PerspectiveFactory implements IPerspectiveFactory {

	/**
	 * The name of this perspective.
	 */
	public static final String ID = "ui.PerspectiveFactory";

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
	 */
	public void createInitialLayout(IPageLayout layout) {
		// The editor area is hidden but still serves as the anchor that the views are placed
		// against.
		String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(false);
		addFastViews(layout);
		addViewShortcuts(layout);
		addPerspectiveShortcuts(layout);

		// A view is laid out only if it is already open in the active page. Each one takes 0.33 of
		// the space above the editor area.
		if(Activator.getActivePage().findView("ui.views.MetricsSummaryView")!=null)
			layout.addView("ui.views.MetricsSummaryView", IPageLayout.TOP, 0.33f, editorArea);
		if(Activator.getActivePage().findView("ui.views.DependenciesView")!=null)
			layout.addView("ui.views.DependenciesView", IPageLayout.TOP, 0.33f, editorArea);
		if(Activator.getActivePage().findView("ui.views.DetectedBSView")!=null)
			layout.addView("ui.views.DetectedBSView", IPageLayout.TOP, 0.33f, editorArea);
	}

	/**
	 * Add the views added to the favorites in the workspace.
	 * @param layout The layout of this view.
	 */
	private void addFastViews(IPageLayout layout) {}

	/**
	 * Add the views of this perspective in the workspace.
	 * @param layout The layout of this view.
	 */
	private void addViewShortcuts(IPageLayout layout) {}

	/**
	 * Add the views of this perspective shortcuts in the workspace.
	 * @param layout The layout of this view.
	 */
	private void addPerspectiveShortcuts(IPageLayout layout) {}

	/**
	 * Close the perspective.
	 */
	public void close() {
		Activator.getActivePage().closePerspective(PlatformUI.getWorkbench()
				.getPerspectiveRegistry().findPerspectiveWithId(ID), false, false);
	}

}
