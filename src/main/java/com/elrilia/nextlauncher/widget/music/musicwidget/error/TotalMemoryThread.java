/*
 * Background thread that reads the first line of /proc/meminfo and stores its numeric field in the
 * shared MemoryInfo's totalMemory. The field is written from this thread, so a caller should read
 * it only after run has finished. Parse and I/O errors are only logged and leave totalMemory
 * unchanged.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.error;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

class TotalMemoryThread extends Thread {
    final MemoryInfo memoryInfo;

    TotalMemoryThread(MemoryInfo memoryInfo, String threadName) {
        super(threadName);
        this.memoryInfo = memoryInfo;
    }

    @Override
    public void run() {
        String readLine;
        String[] split;
        super.run();
        String str = "/proc/meminfo";
        try {
            FileReader fileReader = new FileReader(str);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 4096);
            readLine = bufferedReader.readLine();
            // Only the first line is needed, so the reader is closed before any parsing.
            bufferedReader.close();
            if (readLine != null) {
                split = readLine.split("\\s+");
                if (split != null && split.length >= 1) {
                    // For a line "MemTotal: 3882924 kB" the split gives ["MemTotal:", "3882924",
                    // "kB"], so 3882924, the value in kilobytes, is stored.
                    this.memoryInfo.totalMemory = Long.parseLong(split[1]);
                }
            }
        } catch (NumberFormatException numberFormatException) {
            Log.d("taskManager", "getTotalMemory error");
        } catch (FileNotFoundException fileNotFoundException) {
            Log.d("taskManager", "getTotalMemory error");
        } catch (IOException iOException) {
            Log.d("taskManager", "getTotalMemory error");
        }
    }
}
