// Stand-in for RongCloud IM's MessageContent: a type annotated with @MessageTag, sent as encode()'s JSON bytes and rebuilt through its (byte[]) constructor.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public abstract class MessageContent {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    /** The objectName of this content's type (its @MessageTag value). */
    public String getObjectName() {
        MessageTag tag = getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }
}
