/*
 * Stand-in for DependencyFinder's metrics API (DependencyFinder is served by no registry).
 * Written for this project from what metrics.DependencyFinder calls; not the original code.
 */
package com.jeantessier.metrics;

import java.util.ArrayList;
import java.util.List;

/**
 * The measurements to compute for each group (package) and for each class.
 */
public class MetricsConfiguration {
    private final List<String> groupMeasurements = new ArrayList<String>();
    private final List<String> classMeasurements = new ArrayList<String>();

    public List<String> getGroupMeasurements() {
        return groupMeasurements;
    }

    public List<String> getClassMeasurements() {
        return classMeasurements;
    }
}
