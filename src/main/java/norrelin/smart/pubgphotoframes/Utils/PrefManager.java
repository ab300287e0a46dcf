/*
 * Wraps a private SharedPreferences file named "Preference" for reading and writing strings. The
 * constructor opens the file and keeps one editor for all writes; setString commits synchronously
 * on each call, and getString returns the given default when the key is absent.
 */
package norrelin.smart.pubgphotoframes.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    SharedPreferences.Editor editor;
    public SharedPreferences pref;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "Preference";

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public String getString(String key, String value) {
        return pref.getString(key, value);
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
}
