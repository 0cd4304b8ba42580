/*
 * Walks the directory tree named by the first argument and overwrites each .class file with a
 * renamed copy. An ASM Remapper checks every internal class name against the NAMES prefix table
 * and swaps the first prefix that matches. ClassRemapper applies it to all references while
 * ClassReader feeds the bytes and ClassWriter rebuilds them.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Rewrites the Android support-library names in the served refresh-layout classes to their AndroidX
 * names (the build has AndroidX only). Run by tools/android-resources.sh as: java -cp asm:asm-commons
 * tools/Jetify.java DIR, which rewrites every .class file below DIR in place.
 */
public class Jetify {
    /**
     * Order matters because the first matching prefix wins: the ViewPager entry must stay above
     * the general v4/view entry, so android/support/v4/view/ViewPager$OnPageChangeListener becomes
     * androidx/viewpager/widget/ViewPager$OnPageChangeListener rather than landing under
     * androidx/core/view.
     */
    private static final String[][] NAMES = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] pair : NAMES) {
                    if (name.startsWith(pair[0])) {
                        // Only the matched prefix is replaced, so the class name, any nested-class
                        // suffix and any subpackage are kept.
                        return pair[1] + name.substring(pair[0].length());
                    }
                }
                // Names matching no prefix pass through unchanged.
                return name;
            }
        };
        // All paths are collected before any file is written, so the walk is closed and sees no
        // half-written output.
        List<Path> classes;
        try (Stream<Path> walk = Files.walk(Path.of(args[0]))) {
            classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            // Flag 0 recomputes neither frames nor max stack, which is enough here because
            // renaming leaves the bytecode instructions unchanged.
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(writer, remapper), 0);
            Files.write(file, writer.toByteArray());
        }
    }
}
