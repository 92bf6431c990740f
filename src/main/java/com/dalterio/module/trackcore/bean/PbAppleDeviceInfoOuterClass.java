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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PbAppleDeviceInfoOuterClass {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_com_dalterio_module_trackcore_bean_PbAppleDeviceInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_dalterio_module_trackcore_bean_PbAppleDeviceInfo_fieldAccessorTable;

    static {
        String[] descriptorData = {"\n\u001apb_apple_device_info.proto\u0012\"com.dalterio.module.trackcore.bean\u001a\rpb_comm.proto\"\u0084\u0005\n\u0011PbAppleDeviceInfo\u0012\u0018\n\u0010total_disk_space\u0018\u0001 \u0001(\t\u0012\u0017\n\u000ffree_disk_space\u0018\u0002 \u0001(\t\u0012\u0014\n\ftotal_memory\u0018\u0003 \u0001(\t\u0012\u0018\n\u0010app_memory_usage\u0018\u0004 \u0001(\t\u0012\u001a\n\u0012totle_memory_usage\u0018\u0005 \u0001(\t\u0012\u0013\n\u000bfree_memory\u0018\u0006 \u0001(\t\u0012\u0016\n\u000etotal_cpu_rate\u0018\u0007 \u0001(\t\u0012\u001a\n\u0012app_cpu_usage_rate\u0018\b \u0001(\t\u0012\u001c\n\u0014totle_cpu_usage_rate\u0018\t \u0001(\t\u0012\u001d\n\u0015cpu_architecture_type\u0018\n \u0001(\t\u0012\u0017\n\u000fcpu_cores_count\u0018\u000b \u0001(\t\u0012\u0015\n\rbattery_level\u0018\f \u0001(\t\u0012\u001d\n\u0015darwin_system_version\u0018\r \u0001(\t\u0012\u0013\n\u000bdevice_name\u0018\u000e \u0001(\t\u0012\u0014\n\fdevice_model\u0018\u000f \u0001(\t\u0012\u0013\n\u000bsystem_name\u0018\u0010 \u0001(\t\u0012\u0016\n\u000esystem_version\u0018\u0011 \u0001(\t\u0012\u0014\n\fnetwork_type\u0018\u0012 \u0001(\t\u0012\u001b\n\u0013current_dns_servers\u0018\u0013 \u0001(\t\u0012\u0012\n\ngateway_ip\u0018\u0014 \u0001(\t\u0012\u001a\n\u0012current_ip_address\u0018\u0015 \u0001(\t\u0012\u001c\n\u0014current_proxy_status\u0018\u0016 \u0001(\t\u0012B\n\u000bis_open_vpn\u0018\u0017 \u0001(\u000e2-.com.dalterio.module.trackcore.bean.PbYesOrNob\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                PbAppleDeviceInfoOuterClass.descriptor = fileDescriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{PbComm.getDescriptor()}, assigner);
        internal_static_com_dalterio_module_trackcore_bean_PbAppleDeviceInfo_descriptor = getDescriptor().getMessageTypes().get(0);
        String[] fieldNames = {"TotalDiskSpace", "FreeDiskSpace", "TotalMemory", "AppMemoryUsage", "TotleMemoryUsage",
                "FreeMemory", "TotalCpuRate", "AppCpuUsageRate", "TotleCpuUsageRate", "CpuArchitectureType",
                "CpuCoresCount", "BatteryLevel", "DarwinSystemVersion", "DeviceName", "DeviceModel", "SystemName",
                "SystemVersion", "NetworkType", "CurrentDnsServers", "GatewayIp", "CurrentIpAddress",
                "CurrentProxyStatus", "IsOpenVpn"};
        internal_static_com_dalterio_module_trackcore_bean_PbAppleDeviceInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_dalterio_module_trackcore_bean_PbAppleDeviceInfo_descriptor, fieldNames);
        PbComm.getDescriptor();
    }

    private PbAppleDeviceInfoOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface PbAppleDeviceInfoOrBuilder extends MessageOrBuilder {
        String getAppCpuUsageRate();

        ByteString getAppCpuUsageRateBytes();

        String getAppMemoryUsage();

        ByteString getAppMemoryUsageBytes();

        String getBatteryLevel();

        ByteString getBatteryLevelBytes();

        String getCpuArchitectureType();

        ByteString getCpuArchitectureTypeBytes();

        String getCpuCoresCount();

        ByteString getCpuCoresCountBytes();

        String getCurrentDnsServers();

        ByteString getCurrentDnsServersBytes();

        String getCurrentIpAddress();

        ByteString getCurrentIpAddressBytes();

        String getCurrentProxyStatus();

        ByteString getCurrentProxyStatusBytes();

        String getDarwinSystemVersion();

        ByteString getDarwinSystemVersionBytes();

        String getDeviceModel();

        ByteString getDeviceModelBytes();

        String getDeviceName();

        ByteString getDeviceNameBytes();

        String getFreeDiskSpace();

        ByteString getFreeDiskSpaceBytes();

        String getFreeMemory();

        ByteString getFreeMemoryBytes();

        String getGatewayIp();

        ByteString getGatewayIpBytes();

        PbComm.PbYesOrNo getIsOpenVpn();

        int getIsOpenVpnValue();

        String getNetworkType();

        ByteString getNetworkTypeBytes();

        String getSystemName();

        ByteString getSystemNameBytes();

        String getSystemVersion();

        ByteString getSystemVersionBytes();

        String getTotalCpuRate();

        ByteString getTotalCpuRateBytes();

        String getTotalDiskSpace();

        ByteString getTotalDiskSpaceBytes();

        String getTotalMemory();

        ByteString getTotalMemoryBytes();

        String getTotleCpuUsageRate();

        ByteString getTotleCpuUsageRateBytes();

        String getTotleMemoryUsage();

        ByteString getTotleMemoryUsageBytes();
    }

    public static final class PbAppleDeviceInfo extends GeneratedMessageV3 implements PbAppleDeviceInfoOrBuilder {
        public static final int APP_CPU_USAGE_RATE_FIELD_NUMBER = 8;
        public static final int APP_MEMORY_USAGE_FIELD_NUMBER = 4;
        public static final int BATTERY_LEVEL_FIELD_NUMBER = 12;
        public static final int CPU_ARCHITECTURE_TYPE_FIELD_NUMBER = 10;
        public static final int CPU_CORES_COUNT_FIELD_NUMBER = 11;
        public static final int CURRENT_DNS_SERVERS_FIELD_NUMBER = 19;
        public static final int CURRENT_IP_ADDRESS_FIELD_NUMBER = 21;
        public static final int CURRENT_PROXY_STATUS_FIELD_NUMBER = 22;
        public static final int DARWIN_SYSTEM_VERSION_FIELD_NUMBER = 13;
        public static final int DEVICE_MODEL_FIELD_NUMBER = 15;
        public static final int DEVICE_NAME_FIELD_NUMBER = 14;
        public static final int FREE_DISK_SPACE_FIELD_NUMBER = 2;
        public static final int FREE_MEMORY_FIELD_NUMBER = 6;
        public static final int GATEWAY_IP_FIELD_NUMBER = 20;
        public static final int IS_OPEN_VPN_FIELD_NUMBER = 23;
        public static final int NETWORK_TYPE_FIELD_NUMBER = 18;
        public static final int SYSTEM_NAME_FIELD_NUMBER = 16;
        public static final int SYSTEM_VERSION_FIELD_NUMBER = 17;
        public static final int TOTAL_CPU_RATE_FIELD_NUMBER = 7;
        public static final int TOTAL_DISK_SPACE_FIELD_NUMBER = 1;
        public static final int TOTAL_MEMORY_FIELD_NUMBER = 3;
        public static final int TOTLE_CPU_USAGE_RATE_FIELD_NUMBER = 9;
        public static final int TOTLE_MEMORY_USAGE_FIELD_NUMBER = 5;
        private static final PbAppleDeviceInfo DEFAULT_INSTANCE = new PbAppleDeviceInfo();
        private static final Parser<PbAppleDeviceInfo> PARSER = new AbstractParser<PbAppleDeviceInfo>() {
            public PbAppleDeviceInfo parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new PbAppleDeviceInfo(codedInputStream, extensionRegistryLite);
            }
        };
        private static final long serialVersionUID = 0;
        private volatile Object appCpuUsageRate_;
        private volatile Object appMemoryUsage_;
        private volatile Object batteryLevel_;
        private volatile Object cpuArchitectureType_;
        private volatile Object cpuCoresCount_;
        private volatile Object currentDnsServers_;
        private volatile Object currentIpAddress_;
        private volatile Object currentProxyStatus_;
        private volatile Object darwinSystemVersion_;
        private volatile Object deviceModel_;
        private volatile Object deviceName_;
        private volatile Object freeDiskSpace_;
        private volatile Object freeMemory_;
        private volatile Object gatewayIp_;
        private int isOpenVpn_;
        private byte memoizedIsInitialized = -1;
        private volatile Object networkType_;
        private volatile Object systemName_;
        private volatile Object systemVersion_;
        private volatile Object totalCpuRate_;
        private volatile Object totalDiskSpace_;
        private volatile Object totalMemory_;
        private volatile Object totleCpuUsageRate_;
        private volatile Object totleMemoryUsage_;

        private PbAppleDeviceInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private PbAppleDeviceInfo() {
            this.totalDiskSpace_ = "";
            this.freeDiskSpace_ = "";
            this.totalMemory_ = "";
            this.appMemoryUsage_ = "";
            this.totleMemoryUsage_ = "";
            this.freeMemory_ = "";
            this.totalCpuRate_ = "";
            this.appCpuUsageRate_ = "";
            this.totleCpuUsageRate_ = "";
            this.cpuArchitectureType_ = "";
            this.cpuCoresCount_ = "";
            this.batteryLevel_ = "";
            this.darwinSystemVersion_ = "";
            this.deviceName_ = "";
            this.deviceModel_ = "";
            this.systemName_ = "";
            this.systemVersion_ = "";
            this.networkType_ = "";
            this.currentDnsServers_ = "";
            this.gatewayIp_ = "";
            this.currentIpAddress_ = "";
            this.currentProxyStatus_ = "";
            this.isOpenVpn_ = 0;
        }

        private PbAppleDeviceInfo(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistryLite == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = codedInputStream.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.totalDiskSpace_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 18:
                            this.freeDiskSpace_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 26:
                            this.totalMemory_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 34:
                            this.appMemoryUsage_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 42:
                            this.totleMemoryUsage_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 50:
                            this.freeMemory_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 58:
                            this.totalCpuRate_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 66:
                            this.appCpuUsageRate_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 74:
                            this.totleCpuUsageRate_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 82:
                            this.cpuArchitectureType_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 90:
                            this.cpuCoresCount_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 98:
                            this.batteryLevel_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 106:
                            this.darwinSystemVersion_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 114:
                            this.deviceName_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 122:
                            this.deviceModel_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 130:
                            this.systemName_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 138:
                            this.systemVersion_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 146:
                            this.networkType_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 154:
                            this.currentDnsServers_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 162:
                            this.gatewayIp_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 170:
                            this.currentIpAddress_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 178:
                            this.currentProxyStatus_ = codedInputStream.readStringRequireUtf8();
                            break;
                        case 184:
                            this.isOpenVpn_ = codedInputStream.readEnum();
                            break;
                        default:
                            if (!parseUnknownFieldProto3(codedInputStream, unknownFieldsBuilder, extensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PbAppleDeviceInfoOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbAppleDeviceInfo_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbAppleDeviceInfoOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbAppleDeviceInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(PbAppleDeviceInfo.class, Builder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public String getTotalDiskSpace() {
            Object obj = this.totalDiskSpace_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.totalDiskSpace_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getTotalDiskSpaceBytes() {
            Object obj = this.totalDiskSpace_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.totalDiskSpace_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getFreeDiskSpace() {
            Object obj = this.freeDiskSpace_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.freeDiskSpace_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getFreeDiskSpaceBytes() {
            Object obj = this.freeDiskSpace_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.freeDiskSpace_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getTotalMemory() {
            Object obj = this.totalMemory_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.totalMemory_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getTotalMemoryBytes() {
            Object obj = this.totalMemory_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.totalMemory_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getAppMemoryUsage() {
            Object obj = this.appMemoryUsage_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.appMemoryUsage_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getAppMemoryUsageBytes() {
            Object obj = this.appMemoryUsage_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.appMemoryUsage_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getTotleMemoryUsage() {
            Object obj = this.totleMemoryUsage_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.totleMemoryUsage_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getTotleMemoryUsageBytes() {
            Object obj = this.totleMemoryUsage_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.totleMemoryUsage_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getFreeMemory() {
            Object obj = this.freeMemory_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.freeMemory_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getFreeMemoryBytes() {
            Object obj = this.freeMemory_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.freeMemory_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getTotalCpuRate() {
            Object obj = this.totalCpuRate_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.totalCpuRate_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getTotalCpuRateBytes() {
            Object obj = this.totalCpuRate_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.totalCpuRate_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getAppCpuUsageRate() {
            Object obj = this.appCpuUsageRate_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.appCpuUsageRate_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getAppCpuUsageRateBytes() {
            Object obj = this.appCpuUsageRate_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.appCpuUsageRate_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getTotleCpuUsageRate() {
            Object obj = this.totleCpuUsageRate_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.totleCpuUsageRate_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getTotleCpuUsageRateBytes() {
            Object obj = this.totleCpuUsageRate_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.totleCpuUsageRate_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getCpuArchitectureType() {
            Object obj = this.cpuArchitectureType_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.cpuArchitectureType_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getCpuArchitectureTypeBytes() {
            Object obj = this.cpuArchitectureType_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.cpuArchitectureType_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getCpuCoresCount() {
            Object obj = this.cpuCoresCount_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.cpuCoresCount_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getCpuCoresCountBytes() {
            Object obj = this.cpuCoresCount_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.cpuCoresCount_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getBatteryLevel() {
            Object obj = this.batteryLevel_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.batteryLevel_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getBatteryLevelBytes() {
            Object obj = this.batteryLevel_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.batteryLevel_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getDarwinSystemVersion() {
            Object obj = this.darwinSystemVersion_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.darwinSystemVersion_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getDarwinSystemVersionBytes() {
            Object obj = this.darwinSystemVersion_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.darwinSystemVersion_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getDeviceName() {
            Object obj = this.deviceName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.deviceName_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getDeviceNameBytes() {
            Object obj = this.deviceName_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.deviceName_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getDeviceModel() {
            Object obj = this.deviceModel_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.deviceModel_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getDeviceModelBytes() {
            Object obj = this.deviceModel_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.deviceModel_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getSystemName() {
            Object obj = this.systemName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.systemName_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getSystemNameBytes() {
            Object obj = this.systemName_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.systemName_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getSystemVersion() {
            Object obj = this.systemVersion_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.systemVersion_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getSystemVersionBytes() {
            Object obj = this.systemVersion_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.systemVersion_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getNetworkType() {
            Object obj = this.networkType_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.networkType_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getNetworkTypeBytes() {
            Object obj = this.networkType_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.networkType_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getCurrentDnsServers() {
            Object obj = this.currentDnsServers_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.currentDnsServers_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getCurrentDnsServersBytes() {
            Object obj = this.currentDnsServers_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.currentDnsServers_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getGatewayIp() {
            Object obj = this.gatewayIp_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.gatewayIp_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getGatewayIpBytes() {
            Object obj = this.gatewayIp_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.gatewayIp_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getCurrentIpAddress() {
            Object obj = this.currentIpAddress_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.currentIpAddress_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getCurrentIpAddressBytes() {
            Object obj = this.currentIpAddress_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.currentIpAddress_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public String getCurrentProxyStatus() {
            Object obj = this.currentProxyStatus_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.currentProxyStatus_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getCurrentProxyStatusBytes() {
            Object obj = this.currentProxyStatus_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.currentProxyStatus_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public int getIsOpenVpnValue() {
            return this.isOpenVpn_;
        }

        public PbComm.PbYesOrNo getIsOpenVpn() {
            PbComm.PbYesOrNo valueOf = PbComm.PbYesOrNo.valueOf(this.isOpenVpn_);
            return valueOf == null ? PbComm.PbYesOrNo.UNRECOGNIZED : valueOf;
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!getTotalDiskSpaceBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.totalDiskSpace_);
            }
            if (!getFreeDiskSpaceBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.freeDiskSpace_);
            }
            if (!getTotalMemoryBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 3, this.totalMemory_);
            }
            if (!getAppMemoryUsageBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 4, this.appMemoryUsage_);
            }
            if (!getTotleMemoryUsageBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 5, this.totleMemoryUsage_);
            }
            if (!getFreeMemoryBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 6, this.freeMemory_);
            }
            if (!getTotalCpuRateBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 7, this.totalCpuRate_);
            }
            if (!getAppCpuUsageRateBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 8, this.appCpuUsageRate_);
            }
            if (!getTotleCpuUsageRateBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 9, this.totleCpuUsageRate_);
            }
            if (!getCpuArchitectureTypeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 10, this.cpuArchitectureType_);
            }
            if (!getCpuCoresCountBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 11, this.cpuCoresCount_);
            }
            if (!getBatteryLevelBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 12, this.batteryLevel_);
            }
            if (!getDarwinSystemVersionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 13, this.darwinSystemVersion_);
            }
            if (!getDeviceNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 14, this.deviceName_);
            }
            if (!getDeviceModelBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 15, this.deviceModel_);
            }
            if (!getSystemNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 16, this.systemName_);
            }
            if (!getSystemVersionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 17, this.systemVersion_);
            }
            if (!getNetworkTypeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 18, this.networkType_);
            }
            if (!getCurrentDnsServersBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 19, this.currentDnsServers_);
            }
            if (!getGatewayIpBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 20, this.gatewayIp_);
            }
            if (!getCurrentIpAddressBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 21, this.currentIpAddress_);
            }
            if (!getCurrentProxyStatusBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 22, this.currentProxyStatus_);
            }
            if (this.isOpenVpn_ != PbComm.PbYesOrNo.UNKONWN1.getNumber()) {
                codedOutputStream.writeEnum(23, this.isOpenVpn_);
            }
            this.unknownFields.writeTo(codedOutputStream);
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            if (!getTotalDiskSpaceBytes().isEmpty()) {
                i2 = 0 + GeneratedMessageV3.computeStringSize(1, this.totalDiskSpace_);
            }
            if (!getFreeDiskSpaceBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(2, this.freeDiskSpace_);
            }
            if (!getTotalMemoryBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(3, this.totalMemory_);
            }
            if (!getAppMemoryUsageBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(4, this.appMemoryUsage_);
            }
            if (!getTotleMemoryUsageBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(5, this.totleMemoryUsage_);
            }
            if (!getFreeMemoryBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(6, this.freeMemory_);
            }
            if (!getTotalCpuRateBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(7, this.totalCpuRate_);
            }
            if (!getAppCpuUsageRateBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(8, this.appCpuUsageRate_);
            }
            if (!getTotleCpuUsageRateBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(9, this.totleCpuUsageRate_);
            }
            if (!getCpuArchitectureTypeBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(10, this.cpuArchitectureType_);
            }
            if (!getCpuCoresCountBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(11, this.cpuCoresCount_);
            }
            if (!getBatteryLevelBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(12, this.batteryLevel_);
            }
            if (!getDarwinSystemVersionBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(13, this.darwinSystemVersion_);
            }
            if (!getDeviceNameBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(14, this.deviceName_);
            }
            if (!getDeviceModelBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(15, this.deviceModel_);
            }
            if (!getSystemNameBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(16, this.systemName_);
            }
            if (!getSystemVersionBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(17, this.systemVersion_);
            }
            if (!getNetworkTypeBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(18, this.networkType_);
            }
            if (!getCurrentDnsServersBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(19, this.currentDnsServers_);
            }
            if (!getGatewayIpBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(20, this.gatewayIp_);
            }
            if (!getCurrentIpAddressBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(21, this.currentIpAddress_);
            }
            if (!getCurrentProxyStatusBytes().isEmpty()) {
                i2 += GeneratedMessageV3.computeStringSize(22, this.currentProxyStatus_);
            }
            if (this.isOpenVpn_ != PbComm.PbYesOrNo.UNKONWN1.getNumber()) {
                i2 += CodedOutputStream.computeEnumSize(23, this.isOpenVpn_);
            }
            int serializedSize = i2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        public boolean equals(Object obj) {
            boolean z;
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PbAppleDeviceInfo)) {
                return super.equals(obj);
            }
            PbAppleDeviceInfo pbAppleDeviceInfo = (PbAppleDeviceInfo) obj;
            if (getTotalDiskSpace().equals(pbAppleDeviceInfo.getTotalDiskSpace()) && getFreeDiskSpace().equals(pbAppleDeviceInfo.getFreeDiskSpace()) && getTotalMemory().equals(pbAppleDeviceInfo.getTotalMemory()) && getAppMemoryUsage().equals(pbAppleDeviceInfo.getAppMemoryUsage()) && getTotleMemoryUsage().equals(pbAppleDeviceInfo.getTotleMemoryUsage()) && getFreeMemory().equals(pbAppleDeviceInfo.getFreeMemory()) && getTotalCpuRate().equals(pbAppleDeviceInfo.getTotalCpuRate()) && getAppCpuUsageRate().equals(pbAppleDeviceInfo.getAppCpuUsageRate()) && getTotleCpuUsageRate().equals(pbAppleDeviceInfo.getTotleCpuUsageRate()) && getCpuArchitectureType().equals(pbAppleDeviceInfo.getCpuArchitectureType()) && getCpuCoresCount().equals(pbAppleDeviceInfo.getCpuCoresCount()) && getBatteryLevel().equals(pbAppleDeviceInfo.getBatteryLevel()) && getDarwinSystemVersion().equals(pbAppleDeviceInfo.getDarwinSystemVersion()) && getDeviceName().equals(pbAppleDeviceInfo.getDeviceName()) && getDeviceModel().equals(pbAppleDeviceInfo.getDeviceModel()) && getSystemName().equals(pbAppleDeviceInfo.getSystemName()) && getSystemVersion().equals(pbAppleDeviceInfo.getSystemVersion()) && getNetworkType().equals(pbAppleDeviceInfo.getNetworkType()) && getCurrentDnsServers().equals(pbAppleDeviceInfo.getCurrentDnsServers()) && getGatewayIp().equals(pbAppleDeviceInfo.getGatewayIp()) && getCurrentIpAddress().equals(pbAppleDeviceInfo.getCurrentIpAddress()) && getCurrentProxyStatus().equals(pbAppleDeviceInfo.getCurrentProxyStatus()) && this.isOpenVpn_ == pbAppleDeviceInfo.isOpenVpn_) {
                z = true;
            } else {
                z = false;
            }
            if (!z || !this.unknownFields.equals(pbAppleDeviceInfo.unknownFields)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = ((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((getDescriptor().hashCode() + 779) * 37) + 1) * 53) + getTotalDiskSpace().hashCode()) * 37) + 2) * 53) + getFreeDiskSpace().hashCode()) * 37) + 3) * 53) + getTotalMemory().hashCode()) * 37) + 4) * 53) + getAppMemoryUsage().hashCode()) * 37) + 5) * 53) + getTotleMemoryUsage().hashCode()) * 37) + 6) * 53) + getFreeMemory().hashCode()) * 37) + 7) * 53) + getTotalCpuRate().hashCode()) * 37) + 8) * 53) + getAppCpuUsageRate().hashCode()) * 37) + 9) * 53) + getTotleCpuUsageRate().hashCode()) * 37) + 10) * 53) + getCpuArchitectureType().hashCode()) * 37) + 11) * 53) + getCpuCoresCount().hashCode()) * 37) + 12) * 53) + getBatteryLevel().hashCode()) * 37) + 13) * 53) + getDarwinSystemVersion().hashCode()) * 37) + 14) * 53) + getDeviceName().hashCode()) * 37) + 15) * 53) + getDeviceModel().hashCode()) * 37) + 16) * 53) + getSystemName().hashCode()) * 37) + 17) * 53) + getSystemVersion().hashCode()) * 37) + 18) * 53) + getNetworkType().hashCode()) * 37) + 19) * 53) + getCurrentDnsServers().hashCode()) * 37) + 20) * 53) + getGatewayIp().hashCode()) * 37) + 21) * 53) + getCurrentIpAddress().hashCode()) * 37) + 22) * 53) + getCurrentProxyStatus().hashCode()) * 37) + 23) * 53) + this.isOpenVpn_) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        public static PbAppleDeviceInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static PbAppleDeviceInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static PbAppleDeviceInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static PbAppleDeviceInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static PbAppleDeviceInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static PbAppleDeviceInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static PbAppleDeviceInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static PbAppleDeviceInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static PbAppleDeviceInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static PbAppleDeviceInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static PbAppleDeviceInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static PbAppleDeviceInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(PbAppleDeviceInfo pbAppleDeviceInfo) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(pbAppleDeviceInfo);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static PbAppleDeviceInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PbAppleDeviceInfo> parser() {
            return PARSER;
        }

        public Parser<PbAppleDeviceInfo> getParserForType() {
            return PARSER;
        }

        public PbAppleDeviceInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PbAppleDeviceInfoOrBuilder {
            private Object appCpuUsageRate_;
            private Object appMemoryUsage_;
            private Object batteryLevel_;
            private Object cpuArchitectureType_;
            private Object cpuCoresCount_;
            private Object currentDnsServers_;
            private Object currentIpAddress_;
            private Object currentProxyStatus_;
            private Object darwinSystemVersion_;
            private Object deviceModel_;
            private Object deviceName_;
            private Object freeDiskSpace_;
            private Object freeMemory_;
            private Object gatewayIp_;
            private int isOpenVpn_;
            private Object networkType_;
            private Object systemName_;
            private Object systemVersion_;
            private Object totalCpuRate_;
            private Object totalDiskSpace_;
            private Object totalMemory_;
            private Object totleCpuUsageRate_;
            private Object totleMemoryUsage_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PbAppleDeviceInfoOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbAppleDeviceInfo_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PbAppleDeviceInfoOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbAppleDeviceInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(PbAppleDeviceInfo.class, Builder.class);
            }

            private Builder() {
                this.totalDiskSpace_ = "";
                this.freeDiskSpace_ = "";
                this.totalMemory_ = "";
                this.appMemoryUsage_ = "";
                this.totleMemoryUsage_ = "";
                this.freeMemory_ = "";
                this.totalCpuRate_ = "";
                this.appCpuUsageRate_ = "";
                this.totleCpuUsageRate_ = "";
                this.cpuArchitectureType_ = "";
                this.cpuCoresCount_ = "";
                this.batteryLevel_ = "";
                this.darwinSystemVersion_ = "";
                this.deviceName_ = "";
                this.deviceModel_ = "";
                this.systemName_ = "";
                this.systemVersion_ = "";
                this.networkType_ = "";
                this.currentDnsServers_ = "";
                this.gatewayIp_ = "";
                this.currentIpAddress_ = "";
                this.currentProxyStatus_ = "";
                this.isOpenVpn_ = 0;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.totalDiskSpace_ = "";
                this.freeDiskSpace_ = "";
                this.totalMemory_ = "";
                this.appMemoryUsage_ = "";
                this.totleMemoryUsage_ = "";
                this.freeMemory_ = "";
                this.totalCpuRate_ = "";
                this.appCpuUsageRate_ = "";
                this.totleCpuUsageRate_ = "";
                this.cpuArchitectureType_ = "";
                this.cpuCoresCount_ = "";
                this.batteryLevel_ = "";
                this.darwinSystemVersion_ = "";
                this.deviceName_ = "";
                this.deviceModel_ = "";
                this.systemName_ = "";
                this.systemVersion_ = "";
                this.networkType_ = "";
                this.currentDnsServers_ = "";
                this.gatewayIp_ = "";
                this.currentIpAddress_ = "";
                this.currentProxyStatus_ = "";
                this.isOpenVpn_ = 0;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // No nested message fields, so there are no field builders to create.
                if (PbAppleDeviceInfo.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.totalDiskSpace_ = "";
                this.freeDiskSpace_ = "";
                this.totalMemory_ = "";
                this.appMemoryUsage_ = "";
                this.totleMemoryUsage_ = "";
                this.freeMemory_ = "";
                this.totalCpuRate_ = "";
                this.appCpuUsageRate_ = "";
                this.totleCpuUsageRate_ = "";
                this.cpuArchitectureType_ = "";
                this.cpuCoresCount_ = "";
                this.batteryLevel_ = "";
                this.darwinSystemVersion_ = "";
                this.deviceName_ = "";
                this.deviceModel_ = "";
                this.systemName_ = "";
                this.systemVersion_ = "";
                this.networkType_ = "";
                this.currentDnsServers_ = "";
                this.gatewayIp_ = "";
                this.currentIpAddress_ = "";
                this.currentProxyStatus_ = "";
                this.isOpenVpn_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PbAppleDeviceInfoOuterClass.internal_static_com_dalterio_module_trackcore_bean_PbAppleDeviceInfo_descriptor;
            }

            public PbAppleDeviceInfo getDefaultInstanceForType() {
                return PbAppleDeviceInfo.getDefaultInstance();
            }

            public PbAppleDeviceInfo build() {
                PbAppleDeviceInfo buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            public PbAppleDeviceInfo buildPartial() {
                PbAppleDeviceInfo pbAppleDeviceInfo = new PbAppleDeviceInfo(this);
                pbAppleDeviceInfo.totalDiskSpace_ = this.totalDiskSpace_;
                pbAppleDeviceInfo.freeDiskSpace_ = this.freeDiskSpace_;
                pbAppleDeviceInfo.totalMemory_ = this.totalMemory_;
                pbAppleDeviceInfo.appMemoryUsage_ = this.appMemoryUsage_;
                pbAppleDeviceInfo.totleMemoryUsage_ = this.totleMemoryUsage_;
                pbAppleDeviceInfo.freeMemory_ = this.freeMemory_;
                pbAppleDeviceInfo.totalCpuRate_ = this.totalCpuRate_;
                pbAppleDeviceInfo.appCpuUsageRate_ = this.appCpuUsageRate_;
                pbAppleDeviceInfo.totleCpuUsageRate_ = this.totleCpuUsageRate_;
                pbAppleDeviceInfo.cpuArchitectureType_ = this.cpuArchitectureType_;
                pbAppleDeviceInfo.cpuCoresCount_ = this.cpuCoresCount_;
                pbAppleDeviceInfo.batteryLevel_ = this.batteryLevel_;
                pbAppleDeviceInfo.darwinSystemVersion_ = this.darwinSystemVersion_;
                pbAppleDeviceInfo.deviceName_ = this.deviceName_;
                pbAppleDeviceInfo.deviceModel_ = this.deviceModel_;
                pbAppleDeviceInfo.systemName_ = this.systemName_;
                pbAppleDeviceInfo.systemVersion_ = this.systemVersion_;
                pbAppleDeviceInfo.networkType_ = this.networkType_;
                pbAppleDeviceInfo.currentDnsServers_ = this.currentDnsServers_;
                pbAppleDeviceInfo.gatewayIp_ = this.gatewayIp_;
                pbAppleDeviceInfo.currentIpAddress_ = this.currentIpAddress_;
                pbAppleDeviceInfo.currentProxyStatus_ = this.currentProxyStatus_;
                pbAppleDeviceInfo.isOpenVpn_ = this.isOpenVpn_;
                onBuilt();
                return pbAppleDeviceInfo;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof PbAppleDeviceInfo) {
                    return mergeFrom((PbAppleDeviceInfo) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(PbAppleDeviceInfo pbAppleDeviceInfo) {
                if (pbAppleDeviceInfo == PbAppleDeviceInfo.getDefaultInstance()) {
                    return this;
                }
                if (!pbAppleDeviceInfo.getTotalDiskSpace().isEmpty()) {
                    this.totalDiskSpace_ = pbAppleDeviceInfo.totalDiskSpace_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getFreeDiskSpace().isEmpty()) {
                    this.freeDiskSpace_ = pbAppleDeviceInfo.freeDiskSpace_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getTotalMemory().isEmpty()) {
                    this.totalMemory_ = pbAppleDeviceInfo.totalMemory_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getAppMemoryUsage().isEmpty()) {
                    this.appMemoryUsage_ = pbAppleDeviceInfo.appMemoryUsage_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getTotleMemoryUsage().isEmpty()) {
                    this.totleMemoryUsage_ = pbAppleDeviceInfo.totleMemoryUsage_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getFreeMemory().isEmpty()) {
                    this.freeMemory_ = pbAppleDeviceInfo.freeMemory_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getTotalCpuRate().isEmpty()) {
                    this.totalCpuRate_ = pbAppleDeviceInfo.totalCpuRate_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getAppCpuUsageRate().isEmpty()) {
                    this.appCpuUsageRate_ = pbAppleDeviceInfo.appCpuUsageRate_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getTotleCpuUsageRate().isEmpty()) {
                    this.totleCpuUsageRate_ = pbAppleDeviceInfo.totleCpuUsageRate_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getCpuArchitectureType().isEmpty()) {
                    this.cpuArchitectureType_ = pbAppleDeviceInfo.cpuArchitectureType_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getCpuCoresCount().isEmpty()) {
                    this.cpuCoresCount_ = pbAppleDeviceInfo.cpuCoresCount_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getBatteryLevel().isEmpty()) {
                    this.batteryLevel_ = pbAppleDeviceInfo.batteryLevel_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getDarwinSystemVersion().isEmpty()) {
                    this.darwinSystemVersion_ = pbAppleDeviceInfo.darwinSystemVersion_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getDeviceName().isEmpty()) {
                    this.deviceName_ = pbAppleDeviceInfo.deviceName_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getDeviceModel().isEmpty()) {
                    this.deviceModel_ = pbAppleDeviceInfo.deviceModel_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getSystemName().isEmpty()) {
                    this.systemName_ = pbAppleDeviceInfo.systemName_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getSystemVersion().isEmpty()) {
                    this.systemVersion_ = pbAppleDeviceInfo.systemVersion_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getNetworkType().isEmpty()) {
                    this.networkType_ = pbAppleDeviceInfo.networkType_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getCurrentDnsServers().isEmpty()) {
                    this.currentDnsServers_ = pbAppleDeviceInfo.currentDnsServers_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getGatewayIp().isEmpty()) {
                    this.gatewayIp_ = pbAppleDeviceInfo.gatewayIp_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getCurrentIpAddress().isEmpty()) {
                    this.currentIpAddress_ = pbAppleDeviceInfo.currentIpAddress_;
                    onChanged();
                }
                if (!pbAppleDeviceInfo.getCurrentProxyStatus().isEmpty()) {
                    this.currentProxyStatus_ = pbAppleDeviceInfo.currentProxyStatus_;
                    onChanged();
                }
                if (pbAppleDeviceInfo.isOpenVpn_ != 0) {
                    setIsOpenVpnValue(pbAppleDeviceInfo.getIsOpenVpnValue());
                }
                mergeUnknownFields(pbAppleDeviceInfo.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                PbAppleDeviceInfo parsedMessage = null;
                try {
                    parsedMessage = PbAppleDeviceInfo.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PbAppleDeviceInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Whatever was parsed, even partially, is merged in.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public String getTotalDiskSpace() {
                Object obj = this.totalDiskSpace_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.totalDiskSpace_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getTotalDiskSpaceBytes() {
                Object obj = this.totalDiskSpace_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.totalDiskSpace_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setTotalDiskSpace(String str) {
                if (str != null) {
                    this.totalDiskSpace_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearTotalDiskSpace() {
                this.totalDiskSpace_ = PbAppleDeviceInfo.getDefaultInstance().getTotalDiskSpace();
                onChanged();
                return this;
            }

            public Builder setTotalDiskSpaceBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.totalDiskSpace_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getFreeDiskSpace() {
                Object obj = this.freeDiskSpace_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.freeDiskSpace_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getFreeDiskSpaceBytes() {
                Object obj = this.freeDiskSpace_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.freeDiskSpace_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setFreeDiskSpace(String str) {
                if (str != null) {
                    this.freeDiskSpace_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearFreeDiskSpace() {
                this.freeDiskSpace_ = PbAppleDeviceInfo.getDefaultInstance().getFreeDiskSpace();
                onChanged();
                return this;
            }

            public Builder setFreeDiskSpaceBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.freeDiskSpace_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getTotalMemory() {
                Object obj = this.totalMemory_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.totalMemory_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getTotalMemoryBytes() {
                Object obj = this.totalMemory_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.totalMemory_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setTotalMemory(String str) {
                if (str != null) {
                    this.totalMemory_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearTotalMemory() {
                this.totalMemory_ = PbAppleDeviceInfo.getDefaultInstance().getTotalMemory();
                onChanged();
                return this;
            }

            public Builder setTotalMemoryBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.totalMemory_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getAppMemoryUsage() {
                Object obj = this.appMemoryUsage_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.appMemoryUsage_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getAppMemoryUsageBytes() {
                Object obj = this.appMemoryUsage_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.appMemoryUsage_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setAppMemoryUsage(String str) {
                if (str != null) {
                    this.appMemoryUsage_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearAppMemoryUsage() {
                this.appMemoryUsage_ = PbAppleDeviceInfo.getDefaultInstance().getAppMemoryUsage();
                onChanged();
                return this;
            }

            public Builder setAppMemoryUsageBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.appMemoryUsage_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getTotleMemoryUsage() {
                Object obj = this.totleMemoryUsage_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.totleMemoryUsage_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getTotleMemoryUsageBytes() {
                Object obj = this.totleMemoryUsage_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.totleMemoryUsage_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setTotleMemoryUsage(String str) {
                if (str != null) {
                    this.totleMemoryUsage_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearTotleMemoryUsage() {
                this.totleMemoryUsage_ = PbAppleDeviceInfo.getDefaultInstance().getTotleMemoryUsage();
                onChanged();
                return this;
            }

            public Builder setTotleMemoryUsageBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.totleMemoryUsage_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getFreeMemory() {
                Object obj = this.freeMemory_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.freeMemory_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getFreeMemoryBytes() {
                Object obj = this.freeMemory_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.freeMemory_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setFreeMemory(String str) {
                if (str != null) {
                    this.freeMemory_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearFreeMemory() {
                this.freeMemory_ = PbAppleDeviceInfo.getDefaultInstance().getFreeMemory();
                onChanged();
                return this;
            }

            public Builder setFreeMemoryBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.freeMemory_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getTotalCpuRate() {
                Object obj = this.totalCpuRate_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.totalCpuRate_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getTotalCpuRateBytes() {
                Object obj = this.totalCpuRate_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.totalCpuRate_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setTotalCpuRate(String str) {
                if (str != null) {
                    this.totalCpuRate_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearTotalCpuRate() {
                this.totalCpuRate_ = PbAppleDeviceInfo.getDefaultInstance().getTotalCpuRate();
                onChanged();
                return this;
            }

            public Builder setTotalCpuRateBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.totalCpuRate_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getAppCpuUsageRate() {
                Object obj = this.appCpuUsageRate_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.appCpuUsageRate_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getAppCpuUsageRateBytes() {
                Object obj = this.appCpuUsageRate_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.appCpuUsageRate_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setAppCpuUsageRate(String str) {
                if (str != null) {
                    this.appCpuUsageRate_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearAppCpuUsageRate() {
                this.appCpuUsageRate_ = PbAppleDeviceInfo.getDefaultInstance().getAppCpuUsageRate();
                onChanged();
                return this;
            }

            public Builder setAppCpuUsageRateBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.appCpuUsageRate_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getTotleCpuUsageRate() {
                Object obj = this.totleCpuUsageRate_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.totleCpuUsageRate_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getTotleCpuUsageRateBytes() {
                Object obj = this.totleCpuUsageRate_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.totleCpuUsageRate_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setTotleCpuUsageRate(String str) {
                if (str != null) {
                    this.totleCpuUsageRate_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearTotleCpuUsageRate() {
                this.totleCpuUsageRate_ = PbAppleDeviceInfo.getDefaultInstance().getTotleCpuUsageRate();
                onChanged();
                return this;
            }

            public Builder setTotleCpuUsageRateBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.totleCpuUsageRate_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getCpuArchitectureType() {
                Object obj = this.cpuArchitectureType_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.cpuArchitectureType_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getCpuArchitectureTypeBytes() {
                Object obj = this.cpuArchitectureType_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.cpuArchitectureType_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setCpuArchitectureType(String str) {
                if (str != null) {
                    this.cpuArchitectureType_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCpuArchitectureType() {
                this.cpuArchitectureType_ = PbAppleDeviceInfo.getDefaultInstance().getCpuArchitectureType();
                onChanged();
                return this;
            }

            public Builder setCpuArchitectureTypeBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.cpuArchitectureType_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getCpuCoresCount() {
                Object obj = this.cpuCoresCount_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.cpuCoresCount_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getCpuCoresCountBytes() {
                Object obj = this.cpuCoresCount_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.cpuCoresCount_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setCpuCoresCount(String str) {
                if (str != null) {
                    this.cpuCoresCount_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCpuCoresCount() {
                this.cpuCoresCount_ = PbAppleDeviceInfo.getDefaultInstance().getCpuCoresCount();
                onChanged();
                return this;
            }

            public Builder setCpuCoresCountBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.cpuCoresCount_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getBatteryLevel() {
                Object obj = this.batteryLevel_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.batteryLevel_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getBatteryLevelBytes() {
                Object obj = this.batteryLevel_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.batteryLevel_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setBatteryLevel(String str) {
                if (str != null) {
                    this.batteryLevel_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearBatteryLevel() {
                this.batteryLevel_ = PbAppleDeviceInfo.getDefaultInstance().getBatteryLevel();
                onChanged();
                return this;
            }

            public Builder setBatteryLevelBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.batteryLevel_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getDarwinSystemVersion() {
                Object obj = this.darwinSystemVersion_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.darwinSystemVersion_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getDarwinSystemVersionBytes() {
                Object obj = this.darwinSystemVersion_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.darwinSystemVersion_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setDarwinSystemVersion(String str) {
                if (str != null) {
                    this.darwinSystemVersion_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearDarwinSystemVersion() {
                this.darwinSystemVersion_ = PbAppleDeviceInfo.getDefaultInstance().getDarwinSystemVersion();
                onChanged();
                return this;
            }

            public Builder setDarwinSystemVersionBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.darwinSystemVersion_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getDeviceName() {
                Object obj = this.deviceName_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.deviceName_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getDeviceNameBytes() {
                Object obj = this.deviceName_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.deviceName_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setDeviceName(String str) {
                if (str != null) {
                    this.deviceName_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearDeviceName() {
                this.deviceName_ = PbAppleDeviceInfo.getDefaultInstance().getDeviceName();
                onChanged();
                return this;
            }

            public Builder setDeviceNameBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.deviceName_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getDeviceModel() {
                Object obj = this.deviceModel_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.deviceModel_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getDeviceModelBytes() {
                Object obj = this.deviceModel_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.deviceModel_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setDeviceModel(String str) {
                if (str != null) {
                    this.deviceModel_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearDeviceModel() {
                this.deviceModel_ = PbAppleDeviceInfo.getDefaultInstance().getDeviceModel();
                onChanged();
                return this;
            }

            public Builder setDeviceModelBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.deviceModel_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getSystemName() {
                Object obj = this.systemName_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.systemName_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getSystemNameBytes() {
                Object obj = this.systemName_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.systemName_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setSystemName(String str) {
                if (str != null) {
                    this.systemName_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearSystemName() {
                this.systemName_ = PbAppleDeviceInfo.getDefaultInstance().getSystemName();
                onChanged();
                return this;
            }

            public Builder setSystemNameBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.systemName_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getSystemVersion() {
                Object obj = this.systemVersion_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.systemVersion_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getSystemVersionBytes() {
                Object obj = this.systemVersion_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.systemVersion_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setSystemVersion(String str) {
                if (str != null) {
                    this.systemVersion_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearSystemVersion() {
                this.systemVersion_ = PbAppleDeviceInfo.getDefaultInstance().getSystemVersion();
                onChanged();
                return this;
            }

            public Builder setSystemVersionBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.systemVersion_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getNetworkType() {
                Object obj = this.networkType_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.networkType_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getNetworkTypeBytes() {
                Object obj = this.networkType_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.networkType_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setNetworkType(String str) {
                if (str != null) {
                    this.networkType_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearNetworkType() {
                this.networkType_ = PbAppleDeviceInfo.getDefaultInstance().getNetworkType();
                onChanged();
                return this;
            }

            public Builder setNetworkTypeBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.networkType_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getCurrentDnsServers() {
                Object obj = this.currentDnsServers_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.currentDnsServers_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getCurrentDnsServersBytes() {
                Object obj = this.currentDnsServers_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.currentDnsServers_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setCurrentDnsServers(String str) {
                if (str != null) {
                    this.currentDnsServers_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCurrentDnsServers() {
                this.currentDnsServers_ = PbAppleDeviceInfo.getDefaultInstance().getCurrentDnsServers();
                onChanged();
                return this;
            }

            public Builder setCurrentDnsServersBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.currentDnsServers_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getGatewayIp() {
                Object obj = this.gatewayIp_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.gatewayIp_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getGatewayIpBytes() {
                Object obj = this.gatewayIp_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.gatewayIp_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setGatewayIp(String str) {
                if (str != null) {
                    this.gatewayIp_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearGatewayIp() {
                this.gatewayIp_ = PbAppleDeviceInfo.getDefaultInstance().getGatewayIp();
                onChanged();
                return this;
            }

            public Builder setGatewayIpBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.gatewayIp_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getCurrentIpAddress() {
                Object obj = this.currentIpAddress_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.currentIpAddress_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getCurrentIpAddressBytes() {
                Object obj = this.currentIpAddress_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.currentIpAddress_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setCurrentIpAddress(String str) {
                if (str != null) {
                    this.currentIpAddress_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCurrentIpAddress() {
                this.currentIpAddress_ = PbAppleDeviceInfo.getDefaultInstance().getCurrentIpAddress();
                onChanged();
                return this;
            }

            public Builder setCurrentIpAddressBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.currentIpAddress_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getCurrentProxyStatus() {
                Object obj = this.currentProxyStatus_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.currentProxyStatus_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getCurrentProxyStatusBytes() {
                Object obj = this.currentProxyStatus_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.currentProxyStatus_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setCurrentProxyStatus(String str) {
                if (str != null) {
                    this.currentProxyStatus_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCurrentProxyStatus() {
                this.currentProxyStatus_ = PbAppleDeviceInfo.getDefaultInstance().getCurrentProxyStatus();
                onChanged();
                return this;
            }

            public Builder setCurrentProxyStatusBytes(ByteString byteString) {
                if (byteString != null) {
                    GeneratedMessageV3.checkByteStringIsUtf8(byteString);
                    this.currentProxyStatus_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public int getIsOpenVpnValue() {
                return this.isOpenVpn_;
            }

            public Builder setIsOpenVpnValue(int i) {
                this.isOpenVpn_ = i;
                onChanged();
                return this;
            }

            public PbComm.PbYesOrNo getIsOpenVpn() {
                PbComm.PbYesOrNo valueOf = PbComm.PbYesOrNo.valueOf(this.isOpenVpn_);
                return valueOf == null ? PbComm.PbYesOrNo.UNRECOGNIZED : valueOf;
            }

            public Builder setIsOpenVpn(PbComm.PbYesOrNo pbYesOrNo) {
                if (pbYesOrNo != null) {
                    this.isOpenVpn_ = pbYesOrNo.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearIsOpenVpn() {
                this.isOpenVpn_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.setUnknownFieldsProto3(unknownFieldSet);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return super.mergeUnknownFields(unknownFieldSet);
            }
        }
    }
}
