/*
 * Receives the new orientation value each time the screen orientation changes.
 */
package cn.jiguang.verifysdk.ui;

/**
 * Told when the screen orientation changes while a login page may be up.
 */
public interface LoginListener {
    void onOrientationChanged(int orientation);
}
