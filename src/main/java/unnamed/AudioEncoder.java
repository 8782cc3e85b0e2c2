package unnamed;

/**
 * The device's AMR codec and the security SDK's cipher, looked up through ServiceLocator2.
 */
public interface AudioEncoder {

    byte[] encode(byte[] pcm);

    String encrypt(String text);

    String decrypt(String text);

    String encryptWithKey(String text, String key);

    String decryptWithKey(String text, String key);
}
