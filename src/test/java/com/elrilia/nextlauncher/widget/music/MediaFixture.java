/*
 * Static helpers that the tests call in a set order. emptyStorage points external storage at one
 * temp folder and wipes it, mp3 writes files there, and mediaStore then resets the app's
 * singletons and starts the media provider. waitFor polls a condition while driving the main
 * looper. The storage folder is a static field shared by every test in the process, and
 * RealScanner is a Robolectric shadow that runs the real MediaScannerConnection.scanFile through
 * the Scanner reflector.
 */
package com.elrilia.nextlauncher.widget.music;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Looper;

import com.android.providers.media.MediaProvider;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/** Music files on the emulated storage, the media provider stand-in, and waiting for the app's threads. */
public final class MediaFixture {

    private static File storage;

    /** One emulated storage for the whole run, as ScanView keeps the first root it sees; emptied for each test. */
    public static void emptyStorage() throws IOException {
        if (storage == null) {
            storage = java.nio.file.Files.createTempDirectory("sdcard").toFile();
        }
        // This is set on every call, not only the first, so each test points external storage at
        // the same folder.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        delete(storage);
        storage.mkdirs();
    }

    /**
     * Deletes depth first, children before the folder itself; for a plain file listFiles gives
     * null and the loop is skipped. The folder passed in is deleted too, which is why emptyStorage
     * makes it again.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }

    /** Writes an MPEG-2 Layer III file at 8 kbps (1000 bytes a second) with an ID3v1 tag, or none when title is null. */
    public static File mp3(String path, int seconds, String title, String artist) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // The size is seconds * 1000 audio bytes plus 128 for the tag, so 70 seconds with a title
        // gives 70128 bytes; every byte not written below stays zero.
        byte[] data = new byte[seconds * 1000 + (title == null ? 0 : 128)];
        data[0] = (byte) 0xff;
        data[1] = (byte) 0xf3;
        data[2] = 0x10;
        data[3] = (byte) 0xc4;
        if (title != null) {
            // The tag starts right after the audio, with "TAG" at its start, the title 3 bytes in
            // and the artist 33 bytes in, as ID3v1 lays them out; artist must be non-null whenever
            // title is.
            int tag = seconds * 1000;
            System.arraycopy("TAG".getBytes(), 0, data, tag, 3);
            System.arraycopy(title.getBytes(), 0, data, tag + 3, title.length());
            System.arraycopy(artist.getBytes(), 0, data, tag + 33, artist.length());
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** The app's singletons keep the first context for the life of the process; each test starts them afresh. */
    public static void freshSingletons() throws Exception {
        for (Class<?> type : new Class<?>[] {MusicDataManager.class, MusicPreferences.class, MusicPrefs.class}) {
            // Each class must declare a static field named instance, or getDeclaredField throws
            // and the calling test fails.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Puts the media provider in place; it finds the files already on the storage. The app's singletons start afresh. */
    public static MediaProvider mediaStore() throws Exception {
        freshSingletons();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        // create runs the provider's onCreate under the authority media, the one MediaStore uris
        // use, so files must already be written when this is called.
        return ContentProviderController.of(new MediaProvider()).create(info).get();
    }

    /** The last broadcast the app sent with that action, or null. */
    public static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Searched from the end so that the most recent match wins.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    /**
     * Checks the condition before the first wait, so a true one returns at once. Otherwise it
     * sleeps 20 ms and runs what is queued on the main looper between checks, and throws after 15
     * seconds.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets MediaScannerConnection.scanFile run its own code (which calls the media provider) instead of Robolectric's recorder. */
    @Implements(MediaScannerConnection.class)
    public static class RealScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // The @Direct reflector call reaches the real static method past this shadow, so the
            // shadow doesn't call itself.
            reflector(Scanner.class).scanFile(context, paths, types, callback);
        }
    }

    @ForType(MediaScannerConnection.class)
    interface Scanner {
        @Static
        @Direct
        void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener callback);
    }
}
