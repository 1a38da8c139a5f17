/*
 * Provides DES encryption and decryption of strings as Base64 text. It also reads and writes a few
 * values in the app's default shared preferences: a HelpBean config stored as Gson JSON and two
 * boolean referrer flags. Crypto failures become an empty result instead of being thrown, so
 * callers must treat an empty result as failure.
 */
package android.support.design.widget.kernel;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {
    /**
     * Preference key for the JSON config; the other two keys hold the boolean flags.
     */
    private static String configKey = "main1";
    private static final String GET_REFERER = "get1";
    private static final String CAN_REFERER = "can1";

    /**
     * The argument order is cipher text first and key second, the reverse of encrypt. The key must
     * be exactly 8 characters. If it is not, or the text decodes to no bytes, or any of the listed
     * crypto exceptions is thrown, the result is empty. DES runs with the provider's default mode
     * and padding, and the plain text is rebuilt with the platform default charset.
     */
    public static String decrypt(String str, String psw) {
        String dstr = "";
        // Base64.DEFAULT decoding accepts the line breaks that the output of encrypt contains.
        byte[] bktemp = Base64.decode(str, Base64.DEFAULT);
        if (psw != null && psw.length() == 8 && bktemp != null
                && bktemp.length > 0) {
            try {
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(psw
                        .getBytes(), "DES"));
                dstr = new String(cipher.doFinal(bktemp));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                dstr = "";
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
                dstr = "";
            } catch (java.security.InvalidKeyException e) {
                e.printStackTrace();
                dstr = "";
            } catch (BadPaddingException e) {
                e.printStackTrace();
                dstr = "";
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
                dstr = "";
            }
        }
        return dstr;
    }

    /**
     * Key first, plain text second. Returns empty for a key that is not 8 bytes or for empty text.
     * A null key or text throws, since only the listed crypto exceptions are caught.
     */
    public static String encrypt(String psw, String str) {

        String estr = "";
        try {
            Cipher cipher = Cipher.getInstance("DES");
            byte[] bpswtemp = psw.getBytes();
            if (bpswtemp != null && bpswtemp.length == 8) {
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(bpswtemp,
                        "DES"));
                byte[] pbtemp = str.getBytes();
                if (pbtemp != null && pbtemp.length > 0) {
                    // Base64.DEFAULT wraps long output and ends it with a newline, so the result
                    // may contain line breaks.
                    estr = new String(Base64.encode(cipher.doFinal(pbtemp),
                            Base64.DEFAULT));
                } else {
                    estr = "";
                }
            } else {
                estr = "";
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (java.security.InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return estr;
    }

    /**
     * Returns a fresh HelpBean with its field defaults when nothing is stored; stored text that is
     * not valid JSON makes Gson throw.
     */
    public static HelpBean getConfig(Context context) {
        String str = PreferenceManager.getDefaultSharedPreferences(context).getString(configKey, "");
        if (TextUtils.isEmpty(str)) {
            return new HelpBean();
        } else {
            return new Gson().fromJson(str, HelpBean.class);
        }
    }

    public static void setConfig(Context context, HelpBean key) {
        // apply writes to disk in the background, but the next read sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(configKey, new Gson().toJson(key)).apply();
    }


    public static boolean getIsReferer(Context context) {
        // Defaults to false when never set.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(GET_REFERER, false);
    }

    public static void setIsRefer(Context context, boolean isRefer) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(GET_REFERER, isRefer).apply();
    }


    public static boolean getCanReferer(Context context) {
        // Defaults to true when never set, unlike the other flag.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(CAN_REFERER, true);
    }

    public static void setCanRefer(Context context, boolean can) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(CAN_REFERER, can).apply();
    }

}
