/*
 * Runs aapt to regenerate R.java from the manifest and resources, then checks that each int field
 * of the compiled R's nested classes appears with the same value in the matching class of the
 * generated source. aapt must exit before the file is read.
 */
package com.drasatix.spidersim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

public class RTest {
    @Test
    public void aaptGivesEachResourceItsIdInR() throws Exception {
        // Creates the output directory that -J points aapt at.
        new File("target/aapt").mkdirs();
        Process aapt = new ProcessBuilder("aapt", "package", "-m", "-J", "target/aapt", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-I", "/usr/share/android-framework-res/framework-res.apk").inheritIO().start();
        assertEquals(0, aapt.waitFor());
        String written = new String(Files.readAllBytes(Paths.get("target/aapt/com/drasatix/spidersim/R.java")), "UTF-8");
        for (Class<?> type : R.class.getClasses()) {
            // styleable is skipped because it holds int array fields, which getInt cannot read.
            if (type == R.styleable.class) continue;
            // The section runs from the class header to its first closing brace.
            String section = written.split("class " + type.getSimpleName() + " ")[1].split("}")[0];
            for (Field field : type.getFields()) {
                // A value of 0x7f020001 formats as "int icon=0x7f020001;".
                String entry = String.format("int %s=0x%08x;", field.getName(), field.getInt(null));
                assertTrue(type.getSimpleName() + " " + entry, section.contains(entry));
            }
        }
    }
}
