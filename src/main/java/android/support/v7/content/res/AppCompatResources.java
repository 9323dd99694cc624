/*
 * Resolves a color state list resource for a Context. From API 23 the platform call answers
 * directly. On older levels the code first checks a per-Context cache, then inflates the XML
 * itself with the context's theme, and falls back to ContextCompat when the resource is a plain
 * color or inflation fails. Each cache entry keeps the Configuration seen when it was added and is
 * dropped on lookup once the current configuration differs. All cache access goes through one
 * lock.
 */
package android.support.v7.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class AppCompatResources {
    /**
     * Keyed weakly by Context so a cached Context can still be collected; each value maps resource
     * ids to entries.
     */
    private static final WeakHashMap<Context, SparseArray<CacheEntry>> colorCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();
    /**
     * One TypedValue per thread, reused by isColorResource so that lookups on different threads
     * never share it.
     */
    private static final ThreadLocal<TypedValue> typedValue = new ThreadLocal<>();

    private static class CacheEntry {
        final Configuration config;
        final ColorStateList value;

        CacheEntry(ColorStateList value, Configuration config) {
            this.value = value;
            this.config = config;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        ColorStateList csl;
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        // A hit is returned only while the stored configuration equals the current one.
        csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }
        // Null here means a plain color value or a failed inflate; neither is cached, so the next
        // call repeats the whole lookup.
        csl = inflateColorStateList(context, resId);
        if (csl == null) {
            return ContextCompat.getColorStateList(context, resId);
        }
        addColorStateListToCache(context, resId, csl);
        return csl;
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        if (isColorResource(context, resId)) {
            return null;
        }
        Resources r = context.getResources();
        XmlResourceParser parser = r.getXml(resId);
        try {
            // Passing the context's theme lets theme attributes referenced in the XML resolve
            // against it.
            return AppCompatColorStateListInflater.createFromXml(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            // Closed on every path, including a failed inflate.
            parser.close();
        }
    }

    private static void addColorStateListToCache(Context context, int resId, ColorStateList value) {
        synchronized (cacheLock) {
            SparseArray<CacheEntry> entries = colorCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorCache.put(context, entries);
            }
            // The entry stores a copy of the configuration in effect now, as Resources changes its
            // own in place, so a later lookup can tell when it has gone stale.
            Configuration config = new Configuration(context.getResources().getConfiguration());
            entries.append(resId, new CacheEntry(value, config));
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray<CacheEntry> entries = colorCache.get(context);
            if (entries == null || entries.size() <= 0) {
                return null;
            }
            // Example: after a rotation the orientation in the configuration no longer matches, so
            // the entry for this id is removed and null is returned, which leads to a fresh
            // inflate.
            CacheEntry entry = entries.get(resId);
            if (entry != null) {
                if (entry.config.equals(context.getResources().getConfiguration())) {
                    return entry.value;
                }
                entries.remove(resId);
            }
            return null;
        }
    }

    private static boolean isColorResource(Context context, int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // With resolveRefs set to true, references are followed so the type checked is that of the
        // final value.
        r.getValue(resId, value, true);
        // The color types are plain color values rather than an XML file
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            return false;
        }
        return true;
    }

    private static TypedValue getTypedValue() {
        TypedValue tv = typedValue.get();
        if (tv != null) {
            return tv;
        }
        tv = new TypedValue();
        typedValue.set(tv);
        return tv;
    }
}
