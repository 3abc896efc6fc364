/*
 * Stand-in for DependencyFinder's Classfile (DependencyFinder is served by no registry). Written
 * for this project from what metrics.DependencyFinder calls; not the original code. The class
 * file is parsed with ASM.
 */
package com.jeantessier.classreader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import com.jeantessier.metrics.MetricsGatherer;

/**
 * One compiled class: its name, superclass, access flags, the access flags of its fields and
 * methods, the parameter count of each method and the source lines its line-number tables name.
 * Synthetic members and static initializers are left out.
 */
public class Classfile {
    private String className;
    private String superclassName;
    private int access;
    private final List<Integer> fieldAccess = new ArrayList<Integer>();
    private final List<Integer> methodAccess = new ArrayList<Integer>();
    private final List<Integer> methodParameters = new ArrayList<Integer>();
    private final Set<Integer> lines = new HashSet<Integer>();

    public Classfile(byte[] bytes) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            public void visit(int version, int flags, String name, String signature, String superName, String[] interfaces) {
                className = name.replace('/', '.');
                superclassName = superName == null ? null : superName.replace('/', '.');
                access = flags;
            }

            public FieldVisitor visitField(int flags, String name, String descriptor, String signature, Object value) {
                if ((flags & Opcodes.ACC_SYNTHETIC) == 0) {
                    fieldAccess.add(flags);
                }
                return null;
            }

            public MethodVisitor visitMethod(int flags, String name, String descriptor, String signature, String[] exceptions) {
                if ((flags & Opcodes.ACC_SYNTHETIC) == 0 && !name.equals("<clinit>")) {
                    methodAccess.add(flags);
                    methodParameters.add(Type.getArgumentTypes(descriptor).length);
                }
                return new MethodVisitor(Opcodes.ASM9) {
                    public void visitLineNumber(int line, Label start) {
                        lines.add(line);
                    }
                };
            }
        }, ClassReader.SKIP_FRAMES);
    }

    public void accept(MetricsGatherer gatherer) {
        gatherer.visitClassfile(this);
    }

    /** The fully qualified name, with dots. */
    public String getClassName() {
        return className;
    }

    /** The package name, empty for the default package. */
    public String getPackageName() {
        int dot = className.lastIndexOf('.');
        return dot == -1 ? "" : className.substring(0, dot);
    }

    public String getSuperclassName() {
        return superclassName;
    }

    public boolean isPublic() {
        return (access & Opcodes.ACC_PUBLIC) != 0;
    }

    public boolean isAbstract() {
        return (access & Opcodes.ACC_ABSTRACT) != 0;
    }

    public boolean isInnerClass() {
        return className.indexOf('$') != -1;
    }

    public List<Integer> getFieldAccess() {
        return fieldAccess;
    }

    public List<Integer> getMethodAccess() {
        return methodAccess;
    }

    public List<Integer> getMethodParameters() {
        return methodParameters;
    }

    /** Source lines: the distinct line numbers of the class's line-number tables. */
    public int getSourceLines() {
        return lines.size();
    }
}
