/*
 * FlatBuffers helpers for a record table with four fields: start time, end time, flags and a
 * payload offset. createRecord writes them between startObject and endObject, so the payload must
 * already be built in the builder. The builder omits any field equal to its default of 0 unless
 * defaults are forced.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable extends Table {

    public static void addStartTime(FlatBufferBuilder builder, long startTime) {
        builder.addLong(0, startTime, 0);
    }

    public static void addEndTime(FlatBufferBuilder builder, long endTime) {
        builder.addLong(1, endTime, 0);
    }

    public static int createRecord(FlatBufferBuilder builder, long startTime, long endTime, int flags, int payloadOffset) {
        // Reserves four field slots; each add method fixes its slot by its first argument, so call
        // order does not matter.
        builder.startObject(4);
        addEndTime(builder, endTime);
        addStartTime(builder, startTime);
        addPayloadOffset(builder, payloadOffset);
        addFlags(builder, flags);
        return endRecord(builder);
    }

    public static void addFlags(FlatBufferBuilder builder, int flags) {
        builder.addInt(2, flags, 0);
    }

    public static void addPayloadOffset(FlatBufferBuilder builder, int payloadOffset) {
        builder.addOffset(3, payloadOffset, 0);
    }

    public static int endRecord(FlatBufferBuilder builder) {
        return builder.endObject();
    }
}
