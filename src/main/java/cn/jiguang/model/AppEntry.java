/*
 * A plain value holder for a package, a class name in it and that app's target SDK level. It is
 * filled once by the constructor, but its fields stay public and mutable.
 */
package cn.jiguang.model;

/**
 * Another app on the device that carries the core's components.
 */
public class AppEntry {

    public String packageName;

    public String className;

    public int targetSdkVersion;

    public AppEntry(String packageName, String className, int targetSdkVersion) {
        this.packageName = packageName;
        this.className = className;
        this.targetSdkVersion = targetSdkVersion;
    }
}
