/*
 * Static helpers that look up AudioEncoder through ServiceLocator2 on every call and delegate to
 * it. The text and data pairs call the same encrypt and decrypt methods, so they give identical
 * results; only the key variants pass an extra key.
 */
package unnamed;

public class CryptoUtils {

    public static String encryptText(String text) {
        return ServiceLocator2.getService(AudioEncoder.class).encrypt(text);
    }

    public static String decryptText(String text) {
        return ServiceLocator2.getService(AudioEncoder.class).decrypt(text);
    }

    public static String encryptData(String data) {
        return ServiceLocator2.getService(AudioEncoder.class).encrypt(data);
    }

    public static String decryptData(String data) {
        return ServiceLocator2.getService(AudioEncoder.class).decrypt(data);
    }

    public static String encryptWithKey(String data, String key) {
        return ServiceLocator2.getService(AudioEncoder.class).encryptWithKey(data, key);
    }

    public static String decryptWithKey(String data, String key) {
        return ServiceLocator2.getService(AudioEncoder.class).decryptWithKey(data, key);
    }
}
