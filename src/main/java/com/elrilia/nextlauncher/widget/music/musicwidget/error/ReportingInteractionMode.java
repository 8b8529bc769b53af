package com.elrilia.nextlauncher.widget.music.musicwidget.error;

/**
 * The different ways of interacting with the user about a crash report:
 * <ul>
 * <li>NOTIFICATION: Status bar notification.</li>
 * <li>TOAST: Toast notification.</li>
 * <li>SILENT: Silent report mode (no specific UI).</li>
 * </ul>
 */
enum ReportingInteractionMode {
    /**
     * Order gives the ordinal values, so any code that stores or compares ordinals depends on this
     * order.
     */
    SILENT, NOTIFICATION, TOAST
}
