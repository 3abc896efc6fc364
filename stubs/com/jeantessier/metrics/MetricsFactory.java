/*
 * Stand-in for DependencyFinder's metrics API (DependencyFinder is served by no registry).
 * Written for this project from what metrics.DependencyFinder calls; not the original code.
 */
package com.jeantessier.metrics;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.jeantessier.classreader.Classfile;

/**
 * Keeps the metrics of each package (group) and of each class, in HashMaps keyed by name.
 */
public class MetricsFactory {
    private final MetricsConfiguration configuration;
    private final Map<String, Metrics> groupMetrics = new HashMap<String, Metrics>();
    private final Map<String, Metrics> classMetrics = new HashMap<String, Metrics>();

    public MetricsFactory(String projectName, MetricsConfiguration configuration) {
        this.configuration = configuration;
    }

    void addClassfile(Classfile classfile) {
        Metrics group = groupMetrics.get(classfile.getPackageName());
        if (group == null) {
            group = new Metrics(classfile.getPackageName(), null, this, configuration.getGroupMeasurements());
            groupMetrics.put(group.getName(), group);
        }
        group.getClassfiles().add(classfile);
        Metrics metrics = new Metrics(classfile.getClassName(), group, this, configuration.getClassMeasurements());
        metrics.getClassfiles().add(classfile);
        classMetrics.put(metrics.getName(), metrics);
    }

    Classfile getClassfile(String className) {
        Metrics metrics = classMetrics.get(className);
        return metrics == null ? null : metrics.getClassfiles().get(0);
    }

    public Collection<Metrics> getAllGroupMetrics() {
        return groupMetrics.values();
    }

    public Collection<Metrics> getAllClassMetrics() {
        return classMetrics.values();
    }
}
