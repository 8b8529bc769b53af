/*
 * Defines string constants for two custom permission names: one for reading settings and one for
 * writing settings.
 */
package com.elrilia.nextlauncher.widget.music;

public final class Manifest {
    public static final class permission {
        public static final String READ_SETTINGS="com.go.glwidget.settings.permission.READ_SETTINGS";
        public static final String WRITE_SETTINGS="com.go.glwidget.settings.permission.WRITE_SETTINGS";
    }
}
