/*
 * Matches runtime-permission results from the system back to the PermissionCallback that asked for
 * them, keyed by request code. request records a PermissionRequestBean before calling the system,
 * and the host Activity must forward its onRequestPermissionsResult here. A normal result reports
 * the bean's first permission and drops the bean. A result with an empty permissions or grants
 * array moves the bean to a fail list instead. A later result whose code has no bean is matched
 * against that list, newest first; if nothing matches, every unhandled failed bean is requested
 * again under its own code.
 */
package com.zenvidex.library.nuuid.permission.request;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.zenvidex.library.nuuid.helper.ULog;

import java.util.ArrayList;

import obfuse.NPStringFog;

public class PermissionManager implements IPermissionCore {
    private final String TAG = PermissionManager.class.getSimpleName();
    private static PermissionManager mPermissionManager = null;

    private PermissionManager() {

    }

    /**
     * 保存申请权限的基础信息，请求码，权限回调callback
     */
    private SparseArray<PermissionRequestBean> mPermissionCallbackArray = new SparseArray<>();

    /**
     * 提前失败的权限回调
     * <p/>
     * 权限申请结果直接返回为空时，缓存对应的请求
     */
    private ArrayList<PermissionRequestBean> mdirectlyFailReuqestBeanArray = new ArrayList<>();

    /**
     * 获得单例的权限申请实例
     *
     * @return IPermissionCore
     */
    public static IPermissionCore getInstance() {
        // Same lazily created, class-locked singleton as the other managers; the private
        // constructor forces callers through here.
        synchronized (PermissionManager.class) {
            if (mPermissionManager == null) {
                mPermissionManager = new PermissionManager();
            }
            return mPermissionManager;
        }
    }

    @TargetApi(23)
    @Override
    public void request(Activity activity, int requestCode, PermissionCallback callback, String[] permissions) {
        //申请的权限记录
        ULog.i(TAG, NPStringFog.decode("") + requestCode);
        if (null != mPermissionCallbackArray) {
            PermissionRequestBean bean = new PermissionRequestBean(requestCode, permissions, callback);
            // Stored before the system call so that the result can find it. A second request with
            // the same code replaces the earlier bean, and only the latest callback will be
            // reached.
            mPermissionCallbackArray.put(requestCode, bean);
        }

        //请求系统申请权限
        activity.requestPermissions(permissions, requestCode);
    }

    @TargetApi(23)
    @Override
    public void remove(int requestCode) {
        if (null != mPermissionCallbackArray) {
            // Removing a code that is not present does nothing.
            mPermissionCallbackArray.remove(requestCode);
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(Context context, int requestCode,
                                           String[] permissions, int[] grantResults) {
        ULog.i(TAG, NPStringFog.decode("")
                + requestCode + NPStringFog.decode("") + (permissions.length == 0));

        //对相应的权限进行一个简单的回调
        if (null == mPermissionCallbackArray || mPermissionCallbackArray.size() == 0) {
            // With no pending beans the result is logged and dropped, even when the fail list
            // holds beans, so cached failures are never matched on this path.
            ULog.i(TAG, NPStringFog.decode("")
                    + requestCode + NPStringFog.decode("") + permissions.toString() + NPStringFog.decode("") + grantResults);
            return;
        }

        // Null when the code was never registered or its bean was already reported and removed.
        PermissionRequestBean bean = mPermissionCallbackArray.get(requestCode);
        //有的时候或许会直接返回权限申请失败并且permissions也是空的
        boolean isDirectlyFailReuqest = (permissions.length == 0 || grantResults.length == 0);
        // Either array being empty counts as a direct failure. The bean stays in the map, so a
        // later result with the same code takes the normal path.
        if (null != bean && isDirectlyFailReuqest) {
            ULog.i(TAG, NPStringFog.decode("") + requestCode);

            //加入到提前被失败的权限申请数组中，等待被处理
            cacheDirectlyFailReuqest(context, bean);
            return;
        }

        // A known code with non-empty results is reported normally; an unknown code falls through
        // to the fail list.
        if (null != bean) {
            ULog.i(TAG, NPStringFog.decode("") + requestCode);

            //对存储在缓存中的权限回调进行一一回调，并且将其移除
            callbackRequestPermissionsResult(context, permissions, grantResults, bean);

        } else {
            ULog.i(TAG, NPStringFog.decode("") + requestCode);
            callbackDirectlyFailReuqestResult(context, requestCode, permissions, grantResults);
        }
    }

    /**
     * 正常的逻辑进入这里进行一个权限回调
     *
     * @param context      上下文
     * @param permissions  权限字符数组
     * @param grantResults 结果
     * @param bean         缓存的权限申请
     */
    @TargetApi(23)
    private void callbackRequestPermissionsResult(Context context,
                                                  String[] permissions, int[] grantResults, PermissionRequestBean bean) {
        // Only the bean's first permission is looked for. Example: bean [A, B], results [B, A],
        // grants [g0, g1]; index 1 matches A, so A is reported with g1 and B is ignored.
        for (int index = 0; index < permissions.length; index++) {
            if (bean.permisssions[0].equals(permissions[index])) {
                //只对申请的第一个权限进行回调
                boolean shouldShowRequestPermissionRationale = ((Activity) context).shouldShowRequestPermissionRationale(permissions[index]);
                // The rationale flag is read at callback time from the Activity, which therefore
                // must be the context passed in.
                bean.callback.permissionCallBack(context, Permission.builder(permissions[index], grantResults[index], shouldShowRequestPermissionRationale));

                //移除对应的callback
                mPermissionCallbackArray.remove(bean.requestCode);
            }
        }
    }

    /**
     * 缓存直接申请失败的权限申请回调
     *
     * @param context 上下文
     * @param bean    直接失败的权限申请
     */
    private void cacheDirectlyFailReuqest(Context context, PermissionRequestBean bean) {
        // Beans are appended without a duplicate check and are never removed; isCallbacked marks
        // the ones already reported.
        mdirectlyFailReuqestBeanArray.add(bean);
        ULog.i(TAG, NPStringFog.decode("") + mdirectlyFailReuqestBeanArray.size());
    }

    /**
     * 有进入到onRequestPermissionsResult，并权限申请结果是失败的情况下进来这里
     *
     * @param context      上下文
     * @param requestCode  请求码
     * @param permissions  权限字符数组
     * @param grantResults 结果
     */
    @TargetApi(23)
    private void callbackDirectlyFailReuqestResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // With nothing cached, or no permission names to match, the result is dropped.
        if (null == mdirectlyFailReuqestBeanArray || mdirectlyFailReuqestBeanArray.size() == 0 || permissions.length == 0) {
            ULog.i(TAG, NPStringFog.decode(""));
            return;
        }

        // The loop walks from the end, so the most recently cached unhandled bean gets the first
        // chance to match.
        try {
            //先将同一条数据的list遍历,将第一个没有被回调处理的取出来进行处理
            for (int index = mdirectlyFailReuqestBeanArray.size() - 1; index >= 0; index--) {
                //取出每一条回调数据,没有被处理的取出来用来匹配请求对象
                PermissionRequestBean bean = mdirectlyFailReuqestBeanArray.get(index);
                if (bean.isCallbacked) {
                    //已经回调处理过，继续取下一个
                    continue;
                }

                //遍历permission数组，将数组中的权限拿出来和缓存中的进行比较
                for (int pindex = 0; pindex < permissions.length; pindex++) {
                    String permission = permissions[pindex];
                    // As in the normal path, only the bean's first permission is compared.
                    if (bean.permisssions[0].equals(permission)) {
                        ULog.i(TAG, NPStringFog.decode("") + bean.requestCode + NPStringFog.decode("") + permission);

                        boolean shouldShowRequestPermissionRationale = ((Activity) context).shouldShowRequestPermissionRationale(permissions[pindex]);
                        bean.callback.permissionCallBack(context, Permission.builder(permissions[pindex], grantResults[pindex], shouldShowRequestPermissionRationale));

                        // Marked rather than removed, so later results skip this bean while the
                        // list keeps its size.
                        bean.isCallbacked = true;
                        ULog.i(TAG, NPStringFog.decode("") + permission);
                        //只能从loop循环的时候跳出来才行不然这里直接跳出去内层的还是可以继续回调
                        return;
                    } else {
                        ULog.i(TAG, NPStringFog.decode("") + permission);
                        continue;
                    }
                }

            }

            //当直接拒绝的权限请求都被遍历之后，将内部没有被处理的权限直接重新请求一次
            if (mdirectlyFailReuqestBeanArray.size() > 0) {
                // Reached only when no unhandled bean matched. The list was non-empty on entry and
                // never shrinks, so the check always passes and unhandled beans are re-requested.
                repeatRequestPermission(context);
            }

        } catch (Exception e) {
            // Failures such as a non-Activity context are printed and swallowed, so the caller
            // gets no callback.
            e.printStackTrace();
        }

    }

    /**
     * 重新申请那些被直接拒绝且尚未回调的权限
     *
     * @param context 上下文
     */
    @TargetApi(23)
    private void repeatRequestPermission(Context context) {
        // Re-requesting under each bean's own code means that, if the bean is still in the map,
        // the new result is reported through the normal path.
        ULog.i(TAG, NPStringFog.decode("") + mdirectlyFailReuqestBeanArray.size());
        try {
            Activity activity = (Activity) context;
            for (int index = mdirectlyFailReuqestBeanArray.size() - 1; index >= 0; index--) {
                PermissionRequestBean bean = mdirectlyFailReuqestBeanArray.get(index);
                if (bean.isCallbacked) {
                    //已经回调过的，不再重新申请
                    ULog.i(TAG, NPStringFog.decode("") + bean.permisssions[0]);
                } else {
                    ULog.i(TAG, NPStringFog.decode("") + bean.permisssions[0]);
                    // Beans are re-requested newest first, in the same order as the matching loop.
                    activity.requestPermissions(bean.permisssions, bean.requestCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
