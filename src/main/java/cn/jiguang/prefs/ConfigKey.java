/*
 * Builds typed preference entries, each holding a file name (section), an entry name and a
 * non-null default whose type fixes T. Callers get an entry only through a static factory, which
 * makes a fresh instance on every call, may set the multiProcess and encrypted bits through the
 * private flag and tag helpers, and returns it. The public setValue, withSection and withName
 * methods then change that one instance and return it for chaining. Factories that take a suffix
 * or a boolean work out the entry name at call time, and those that read prefsFile or prefsFileAlt
 * use whatever those static fields hold at that moment.
 */
package cn.jiguang.prefs;

import obfuse.NPStringFog;

/**
 * Typed preference entry: file name, key name and a non-null default value.
 */
public class ConfigKey<T> {
    /**
     * Shared, reassignable file name read by networkType, prefsFileLongValue and
     * prefsFileIntegerValue on each call; the constructor copies the current reference into
     * section, so reassigning it changes only keys built afterwards.
     */
    public static String prefsFile = "";
    /**
     * Read at call time by the backup host, cached server and port, configContent, regExtra,
     * regUid, sessionIdKey and altFileOnSwitch factories; like prefsFile, a later reassignment
     * does not reach instances already built.
     */
    public static String prefsFileAlt = "";
    /**
     * Stays false unless flag() runs; flag is private, so only the factories in this class can set
     * it.
     */
    boolean multiProcess;
    /**
     * Stays false unless tag() runs; tag is private, so it can be set only here, at creation.
     */
    boolean encrypted;
    /**
     * The file the entry belongs to, taken from the constructor's file argument and replaceable
     * later through withSection.
     */
    String section;
    String name;
    /**
     * The default value; the constructor makes sure it is non-null when the object is created.
     */
    T value;

    /**
     * file and key are stored unchecked, so a null file or key is accepted; only a null value is
     * rejected, and it is rejected before the object can reach any caller.
     */
    public ConfigKey(String file, String key, T value) {
        this.section = file;
        this.name = key;
        if (value != null) {
            this.value = value;
            return;
        }
        throw new IllegalArgumentException(NPStringFog.decode(""));
    }

    /**
     * T is inferred from the default literal: false autoboxes to Boolean, so the literal's type
     * must match the declared return type or the code will not compile.
     */
    public static ConfigKey<Boolean> enabled() {
        return new ConfigKey<>(NPStringFog.decode(""), "", false);
    }

    public static ConfigKey<Integer> flaggedIntegerValue() {
        // flag() runs on the fresh instance before it is returned and gives back that same object,
        // so multiProcess is already set when the caller first sees it.
        return new ConfigKey<>(NPStringFog.decode(""), "", -1).flag();
    }

    public static ConfigKey<String> backupHostKey() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> backupHosts() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> cachedConnectServers() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> cachedHostPorts() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> configContent() {
        // tag() sets encrypted on this fresh instance only; other calls to configContent each get
        // their own object.
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), "").tag();
    }

    public static ConfigKey<Long> requestSequence() {
        // -1L must stay a long literal; a plain -1 would infer Integer and no longer match
        // ConfigKey<Long>.
        return new ConfigKey<>(NPStringFog.decode(""), "", -1L);
    }

    public static ConfigKey<Integer> ackFlag() {
        return new ConfigKey<>(NPStringFog.decode(""), "", -1);
    }

    public static ConfigKey<String> configSwitches() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> create() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<Boolean> enabledFlag() {
        return new ConfigKey<>(NPStringFog.decode(""), "", false);
    }

    public static ConfigKey<Long> configUpdateTime() {
        return new ConfigKey<>(NPStringFog.decode(""), "", 0L);
    }

    public static ConfigKey<Long> getUpdateTimeKey() {
        return new ConfigKey<>(NPStringFog.decode(""), "", 0L);
    }

    public static ConfigKey<String> extras() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> getDeviceIdKey() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> getHashSaltKey() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> getSavedVersionKey() {
        // Both bits end up set; the chaining order does not matter, because flag and tag each
        // write a different field.
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).flag().tag();
    }

    public static ConfigKey<String> keyText() {
        // The entry name here is the literal key, unlike most factories, which get their names
        // from NPStringFog.decode.
        return new ConfigKey<>(NPStringFog.decode(""), "key", NPStringFog.decode(""));
    }

    private ConfigKey<T> flag() {
        this.multiProcess = true;
        return this;
    }

    private ConfigKey<T> tag() {
        this.encrypted = true;
        return this;
    }

    public static ConfigKey<String> lastNetworkType() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).flag();
    }

    public static ConfigKey<String> dnsAddressesKey(String suffix) {
        // The name is the fixed prefix followed by suffix, so each suffix, for example wifi, gives
        // its own entry in the same file; a null suffix adds the text null, as Java string
        // concatenation does.
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + suffix, NPStringFog.decode(""));
    }

    public static ConfigKey<String> connectServer(boolean enabled) {
        // The boolean only picks one of two entry names; both branches get the same file, an
        // empty-string default, and both bits.
        return new ConfigKey<>(NPStringFog.decode(""), enabled ? NPStringFog.decode("") : NPStringFog.decode(""), "").flag().tag();
    }

    public static ConfigKey<Boolean> crashLogEnable() {
        return new ConfigKey<>(NPStringFog.decode(""), "", true);
    }

    public static ConfigKey<String> sdkVersionKey(String suffix) {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + suffix, NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> endpointHosts(boolean enabled) {
        // The boolean picks which ending is added to the fixed prefix, so one call site can
        // address either of two entries while the file and default stay the same.
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + (enabled ? NPStringFog.decode("") : NPStringFog.decode("")), NPStringFog.decode("")).tag();
    }

    public static ConfigKey<Long> flaggedZeroLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", 0L).flag();
    }

    public static ConfigKey<Long> dnsTimeKey(String suffix) {
        // Builds the name the same way as dnsAddressesKey but holds a Long with default 0L, so one
        // suffix can have a text entry and a time entry.
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + suffix, 0L);
    }

    public static ConfigKey<String> getTagsKey(boolean enabled) {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + (enabled ? NPStringFog.decode("") : NPStringFog.decode("")), NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> mainHosts() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).flag();
    }

    public static ConfigKey<String> stringKey(String suffix) {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + suffix, NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> lastConnectedKey(boolean enabled) {
        // As in connectServer, the boolean picks between two names, and both results carry the
        // multiProcess and encrypted bits.
        return new ConfigKey<>(NPStringFog.decode(""), enabled ? NPStringFog.decode("") : NPStringFog.decode(""), "").flag().tag();
    }

    public static ConfigKey<String> markerKey() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).flag();
    }

    public static ConfigKey<Long> longKey(String suffix) {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + suffix, 0L);
    }

    public static ConfigKey<Integer> secondFlaggedIntegerValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", -1).flag();
    }

    public static ConfigKey<String> taggedTextForKey(String key) {
        // The caller's key is used as the entry name verbatim, with no prefix, and the entry
        // always has encrypted set.
        return new ConfigKey<>(NPStringFog.decode(""), key, "").tag();
    }

    public static ConfigKey<Long> secondUnsetLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", -1L);
    }

    public static ConfigKey<Integer> forKey(String key) {
        // The caller's key is used verbatim with an Integer default of 0; a null key is accepted
        // because the constructor checks only the value.
        return new ConfigKey<>(NPStringFog.decode(""), key, 0);
    }

    public static ConfigKey<Long> thirdUnsetLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", -1L);
    }

    public static ConfigKey<String> networkType() {
        // Reads prefsFile when called, so keys built before that field is assigned keep the
        // earlier file name unless withSection replaces it.
        return new ConfigKey<>(prefsFile, NPStringFog.decode(""), "").flag();
    }

    public static ConfigKey<Long> prefsFileLongValue() {
        // Same file and multiProcess bit as networkType, but T is Long with default -1L; changing
        // the literal to -1 would infer Integer and break the return type.
        return new ConfigKey<>(prefsFile, NPStringFog.decode(""), -1L).flag();
    }

    public static ConfigKey<Integer> prefsFileIntegerValue() {
        return new ConfigKey<>(prefsFile, NPStringFog.decode(""), -1).flag();
    }

    public static ConfigKey<String> primaryFirstKey() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode(""));
    }

    public static ConfigKey<String> primaryHostKey() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode(""));
    }

    public static ConfigKey<Boolean> registerFlag() {
        // One of the few Boolean entries whose default is true rather than false.
        return new ConfigKey<>(NPStringFog.decode(""), "", true);
    }

    public static ConfigKey<Long> cssValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "css", 0L);
    }

    public static ConfigKey<Long> lastUpdateTime() {
        return new ConfigKey<>(NPStringFog.decode(""), "", 0L);
    }

    public static ConfigKey<Long> fourthUnsetLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", -1L);
    }

    public static ConfigKey<String> primaryHosts() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode(""));
    }

    public static ConfigKey<String> primarySecondKey() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> primaryThirdKey() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<Long> regTime() {
        return new ConfigKey<>(NPStringFog.decode(""), "", 0L);
    }

    // default of one hour in milliseconds
    public static ConfigKey<Long> configInterval() {
        return new ConfigKey<>(NPStringFog.decode(""), "", 3600000L);
    }

    public static ConfigKey<String> regExtra() {
        // Uses prefsFileAlt together with multiProcess, a pairing no other prefsFileAlt factory
        // has.
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), "").flag();
    }

    public static ConfigKey<Long> regUid() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), 0L);
    }

    public static ConfigKey<Long> sessionIdKey() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), 0L);
    }

    public static ConfigKey<Boolean> altFileOnSwitch() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), true);
    }

    /**
     * Replaces the default on this instance only; each factory call makes a new object, so no
     * other holder of the same factory's result is affected.
     */
    public ConfigKey<T> setValue(T value) {
        this.value = value;
        return this;
    }

    /**
     * Moves this instance to another file, for example a key built before prefsFile was assigned;
     * the bits and default stay as they are.
     */
    public ConfigKey<T> withSection(String file) {
        this.section = file;
        return this;
    }

    /**
     * Renames this instance's entry in place and returns it, so it can be chained with withSection
     * and setValue in any order.
     */
    public ConfigKey<T> withName(String key) {
        this.name = key;
        return this;
    }

    public static ConfigKey<Boolean> getActiveFlagKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), false);
    }

    public static ConfigKey<String> lastTarget(boolean main) {
        // The boolean main picks one of two names in the same file; neither bit is set, and the
        // default is an empty string.
        return new ConfigKey<>(NPStringFog.decode(""), main ? NPStringFog.decode("") : NPStringFog.decode(""), "");
    }

    public static ConfigKey<Boolean> loginFlag() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), false);
    }

    public static ConfigKey<String> probeServer(boolean main) {
        return new ConfigKey<>(NPStringFog.decode(""), main ? NPStringFog.decode("") : NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> regConnectInfo(boolean main) {
        return new ConfigKey<>(NPStringFog.decode(""), main ? NPStringFog.decode("") : NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> regDeviceInfo(boolean main) {
        return new ConfigKey<>(NPStringFog.decode(""), main ? NPStringFog.decode("") : NPStringFog.decode(""), "");
    }

    public static ConfigKey<Integer> regFlag() {
        // The Integer default -1 comes from a plain int literal; switching it to -1L would infer
        // Long and not compile against ConfigKey<Integer>.
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), -1);
    }

    public static ConfigKey<String> regKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> regPassword() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> regSecret() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> regServerAddress(boolean main) {
        // Same two-way choice on main as the other reg factories, with both names sharing one file
        // and default.
        return new ConfigKey<>(NPStringFog.decode(""), main ? NPStringFog.decode("") : NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> regToken() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<Integer> registerStatus() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), -1);
    }

    public static ConfigKey<String> reportHosts() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> secondaryFirstKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> secondarySecondKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> secretKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> sectionFourFirstKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> sectionFourSecondKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> sectionThreeFirstKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> sectionThreeSecondKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> sectionThreeThirdKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> sectionTwoFirstKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> sectionTwoSecondKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<Integer> sequenceKey() {
        // Integer-typed with default -1, and neither multiProcess nor encrypted is set.
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), -1);
    }

    public static ConfigKey<String> tagMapKey() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), "");
    }

    public static ConfigKey<Long> timestamp() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), 0L);
    }

    public static ConfigKey<Long> uid() {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), 0L);
    }

    public static ConfigKey<Long> updateTime() {
        // Like timestamp and uid, a Long entry with default 0L and no bits set.
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode(""), 0L);
    }
}
