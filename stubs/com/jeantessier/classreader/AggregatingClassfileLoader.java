/*
 * Stand-in for DependencyFinder's AggregatingClassfileLoader (DependencyFinder is served by no
 * registry). Written for this project from what metrics.DependencyFinder calls; not the original code.
 */
package com.jeantessier.classreader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads every .class file under the given directories (or the given .class files) and keeps the
 * classes in a HashMap keyed by class name.
 */
public class AggregatingClassfileLoader extends ClassfileLoader {
    private final Map<String, Classfile> classfiles = new HashMap<String, Classfile>();

    public void load(Collection<String> filenames) throws IOException {
        for (String filename : filenames) {
            load(new File(filename));
        }
    }

    private void load(File file) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            Arrays.sort(children);
            for (File child : children) {
                load(child);
            }
        } else if (file.getName().endsWith(".class")) {
            Classfile classfile = new Classfile(Files.readAllBytes(file.toPath()));
            classfiles.put(classfile.getClassName(), classfile);
        }
    }

    public Collection<Classfile> getAllClassfiles() {
        return classfiles.values();
    }
}
