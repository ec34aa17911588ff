/*
 * Keeps runtime permission requests keyed by request code and turns each system result into a
 * Permission[] passed to the caller's PermissionCallback. A caller gets the single shared
 * instance, calls request, and the host activity must pass its own onRequestPermissionsResult into
 * this object. Results with empty arrays are treated as interrupted: their beans are parked in a
 * failure list. A later result whose code has no stored bean is matched against that list, and
 * every parked bean that has not yet been called back is requested again. The map and the list are
 * shared state across all callers.
 */
package com.ms.sdk.base.permission.request;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.SparseArray;

import com.ms.sdk.base.permission.request.callback.IPermissionCore;
import com.ms.sdk.base.permission.request.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class PermissionManager implements IPermissionCore {

    private final String TAG = PermissionManager.class.getSimpleName();

    /**
     *   保存申请权限的请求
     */
    private SparseArray<PermissionRequestBean> mPermissionCallbackArray = new SparseArray<>();
    /**
     *   保存一次性申请多个权限中拒绝的权限
     */
    private ArrayList<PermissionRequestBean> mdirectlyFailReuqestBeanArray = new ArrayList<>();
    /**
     *   PermissionManager对象
     */
    private static PermissionManager mPermissionManager;

    //------------------------------外部接口---------------------------------------

    private PermissionManager() {
    }

    /**
     * The instance is created lazily under the class lock, so all callers share one request map
     * and one failure list.
     */
    public static IPermissionCore getInstance() {
        synchronized (PermissionManager.class) {
            if (null == mPermissionManager) {
                mPermissionManager = new PermissionManager();
            }
            return mPermissionManager;
        }
    }

    /**
     *   请求权限
     */
    @Override
    public void request(Activity context, int request_code, PermissionCallback iPermissionCallback, String[] permissions) {
        if (mPermissionCallbackArray != null) {
            PermissionRequestBean bean = new PermissionRequestBean(request_code, permissions, iPermissionCallback);
            // A second request with a code that is still pending replaces the earlier bean, and
            // the earlier callback is then never called.
            mPermissionCallbackArray.put(request_code, bean);
        }
        if (Build.VERSION.SDK_INT < 23) {
            // Below API 23 no dialog is shown, so the result is simulated. The new int array is
            // zero-filled, and 0 equals PackageManager.PERMISSION_GRANTED, so every permission is
            // reported as granted through the same path a real result takes.
            onRequestPermissionsResult(context, request_code, permissions, new int[permissions.length]);
            return;
        }
        // The answer reaches this class only if the activity forwards its result callback into
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(context, permissions, request_code);
    }

    /**
     *  移除请求
     */
    @Override
    public void remove(int requestCode) {
        if (mPermissionCallbackArray != null) {
            // Only the map entry is dropped; a bean already parked in the failure list stays
            // there.
            mPermissionCallbackArray.remove(requestCode);
        }
    }

    /**
     *  权限请求结果回调
     */
    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.i(TAG, NPStringFog.decode("") + requestCode);
        // With no stored request the method returns before the failure list is consulted, so
        // parked beans are handled only while some request is still registered.
        if (mPermissionCallbackArray == null || mPermissionCallbackArray.size() == 0) {
            Log.i(TAG, NPStringFog.decode("") + requestCode + NPStringFog.decode("") + permissions.toString()
                    + NPStringFog.decode("") + grantResults);
            return;
        }
        PermissionRequestBean request = mPermissionCallbackArray.get(requestCode);
        // Empty arrays come back when the request was interrupted. The bean is parked for a retry
        // rather than called back, and it also stays in the map under its code.
        if ((permissions.length == 0 || grantResults.length == 0) && request != null) {
            Log.i(TAG, NPStringFog.decode("") + requestCode);
            cacheDirectlyFailReuqest(context, request);
        } else if (request != null) {
            Log.i(TAG, NPStringFog.decode("") + requestCode);
            callbackRequestPermissionsResult(context, permissions, grantResults, request);
        } else {
            Log.i(TAG, NPStringFog.decode("") + requestCode);
            // No bean exists for this code, so the result is matched against the parked beans
            // instead.
            callbackDirectlyFailReuqestResult(context, requestCode, permissions, grantResults);
        }
    }

    //------------------------------内部方法---------------------------------------

    /**
     *   处理回调
     */
    private void callbackRequestPermissionsResult(Context context, String[] permissions,
            int[] grantResults, PermissionRequestBean request) {
        // On older versions the rationale flag is set to true without looking it up, which also
        // skips the Activity cast.
        final boolean prem_23 = Build.VERSION.SDK_INT < 23;
        Log.d(TAG, NPStringFog.decode("") + permissions.length);
        List<Permission> permissionList = new ArrayList<>();
        // Order follows the returned array, and only requested permissions are kept, each paired
        // with the grant at the same index. For request {A,B} and returned {B,A} with grants
        // {-1,0}, the result is [B denied, A granted]. A permission listed twice in the request
        // yields two entries.
        for (int j = 0; j < permissions.length; j++) {
            for (int i = 0; i < request.permisssions.length; i++) {
                if (request.permisssions[i].equals(permissions[j])) {
                    boolean shouldShowRequest =
                            prem_23 || ((Activity) context).shouldShowRequestPermissionRationale(
                                    permissions[j]);
                    Permission permissionItem =
                            Permission.builder(permissions[j], grantResults[j], shouldShowRequest);
                    permissionList.add(permissionItem);
                }
            }
        }
        Permission[] permissionArrays = new Permission[permissionList.size()];
        for (int i = 0; i < permissionList.size(); i++) {
            permissionArrays[i] = permissionList.get(i);
        }
        // The callback runs while the bean is still registered. Removing it afterwards means a
        // later result for this code follows the no-bean path.
        request.callback.permissionCallBack(context, permissionArrays);
        mPermissionCallbackArray.remove(request.requestCode);
    }

    /**
     *  缓存批量权限申请中的request
     */
    private void cacheDirectlyFailReuqest(Context context, PermissionRequestBean request) {
        // The bean is kept in both the list and the map, and the context is not used.
        mdirectlyFailReuqestBeanArray.add(request);
        Log.i(TAG, NPStringFog.decode("") + mdirectlyFailReuqestBeanArray.size());
    }

    /**
     *  处理批量权限申请请求结果回调
     */
    private void callbackDirectlyFailReuqestResult(Context context, int requestCode,
            String[] permissions, int[] grantResults) {
        if (mdirectlyFailReuqestBeanArray == null || mdirectlyFailReuqestBeanArray.size() == 0
                || permissions.length == 0) {
            Log.i(TAG, NPStringFog.decode(""));
            return;
        }
        //存在上面request为null，后面不为null，需要处理后面request的情况
        try {
            final boolean prem_23 = Build.VERSION.SDK_INT < 23;
            // The list is walked newest first. Beans are never removed from it, so isCallbacked is
            // the only thing that stops a second callback.
            for (int j = mdirectlyFailReuqestBeanArray.size() - 1; j >= 0; j--) {
                PermissionRequestBean request = mdirectlyFailReuqestBeanArray.get(j);
                if (request.isCallbacked) {
                    continue;
                }
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    // Only the first permission of a parked bean is compared. For bean {A,B} and
                    // returned {A} with grant 0, the callback gets [A granted] and B is never
                    // reported.
                    if (request.permisssions[0].equals(permission)) {
                        Log.i(TAG, NPStringFog.decode("") + request.requestCode + NPStringFog.decode("") + permission);
                        boolean shouldShowRequest = prem_23 || ((Activity) context)
                                .shouldShowRequestPermissionRationale(permissions[i]);
                        Permission permissionArray = Permission
                                .builder(permissions[i], grantResults[i], shouldShowRequest);
                        Permission permissionArrays[] = {permissionArray};
                        request.callback.permissionCallBack(context, permissionArrays);
                        request.isCallbacked = true;
                        Log.i(TAG, NPStringFog.decode("") + permission);
                    } else {
                        Log.i(TAG, NPStringFog.decode("") + permission);
                    }
                }
            }
            // Nothing was removed above, so this holds whenever the loop ran, and each handled
            // result re-requests the remaining beans.
            if (mdirectlyFailReuqestBeanArray.size() > 0) {
                repeatRequestPermission(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *   重复提起未被处理的权限请求
     */
    private void repeatRequestPermission(Context context) {
        Log.i(TAG, NPStringFog.decode("") + mdirectlyFailReuqestBeanArray.size());
        try {
            Activity activity = (Activity) context;
            // Each parked bean not yet called back triggers its own system request with its full
            // permission array and original code. Because the bean is still in the map, that
            // answer goes through the normal callback path.
            for (int j = mdirectlyFailReuqestBeanArray.size() - 1; j >= 0; j--) {
                PermissionRequestBean request = mdirectlyFailReuqestBeanArray.get(j);
                if (!request.isCallbacked) {
                    Log.i(TAG, NPStringFog.decode("") + request.permisssions[0]);
                    ActivityCompat.requestPermissions((Activity) context, request.permisssions,
                            request.requestCode);
                } else {
                    Log.i(TAG, NPStringFog.decode("") + request.permisssions[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
