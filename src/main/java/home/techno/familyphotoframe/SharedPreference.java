/*
 * Reads and writes ints in one private preferences file named after the package; a key not yet
 * stored gives back def.
 */
package home.techno.familyphotoframe;

import android.content.Context;

/**
 * Int counters kept in the app's preferences file (named after the package), one per key.
 */
public class SharedPreference {
    public static int getPreferenceCount(Context context, String key, int def) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void setPreferenceCount(Context context, String key, int value) {
        // apply() saves in the background, but reads that follow already see the new value.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
