/*
 * Reads a text file bundled in the app's assets as UTF-8 and streams it to a callback line by
 * line, so callers can build any structure from it.
 */
package com.evtaren.app.commons;

import android.content.Context;

import com.evtaren.app.commons.functional.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class AssetsHelper {

    /**
     * Hands each line of the asset file to the consumer, in order, without its line break.
     */
    public static void forEachLineInAssets(Context context, String fileName, Consumer<String> consumer) throws IOException {
        // try-with-resources closes the reader, and with it the asset stream, even when the
        // consumer throws; a missing file or a read error leaves as IOException.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            // readLine gives null at the end, so an empty file never calls the consumer, and a
            // last line without a break is still handed over.
            while ((line = reader.readLine()) != null) {
                consumer.accept(line);
            }
        }
    }
}
