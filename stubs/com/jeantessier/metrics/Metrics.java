/*
 * Stand-in for DependencyFinder's metrics API (DependencyFinder is served by no registry).
 * Written for this project from what metrics.DependencyFinder calls; not the original code.
 */
package com.jeantessier.metrics;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.objectweb.asm.Opcodes;

import com.jeantessier.classreader.Classfile;

/**
 * The metrics of one package (group) or one class. Each measurement is computed when it is asked
 * for, over the classes gathered so far, and only if the configuration names it for this level.
 * A ratio over no members is NaN.
 * <ul>
 * <li>package: DOI (average depth of inheritance of its classes), SUB (average number of direct
 * subclasses per class), PuCR, ACR, ICR (ratios of public, abstract and inner classes) and SLOC
 * (source lines of its classes);</li>
 * <li>class: PuMR, ProMR, PriMR, AMR (ratios of public, protected, private and abstract methods),
 * PuAR, ProAR, PriAR, SAR, FAR (ratios of public, protected, private, static and final
 * attributes) and PARAM (parameters per method).</li>
 * </ul>
 */
public class Metrics {
    private final String name;
    private final Metrics parent;
    private final MetricsFactory factory;
    private final List<String> measurements;
    private final List<Classfile> classfiles = new ArrayList<Classfile>();

    Metrics(String name, Metrics parent, MetricsFactory factory, List<String> measurements) {
        this.name = name;
        this.parent = parent;
        this.factory = factory;
        this.measurements = measurements;
    }

    List<Classfile> getClassfiles() {
        return classfiles;
    }

    public String getName() {
        return name;
    }

    public Metrics getParent() {
        return parent;
    }

    public Measurement getMeasurement(String measurement) {
        if (!measurements.contains(measurement)) {
            return null;
        }
        Classfile classfile = classfiles.get(0);
        switch (measurement) {
        case "DOI": {
            double depth = 0;
            for (Classfile c : classfiles) {
                depth += depth(c);
            }
            return new Measurement(depth / classfiles.size());
        }
        case "SUB": {
            double subclasses = 0;
            for (Metrics other : factory.getAllClassMetrics()) {
                for (Classfile c : classfiles) {
                    if (c.getClassName().equals(other.classfiles.get(0).getSuperclassName())) {
                        subclasses++;
                    }
                }
            }
            return new Measurement(subclasses / classfiles.size());
        }
        case "PuCR":
            return share(Classfile::isPublic);
        case "ACR":
            return share(Classfile::isAbstract);
        case "ICR":
            return share(Classfile::isInnerClass);
        case BasicMeasurements.SLOC: {
            double lines = 0;
            for (Classfile c : classfiles) {
                lines += c.getSourceLines();
            }
            return new Measurement(lines);
        }
        case "PuMR":
            return ratio(classfile.getMethodAccess(), Opcodes.ACC_PUBLIC);
        case "ProMR":
            return ratio(classfile.getMethodAccess(), Opcodes.ACC_PROTECTED);
        case "PriMR":
            return ratio(classfile.getMethodAccess(), Opcodes.ACC_PRIVATE);
        case "AMR":
            return ratio(classfile.getMethodAccess(), Opcodes.ACC_ABSTRACT);
        case "PuAR":
            return ratio(classfile.getFieldAccess(), Opcodes.ACC_PUBLIC);
        case "ProAR":
            return ratio(classfile.getFieldAccess(), Opcodes.ACC_PROTECTED);
        case "PriAR":
            return ratio(classfile.getFieldAccess(), Opcodes.ACC_PRIVATE);
        case "SAR":
            return ratio(classfile.getFieldAccess(), Opcodes.ACC_STATIC);
        case "FAR":
            return ratio(classfile.getFieldAccess(), Opcodes.ACC_FINAL);
        case "PARAM": {
            double parameters = 0;
            for (int count : classfile.getMethodParameters()) {
                parameters += count;
            }
            return new Measurement(parameters / classfile.getMethodParameters().size());
        }
        default:
            return null;
        }
    }

    /** Share of the package's classes for which the test holds. */
    private Measurement share(Predicate<Classfile> test) {
        double count = 0;
        for (Classfile c : classfiles) {
            count += test.test(c) ? 1 : 0;
        }
        return new Measurement(count / classfiles.size());
    }

    /** Share of the members whose access flags hold the given flag. */
    private static Measurement ratio(List<Integer> members, int flag) {
        double count = 0;
        for (int access : members) {
            count += (access & flag) != 0 ? 1 : 0;
        }
        return new Measurement(count / members.size());
    }

    /** Superclasses above the class, java.lang.Object left out; a class outside the analysis ends the chain. */
    private int depth(Classfile c) {
        int depth = 0;
        String superclass = c.getSuperclassName();
        while (superclass != null && !superclass.equals("java.lang.Object")) {
            depth++;
            Classfile next = factory.getClassfile(superclass);
            superclass = next == null ? null : next.getSuperclassName();
        }
        return depth;
    }
}
