/*
 * Turns stored or streamed data into objects through a shared callback. apply with kind 3 wraps a
 * lock-acquisition failure in SynchronizationException, and other kinds join the blob in column 0
 * of every cursor row into one byte array. read builds a ThreadModel from a JSON object with
 * frames, name and importance fields, and onToggle switches ExecutorHolder on.
 */
package app.dispatch;

import android.database.Cursor;
import android.util.JsonReader;

import bo.app.l1_2;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import features.FeatureFlags;
import logging.Logger;
import model.FrameList;
import model.ThreadModel;
import parsing.FrameParser;
import persistence.TransportStorage;
import registry.ParserRegistry;
import sdk.ExecutorHolder;
import tasks.FailureListener;

public final class ParserCallback implements FailureListener, FeatureFlags.ToggleListener, TransportStorage.CursorReader, FrameParser.JsonParser {
    /**
     * Only apply reads kind: 3 selects the lock-timeout branch, and every other value selects blob
     * concatenation.
     */
    public static final ParserCallback INSTANCE_0 = new ParserCallback(0);

    public static final ParserCallback INSTANCE_2 = new ParserCallback(2);

    public static final ParserCallback INSTANCE_3 = new ParserCallback(3);
    public static final ParserCallback INSTANCE_4 = new ParserCallback(4);
    public static final ParserCallback INSTANCE_5 = new ParserCallback(5);
    public final int kind;

    public ParserCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void onFailure(Exception exception) {
        l1_2.b(exception);
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 3:
                Throwable th = (Throwable) obj;
                Logger logger = TransportStorage.logger;
                // Always throws, keeping the original throwable as the cause.
                throw new SynchronizationException("Timed out while trying to acquire the lock.", th);
            default:
                Cursor cursor = (Cursor) obj;
                Logger logger2 = TransportStorage.logger;
                ArrayList<byte[]> arrayList = new ArrayList();
                // Two passes: the first totals the blob lengths, and the second copies each blob
                // at the running offset. Blobs of 3 and 5 bytes give an 8-byte array with the
                // second blob starting at offset 3, and an empty cursor gives a zero-length array.
                int i = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    arrayList.add(blob);
                    i += blob.length;
                }
                byte[] bArr = new byte[i];
                int i2 = 0;
                for (byte[] bArr2 : arrayList) {
                    System.arraycopy(bArr2, 0, bArr, i2, bArr2.length);
                    i2 += bArr2.length;
                }
                return bArr;
        }
    }

    @Override
    public final void onToggle(boolean enabled) {
        ExecutorHolder executorHolder = ExecutorHolder.INSTANCE;
        // Only turns the flag on; a false toggle leaves ExecutorHolder.enabled as it was.
        if (enabled) {
            ExecutorHolder.enabled = true;
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        ParserRegistry parserRegistry = FrameParser.registry;
        ThreadModel.Builder builder = new ThreadModel.Builder();
        // Expects the reader at the start of an object and leaves it just past the matching end.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            Objects.requireNonNull(nextName);
            switch (nextName) {
                // frames must be an array, and each element is parsed by FrameParser.parse in
                // order.
                case "frames":
                    ArrayList arrayList = new ArrayList();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        arrayList.add(FrameParser.parse(jsonReader));
                    }
                    jsonReader.endArray();
                    builder.frames = new FrameList(arrayList);
                    break;
                case "name":
                    String name = jsonReader.nextString();
                    Objects.requireNonNull(name, "Null name");
                    builder.name = name;
                    break;
                case "importance":
                    builder.importance = jsonReader.nextInt();
                    break;
                // Unknown keys are skipped whole, so extra fields in the input do not break
                // parsing. Keys that never appear leave those builder fields unset for build().
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return builder.build();
    }
}
