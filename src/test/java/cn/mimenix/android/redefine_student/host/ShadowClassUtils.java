package cn.mimenix.android.redefine_student.host;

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
 * The host's part of ARouter under Robolectric: on a phone ARouter finds its generated route
 * classes by scanning the APK's dex files; here they are listed from the class path.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> classes = new HashSet<>();
        // Each class path root holding the package's folder yields one URL.
        Enumeration<URL> folders = ShadowClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
        while (folders.hasMoreElements()) {
            URL folder = folders.nextElement();
            // Only folders on disk are listed. A package inside a jar gives no names, so any
            // routes there are not found.
            String[] names = "file".equals(folder.getProtocol()) ? new File(folder.toURI()).list() : null;
            for (String name : names == null ? new String[0] : names) {
                if (name.endsWith(".class")) {
                    // "a.b" with file "X.class" gives "a.b.X". Nested classes come in too, under
                    // their $ names.
                    classes.add(packageName + "." + name.substring(0, name.length() - ".class".length()));
                }
            }
        }
        return classes;
    }
}
