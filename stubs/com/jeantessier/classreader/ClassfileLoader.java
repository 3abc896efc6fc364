/*
 * Stand-in for DependencyFinder's class-file loader (DependencyFinder is served by no registry).
 * Written for this project from what metrics.DependencyFinder calls; not the original code.
 */
package com.jeantessier.classreader;

import java.io.IOException;
import java.util.Collection;

/**
 * Reads compiled classes from the paths it is given.
 */
public abstract class ClassfileLoader {

    public abstract void load(Collection<String> filenames) throws IOException;

    public abstract Collection<Classfile> getAllClassfiles();
}
