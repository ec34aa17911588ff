/*
 * Single-method contract through which a ClickEvent is handed on when its view is clicked.
 */
package cn.jiguang.verifysdk.config;

public interface ViewClickHandler {
    void onViewClicked(ClickEvent event);
}
