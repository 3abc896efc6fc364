package test.ui.dialogs;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import preferences.PropertiesLoader;

import test.ui.views.MetricsSummaryViewTest;
import ui.dialogs.InformationDialog;

/**
 * Metrics Information keeps a typed limit for the metric that was edited, also where the list
 * has already selected the metric clicked next when the field loses focus (as on GTK).
 */
public class InformationDialogTest {

	@Test
	public void testLimitIsSavedForTheEditedMetric() throws Exception {
		MetricsSummaryViewTest.loadPackages();
		new PropertiesLoader().setProperty("concrete_metrics", "");
		// The dialog's widgets, in a shell of their own: its title area needs a running workbench.
		final Shell shell = new Shell();
		new InformationDialog(shell) {
			{
				createDialogArea(shell);
			}
		};
		List list = (List) find(shell, "Click for metric information");
		Text lower = (Text) find(shell, "Lower limit");
		Text upper = (Text) find(shell, "Upper limit");
		try {
			edit(list, lower, "SLOC", "7", "PARAM");
			assertEquals("0", lower.getText());
			select(list, "SLOC");
			assertEquals("7", lower.getText());

			// A ratio's limit above 1 is refused by the ratio's own rule, and NOT, whose limits
			// would take it, is left alone.
			edit(list, upper, "PuCR", "5", "NOT");
			assertEquals("40", upper.getText());
			select(list, "PuCR");
			assertEquals("1", upper.getText());
		} finally {
			shell.dispose();
		}
	}

	/** Types a value for one metric; the list moves to the next one before the focus-out. */
	private static void edit(List list, Text field, String metric, String value, String next) {
		select(list, metric);
		field.notifyListeners(SWT.FocusIn, new Event());
		field.setText(value);
		list.select(index(list, next));
		field.notifyListeners(SWT.FocusOut, new Event());
		list.notifyListeners(SWT.Selection, new Event());
	}

	private static void select(List list, String metric) {
		list.select(index(list, metric));
		list.notifyListeners(SWT.Selection, new Event());
	}

	private static int index(List list, String metric) {
		for (int i = 0; i < list.getItemCount(); i++)
			if (list.getItem(i).trim().equals(metric))
				return i;
		return -1;
	}

	private static Control find(Composite parent, String toolTip) {
		for (Control child : parent.getChildren()) {
			if (toolTip.equals(child.getToolTipText()))
				return child;
			if (child instanceof Composite) {
				Control found = find((Composite) child, toolTip);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
