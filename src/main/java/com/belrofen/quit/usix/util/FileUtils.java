/*
 * Reads a text file from the app's assets into a list, one entry per line, with the line
 * terminators dropped.
 */
package com.belrofen.quit.usix.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The lines of an asset file, read as UTF-8; the lines read so far when reading fails.
     */
    public static List<String> readLines(Context context, String assetName) {
        List<String> lines = new ArrayList<>();
        // try-with-resources closes the reader, and the asset stream under it, on success and on
        // failure alike.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(assetName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // The error is only printed; a missing asset comes back as an empty list, the same as
            // an empty file.
            e.printStackTrace();
        }
        return lines;
    }
}
