package test.ui.views;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import jdepend.framework.PackageFilter;

import metrics.Director;
import metrics.MetricsPackages;
import metrics.DependencyFinder.DependencyFinderPackages;
import metrics.JDepend.JDependPackages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

import preferences.Constants;

import ui.views.MetricsSummaryView;

/**
 * The summary's cells: the share of each metric group outside the default limits, coloured green
 * below 20%, yellow up to 70%.
 */
public class MetricsSummaryViewTest {

	@Test
	public void testGroupsOutsideTheirLimits() throws Exception {
		MetricsPackages mp = loadPackages();

		Table table = new Table(new Shell(), SWT.NONE);
		for (int i = 0; i < 7; i++)
			new TableColumn(table, SWT.NONE);
		new MetricsSummaryView().fillTable(table, new Vector[] { mp.getNames(), mp.getValues() });

		// Package a: 3 source lines, below the lower SLOC limit of 10 (1 of 3 size metrics), and
		// in a cycle (1 of 2 design metrics); b has D = 1.0, above its upper limit of 0.7.
		TableItem a = item(table, "a");
		TableItem b = item(table, "b");
		assertEquals("0% 0% 33% 0% 50%", cells(a));
		assertEquals("0% 0% 33% 0% 50%", cells(b));
		Display display = Display.getCurrent();
		assertEquals(display.getSystemColor(SWT.COLOR_GREEN), a.getBackground(2));
		assertEquals(display.getSystemColor(SWT.COLOR_YELLOW), a.getBackground(4));
		assertEquals(display.getSystemColor(SWT.COLOR_YELLOW), a.getBackground(6));
	}

	/** Measures the test packages, as an analysis does before the summary is shown. */
	public static MetricsPackages loadPackages() throws Exception {
		Vector<String> packVector = new Vector<String>();
		for (String p : new String[] { "a", "a.a", "a.b", "b", "b.a", "b.b", "c", "c.a" })
			packVector.add(p);
		Collection<String> filter = new ArrayList<String>();
		filter.add("java.*");
		DependencyFinderPackages dfPackages = DependencyFinderPackages.getInstance();
		dfPackages.setDirectory(new File(Constants.BIN));
		dfPackages.setComponentsVector(packVector);
		dfPackages.load("package");
		JDependPackages jdPackages = JDependPackages.getInstance();
		jdPackages.setDirectory(new File(Constants.BIN));
		jdPackages.setFilter(new PackageFilter(filter));
		jdPackages.setComponents("a,a.a,a.b,b,b.a,b.b,c,c.a");
		jdPackages.setComponentsVector(packVector);
		jdPackages.load("package");
		MetricsPackages mp = MetricsPackages.getInstance();
		Director.getInstance().setReader(mp);
		Director.getInstance().parse();
		return mp;
	}

	private static TableItem item(Table table, String element) {
		for (TableItem item : table.getItems())
			if (item.getText(0).equals(element))
				return item;
		return null;
	}

	private static String cells(TableItem item) {
		return item.getText(2) + " " + item.getText(3) + " " + item.getText(4) + " " + item.getText(5) + " "
				+ item.getText(6);
	}
}
