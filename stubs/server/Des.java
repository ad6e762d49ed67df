// The stand-in server's side of the app's DesUtils: the phone number of an SMS request arrives
// DES/CBC encrypted, with the key (last 8 digits of "time") and IV (first 8 digits, reversed) made from it.
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class Des {

    static String decrypt(String time, String cipherText) {
        try {
            if (time.length() < 8) return null;
            String key = time.substring(time.length() - 8);
            String iv = new StringBuilder(time.substring(0, 8)).reverse().toString();
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
