/*
 * Tracks which login provider types exist and returns a provider by type. hasProvider asks each of
 * the three provider singletons for its type names and merges them into enabledTypes. When
 * blockedTypes is non-null, it overrides both what getTypes returns and which types isTypeAllowed
 * accepts. The providers' getInstance methods check isTypeAllowed first, so a type missing from a
 * non-null blockedTypes yields no provider.
 */
package cn.jiguang.verifysdk.ui;

import android.content.Context;

import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.test.EventReporter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import obfuse.NPStringFog;

public class ProviderRegistry {
    /**
     * Only ever grows: repeated hasProvider calls add the same names again, and the set collapses
     * the duplicates.
     */
    private static Set<String> enabledTypes = new HashSet();
    private static Set<String> blockedTypes;

    public static AuthProvider getProvider(Context context, String type) {
        if (context != null && type != null) {
            byte index = -1;
            // Matches on hashCode first and then confirms with equals, so a different string with
            // the same hash leaves index at -1 and the method returns null.
            switch (type.hashCode()) {
                case 2154:
                    if (type.equals(NPStringFog.decode(""))) {
                        index = 0;
                    }
                    break;
                case 2161:
                    if (type.equals(NPStringFog.decode(""))) {
                        index = 1;
                    }
                    break;
                case 2162:
                    if (type.equals(NPStringFog.decode(""))) {
                        index = 2;
                    }
            }

            switch (index) {
                case 0:
                    return SdkAuthProvider.getInstance(context);
                case 1:
                    return SecondaryAuthProvider.getInstance(context);
                case 2:
                    return AbstractVerifier.getInstance(context);
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    // The configured set, when present, takes precedence over the collected one.
    public static Set<String> getTypes() {
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + enabledTypes);
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + blockedTypes);
        return blockedTypes != null ? blockedTypes : enabledTypes;
    }

    /**
     * Builds each provider as a side effect and gathers their type names. It reports event 7008
     * with the collected set and returns whether the set in effect is non-empty. A provider that
     * is null, or that returns null names, contributes nothing.
     */
    public static boolean hasProvider(Context context) {
        SdkAuthProvider sdkProvider = SdkAuthProvider.getInstance(context);
        List names;
        if (sdkProvider != null) {
            names = sdkProvider.getProviderTypes();
            if (names != null) {
                enabledTypes.addAll(names);
            }
        }

        SecondaryAuthProvider secondaryProvider = SecondaryAuthProvider.getInstance(context);
        if (secondaryProvider != null) {
            names = secondaryProvider.getProviderTypes();
            if (names != null) {
                enabledTypes.addAll(names);
            }
        }

        AbstractVerifier verifier = AbstractVerifier.getInstance(context);
        if (verifier != null) {
            names = verifier.getChannelNames();
            if (names != null) {
                enabledTypes.addAll(names);
            }
        }

        if (blockedTypes != null) {
            EventReporter.report(7008, NPStringFog.decode(""), enabledTypes);
            return blockedTypes.size() > 0;
        } else {
            EventReporter.report(7008, NPStringFog.decode(""), enabledTypes);
            return enabledTypes.size() > 0;
        }
    }

    public static boolean isTypeAllowed(String type) {
        // With no blockedTypes every type passes; otherwise only listed types pass, so an empty
        // set blocks all of them.
        return blockedTypes != null ? blockedTypes.contains(type) : true;
    }
}
