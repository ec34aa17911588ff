/*
 * Loads a cipher class and a parameter-spec class by name when first initialized, then creates,
 * initializes and runs cipher objects through reflection. Callers hold the cipher as a plain
 * Object and pass it back to one of the init methods before doFinal.
 */
package cn.jiguang.verifysdk.crypto2;

import android.util.Base64;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import obfuse.NPStringFog;

public class ReflectBridge {
    /**
     * Both class names are Base64 text, decoded once at class load.
     */
    private static String cipherClassName = new String(Base64.decode(NPStringFog.decode(""), Base64.NO_WRAP));
    private static String paramClassName = new String(Base64.decode(NPStringFog.decode(""), Base64.NO_WRAP));

    private static Class<?> cipherClass;
    private static Class<?> paramClass;

    static {
        try {
            cipherClass = Class.forName(cipherClassName);
            paramClass = Class.forName(paramClassName);
        } catch (ClassNotFoundException e) {
            // A missing class is only printed, which leaves the field null, so later calls that
            // use it fail with a NullPointerException.
            e.printStackTrace();
        }
    }

    public final static Object getCipher(String instance) throws Throwable {
        // Lookups repeat on each call and see only methods declared on the class itself, not
        // inherited ones. Errors thrown inside an invoked method arrive wrapped in
        // InvocationTargetException.
        Method getInstance = cipherClass.getDeclaredMethod(NPStringFog.decode(""), String.class);
        return getInstance.invoke(cipherClass, instance);
    }

    public final static Object newIvSpec(byte[] ivBytes) throws Throwable {
        Constructor<?> constructor = paramClass.getConstructor(byte[].class);
        return constructor.newInstance(new Object[]{ivBytes});
    }

    public final static void initCipher(Object cipher, int mode, Key key) throws Throwable {
        Method init = cipherClass.getDeclaredMethod(NPStringFog.decode(""), int.class, Key.class);
        init.invoke(cipher, mode, key);
    }

    public final static void initCipherWithIv(Object cipher, int mode, Key key, Object iv) throws Throwable {
        Method init = cipherClass.getDeclaredMethod(NPStringFog.decode(""), int.class, Key.class, AlgorithmParameterSpec.class);
        init.invoke(cipher, mode, key, iv);
    }

    public final static byte[] doFinal(Object cipher, byte[] encryptedBytes) throws Throwable {
        Method doFinal = cipherClass.getDeclaredMethod(NPStringFog.decode(""), byte[].class);
        return (byte[]) doFinal.invoke(cipher, new Object[]{encryptedBytes});
    }
}
