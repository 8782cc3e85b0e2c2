// Stand-in for the device's AMR codec and the security SDK's cipher (native, not served by any registry).
// encode frames PCM as AMR-NB 12.2k frames (header + 31 bytes kept from each 20 ms block: the high byte of every
// fifth sample), not real speech coding. The cipher is AES-GCM with a random IV, Base64 out; the app key is made
// once and kept in SharedPreferences "audio_encoder", a caller's key is hashed (SHA-256) into an AES key.
// A text that does not decrypt gives null.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.valdevia.global.AMapAppGlobal;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AudioEncoderImpl implements AudioEncoder {

    private static final int PCM_FRAME = 320;

    @Override
    public byte[] encode(byte[] pcm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, 6);
        for (int i = 0; i < pcm.length; i += PCM_FRAME) {
            out.write(0x3C);
            for (int j = 0; j < 31; j++) {
                int k = i + j * 10 + 1;
                out.write(k < pcm.length ? pcm[k] : 0);
            }
        }
        return out.toByteArray();
    }

    @Override
    public String encrypt(String text) {
        return crypt(true, text, appKey());
    }

    @Override
    public String decrypt(String text) {
        return crypt(false, text, appKey());
    }

    @Override
    public String encryptWithKey(String text, String key) {
        return crypt(true, text, hash(key));
    }

    @Override
    public String decryptWithKey(String text, String key) {
        return crypt(false, text, hash(key));
    }

    private static synchronized byte[] appKey() {
        SharedPreferences prefs = AMapAppGlobal.getApplication()
                .getSharedPreferences("audio_encoder", Context.MODE_PRIVATE);
        String stored = prefs.getString("key", null);
        if (stored == null) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            prefs.edit().putString("key", stored).commit();
        }
        return Base64.decode(stored, Base64.NO_WRAP);
    }

    private static byte[] hash(String key) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String crypt(boolean encrypt, String text, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            if (encrypt) {
                byte[] iv = new byte[12];
                new SecureRandom().nextBytes(iv);
                cipher.init(Cipher.ENCRYPT_MODE, spec, new GCMParameterSpec(128, iv));
                byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                byte[] out = new byte[12 + body.length];
                System.arraycopy(iv, 0, out, 0, 12);
                System.arraycopy(body, 0, out, 12, body.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            }
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            cipher.init(Cipher.DECRYPT_MODE, spec, new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
