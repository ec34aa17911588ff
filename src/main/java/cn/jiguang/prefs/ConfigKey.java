package cn.jiguang.prefs;

import obfuse.NPStringFog;

/**
 * Typed preference entry: file name, key name and a non-null default value.
 */
public class ConfigKey<T> {
    public static String prefsFile = "";
    public static String prefsFileAlt = "";
    boolean flagged;
    boolean tagged;
    String file;
    String key;
    T value;

    public ConfigKey(String file, String key, T value) {
        this.file = file;
        this.key = key;
        if (value != null) {
            this.value = value;
            return;
        }
        throw new IllegalArgumentException(NPStringFog.decode(""));
    }

    public static ConfigKey<Boolean> offSwitch() {
        return new ConfigKey<>(NPStringFog.decode(""), "", false);
    }

    public static ConfigKey<Integer> flaggedIntegerValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", -1).flag();
    }

    public static ConfigKey<String> altFileText() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> secondAltFileText() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> thirdAltFileText() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> fourthAltFileText() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), "");
    }

    public static ConfigKey<String> taggedAltFileText() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), "").tag();
    }

    public static ConfigKey<Long> unsetLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", -1L);
    }

    public static ConfigKey<Integer> integerValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", -1);
    }

    public static ConfigKey<String> taggedText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> secondTaggedText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<Boolean> secondOffSwitch() {
        return new ConfigKey<>(NPStringFog.decode(""), "", false);
    }

    public static ConfigKey<Long> zeroLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", 0L);
    }

    public static ConfigKey<Long> secondZeroLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", 0L);
    }

    public static ConfigKey<String> thirdTaggedText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> fourthTaggedText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> fifthTaggedText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> flaggedTaggedText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).flag().tag();
    }

    public static ConfigKey<String> keyText() {
        return new ConfigKey<>(NPStringFog.decode(""), "key", NPStringFog.decode(""));
    }

    private ConfigKey<T> flag() {
        this.flagged = true;
        return this;
    }

    private ConfigKey<T> tag() {
        this.tagged = true;
        return this;
    }

    public static ConfigKey<String> flaggedText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).flag();
    }

    public static ConfigKey<String> suffixedText(String suffix) {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + suffix, NPStringFog.decode(""));
    }

    public static ConfigKey<String> switchedText(boolean enabled) {
        return new ConfigKey<>(NPStringFog.decode(""), enabled ? NPStringFog.decode("") : NPStringFog.decode(""), "").flag().tag();
    }

    public static ConfigKey<Boolean> onSwitch() {
        return new ConfigKey<>(NPStringFog.decode(""), "", true);
    }

    public static ConfigKey<String> taggedSuffixedText(String suffix) {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + suffix, NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> prefixedSwitchedText(boolean enabled) {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + (enabled ? NPStringFog.decode("") : NPStringFog.decode("")), NPStringFog.decode("")).tag();
    }

    public static ConfigKey<Long> flaggedZeroLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", 0L).flag();
    }

    public static ConfigKey<Long> suffixedLongValue(String suffix) {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + suffix, 0L);
    }

    public static ConfigKey<String> secondPrefixedSwitchedText(boolean enabled) {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + (enabled ? NPStringFog.decode("") : NPStringFog.decode("")), NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> secondFlaggedText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).flag();
    }

    public static ConfigKey<String> secondTaggedSuffixedText(String suffix) {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + suffix, NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> secondSwitchedText(boolean enabled) {
        return new ConfigKey<>(NPStringFog.decode(""), enabled ? NPStringFog.decode("") : NPStringFog.decode(""), "").flag().tag();
    }

    public static ConfigKey<String> thirdFlaggedText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).flag();
    }

    public static ConfigKey<Long> secondSuffixedLongValue(String suffix) {
        return new ConfigKey<>(NPStringFog.decode(""), NPStringFog.decode("") + suffix, 0L);
    }

    public static ConfigKey<Integer> secondFlaggedIntegerValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", -1).flag();
    }

    public static ConfigKey<String> taggedTextForKey(String key) {
        return new ConfigKey<>(NPStringFog.decode(""), key, "").tag();
    }

    public static ConfigKey<Long> secondUnsetLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", -1L);
    }

    public static ConfigKey<Integer> integerForKey(String key) {
        return new ConfigKey<>(NPStringFog.decode(""), key, 0);
    }

    public static ConfigKey<Long> thirdUnsetLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", -1L);
    }

    public static ConfigKey<String> prefsFileText() {
        return new ConfigKey<>(prefsFile, NPStringFog.decode(""), "").flag();
    }

    public static ConfigKey<Long> prefsFileLongValue() {
        return new ConfigKey<>(prefsFile, NPStringFog.decode(""), -1L).flag();
    }

    public static ConfigKey<Integer> prefsFileIntegerValue() {
        return new ConfigKey<>(prefsFile, NPStringFog.decode(""), -1).flag();
    }

    public static ConfigKey<String> plainText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode(""));
    }

    public static ConfigKey<String> secondPlainText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode(""));
    }

    public static ConfigKey<Boolean> secondOnSwitch() {
        return new ConfigKey<>(NPStringFog.decode(""), "", true);
    }

    public static ConfigKey<Long> cssValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "css", 0L);
    }

    public static ConfigKey<Long> thirdZeroLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", 0L);
    }

    public static ConfigKey<Long> fourthUnsetLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", -1L);
    }

    public static ConfigKey<String> thirdPlainText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode(""));
    }

    public static ConfigKey<String> sixthTaggedText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<String> seventhTaggedText() {
        return new ConfigKey<>(NPStringFog.decode(""), "", NPStringFog.decode("")).tag();
    }

    public static ConfigKey<Long> fourthZeroLongValue() {
        return new ConfigKey<>(NPStringFog.decode(""), "", 0L);
    }

    // default of one hour in milliseconds
    public static ConfigKey<Long> oneHourInterval() {
        return new ConfigKey<>(NPStringFog.decode(""), "", 3600000L);
    }

    public static ConfigKey<String> flaggedAltFileText() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), "").flag();
    }

    public static ConfigKey<Long> altFileLongValue() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), 0L);
    }

    public static ConfigKey<Long> secondAltFileLongValue() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), 0L);
    }

    public static ConfigKey<Boolean> altFileOnSwitch() {
        return new ConfigKey<>(prefsFileAlt, NPStringFog.decode(""), true);
    }

    public ConfigKey<T> setValue(T value) {
        this.value = value;
        return this;
    }

    public ConfigKey<T> setFile(String file) {
        this.file = file;
        return this;
    }

    public ConfigKey<T> setKey(String key) {
        this.key = key;
        return this;
    }
}
