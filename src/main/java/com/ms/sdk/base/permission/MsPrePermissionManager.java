/*
 * Keeps one shared instance holding permissions queued for a later runtime request and display
 * names for the mandatory ones. request appends to the general list. mustRequest stores names,
 * appends keys to the mandatory list, then re-adds that whole list to the general one.
 * getPermissionsName maps a list back to stored names.
 */
package com.ms.sdk.base.permission;

import com.ms.sdk.base.router.compiler.utils.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import obfuse.NPStringFog;

public class MsPrePermissionManager {

    /**
     * Static, yet set by the private constructor, so it exists only once get() has created the
     * instance.
     */
    private static ArrayList<String> prePermissions;  //预留的需要动态获取的权限

    private static ArrayList<String> preMustPermissions; //预留的需要动态获取的必须权限

    private static HashMap<String, String> preMustPermissionMap; //预留的需要动态获取的必须权限及其名称


    /**
     * 静态内部类单例模式
     */
    private static class SingleTonFifthInner {
        private static final MsPrePermissionManager SINGLETON = new MsPrePermissionManager();
    }

    public static MsPrePermissionManager get() {
        return SingleTonFifthInner.SINGLETON;
    }

    private MsPrePermissionManager() {
        prePermissions = new ArrayList<>();
        preMustPermissions = new ArrayList<>();
        preMustPermissionMap = new HashMap<>();
    }


    public void request(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        request(new String[]{permission});
    }

    /**
     * Keys follow HashMap order, and earlier keys are queued again: mustRequest({A}) then
     * mustRequest({B}) leaves preMustPermissions [A, B] and prePermissions [A, A, B].
     */
    public void mustRequest(HashMap<String, String> permissionMap) {
        if (permissionMap == null || permissionMap.size() == 0) {
            return;
        }

        preMustPermissionMap.putAll(permissionMap);

        for (String permissionName : permissionMap.keySet()) {
            preMustPermissions.add(permissionName);
        }

        request(preMustPermissions.toArray(new String[preMustPermissions.size()]));
    }

    public void request(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }

        // Elements are not checked for null, empty or duplicate values.
        prePermissions.addAll(Arrays.asList(permissions));
    }

    public String[] getPrePermissions() {
        return prePermissions.toArray(new String[prePermissions.size()]);
    }

    public ArrayList<String> getPreMustPermissions() {
        // Returns the stored list itself, so a caller's changes alter this state.
        return preMustPermissions;
    }

    public String getPermissionsName(ArrayList<String> permissions) {
        if (permissions == null || permissions.size() == 0) {
            return NPStringFog.decode("");
        }

        StringBuffer permissionNames = new StringBuffer();

        for (int i = 0; i < permissions.size(); i++) {
            // A permission with no stored name appends the text null.
            permissionNames.append(preMustPermissionMap.get(permissions.get(i)));
            if (i != permissions.size() - 1) {
                permissionNames.append(NPStringFog.decode(""));
            }
        }

        return permissionNames.toString();
    }

}
