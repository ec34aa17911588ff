/*
 * Builds the SDK's runtime configuration from a server JSON string. fromJson reads two groups of
 * candidate services, each in three tiered lists, plus a mode, three timeouts and five switches.
 * Each group is filtered against the types ProviderRegistry reports and sorted by descending
 * priority. Later calls choose a candidate by weighted random draw among the top-priority unused
 * ones, and markUsed flags the chosen one and records its name through PrefsCache. fromJson in
 * turn flags names read back from PrefsCache as already used, which is how earlier picks stay
 * excluded.
 */
package cn.jiguang.verifysdk.config;

import android.text.TextUtils;

import cn.jiguang.verifysdk.cache.PrefsCache;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.ui.ProviderRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig {
    /**
     * Orders by descending priority: a candidate with priority 5 sorts before one with 2, because
     * 2 - 5 is negative. pickOne and the collect helpers rely on this order to find the leading
     * priority group.
     */
    private static Comparator<Candidate> priorityComparator = new Comparator<Candidate>() {
        @Override public int compare(Candidate f1, Candidate f2) {
            return f2.priority - f1.priority;
        }
    };

    /**
     * Candidate group whose raw lists are filled by fromJson. The *Selected lists are the
     * filtered, sorted copies that selection works on. The key and secret fields are copied from a
     * matching primary entry during applyFilter.
     */
    public class ProviderConfig {
        public String primarySecret;
        public String primaryKey;
        public String fallbackSecret;
        public String fallbackKey;
        public int level;
        public List<Candidate> primaryEntries;
        public List<Candidate> secondaryEntries;
        public List<Candidate> tertiaryEntries;
        /**
         * Replaced wholesale by applyFilter, so these start empty and stay empty until fromJson
         * has run.
         */
        private List<Candidate> primarySelected;
        private List<Candidate> secondarySelected;
        private List<Candidate> fallbackSelected;

        public ProviderConfig() {
            primaryEntries = new ArrayList<Candidate>(1);
            secondaryEntries = new ArrayList<Candidate>(2);
            tertiaryEntries = new ArrayList<Candidate>(1);
            primarySelected = new ArrayList<Candidate>(1);
            secondarySelected = new ArrayList<Candidate>(2);
            fallbackSelected = new ArrayList<Candidate>(1);
        }

        /**
         * Draws only from the secondary selection. With ifPrimary true, an exhausted top group is
         * reset and reused instead of returning null.
         */
        public Candidate selectBest(boolean ifPrimary) {
            Candidate candidate = pickOne(this.secondarySelected, ifPrimary);
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + candidate);
            return candidate;
        }

        /**
         * Looks in secondary, then fallback, then primary order, so with duplicate names only the
         * first match is flagged. The name is persisted so later fromJson calls treat it as used.
         * Empty or unknown names change nothing.
         */
        public void markUsed(String name) {
            Candidate candidate = findByName(name, secondarySelected);
            if (candidate == null) candidate = findByName(name, fallbackSelected);
            if (candidate == null) candidate = findByName(name, primarySelected);
            if (candidate != null) {
                candidate.selected = true;
                PrefsCache.appendEntry(candidate.name);
            }
        }

        /**
         * Must run before sortAll, because it creates fresh lists that would otherwise stay
         * unsorted. It mutates weights of the shared Candidate objects (see filterBySet).
         */
        public void applyFilter(Set<String> channels) {
            primarySelected = filterBySet(channels, primaryEntries);
            secondarySelected = filterBySet(channels, secondaryEntries);
            fallbackSelected = filterBySet(channels, tertiaryEntries);

            // If several entries match the name, the last one's token and secret win.
            for (Candidate entry : primarySelected) {
                if (NPStringFog.decode("").equals(entry.name)) {
                    primaryKey = entry.token;
                    primarySecret = entry.secret;
                }
            }

            for (Candidate entry : fallbackSelected) {
                if (NPStringFog.decode("").equals(entry.name)) {
                    fallbackKey = entry.token;
                    fallbackSecret = entry.secret;
                }
            }
        }

        /**
         * Returns true only when none of the three selections holds a candidate with both a
         * non-empty token and secret. An empty selection counts as lacking one.
         */
        public boolean isComplete() {
            boolean primary = anyMissingFields(primarySelected);
            boolean secondary = anyMissingFields(secondarySelected);
            boolean fallback = anyMissingFields(fallbackSelected);
            return primary && secondary && fallback;
        }

        public void sortAll() {
            sortByPriority(primarySelected);
            sortByPriority(secondarySelected);
            sortByPriority(fallbackSelected);
        }

        @Override public String toString() {
            return NPStringFog.decode("") + Arrays.toString(this.primaryEntries.toArray()) +
                    NPStringFog.decode("") + Arrays.toString(secondaryEntries.toArray()) +
                    NPStringFog.decode("") + Arrays.toString(tertiaryEntries.toArray()) +
                    NPStringFog.decode("") + Arrays.toString(primarySelected.toArray()) +
                    NPStringFog.decode("") + Arrays.toString(secondarySelected.toArray()) +
                    NPStringFog.decode("") + Arrays.toString(fallbackSelected.toArray()) +
                    NPStringFog.decode("") + level + "";
        }
    }

    /**
     * Same structure as ProviderConfig, but static and with two selectable lists: secondary via
     * selectCandidate and tertiary via selectFallback.
     */
    public static class ChannelConfig {
        public String appKey;
        public String appSecret;
        public int version;
        public List<Candidate> primaryEntries;
        public List<Candidate> secondaryEntries;
        public List<Candidate> tertiaryEntries;
        private List<Candidate> primarySelected;
        private List<Candidate> secondarySelected;
        private List<Candidate> tertiarySelected;

        public ChannelConfig() {
            primaryEntries = new ArrayList<Candidate>(1);
            secondaryEntries = new ArrayList<Candidate>(2);
            tertiaryEntries = new ArrayList<Candidate>(2);
            primarySelected = new ArrayList<Candidate>(1);
            secondarySelected = new ArrayList<Candidate>(2);
            tertiarySelected = new ArrayList<Candidate>(2);
        }

        /**
         * A null name means "draw one" through pickOne. A non-null name is looked up exactly, and
         * null comes back if it is not in the list; ifPrimary is then ignored.
         */
        private Candidate selectFrom(String name, boolean ifPrimary, List<Candidate> list) {
            if (name == null) return pickOne(list, ifPrimary);
            for (Candidate candidate : list) {
                if (name.equals(candidate.name))
                    return candidate;
            }
            return null;
        }

        public Candidate selectCandidate(String name, boolean ifPrimary) {
            Candidate candidate = selectFrom(name, ifPrimary, this.secondarySelected);
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + candidate);
            return candidate;
        }

        /**
         * Same search order and persistence as ProviderConfig.markUsed, but writes through
         * PrefsCache.appendRecord instead of appendEntry.
         */
        public void markUsed(String name) {
            Candidate candidate = findByName(name, secondarySelected);
            if (candidate == null) candidate = findByName(name, tertiarySelected);
            if (candidate == null) candidate = findByName(name, primarySelected);
            if (candidate != null) {
                candidate.selected = true;
                PrefsCache.appendRecord(candidate.name);
            }
        }

        public void applyFilter(Set<String> channels) {
            primarySelected = filterBySet(channels, primaryEntries);
            secondarySelected = filterBySet(channels, secondaryEntries);
            tertiarySelected = filterBySet(channels, tertiaryEntries);

            // Only the primary selection supplies appKey and appSecret, and the last matching
            // entry wins.
            for (Candidate entry : primarySelected) {
                if (NPStringFog.decode("").equals(entry.name)) {
                    appKey = entry.token;
                    appSecret = entry.secret;
                }
            }
        }

        /**
         * Same all-three-lacking rule as ProviderConfig.isComplete.
         */
        public boolean isComplete() {
            boolean primary = anyMissingFields(primarySelected);
            boolean secondary = anyMissingFields(secondarySelected);
            boolean tertiary = anyMissingFields(tertiarySelected);
            return primary && secondary && tertiary;
        }

        public Candidate selectFallback(String name, boolean ifPrimary) {
            Candidate candidate = selectFrom(name, ifPrimary, this.tertiarySelected);
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + candidate);
            return candidate;
        }

        public void sortAll() {
            sortByPriority(primarySelected);
            sortByPriority(secondarySelected);
            sortByPriority(tertiarySelected);
        }

        @Override public String toString() {
            return NPStringFog.decode("") + Arrays.toString(this.primaryEntries.toArray()) +
                    NPStringFog.decode("") + Arrays.toString(secondaryEntries.toArray()) +
                    NPStringFog.decode("") + Arrays.toString(tertiaryEntries.toArray()) +
                    NPStringFog.decode("") + Arrays.toString(primarySelected.toArray()) +
                    NPStringFog.decode("") + Arrays.toString(secondarySelected.toArray()) +
                    NPStringFog.decode("") + Arrays.toString(tertiarySelected.toArray()) +
                    NPStringFog.decode("") + version + "";
        }
    }


    public int mode;
    /**
     * These defaults of 600000 stay in place unless the JSON supplies a positive value.
     */
    public long primaryTimeout = 600000;
    public long retryTimeout = 600000;
    public long secondaryTimeout = 600000;
    public ProviderConfig authConfig = new ProviderConfig();
    public ChannelConfig loginConfig = new ChannelConfig();
    /**
     * Every switch defaults to 1. Once the switch object is present in the JSON, each absent key
     * becomes 0 through optInt.
     */
    public SwitchConfig switches = new SwitchConfig();

    public class SwitchConfig {
        public int switchA = 1;
        public int switchB = 1;
        public int switchC = 1;
        public int switchD = 1;
        public int switchE = 1;
    }


    /**
     * Throws JSONException only if the top-level string is not a JSON object. Missing sections
     * simply leave the defaults. Each group follows the same sequence: parse three lists, apply
     * the registry filter, sort, then read the integer field.
     */
    public static SdkConfig fromJson(String json) throws JSONException {
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + json);
        JSONObject obj = new JSONObject(json);
        SdkConfig config = new SdkConfig();
        JSONObject loginJobj = null;
        String loginVal = NPStringFog.decode("");
        JSONObject authJobj = obj.optJSONObject(loginVal);
        if (authJobj != null && config.authConfig != null) {
            // This array holds names to be flagged as already used while parsing; an empty array
            // is the fallback PrefsCache receives.
            String[] channelArray = PrefsCache.loadStringArrayBackup(new String[0]);
            parseList(NPStringFog.decode(""), authJobj, config.authConfig.primaryEntries, channelArray);
            parseList(NPStringFog.decode(""), authJobj, config.authConfig.secondaryEntries, channelArray);
            parseList(NPStringFog.decode(""), authJobj, config.authConfig.tertiaryEntries, channelArray);
            config.authConfig.applyFilter(ProviderRegistry.getTypes());
            config.authConfig.sortAll();
            config.authConfig.level = authJobj.optInt(NPStringFog.decode(""));

        }
        loginJobj = obj.optJSONObject(NPStringFog.decode(""));
        if (loginJobj != null && config.loginConfig != null) {
            String[] channelArray = PrefsCache.loadStringArray(new String[0]);
            parseList(NPStringFog.decode(""), loginJobj, config.loginConfig.primaryEntries, channelArray);
            parseList(NPStringFog.decode(""), loginJobj, config.loginConfig.secondaryEntries, channelArray);
            parseList(NPStringFog.decode(""), loginJobj, config.loginConfig.tertiaryEntries, channelArray);
            config.loginConfig.applyFilter(ProviderRegistry.getTypes());
            config.loginConfig.sortAll();
            config.loginConfig.version = loginJobj.optInt(NPStringFog.decode(""));

        }
        // Defaults to 1 when absent.
        config.mode = obj.optInt(NPStringFog.decode(""), 1);

        JSONObject timeconfig = obj.optJSONObject(NPStringFog.decode(""));

        if (timeconfig != null) {
            long lCfg = timeconfig.optLong(NPStringFog.decode(""));
            long mCfg = timeconfig.optLong(NPStringFog.decode(""));
            long rCfg = timeconfig.optLong(NPStringFog.decode(""));
            // Zero or negative values, including the 0 optLong returns for an absent key, keep the
            // defaults.
            if (lCfg > 0) {
                config.primaryTimeout = lCfg;
            }
            if (mCfg > 0) {
                config.secondaryTimeout = mCfg;
            }
            if (rCfg > 0) {
                config.retryTimeout = rCfg;
            }
        }

        JSONObject sw = obj.optJSONObject(NPStringFog.decode(""));
        if (sw != null && config.switches != null) {
            config.switches.switchD = sw.optInt(NPStringFog.decode(""));
            config.switches.switchA = sw.optInt(NPStringFog.decode(""));
            config.switches.switchB = sw.optInt(NPStringFog.decode(""));
            config.switches.switchC = sw.optInt(NPStringFog.decode(""));
            config.switches.switchE = sw.optInt(NPStringFog.decode(""));
        }

        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + config.toString());
        return config;
    }

    /**
     * Appends a Candidate for each valid object in the array under key. A missing array or
     * non-object elements are skipped silently. Name, token and secret must all be present, and
     * name and token must differ from the rejected value even after trimming. Secret may be any
     * string, including an empty one. Priority and weight default to 0.
     */
    private static void parseList(String key, JSONObject json, List<Candidate> list, String[] channelArray) {
        JSONArray jarr = json.optJSONArray(key);
        if (jarr != null) {
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject item = jarr.optJSONObject(i);
                if (item != null) {

                    String name = item.optString(NPStringFog.decode(""), null);
                    String token = item.optString(NPStringFog.decode(""), null);
                    String secret = item.optString(NPStringFog.decode(""), null);
                    int priority = item.optInt(NPStringFog.decode(""), 0);
                    int weight = item.optInt(NPStringFog.decode(""), 0);

                    if (name != null && token != null && secret != null && !NPStringFog.decode("").equals(name) && !NPStringFog.decode("").equals(token)
                            && !NPStringFog.decode("").equals(name.trim()) && !NPStringFog.decode("").equals(token.trim())) {
                        Candidate candidate = new Candidate();
                        candidate.name = name;
                        candidate.token = token;
                        candidate.secret = secret;
                        candidate.priority = priority;
                        candidate.weight = weight;
                        // Restores the used flag from persisted names, so a candidate picked in an
                        // earlier session is skipped by collectUnselected.
                        for (String channel : channelArray) {
                            if (candidate.name.equals(channel)) {
                                candidate.selected = true;
                            }
                        }
                        list.add(candidate);
                    } else {
                        // Rejected items are logged field by field instead of being added.
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + item);
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + name);
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + token);
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + secret);
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + priority);
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + weight);
                    }

                }
            }
        }
    }

    /**
     * Linear search for an exact name match, returning null for a null or empty name and when
     * nothing matches.
     */
    private static Candidate findByName(String name, List<Candidate> candidates) {
        if (TextUtils.isEmpty(name)) return null;
        for (int i = 0; i < candidates.size(); i++) {
            Candidate candidate = candidates.get(i);
            if (name.equals(candidate.name

            )) return candidate;
        }
        return null;
    }

    // Weighted random pick among the highest-priority unused candidates.
    private static Candidate pickOne(List<Candidate> candidates, boolean ifPrimary) {
        // A single candidate is returned even if already flagged used, so a one-entry list never
        // runs out.
        int len = candidates.size();
        if (1 == len) {
            return candidates.get(0);
        } else if (len > 1) {
            ArrayList<Candidate> pool = collectUnselected(candidates);
            // All top candidates are used: with ifPrimary the flags and PrefsCache are reset and
            // the highest-priority group becomes the pool again. Without it the method returns
            // null.
            if (pool.size() == 0 && ifPrimary) {
                pool = collectTopPriority(candidates);
            }
            if (pool.size() == 0)
                return null;
            if (pool.size() == 1) {
                return pool.get(0);
            } else {
                // Pools built from filterBySet output have only positive weights, so the sum is at
                // least 1 and nextInt does not receive 0.
                int weights = 0;
                for (Candidate candidate : pool) {
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + candidate);
                    if (candidate.weight > 0) {
                        weights += candidate.weight;
                    }
                }
                // rand lies in 1..weights. For example, with weights 3 and 1 the total is 4: rand
                // 1 to 3 returns the first candidate and rand 4 the second, giving odds of 3 to 1.
                int rand = new Random().nextInt(weights) + 1;
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + rand);
                EventReporter.report(5012,  NPStringFog.decode(""), rand);
                int check = 0;
                for (Candidate candidate : pool) {
                    if (candidate.weight > 0) {
                        check += candidate.weight;
                    }
                    if (rand <= check) {
                        return candidate;
                    }
                }
                // Reached only if the running sum never reaches rand; this is a fallback to the
                // first pooled candidate.
                return pool.get(0);
            }
        }
        return null;
    }

    /**
     * Keeps candidates whose name is in the whitelist. If their positive weights sum to zero,
     * every kept candidate gets weight 1 so all are equally likely. Otherwise only positive-weight
     * ones survive; for example, weights 2, 0 and 3 leave the 2 and 3 entries. Weights are changed
     * on the original Candidate objects, which the raw lists share.
     */
    private static List<Candidate> filterBySet(Set<String> whitelist, List<Candidate> data) {
        List<Candidate> result = new ArrayList<Candidate>();
        List<Candidate> tmp = new ArrayList<Candidate>();
        int weights = 0;
        for (Candidate candidate : data) {
            if (whitelist.contains(candidate.name)) {
                tmp.add(candidate);
                if (candidate.weight > 0) {
                    weights += candidate.weight;
                }
            }
        }

        if (weights == 0) {
            for (Candidate candidate : tmp) {
                candidate.weight = 1;
            }
            result.addAll(tmp);
            return result;
        }

        for (Candidate candidate : tmp) {
            if (candidate.weight > 0) {
                result.add(candidate);
            }
        }

        return result;
    }

    private static void sortByPriority(List<Candidate> candidates) {
        Collections.sort(candidates, priorityComparator);
    }

    /**
     * Clears every used flag and the persisted names, then returns the leading run of candidates
     * sharing the first one's priority. This assumes the list is sorted descending.
     */
    private static ArrayList<Candidate> collectTopPriority(List<Candidate> candidates) {
        PrefsCache.reset();
        int length = candidates.size();
        for (int i = 0; i < length; i++) {
            Candidate candidate = candidates.get(i);
            candidate.selected = false;
        }
        ArrayList<Candidate> group = new ArrayList<Candidate>();
        for (int i = 0; i < length; i++) {
            Candidate candidate = candidates.get(i);
            // The first mismatch ends the run. In a list sorted descending this yields exactly the
            // highest-priority group.
            if (group.size() == 0 || group.get(0).priority == candidate.priority) {
                group.add(candidate);
            } else {
                break;
            }
        }
        return group;
    }

    /**
     * Returns the unused candidates sharing the priority of the first unused one. Used entries are
     * skipped without ending the scan, but the first unused entry with a different priority ends
     * it.
     */
    private static ArrayList<Candidate> collectUnselected(List<Candidate> candidates) {
        int count = candidates.size();
        ArrayList<Candidate> group = new ArrayList<Candidate>();
        for (int i = 0; i < count; i++) {
            Candidate candidate = candidates.get(i);
            if (!candidate.selected) {
                if (group.size() == 0 || group.get(0).priority == candidate.priority) {
                    group.add(candidate);
                } else {
                    break;
                }
            }
        }
        return group;
    }

    // True when no candidate in the list has both a token and a secret.
    private static boolean anyMissingFields(List<Candidate> list) {
        // Starts true, so an empty list reports missing.
        boolean missing = true;
        for (Candidate candidate : list) {
            String accessCode = candidate.token;
            String apiSecret = candidate.secret;
            if (!TextUtils.isEmpty(accessCode) && !TextUtils.isEmpty(apiSecret)) {
                missing = false;
                break;
            }
        }
        if (missing) return true;
        return false;
    }


    /**
     * True when the named group has at least one candidate in any of its three selections. A level
     * matching neither group returns false.
     */
    public boolean hasCandidates(String level) {
        if (NPStringFog.decode("").equals(level)) {

            if (authConfig.secondarySelected.size() > 0
                    || authConfig.primarySelected.size() > 0
                    || authConfig.fallbackSelected.size() > 0) {
                return true;
            }
        } else {
            if (NPStringFog.decode("").equals(level)) {
                if (loginConfig.secondarySelected.size() > 0
                        || loginConfig.primarySelected.size() > 0
                        || loginConfig.tertiarySelected.size() > 0) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * Delegates to isComplete for the matching group. A level matching neither group, or a null
     * group, yields true.
     */
    public boolean isValid(String level) {
        if (NPStringFog.decode("").equals(level)) {
            if (authConfig != null) {
                boolean checkRst = authConfig.isComplete();
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + authConfig + NPStringFog.decode("") + checkRst);
                return checkRst;
            }
        } else if (NPStringFog.decode("").equals(level)) {
            if (loginConfig != null) {
                boolean checkRst = loginConfig.isComplete();
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + loginConfig + NPStringFog.decode("") + checkRst);
                return checkRst;
            }
        }

        return true;

    }

    @Override public String toString() {
        return NPStringFog.decode("") + this.authConfig +
                NPStringFog.decode("") + this.loginConfig +
                NPStringFog.decode("") + this.switches +
                NPStringFog.decode("") + this.primaryTimeout +
                NPStringFog.decode("") + this.retryTimeout +
                NPStringFog.decode("") + this.secondaryTimeout +
                NPStringFog.decode("") + this.mode + "";
    }


    /**
     * One selectable service entry. The selected flag marks it as used in the current rotation, is
     * set from persisted names or by markUsed, and is cleared only by collectTopPriority.
     */
    public static class Candidate {
        public static String defaultKeyA = "";
        public static String defaultKeyB = "";

        public String name;
        public String token;
        public String secret;
        public int priority;
        public int weight;
        public boolean selected = false;

        @Override public String toString() {
            return NPStringFog.decode("") + this.name + "" +
                    NPStringFog.decode("") + this.token + "" +
                    NPStringFog.decode("") + this.secret + "" +
                    NPStringFog.decode("") + this.priority +
                    NPStringFog.decode("") + this.weight +
                    NPStringFog.decode("") + this.selected + "";
        }
    }
}
