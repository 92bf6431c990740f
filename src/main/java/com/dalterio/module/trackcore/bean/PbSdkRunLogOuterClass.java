package com.dalterio.module.trackcore.bean;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class PbSdkRunLogOuterClass {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_com_dalterio_module_trackcore_bean_PbSdkRunLog_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_dalterio_module_trackcore_bean_PbSdkRunLog_fieldAccessorTable;

    public interface PbSdkRunLogOrBuilder extends MessageOrBuilder {

        PbComm.PbBasicInfo getBasic();

        PbComm.PbBasicInfoOrBuilder getBasicOrBuilder();

        String getRunId();

        ByteString getRunIdBytes();

        String getAction();

        ByteString getActionBytes();

        boolean hasBasic();
    }

    static {
        String[] descriptorData = {"\n\u0014pb_sdk_run_log.proto\u0012\"com.dalterio.module.trackcore.bean\u001a\rpb_comm.proto\"m\n\u000bPbSdkRunLog\u0012>\n\u0005basic\u0018\u0001 \u0001(\u000b2/.com.dalterio.module.trackcore.bean.PbBasicInfo\u0012\u000e\n\u0006run_id\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006action\u0018\u0003 \u0001(\tb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PbSdkRunLogOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{PbComm.getDescriptor()}, assigner);
        internal_static_com_dalterio_module_trackcore_bean_PbSdkRunLog_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_dalterio_module_trackcore_bean_PbSdkRunLog_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_dalterio_module_trackcore_bean_PbSdkRunLog_descriptor, new String[]{"Basic", "RunId", "Action"});
        PbComm.getDescriptor();
    }

    private PbSdkRunLogOuterClass() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class PbSdkRunLog extends GeneratedMessageV3 implements PbSdkRunLogOrBuilder {
        public static final int ACTION_FIELD_NUMBER = 3;
        public static final int BASIC_FIELD_NUMBER = 1;
        public static final int RUN_ID_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private static final PbSdkRunLog DEFAULT_INSTANCE = new PbSdkRunLog();
        private static final Parser<PbSdkRunLog> PARSER = new AbstractParser<PbSdkRunLog>() {
            @Override
            public PbSdkRunLog parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new PbSdkRunLog(input, extensionRegistry);
            }
        };
        private volatile Object action_;
        private PbComm.PbBasicInfo basic_;
        private byte memoizedIsInitialized;
        private volatile Object runId_;

        private PbSdkRunLog(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private PbSdkRunLog() {
            this.memoizedIsInitialized = -1;
            this.runId_ = "";
            this.action_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private PbSdkRunLog(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                PbComm.PbBasicInfo.Builder subBuilder = null;
                                if (this.basic_ != null) {
                                    subBuilder = this.basic_.toBuilder();
                                }
                                this.basic_ = (PbComm.PbBasicInfo) input.readMessage(PbComm.PbBasicInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.basic_);
                                    this.basic_ = subBuilder.buildPartial();
                                }
                            } else if (tag == 18) {
                                this.runId_ = input.readStringRequireUtf8();
                            } else if (tag != 26) {
                                if (!parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                this.action_ = input.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                }
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PbSdkRunLogOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbSdkRunLog_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbSdkRunLogOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbSdkRunLog_fieldAccessorTable.ensureFieldAccessorsInitialized(PbSdkRunLog.class, Builder.class);
        }

        @Override
        public boolean hasBasic() {
            return this.basic_ != null;
        }

        @Override
        public PbComm.PbBasicInfo getBasic() {
            PbComm.PbBasicInfo pbBasicInfo = this.basic_;
            return pbBasicInfo == null ? PbComm.PbBasicInfo.getDefaultInstance() : pbBasicInfo;
        }

        @Override
        public PbComm.PbBasicInfoOrBuilder getBasicOrBuilder() {
            return getBasic();
        }

        @Override
        public String getRunId() {
            Object ref = this.runId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.runId_ = s;
            return s;
        }

        @Override
        public ByteString getRunIdBytes() {
            Object ref = this.runId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.runId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getAction() {
            Object ref = this.action_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.action_ = s;
            return s;
        }

        @Override
        public ByteString getActionBytes() {
            Object ref = this.action_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.action_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.basic_ != null) {
                output.writeMessage(1, getBasic());
            }
            if (!getRunIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.runId_);
            }
            if (!getActionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.action_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.basic_ != null) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getBasic());
            }
            if (!getRunIdBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.runId_);
            }
            if (!getActionBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(3, this.action_);
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PbSdkRunLog)) {
                return super.equals(obj);
            }
            PbSdkRunLog other = (PbSdkRunLog) obj;
            if (hasBasic() != other.hasBasic()) {
                return false;
            }
            if ((!hasBasic() || getBasic().equals(other.getBasic())) && getRunId().equals(other.getRunId()) && getAction().equals(other.getAction()) && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            int hash2 = 779 + getDescriptor().hashCode();
            if (hasBasic()) {
                hash2 = (((hash2 * 37) + 1) * 53) + getBasic().hashCode();
            }
            int hash3 = (((((((((hash2 * 37) + 2) * 53) + getRunId().hashCode()) * 37) + 3) * 53) + getAction().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static PbSdkRunLog parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (PbSdkRunLog) PARSER.parseFrom(data);
        }

        public static PbSdkRunLog parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PbSdkRunLog) PARSER.parseFrom(data, extensionRegistry);
        }

        public static PbSdkRunLog parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (PbSdkRunLog) PARSER.parseFrom(data);
        }

        public static PbSdkRunLog parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PbSdkRunLog) PARSER.parseFrom(data, extensionRegistry);
        }

        public static PbSdkRunLog parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (PbSdkRunLog) PARSER.parseFrom(data);
        }

        public static PbSdkRunLog parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PbSdkRunLog) PARSER.parseFrom(data, extensionRegistry);
        }

        public static PbSdkRunLog parseFrom(InputStream input) throws IOException {
            return (PbSdkRunLog) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PbSdkRunLog parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PbSdkRunLog) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static PbSdkRunLog parseDelimitedFrom(InputStream input) throws IOException {
            return (PbSdkRunLog) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static PbSdkRunLog parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PbSdkRunLog) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static PbSdkRunLog parseFrom(CodedInputStream input) throws IOException {
            return (PbSdkRunLog) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PbSdkRunLog parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PbSdkRunLog) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(PbSdkRunLog prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PbSdkRunLogOrBuilder {
            private SingleFieldBuilderV3<PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder, PbComm.PbBasicInfoOrBuilder> basicBuilder_;
            private PbComm.PbBasicInfo basic_;
            private Object action_;
            private Object runId_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PbSdkRunLogOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbSdkRunLog_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PbSdkRunLogOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbSdkRunLog_fieldAccessorTable.ensureFieldAccessorsInitialized(PbSdkRunLog.class, Builder.class);
            }

            private Builder() {
                this.basic_ = null;
                this.runId_ = "";
                this.action_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.basic_ = null;
                this.runId_ = "";
                this.action_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                if (this.basicBuilder_ == null) {
                    this.basic_ = null;
                } else {
                    this.basic_ = null;
                    this.basicBuilder_ = null;
                }
                this.runId_ = "";
                this.action_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return PbSdkRunLogOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbSdkRunLog_descriptor;
            }

            @Override
            public PbSdkRunLog getDefaultInstanceForType() {
                return PbSdkRunLog.getDefaultInstance();
            }

            @Override
            public PbSdkRunLog build() {
                PbSdkRunLog result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw GeneratedMessageV3.Builder.newUninitializedMessageException(result);
            }

            @Override
            public PbSdkRunLog buildPartial() {
                PbSdkRunLog result = new PbSdkRunLog(this);
                SingleFieldBuilderV3<PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder, PbComm.PbBasicInfoOrBuilder> singleFieldBuilderV3 = this.basicBuilder_;
                if (singleFieldBuilderV3 == null) {
                    result.basic_ = this.basic_;
                } else {
                    result.basic_ = singleFieldBuilderV3.build();
                }
                result.runId_ = this.runId_;
                result.action_ = this.action_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof PbSdkRunLog) {
                    return mergeFrom((PbSdkRunLog) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(PbSdkRunLog other) {
                if (other == PbSdkRunLog.getDefaultInstance()) {
                    return this;
                }
                if (other.hasBasic()) {
                    mergeBasic(other.getBasic());
                }
                if (!other.getRunId().isEmpty()) {
                    this.runId_ = other.runId_;
                    onChanged();
                }
                if (!other.getAction().isEmpty()) {
                    this.action_ = other.action_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PbSdkRunLog parsedMessage = null;
                try {
                    try {
                        parsedMessage = (PbSdkRunLog) PbSdkRunLog.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (PbSdkRunLog) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                return this;
            }

            @Override
            public boolean hasBasic() {
                return (this.basicBuilder_ == null && this.basic_ == null) ? false : true;
            }

            @Override
            public PbComm.PbBasicInfo getBasic() {
                SingleFieldBuilderV3<PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder, PbComm.PbBasicInfoOrBuilder> singleFieldBuilderV3 = this.basicBuilder_;
                if (singleFieldBuilderV3 == null) {
                    PbComm.PbBasicInfo pbBasicInfo = this.basic_;
                    return pbBasicInfo == null ? PbComm.PbBasicInfo.getDefaultInstance() : pbBasicInfo;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setBasic(PbComm.PbBasicInfo value) {
                SingleFieldBuilderV3<PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder, PbComm.PbBasicInfoOrBuilder> singleFieldBuilderV3 = this.basicBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    this.basic_ = value;
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(value);
                }
                return this;
            }

            public Builder setBasic(PbComm.PbBasicInfo.Builder builderForValue) {
                SingleFieldBuilderV3<PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder, PbComm.PbBasicInfoOrBuilder> singleFieldBuilderV3 = this.basicBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.basic_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeBasic(PbComm.PbBasicInfo value) {
                SingleFieldBuilderV3<PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder, PbComm.PbBasicInfoOrBuilder> singleFieldBuilderV3 = this.basicBuilder_;
                if (singleFieldBuilderV3 == null) {
                    PbComm.PbBasicInfo pbBasicInfo = this.basic_;
                    if (pbBasicInfo != null) {
                        this.basic_ = PbComm.PbBasicInfo.newBuilder(pbBasicInfo).mergeFrom(value).buildPartial();
                    } else {
                        this.basic_ = value;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                return this;
            }

            public Builder clearBasic() {
                if (this.basicBuilder_ == null) {
                    this.basic_ = null;
                    onChanged();
                } else {
                    this.basic_ = null;
                    this.basicBuilder_ = null;
                }
                return this;
            }

            public PbComm.PbBasicInfo.Builder getBasicBuilder() {
                onChanged();
                return getBasicFieldBuilder().getBuilder();
            }

            @Override
            public PbComm.PbBasicInfoOrBuilder getBasicOrBuilder() {
                SingleFieldBuilderV3<PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder, PbComm.PbBasicInfoOrBuilder> singleFieldBuilderV3 = this.basicBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                PbComm.PbBasicInfo pbBasicInfo = this.basic_;
                return pbBasicInfo == null ? PbComm.PbBasicInfo.getDefaultInstance() : pbBasicInfo;
            }

            private SingleFieldBuilderV3<PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder, PbComm.PbBasicInfoOrBuilder> getBasicFieldBuilder() {
                if (this.basicBuilder_ == null) {
                    this.basicBuilder_ = new SingleFieldBuilderV3<>(getBasic(), getParentForChildren(), isClean());
                    this.basic_ = null;
                }
                return this.basicBuilder_;
            }

            @Override
            public String getRunId() {
                Object ref = this.runId_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.runId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getRunIdBytes() {
                Object ref = this.runId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.runId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setRunId(String value) {
                Objects.requireNonNull(value);
                this.runId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRunId() {
                this.runId_ = PbSdkRunLog.getDefaultInstance().getRunId();
                onChanged();
                return this;
            }

            public Builder setRunIdBytes(ByteString value) {
                Objects.requireNonNull(value);
                GeneratedMessageV3.checkByteStringIsUtf8(value);
                this.runId_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getAction() {
                Object ref = this.action_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.action_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getActionBytes() {
                Object ref = this.action_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.action_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setAction(String value) {
                Objects.requireNonNull(value);
                this.action_ = value;
                onChanged();
                return this;
            }

            public Builder clearAction() {
                this.action_ = PbSdkRunLog.getDefaultInstance().getAction();
                onChanged();
                return this;
            }

            public Builder setActionBytes(ByteString value) {
                Objects.requireNonNull(value);
                GeneratedMessageV3.checkByteStringIsUtf8(value);
                this.action_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        public static PbSdkRunLog getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PbSdkRunLog> parser() {
            return PARSER;
        }

        @Override
        public Parser<PbSdkRunLog> getParserForType() {
            return PARSER;
        }

        @Override
        public PbSdkRunLog getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
