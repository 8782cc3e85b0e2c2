/*
 * Describes a message schema: its syntax, message-set wire format flag and default instance.
 */
package unnamed;

public interface MessageSchemaInfo {
    ProtoSyntax getSyntax();

    boolean isMessageSetWireFormat();

    ProtoMessage getDefaultInstance();
}
