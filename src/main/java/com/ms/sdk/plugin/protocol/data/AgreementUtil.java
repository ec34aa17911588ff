/*
 * Holds the three agreement kinds (user agreement, privacy policy, operator statement) in static
 * in-memory slots. It records the accepted version of each in SPUtils preferences, and writes or
 * reads agreement text as files in app-specific external storage or in assets. ProtocolEngine
 * feeds fetched beans into setBean and saveAgreeAsHtml, and reads getBean, getAgreeFromHtml and
 * getAgreeFromLocal on its cache and fallback paths. saveAgreeStatus and checkIsAgree both consult
 * the in-memory bean, so a bean should be set before they are called. Otherwise saving records an
 * empty version and checking falls through to HASAGREE.
 */
package com.ms.sdk.plugin.protocol.data;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.ms.sdk.utils.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import obfuse.NPStringFog;

/**
 * Description :协议工具类
 *
 */
public class AgreementUtil {

    private static final String TAG = "";

    /** 用户协议 */
    private static AgreementBean UserAgreementBean;
    /** 隐私政策 */
    private static AgreementBean PrivacyPolicyBean;
    /** 运营者声明 */
    private static AgreementBean OperatorPolicyBean;

    /** 设置协议 */
    public static void setBean(AgreementBean bean){
        // A null bean leaves every slot unchanged and is not logged.
        if(bean == null){
            return;
        }
        // The bean's type field picks the slot, and a later bean of the same type replaces the
        // earlier one. A bean with any other type is stored nowhere but is still logged below.
        if(bean.type == ProtocolEngine.USER_AGREEMENT_TYPE){
            //用户协议
            UserAgreementBean = bean;
        }else if(bean.type == ProtocolEngine.PRIVACY_AGREEMENT_TYPE){
            //隐私政策
            PrivacyPolicyBean = bean;
        }else if(bean.type == ProtocolEngine.OPERATOR_AGREEMENT_TYPE){
            //运营者声明
            OperatorPolicyBean = bean;
        }
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + bean);
    }

    /** 从内存中获取协议 */
    public static AgreementBean getBean(int type){
        // Returns null unless the slot for this type holds a bean with a non-empty version.
        // ProtocolEngine.checkCache relies on this to treat versionless beans as a cache miss, for
        // example the fallback beans it builds itself.
        AgreementBean resBean = null;
        if(type == ProtocolEngine.USER_AGREEMENT_TYPE
                && UserAgreementBean != null
                && ! TextUtils.isEmpty(UserAgreementBean.getVersion() )
                ){
            //用户协议
            resBean = UserAgreementBean;
        }else if(type == ProtocolEngine.PRIVACY_AGREEMENT_TYPE
                && PrivacyPolicyBean != null
                && ! TextUtils.isEmpty( PrivacyPolicyBean.getVersion() )
                ){
            //隐私政策
            resBean = PrivacyPolicyBean;
        }else if(type == ProtocolEngine.OPERATOR_AGREEMENT_TYPE
                && OperatorPolicyBean != null
                && ! TextUtils.isEmpty( OperatorPolicyBean.getVersion() )
                ){
            //运营者声明
            resBean = OperatorPolicyBean;
        }
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + resBean);
        return  resBean;
    }

    /**
     * 保存已经同意的协议版本号
     */
    public static void saveAgreeStatus(int type, boolean agree){
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + type + NPStringFog.decode("") + agree);

        // Every failure inside, including one from SPUtils, is caught and only logged, so the
        // caller never sees an error and nothing is written.
        try {
            String version = "";

            SPUtils sp = SPUtils.getInstance(NPStringFog.decode(""));
            if(type == ProtocolEngine.USER_AGREEMENT_TYPE){
                if(agree){
                    // With no cached bean, or one whose version is empty, the empty string is
                    // stored. hasCheckAgree then still reports the agreement as unchecked.
                    if(UserAgreementBean != null && ! TextUtils.isEmpty(UserAgreementBean.getVersion())){
                        version = UserAgreementBean.getVersion();
                    }
                    // Agreeing stores the version string under a per-type key, and declining
                    // removes that key rather than storing a value.
                    sp.put(NPStringFog.decode(""),version);
                }else {
                    //撤销同意
                    sp.remove(NPStringFog.decode(""));
                }

            }else if(type == ProtocolEngine.PRIVACY_AGREEMENT_TYPE){
                if(agree){
                    if(PrivacyPolicyBean != null && ! TextUtils.isEmpty(PrivacyPolicyBean.getVersion())){
                        version = PrivacyPolicyBean.getVersion();
                    }
                    sp.put(NPStringFog.decode(""),version);
                }else {
                    //撤销同意
                    sp.remove(NPStringFog.decode(""));
                }

            }else if(type == ProtocolEngine.OPERATOR_AGREEMENT_TYPE){
                if(agree){
                    if(OperatorPolicyBean != null && ! TextUtils.isEmpty(OperatorPolicyBean.getVersion())){
                        version = OperatorPolicyBean.getVersion();
                    }
                    sp.put(NPStringFog.decode(""),version);
                }else {
                    //撤销同意
                    sp.remove(NPStringFog.decode(""));
                }

            }
        }catch (Exception e){
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    /**
     * 检查是否同意了协议
     * @return : -1:需要再次同意 | 1:可以直接进入游戏 | -2:未检查过同意状态
     */
    public static int checkIsAgree(int type){
        // Result rules: a stored value equal to the fixed marker gives NO_AGREE_BUT_CHECK. With a
        // cached bean, the stored and current versions are compared as floats. Every other case,
        // including no cached bean, an unknown type or any exception, gives HASAGREE.
        try {
            SPUtils sp = SPUtils.getInstance(NPStringFog.decode(""));
            if(type == ProtocolEngine.USER_AGREEMENT_TYPE){
                //用户协议
                String version = sp.getString(NPStringFog.decode(""),"");
                boolean isOK ;
                // The check is against the marker string, not against emptiness, so a missing key
                // (read back as the empty default) goes on to the version comparison.
                if(NPStringFog.decode("").equals(version)){
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + version + NPStringFog.decode(""));
                    return ProtocolEngine.NO_AGREE_BUT_CHECK;
                }
                if(UserAgreementBean != null && ! TextUtils.isEmpty(UserAgreementBean.getVersion())){
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + version + NPStringFog.decode("") + UserAgreementBean.getVersion());
                    // Example: stored "2.0" against current "2.1" gives 2.0 < 2.1, so NEED_AGREE;
                    // stored "2.1" against "2.1" gives HASAGREE. A string Float.valueOf cannot
                    // parse throws, is caught below, and ends at the final HASAGREE.
                    isOK = Float.valueOf(version) >= Float.valueOf(UserAgreementBean.getVersion());
                    //true则可进入游戏
                    return isOK?ProtocolEngine.HASAGREE:ProtocolEngine.NEED_AGREE;
                }

                MSLog.i(NPStringFog.decode(""), "");
                // Without a cached bean there is nothing to compare against, so the user is let
                // through.
                return ProtocolEngine.HASAGREE;
            }else if(type == ProtocolEngine.PRIVACY_AGREEMENT_TYPE){
                //隐私政策
                String version = sp.getString(NPStringFog.decode(""),"");
                boolean isOK ;
                if(NPStringFog.decode("").equals(version)){
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + version + NPStringFog.decode(""));
                    return ProtocolEngine.NO_AGREE_BUT_CHECK;
                }
                if(PrivacyPolicyBean != null && ! TextUtils.isEmpty(PrivacyPolicyBean.getVersion())){
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + version + NPStringFog.decode("") + PrivacyPolicyBean.getVersion());
                    isOK = Float.valueOf(version) >= Float.valueOf(PrivacyPolicyBean.getVersion());
                    //true则可进入游戏
                    return isOK?ProtocolEngine.HASAGREE:ProtocolEngine.NEED_AGREE;
                }

                MSLog.i(NPStringFog.decode(""), "");
                return ProtocolEngine.HASAGREE;
            }else if(type == ProtocolEngine.OPERATOR_AGREEMENT_TYPE){
                //运营商协议
                String version = sp.getString(NPStringFog.decode(""),"");
                boolean isOK ;
                if(NPStringFog.decode("").equals(version)){
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + version + NPStringFog.decode(""));
                    return ProtocolEngine.NO_AGREE_BUT_CHECK;
                }
                if(OperatorPolicyBean != null && ! TextUtils.isEmpty(OperatorPolicyBean.getVersion())){
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + version + NPStringFog.decode("") + OperatorPolicyBean.getVersion());
                    isOK = Float.valueOf(version) >= Float.valueOf(OperatorPolicyBean.getVersion());
                    //true则可进入游戏
                    return isOK?ProtocolEngine.HASAGREE:ProtocolEngine.NEED_AGREE;
                }

                MSLog.i(NPStringFog.decode(""), "");
                return ProtocolEngine.HASAGREE;
            }
        }catch (Exception e){
            // Exceptions from any branch land here and fall through to the HASAGREE return.
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }

        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + type);
        // Reached for a type outside the three constants or after an exception.
        return ProtocolEngine.HASAGREE;
    }

    //获取协议的同意状态：true 已检查过同意状态
    public static boolean hasCheckAgree(int type){

        // Reports true only when a non-empty stored value exists that is not the marker. Like
        // checkIsAgree, it answers true for unknown types and on any exception.
        try {
            SPUtils sp = SPUtils.getInstance(NPStringFog.decode(""));
            if(type == ProtocolEngine.USER_AGREEMENT_TYPE){
                //用户协议
                String version = sp.getString(NPStringFog.decode(""),"");
                // An empty stored value covers both a missing key and the empty version
                // saveAgreeStatus writes when no bean was cached.
                if(TextUtils.isEmpty(version) || NPStringFog.decode("").equals(version)){
                    return false;
                }
                return true;
            }else if(type == ProtocolEngine.PRIVACY_AGREEMENT_TYPE){
                //隐私政策
                String version = sp.getString(NPStringFog.decode(""),"");
                if(TextUtils.isEmpty(version) || NPStringFog.decode("").equals(version)){
                    return false;
                }
                return true;
            }else if(type == ProtocolEngine.OPERATOR_AGREEMENT_TYPE){
                //运营商协议
                String version = sp.getString(NPStringFog.decode(""),"");
                if(TextUtils.isEmpty(version) || NPStringFog.decode("").equals(version)){
                    return false;
                }
                return true;
            }
        }catch (Exception e){
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }

        return true;
    }

    /** 保存HTML格式的协议内容 */
    public static void saveAgreeAsHtml(final Context context,final AgreementBean agreementBean){
        MSLog.i(NPStringFog.decode(""), "");

        // Beans with no content are not written, so an existing file for that type keeps its
        // earlier text.
        if(agreementBean == null || TextUtils.isEmpty(agreementBean.getContent())){
            return;
        }

        // The write runs on a new thread and this method returns at once. A getAgreeFromHtml call
        // made right after may still read the previous file or none.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String fileName = null;
                    if(agreementBean.type == ProtocolEngine.USER_AGREEMENT_TYPE){
                        //用户协议
                        fileName = NPStringFog.decode("");
                    }else if(agreementBean.type == ProtocolEngine.PRIVACY_AGREEMENT_TYPE){
                        //隐私政策
                        fileName = NPStringFog.decode("");
                    }else if(agreementBean.type == ProtocolEngine.OPERATOR_AGREEMENT_TYPE){
                        //运营商协议
                        fileName = NPStringFog.decode("");
                    }
                    // The file sits in app-specific external storage under a per-type name.
                    // getAgreeFromHtml builds the path the same way, so the two must change
                    // together.
                    String storagePath = context.getExternalFilesDir(NPStringFog.decode("")).getPath();
                    File file = new File(storagePath+ File.separator+fileName);
                    // Missing directories are created first so that createNewFile and the stream
                    // below can open the file.
                    if(!file.getParentFile().exists()){
                        file.getParentFile().mkdirs();
                    }
                    OutputStreamWriter out = null;
                    try {
                        if(!file.exists()){
                            file.createNewFile();
                        }
                        // The false flag truncates the file, so each save replaces the whole
                        // previous text rather than appending.
                        out = new OutputStreamWriter(new FileOutputStream(file,false), NPStringFog.decode(""));
                        out.write(agreementBean.getContent());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally{
                        // Flushing and closing happen in finally so the writer is released even
                        // when write throws; close errors are only printed.
                        if(out!=null){
                            try {
                                out.flush();
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }catch (Exception e){
                    // Any other failure on the worker thread, such as in path building, is printed
                    // and ends the thread without reaching the caller.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /** 从HTML文件中读取协议内容 */
    public static String getAgreeFromHtml(final Context context, int type){
        MSLog.i(NPStringFog.decode(""), "");

        String fileName = null;
        if(type == ProtocolEngine.USER_AGREEMENT_TYPE){
            //用户协议
            fileName = NPStringFog.decode("");
        }else if(type == ProtocolEngine.PRIVACY_AGREEMENT_TYPE){
            //隐私政策
            fileName = NPStringFog.decode("");
        }else if(type == ProtocolEngine.OPERATOR_AGREEMENT_TYPE){
            //运营商协议
            fileName = NPStringFog.decode("");
        }
        // Unlike saveAgreeAsHtml, this runs on the caller's thread with no catch, so an exception
        // while building the path reaches the caller.
        String storagePath = context.getExternalFilesDir(NPStringFog.decode("")).getPath();
        File file = new File(storagePath+ File.separator+fileName);

        // ProtocolEngine treats a null or empty result as no stored file and moves on to
        // getAgreeFromLocal.
        return FileIOUtils.readFile2String(file,NPStringFog.decode(""));
    }

    /** 从本地assets中读取协议内容  */
    public static String getAgreeFromLocal(final Context context, int type){
        MSLog.i(NPStringFog.decode(""), "");

        String fileName = null;

        if(type == ProtocolEngine.USER_AGREEMENT_TYPE){
            //用户协议
            fileName = NPStringFog.decode("");
        }else if(type == ProtocolEngine.PRIVACY_AGREEMENT_TYPE){
            //隐私政策
            fileName = NPStringFog.decode("");
        }else if(type == ProtocolEngine.OPERATOR_AGREEMENT_TYPE){
            //运营商协议
            fileName = NPStringFog.decode("");
        }

        // Reads a per-type asset bundled with the app. This is the last source ProtocolEngine
        // tries before reporting failure.
        return ResourceUtils.readAssets2String(context,fileName, NPStringFog.decode(""));
    }

}
