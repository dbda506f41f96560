/*
 * Defines two protobuf-lite messages: a request carrying one unsigned integer query (field 1), and
 * a response carrying an unsigned service number (field 1) plus device name, IP and description
 * strings (fields 2–4). Each message's own setters are private. Callers change values through the
 * nested Builder, which copies the wrapped instance before each change. Output goes through
 * writeTo and getSerializedSize, which skip fields holding 0 or an empty string. So a field left
 * at its default and one explicitly set to it look the same on the wire. Input goes through the
 * static parseFrom overloads, which hand DEFAULT_INSTANCE to the library, and the library then
 * drives dynamicMethod.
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
 * Only a holder for the two message types and their read interfaces; it has no state of its own.
 */
public final class DeviceDetect {
    /**
     * Private so the holder is never instantiated.
     */
    private DeviceDetect() {
    }

    /**
     * Left empty because neither message here declares extensions; callers can still invoke it
     * uniformly.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only accessors shared by the message and its Builder, so code that only reads can take
     * either one.
     */
    public interface DeviceServiceResponseOrBuilder extends MessageLiteOrBuilder {
        String getDesc();

        ByteString getDescBytes();

        String getDeviceName();

        ByteString getDeviceNameBytes();

        String getIp();

        ByteString getIpBytes();

        int getService();
    }

    /**
     * Response message. Its four fields start at 0 or an empty string, and it is read through the
     * getters after parsing or after Builder.build().
     */
    public static final class DeviceServiceResponse extends GeneratedMessageLite<DeviceServiceResponse, DeviceServiceResponse.Builder> implements DeviceServiceResponseOrBuilder {
        /**
         * Each field number is combined with its wire type to give the tag used by writeTo and the
         * parse loop, as (number << 3) | type; desc is 4 with the length-delimited type 2, giving
         * 34.
         */
        public static final int DESC_FIELD_NUMBER = 4;
        /**
         * Shared empty prototype used by every parser and new Builder; the static block freezes it
         * once constructed.
         */
        private static final DeviceServiceResponse DEFAULT_INSTANCE = new DeviceServiceResponse();
        public static final int DEVICENAME_FIELD_NUMBER = 2;
        public static final int IP_FIELD_NUMBER = 3;
        /**
         * Built on first GET_PARSER request; volatile makes the published reference visible to
         * other threads checking it without the lock.
         */
        private static volatile Parser<DeviceServiceResponse> PARSER = null;
        public static final int SERVICE_FIELD_NUMBER = 1;
        private String desc_;
        private String deviceName_;
        private String ip_;
        /**
         * Held as a Java int though the wire type is uint32, so a negative value such as -1 goes
         * out as its unsigned bit pattern 4294967295 and takes 5 bytes.
         */
        private int service_;

        /**
         * Strings start as "" and setters reject null, so writeTo and getSerializedSize can call
         * isEmpty() without a null check.
         */
        private DeviceServiceResponse() {
            this.deviceName_ = "";
            this.ip_ = "";
            this.desc_ = "";
        }

        public int getService() {
            return this.service_;
        }

        /**
         * Private and reached only through Builder.setService, after the Builder has made its own
         * copy.
         */
        private void setService(int value) {
            this.service_ = value;
        }

        private void clearService() {
            this.service_ = 0;
        }

        public String getDeviceName() {
            return this.deviceName_;
        }

        /**
         * Encodes the String to UTF-8 anew on each call; nothing is cached.
         */
        public ByteString getDeviceNameBytes() {
            return ByteString.copyFromUtf8(this.deviceName_);
        }

        /**
         * Null is rejected with NullPointerException so the never-null rule for string fields
         * holds.
         */
        private void setDeviceName(String value) {
            if (value != null) {
                this.deviceName_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDeviceName() {
            // Resets to the default instance's value, which is the empty string set in the
            // constructor.
            this.deviceName_ = getDefaultInstance().getDeviceName();
        }

        /**
         * The bytes are checked as valid UTF-8 before decoding, so malformed input throws
         * IllegalArgumentException and leaves the old value in place.
         */
        private void setDeviceNameBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.deviceName_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getIp() {
            return this.ip_;
        }

        public ByteString getIpBytes() {
            return ByteString.copyFromUtf8(this.ip_);
        }

        /**
         * Same never-null rule as setDeviceName.
         */
        private void setIp(String value) {
            if (value != null) {
                this.ip_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearIp() {
            this.ip_ = getDefaultInstance().getIp();
        }

        /**
         * Validates UTF-8 first, like setDeviceNameBytes, so the stored string always round-trips
         * to the same bytes.
         */
        private void setIpBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.ip_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getDesc() {
            return this.desc_;
        }

        /**
         * Re-encodes each time, like getDeviceNameBytes.
         */
        public ByteString getDescBytes() {
            return ByteString.copyFromUtf8(this.desc_);
        }

        private void setDesc(String value) {
            if (value != null) {
                this.desc_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDesc() {
            this.desc_ = getDefaultInstance().getDesc();
        }

        /**
         * Same UTF-8 check and null rule as the other byte setters.
         */
        private void setDescBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.desc_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Fields are written in ascending field-number order, and any field at 0 or "" is skipped;
         * a response with every field at its default writes zero bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.service_ != 0) {
                output.writeUInt32(1, this.service_);
            }
            if (!this.deviceName_.isEmpty()) {
                output.writeString(2, getDeviceName());
            }
            if (!this.ip_.isEmpty()) {
                output.writeString(3, getIp());
            }
            if (!this.desc_.isEmpty()) {
                output.writeString(4, getDesc());
            }
        }

        /**
         * The result is cached in memoizedSerializedSize, where -1 means not yet computed.
         * Example: service 5 and deviceName "ab" give 1 tag byte plus 1 varint byte, then 1 tag
         * byte, 1 length byte and 2 data bytes, for 6 in total.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.service_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.service_);
            }
            if (!this.deviceName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDeviceName());
            }
            if (!this.ip_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getIp());
            }
            if (!this.desc_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getDesc());
            }
            // The cache is not cleared by setters, so it stays correct only while the fields stay
            // unchanged after the first size request.
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each overload passes DEFAULT_INSTANCE as the prototype to the library parser; malformed
         * bytes raise InvalidProtocolBufferException.
         */
        public static DeviceServiceResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceServiceResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceServiceResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceServiceResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceServiceResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceServiceResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream; at end of stream the result is null rather than an exception.
         */
        public static DeviceServiceResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceServiceResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceServiceResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceServiceResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the empty default; the first setter call copies it, so the shared prototype
         * is never altered.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges the prototype through VISIT, so only its non-default fields are carried over.
         */
        public static Builder newBuilder(DeviceServiceResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single entry point the protobuf-lite runtime calls for instance creation, merging,
         * parsing and parser lookup, selected by the method argument.
         */
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                // Fresh mutable instance used by parsing and by the Builder's copy step.
                case NEW_MUTABLE_INSTANCE:
                    return new DeviceServiceResponse();
                // A non-null result reports the message as initialized; no field here is required.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Nothing to freeze, because every field is an int or an immutable String.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Merges other into this field by field, with presence meaning "not 0 or empty".
                // Under the merge visitor, other's value wins only when present: this.deviceName_
                // "cam" and other's "" leaves "cam".
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    DeviceServiceResponse other = (DeviceServiceResponse) arg1;
                    this.service_ = visitor.visitInt(this.service_ != 0, this.service_, other.service_ != 0, other.service_);
                    this.deviceName_ = visitor.visitString(!this.deviceName_.isEmpty(), this.deviceName_, !other.deviceName_.isEmpty(), other.deviceName_);
                    this.ip_ = visitor.visitString(!this.ip_.isEmpty(), this.ip_, !other.ip_.isEmpty(), other.ip_);
                    this.desc_ = visitor.visitString(!this.desc_.isEmpty(), this.desc_, !other.desc_.isEmpty(), other.desc_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                // Reads tags until readTag returns 0 at end of input. A repeated field tag
                // overwrites the earlier value, so the last occurrence wins.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 with the varint wire type.
                                case 8:
                                    this.service_ = input.readUInt32();
                                    break;
                                case 18:
                                    // Strings must be valid UTF-8; otherwise readStringRequireUtf8
                                    // throws and the catch below reports it with the partly filled
                                    // message.
                                    this.deviceName_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.ip_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.desc_ = input.readStringRequireUtf8();
                                    break;
                                // Unknown tags are skipped so newer senders stay readable;
                                // skipField returns false on an end-group tag, which also ends the
                                // loop.
                                default:
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // This method cannot throw checked exceptions, so the parse error is
                            // wrapped in a RuntimeException that still carries the partial
                            // message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are turned into InvalidProtocolBufferException
                            // with the same message, so callers see a single error type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // Double-checked locking: the unlocked read serves the common case, and the
                // re-check under the class lock stops two threads from each building a parser.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (DeviceServiceResponse.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Runs after DEFAULT_INSTANCE is constructed, freezing it before any parser or Builder
            // can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static DeviceServiceResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DeviceServiceResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable wrapper around an instance. Each setter or clear first calls copyOnWrite, so a
         * message already returned by build(), or the shared default, is not changed by later
         * edits.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<DeviceServiceResponse, Builder> implements DeviceServiceResponseOrBuilder {
            private Builder() {
                // Wraps the shared default at first; nothing is copied until the first change.
                super(DeviceServiceResponse.DEFAULT_INSTANCE);
            }

            public int getService() {
                return this.instance.getService();
            }

            public Builder setService(int value) {
                // Copy first, then mutate; reversing the order would write into an instance that
                // may be shared.
                copyOnWrite();
                this.instance.setService(value);
                return this;
            }

            public Builder clearService() {
                copyOnWrite();
                this.instance.clearService();
                return this;
            }

            public String getDeviceName() {
                return this.instance.getDeviceName();
            }

            public ByteString getDeviceNameBytes() {
                return this.instance.getDeviceNameBytes();
            }

            /**
             * If value is null, the copy has already been made when the NullPointerException is
             * thrown, but the field keeps its old value.
             */
            public Builder setDeviceName(String value) {
                copyOnWrite();
                this.instance.setDeviceName(value);
                return this;
            }

            public Builder clearDeviceName() {
                copyOnWrite();
                this.instance.clearDeviceName();
                return this;
            }

            /**
             * Invalid UTF-8 throws from the message setter after the copy, leaving the previous
             * name unchanged.
             */
            public Builder setDeviceNameBytes(ByteString value) {
                copyOnWrite();
                this.instance.setDeviceNameBytes(value);
                return this;
            }

            public String getIp() {
                return this.instance.getIp();
            }

            public ByteString getIpBytes() {
                return this.instance.getIpBytes();
            }

            public Builder setIp(String value) {
                copyOnWrite();
                this.instance.setIp(value);
                return this;
            }

            public Builder clearIp() {
                copyOnWrite();
                this.instance.clearIp();
                return this;
            }

            public Builder setIpBytes(ByteString value) {
                copyOnWrite();
                this.instance.setIpBytes(value);
                return this;
            }

            public String getDesc() {
                return this.instance.getDesc();
            }

            public ByteString getDescBytes() {
                return this.instance.getDescBytes();
            }

            public Builder setDesc(String value) {
                copyOnWrite();
                this.instance.setDesc(value);
                return this;
            }

            public Builder clearDesc() {
                copyOnWrite();
                this.instance.clearDesc();
                return this;
            }

            public Builder setDescBytes(ByteString value) {
                copyOnWrite();
                this.instance.setDescBytes(value);
                return this;
            }
        }
    }

    /**
     * Read view of the request, shared by the message and its Builder.
     */
    public interface DeviceServiceRequestOrBuilder extends MessageLiteOrBuilder {
        int getQuery();
    }

    /**
     * Request message with a single unsigned query number that defaults to 0.
     */
    public static final class DeviceServiceRequest extends GeneratedMessageLite<DeviceServiceRequest, DeviceServiceRequest.Builder> implements DeviceServiceRequestOrBuilder {
        private static final DeviceServiceRequest DEFAULT_INSTANCE = new DeviceServiceRequest();
        private static volatile Parser<DeviceServiceRequest> PARSER = null;
        /**
         * Gives tag 8 on the wire: field 1 with the varint type.
         */
        public static final int QUERY_FIELD_NUMBER = 1;
        /**
         * Stored as a Java int; negative values go out as unsigned 32-bit varints of 5 bytes.
         */
        private int query_;

        private DeviceServiceRequest() {
        }

        public int getQuery() {
            return this.query_;
        }

        private void setQuery(int value) {
            this.query_ = value;
        }

        private void clearQuery() {
            this.query_ = 0;
        }

        /**
         * A query of 0 writes nothing, so an empty request and a zero query look the same.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.query_ != 0) {
                output.writeUInt32(1, this.query_);
            }
        }

        /**
         * Cached the same way as in the response. A query of 300 costs 1 tag byte plus a 2-byte
         * varint, for 3 in total.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.query_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, this.query_);
            }
            // Not cleared by setQuery, so it is correct only while query_ is unchanged after the
            // first size request.
            this.memoizedSerializedSize = size;
            return size;
        }

        public static DeviceServiceRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceServiceRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceServiceRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceServiceRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceServiceRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceServiceRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceServiceRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceServiceRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceServiceRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceServiceRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(DeviceServiceRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same dispatch as the response's dynamicMethod, with one field.
         */
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DeviceServiceRequest();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    DeviceServiceRequest other = (DeviceServiceRequest) arg1;
                    // Under the merge visitor, a non-zero query from other replaces this one; a
                    // zero query leaves it as it is.
                    this.query_ = visitor.visitInt(this.query_ != 0, this.query_, other.query_ != 0, other.query_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tag 0 marks end of input and stops the loop.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.query_ = input.readUInt32();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped the same way as in the response so the partial message stays
                            // attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (DeviceServiceRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Freezes the shared request prototype once it is built.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static DeviceServiceRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DeviceServiceRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder for the request; setQuery and clearQuery copy the instance before changing it.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<DeviceServiceRequest, Builder> implements DeviceServiceRequestOrBuilder {
            private Builder() {
                super(DeviceServiceRequest.DEFAULT_INSTANCE);
            }

            public int getQuery() {
                return this.instance.getQuery();
            }

            /**
             * Any int is accepted, including negatives, which are sent as unsigned 32-bit values.
             */
            public Builder setQuery(int value) {
                copyOnWrite();
                this.instance.setQuery(value);
                return this;
            }

            public Builder clearQuery() {
                copyOnWrite();
                this.instance.clearQuery();
                return this;
            }
        }
    }
}
