/*
 * Collects SIM card details for up to two slots into a SimInfo snapshot held by a lazily created
 * singleton, and maps the current data network type to a label. refresh drives the flow: it
 * resolves the default data subscription first, then, on reset, fills per-slot fields from
 * SubscriptionManager or from per-slot TelephonyManager calls on older releases, and finally fills
 * remaining gaps from a content provider query. Most platform calls go through reflection, and
 * each failure falls through to the next source in a fixed order. Reads are throttled to one
 * completed refresh per five seconds, tracked in a static timestamp.
 */
package com.cmic.sso.sdk.sim;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmic.sso.sdk.utils.AppInfoUtils;
import com.cmic.sso.sdk.utils.Log2;
import com.cmic.sso.sdk.utils.PermissionUtils;

import java.lang.reflect.Method;
import java.util.List;

import obfuse.NPStringFog;

/**
 * Singleton holding the latest SimInfo snapshot, which every refresh replaces; the update helpers
 * write into that shared object in the order refresh calls them.
 */
public class SimInfoManager {
    /**
     * Always calls the no-argument form of the method, because invokeReflective ignores params
     * when the parameter-type array is null; the result is cast to SubscriptionInfo, so a method
     * returning another type fails with a ClassCastException outside the SimException path.
     */
    @SuppressLint("NewApi")
    private SubscriptionInfo invokeSimMethod (Object sManager, String methodName, Object[] args) throws SimException {
        return (SubscriptionInfo) invokeReflective(sManager, methodName, args, null);
    }
    /**
     * Thrown by invokeReflective for any lookup or invocation failure, carrying the method name as
     * its message; callers catch it to move on to their next fallback source.
     */
    public static class SimException extends Exception {
        public SimException(String methodName) {
            super(methodName);
        }
    }

    /**
     * Two-slot record: fields ending in Slot0 and Slot1 belong to the first and second stored SIM,
     * and the stored slot index says which physical slot each one is. Ints use -1 for unknown and
     * strings start from a decoded default rather than null. Most setters ignore null so a failed
     * lookup keeps the earlier value, but setOperator1 stores whatever it is given.
     */
    public static class SimInfo {
        private String iccIdSlot0 = NPStringFog.decode("");
        private String iccIdSlot1 = NPStringFog.decode("");
        private String imsiSlot0 = NPStringFog.decode("");
        private String imsiSlot1 = NPStringFog.decode("");
        private String subscriberIdSlot0 = NPStringFog.decode("");
        private String subscriberIdSlot1 = NPStringFog.decode("");
        private boolean simReadySlot0 = false;
        private boolean simReadySlot1 = false;
        private int simSlotIndex0 = -1;
        private int simSlotIndex1 = -1;
        private int subscriptionIdSlot0 = -1;
        private int subscriptionIdSlot1 = -1;
        private String operatorSlot0 = NPStringFog.decode("");
        private String operatorSlot1 = NPStringFog.decode("");
        /**
         * Physical slot of the default data SIM, resolved by matching defaultDataSubscriptionId
         * against subscription or provider rows, or copied straight from it in slot-as-id mode.
         */
        private int defaultDataSlot = -1;
        private int defaultDataSubscriptionId = -1;
        private int defaultVoiceSubscriptionId = -1;

        public String getImsi1() {
            return imsiSlot1;
        }

        /**
         * Looks up by the stored slot index, not by field position: after the legacy path moves a
         * lone second-slot SIM into slot 0 fields, simSlotIndex0 is 1, so asking for slot 1
         * returns iccIdSlot0. Slot 0 fields are checked first, and the default comes back when
         * neither index matches.
         */
        public String getIccIdForSlot(int slot) {
            if (simSlotIndex0 == slot) {
                return iccIdSlot0;
            }
            if (simSlotIndex1 == slot) {
                return iccIdSlot1;
            }
            return NPStringFog.decode("");
        }

        /**
         * A null IMSI is dropped so that the reflective lookups returning null leave the previous
         * value in place.
         */
        protected void setImsi0(String imsiSlot0) {
            if (imsiSlot0 != null) {
                this.imsiSlot0 = imsiSlot0;
            }

        }

        protected void setSimReady0(boolean simReadySlot0) {
            this.simReadySlot0 = simReadySlot0;
        }

        public String getSubscriberId0() {
            return subscriberIdSlot0;
        }

        protected void setDefaultDataSlot(int defaultDataSlot) {
            this.defaultDataSlot = defaultDataSlot;
        }

        protected void setImsi1(String imsiSlot1) {
            if (imsiSlot1 != null)
                this.imsiSlot1 = imsiSlot1;
        }

        protected void setSimReady1(boolean simReady) {
            simReadySlot1 = simReady;
        }

        public String getSubscriberId1() {
            return subscriberIdSlot1;
        }

        protected void setSimSlotIndex0(int simSlotIndex) {
            simSlotIndex0 = simSlotIndex;
        }

        protected void setSubscriberId0(String subscriberIdSlot0) {
            if (null != subscriberIdSlot0) {
                this.subscriberIdSlot0 = subscriberIdSlot0;
            }
        }

        public String getOperator1() {
            return operatorSlot1;
        }

        protected void setSimSlotIndex1(int simSlotIndex1) {
            this.simSlotIndex1 = simSlotIndex1;
        }

        protected void setSubscriberId1(String subscriberIdSlot1) {
            if (subscriberIdSlot1 != null) {
                this.subscriberIdSlot1 = subscriberIdSlot1;
            }
        }

        protected void setSubscriptionId0(int subscriptionIdSlot0) {
            this.subscriptionIdSlot0 = subscriptionIdSlot0;
        }

        protected void setOperator0(String operatorSlot0) {
            if (null != operatorSlot0) {
                this.operatorSlot0 = operatorSlot0;
            }
        }

        public boolean isSimReady1() {
            return simReadySlot1;
        }

        public int getDefaultDataSlot() {
            return defaultDataSlot;
        }

        protected void setSubscriptionId1(int subscriptionIdSlot1) {
            this.subscriptionIdSlot1 = subscriptionIdSlot1;
        }

        protected void setOperator1(String operatorSlot1) {
            this.operatorSlot1 = operatorSlot1;
        }

        public int getSimSlotIndex0() {
            return simSlotIndex0;
        }

        /**
         * Same slot-index matching as getIccIdForSlot, so it stays correct after the legacy path
         * swaps slot data.
         */
        public String getSubscriberIdForSlot(int slot) {
            if (simSlotIndex0 == slot) {
                return subscriberIdSlot0;
            }
            if (simSlotIndex1 == slot) {
                return subscriberIdSlot1;
            }
            return NPStringFog.decode("");
        }

        public int getSimSlotIndex1() {
            return simSlotIndex1;
        }

        public String getImsiForSlot(int slot) {
            if (simSlotIndex0 == slot) {
                return imsiSlot0;
            }
            if (simSlotIndex1 == slot) {
                return imsiSlot1;
            }
            return NPStringFog.decode("");
        }

        /**
         * Counts a SIM as present when either its subscriber id or its operator is non-empty.
         * Example: subscriberIdSlot0 set, operatorSlot1 set, the rest empty gives neither pair
         * complete and not all empty, so 1; both operators set gives 2 even with no subscriber
         * ids.
         */
        public int getSimCount() {
            if ((!TextUtils.isEmpty(subscriberIdSlot1) && !TextUtils.isEmpty(subscriberIdSlot0))
                    || (!TextUtils.isEmpty(operatorSlot0) && !TextUtils.isEmpty(operatorSlot1))) {
                return 2;
            }
            if (TextUtils.isEmpty(subscriberIdSlot0) && TextUtils.isEmpty(subscriberIdSlot1) &&
                    TextUtils.isEmpty(operatorSlot0) && TextUtils.isEmpty(operatorSlot1)) {
                return 0;
            }
            return 1;
        }

        /**
         * Uses the same slot-index matching as the other per-slot getters.
         */
        public String getOperatorForSlot(int slot) {
            if (simSlotIndex0 == slot) {
                return operatorSlot0;
            }
            if (simSlotIndex1 == slot) {
                return operatorSlot1;
            }
            return NPStringFog.decode("");
        }
    }

    /**
     * Created on first getInstance call and never replaced.
     */
    private static SimInfoManager instance = null;
    private SimInfo simInfo = null;
    /**
     * Static, so the five-second throttle in refresh covers the whole process; it is only stamped
     * when refresh runs to its end.
     */
    private static long lastRefreshTime = 0;
    private SimInfoManager() {
    }

    /**
     * Precondition: infos is non-empty, since the first entry is read before the loop. It starts
     * from the first entry and the last entry whose slot index equals slot wins, so with no match
     * the first subscription is returned.
     */
    @SuppressLint("NewApi")
    private SubscriptionInfo findSubscriptionForSlot(List<SubscriptionInfo> infos, int slot) {
        SubscriptionInfo info = infos.get(0);
        for (SubscriptionInfo subInfo : infos) {
            if (subInfo.getSimSlotIndex() == slot) {
                info = subInfo;
            }
        }
        return info;
    }

    /**
     * Lazily creates the single instance with no synchronization around the null check.
     */
    public static SimInfoManager getInstance() {
        if (instance == null) {
            instance = new SimInfoManager();
        }
        return instance;
    }

    /**
     * Looks the method up on the runtime class of refObject. When either params or paramsClass is
     * null the no-argument overload is used; otherwise the overload with exactly paramsClass. Any
     * exception, including a missing method or one thrown inside the target, is logged with the
     * method name and rethrown as SimException.
     */
    private Object invokeReflective(Object refObject, String methodName, Object[] params, Class<?>[] paramsClass) throws SimException {
        try {
            Class<?> clazz = Class.forName(refObject.getClass().getName());
            if (params == null || paramsClass == null) {
                return clazz.getMethod(methodName).invoke(refObject);
            } else {
                return clazz.getMethod(methodName, paramsClass).invoke(refObject, params);
            }
        } catch (Exception e2) {
            Log2.error(NPStringFog.decode(""), methodName + NPStringFog.decode(""));
            throw new SimException(methodName);
        }
    }

    /**
     * Calls a method taking one int and returns its result as a string; a null result stays null,
     * which the null-ignoring setters then skip.
     */
    private String getStringForSlot(TelephonyManager mgr, String methodName, int slot) throws SimException {
        Object object = invokeReflective(mgr, methodName,
                new Object[]{slot},
                new Class<?>[]{int.class});
        return object != null ? object.toString() : null;
    }

    /**
     * Matches fixed substrings in order and returns the label of the first one found, so an input
     * containing several of them gets the earliest match; empty input and inputs matching none get
     * default values.
     */
    private String resolveOperatorName(String operator) {
        if (TextUtils.isEmpty(operator)) {
            return NPStringFog.decode("");
        }
        Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + operator);
        if (operator.contains(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        } else if (operator.contains(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        } else if (operator.contains(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        }
        return NPStringFog.decode("");
    }
    
    @SuppressLint({"NewApi", "MissingPermission"})
    private void updatePrimarySim(List<SubscriptionInfo> infos, TelephonyManager mgr) {
        SubscriptionInfo subInfo = null;
        int count = (infos != null) ? infos.size() : 0;
        if (count == 1){
            subInfo = infos.get(0);
        } else if (count > 1) {
            subInfo = findSubscriptionForSlot(infos, 0);
        } else {
            return;
        }

        simInfo.iccIdSlot0 = subInfo.getIccId();
        simInfo.setSimSlotIndex0(subInfo.getSimSlotIndex());
        simInfo.setSubscriptionId0(subInfo.getSubscriptionId());
        simInfo.operatorSlot0 = getOperatorByImsi(simInfo.iccIdSlot0);
        Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + simInfo.iccIdSlot0);

        // Resolves the default data slot only if refreshSubscriptionIds left it unknown, by
        // matching this subscription's id against the stored default data subscription id.
        if (simInfo.defaultDataSlot == -1) {
            if (simInfo.defaultDataSubscriptionId == subInfo.getSubscriptionId()) {
                simInfo.defaultDataSlot = subInfo.getSimSlotIndex();
                Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + simInfo.defaultDataSlot);
            }
        }
        if (!AppInfoUtils.canReadSimDetails()) {
            return;
        }
        
        // The IMSI lookups take the physical slot index; the last fallback uses the device-level
        // getDeviceId, whose failure is only logged.
        try {
            simInfo.setImsi0(getStringForSlot(mgr, NPStringFog.decode(""), subInfo.getSimSlotIndex()));
        } catch (SimException e) {
            try {
                simInfo.setImsi0(getStringForSlot(mgr, NPStringFog.decode(""), subInfo.getSimSlotIndex()));
            } catch (SimException e2) {
                try {
                    simInfo.setImsi0(mgr.getDeviceId());
                } catch (Exception e4) {
                    Log2.error(NPStringFog.decode(""), "");
                }
            }
        }
        // Some devices take the slot index where a subscription id is expected, so the second
        // attempt of each following chain uses the slot index in that mode and the subscription id
        // otherwise.
        int modeSlot = AppInfoUtils.usesSlotAsSubscriptionId() ? subInfo.getSimSlotIndex() : subInfo.getSubscriptionId();
        try {
            simInfo.setSubscriberId0(getStringForSlot(mgr, NPStringFog.decode(""), subInfo.getSubscriptionId()));
        } catch (SimException e2) {
            try {
                simInfo.setSubscriberId0(getStringForSlot(mgr, NPStringFog.decode(""), modeSlot));
            } catch (SimException e3) {
                try {
                    simInfo.setSubscriberId0(mgr.getSubscriberId());
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
        // A non-null result here overwrites the operator derived from the ICCID prefix above, and
        // the final fallback uses the device-wide SIM operator.
        try {
            simInfo.setOperator0(this.getStringForSlot(mgr, NPStringFog.decode(""), subInfo.getSubscriptionId()));
        } catch (SimException e5) {
            try {
                simInfo.setOperator0(this.getStringForSlot(mgr, NPStringFog.decode(""), modeSlot));
            } catch (SimException e6) {
                simInfo.setOperator0(mgr.getSimOperator());
            }
        }
    }

    /**
     * Classifies by the first six characters of the given ICCID against three fixed groups of
     * prefixes, the first matching group deciding the label. Inputs shorter than six characters,
     * empty, or matching no group return default values.
     */
    private String getOperatorByImsi(String iccId) {
        if (TextUtils.isEmpty(iccId) || iccId.length() < 6) {
            return NPStringFog.decode("");
        }

        String prefix = iccId.substring(0, 6);
        Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + prefix);

        if (prefix.equals(NPStringFog.decode("")) || prefix.equals(NPStringFog.decode(""))
                || prefix.equals(NPStringFog.decode("")) || prefix.equals(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        }
        if (prefix.equals(NPStringFog.decode("")) || prefix.equals(NPStringFog.decode(""))
                || prefix.equals(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        }
        if (prefix.equals(NPStringFog.decode("")) || prefix.equals(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        }
        return NPStringFog.decode("");
    }

    /**
     * Queries a content provider for six columns of SIM rows and folds each row into simInfo. Rows
     * for slot 0 or 1 always overwrite ICCID and subscription id, so with duplicate slot rows the
     * last one wins; the operator is filled only while still empty, trying the resolved display
     * name, then the ICCID prefix, then mcc plus mnc. Rows for any other slot only affect the
     * default data fields. Any exception ends the loop and is logged, and the cursor is closed in
     * every case.
     */
    private void loadSimInfoFromProvider(Context ctx) {
        Log2.debug(NPStringFog.decode(""), "");

        Uri uri = Uri.parse(NPStringFog.decode(""));
        ContentResolver cr = ctx.getContentResolver();
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    NPStringFog.decode(""),
                    NPStringFog.decode(""),
                    NPStringFog.decode(""),
                    NPStringFog.decode(""),
                    NPStringFog.decode(""),
                    NPStringFog.decode("")
            };

            String selection = NPStringFog.decode("");
            String[] selectionArgs = new String[]{NPStringFog.decode("")};
            cursor = cr.query(uri, projection, selection, selectionArgs, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String iccId = cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                    int simId = cursor.getInt(cursor.getColumnIndex(NPStringFog.decode("")));
                    int subId = cursor.getInt(cursor.getColumnIndex(NPStringFog.decode("")));
                    String mcc = cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                    String mnc = cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                    String name = cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));

                    // Maps the default data subscription id to a slot the first time a row with
                    // that id is seen, only while the slot is still unknown.
                    if (simInfo.defaultDataSlot == -1 && simInfo.defaultDataSubscriptionId != -1) {
                        if (simInfo.defaultDataSubscriptionId == subId) {
                            simInfo.defaultDataSlot = simId;
                            Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + simId);
                        }
                    }

                    // When the data slot is known and ids are real subscription ids, the provider
                    // row's subId for that slot replaces the stored default data subscription id.
                    if (simInfo.defaultDataSlot == simId) {
                        if (!AppInfoUtils.usesSlotAsSubscriptionId()) {
                            simInfo.defaultDataSubscriptionId = subId;
                        }
                    }

                    if (simId == 0) {
                        simInfo.iccIdSlot0 = iccId;
                        simInfo.subscriptionIdSlot0 = subId;
                        // The slot index is set only when no earlier step stored one, so a
                        // subscription-based value is kept.
                        if (simInfo.simSlotIndex0 == -1) {
                            simInfo.simSlotIndex0 = simId;
                        }
                        if (TextUtils.isEmpty(simInfo.operatorSlot0)) {
                            if (!TextUtils.isEmpty(name)) {
                                String resolvedName = resolveOperatorName(name);
                                if (!TextUtils.isEmpty(resolvedName)) {
                                    simInfo.operatorSlot0 = resolvedName;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(simInfo.operatorSlot0)) {
                            String iccIdOperator = getOperatorByImsi(iccId);
                            if (!TextUtils.isEmpty(iccIdOperator)) {
                                simInfo.operatorSlot0 = iccIdOperator;
                            }
                        }
                        // Last resort for the operator: mcc and mnc joined, with a one-character
                        // mnc first given a fixed decoded prefix.
                        if (TextUtils.isEmpty(simInfo.operatorSlot0) && !TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(mnc)) {
                            if (mnc.length() == 1) {
                                mnc = NPStringFog.decode("") + mnc;
                            }
                            simInfo.operatorSlot0 = mcc + mnc;
                        }
                    } else if (simId == 1) {
                        simInfo.iccIdSlot1 = iccId;
                        simInfo.subscriptionIdSlot1 = subId;
                        if (simInfo.simSlotIndex1 == -1) {
                            simInfo.simSlotIndex1 = simId;
                        }
                        // Same operator precedence as slot 0: an operator already set by the
                        // subscription path is never replaced here.
                        if (TextUtils.isEmpty(simInfo.operatorSlot1)) {
                            if (!TextUtils.isEmpty(name)) {
                                String resolvedName = resolveOperatorName(name);
                                if (!TextUtils.isEmpty(resolvedName)) {
                                    simInfo.operatorSlot1 = resolvedName;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(simInfo.operatorSlot1)) {
                            String iccIdOperator = getOperatorByImsi(iccId);
                            if (!TextUtils.isEmpty(iccIdOperator)) {
                                simInfo.operatorSlot1 = iccIdOperator;
                            }
                        }
                        if (TextUtils.isEmpty(simInfo.operatorSlot1) && !TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(mnc)) {
                            if (mnc.length() == 1) {
                                mnc = NPStringFog.decode("") + mnc;
                            }
                            simInfo.operatorSlot1 = mcc + mnc;
                        }
                    }

                    Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + iccId);
                    Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + simId);
                    Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + subId);
                    // Logs the mnc after any prefixing applied above.
                    Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + mnc);
                    Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + mcc);
                    Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + name);
                    Log2.debug(NPStringFog.decode(""), "---------------------------------");
                }
            }
        } catch (Exception e) {
            Log2.error(NPStringFog.decode(""), "");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log2.debug(NPStringFog.decode(""), "");
    }

    /**
     * Resolves the default data subscription, stopping at the first source that succeeds. On reset
     * it first asks SubscriptionManager, through a no-argument reflective call, for a
     * SubscriptionInfo and takes both slot and id from it. Otherwise it uses the public default
     * data subscription id on Android N and later while the slot is unknown, then two reflective
     * no-argument methods in turn. Before Android 5.1 only the slot is reset to unknown.
     */
    private void refreshSubscriptionIds(Context c, boolean isOnReset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager sMgr = SubscriptionManager.from(c.getApplicationContext());
            if (sMgr != null) {
                if (isOnReset) {
                    try {
                        SubscriptionInfo activeSubInfo = invokeSimMethod(sMgr, NPStringFog.decode(""), null);
                        if (activeSubInfo != null) {
                            simInfo.defaultDataSlot = activeSubInfo.getSimSlotIndex();
                            simInfo.defaultDataSubscriptionId = activeSubInfo.getSubscriptionId();
                            Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + simInfo.defaultDataSlot);
                            Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + simInfo.defaultDataSubscriptionId);
                            return;
                        }
                    } catch (Exception e) {
                        Log2.error(NPStringFog.decode(""), "");
                    }
                }

                try {
                    // Skipped when the slot is already known, and on releases below N, so the
                    // reflective sources below are tried instead.
                    if (simInfo.defaultDataSlot == -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        simInfo.defaultDataSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
                        Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + simInfo.defaultDataSubscriptionId);
                        return;
                    }
                } catch (Exception e2) {
                    Log2.error(NPStringFog.decode(""), "");
                }

                try {
                    // The (int) cast unboxes the reflective result, so a null or non-Integer
                    // result throws and is logged, leaving the next method to try.
                    Method dataId = sMgr.getClass().getMethod(NPStringFog.decode(""));
                    if (dataId != null) {
                        simInfo.defaultDataSubscriptionId = (int)dataId.invoke(sMgr);
                        Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + simInfo.defaultDataSubscriptionId);
                        return;
                    }
                } catch (Exception e3) {
                    Log2.error(NPStringFog.decode(""), "");
                }

                try {
                    // Also stored as defaultDataSubscriptionId; as the last source, its failure
                    // leaves the id at its previous value.
                    Method phoneId = sMgr.getClass().getMethod(NPStringFog.decode(""));
                    if (phoneId != null) {
                        simInfo.defaultDataSubscriptionId = (int)phoneId.invoke(sMgr);
                        Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + simInfo.defaultDataSubscriptionId);
                    }
                } catch (Exception e) {
                    Log2.error(NPStringFog.decode(""), "");
                }
            }
        } else {
            simInfo.defaultDataSlot = -1;
        }
    }

    @SuppressLint("NewApi")
    private void updateSecondarySim(List<SubscriptionInfo> infos, TelephonyManager mgr) {
        int count;
        if (infos != null) {
            count = infos.size();
        } else {
            count = 0;
        }

        if (count > 1) {
            SubscriptionInfo subInfo = this.findSubscriptionForSlot(infos, 1);
            this.simInfo.setSimSlotIndex1(subInfo.getSimSlotIndex());
            this.simInfo.setSubscriptionId1(subInfo.getSubscriptionId());
            this.simInfo.iccIdSlot1 = subInfo.getIccId();
            this.simInfo.operatorSlot1 = getOperatorByImsi(this.simInfo.iccIdSlot1);
            Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + this.simInfo.iccIdSlot1);

            if (this.simInfo.defaultDataSlot == -1) {
                if (this.simInfo.defaultDataSubscriptionId == subInfo.getSubscriptionId()) {
                    this.simInfo.defaultDataSlot = subInfo.getSimSlotIndex();
                    Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + this.simInfo.defaultDataSlot);
                }
            }

            if (!AppInfoUtils.canReadSimDetails()) {
                return;
            }
            
            try {
                this.simInfo.setImsi1(this.getStringForSlot(mgr, NPStringFog.decode(""), 1));
            } catch (SimException e) {
                try {
                    this.simInfo.setImsi1(this.getStringForSlot(mgr, NPStringFog.decode(""), 1));
                } catch (Exception e3) {
                    Log2.error(NPStringFog.decode(""), "");
                }
            }
            // Same slot-as-id switch as in updatePrimarySim, with the slot fixed at 1.
            int modeSlot = AppInfoUtils.usesSlotAsSubscriptionId() ? 1 : subInfo.getSubscriptionId();
            try {
                this.simInfo.setSubscriberId1(this.getStringForSlot(mgr, NPStringFog.decode(""), subInfo.getSubscriptionId()));
            } catch (SimException e2) {
                try {
                    this.simInfo.setSubscriberId1(this.getStringForSlot(mgr, NPStringFog.decode(""), modeSlot));
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            try {
                this.simInfo.setOperator1(this.getStringForSlot(mgr, NPStringFog.decode(""), subInfo.getSubscriptionId()));
            } catch (SimException e5) {
                try {
                    this.simInfo.setOperator1(this.getStringForSlot(mgr, NPStringFog.decode(""), modeSlot));
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when the reflective result, read as an int, equals SIM_STATE_READY; null
     * gives false. A result that is not numeric throws NumberFormatException rather than
     * SimException, so the SimException fallbacks in updateSimInfoLegacy do not catch it.
     */
    private boolean isSimReadyForSlot(TelephonyManager mgr, String methodName, int slot) throws SimException {
        boolean flag = false;
        Object b = this.invokeReflective(mgr, methodName,
                new Object[]{slot},
                new Class<?>[]{int.class});
        if (b != null && Integer.parseInt(b.toString()) == TelephonyManager.SIM_STATE_READY) {
            flag = true;
        }
        return flag;
    }

    @SuppressLint("NewApi")
    private void updateSimInfoWithSubscriptions(Context c) {
        TelephonyManager telephonyManager = (TelephonyManager) c.getApplicationContext().getSystemService(NPStringFog.decode(""));
        if (telephonyManager != null) {
            
            List<SubscriptionInfo> subscriptionInfos = this.getActiveSubscriptions(c);
            if (subscriptionInfos != null && subscriptionInfos.size() > 0) {
                this.updatePrimarySim(subscriptionInfos, telephonyManager);
                this.updateSecondarySim(subscriptionInfos, telephonyManager);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void updateSimInfoLegacy(Context c) {
        TelephonyManager telephonyManager = (TelephonyManager) c.getApplicationContext().getSystemService(NPStringFog.decode(""));

        this.simInfo.setSimSlotIndex0(0);
        this.simInfo.setSimSlotIndex1(1);
        this.simInfo.setDefaultDataSlot(-1);

        try {
            this.simInfo.setSubscriberId0(this.getStringForSlot(telephonyManager, NPStringFog.decode(""), 0));
            this.simInfo.setSubscriberId1(this.getStringForSlot(telephonyManager, NPStringFog.decode(""), 1));
        } catch (SimException e) {
            try {
                this.simInfo.setSubscriberId0(this.getStringForSlot(telephonyManager, NPStringFog.decode(""), 0));
                this.simInfo.setSubscriberId1(this.getStringForSlot(telephonyManager, NPStringFog.decode(""), 1));
            } catch (SimException ex) {
                try {
                    this.simInfo.setSubscriberId0(telephonyManager.getSubscriberId());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        try {
            this.simInfo.setSimReady0(this.isSimReadyForSlot(telephonyManager, NPStringFog.decode(""), 0));
            this.simInfo.setSimReady1(this.isSimReadyForSlot(telephonyManager, NPStringFog.decode(""), 1));
        } catch (SimException e) {
            try {
                this.simInfo.setSimReady0(this.isSimReadyForSlot(telephonyManager, NPStringFog.decode(""), 0));
                this.simInfo.setSimReady1(this.isSimReadyForSlot(telephonyManager, NPStringFog.decode(""), 1));
            } catch (SimException ex) {
                // Last resort: the device-wide SIM state sets only slot 0 readiness.
                boolean flag = (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY);
                this.simInfo.setSimReady0(flag);
            }
        }
        
        try {
            this.simInfo.setOperator0(this.getStringForSlot(telephonyManager, NPStringFog.decode(""), 0));
            this.simInfo.setOperator1(this.getStringForSlot(telephonyManager, NPStringFog.decode(""), 1));
        } catch (SimException e) {
            try {
                this.simInfo.setOperator0(this.getStringForSlot(telephonyManager, NPStringFog.decode(""), 0));
                this.simInfo.setOperator1(this.getStringForSlot(telephonyManager, NPStringFog.decode(""), 1));
            } catch (SimException ex) {
                this.simInfo.setOperator0(telephonyManager.getSimOperator());
            }
        }
        
        // Only the second slot holds a SIM: move its data into the first slot
        if (TextUtils.isEmpty(this.simInfo.getSubscriberId0()) && !TextUtils.isEmpty(this.simInfo.getSubscriberId1())) {
            this.simInfo.setImsi0(this.simInfo.getImsi1());
            this.simInfo.setImsi1(NPStringFog.decode(""));
            this.simInfo.setSubscriberId0(this.simInfo.getSubscriberId1());
            this.simInfo.setSubscriberId1(NPStringFog.decode(""));
            this.simInfo.setSimSlotIndex0(this.simInfo.getSimSlotIndex1());
            this.simInfo.setSimSlotIndex1(-1);
            this.simInfo.setSimReady0(this.simInfo.isSimReady1());
            this.simInfo.setSimReady1(false);
            this.simInfo.setOperator0(this.simInfo.getOperator1());
            this.simInfo.setOperator1(NPStringFog.decode(""));
        } else if (!TextUtils.isEmpty(this.simInfo.getSubscriberId0()) && TextUtils.isEmpty(this.simInfo.getSubscriberId1())) {
            this.simInfo.setImsi1(NPStringFog.decode(""));
            this.simInfo.setSimReady1(false);
            this.simInfo.setSimSlotIndex1(-1);
        } else if (TextUtils.isEmpty(this.simInfo.getSubscriberId0()) && TextUtils.isEmpty(this.simInfo.getSubscriberId1())) {
            this.simInfo.setImsi0(NPStringFog.decode(""));
            this.simInfo.setImsi1(NPStringFog.decode(""));
            this.simInfo.setSimSlotIndex0(-1);
            this.simInfo.setSimSlotIndex1(-1);
            this.simInfo.setSimReady0(false);
            this.simInfo.setSimReady1(false);
            this.simInfo.setDefaultDataSlot(-1);
            return;
        } else {
            return;
        }
        this.simInfo.setDefaultDataSlot(this.simInfo.getSimSlotIndex0());
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    private List<SubscriptionInfo> getActiveSubscriptions(Context c) {
        List<SubscriptionInfo> subscriptionInfos = null;
        SubscriptionManager subscriptionManager = SubscriptionManager.from(c.getApplicationContext());
        if (subscriptionManager != null) {
            subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
        }
        return subscriptionInfos;
    }

    @SuppressLint({ "MissingPermission" })
    private int getDataNetworkType(Context context)
    {
        int networkType = -1;
        if (PermissionUtils.hasPermission(context, NPStringFog.decode(""))) {
            TelephonyManager telephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService(NPStringFog.decode(""));
            if (telephonyManager == null) {
                networkType = -1;
            } else if (AppInfoUtils.canReadSimDetails()) {
                try {
                    Method method = telephonyManager.getClass().getMethod(NPStringFog.decode(""), int.class);
                    Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + simInfo.defaultDataSubscriptionId);
                    networkType = (Integer) method.invoke(telephonyManager, new Object[]{simInfo.defaultDataSubscriptionId});
                    Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + networkType);
                    if (networkType == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Log2.debug(NPStringFog.decode(""), NPStringFog.decode("") + networkType);
                        networkType = telephonyManager.getDataNetworkType();
                    }
                } catch (Exception e) {
                    Log2.error(NPStringFog.decode(""), "");
                    e.printStackTrace();
                    networkType = -1;
                }
            } else {
                networkType = telephonyManager.getDataNetworkType();
            }
        }
        return networkType;
    }

    /**
     * Groups TelephonyManager network type codes: 1, 2, 4, 7, 11 and 16 are the GPRS, EDGE, CDMA,
     * 1xRTT, iDEN and GSM family; 3, 5, 6, 8, 9, 10, 12, 14, 15 and 17 are the UMTS, EVDO, HSPA,
     * eHRPD and TD-SCDMA family; 13, 18 and 19 are LTE, IWLAN and LTE_CA; 20 is NR. Codes -1, 0
     * and any unlisted value keep the initial label.
     */
    public String getNetworkTypeName(Context context) {
        String typeName = NPStringFog.decode("");
        switch (getDataNetworkType(context)) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                typeName = NPStringFog.decode("");
                break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                typeName = NPStringFog.decode("");
                break;
            case 13:
            case 18:
            case 19:
                typeName = NPStringFog.decode("");
                break;
            case 20:
                typeName = NPStringFog.decode("");
                break;
            default:
                break;
        }
        return typeName;
    }

    /**
     * Returns at once within 5000 ms of the last completed refresh, keeping the existing snapshot.
     * Otherwise it replaces simInfo with an empty one, so readers see empty data until the steps
     * below fill it; if AppInfoUtils.canReadSimInfo refuses, that empty snapshot stays and the
     * timestamp is not updated, so the next call tries again.
     */
    public void refresh(Context c, boolean isOnReset) {
        if (System.currentTimeMillis() - lastRefreshTime < 5 * 1000) {
            return;
        }
        
        simInfo = new SimInfo();
        if (!AppInfoUtils.canReadSimInfo(c)) {
            return;
        }
        // Must come before the per-slot updates, because they map defaultDataSubscriptionId to a
        // slot by matching subscription ids.
        refreshSubscriptionIds(c, isOnReset); 
        // In slot-as-id mode the ids 0 and 1 are slots already. Example: a default data
        // subscription id of 1 sets defaultDataSlot to 1, while 3 leaves it unknown.
        if (AppInfoUtils.usesSlotAsSubscriptionId() && AppInfoUtils.canReadSimDetails()) {
            Log2.debug(NPStringFog.decode(""), "");
            if (simInfo.defaultDataSubscriptionId == 0 || simInfo.defaultDataSubscriptionId == 1) {
                simInfo.defaultDataSlot = simInfo.defaultDataSubscriptionId;
            }
        }
        
        // Per-slot data is read only on reset; an exception there is logged so that the provider
        // query still runs.
        if (isOnReset) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    updateSimInfoWithSubscriptions(c);
                } else {
                    updateSimInfoLegacy(c);
                }
            } catch (Exception e) {
                Log2.error(NPStringFog.decode(""), "");
            }
        }

        // Runs on Android 5.0 and later whether or not a reset happened, filling only operators
        // still empty and refreshing ICCIDs and subscription ids from the provider rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadSimInfoFromProvider(c);
        }
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Before the first refresh this returns a new empty SimInfo on every call without storing it;
     * afterwards it returns the shared snapshot that the next refresh replaces.
     */
    public SimInfo getSimInfo() {
        if (null == simInfo) {
            return new SimInfo();
        }
        return this.simInfo;
    }
}
