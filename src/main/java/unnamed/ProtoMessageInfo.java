/*
 * Keeps a message's descriptor string, object array and default instance, and decodes an int of
 * flags from the first chars of the string. getSyntax reads bit 0 (set means PROTO2, clear means
 * PROTO3) and isMessageSetWireFormat reads bit 1, so flags of 3 mean PROTO2 in message-set format.
 */
package unnamed;

/**
 * 保存消息的描述字符串、对象数组及默认实例，并从描述字符串中解出标志位。
 *
 */
public final class ProtoMessageInfo implements MessageSchemaInfo {

    public final int flags;
    public final ProtoMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public ProtoMessageInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;

        // flags 以变长方式编码在 info 开头：不小于 0xD800 的字符各提供低 13 位，直到遇到小于 0xD800 的字符为止。
        char firstChar = info.charAt(0);
        // A lone small first char is the whole value, so 0x0001 gives PROTO2; an empty info throws
        // from charAt.
        if (firstChar < 0xD800) {
            flags = firstChar;
            return;
        }

        // For example, chars 0xE005 then 0x0002 give 5 | (2 << 13) = 16389.
        int result = firstChar & 0x1FFF;
        int shift = 13;
        int index = 1;
        while (true) {
            char c = info.charAt(index++);
            if (c >= 0xD800) {
                result |= (c & 0x1FFF) << shift;
                shift += 13;
            } else {
                // The closing char adds all of its bits above the ones already read.
                flags = result | (c << shift);
                return;
            }
        }
    }

    @Override
    public final ProtoSyntax getSyntax() {
        return (flags & 0x1) == 0x1 ? ProtoSyntax.PROTO2 : ProtoSyntax.PROTO3;
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        return (flags & 0x2) == 0x2;
    }

    @Override
    public final ProtoMessage getDefaultInstance() {
        return defaultInstance;
    }

    public final Object[] getObjects() {
        return objects;
    }

    public final String getInfo() {
        return info;
    }

}
