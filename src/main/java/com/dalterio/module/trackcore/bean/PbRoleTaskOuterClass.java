package com.dalterio.module.trackcore.bean;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PbRoleTaskOuterClass {
  private PbRoleTaskOuterClass() {}
  public static void registerAllExtensions(
          ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
          ExtensionRegistry registry) {
    registerAllExtensions(
            (ExtensionRegistryLite) registry);
  }
  public interface PbRoleTaskOrBuilder extends
          // @@protoc_insertion_point(interface_extends:com.dalterio.module.trackcore.bean.PbRoleTask)
          MessageOrBuilder {

    /**
     * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
     * @return Whether the basic field is set.
     */
    boolean hasBasic();
    /**
     * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
     * @return The basic.
     */
    PbComm.PbBasicInfo getBasic();
    /**
     * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
     */
    PbComm.PbBasicInfoOrBuilder getBasicOrBuilder();

    /**
     * <code>uint32 uid = 2;</code>
     * @return The uid.
     */
    int getUid();

    /**
     * <code>string role_name = 3;</code>
     * @return The roleName.
     */
    String getRoleName();
    /**
     * <code>string role_name = 3;</code>
     * @return The bytes for roleName.
     */
    ByteString
    getRoleNameBytes();

    /**
     * <code>string role_id = 4;</code>
     * @return The roleId.
     */
    String getRoleId();
    /**
     * <code>string role_id = 4;</code>
     * @return The bytes for roleId.
     */
    ByteString
    getRoleIdBytes();

    /**
     * <code>int64 role_level = 5;</code>
     * @return The roleLevel.
     */
    long getRoleLevel();

    /**
     * <code>string server_name = 6;</code>
     * @return The serverName.
     */
    String getServerName();
    /**
     * <code>string server_name = 6;</code>
     * @return The bytes for serverName.
     */
    ByteString
    getServerNameBytes();

    /**
     * <code>string server_id = 7;</code>
     * @return The serverId.
     */
    String getServerId();
    /**
     * <code>string server_id = 7;</code>
     * @return The bytes for serverId.
     */
    ByteString
    getServerIdBytes();

    /**
     * <code>string task_parent_id = 8;</code>
     * @return The taskParentId.
     */
    String getTaskParentId();
    /**
     * <code>string task_parent_id = 8;</code>
     * @return The bytes for taskParentId.
     */
    ByteString
    getTaskParentIdBytes();

    /**
     * <code>string task_id = 9;</code>
     * @return The taskId.
     */
    String getTaskId();
    /**
     * <code>string task_id = 9;</code>
     * @return The bytes for taskId.
     */
    ByteString
    getTaskIdBytes();

    /**
     * <code>string task_name = 10;</code>
     * @return The taskName.
     */
    String getTaskName();
    /**
     * <code>string task_name = 10;</code>
     * @return The bytes for taskName.
     */
    ByteString
    getTaskNameBytes();

    /**
     * <code>int64 coast_time = 11;</code>
     * @return The coastTime.
     */
    long getCoastTime();

    /**
     * <code>int64 task_type = 12;</code>
     * @return The taskType.
     */
    long getTaskType();

    /**
     * <code>string real_server_name = 13;</code>
     * @return The realServerName.
     */
    String getRealServerName();
    /**
     * <code>string real_server_name = 13;</code>
     * @return The bytes for realServerName.
     */
    ByteString
    getRealServerNameBytes();

    /**
     * <code>string real_server_id = 14;</code>
     * @return The realServerId.
     */
    String getRealServerId();
    /**
     * <code>string real_server_id = 14;</code>
     * @return The bytes for realServerId.
     */
    ByteString
    getRealServerIdBytes();
  }
  /**
   * Protobuf type {@code com.dalterio.module.trackcore.bean.PbRoleTask}
   */
  public  static final class PbRoleTask extends
          GeneratedMessageV3 implements
          // @@protoc_insertion_point(message_implements:com.dalterio.module.trackcore.bean.PbRoleTask)
          PbRoleTaskOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use PbRoleTask.newBuilder() to construct.
    private PbRoleTask(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private PbRoleTask() {
      uid_ = 0;
      roleName_ = "";
      roleId_ = "";
      roleLevel_ = 0L;
      serverName_ = "";
      serverId_ = "";
      taskParentId_ = "";
      taskId_ = "";
      taskName_ = "";
      coastTime_ = 0L;
      taskType_ = 0L;
      realServerName_ = "";
      realServerId_ = "";
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private PbRoleTask(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
              UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              PbComm.PbBasicInfo.Builder subBuilder = null;
              if (basic_ != null) {
                subBuilder = basic_.toBuilder();
              }
              basic_ = input.readMessage(PbComm.PbBasicInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(basic_);
                basic_ = subBuilder.buildPartial();
              }

              break;
            }
            case 16: {

              uid_ = input.readUInt32();
              break;
            }
            case 26: {
              String s = input.readStringRequireUtf8();

              roleName_ = s;
              break;
            }
            case 34: {
              String s = input.readStringRequireUtf8();

              roleId_ = s;
              break;
            }
            case 40: {

              roleLevel_ = input.readInt64();
              break;
            }
            case 50: {
              String s = input.readStringRequireUtf8();

              serverName_ = s;
              break;
            }
            case 58: {
              String s = input.readStringRequireUtf8();

              serverId_ = s;
              break;
            }
            case 66: {
              String s = input.readStringRequireUtf8();

              taskParentId_ = s;
              break;
            }
            case 74: {
              String s = input.readStringRequireUtf8();

              taskId_ = s;
              break;
            }
            case 82: {
              String s = input.readStringRequireUtf8();

              taskName_ = s;
              break;
            }
            case 88: {

              coastTime_ = input.readInt64();
              break;
            }
            case 96: {

              taskType_ = input.readInt64();
              break;
            }
            case 106: {
              String s = input.readStringRequireUtf8();

              realServerName_ = s;
              break;
            }
            case 114: {
              String s = input.readStringRequireUtf8();

              realServerId_ = s;
              break;
            }
            default: {
              if (!parseUnknownFieldProto3(
                      input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
                e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
  public static final Descriptors.Descriptor
  getDescriptor() {
    return PbRoleTaskOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbRoleTask_descriptor;
  }

  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    return PbRoleTaskOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbRoleTask_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                    PbRoleTask.class, Builder.class);
  }

  public static final int BASIC_FIELD_NUMBER = 1;
  private PbComm.PbBasicInfo basic_;
  /**
   * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
   * @return Whether the basic field is set.
   */
  @Override
  public boolean hasBasic() {
    return basic_ != null;
  }
  /**
   * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
   * @return The basic.
   */
  @Override
  public PbComm.PbBasicInfo getBasic() {
    return basic_ == null ? PbComm.PbBasicInfo.getDefaultInstance() : basic_;
  }
  /**
   * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
   */
  @Override
  public PbComm.PbBasicInfoOrBuilder getBasicOrBuilder() {
    return getBasic();
  }

  public static final int UID_FIELD_NUMBER = 2;
  private int uid_;
  /**
   * <code>uint32 uid = 2;</code>
   * @return The uid.
   */
  @Override
  public int getUid() {
    return uid_;
  }

  public static final int ROLE_NAME_FIELD_NUMBER = 3;
  private volatile Object roleName_;
  /**
   * <code>string role_name = 3;</code>
   * @return The roleName.
   */
  @Override
  public String getRoleName() {
    Object ref = roleName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      roleName_ = s;
      return s;
    }
  }
  /**
   * <code>string role_name = 3;</code>
   * @return The bytes for roleName.
   */
  @Override
  public ByteString
  getRoleNameBytes() {
    Object ref = roleName_;
    if (ref instanceof String) {
      ByteString b =
              ByteString.copyFromUtf8(
                      (String) ref);
      roleName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int ROLE_ID_FIELD_NUMBER = 4;
  private volatile Object roleId_;
  /**
   * <code>string role_id = 4;</code>
   * @return The roleId.
   */
  @Override
  public String getRoleId() {
    Object ref = roleId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      roleId_ = s;
      return s;
    }
  }
  /**
   * <code>string role_id = 4;</code>
   * @return The bytes for roleId.
   */
  @Override
  public ByteString
  getRoleIdBytes() {
    Object ref = roleId_;
    if (ref instanceof String) {
      ByteString b =
              ByteString.copyFromUtf8(
                      (String) ref);
      roleId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int ROLE_LEVEL_FIELD_NUMBER = 5;
  private long roleLevel_;
  /**
   * <code>int64 role_level = 5;</code>
   * @return The roleLevel.
   */
  @Override
  public long getRoleLevel() {
    return roleLevel_;
  }

  public static final int SERVER_NAME_FIELD_NUMBER = 6;
  private volatile Object serverName_;
  /**
   * <code>string server_name = 6;</code>
   * @return The serverName.
   */
  @Override
  public String getServerName() {
    Object ref = serverName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      serverName_ = s;
      return s;
    }
  }
  /**
   * <code>string server_name = 6;</code>
   * @return The bytes for serverName.
   */
  @Override
  public ByteString
  getServerNameBytes() {
    Object ref = serverName_;
    if (ref instanceof String) {
      ByteString b =
              ByteString.copyFromUtf8(
                      (String) ref);
      serverName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SERVER_ID_FIELD_NUMBER = 7;
  private volatile Object serverId_;
  /**
   * <code>string server_id = 7;</code>
   * @return The serverId.
   */
  @Override
  public String getServerId() {
    Object ref = serverId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      serverId_ = s;
      return s;
    }
  }
  /**
   * <code>string server_id = 7;</code>
   * @return The bytes for serverId.
   */
  @Override
  public ByteString
  getServerIdBytes() {
    Object ref = serverId_;
    if (ref instanceof String) {
      ByteString b =
              ByteString.copyFromUtf8(
                      (String) ref);
      serverId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int TASK_PARENT_ID_FIELD_NUMBER = 8;
  private volatile Object taskParentId_;
  /**
   * <code>string task_parent_id = 8;</code>
   * @return The taskParentId.
   */
  @Override
  public String getTaskParentId() {
    Object ref = taskParentId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      taskParentId_ = s;
      return s;
    }
  }
  /**
   * <code>string task_parent_id = 8;</code>
   * @return The bytes for taskParentId.
   */
  @Override
  public ByteString
  getTaskParentIdBytes() {
    Object ref = taskParentId_;
    if (ref instanceof String) {
      ByteString b =
              ByteString.copyFromUtf8(
                      (String) ref);
      taskParentId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int TASK_ID_FIELD_NUMBER = 9;
  private volatile Object taskId_;
  /**
   * <code>string task_id = 9;</code>
   * @return The taskId.
   */
  @Override
  public String getTaskId() {
    Object ref = taskId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      taskId_ = s;
      return s;
    }
  }
  /**
   * <code>string task_id = 9;</code>
   * @return The bytes for taskId.
   */
  @Override
  public ByteString
  getTaskIdBytes() {
    Object ref = taskId_;
    if (ref instanceof String) {
      ByteString b =
              ByteString.copyFromUtf8(
                      (String) ref);
      taskId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int TASK_NAME_FIELD_NUMBER = 10;
  private volatile Object taskName_;
  /**
   * <code>string task_name = 10;</code>
   * @return The taskName.
   */
  @Override
  public String getTaskName() {
    Object ref = taskName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      taskName_ = s;
      return s;
    }
  }
  /**
   * <code>string task_name = 10;</code>
   * @return The bytes for taskName.
   */
  @Override
  public ByteString
  getTaskNameBytes() {
    Object ref = taskName_;
    if (ref instanceof String) {
      ByteString b =
              ByteString.copyFromUtf8(
                      (String) ref);
      taskName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int COAST_TIME_FIELD_NUMBER = 11;
  private long coastTime_;
  /**
   * <code>int64 coast_time = 11;</code>
   * @return The coastTime.
   */
  @Override
  public long getCoastTime() {
    return coastTime_;
  }

  public static final int TASK_TYPE_FIELD_NUMBER = 12;
  private long taskType_;
  /**
   * <code>int64 task_type = 12;</code>
   * @return The taskType.
   */
  @Override
  public long getTaskType() {
    return taskType_;
  }

  public static final int REAL_SERVER_NAME_FIELD_NUMBER = 13;
  private volatile Object realServerName_;
  /**
   * <code>string real_server_name = 13;</code>
   * @return The realServerName.
   */
  @Override
  public String getRealServerName() {
    Object ref = realServerName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      realServerName_ = s;
      return s;
    }
  }
  /**
   * <code>string real_server_name = 13;</code>
   * @return The bytes for realServerName.
   */
  @Override
  public ByteString
  getRealServerNameBytes() {
    Object ref = realServerName_;
    if (ref instanceof String) {
      ByteString b =
              ByteString.copyFromUtf8(
                      (String) ref);
      realServerName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int REAL_SERVER_ID_FIELD_NUMBER = 14;
  private volatile Object realServerId_;
  /**
   * <code>string real_server_id = 14;</code>
   * @return The realServerId.
   */
  @Override
  public String getRealServerId() {
    Object ref = realServerId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      realServerId_ = s;
      return s;
    }
  }
  /**
   * <code>string real_server_id = 14;</code>
   * @return The bytes for realServerId.
   */
  @Override
  public ByteString
  getRealServerIdBytes() {
    Object ref = realServerId_;
    if (ref instanceof String) {
      ByteString b =
              ByteString.copyFromUtf8(
                      (String) ref);
      realServerId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
          throws IOException {
    if (basic_ != null) {
      output.writeMessage(1, getBasic());
    }
    if (uid_ != 0) {
      output.writeUInt32(2, uid_);
    }
    if (!getRoleNameBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 3, roleName_);
    }
    if (!getRoleIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 4, roleId_);
    }
    if (roleLevel_ != 0L) {
      output.writeInt64(5, roleLevel_);
    }
    if (!getServerNameBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 6, serverName_);
    }
    if (!getServerIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 7, serverId_);
    }
    if (!getTaskParentIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 8, taskParentId_);
    }
    if (!getTaskIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 9, taskId_);
    }
    if (!getTaskNameBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 10, taskName_);
    }
    if (coastTime_ != 0L) {
      output.writeInt64(11, coastTime_);
    }
    if (taskType_ != 0L) {
      output.writeInt64(12, taskType_);
    }
    if (!getRealServerNameBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 13, realServerName_);
    }
    if (!getRealServerIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 14, realServerId_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (basic_ != null) {
      size += CodedOutputStream
              .computeMessageSize(1, getBasic());
    }
    if (uid_ != 0) {
      size += CodedOutputStream
              .computeUInt32Size(2, uid_);
    }
    if (!getRoleNameBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(3, roleName_);
    }
    if (!getRoleIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(4, roleId_);
    }
    if (roleLevel_ != 0L) {
      size += CodedOutputStream
              .computeInt64Size(5, roleLevel_);
    }
    if (!getServerNameBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(6, serverName_);
    }
    if (!getServerIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(7, serverId_);
    }
    if (!getTaskParentIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(8, taskParentId_);
    }
    if (!getTaskIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(9, taskId_);
    }
    if (!getTaskNameBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(10, taskName_);
    }
    if (coastTime_ != 0L) {
      size += CodedOutputStream
              .computeInt64Size(11, coastTime_);
    }
    if (taskType_ != 0L) {
      size += CodedOutputStream
              .computeInt64Size(12, taskType_);
    }
    if (!getRealServerNameBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(13, realServerName_);
    }
    if (!getRealServerIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(14, realServerId_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof PbRoleTask)) {
      return super.equals(obj);
    }
    PbRoleTask other = (PbRoleTask) obj;

    if (hasBasic() != other.hasBasic()) return false;
    if (hasBasic()) {
      if (!getBasic()
              .equals(other.getBasic())) return false;
    }
    if (getUid()
            != other.getUid()) return false;
    if (!getRoleName()
            .equals(other.getRoleName())) return false;
    if (!getRoleId()
            .equals(other.getRoleId())) return false;
    if (getRoleLevel()
            != other.getRoleLevel()) return false;
    if (!getServerName()
            .equals(other.getServerName())) return false;
    if (!getServerId()
            .equals(other.getServerId())) return false;
    if (!getTaskParentId()
            .equals(other.getTaskParentId())) return false;
    if (!getTaskId()
            .equals(other.getTaskId())) return false;
    if (!getTaskName()
            .equals(other.getTaskName())) return false;
    if (getCoastTime()
            != other.getCoastTime()) return false;
    if (getTaskType()
            != other.getTaskType()) return false;
    if (!getRealServerName()
            .equals(other.getRealServerName())) return false;
    if (!getRealServerId()
            .equals(other.getRealServerId())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasBasic()) {
      hash = (37 * hash) + BASIC_FIELD_NUMBER;
      hash = (53 * hash) + getBasic().hashCode();
    }
    hash = (37 * hash) + UID_FIELD_NUMBER;
    hash = (53 * hash) + getUid();
    hash = (37 * hash) + ROLE_NAME_FIELD_NUMBER;
    hash = (53 * hash) + getRoleName().hashCode();
    hash = (37 * hash) + ROLE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getRoleId().hashCode();
    hash = (37 * hash) + ROLE_LEVEL_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
            getRoleLevel());
    hash = (37 * hash) + SERVER_NAME_FIELD_NUMBER;
    hash = (53 * hash) + getServerName().hashCode();
    hash = (37 * hash) + SERVER_ID_FIELD_NUMBER;
    hash = (53 * hash) + getServerId().hashCode();
    hash = (37 * hash) + TASK_PARENT_ID_FIELD_NUMBER;
    hash = (53 * hash) + getTaskParentId().hashCode();
    hash = (37 * hash) + TASK_ID_FIELD_NUMBER;
    hash = (53 * hash) + getTaskId().hashCode();
    hash = (37 * hash) + TASK_NAME_FIELD_NUMBER;
    hash = (53 * hash) + getTaskName().hashCode();
    hash = (37 * hash) + COAST_TIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
            getCoastTime());
    hash = (37 * hash) + TASK_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
            getTaskType());
    hash = (37 * hash) + REAL_SERVER_NAME_FIELD_NUMBER;
    hash = (53 * hash) + getRealServerName().hashCode();
    hash = (37 * hash) + REAL_SERVER_ID_FIELD_NUMBER;
    hash = (53 * hash) + getRealServerId().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static PbRoleTask parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static PbRoleTask parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static PbRoleTask parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static PbRoleTask parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static PbRoleTask parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static PbRoleTask parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static PbRoleTask parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
  }
  public static PbRoleTask parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static PbRoleTask parseDelimitedFrom(InputStream input)
          throws IOException {
    return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
  }
  public static PbRoleTask parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static PbRoleTask parseFrom(
          CodedInputStream input)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
  }
  public static PbRoleTask parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(PbRoleTask prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
          BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.dalterio.module.trackcore.bean.PbRoleTask}
   */
  public static final class Builder extends
          GeneratedMessageV3.Builder<Builder> implements
          // @@protoc_insertion_point(builder_implements:com.dalterio.module.trackcore.bean.PbRoleTask)
          PbRoleTaskOuterClass.PbRoleTaskOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
      return PbRoleTaskOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbRoleTask_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return PbRoleTaskOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbRoleTask_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      PbRoleTask.class, Builder.class);
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
            BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      super.clear();
      if (basicBuilder_ == null) {
        basic_ = null;
      } else {
        basic_ = null;
        basicBuilder_ = null;
      }
      uid_ = 0;

      roleName_ = "";

      roleId_ = "";

      roleLevel_ = 0L;

      serverName_ = "";

      serverId_ = "";

      taskParentId_ = "";

      taskId_ = "";

      taskName_ = "";

      coastTime_ = 0L;

      taskType_ = 0L;

      realServerName_ = "";

      realServerId_ = "";

      return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
      return PbRoleTaskOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbRoleTask_descriptor;
    }

    @Override
    public PbRoleTask getDefaultInstanceForType() {
      return PbRoleTask.getDefaultInstance();
    }

    @Override
    public PbRoleTask build() {
      PbRoleTask result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public PbRoleTask buildPartial() {
      PbRoleTask result = new PbRoleTask(this);
      if (basicBuilder_ == null) {
        result.basic_ = basic_;
      } else {
        result.basic_ = basicBuilder_.build();
      }
      result.uid_ = uid_;
      result.roleName_ = roleName_;
      result.roleId_ = roleId_;
      result.roleLevel_ = roleLevel_;
      result.serverName_ = serverName_;
      result.serverId_ = serverId_;
      result.taskParentId_ = taskParentId_;
      result.taskId_ = taskId_;
      result.taskName_ = taskName_;
      result.coastTime_ = coastTime_;
      result.taskType_ = taskType_;
      result.realServerName_ = realServerName_;
      result.realServerId_ = realServerId_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
            Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
            Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof PbRoleTask) {
        return mergeFrom((PbRoleTask)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(PbRoleTask other) {
      if (other == PbRoleTask.getDefaultInstance()) return this;
      if (other.hasBasic()) {
        mergeBasic(other.getBasic());
      }
      if (other.getUid() != 0) {
        setUid(other.getUid());
      }
      if (!other.getRoleName().isEmpty()) {
        roleName_ = other.roleName_;
        onChanged();
      }
      if (!other.getRoleId().isEmpty()) {
        roleId_ = other.roleId_;
        onChanged();
      }
      if (other.getRoleLevel() != 0L) {
        setRoleLevel(other.getRoleLevel());
      }
      if (!other.getServerName().isEmpty()) {
        serverName_ = other.serverName_;
        onChanged();
      }
      if (!other.getServerId().isEmpty()) {
        serverId_ = other.serverId_;
        onChanged();
      }
      if (!other.getTaskParentId().isEmpty()) {
        taskParentId_ = other.taskParentId_;
        onChanged();
      }
      if (!other.getTaskId().isEmpty()) {
        taskId_ = other.taskId_;
        onChanged();
      }
      if (!other.getTaskName().isEmpty()) {
        taskName_ = other.taskName_;
        onChanged();
      }
      if (other.getCoastTime() != 0L) {
        setCoastTime(other.getCoastTime());
      }
      if (other.getTaskType() != 0L) {
        setTaskType(other.getTaskType());
      }
      if (!other.getRealServerName().isEmpty()) {
        realServerName_ = other.realServerName_;
        onChanged();
      }
      if (!other.getRealServerId().isEmpty()) {
        realServerId_ = other.realServerId_;
        onChanged();
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      PbRoleTask parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (PbRoleTask) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private PbComm.PbBasicInfo basic_;
    private SingleFieldBuilderV3<
            PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder, PbComm.PbBasicInfoOrBuilder> basicBuilder_;
    /**
     * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
     * @return Whether the basic field is set.
     */
    public boolean hasBasic() {
      return basicBuilder_ != null || basic_ != null;
    }
    /**
     * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
     * @return The basic.
     */
    public PbComm.PbBasicInfo getBasic() {
      if (basicBuilder_ == null) {
        return basic_ == null ? PbComm.PbBasicInfo.getDefaultInstance() : basic_;
      } else {
        return basicBuilder_.getMessage();
      }
    }
    /**
     * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
     */
    public Builder setBasic(PbComm.PbBasicInfo value) {
      if (basicBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        basic_ = value;
        onChanged();
      } else {
        basicBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
     */
    public Builder setBasic(
            PbComm.PbBasicInfo.Builder builderForValue) {
      if (basicBuilder_ == null) {
        basic_ = builderForValue.build();
        onChanged();
      } else {
        basicBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
     */
    public Builder mergeBasic(PbComm.PbBasicInfo value) {
      if (basicBuilder_ == null) {
        if (basic_ != null) {
          basic_ =
                  PbComm.PbBasicInfo.newBuilder(basic_).mergeFrom(value).buildPartial();
        } else {
          basic_ = value;
        }
        onChanged();
      } else {
        basicBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
     */
    public Builder clearBasic() {
      if (basicBuilder_ == null) {
        basic_ = null;
        onChanged();
      } else {
        basic_ = null;
        basicBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
     */
    public PbComm.PbBasicInfo.Builder getBasicBuilder() {

      onChanged();
      return getBasicFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
     */
    public PbComm.PbBasicInfoOrBuilder getBasicOrBuilder() {
      if (basicBuilder_ != null) {
        return basicBuilder_.getMessageOrBuilder();
      } else {
        return basic_ == null ?
                PbComm.PbBasicInfo.getDefaultInstance() : basic_;
      }
    }
    /**
     * <code>.com.dalterio.module.trackcore.bean.PbBasicInfo basic = 1;</code>
     */
    private SingleFieldBuilderV3<
            PbComm.PbBasicInfo, PbComm.PbBasicInfo.Builder, PbComm.PbBasicInfoOrBuilder>
    getBasicFieldBuilder() {
      if (basicBuilder_ == null) {
        basicBuilder_ = new SingleFieldBuilderV3<>(
                getBasic(),
                getParentForChildren(),
                isClean());
        basic_ = null;
      }
      return basicBuilder_;
    }

    private int uid_ ;
    /**
     * <code>uint32 uid = 2;</code>
     * @return The uid.
     */
    @Override
    public int getUid() {
      return uid_;
    }
    /**
     * <code>uint32 uid = 2;</code>
     * @param value The uid to set.
     * @return This builder for chaining.
     */
    public Builder setUid(int value) {

      uid_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 uid = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearUid() {

      uid_ = 0;
      onChanged();
      return this;
    }

    private Object roleName_ = "";
    /**
     * <code>string role_name = 3;</code>
     * @return The roleName.
     */
    public String getRoleName() {
      Object ref = roleName_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        roleName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string role_name = 3;</code>
     * @return The bytes for roleName.
     */
    public ByteString
    getRoleNameBytes() {
      Object ref = roleName_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        roleName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string role_name = 3;</code>
     * @param value The roleName to set.
     * @return This builder for chaining.
     */
    public Builder setRoleName(
            String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      roleName_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string role_name = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearRoleName() {

      roleName_ = getDefaultInstance().getRoleName();
      onChanged();
      return this;
    }
    /**
     * <code>string role_name = 3;</code>
     * @param value The bytes for roleName to set.
     * @return This builder for chaining.
     */
    public Builder setRoleNameBytes(
            ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      roleName_ = value;
      onChanged();
      return this;
    }

    private Object roleId_ = "";
    /**
     * <code>string role_id = 4;</code>
     * @return The roleId.
     */
    public String getRoleId() {
      Object ref = roleId_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        roleId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string role_id = 4;</code>
     * @return The bytes for roleId.
     */
    public ByteString
    getRoleIdBytes() {
      Object ref = roleId_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        roleId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string role_id = 4;</code>
     * @param value The roleId to set.
     * @return This builder for chaining.
     */
    public Builder setRoleId(
            String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      roleId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string role_id = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearRoleId() {

      roleId_ = getDefaultInstance().getRoleId();
      onChanged();
      return this;
    }
    /**
     * <code>string role_id = 4;</code>
     * @param value The bytes for roleId to set.
     * @return This builder for chaining.
     */
    public Builder setRoleIdBytes(
            ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      roleId_ = value;
      onChanged();
      return this;
    }

    private long roleLevel_ ;
    /**
     * <code>int64 role_level = 5;</code>
     * @return The roleLevel.
     */
    @Override
    public long getRoleLevel() {
      return roleLevel_;
    }
    /**
     * <code>int64 role_level = 5;</code>
     * @param value The roleLevel to set.
     * @return This builder for chaining.
     */
    public Builder setRoleLevel(long value) {

      roleLevel_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 role_level = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearRoleLevel() {

      roleLevel_ = 0L;
      onChanged();
      return this;
    }

    private Object serverName_ = "";
    /**
     * <code>string server_name = 6;</code>
     * @return The serverName.
     */
    public String getServerName() {
      Object ref = serverName_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        serverName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string server_name = 6;</code>
     * @return The bytes for serverName.
     */
    public ByteString
    getServerNameBytes() {
      Object ref = serverName_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        serverName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string server_name = 6;</code>
     * @param value The serverName to set.
     * @return This builder for chaining.
     */
    public Builder setServerName(
            String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      serverName_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string server_name = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearServerName() {

      serverName_ = getDefaultInstance().getServerName();
      onChanged();
      return this;
    }
    /**
     * <code>string server_name = 6;</code>
     * @param value The bytes for serverName to set.
     * @return This builder for chaining.
     */
    public Builder setServerNameBytes(
            ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      serverName_ = value;
      onChanged();
      return this;
    }

    private Object serverId_ = "";
    /**
     * <code>string server_id = 7;</code>
     * @return The serverId.
     */
    public String getServerId() {
      Object ref = serverId_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        serverId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string server_id = 7;</code>
     * @return The bytes for serverId.
     */
    public ByteString
    getServerIdBytes() {
      Object ref = serverId_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        serverId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string server_id = 7;</code>
     * @param value The serverId to set.
     * @return This builder for chaining.
     */
    public Builder setServerId(
            String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      serverId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string server_id = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearServerId() {

      serverId_ = getDefaultInstance().getServerId();
      onChanged();
      return this;
    }
    /**
     * <code>string server_id = 7;</code>
     * @param value The bytes for serverId to set.
     * @return This builder for chaining.
     */
    public Builder setServerIdBytes(
            ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      serverId_ = value;
      onChanged();
      return this;
    }

    private Object taskParentId_ = "";
    /**
     * <code>string task_parent_id = 8;</code>
     * @return The taskParentId.
     */
    public String getTaskParentId() {
      Object ref = taskParentId_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        taskParentId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string task_parent_id = 8;</code>
     * @return The bytes for taskParentId.
     */
    public ByteString
    getTaskParentIdBytes() {
      Object ref = taskParentId_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        taskParentId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string task_parent_id = 8;</code>
     * @param value The taskParentId to set.
     * @return This builder for chaining.
     */
    public Builder setTaskParentId(
            String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      taskParentId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string task_parent_id = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearTaskParentId() {

      taskParentId_ = getDefaultInstance().getTaskParentId();
      onChanged();
      return this;
    }
    /**
     * <code>string task_parent_id = 8;</code>
     * @param value The bytes for taskParentId to set.
     * @return This builder for chaining.
     */
    public Builder setTaskParentIdBytes(
            ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      taskParentId_ = value;
      onChanged();
      return this;
    }

    private Object taskId_ = "";
    /**
     * <code>string task_id = 9;</code>
     * @return The taskId.
     */
    public String getTaskId() {
      Object ref = taskId_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        taskId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string task_id = 9;</code>
     * @return The bytes for taskId.
     */
    public ByteString
    getTaskIdBytes() {
      Object ref = taskId_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        taskId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string task_id = 9;</code>
     * @param value The taskId to set.
     * @return This builder for chaining.
     */
    public Builder setTaskId(
            String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      taskId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string task_id = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearTaskId() {

      taskId_ = getDefaultInstance().getTaskId();
      onChanged();
      return this;
    }
    /**
     * <code>string task_id = 9;</code>
     * @param value The bytes for taskId to set.
     * @return This builder for chaining.
     */
    public Builder setTaskIdBytes(
            ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      taskId_ = value;
      onChanged();
      return this;
    }

    private Object taskName_ = "";
    /**
     * <code>string task_name = 10;</code>
     * @return The taskName.
     */
    public String getTaskName() {
      Object ref = taskName_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        taskName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string task_name = 10;</code>
     * @return The bytes for taskName.
     */
    public ByteString
    getTaskNameBytes() {
      Object ref = taskName_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        taskName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string task_name = 10;</code>
     * @param value The taskName to set.
     * @return This builder for chaining.
     */
    public Builder setTaskName(
            String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      taskName_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string task_name = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearTaskName() {

      taskName_ = getDefaultInstance().getTaskName();
      onChanged();
      return this;
    }
    /**
     * <code>string task_name = 10;</code>
     * @param value The bytes for taskName to set.
     * @return This builder for chaining.
     */
    public Builder setTaskNameBytes(
            ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      taskName_ = value;
      onChanged();
      return this;
    }

    private long coastTime_ ;
    /**
     * <code>int64 coast_time = 11;</code>
     * @return The coastTime.
     */
    @Override
    public long getCoastTime() {
      return coastTime_;
    }
    /**
     * <code>int64 coast_time = 11;</code>
     * @param value The coastTime to set.
     * @return This builder for chaining.
     */
    public Builder setCoastTime(long value) {

      coastTime_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 coast_time = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearCoastTime() {

      coastTime_ = 0L;
      onChanged();
      return this;
    }

    private long taskType_ ;
    /**
     * <code>int64 task_type = 12;</code>
     * @return The taskType.
     */
    @Override
    public long getTaskType() {
      return taskType_;
    }
    /**
     * <code>int64 task_type = 12;</code>
     * @param value The taskType to set.
     * @return This builder for chaining.
     */
    public Builder setTaskType(long value) {

      taskType_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 task_type = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearTaskType() {

      taskType_ = 0L;
      onChanged();
      return this;
    }

    private Object realServerName_ = "";
    /**
     * <code>string real_server_name = 13;</code>
     * @return The realServerName.
     */
    public String getRealServerName() {
      Object ref = realServerName_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        realServerName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string real_server_name = 13;</code>
     * @return The bytes for realServerName.
     */
    public ByteString
    getRealServerNameBytes() {
      Object ref = realServerName_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        realServerName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string real_server_name = 13;</code>
     * @param value The realServerName to set.
     * @return This builder for chaining.
     */
    public Builder setRealServerName(
            String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      realServerName_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string real_server_name = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearRealServerName() {

      realServerName_ = getDefaultInstance().getRealServerName();
      onChanged();
      return this;
    }
    /**
     * <code>string real_server_name = 13;</code>
     * @param value The bytes for realServerName to set.
     * @return This builder for chaining.
     */
    public Builder setRealServerNameBytes(
            ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      realServerName_ = value;
      onChanged();
      return this;
    }

    private Object realServerId_ = "";
    /**
     * <code>string real_server_id = 14;</code>
     * @return The realServerId.
     */
    public String getRealServerId() {
      Object ref = realServerId_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        realServerId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string real_server_id = 14;</code>
     * @return The bytes for realServerId.
     */
    public ByteString
    getRealServerIdBytes() {
      Object ref = realServerId_;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8(
                        (String) ref);
        realServerId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string real_server_id = 14;</code>
     * @param value The realServerId to set.
     * @return This builder for chaining.
     */
    public Builder setRealServerId(
            String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      realServerId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string real_server_id = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearRealServerId() {

      realServerId_ = getDefaultInstance().getRealServerId();
      onChanged();
      return this;
    }
    /**
     * <code>string real_server_id = 14;</code>
     * @param value The bytes for realServerId to set.
     * @return This builder for chaining.
     */
    public Builder setRealServerIdBytes(
            ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);

      realServerId_ = value;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
      return super.setUnknownFieldsProto3(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
            final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.dalterio.module.trackcore.bean.PbRoleTask)
  }

  // @@protoc_insertion_point(class_scope:com.dalterio.module.trackcore.bean.PbRoleTask)
  private static final PbRoleTask DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new PbRoleTask();
  }

  public static PbRoleTask getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<PbRoleTask>
          PARSER = new AbstractParser<PbRoleTask>() {
    @Override
    public PbRoleTask parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return new PbRoleTask(input, extensionRegistry);
    }
  };

  public static Parser<PbRoleTask> parser() {
    return PARSER;
  }

  @Override
  public Parser<PbRoleTask> getParserForType() {
    return PARSER;
  }

  @Override
  public PbRoleTask getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  }

  private static final Descriptors.Descriptor
          internal_static_com_dalterio_module_trackcore_bean_PbRoleTask_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
          internal_static_com_dalterio_module_trackcore_bean_PbRoleTask_fieldAccessorTable;

  public static Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
          descriptor;
  static {
    String[] descriptorData = {
            "\n" +
                    "\u0012pb_role_task.proto\u0012\"com.dalterio.module.trackcore.bean\u001a\r" +
                    "pb_comm.proto\"\u00CE\u0002\n" +
                    "\n" +
                    "PbRoleTask\u0012>\n" +
                    "\u0005basic\u0018\u0001 \u0001(\u000B2/.com.dalterio.module.trackcore.bean.PbBasicInfo\u0012\u000B\n" +
                    "\u0003uid\u0018\u0002 \u0001(\r\u0012\u0011\n" +
                    "\trole_name\u0018\u0003 \u0001(\t\u0012\u000F\n" +
                    "\u0007role_id\u0018\u0004 \u0001(\t\u0012\u0012\n\n" +
                    "role_level\u0018\u0005 \u0001(\u0003\u0012\u0013\n" +
                    "\u000Bserver_name\u0018\u0006 \u0001(\t\u0012\u0011\n" +
                    "\tserver_id\u0018\u0007 \u0001(\t\u0012\u0016\n" +
                    "\u000Etask_parent_id\u0018\b \u0001(\t\u0012\u000F\n" +
                    "\u0007task_id\u0018\t \u0001(\t\u0012\u0011\n" +
                    "\ttask_name\u0018\n" +
                    " \u0001(\t\u0012\u0012\n\n" +
                    "coast_time\u0018\u000B \u0001(\u0003\u0012\u0011\n" +
                    "\ttask_type\u0018\f \u0001(\u0003\u0012\u0018\n" +
                    "\u0010real_server_name\u0018\r \u0001(\t\u0012\u0016\n" +
                    "\u000Ereal_server_id\u0018\u000E \u0001(\tb\u0006proto3"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
            new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
              @Override
              public ExtensionRegistry assignDescriptors(
                      Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
              }
            };
    Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new Descriptors.FileDescriptor[] {
                            PbComm.getDescriptor(),
                    }, assigner);
    internal_static_com_dalterio_module_trackcore_bean_PbRoleTask_descriptor =
            getDescriptor().getMessageTypes().get(0);
    internal_static_com_dalterio_module_trackcore_bean_PbRoleTask_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_dalterio_module_trackcore_bean_PbRoleTask_descriptor,
            new String[] { "Basic", "Uid", "RoleName", "RoleId", "RoleLevel", "ServerName", "ServerId", "TaskParentId", "TaskId", "TaskName", "CoastTime", "TaskType", "RealServerName", "RealServerId", });
    PbComm.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
