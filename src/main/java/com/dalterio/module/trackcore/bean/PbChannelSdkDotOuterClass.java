/*
 * Holds one protobuf message type, PbChannelSdkDot, together with its Builder and a read-only
 * interface that both implement. The message has a nested PbBasicInfo field, four string fields
 * and one int32 field. The static initializer turns an embedded serialized descriptor, linked
 * against PbComm's descriptor, into the runtime Descriptor and reflection table that the message
 * and Builder both return. Bytes enter through the static parseFrom overloads, which all reach
 * PARSER and the private stream constructor, and leave through writeTo, which getSerializedSize
 * mirrors field by field. Builders keep values in their own fields, and buildPartial copies them
 * into a fresh message whose field values stay fixed afterwards.
 */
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

/**
 * Final with a private constructor, so it is used only through its static members and nested
 * types.
 */
public final class PbChannelSdkDotOuterClass {

    /**
     * Descriptor of the single message type, looked up once the file descriptor exists and then
     * shared by message and Builder.
     */
    private static final Descriptors.Descriptor  internal_static_com_dalterio_module_trackcore_bean_PbChannelSdkDot_descriptor;
    /**
     * Maps the six field names to reflective accessors; created in the static block, with the
     * actual method binding done lazily by ensureFieldAccessorsInitialized.
     */
    private static final GeneratedMessageV3.FieldAccessorTable  internal_static_com_dalterio_module_trackcore_bean_PbChannelSdkDot_fieldAccessorTable;

    /**
     * Not final, because it is assigned from inside the assigner callback during static
     * initialization rather than by a direct assignment here.
     */
    private static Descriptors.FileDescriptor  descriptor;
    static  {
        // Serialized file descriptor split across concatenated literals; its field numbers and
        // types have to agree with the tag cases in the parsing constructor and the accessor names
        // below, or descriptor-based reflection and the hand-coded paths would disagree.
        String[] descriptorData={ "\n\030pb_channel_sdk_dot.proto\022\"com.dalterio.module.trackco"
                + "re.bean\032\rpb_comm.proto\"\257\001\n\017PbChannelSdkDot\022>\n\005basi"
                + "c\030\001 \001(\0132/.com.dalterio.module.trackcore.bean.PbBasicInfo\022\020\n\010sd"
                + "k_type\030\002 \001(\t\022\022\n\nevnet_type\030\003 \001(\005\022\021\n\taction"
                + "_id\030\004 \001(\t\022\016\n\006action\030\005 \001(\t\022\023\n\013action_data\030\006 \001(\tb\006pr"
                + "oto3" }; Descriptors.FileDescriptor.InternalDescriptorAssigner  assigner=new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          // The callback receives the finished FileDescriptor and stores it; returning null means
          // no extension registry has to be applied afterwards.
          @Override public ExtensionRegistry  assignDescriptors(Descriptors.FileDescriptor  root) { descriptor=root; return null; }  };
        // The PbComm descriptor is passed as a dependency so the reference to PbBasicInfo in the
        // serialized data can be resolved; this call must come before the lookups below, which
        // read the field the assigner sets.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,new Descriptors.FileDescriptor[] { com.dalterio.module.trackcore.bean.PbComm.getDescriptor(), },assigner);
        // Index 0 takes the first message type declared in the file, which is PbChannelSdkDot.
        internal_static_com_dalterio_module_trackcore_bean_PbChannelSdkDot_descriptor=getDescriptor().getMessageTypes().get(0);
        // Names are listed in field-number order, Basic for 1 through ActionData for 6; the
        // reflection layer combines them with prefixes such as get, set and has to find the
        // accessor methods, so renaming an accessor means changing this list too.
        internal_static_com_dalterio_module_trackcore_bean_PbChannelSdkDot_fieldAccessorTable=new GeneratedMessageV3.FieldAccessorTable( internal_static_com_dalterio_module_trackcore_bean_PbChannelSdkDot_descriptor,new String[] { "Basic", "SdkType", "EvnetType", "ActionId", "Action", "ActionData", });
        com.dalterio.module.trackcore.bean.PbComm.getDescriptor(); }

    private  PbChannelSdkDotOuterClass () {  }

    /**
     * Non-null once class initialization has finished, since the static block assigns it through
     * the assigner.
     */
    public static  Descriptors.FileDescriptor  getDescriptor() { return descriptor; }

    /**
     * Forwards to the lite overload, which registers nothing because this file defines no
     * extensions.
     */
    public static void  registerAllExtensions(ExtensionRegistry  registry) { registerAllExtensions((com.google.protobuf.ExtensionRegistryLite ) registry); }

    public static void  registerAllExtensions(com.google.protobuf.ExtensionRegistryLite  registry) {  }

    /**
     * Protobuf type {@code com.dalterio.module.trackcore.bean.PbChannelSdkDot}
     */
    public static final class  PbChannelSdkDot  extends GeneratedMessageV3  implements PbChannelSdkDotOrBuilder {
        /**
         * Use {@code PbChannelSdkDot.newBuilder()} to construct.
         */
        private  PbChannelSdkDot (com.google.protobuf.GeneratedMessageV3.Builder<?>  builder) { super(builder); }

        /**
         * Reached from DEFAULT_INSTANCE and as the first step of the parsing constructor: strings
         * become "" and the int 0, the proto3 defaults, while basic_ stays null to mean absent.
         */
        private  PbChannelSdkDot () {
            sdkType_= "";
            evnetType_=  0;
            actionId_= "";
            action_= "";
            actionData_= ""; }

        /**
         * Holds fields the parser met but had no case for; writeTo writes them back, so fields
         * with other numbers survive a parse-and-write round trip.
         */
        @Override public final UnknownFieldSet  getUnknownFields() {
            return this.unknownFields; }

        /**
         * Reached through PARSER. Reads tags until end of input or until unknown-field handling
         * says to stop, and fills fields as they arrive, so a repeated scalar field keeps its last
         * value.
         */
        private  PbChannelSdkDot (CodedInputStream  input, ExtensionRegistryLite  extensionRegistry) throws  InvalidProtocolBufferException {
            // A null registry is rejected up front. Unknown fields are gathered in a local builder
            // and attached in the finally block, whether or not parsing succeeds.
            this();  if (extensionRegistry==  null) { throw new  NullPointerException (); }  UnknownFieldSet.Builder unknownFields=UnknownFieldSet.newBuilder(); try {
                // Each tag packs field number and wire type as (number << 3) | type; for example
                // 18 = (2 << 3) | 2 is field 2 as a length-delimited string, and 24 = (3 << 3) | 0
                // is field 3 as a varint.
                boolean done= false;  while (!done) { int  tag= input.readTag(); switch (tag) {
                    // readTag returns 0 at end of input, which ends the loop normally.
                    case 0:  { done= true; break; }
                    // Listed first but only taken for tags matching no other case, because the
                    // position of a case in a Java switch does not affect matching.
                    default:  { if (!parseUnknownFieldProto3(input,unknownFields,extensionRegistry,tag)) { done= true; } break; }
                    // Tag 10 = (1 << 3) | 2 is field 1 as an embedded message. If basic was
                    // already read, the new copy is merged into the earlier one rather than
                    // replacing it.
                    case 10:  { PbComm.PbBasicInfo .Builder subBuilder= null; if (basic_!= null) { subBuilder=basic_.toBuilder(); }
                        basic_=input.readMessage(PbComm.PbBasicInfo .parser(),extensionRegistry); if (subBuilder!= null) {
                            // For example, if the first occurrence sets one PbBasicInfo field and
                            // a second occurrence sets another, merging keeps both, where plain
                            // assignment would drop the first.
                            subBuilder.mergeFrom(basic_);
                            basic_=subBuilder.buildPartial(); }
                        break; }
                    // readStringRequireUtf8 throws on invalid UTF-8, so after parsing the string
                    // fields hold only decodable text.
                    case 18:  { String s=input.readStringRequireUtf8(); sdkType_=s; break; }
                    // Tag 24 is a varint; a negative int32 is sign-extended to ten bytes on the
                    // wire, and readInt32 truncates it back to 32 bits.
                    case 24:  { evnetType_= input.readInt32 (); break; }
                    // Tags 34, 42 and 50 follow the same rule for fields 4, 5 and 6: (4 << 3) | 2
                    // = 34, (5 << 3) | 2 = 42, (6 << 3) | 2 = 50.
                    case 34:  { String s=input.readStringRequireUtf8(); actionId_=s; break; }
                    case 42:  { String s=input.readStringRequireUtf8(); action_=s; break; }
                    // The partly filled message is attached, so a caller catching the exception
                    // can still see what was read before the failure.
                    case 50:  { String s=input.readStringRequireUtf8(); actionData_=s; break; } } } } catch (InvalidProtocolBufferException e) {
                // Other I/O errors are wrapped, so the constructor only throws
                // InvalidProtocolBufferException.
                throw e.setUnfinishedMessage(this); } catch (IOException e) { throw new  InvalidProtocolBufferException (e).setUnfinishedMessage(this); } finally {
                // Runs on success and failure alike, so even an unfinished message has a non-null
                // unknownFields.
                this.unknownFields=unknownFields.build();
                this.makeExtensionsImmutable(); }
        }

        /**
         * Static, so the descriptor can be had without any instance.
         */
        public static final Descriptors.Descriptor  getDescriptor() { return PbChannelSdkDotOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbChannelSdkDot_descriptor; }

        /**
         * ensureFieldAccessorsInitialized binds the reflective accessors against the message and
         * Builder classes on first use and reuses them afterwards.
         */
        protected FieldAccessorTable  internalGetFieldAccessorTable() { return PbChannelSdkDotOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbChannelSdkDot_fieldAccessorTable.ensureFieldAccessorsInitialized((PbChannelSdkDot .class), (PbChannelSdkDot .Builder.class)); }

        /**
         * The field-number constants are also mixed into hashCode, so the hash depends on which
         * field holds a value as well as on the value.
         */
        public static final int  BASIC_FIELD_NUMBER= 1;
        /**
         * Null means basic is absent: hasBasic tests for null, and getBasic substitutes
         * PbBasicInfo's default instance, so readers never get null.
         */
        private PbComm.PbBasicInfo  basic_;

        /**
         * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
         * @return Whether the basic field is set.
         */
        public boolean  hasBasic() { return basic_!= null; }

        /**
         * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
         * @return The basic.
         */
        public PbComm.PbBasicInfo  getBasic() { return basic_== null?  PbComm.PbBasicInfo .getDefaultInstance():basic_; }

        /**
         * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
         */
        public PbComm.PbBasicInfoOrBuilder  getBasicOrBuilder() { return getBasic(); }

        public static final int  SDK_TYPE_FIELD_NUMBER= 2;
        /**
         * Holds either a String or a ByteString. Each getter converts to the form it needs and
         * caches that form back here; for example writeTo calls getSdkTypeBytes, which encodes a
         * String once, and writeString then writes the cached bytes. volatile makes the swapped
         * reference visible to other threads.
         */
        private volatile Object  sdkType_;

        /**
         * <code>string sdk_type = 2;</code>
         * @return The sdkType.
         */
        public String  getSdkType() { Object ref=sdkType_; if (ref instanceof String) { return (String ) ref; } else { ByteString  bs=(ByteString ) ref; String s=bs.toStringUtf8(); sdkType_=s; return s; } }

        /**
         * <code>string sdk_type = 2;</code>
         * @return The bytes for sdkType.
         */
        public ByteString  getSdkTypeBytes() { Object ref=sdkType_; if (ref instanceof String) { ByteString  b=ByteString.copyFromUtf8(
                (String ) ref); sdkType_=b; return b; } else { return (ByteString ) ref; } }

        public static final int  EVNET_TYPE_FIELD_NUMBER= 3;
        /**
         * Proto3 default 0; zero is never written, so after a round trip 0 and an unset field
         * cannot be told apart.
         */
        private int  evnetType_;

        /**
         * <code>int32 evnet_type = 3;</code>
         * @return The evnetType.
         */
        public int  getEvnetType() { return evnetType_; }

        public static final int  ACTION_ID_FIELD_NUMBER= 4;
        /**
         * Same String/ByteString caching as sdkType_.
         */
        private volatile Object  actionId_;

        /**
         * <code>string action_id = 4;</code>
         * @return The actionId.
         */
        public String  getActionId() { Object ref=actionId_; if (ref instanceof String) { return (String ) ref; } else { ByteString  bs=(ByteString ) ref; String s=bs.toStringUtf8(); actionId_=s; return s; } }

        /**
         * <code>string action_id = 4;</code>
         * @return The bytes for actionId.
         */
        public ByteString  getActionIdBytes() { Object ref=actionId_; if (ref instanceof String) { ByteString  b=ByteString.copyFromUtf8(
                (String ) ref); actionId_=b; return b; } else { return (ByteString ) ref; } }

        public static final int  ACTION_FIELD_NUMBER= 5;
        /**
         * Same String/ByteString caching as sdkType_.
         */
        private volatile Object  action_;

        /**
         * <code>string action = 5;</code>
         * @return The action.
         */
        public String  getAction() { Object ref=action_; if (ref instanceof String) { return (String ) ref; } else { ByteString  bs=(ByteString ) ref; String s=bs.toStringUtf8(); action_=s; return s; } }

        /**
         * <code>string action = 5;</code>
         * @return The bytes for action.
         */
        public ByteString  getActionBytes() { Object ref=action_; if (ref instanceof String) { ByteString  b=ByteString.copyFromUtf8((String ) ref); action_=b; return b; } else { return (ByteString ) ref; } }

        public static final int  ACTION_DATA_FIELD_NUMBER= 6;
        /**
         * Same String/ByteString caching as sdkType_.
         */
        private volatile Object  actionData_;

        /**
         * <code>string action_data = 6;</code>
         * @return The actionData.
         */
        public String  getActionData() { Object ref=actionData_; if (ref instanceof String) { return (String ) ref; } else { ByteString  bs=(ByteString ) ref; String s=bs.toStringUtf8(); actionData_=s; return s; } }

        /**
         * <code>string action_data = 6;</code>
         * @return The bytes for actionData.
         */
        public ByteString  getActionDataBytes() { Object ref=actionData_; if (ref instanceof String) { ByteString  b=ByteString.copyFromUtf8(
                (String ) ref); actionData_=b; return b; } else { return (ByteString ) ref; } }

        /**
         * -1 means not yet computed, 1 initialized, 0 not initialized.
         */
        private byte  memoizedIsInitialized=(byte)-1;

        /**
         * With no required fields to check, the first call stores 1 and every call returns true,
         * so build() never throws for missing fields.
         */
        @Override public final boolean  isInitialized() { byte isInitialized=memoizedIsInitialized; if (isInitialized==(byte)1) { return true; }  if (isInitialized==(byte)0) { return false; } memoizedIsInitialized=(byte)1; return true; }

        /**
         * Writes fields in ascending field-number order, skipping any that hold their proto3
         * default, then appends unknown fields. getSerializedSize must test the same conditions,
         * or length prefixes computed from it would not match the bytes written.
         */
        @Override public void  writeTo(CodedOutputStream  output) throws  IOException {
            // basic is written whenever it is set, even if all its own fields are default, so its
            // presence survives a round trip.
            if (this.basic_!= null) { output.writeMessage(1,getBasic()); } if (!getSdkTypeBytes().isEmpty())
            {
                // The emptiness test goes through the Bytes getter, which leaves the UTF-8 form
                // cached in sdkType_ for writeString to write directly.
                GeneratedMessageV3.writeString(output,2,sdkType_); } if (this.evnetType_!=  0)
            { output.writeInt32 (3,evnetType_); } if (!getActionIdBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(output,4,actionId_); } if (!getActionBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(output,5,action_); } if (!getActionDataBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(output,6,actionData_); } unknownFields.writeTo(output);
        }

        /**
         * The total is cached in the inherited memoizedSize, where -1 means unset; field values do
         * not change after construction, so the first result stays valid.
         */
        @Override public int  getSerializedSize() { int  size=memoizedSize;  if (size!=  -1) { return size; }  size= 0; if (this.basic_!= null) { size+=CodedOutputStream.computeMessageSize(1,getBasic()); } if (!getSdkTypeBytes().isEmpty())
        {
            // computeStringSize counts tag, length prefix and payload; for example "hello" under
            // field 2 takes 1 tag byte + 1 length byte + 5 bytes = 7.
            size+=GeneratedMessageV3.computeStringSize(2,sdkType_); } if (this.evnetType_!=  0)
        { size+=CodedOutputStream.computeInt32Size(3,evnetType_); } if (!getActionIdBytes().isEmpty())
        {
            size+=GeneratedMessageV3.computeStringSize(4,actionId_); } if (!getActionBytes().isEmpty())
        {
            size+=GeneratedMessageV3.computeStringSize(5,action_); } if (!getActionDataBytes().isEmpty())
        {
            size+=GeneratedMessageV3.computeStringSize(6,actionData_); } size+=unknownFields.getSerializedSize();
            memoizedSize=size; return size; }

        /**
         * Compares through the getters, so a String form and a ByteString form of the same text
         * are equal; objects of other classes go to the superclass comparison. An absent basic
         * differs from a present but empty one.
         */
        @Override public boolean  equals(Object  obj) { if (obj== this) { return true; }  if (!(obj instanceof PbChannelSdkDot))
        { return super.equals(obj); }  PbChannelSdkDot other=(PbChannelSdkDot) obj; if (hasBasic() != other.hasBasic()) { return false; }  if (hasBasic()) { if (!getBasic().equals(other.getBasic())) { return false; } } if (!getSdkType().equals(other.getSdkType()))
        { return false; }  if (getEvnetType()!=  other.getEvnetType()) { return false; } if (!getActionId().equals(other.getActionId()))
        { return false; }  if (!getAction().equals(other.getAction())) { return false; } if (!getActionData().equals(other.getActionData()))
        { return false; }  if (!unknownFields.equals(other.unknownFields)) { return false; }  return true; }

        /**
         * 0 marks "not computed", so a hash that happens to be 0 is recomputed on each call, with
         * the same result.
         */
        @Override public int  hashCode() {  if (memoizedHashCode!=  0) { return memoizedHashCode; }
            // Seeding with the descriptor's hash makes messages of different types with equal
            // field values hash differently.
            int hash=41;  hash=(19* hash)+getDescriptor().hashCode(); if (hasBasic())
            {
                // basic contributes only when present, matching equals, which tracks presence only
                // for basic; every other field always contributes, defaults included.
                hash=(37* hash)+BASIC_FIELD_NUMBER;  hash=(53* hash)+getBasic().hashCode(); } hash=(37* hash)+SDK_TYPE_FIELD_NUMBER;  hash=(53*
                    hash)+getSdkType().hashCode(); hash=(37* hash)+EVNET_TYPE_FIELD_NUMBER;  hash=(53* hash)+getEvnetType(); hash=(37*
                    hash)+ACTION_ID_FIELD_NUMBER;  hash=(53* hash)+getActionId().hashCode(); hash=(37* hash)+ACTION_FIELD_NUMBER;  hash=(53*
                    hash)+getAction().hashCode(); hash=(37* hash)+ACTION_DATA_FIELD_NUMBER;  hash=(53* hash)+getActionData().hashCode(); hash=(29*
                    hash)+unknownFields.hashCode(); memoizedHashCode=hash; return hash; }

        /**
         * All byte, buffer and ByteString overloads delegate to PARSER, which parses through the
         * stream constructor and then checks isInitialized; failures surface as
         * InvalidProtocolBufferException.
         */
        public static PbChannelSdkDot  parseFrom(
                ByteBuffer  data) throws  InvalidProtocolBufferException {
            return PARSER.parseFrom(data); }

        public static PbChannelSdkDot  parseFrom(
                ByteBuffer  data, ExtensionRegistryLite  extensionRegistry) throws  InvalidProtocolBufferException {
            return PARSER.parseFrom(data,extensionRegistry); }

        public static PbChannelSdkDot  parseFrom(ByteString  data) throws  InvalidProtocolBufferException {
            return PARSER.parseFrom(data); }

        public static PbChannelSdkDot  parseFrom(
                ByteString  data, ExtensionRegistryLite  extensionRegistry) throws  InvalidProtocolBufferException {
            return PARSER.parseFrom(data,extensionRegistry); }

        public static PbChannelSdkDot  parseFrom(byte[]  data) throws  InvalidProtocolBufferException {
            return PARSER.parseFrom(data); }

        public static PbChannelSdkDot  parseFrom(
                byte[]  data, ExtensionRegistryLite  extensionRegistry) throws  InvalidProtocolBufferException {
            return PARSER.parseFrom(data,extensionRegistry); }

        /**
         * The stream forms use parseWithIOException, so plain I/O errors come out as IOException
         * rather than wrapped protobuf exceptions.
         */
        public static PbChannelSdkDot  parseFrom(InputStream  input) throws  IOException {
            return GeneratedMessageV3.parseWithIOException(
                    PARSER,input); }

        public static PbChannelSdkDot  parseFrom(
                InputStream  input, ExtensionRegistryLite  extensionRegistry) throws  IOException {
            return GeneratedMessageV3.parseWithIOException(
                    PARSER,input,extensionRegistry); }

        /**
         * Delimited parsing first reads a varint byte count and then only that many bytes, so
         * several messages can follow each other in one stream; a stream already at its end yields
         * null.
         */
        public static PbChannelSdkDot  parseDelimitedFrom(
                InputStream  input) throws  IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input); }

        public static PbChannelSdkDot  parseDelimitedFrom(
                InputStream  input, ExtensionRegistryLite  extensionRegistry) throws  IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry); }

        public static PbChannelSdkDot  parseFrom(CodedInputStream  input) throws  IOException {
            return GeneratedMessageV3.parseWithIOException(
                    PARSER,input); }

        public static PbChannelSdkDot  parseFrom(
                CodedInputStream  input, ExtensionRegistryLite  extensionRegistry) throws  IOException {
            return GeneratedMessageV3.parseWithIOException(
                    PARSER,input,extensionRegistry); }

        public Builder  newBuilderForType() { return newBuilder(); }

        /**
         * Starts from the default instance, so toBuilder's shortcut returns an empty Builder
         * without merging.
         */
        public static Builder  newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }

        /**
         * Copies the prototype's non-default fields into a new builder through mergeFrom.
         */
        public static Builder  newBuilder(PbChannelSdkDot  prototype) { return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype); }

        /**
         * The default instance has nothing to merge, so the merge step is skipped for it.
         */
        public Builder  toBuilder() { return this== DEFAULT_INSTANCE?  new Builder () : new Builder ().mergeFrom(this); }

        /**
         * A builder created with a parent reports its edits upward, so changes made through a
         * nested builder mark the enclosing builder as changed.
         */
        @Override protected Builder  newBuilderForType(BuilderParent  parent) { Builder builder=new Builder(parent); return builder; }

        /**
         * Protobuf type {@code com.dalterio.module.trackcore.bean.PbChannelSdkDot}
         */
        public static final class  Builder  extends com.google.protobuf.GeneratedMessageV3.Builder<Builder>  implements PbChannelSdkDotOrBuilder {
            public static final Descriptors.Descriptor  getDescriptor() { return PbChannelSdkDotOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbChannelSdkDot_descriptor; }

            protected FieldAccessorTable  internalGetFieldAccessorTable() { return PbChannelSdkDotOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbChannelSdkDot_fieldAccessorTable.ensureFieldAccessorsInitialized((PbChannelSdkDot .class), (PbChannelSdkDot .Builder.class)); }

            // Construct using com.dalterio.module.trackcore.bean.PbChannelSdkDotOuterClass.PbChannelSdkDot.newBuilder()

            private Builder() {
                maybeForceBuilderInitialization(); }

            private Builder(BuilderParent  parent) { super(parent); maybeForceBuilderInitialization(); }

            private void  maybeForceBuilderInitialization() {  if (GeneratedMessageV3.alwaysUseFieldBuilders) { }
            }

            /**
             * Resets every field to its default. When a nested basic builder exists it is dropped
             * rather than cleared, so earlier getBasicBuilder results no longer affect this
             * builder.
             */
            public Builder  clear() { super.clear(); if (basicBuilder_== null) { this.basic_= null; } else { this.basic_= null; this.basicBuilder_= null; }
                sdkType_= "";

                evnetType_=  0;

                actionId_= "";

                action_= "";

                actionData_= "";

                return this; }

            public Descriptors.Descriptor  getDescriptorForType() { return PbChannelSdkDotOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbChannelSdkDot_descriptor; }

            public PbChannelSdkDot  getDefaultInstanceForType() { return getDefaultInstance(); }

            /**
             * Because isInitialized is always true, build returns the same result as buildPartial.
             */
            public PbChannelSdkDot  build() { PbChannelSdkDot result= buildPartial();  if (!result.isInitialized()) { throw newUninitializedMessageException(result); }  return result; }

            /**
             * Strings are passed on in whatever form the builder holds, and a live basic builder
             * is built at this point, so later edits to this builder do not reach the returned
             * message.
             */
            public PbChannelSdkDot  buildPartial() { PbChannelSdkDot result= new PbChannelSdkDot(this); if (basicBuilder_== null) { result.basic_= this.basic_; } else { result.basic_= basicBuilder_.build(); }  result.sdkType_= sdkType_; result.evnetType_= evnetType_; result.actionId_= actionId_; result.action_= action_; result.actionData_= actionData_; onBuilt();  return result; }

            public Builder  clone() { return (Builder ) super.clone(); }

            public Builder  setField(Descriptors.FieldDescriptor  field, Object  value) { return (Builder ) super.setField(field,value); }

            public Builder  clearField(Descriptors.FieldDescriptor  field) { return (Builder ) super.clearField(field); }

            public Builder  clearOneof(Descriptors.OneofDescriptor  oneof) { return (Builder ) super.clearOneof(oneof); }

            public Builder  setRepeatedField(Descriptors.FieldDescriptor  field, int  index, Object  value) { return (Builder ) super
                    .setRepeatedField(field,index,value); }

            public Builder  addRepeatedField(Descriptors.FieldDescriptor  field, Object  value) { return (Builder ) super.addRepeatedField(field,value); }

            /**
             * A PbChannelSdkDot goes to the typed merge; any other Message goes through the
             * superclass's descriptor-based merge.
             */
            public Builder  mergeFrom(Message  other) {  if (other instanceof PbChannelSdkDot)
            { return mergeFrom((PbChannelSdkDot ) other); }  else { super.mergeFrom(other); return this; } }

            /**
             * Only non-default fields of other overwrite this builder, so a merge never resets a
             * field to empty or 0. For example, a builder with sdkType "a" merged with an other
             * whose sdkType is "" keeps "a", while an other evnetType of 7 replaces the builder's
             * value. basic is merged rather than replaced.
             */
            public Builder  mergeFrom(PbChannelSdkDot  other) {  if (other== PbChannelSdkDot .getDefaultInstance()) return this; if (other.hasBasic())
            { mergeBasic(other.getBasic()); }  if (!other.getSdkType().isEmpty()) { sdkType_=other.sdkType_; onChanged();
            }  if (other.getEvnetType()!=  0) { setEvnetType(other.getEvnetType()); }  if (!other.getActionId()
                    .isEmpty()) { actionId_=other.actionId_; onChanged(); }  if (!other.getAction().isEmpty()) { action_=other.action_; onChanged();
            }  if (!other.getActionData().isEmpty()) { actionData_=other.actionData_; onChanged(); }
                // Unknown fields from other are added to this builder's own, and onChanged then
                // notifies any parent builder.
                this.mergeUnknownFields(other.unknownFields); onChanged(); return this; }

            @Override public final boolean  isInitialized() { return true; }

            /**
             * On a parse error the partly read message is still merged before the exception is
             * rethrown, so a failed call can leave the builder holding part of the input.
             */
            public Builder  mergeFrom(CodedInputStream  input,ExtensionRegistryLite  extensionRegistry)
                    throws  IOException {
                // Parsing goes into a separate message first and is merged afterwards, so the
                // merge rules of mergeFrom(PbChannelSdkDot) apply to parsed data as well.
                PbChannelSdkDot parsedMessage= null;  try { parsedMessage=PARSER.parsePartialFrom(input,extensionRegistry); } catch (InvalidProtocolBufferException e) {
                    // unwrapIOException rethrows an underlying IOException if one was wrapped,
                    // otherwise the protobuf exception itself.
                    parsedMessage= (PbChannelSdkDot) e.getUnfinishedMessage(); throw e.unwrapIOException(); } finally {  if (parsedMessage!= null) {
                    mergeFrom(parsedMessage); } }  return this; }

            /**
             * At most one of basic_ and basicBuilder_ carries the value; once getBasicFieldBuilder
             * creates the nested builder, basic_ is set to null and reads go through
             * basicBuilder_.
             */
            private PbComm.PbBasicInfo  basic_;

            /**
             * Created only on demand by getBasicFieldBuilder, seeded with the current value, so
             * edits made through getBasicBuilder become part of this builder.
             */
            private SingleFieldBuilderV3<
                    PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder, PbComm.PbBasicInfoOrBuilder> basicBuilder_;

            /**
             * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
             * @return Whether the basic field is set.
             */
            public boolean  hasBasic() { return basicBuilder_!= null || basic_!= null; }

            /**
             * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
             * @return The basic.
             */
            public PbComm.PbBasicInfo  getBasic() {  if (basicBuilder_== null) { return basic_== null?  PbComm.PbBasicInfo .getDefaultInstance():basic_; } else { return
                    basicBuilder_.getMessage(); } }

            /**
             * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
             */
            public Builder  setBasic(PbComm.PbBasicInfo  value) {  if (basicBuilder_== null) {  if (value== null) { throw new  NullPointerException (); }
                // Without a nested builder, null is rejected before storing; with one, the value
                // is handed to it instead.
                basic_=value; onChanged(); } else { basicBuilder_.setMessage(value); }
                return this; }

            /**
             * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
             */
            public Builder  setBasic(PbComm.PbBasicInfo .Builder  builderForValue) {  if (basicBuilder_== null) {
                // The argument is built right away, so later edits to builderForValue do not reach
                // this field.
                basic_=builderForValue.build(); onChanged(); } else { basicBuilder_.setMessage(builderForValue.build()); }
                return this; }

            /**
             * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
             */
            public Builder  mergeBasic(PbComm.PbBasicInfo  value) {  if (basicBuilder_== null) { if (basic_!= null) 
            { basic_=PbComm.PbBasicInfo .newBuilder(basic_).mergeFrom(value).buildPartial(); } else { basic_=value; }
                // If basic is unset, value is stored as is; otherwise value's set fields are
                // merged over the existing ones, so a stored field A and an incoming field B end
                // up both present.
                onChanged(); } else { basicBuilder_.mergeFrom(value); }
                return this; }

            /**
             * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
             */
            public Builder  clearBasic() {  if (basicBuilder_== null) { basic_= null; onChanged(); } else {
                // Dropping the nested builder detaches any getBasicBuilder result handed out
                // earlier from this builder.
                basic_= null; basicBuilder_= null; }

                return this; }

            /**
             * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
             */
            public PbComm.PbBasicInfo.Builder  getBasicBuilder() { onChanged(); return getBasicFieldBuilder().getBuilder(); }

            /**
             * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
             */
            public PbComm.PbBasicInfoOrBuilder  getBasicOrBuilder() {  if (basicBuilder_!= null) { return basicBuilder_.getMessageOrBuilder(); } else { return
                    basic_== null?  PbComm.PbBasicInfo .getDefaultInstance(): basic_; } }

            /**
             * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
             */
            private SingleFieldBuilderV3<
                    PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder,
                    PbComm.PbBasicInfoOrBuilder> getBasicFieldBuilder() { if (basicBuilder_== null) { basicBuilder_= new SingleFieldBuilderV3<
                    PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder, PbComm.PbBasicInfoOrBuilder>( getBasic(), getParentForChildren(),
                    isClean());  basic_= null; } return basicBuilder_; }

            /**
             * Builder copies of the strings start at "" and use the same lazy String/ByteString
             * caching as the message, without volatile.
             */
            private Object  sdkType_= "";

            /**
             * <code>string sdk_type = 2;</code>
             * @return The sdkType.
             */
            public String  getSdkType() { Object ref=sdkType_;  if (!(ref instanceof String)) { ByteString  bs=(ByteString ) ref;
                String s=bs.toStringUtf8(); sdkType_=s; return s; } else { return (String ) ref; } }

            /**
             * <code>string sdk_type = 2;</code>
             * @return The bytes for sdkType.
             */
            public ByteString  getSdkTypeBytes() { Object ref=sdkType_;  if (ref instanceof String) { ByteString  b=ByteString.copyFromUtf8(
                    (String ) ref); sdkType_=b; return b; } else { return (ByteString ) ref; } }

            /**
             * <code>string sdk_type = 2;</code>
             * @param value The sdkType to set.
             * @return This builder for chaining.
             */
            public Builder  setSdkType(String  value) {  if (value== null) { throw new  NullPointerException (); }  sdkType_=value; onChanged(); return
                    this; }

            /**
             * <code>string sdk_type = 2;</code>
             * @return This builder for chaining.
             */
            public Builder  clearSdkType() { sdkType_= getDefaultInstance().getSdkType(); onChanged(); return this; }

            /**
             * <code>string sdk_type = 2;</code>
             * @param value The bytes for sdkType to set.
             * @return This builder for chaining.
             */
            public Builder  setSdkTypeBytes(ByteString  value) {  if (value== null) { throw new  NullPointerException (); } 
                // Bytes that are not valid UTF-8 are rejected before storing, so getSdkType can
                // always decode the field.
                checkByteStringIsUtf8(value);  sdkType_=value; onChanged(); return this; }

            /**
             * Any int is accepted; 0 is the default and is left out when written.
             */
            private int  evnetType_;

            /**
             * <code>int32 evnet_type = 3;</code>
             * @return The evnetType.
             */
            public int  getEvnetType() { return evnetType_; }

            /**
             * <code>int32 evnet_type = 3;</code>
             * @param value The evnetType to set.
             * @return This builder for chaining.
             */
            public Builder  setEvnetType(int  value) { evnetType_= value; onChanged(); return this; }

            /**
             * <code>int32 evnet_type = 3;</code>
             * @return This builder for chaining.
             */
            public Builder  clearEvnetType() { evnetType_=  0; onChanged(); return this; }

            /**
             * Same caching scheme as the builder's sdkType_.
             */
            private Object  actionId_= "";

            /**
             * <code>string action_id = 4;</code>
             * @return The actionId.
             */
            public String  getActionId() { Object ref=actionId_;  if (!(ref instanceof String)) { ByteString  bs=(ByteString ) ref;
                String s=bs.toStringUtf8(); actionId_=s; return s; } else { return (String ) ref; } }

            /**
             * <code>string action_id = 4;</code>
             * @return The bytes for actionId.
             */
            public ByteString  getActionIdBytes() { Object ref=actionId_;  if (ref instanceof String) { ByteString  b=ByteString.copyFromUtf8(
                    (String ) ref); actionId_=b; return b; } else { return (ByteString ) ref; } }

            /**
             * <code>string action_id = 4;</code>
             * @param value The actionId to set.
             * @return This builder for chaining.
             */
            public Builder  setActionId(String  value) {  if (value== null) { throw new  NullPointerException (); }  actionId_=value; onChanged(); return
                    this; }

            /**
             * <code>string action_id = 4;</code>
             * @return This builder for chaining.
             */
            public Builder  clearActionId() { actionId_= getDefaultInstance().getActionId(); onChanged(); return this; }

            /**
             * <code>string action_id = 4;</code>
             * @param value The bytes for actionId to set.
             * @return This builder for chaining.
             */
            public Builder  setActionIdBytes(ByteString  value) {  if (value== null) { throw new  NullPointerException (); } 
                // Same UTF-8 check as setSdkTypeBytes, applied to action_id.
                checkByteStringIsUtf8(value);  actionId_=value; onChanged(); return this; }

            /**
             * Same caching scheme as the builder's sdkType_.
             */
            private Object  action_= "";

            /**
             * <code>string action = 5;</code>
             * @return The action.
             */
            public String  getAction() { Object ref=action_;  if (!(ref instanceof String)) { ByteString  bs=(ByteString ) ref;
                String s=bs.toStringUtf8(); action_=s; return s; } else { return (String ) ref; } }

            /**
             * <code>string action = 5;</code>
             * @return The bytes for action.
             */
            public ByteString  getActionBytes() { Object ref=action_;  if (ref instanceof String) { ByteString  b=ByteString.copyFromUtf8((String ) ref); action_=b; return b; } else {
                return (ByteString ) ref; } }

            /**
             * <code>string action = 5;</code>
             * @param value The action to set.
             * @return This builder for chaining.
             */
            public Builder  setAction(String  value) {  if (value== null) { throw new  NullPointerException (); }  action_=value; onChanged(); return
                    this; }

            /**
             * <code>string action = 5;</code>
             * @return This builder for chaining.
             */
            public Builder  clearAction() { action_= getDefaultInstance().getAction(); onChanged(); return this; }

            /**
             * <code>string action = 5;</code>
             * @param value The bytes for action to set.
             * @return This builder for chaining.
             */
            public Builder  setActionBytes(ByteString  value) {  if (value== null) { throw new  NullPointerException (); } 
                // Same UTF-8 check as setSdkTypeBytes, applied to action.
                checkByteStringIsUtf8(value);  action_=value; onChanged(); return this; }

            /**
             * Same caching scheme as the builder's sdkType_.
             */
            private Object  actionData_= "";

            /**
             * <code>string action_data = 6;</code>
             * @return The actionData.
             */
            public String  getActionData() { Object ref=actionData_;  if (!(ref instanceof String)) { ByteString  bs=(ByteString ) ref;
                String s=bs.toStringUtf8(); actionData_=s; return s; } else { return (String ) ref; } }

            /**
             * <code>string action_data = 6;</code>
             * @return The bytes for actionData.
             */
            public ByteString  getActionDataBytes() { Object ref=actionData_;  if (ref instanceof String) { ByteString  b=ByteString.copyFromUtf8(
                    (String ) ref); actionData_=b; return b; } else { return (ByteString ) ref; } }

            /**
             * <code>string action_data = 6;</code>
             * @param value The actionData to set.
             * @return This builder for chaining.
             */
            public Builder  setActionData(String  value) {  if (value== null) { throw new  NullPointerException (); }  actionData_=value; onChanged(); return
                    this; }

            /**
             * <code>string action_data = 6;</code>
             * @return This builder for chaining.
             */
            public Builder  clearActionData() { actionData_= getDefaultInstance().getActionData(); onChanged(); return this; }

            /**
             * <code>string action_data = 6;</code>
             * @param value The bytes for actionData to set.
             * @return This builder for chaining.
             */
            public Builder  setActionDataBytes(ByteString  value) {  if (value== null) { throw new  NullPointerException (); } 
                // Same UTF-8 check as setSdkTypeBytes, applied to action_data.
                checkByteStringIsUtf8(value);  actionData_=value; onChanged(); return this; }

            /**
             * Replaces the builder's whole unknown-field set through the superclass's proto3
             * setter.
             */
            public final Builder  setUnknownFields(UnknownFieldSet  unknownFields) { return super.setUnknownFieldsProto3(unknownFields); }

            /**
             * Combines the given unknown fields with those already held instead of replacing them;
             * mergeFrom uses it to carry unknown data across.
             */
            public final Builder  mergeUnknownFields(UnknownFieldSet  unknownFields) { return super.mergeUnknownFields(unknownFields); }

        }

        // @@protoc_insertion_point(class_scope:com.dalterio.module.trackcore.bean.PbChannelSdkDot)
        private static final PbChannelSdkDot  DEFAULT_INSTANCE;

        static  { DEFAULT_INSTANCE= new PbChannelSdkDot (); }

        /**
         * Shared empty instance with every field at its default and basic absent; the builder's
         * clear methods read their reset values from it, and toBuilder and mergeFrom treat it as
         * nothing to copy.
         */
        public static PbChannelSdkDot  getDefaultInstance() { return DEFAULT_INSTANCE; }

        /**
         * One parser shared by every parse entry point; parsePartialFrom skips the initialization
         * check, which the inherited parseFrom methods add.
         */
        private static final Parser<PbChannelSdkDot>  PARSER=new AbstractParser<PbChannelSdkDot>() {
            @Override public PbChannelSdkDot  parsePartialFrom( CodedInputStream  input,  ExtensionRegistryLite  extensionRegistry)
                    throws  InvalidProtocolBufferException { return new PbChannelSdkDot(input,extensionRegistry); } };

        /**
         * Lets other messages parse an embedded PbChannelSdkDot, just as this file does with
         * PbBasicInfo.parser().
         */
        public static Parser<PbChannelSdkDot>  parser() { return PARSER; }

        @Override public Parser<PbChannelSdkDot>  getParserForType() { return PARSER; }

        @Override public PbChannelSdkDot  getDefaultInstanceForType() { return DEFAULT_INSTANCE; }
    }

    /**
     * Read-only view implemented by both the message and its Builder, so code that only reads
     * fields can accept either without building first.
     */
    public interface  PbChannelSdkDotOrBuilder  extends MessageOrBuilder {
        /**
         * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
         * @return Whether the basic field is set.
         */
        boolean  hasBasic();

        /**
         * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
         * @return The basic.
         */
        PbComm.PbBasicInfo  getBasic();

        /**
         * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo  basic = 1;</code>
         */
        PbComm.PbBasicInfoOrBuilder  getBasicOrBuilder();

        /**
         * <code>string sdk_type = 2;</code>
         * @return The sdkType.
         */
        String  getSdkType();

        /**
         * <code>string sdk_type = 2;</code>
         * @return The bytes for sdkType.
         */
        ByteString  getSdkTypeBytes();

        /**
         * <code>int32 evnet_type = 3;</code>
         * @return The evnetType.
         */
        int  getEvnetType();

        /**
         * <code>string action_id = 4;</code>
         * @return The actionId.
         */
        String  getActionId();

        /**
         * <code>string action_id = 4;</code>
         * @return The bytes for actionId.
         */
        ByteString  getActionIdBytes();

        /**
         * <code>string action = 5;</code>
         * @return The action.
         */
        String  getAction();

        /**
         * <code>string action = 5;</code>
         * @return The bytes for action.
         */
        ByteString  getActionBytes();

        /**
         * <code>string action_data = 6;</code>
         * @return The actionData.
         */
        String  getActionData();

        /**
         * <code>string action_data = 6;</code>
         * @return The bytes for actionData.
         */
        ByteString  getActionDataBytes();
    }

}
