package unnamed;

/**
 * 描述消息的语法类型。
 *
 */
public enum ProtoSyntax {
    /** 用于 proto2 语法消息。 */
    PROTO2,

    /** 用于 proto3 语法消息。 */
    PROTO3;
}
