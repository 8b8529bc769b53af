/*
 * Sorts a list in place by calling a named getter on each element through reflection. The
 * singleton only holds a Collator for the context's locale. Until getInstance or init has run,
 * sort uses the default locale's Collator.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.content.Context;

import java.lang.reflect.Method;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 列表排序: sorts a list by the value of a getter named at run time; text in the order of the
 * context's locale, "ASC" or "DESC".
 */
public class MediaQueryHelper {
    private static MediaQueryHelper instance;
    private final Collator collator;

    private MediaQueryHelper(Context context) {
        collator = Collator.getInstance(context.getResources().getConfiguration().locale);
    }

    /**
     * Synchronized so only one instance is built; the first context fixes the locale.
     */
    public static synchronized MediaQueryHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MediaQueryHelper(context);
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    /**
     * Calls getter with the given parameter types and arguments (null for none) on each element.
     */
    public static void sort(List list, final String getter, final Class[] types, final Object[] args, String order) {
        // A null list, or one with fewer than two elements, is left unchanged.
        if (list == null || list.size() < 2) {
            return;
        }
        final Collator collator = instance != null ? instance.collator : Collator.getInstance();
        // Any order other than DESC, matched without regard to case, sorts ascending.
        final int sign = "DESC".equalsIgnoreCase(order) ? -1 : 1;
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                Object va = value(a), vb = value(b);
                if (va == null || vb == null) {
                    // A getter that is missing, throws or returns null counts as smaller. Under
                    // ASC, null against a title gives 0 - 1 = -1, so nulls come first; DESC puts
                    // them last.
                    return sign * ((va == null ? 0 : 1) - (vb == null ? 0 : 1));
                }
                if (va instanceof String) {
                    // Strings compare through the Collator and other values through their own
                    // compareTo, so every getter result must be comparable with the others.
                    return sign * collator.compare(va, vb);
                }
                return sign * ((Comparable) va).compareTo(vb);
            }

            private Object value(Object o) {
                try {
                    // The getter is looked up on every comparison; null types means a public
                    // method with no parameters.
                    Method method = o.getClass().getMethod(getter, types);
                    return method.invoke(o, args);
                } catch (Exception e) {
                    return null;
                }
            }
        });
    }
}
