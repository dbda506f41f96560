/*
 * Defines two protobuf-lite message types: ChatMessage carries a content string (field 1) and a
 * device string (field 2), and ChatMessageAck carries only a device string (field 1). Each class
 * keeps one frozen DEFAULT_INSTANCE. Every static parseFrom and parseDelimitedFrom overload, and
 * newBuilder, starts from it. The GeneratedMessageLite base class calls back into dynamicMethod to
 * create instances, merge two messages, parse a CodedInputStream and fetch the lazily built
 * parser. Callers cannot change a message: the field setters are private and reachable only
 * through each Builder, which copies its wrapped instance before writing. Serialization writes
 * only non-empty strings, so on the wire an empty string and an absent field look the same.
 */
package com.dratavia.ptx.control.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Never instantiated; the private constructor leaves the class as a namespace for the nested
 * message types.
 */
public final class Chat {
    private Chat() {
    }

    /**
     * Does nothing because neither message declares extensions; callers may still pass any
     * registry to the parse overloads.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Read view shared by ChatMessage and its Builder, so code can read content and device from
     * either one without knowing which it holds.
     */
    public interface ChatMessageOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>内容</pre>
         * <code>optional string content = 1;</code>
         */
        String getContent();

        /**
         * <pre>内容</pre>
         * <code>optional string content = 1;</code>
         */
        ByteString
        getContentBytes();

        /**
         * <pre>设备名</pre>
         * <code>optional string device = 2;</code>
         */
        String getDevice();

        /**
         * <pre>设备名</pre>
         * <code>optional string device = 2;</code>
         */
        ByteString
        getDeviceBytes();
    }

    /**
     * All state lives in content_ and device_, which are never null: the constructor starts them
     * at the empty string and every setter throws NullPointerException on null.
     */
    public static final class ChatMessage extends
            GeneratedMessageLite<ChatMessage, ChatMessage.Builder> implements
            ChatMessageOrBuilder {
        /**
         * <code>optional string content = 1;</code>
         */
        public static final int CONTENT_FIELD_NUMBER = 1;
        /**
         * Template for parsing, building and clearing; clearContent and clearDevice take their
         * reset value from it.
         */
        private static final ChatMessage DEFAULT_INSTANCE;
        /**
         * Created on the first GET_PARSER request; volatile so that the double-checked locking in
         * dynamicMethod hands other threads a fully built parser.
         */
        private static volatile Parser<ChatMessage> PARSER;

        static {
            DEFAULT_INSTANCE = new ChatMessage();
            // Frozen at class load, so the template shared by every parse and every builder stays
            // empty.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private String content_;
        /**
         * <code>optional string device = 2;</code>
         */
        public static final int DEVICE_FIELD_NUMBER = 2;
        private String device_;

        /**
         * Starts both fields at the empty string, which is also the value writeTo skips.
         */
        private ChatMessage() {
            content_ = "";
            device_ = "";
        }

        /**
         * <pre>内容</pre>
         * <code>optional string content = 1;</code>
         */
        public String getContent() {
            return content_;
        }

        /**
         * <pre>内容</pre>
         * <code>optional string content = 1;</code>
         */
        public ByteString
        getContentBytes() {
            // Encodes a new UTF-8 ByteString on each call, so each call pays for one encode; e.g.
            // content "hé" yields 3 bytes, 1 for h and 2 for é.
            return ByteString.copyFromUtf8(content_);
        }

        /**
         * Only Builder.setContent reaches this, and only after copyOnWrite, so a message already
         * handed out does not change.
         */
        private void setContent(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            content_ = value;
        }

        private void clearContent() {

            // Resets to the default instance's value, the empty string, which writeTo then omits.
            content_ = getDefaultInstance().getContent();
        }

        private void setContentBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before decoding, so content_ always holds
            // text that encodes back to the same bytes.
            checkByteStringIsUtf8(value);

            content_ = value.toStringUtf8();
        }

        public String getDevice() {
            return device_;
        }

        public ByteString
        getDeviceBytes() {
            return ByteString.copyFromUtf8(device_);
        }

        /**
         * Same null rule as setContent; reached only through Builder.setDevice after copyOnWrite.
         */
        private void setDevice(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            device_ = value;
        }

        private void clearDevice() {

            device_ = getDefaultInstance().getDevice();
        }

        private void setDeviceBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as setContentBytes, applied to the device field.
            checkByteStringIsUtf8(value);

            device_ = value.toStringUtf8();
        }

        public static ChatMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the one parser that the GET_PARSER branch of dynamicMethod creates lazily.
         */
        public static Parser<ChatMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Every parseFrom overload passes DEFAULT_INSTANCE to the GeneratedMessageLite helpers,
         * which make a new mutable instance through dynamicMethod and fill it through
         * MERGE_FROM_STREAM; malformed input reaches the caller as InvalidProtocolBufferException.
         */
        public static ChatMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ChatMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChatMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ChatMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChatMessage parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ChatMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then exactly that many bytes, so several messages can be
         * read one after another from one stream; returns null when the stream is already at its
         * end.
         */
        public static ChatMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ChatMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ChatMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ChatMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder wraps the empty default; its first setter call copies it, so the shared
         * default is never written.
         */
        public static ChatMessage.Builder newBuilder() {
            return (ChatMessage.Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the empty default and merges in the prototype's non-empty fields through the
         * VISIT branch.
         */
        public static ChatMessage.Builder newBuilder(ChatMessage prototype) {
            return (ChatMessage.Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single dispatch point the base class calls for its generic operations. The meaning of
         * arg0 and arg1 depends on the case: visitor and other message for VISIT, input stream and
         * registry for MERGE_FROM_STREAM. Any MethodToInvoke value not listed ends in
         * UnsupportedOperationException.
         */
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ChatMessage();
                }
                // There are no required fields to check, so any non-null answer means initialized;
                // the default instance serves.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing to freeze, since both fields are immutable Strings.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new ChatMessage.Builder();
                }
                // The present flag for each field is just "non-empty". With the merge visitor, a
                // non-empty value in other replaces this one. E.g. this.content_ "a" merged with
                // other.content_ "" keeps "a"; merged with other.content_ "b" it gives "b".
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ChatMessage other = (ChatMessage) arg1;
                    content_ = visitor.visitString(!content_.isEmpty(), content_,
                            !other.content_.isEmpty(), other.content_);
                    device_ = visitor.visitString(!device_.isEmpty(), device_,
                            !other.device_.isEmpty(), other.device_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                    }
                    return this;
                }
                // Reads one tag after another until tag 0 (end of input) or until skipField
                // reports an end-group tag. A field number seen twice overwrites the earlier
                // value, so the last occurrence wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown field numbers are skipped and not stored, so writing
                                    // the message again drops them.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // 10 is field 1 with wire type 2 (1 << 3 | 2); a field 1 sent with
                                // any other wire type falls to the default branch and is skipped.
                                case 10: {
                                    // Throws InvalidProtocolBufferException on invalid UTF-8,
                                    // which the catch below wraps.
                                    String s = input.readStringRequireUtf8();
                                    content_ = s;
                                    break;
                                }
                                // 18 is field 2 with wire type 2 (2 << 3 | 2).
                                case 18: {
                                    String s = input.readStringRequireUtf8();
                                    device_ = s;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled instance is attached as the unfinished message and
                            // escapes wrapped in RuntimeException; the base-class parse helpers
                            // unwrap it back into InvalidProtocolBufferException for parseFrom
                            // callers.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain I/O failure becomes an InvalidProtocolBufferException that
                            // keeps only the original message text.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM also arrives here by falling through once its loop ends; the
                // parsed values stay in this instance's fields, not in the value returned.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the unsynchronized test avoids taking the lock once
                    // the parser exists, and the second test stops two threads from each building
                    // one.
                    if (PARSER == null) {
                        synchronized (ChatMessage.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Writes only non-empty fields, in field-number order; a message with both fields empty
         * writes zero bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!content_.isEmpty()) {
                output.writeString(1, getContent());
            }
            if (!device_.isEmpty()) {
                output.writeString(2, getDevice());
            }
        }

        /**
         * Cached in memoizedSerializedSize, where -1 means not yet computed. E.g. content "hi"
         * with an empty device gives 1 tag byte + 1 length byte + 2 bytes = 4. The cache stays
         * valid because messages handed to callers are never mutated.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!content_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getContent());
            }
            if (!device_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getDevice());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Mutates a wrapped message held in the inherited field instance. Each mutator calls
         * copyOnWrite first, so a message already returned by build() is not changed by later
         * setter calls.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ChatMessage, Builder> implements
                ChatMessageOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <pre>内容</pre>
             * <code>optional string content = 1;</code>
             */
            public String getContent() {
                return instance.getContent();
            }

            /**
             * <pre>内容</pre>
             * <code>optional string content = 1;</code>
             */
            public ByteString
            getContentBytes() {
                return instance.getContentBytes();
            }

            /**
             * <pre>内容</pre>
             * <code>optional string content = 1;</code>
             */
            public Builder setContent(
                    String value) {
                // copyOnWrite must come before the write; otherwise the change would land in a
                // message that was already built or in the shared default.
                copyOnWrite();
                instance.setContent(value);
                return this;
            }

            /**
             * <pre>内容</pre>
             * <code>optional string content = 1;</code>
             */
            public Builder clearContent() {
                copyOnWrite();
                // Resets the copy to the empty string, which the serialized form then omits.
                instance.clearContent();
                return this;
            }

            /**
             * <pre>内容</pre>
             * <code>optional string content = 1;</code>
             */
            public Builder setContentBytes(
                    ByteString value) {
                copyOnWrite();
                // Null and invalid UTF-8 are rejected by the instance setter after the copy has
                // been made.
                instance.setContentBytes(value);
                return this;
            }

            /**
             * <code>optional string device = 2;</code>
             */
            public String getDevice() {
                return instance.getDevice();
            }

            /**
             * <code>optional string device = 2;</code>
             */
            public ByteString
            getDeviceBytes() {
                return instance.getDeviceBytes();
            }

            /**
             * <code>optional string device = 2;</code>
             */
            public Builder setDevice(
                    String value) {
                copyOnWrite();
                instance.setDevice(value);
                return this;
            }

            /**
             * <code>optional string device = 2;</code>
             */
            public Builder clearDevice() {
                copyOnWrite();
                instance.clearDevice();
                return this;
            }

            /**
             * <code>optional string device = 2;</code>
             */
            public Builder setDeviceBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceBytes(value);
                return this;
            }
        }


    }

    /**
     * Read view shared by ChatMessageAck and its Builder.
     */
    public interface ChatMessageAckOrBuilder extends
            MessageLiteOrBuilder {

        String getDevice();

        ByteString
        getDeviceBytes();
    }

    /**
     * Holds one device string as field 1; the same never-null and private-setter rules as
     * ChatMessage apply.
     */
    public static final class ChatMessageAck extends
            GeneratedMessageLite<
                    ChatMessageAck, ChatMessageAck.Builder> implements
            ChatMessageAckOrBuilder {
        /**
         * <pre>设备名</pre>
         * <code>optional string device = 1;</code>
         */
        public static final int DEVICE_FIELD_NUMBER = 1;
        /**
         * Frozen template that every parse and builder of this type starts from; clearDevice
         * resets to its empty value.
         */
        private static final ChatMessageAck DEFAULT_INSTANCE;
        /**
         * Created lazily by the GET_PARSER branch; volatile for the same double-checked locking as
         * in ChatMessage.
         */
        private static volatile Parser<ChatMessageAck> PARSER;

        static {
            DEFAULT_INSTANCE = new ChatMessageAck();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private String device_;

        /**
         * Starts device_ at the empty string, the value writeTo skips.
         */
        private ChatMessageAck() {
            device_ = "";
        }

        /**
         * <pre>设备名</pre>
         * <code>optional string device = 1;</code>
         */
        public String getDevice() {
            return device_;
        }

        /**
         * <pre>设备名</pre>
         * <code>optional string device = 1;</code>
         */
        public ByteString
        getDeviceBytes() {
            // Encodes a new ByteString on every call rather than caching it.
            return ByteString.copyFromUtf8(device_);
        }

        private void setDevice(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            device_ = value;
        }

        private void clearDevice() {

            device_ = getDefaultInstance().getDevice();
        }

        private void setDeviceBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8, so device_ always holds text that encodes
            // back to the same bytes.
            checkByteStringIsUtf8(value);

            device_ = value.toStringUtf8();
        }

        public static ChatMessageAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChatMessageAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Every overload starts from DEFAULT_INSTANCE and fills a new instance through
         * MERGE_FROM_STREAM.
         */
        public static ChatMessageAck parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ChatMessageAck parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChatMessageAck parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ChatMessageAck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChatMessageAck parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ChatMessageAck parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then that many bytes; returns null when the stream is
         * already at its end.
         */
        public static ChatMessageAck parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ChatMessageAck parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ChatMessageAck parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ChatMessageAck parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The wrapped default is copied on the first setter call, so the shared default stays
         * empty.
         */
        public static ChatMessageAck.Builder newBuilder() {
            return (ChatMessageAck.Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static ChatMessageAck.Builder newBuilder(ChatMessageAck prototype) {
            return (ChatMessageAck.Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same dispatch contract as ChatMessage.dynamicMethod, with only the device field to
         * handle.
         */
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ChatMessageAck();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new ChatMessageAck.Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ChatMessageAck other = (ChatMessageAck) arg1;
                    // The merge visitor lets a non-empty other.device_ replace this one; an empty
                    // one keeps the current value.
                    device_ = visitor.visitString(!device_.isEmpty(), device_,
                            !other.device_.isEmpty(), other.device_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                    }
                    return this;
                }
                // Loops until tag 0 or an end-group tag; a repeated field 1 overwrites, so the
                // last one wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // 10 is field 1 with wire type 2, the same tag as ChatMessage's
                                // content. ChatMessage bytes therefore parse as an ack whose
                                // device_ is the chat's content, while the chat's device (tag 18)
                                // is skipped.
                                case 10: {
                                    String s = input.readStringRequireUtf8();
                                    device_ = s;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors carry this partly filled instance as the unfinished
                            // message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM also falls through to here when its loop ends; the parsed
                // value stays in this instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking, as in ChatMessage, so at most one parser is created.
                    if (PARSER == null) {
                        synchronized (ChatMessageAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * An empty device writes nothing, so a default ack serializes to zero bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!device_.isEmpty()) {
                output.writeString(1, getDevice());
            }
        }

        /**
         * -1 in memoizedSerializedSize means not yet computed. E.g. device "pad1" gives 1 tag byte
         * + 1 length byte + 4 bytes = 6.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!device_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getDevice());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Every mutator calls copyOnWrite before writing, so messages already built from this
         * builder stay unchanged.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ChatMessageAck, ChatMessageAck.Builder> implements
                ChatMessageAckOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <pre>设备名</pre>
             * <code>optional string device = 1;</code>
             */
            public String getDevice() {
                return instance.getDevice();
            }

            /**
             * <pre>设备名</pre>
             * <code>optional string device = 1;</code>
             */
            public ByteString
            getDeviceBytes() {
                return instance.getDeviceBytes();
            }

            /**
             * <pre>设备名</pre>
             * <code>optional string device = 1;</code>
             */
            public Builder setDevice(
                    String value) {
                copyOnWrite();
                // Throws NullPointerException on null after the copy, leaving the builder holding
                // an unchanged copy.
                instance.setDevice(value);
                return this;
            }

            /**
             * <pre>设备名</pre>
             * <code>optional string device = 1;</code>
             */
            public Builder clearDevice() {
                copyOnWrite();
                instance.clearDevice();
                return this;
            }

            /**
             * <pre>设备名</pre>
             * <code>optional string device = 1;</code>
             */
            public Builder setDeviceBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceBytes(value);
                return this;
            }
        }
    }
}
