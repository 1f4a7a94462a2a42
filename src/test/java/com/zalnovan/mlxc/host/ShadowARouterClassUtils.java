package com.zalnovan.mlxc.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * Host side of ARouter under Robolectric: on a device ARouter finds the route classes that
 * arouter-compiler made by reading the app's dex files; here they are class files on the JVM's
 * class path, so this lists them from there.
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {

    /**
     * Replaces ClassUtils' lookup; context is ignored. Only class files directly in the package
     * folder are listed, including nested ones such as Foo$1.
     */
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> classNames = new HashSet<>();
        // Every class-path root holding the package is returned, for example main and test output
        // folders. The set merges them and drops duplicates.
        Enumeration<URL> folders = ShadowARouterClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
        while (folders.hasMoreElements()) {
            URL folder = folders.nextElement();
            // Roots that are not plain folders, such as jars, are skipped.
            File[] files = "file".equals(folder.getProtocol()) ? new File(folder.toURI()).listFiles() : null;
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().endsWith(".class")) {
                    // Foo.class in package p becomes p.Foo.
                    classNames.add(packageName + "." + file.getName().replace(".class", ""));
                }
            }
        }
        return classNames;
    }
}
