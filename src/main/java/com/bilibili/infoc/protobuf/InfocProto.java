package com.bilibili.infoc.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class InfocProto {
    private InfocProto() {}

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface AppExposureInfoOrBuilder extends MessageLiteOrBuilder {

        List<AppExposureInfo.AppExposureContentInfo> getContentInfosList();

        AppExposureInfo.AppExposureContentInfo getContentInfos(int index);

        int getContentInfosCount();
    }

    public static final class AppExposureInfo extends
            GeneratedMessageLite<AppExposureInfo, AppExposureInfo.Builder> implements
            AppExposureInfoOrBuilder {
        private AppExposureInfo() {
            contentInfos_ = emptyProtobufList();
        }

        public static final int CONTENT_INFOS_FIELD_NUMBER = 1;
        private static final AppExposureInfo DEFAULT_INSTANCE;
        private static volatile Parser<AppExposureInfo> PARSER;
        private Internal.ProtobufList<AppExposureContentInfo> contentInfos_;

        public static Parser<AppExposureInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AppExposureInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static AppExposureInfo parseFrom(ByteBuffer data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppExposureInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppExposureInfo parseFrom(ByteString data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppExposureInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppExposureInfo parseFrom(byte[] data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppExposureInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppExposureInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppExposureInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppExposureInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppExposureInfo parseDelimitedFrom(InputStream input,
                                                         ExtensionRegistryLite extensionRegistry) throws
                IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppExposureInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppExposureInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws
                IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override
        public List<AppExposureContentInfo> getContentInfosList() {
            return contentInfos_;
        }

        public List<? extends AppExposureContentInfoOrBuilder> getContentInfosOrBuilderList() {
            return contentInfos_;
        }

        @Override
        public int getContentInfosCount() {
            return contentInfos_.size();
        }

        @Override
        public AppExposureContentInfo getContentInfos(int index) {
            return contentInfos_.get(index);
        }

        public AppExposureContentInfoOrBuilder getContentInfosOrBuilder(int index) {
            return contentInfos_.get(index);
        }

        private void ensureContentInfosIsMutable() {
            Internal.ProtobufList<AppExposureContentInfo> tmp =
                    contentInfos_;
            if (!tmp.isModifiable()) {
                contentInfos_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setContentInfos(int index, AppExposureContentInfo value) {
            value.getClass();
            ensureContentInfosIsMutable();
            contentInfos_.set(index, value);
        }

        private void addContentInfos(AppExposureContentInfo value) {
            value.getClass();
            ensureContentInfosIsMutable();
            contentInfos_.add(value);
        }

        private void addContentInfos(int index, AppExposureContentInfo value) {
            value.getClass();
            ensureContentInfosIsMutable();
            contentInfos_.add(index, value);
        }

        private void addAllContentInfos(
                Iterable<? extends AppExposureContentInfo> values) {
            ensureContentInfosIsMutable();
            AbstractMessageLite.addAll(
                    values, contentInfos_);
        }

        private void clearContentInfos() {
            contentInfos_ = emptyProtobufList();
        }

        private void removeContentInfos(int index) {
            ensureContentInfosIsMutable();
            contentInfos_.remove(index);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method,
                                             Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppExposureInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "contentInfos_",
                            AppExposureContentInfo.class,
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AppExposureInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppExposureInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AppExposureInfo>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        static {
            DEFAULT_INSTANCE = new AppExposureInfo();
            GeneratedMessageLite.registerDefaultInstance(AppExposureInfo.class, DEFAULT_INSTANCE);
        }

        public static AppExposureInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AppExposureInfo,
                Builder>
                implements AppExposureInfoOrBuilder {
            // Construct using com.bilibili.infoc.protobuf.InfocProto.AppExposureInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public List<AppExposureContentInfo> getContentInfosList()
            {
                return Collections.unmodifiableList(
                        instance.getContentInfosList());
            }

            @Override
            public int getContentInfosCount() {
                return instance.getContentInfosCount();
            }

            @Override
            public AppExposureContentInfo getContentInfos(int index) {
                return instance.getContentInfos(index);
            }

            public Builder setContentInfos(
                    int index, AppExposureContentInfo value) {
                copyOnWrite();
                instance.setContentInfos(index, value);
                return this;
            }

            public Builder setContentInfos(
                    int index, AppExposureContentInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setContentInfos(index,
                        builderForValue.build());
                return this;
            }

            public Builder addContentInfos(AppExposureContentInfo value) {
                copyOnWrite();
                instance.addContentInfos(value);
                return this;
            }

            public Builder addContentInfos(
                    int index, AppExposureContentInfo value) {
                copyOnWrite();
                instance.addContentInfos(index, value);
                return this;
            }

            public Builder addContentInfos(
                    AppExposureContentInfo.Builder builderForValue) {
                copyOnWrite();
                instance.addContentInfos(builderForValue.build());
                return this;
            }

            public Builder addContentInfos(
                    int index, AppExposureContentInfo.Builder builderForValue) {
                copyOnWrite();
                instance.addContentInfos(index,
                        builderForValue.build());
                return this;
            }

            public Builder addAllContentInfos(
                    Iterable<? extends AppExposureContentInfo> values) {
                copyOnWrite();
                instance.addAllContentInfos(values);
                return this;
            }

            public Builder clearContentInfos() {
                copyOnWrite();
                instance.clearContentInfos();
                return this;
            }

            public Builder removeContentInfos(int index) {
                copyOnWrite();
                instance.removeContentInfos(index);
                return this;
            }
        }

        public interface AppExposureContentInfoOrBuilder extends MessageLiteOrBuilder {

            String getEventId();

            ByteString getEventIdBytes();

            int getExtendedFieldsCount();

            boolean containsExtendedFields(
                    String key);

            /**
             * Use {@link #getExtendedFieldsMap()} instead.
             */
            @Deprecated
            Map<String, String> getExtendedFields();

            Map<String, String> getExtendedFieldsMap();

            String getExtendedFieldsOrDefault(
                    String key,
                    String defaultValue);

            String getExtendedFieldsOrThrow(
                    String key);
        }

        public static final class AppExposureContentInfo extends
                GeneratedMessageLite<AppExposureContentInfo, AppExposureContentInfo.Builder> implements
                AppExposureContentInfoOrBuilder {
            private AppExposureContentInfo() {
                eventId_ = "";
            }

            public static final int EVENT_ID_FIELD_NUMBER = 1;
            public static final int EXTENDED_FIELDS_FIELD_NUMBER = 2;
            private static final AppExposureContentInfo DEFAULT_INSTANCE;
            private static volatile Parser<AppExposureContentInfo> PARSER;
            private MapFieldLite<String, String> extendedFields_ = MapFieldLite.emptyMapField();
            private String eventId_;

            public static Parser<AppExposureContentInfo> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            public static AppExposureContentInfo.Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static AppExposureContentInfo.Builder newBuilder(AppExposureContentInfo prototype) {
                return DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static AppExposureContentInfo parseFrom(ByteBuffer data) throws
                    InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AppExposureContentInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                    throws
                    InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AppExposureContentInfo parseFrom(ByteString data) throws
                    InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AppExposureContentInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws
                    InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AppExposureContentInfo parseFrom(byte[] data) throws
                    InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AppExposureContentInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                    throws
                    InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AppExposureContentInfo parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static AppExposureContentInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AppExposureContentInfo parseDelimitedFrom(InputStream input) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static AppExposureContentInfo parseDelimitedFrom(InputStream input,
                                                                    ExtensionRegistryLite extensionRegistry) throws
                    IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AppExposureContentInfo parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static AppExposureContentInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws
                    IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            @Override
            public String getEventId() {
                return eventId_;
            }

            @Override
            public ByteString getEventIdBytes() {
                return ByteString.copyFromUtf8(eventId_);
            }

            private void setEventId(String value) {
                value.getClass();
                eventId_ = value;
            }

            private void clearEventId() {

                eventId_ = getDefaultInstance().getEventId();
            }

            private void setEventIdBytes(ByteString value) {
                checkByteStringIsUtf8(value);
                eventId_ = value.toStringUtf8();
            }

            private MapFieldLite<String, String> internalGetExtendedFields() {
                return extendedFields_;
            }

            private MapFieldLite<String, String> internalGetMutableExtendedFields() {
                if (!extendedFields_.isMutable()) {
                    extendedFields_ = extendedFields_.mutableCopy();
                }
                return extendedFields_;
            }

            @Override
            public int getExtendedFieldsCount() {
                return internalGetExtendedFields().size();
            }

            @Override
            public boolean containsExtendedFields(
                    String key) {
                key.getClass();
                return internalGetExtendedFields().containsKey(key);
            }

            /**
             * Use {@link #getExtendedFieldsMap()} instead.
             */
            @Override
            @Deprecated
            public Map<String, String> getExtendedFields() {
                return getExtendedFieldsMap();
            }

            @Override
            public Map<String, String> getExtendedFieldsMap() {
                return Collections.unmodifiableMap(
                        internalGetExtendedFields());
            }

            @Override
            public String getExtendedFieldsOrDefault(
                    String key,
                    String defaultValue) {
                key.getClass();
                MapFieldLite<String, String> map =
                        internalGetExtendedFields();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            @Override
            public String getExtendedFieldsOrThrow(
                    String key) {
                key.getClass();
                MapFieldLite<String, String> map =
                        internalGetExtendedFields();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            private Map<String, String> getMutableExtendedFieldsMap() {
                return internalGetMutableExtendedFields();
            }

            @Override
            protected final Object dynamicMethod(MethodToInvoke method,
                                                 Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new AppExposureContentInfo();
                    }
                    case NEW_BUILDER: {
                        return new AppExposureContentInfo.Builder();
                    }
                    case BUILD_MESSAGE_INFO: {
                        Object[] objects = new Object[]{
                                "eventId_",
                                "extendedFields_",
                                ExtendedFieldsDefaultEntryHolder.defaultEntry,
                        };
                        String info =
                                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0001Ȉ\u00022";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        Parser<AppExposureContentInfo> parser = PARSER;
                        if (parser == null) {
                            synchronized (AppExposureContentInfo.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new DefaultInstanceBasedParser<AppExposureContentInfo>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    case GET_MEMOIZED_IS_INITIALIZED: {
                        return (byte) 1;
                    }
                    case SET_MEMOIZED_IS_INITIALIZED: {
                        return null;
                    }
                }
                throw new UnsupportedOperationException();
            }

            static {
                DEFAULT_INSTANCE = new AppExposureContentInfo();
                GeneratedMessageLite.registerDefaultInstance(AppExposureContentInfo.class,
                        DEFAULT_INSTANCE);
            }

            public static AppExposureContentInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends GeneratedMessageLite.Builder<AppExposureContentInfo,
                    Builder>
                    implements AppExposureContentInfoOrBuilder {
                // Construct using com.bilibili.infoc.protobuf.InfocProto.AppExposureInfo.AppExposureContentInfo.newBuilder()
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                @Override
                public String getEventId() {
                    return instance.getEventId();
                }

                @Override
                public ByteString getEventIdBytes() {
                    return instance.getEventIdBytes();
                }

                public Builder setEventId(String value) {
                    copyOnWrite();
                    instance.setEventId(value);
                    return this;
                }

                public Builder clearEventId() {
                    copyOnWrite();
                    instance.clearEventId();
                    return this;
                }

                public Builder setEventIdBytes(ByteString value) {
                    copyOnWrite();
                    instance.setEventIdBytes(value);
                    return this;
                }

                @Override
                public int getExtendedFieldsCount() {
                    return instance.getExtendedFieldsMap().size();
                }

                @Override
                public boolean containsExtendedFields(
                        String key) {
                    key.getClass();
                    return instance.getExtendedFieldsMap().containsKey(key);
                }

                public Builder clearExtendedFields() {
                    copyOnWrite();
                    instance.getMutableExtendedFieldsMap().clear();
                    return this;
                }

                public Builder removeExtendedFields(String key)
                {
                    key.getClass();
                    copyOnWrite();
                    instance.getMutableExtendedFieldsMap().remove(key);
                    return this;
                }

                /**
                 * Use {@link #getExtendedFieldsMap()} instead.
                 */
                @Override
                @Deprecated
                public Map<String, String> getExtendedFields() {
                    return getExtendedFieldsMap();
                }

                @Override
                public Map<String, String> getExtendedFieldsMap() {
                    return Collections.unmodifiableMap(
                            instance.getExtendedFieldsMap());
                }

                @Override
                public String getExtendedFieldsOrDefault(
                        String key,
                        String defaultValue) {
                    key.getClass();
                    Map<String, String> map = instance.getExtendedFieldsMap();
                    return map.containsKey(key) ? map.get(key) : defaultValue;
                }

                @Override
                public String getExtendedFieldsOrThrow(
                        String key) {
                    key.getClass();
                    Map<String, String> map = instance.getExtendedFieldsMap();
                    if (!map.containsKey(key)) {
                        throw new IllegalArgumentException();
                    }
                    return map.get(key);
                }

                public Builder putExtendedFields(
                        String key,
                        String value) {
                    key.getClass();
                    value.getClass();
                    copyOnWrite();
                    instance.getMutableExtendedFieldsMap().put(key, value);
                    return this;
                }

                public Builder putAllExtendedFields(
                        Map<String, String> values) {
                    copyOnWrite();
                    instance.getMutableExtendedFieldsMap().putAll(values);
                    return this;
                }
            }

            private static final class ExtendedFieldsDefaultEntryHolder {
                static final MapEntryLite<String, String> defaultEntry =
                        MapEntryLite.newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.STRING,
                                "");
            }
        }
    }

    public interface AppPageViewInfoOrBuilder extends MessageLiteOrBuilder {

        String getEventIdFrom();

        ByteString getEventIdFromBytes();

        int getLoadType();

        long getDuration();

        long getPvstart();

        long getPvend();
    }

    public static final class AppPageViewInfo extends
            GeneratedMessageLite<AppPageViewInfo, AppPageViewInfo.Builder> implements
            AppPageViewInfoOrBuilder {
        private AppPageViewInfo() {
            eventIdFrom_ = "";
        }

        public static final int EVENT_ID_FROM_FIELD_NUMBER = 1;
        public static final int LOAD_TYPE_FIELD_NUMBER = 4;
        public static final int DURATION_FIELD_NUMBER = 5;
        public static final int PVSTART_FIELD_NUMBER = 6;
        public static final int PVEND_FIELD_NUMBER = 7;
        private static final AppPageViewInfo DEFAULT_INSTANCE;
        private static volatile Parser<AppPageViewInfo> PARSER;
        private String eventIdFrom_;
        private int loadType_;
        private long duration_;
        private long pvstart_;
        private long pvend_;

        public static Parser<AppPageViewInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AppPageViewInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static AppPageViewInfo parseFrom(ByteBuffer data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppPageViewInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppPageViewInfo parseFrom(ByteString data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppPageViewInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppPageViewInfo parseFrom(byte[] data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppPageViewInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppPageViewInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppPageViewInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppPageViewInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppPageViewInfo parseDelimitedFrom(InputStream input,
                                                         ExtensionRegistryLite extensionRegistry) throws
                IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppPageViewInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppPageViewInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws
                IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override
        public String getEventIdFrom() {
            return eventIdFrom_;
        }

        @Override
        public ByteString getEventIdFromBytes() {
            return ByteString.copyFromUtf8(eventIdFrom_);
        }

        private void setEventIdFrom(String value) {
            value.getClass();
            eventIdFrom_ = value;
        }

        private void clearEventIdFrom() {

            eventIdFrom_ = getDefaultInstance().getEventIdFrom();
        }

        private void setEventIdFromBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            eventIdFrom_ = value.toStringUtf8();
        }

        @Override
        public int getLoadType() {
            return loadType_;
        }

        private void setLoadType(int value) {

            loadType_ = value;
        }

        private void clearLoadType() {

            loadType_ = 0;
        }

        @Override
        public long getDuration() {
            return duration_;
        }

        private void setDuration(long value) {

            duration_ = value;
        }

        private void clearDuration() {

            duration_ = 0L;
        }

        @Override
        public long getPvstart() {
            return pvstart_;
        }

        private void setPvstart(long value) {

            pvstart_ = value;
        }

        private void clearPvstart() {

            pvstart_ = 0L;
        }

        @Override
        public long getPvend() {
            return pvend_;
        }

        private void setPvend(long value) {

            pvend_ = value;
        }

        private void clearPvend() {

            pvend_ = 0L;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method,
                                             Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppPageViewInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "eventIdFrom_",
                            "loadType_",
                            "duration_",
                            "pvstart_",
                            "pvend_",
                    };
                    String info =
                            "\u0000\u0005\u0000\u0000\u0001\u0007\u0005\u0000\u0000\u0000\u0001Ȉ\u0004\u0004\u0005" +
                                    "\u0002\u0006\u0002\u0007\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AppPageViewInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppPageViewInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AppPageViewInfo>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        static {
            DEFAULT_INSTANCE = new AppPageViewInfo();
            GeneratedMessageLite.registerDefaultInstance(AppPageViewInfo.class, DEFAULT_INSTANCE);
        }

        public static AppPageViewInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AppPageViewInfo,
                Builder>
                implements AppPageViewInfoOrBuilder {
            // Construct using com.bilibili.infoc.protobuf.InfocProto.AppPageViewInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getEventIdFrom() {
                return instance.getEventIdFrom();
            }

            @Override
            public ByteString getEventIdFromBytes() {
                return instance.getEventIdFromBytes();
            }

            public Builder setEventIdFrom(String value) {
                copyOnWrite();
                instance.setEventIdFrom(value);
                return this;
            }

            public Builder clearEventIdFrom() {
                copyOnWrite();
                instance.clearEventIdFrom();
                return this;
            }

            public Builder setEventIdFromBytes(ByteString value) {
                copyOnWrite();
                instance.setEventIdFromBytes(value);
                return this;
            }

            @Override
            public int getLoadType() {
                return instance.getLoadType();
            }

            public Builder setLoadType(int value) {
                copyOnWrite();
                instance.setLoadType(value);
                return this;
            }

            public Builder clearLoadType() {
                copyOnWrite();
                instance.clearLoadType();
                return this;
            }

            @Override
            public long getDuration() {
                return instance.getDuration();
            }

            public Builder setDuration(long value) {
                copyOnWrite();
                instance.setDuration(value);
                return this;
            }

            public Builder clearDuration() {
                copyOnWrite();
                instance.clearDuration();
                return this;
            }

            @Override
            public long getPvstart() {
                return instance.getPvstart();
            }

            public Builder setPvstart(long value) {
                copyOnWrite();
                instance.setPvstart(value);
                return this;
            }

            public Builder clearPvstart() {
                copyOnWrite();
                instance.clearPvstart();
                return this;
            }

            @Override
            public long getPvend() {
                return instance.getPvend();
            }

            public Builder setPvend(long value) {
                copyOnWrite();
                instance.setPvend(value);
                return this;
            }

            public Builder clearPvend() {
                copyOnWrite();
                instance.clearPvend();
                return this;
            }
        }
    }

    public interface AppClickInfoOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class AppClickInfo extends
            GeneratedMessageLite<AppClickInfo, AppClickInfo.Builder> implements
            AppClickInfoOrBuilder {
        private AppClickInfo() {
        }

        private static final AppClickInfo DEFAULT_INSTANCE;
        private static volatile Parser<AppClickInfo> PARSER;

        public static Parser<AppClickInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AppClickInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static AppClickInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppClickInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppClickInfo parseFrom(ByteString data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppClickInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppClickInfo parseFrom(byte[] data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppClickInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppClickInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppClickInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppClickInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppClickInfo parseDelimitedFrom(InputStream input,
                                                      ExtensionRegistryLite extensionRegistry) throws
                IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppClickInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppClickInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws
                IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method,
                                             Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppClickInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = null;
                    String info =
                            "\u0000\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AppClickInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppClickInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AppClickInfo>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        static {
            DEFAULT_INSTANCE = new AppClickInfo();
            GeneratedMessageLite.registerDefaultInstance(AppClickInfo.class, DEFAULT_INSTANCE);
        }

        public static AppClickInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AppClickInfo,
                Builder>
                implements AppClickInfoOrBuilder {
            // Construct using com.bilibili.infoc.protobuf.InfocProto.AppClickInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }
    }

    public interface AppEventOrBuilder extends MessageLiteOrBuilder {

        String getEventId();

        ByteString getEventIdBytes();

        boolean hasAppInfo();

        AppInfo getAppInfo();

        boolean hasRuntimeInfo();

        AppRuntimeInfo getRuntimeInfo();

        String getMid();

        ByteString getMidBytes();

        long getCtime();

        String getLogId();

        ByteString getLogIdBytes();

        int getRetrySendCount();

        long getSn();

        int getEventCategoryValue();

        EventCategory getEventCategory();

        boolean hasAppPageViewInfo();

        AppPageViewInfo getAppPageViewInfo();

        boolean hasAppClickInfo();

        AppClickInfo getAppClickInfo();

        boolean hasAppExposureInfo();

        AppExposureInfo getAppExposureInfo();

        int getExtendedFieldsCount();

        boolean containsExtendedFields(
                String key);

        /**
         * Use {@link #getExtendedFieldsMap()} instead.
         */
        @Deprecated
        Map<String, String> getExtendedFields();

        Map<String, String> getExtendedFieldsMap();

        String getExtendedFieldsOrDefault(
                String key,
                String defaultValue);

        String getExtendedFieldsOrThrow(
                String key);

        int getPageType();

        long getSnGenTime();

        long getUploadTime();

        boolean hasAppPlayerInfo();

        AppPlayerInfo getAppPlayerInfo();
    }

    public static final class AppEvent extends
            GeneratedMessageLite<AppEvent, AppEvent.Builder> implements
            AppEventOrBuilder {
        private AppEvent() {
            eventId_ = "";
            mid_ = "";
            logId_ = "";
        }

        public static final int EVENT_ID_FIELD_NUMBER = 1;
        public static final int APP_INFO_FIELD_NUMBER = 2;
        public static final int RUNTIME_INFO_FIELD_NUMBER = 3;
        public static final int MID_FIELD_NUMBER = 4;
        public static final int CTIME_FIELD_NUMBER = 5;
        public static final int LOG_ID_FIELD_NUMBER = 6;
        public static final int RETRY_SEND_COUNT_FIELD_NUMBER = 7;
        public static final int SN_FIELD_NUMBER = 8;
        public static final int EVENT_CATEGORY_FIELD_NUMBER = 9;
        public static final int APP_PAGE_VIEW_INFO_FIELD_NUMBER = 10;
        public static final int APP_CLICK_INFO_FIELD_NUMBER = 11;
        public static final int APP_EXPOSURE_INFO_FIELD_NUMBER = 12;
        public static final int EXTENDED_FIELDS_FIELD_NUMBER = 13;
        public static final int PAGE_TYPE_FIELD_NUMBER = 14;
        public static final int SN_GEN_TIME_FIELD_NUMBER = 15;
        public static final int UPLOAD_TIME_FIELD_NUMBER = 16;
        public static final int APP_PLAYER_INFO_FIELD_NUMBER = 17;
        private static final AppEvent DEFAULT_INSTANCE;
        private static volatile Parser<AppEvent> PARSER;
        private MapFieldLite<String, String> extendedFields_ = MapFieldLite.emptyMapField();
        private String eventId_;
        private AppInfo appInfo_;
        private AppRuntimeInfo runtimeInfo_;
        private String mid_;
        private long ctime_;
        private String logId_;
        private int retrySendCount_;
        private long sn_;
        private int eventCategory_;
        private AppPageViewInfo appPageViewInfo_;
        private AppClickInfo appClickInfo_;
        private AppExposureInfo appExposureInfo_;
        private int pageType_;
        private long snGenTime_;
        private long uploadTime_;
        private AppPlayerInfo appPlayerInfo_;

        public static Parser<AppEvent> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static AppEvent.Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static AppEvent.Builder newBuilder(AppEvent prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static AppEvent parseFrom(ByteBuffer data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppEvent parseFrom(ByteString data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppEvent parseFrom(byte[] data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppEvent parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppEvent parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppEvent parseDelimitedFrom(InputStream input,
                                                  ExtensionRegistryLite extensionRegistry) throws
                IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppEvent parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws
                IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override
        public String getEventId() {
            return eventId_;
        }

        @Override
        public ByteString getEventIdBytes() {
            return ByteString.copyFromUtf8(eventId_);
        }

        private void setEventId(String value) {
            value.getClass();
            eventId_ = value;
        }

        private void clearEventId() {

            eventId_ = getDefaultInstance().getEventId();
        }

        private void setEventIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            eventId_ = value.toStringUtf8();
        }

        @Override
        public boolean hasAppInfo() {
            return appInfo_ != null;
        }

        @Override
        public AppInfo getAppInfo() {
            return appInfo_ == null ? AppInfo.getDefaultInstance() : appInfo_;
        }

        private void setAppInfo(AppInfo value) {
            value.getClass();
            appInfo_ = value;
        }

        private void mergeAppInfo(AppInfo value) {
            value.getClass();
            if (appInfo_ != null &&
                    appInfo_ != AppInfo.getDefaultInstance()) {
                appInfo_ =
                        AppInfo.newBuilder(appInfo_).mergeFrom(value)
                                .buildPartial();
            } else {
                appInfo_ = value;
            }
        }

        private void clearAppInfo() {
            appInfo_ = null;
        }

        @Override
        public boolean hasRuntimeInfo() {
            return runtimeInfo_ != null;
        }

        @Override
        public AppRuntimeInfo getRuntimeInfo() {
            return runtimeInfo_ == null ? AppRuntimeInfo.getDefaultInstance() : runtimeInfo_;
        }

        private void setRuntimeInfo(AppRuntimeInfo value) {
            value.getClass();
            runtimeInfo_ = value;
        }

        private void mergeRuntimeInfo(AppRuntimeInfo value) {
            value.getClass();
            if (runtimeInfo_ != null &&
                    runtimeInfo_ != AppRuntimeInfo.getDefaultInstance()) {
                runtimeInfo_ =
                        AppRuntimeInfo.newBuilder(runtimeInfo_).mergeFrom(value)
                                .buildPartial();
            } else {
                runtimeInfo_ = value;
            }
        }

        private void clearRuntimeInfo() {
            runtimeInfo_ = null;
        }

        @Override

        public String getMid() {
            return mid_;
        }

        @Override

        public ByteString getMidBytes() {
            return ByteString.copyFromUtf8(mid_);
        }

        private void setMid(String value) {
            value.getClass();
            mid_ = value;
        }

        private void clearMid() {

            mid_ = getDefaultInstance().getMid();
        }

        private void setMidBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            mid_ = value.toStringUtf8();
        }

        @Override
        public long getCtime() {
            return ctime_;
        }

        private void setCtime(long value) {

            ctime_ = value;
        }

        private void clearCtime() {

            ctime_ = 0L;
        }

        @Override

        public String getLogId() {
            return logId_;
        }

        @Override

        public ByteString getLogIdBytes() {
            return ByteString.copyFromUtf8(logId_);
        }

        private void setLogId(String value) {
            value.getClass();
            logId_ = value;
        }

        private void clearLogId() {

            logId_ = getDefaultInstance().getLogId();
        }

        private void setLogIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            logId_ = value.toStringUtf8();
        }

        @Override
        public int getRetrySendCount() {
            return retrySendCount_;
        }

        private void setRetrySendCount(int value) {

            retrySendCount_ = value;
        }

        private void clearRetrySendCount() {

            retrySendCount_ = 0;
        }

        @Override
        public long getSn() {
            return sn_;
        }

        private void setSn(long value) {

            sn_ = value;
        }

        private void clearSn() {

            sn_ = 0L;
        }

        @Override
        public int getEventCategoryValue() {
            return eventCategory_;
        }

        @Override
        public EventCategory getEventCategory() {
            EventCategory result = EventCategory.forNumber(eventCategory_);
            return result == null ? EventCategory.UNRECOGNIZED : result;
        }

        private void setEventCategoryValue(int value) {
            eventCategory_ = value;
        }

        private void setEventCategory(EventCategory value) {
            eventCategory_ = value.getNumber();
        }

        private void clearEventCategory() {

            eventCategory_ = 0;
        }

        @Override
        public boolean hasAppPageViewInfo() {
            return appPageViewInfo_ != null;
        }

        @Override
        public AppPageViewInfo getAppPageViewInfo() {
            return appPageViewInfo_ == null ? AppPageViewInfo.getDefaultInstance() : appPageViewInfo_;
        }

        private void setAppPageViewInfo(AppPageViewInfo value) {
            value.getClass();
            appPageViewInfo_ = value;
        }

        private void mergeAppPageViewInfo(AppPageViewInfo value) {
            value.getClass();
            if (appPageViewInfo_ != null &&
                    appPageViewInfo_ != AppPageViewInfo.getDefaultInstance()) {
                appPageViewInfo_ =
                        AppPageViewInfo.newBuilder(appPageViewInfo_).mergeFrom(value)
                                .buildPartial();
            } else {
                appPageViewInfo_ = value;
            }
        }

        private void clearAppPageViewInfo() {
            appPageViewInfo_ = null;
        }

        @Override
        public boolean hasAppClickInfo() {
            return appClickInfo_ != null;
        }

        @Override
        public AppClickInfo getAppClickInfo() {
            return appClickInfo_ == null ? AppClickInfo.getDefaultInstance() : appClickInfo_;
        }

        private void setAppClickInfo(AppClickInfo value) {
            value.getClass();
            appClickInfo_ = value;
        }

        private void mergeAppClickInfo(AppClickInfo value) {
            value.getClass();
            if (appClickInfo_ != null &&
                    appClickInfo_ != AppClickInfo.getDefaultInstance()) {
                appClickInfo_ =
                        AppClickInfo.newBuilder(appClickInfo_).mergeFrom(value)
                                .buildPartial();
            } else {
                appClickInfo_ = value;
            }
        }

        private void clearAppClickInfo() {
            appClickInfo_ = null;
        }

        @Override
        public boolean hasAppExposureInfo() {
            return appExposureInfo_ != null;
        }

        @Override
        public AppExposureInfo getAppExposureInfo() {
            return appExposureInfo_ == null ? AppExposureInfo.getDefaultInstance() : appExposureInfo_;
        }

        private void setAppExposureInfo(AppExposureInfo value) {
            value.getClass();
            appExposureInfo_ = value;
        }

        private void mergeAppExposureInfo(AppExposureInfo value) {
            value.getClass();
            if (appExposureInfo_ != null &&
                    appExposureInfo_ != AppExposureInfo.getDefaultInstance()) {
                appExposureInfo_ =
                        AppExposureInfo.newBuilder(appExposureInfo_).mergeFrom(value)
                                .buildPartial();
            } else {
                appExposureInfo_ = value;
            }
        }

        private void clearAppExposureInfo() {
            appExposureInfo_ = null;
        }

        private MapFieldLite<String, String> internalGetExtendedFields() {
            return extendedFields_;
        }

        private MapFieldLite<String, String> internalGetMutableExtendedFields() {
            if (!extendedFields_.isMutable()) {
                extendedFields_ = extendedFields_.mutableCopy();
            }
            return extendedFields_;
        }

        @Override
        public int getExtendedFieldsCount() {
            return internalGetExtendedFields().size();
        }

        @Override
        public boolean containsExtendedFields(
                String key) {
            key.getClass();
            return internalGetExtendedFields().containsKey(key);
        }

        /**
         * Use {@link #getExtendedFieldsMap()} instead.
         */
        @Override
        @Deprecated
        public Map<String, String> getExtendedFields() {
            return getExtendedFieldsMap();
        }

        @Override
        public Map<String, String> getExtendedFieldsMap() {
            return Collections.unmodifiableMap(
                    internalGetExtendedFields());
        }

        @Override
        public String getExtendedFieldsOrDefault(
                String key,
                String defaultValue) {
            key.getClass();
            MapFieldLite<String, String> map =
                    internalGetExtendedFields();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public String getExtendedFieldsOrThrow(
                String key) {
            key.getClass();
            MapFieldLite<String, String> map =
                    internalGetExtendedFields();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        private Map<String, String> getMutableExtendedFieldsMap() {
            return internalGetMutableExtendedFields();
        }

        @Override
        public int getPageType() {
            return pageType_;
        }

        private void setPageType(int value) {

            pageType_ = value;
        }

        private void clearPageType() {

            pageType_ = 0;
        }

        @Override
        public long getSnGenTime() {
            return snGenTime_;
        }

        private void setSnGenTime(long value) {

            snGenTime_ = value;
        }

        private void clearSnGenTime() {

            snGenTime_ = 0L;
        }

        @Override
        public long getUploadTime() {
            return uploadTime_;
        }

        private void setUploadTime(long value) {

            uploadTime_ = value;
        }

        private void clearUploadTime() {

            uploadTime_ = 0L;
        }

        @Override
        public boolean hasAppPlayerInfo() {
            return appPlayerInfo_ != null;
        }

        @Override
        public AppPlayerInfo getAppPlayerInfo() {
            return appPlayerInfo_ == null ? AppPlayerInfo.getDefaultInstance() : appPlayerInfo_;
        }

        private void setAppPlayerInfo(AppPlayerInfo value) {
            value.getClass();
            appPlayerInfo_ = value;
        }

        private void mergeAppPlayerInfo(AppPlayerInfo value) {
            value.getClass();
            if (appPlayerInfo_ != null &&
                    appPlayerInfo_ != AppPlayerInfo.getDefaultInstance()) {
                appPlayerInfo_ =
                        AppPlayerInfo.newBuilder(appPlayerInfo_).mergeFrom(value)
                                .buildPartial();
            } else {
                appPlayerInfo_ = value;
            }
        }

        private void clearAppPlayerInfo() {
            appPlayerInfo_ = null;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method,
                                             Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppEvent();
                }
                case NEW_BUILDER: {
                    return new AppEvent.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "eventId_",
                            "appInfo_",
                            "runtimeInfo_",
                            "mid_",
                            "ctime_",
                            "logId_",
                            "retrySendCount_",
                            "sn_",
                            "eventCategory_",
                            "appPageViewInfo_",
                            "appClickInfo_",
                            "appExposureInfo_",
                            "extendedFields_",
                            ExtendedFieldsDefaultEntryHolder.defaultEntry,
                            "pageType_",
                            "snGenTime_",
                            "uploadTime_",
                            "appPlayerInfo_",
                    };
                    String info =
                            "\u0000\u0011\u0000\u0000\u0001\u0011\u0011\u0001\u0000\u0000\u0001Ȉ" +
                                    "\u0002\t\u0003\t\u0004Ȉ\u0005\u0002\u0006Ȉ\u0007\u0004" +
                                    "\b\u0002\t\f\n\t\u000b\t\f\t\r2" +
                                    "\u000e\u0004\u000f\u0002\u0010\u0002\u0011\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AppEvent> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppEvent.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AppEvent>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        static {
            DEFAULT_INSTANCE = new AppEvent();
            GeneratedMessageLite.registerDefaultInstance(AppEvent.class, DEFAULT_INSTANCE);
        }

        public static AppEvent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AppEvent,
                Builder>
                implements AppEventOrBuilder {
            // Construct using com.bilibili.infoc.protobuf.InfocProto.AppEvent.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override

            public String getEventId() {
                return instance.getEventId();
            }

            @Override

            public ByteString getEventIdBytes() {
                return instance.getEventIdBytes();
            }

            public Builder setEventId(String value) {
                copyOnWrite();
                instance.setEventId(value);
                return this;
            }

            public Builder clearEventId() {
                copyOnWrite();
                instance.clearEventId();
                return this;
            }

            public Builder setEventIdBytes(ByteString value) {
                copyOnWrite();
                instance.setEventIdBytes(value);
                return this;
            }

            @Override
            public boolean hasAppInfo() {
                return instance.hasAppInfo();
            }

            @Override
            public AppInfo getAppInfo() {
                return instance.getAppInfo();
            }

            public Builder setAppInfo(AppInfo value) {
                copyOnWrite();
                instance.setAppInfo(value);
                return this;
            }

            public Builder setAppInfo(
                    AppInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setAppInfo(builderForValue.build());
                return this;
            }

            public Builder mergeAppInfo(AppInfo value) {
                copyOnWrite();
                instance.mergeAppInfo(value);
                return this;
            }

            public Builder clearAppInfo() {
                copyOnWrite();
                instance.clearAppInfo();
                return this;
            }

            @Override
            public boolean hasRuntimeInfo() {
                return instance.hasRuntimeInfo();
            }

            @Override
            public AppRuntimeInfo getRuntimeInfo() {
                return instance.getRuntimeInfo();
            }

            public Builder setRuntimeInfo(AppRuntimeInfo value) {
                copyOnWrite();
                instance.setRuntimeInfo(value);
                return this;
            }

            public Builder setRuntimeInfo(
                    AppRuntimeInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setRuntimeInfo(builderForValue.build());
                return this;
            }

            public Builder mergeRuntimeInfo(AppRuntimeInfo value) {
                copyOnWrite();
                instance.mergeRuntimeInfo(value);
                return this;
            }

            public Builder clearRuntimeInfo() {
                copyOnWrite();
                instance.clearRuntimeInfo();
                return this;
            }

            @Override

            public String getMid() {
                return instance.getMid();
            }

            @Override

            public ByteString getMidBytes() {
                return instance.getMidBytes();
            }

            public Builder setMid(String value) {
                copyOnWrite();
                instance.setMid(value);
                return this;
            }

            public Builder clearMid() {
                copyOnWrite();
                instance.clearMid();
                return this;
            }

            public Builder setMidBytes(ByteString value) {
                copyOnWrite();
                instance.setMidBytes(value);
                return this;
            }

            @Override
            public long getCtime() {
                return instance.getCtime();
            }

            public Builder setCtime(long value) {
                copyOnWrite();
                instance.setCtime(value);
                return this;
            }

            public Builder clearCtime() {
                copyOnWrite();
                instance.clearCtime();
                return this;
            }

            @Override

            public String getLogId() {
                return instance.getLogId();
            }

            @Override

            public ByteString getLogIdBytes() {
                return instance.getLogIdBytes();
            }

            public Builder setLogId(String value) {
                copyOnWrite();
                instance.setLogId(value);
                return this;
            }

            public Builder clearLogId() {
                copyOnWrite();
                instance.clearLogId();
                return this;
            }

            public Builder setLogIdBytes(ByteString value) {
                copyOnWrite();
                instance.setLogIdBytes(value);
                return this;
            }

            @Override
            public int getRetrySendCount() {
                return instance.getRetrySendCount();
            }

            public Builder setRetrySendCount(int value) {
                copyOnWrite();
                instance.setRetrySendCount(value);
                return this;
            }

            public Builder clearRetrySendCount() {
                copyOnWrite();
                instance.clearRetrySendCount();
                return this;
            }

            @Override
            public long getSn() {
                return instance.getSn();
            }

            public Builder setSn(long value) {
                copyOnWrite();
                instance.setSn(value);
                return this;
            }

            public Builder clearSn() {
                copyOnWrite();
                instance.clearSn();
                return this;
            }

            @Override
            public int getEventCategoryValue() {
                return instance.getEventCategoryValue();
            }

            public Builder setEventCategoryValue(int value) {
                copyOnWrite();
                instance.setEventCategoryValue(value);
                return this;
            }

            @Override
            public EventCategory getEventCategory() {
                return instance.getEventCategory();
            }

            public Builder setEventCategory(EventCategory value) {
                copyOnWrite();
                instance.setEventCategory(value);
                return this;
            }

            public Builder clearEventCategory() {
                copyOnWrite();
                instance.clearEventCategory();
                return this;
            }

            @Override
            public boolean hasAppPageViewInfo() {
                return instance.hasAppPageViewInfo();
            }

            @Override
            public AppPageViewInfo getAppPageViewInfo() {
                return instance.getAppPageViewInfo();
            }

            public Builder setAppPageViewInfo(AppPageViewInfo value) {
                copyOnWrite();
                instance.setAppPageViewInfo(value);
                return this;
            }

            public Builder setAppPageViewInfo(
                    AppPageViewInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setAppPageViewInfo(builderForValue.build());
                return this;
            }

            public Builder mergeAppPageViewInfo(AppPageViewInfo value) {
                copyOnWrite();
                instance.mergeAppPageViewInfo(value);
                return this;
            }

            public Builder clearAppPageViewInfo() {
                copyOnWrite();
                instance.clearAppPageViewInfo();
                return this;
            }

            @Override
            public boolean hasAppClickInfo() {
                return instance.hasAppClickInfo();
            }

            @Override
            public AppClickInfo getAppClickInfo() {
                return instance.getAppClickInfo();
            }

            public Builder setAppClickInfo(AppClickInfo value) {
                copyOnWrite();
                instance.setAppClickInfo(value);
                return this;
            }

            public Builder setAppClickInfo(
                    AppClickInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setAppClickInfo(builderForValue.build());
                return this;
            }

            public Builder mergeAppClickInfo(AppClickInfo value) {
                copyOnWrite();
                instance.mergeAppClickInfo(value);
                return this;
            }

            public Builder clearAppClickInfo() {
                copyOnWrite();
                instance.clearAppClickInfo();
                return this;
            }

            @Override
            public boolean hasAppExposureInfo() {
                return instance.hasAppExposureInfo();
            }

            @Override
            public AppExposureInfo getAppExposureInfo() {
                return instance.getAppExposureInfo();
            }

            public Builder setAppExposureInfo(AppExposureInfo value) {
                copyOnWrite();
                instance.setAppExposureInfo(value);
                return this;
            }

            public Builder setAppExposureInfo(
                    AppExposureInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setAppExposureInfo(builderForValue.build());
                return this;
            }

            public Builder mergeAppExposureInfo(AppExposureInfo value) {
                copyOnWrite();
                instance.mergeAppExposureInfo(value);
                return this;
            }

            public Builder clearAppExposureInfo() {
                copyOnWrite();
                instance.clearAppExposureInfo();
                return this;
            }

            @Override
            public int getExtendedFieldsCount() {
                return instance.getExtendedFieldsMap().size();
            }

            @Override
            public boolean containsExtendedFields(
                    String key) {
                key.getClass();
                return instance.getExtendedFieldsMap().containsKey(key);
            }

            public Builder clearExtendedFields() {
                copyOnWrite();
                instance.getMutableExtendedFieldsMap().clear();
                return this;
            }

            public Builder removeExtendedFields(String key)
            {
                key.getClass();
                copyOnWrite();
                instance.getMutableExtendedFieldsMap().remove(key);
                return this;
            }

            /**
             * Use {@link #getExtendedFieldsMap()} instead.
             */
            @Override
            @Deprecated
            public Map<String, String> getExtendedFields() {
                return getExtendedFieldsMap();
            }

            @Override
            public Map<String, String> getExtendedFieldsMap() {
                return Collections.unmodifiableMap(
                        instance.getExtendedFieldsMap());
            }

            @Override
            public String getExtendedFieldsOrDefault(
                    String key,
                    String defaultValue) {
                key.getClass();
                Map<String, String> map = instance.getExtendedFieldsMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            @Override
            public String getExtendedFieldsOrThrow(
                    String key) {
                key.getClass();
                Map<String, String> map = instance.getExtendedFieldsMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            public Builder putExtendedFields(
                    String key,
                    String value) {
                key.getClass();
                value.getClass();
                copyOnWrite();
                instance.getMutableExtendedFieldsMap().put(key, value);
                return this;
            }

            public Builder putAllExtendedFields(
                    Map<String, String> values) {
                copyOnWrite();
                instance.getMutableExtendedFieldsMap().putAll(values);
                return this;
            }

            @Override
            public int getPageType() {
                return instance.getPageType();
            }

            public Builder setPageType(int value) {
                copyOnWrite();
                instance.setPageType(value);
                return this;
            }

            public Builder clearPageType() {
                copyOnWrite();
                instance.clearPageType();
                return this;
            }

            @Override
            public long getSnGenTime() {
                return instance.getSnGenTime();
            }

            public Builder setSnGenTime(long value) {
                copyOnWrite();
                instance.setSnGenTime(value);
                return this;
            }

            public Builder clearSnGenTime() {
                copyOnWrite();
                instance.clearSnGenTime();
                return this;
            }

            @Override
            public long getUploadTime() {
                return instance.getUploadTime();
            }

            public Builder setUploadTime(long value) {
                copyOnWrite();
                instance.setUploadTime(value);
                return this;
            }

            public Builder clearUploadTime() {
                copyOnWrite();
                instance.clearUploadTime();
                return this;
            }

            @Override
            public boolean hasAppPlayerInfo() {
                return instance.hasAppPlayerInfo();
            }

            @Override
            public AppPlayerInfo getAppPlayerInfo() {
                return instance.getAppPlayerInfo();
            }

            public Builder setAppPlayerInfo(AppPlayerInfo value) {
                copyOnWrite();
                instance.setAppPlayerInfo(value);
                return this;
            }

            public Builder setAppPlayerInfo(
                    AppPlayerInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setAppPlayerInfo(builderForValue.build());
                return this;
            }

            public Builder mergeAppPlayerInfo(AppPlayerInfo value) {
                copyOnWrite();
                instance.mergeAppPlayerInfo(value);
                return this;
            }

            public Builder clearAppPlayerInfo() {
                copyOnWrite();
                instance.clearAppPlayerInfo();
                return this;
            }
        }

        private static final class ExtendedFieldsDefaultEntryHolder {
            static final MapEntryLite<String, String> defaultEntry =
                    MapEntryLite.newDefaultInstance(
                            WireFormat.FieldType.STRING,
                            "",
                            WireFormat.FieldType.STRING,
                            "");
        }
    }

    public interface AppInfoOrBuilder extends MessageLiteOrBuilder {

        int getAppId();

        int getPlatform();

        String getBuvid();

        ByteString getBuvidBytes();

        String getChid();

        ByteString getChidBytes();

        String getBrand();

        ByteString getBrandBytes();

        String getDeviceId();

        ByteString getDeviceIdBytes();

        String getModel();

        ByteString getModelBytes();

        String getOsver();

        ByteString getOsverBytes();

        long getFts();

        String getBuvidShared();

        ByteString getBuvidSharedBytes();

        int getUid();

        int getApiLevel();

        String getAbi();

        ByteString getAbiBytes();

        String getBilifp();

        ByteString getBilifpBytes();

        String getSessionId();

        ByteString getSessionIdBytes();
    }

    public static final class AppInfo extends
            GeneratedMessageLite<AppInfo, AppInfo.Builder> implements
            AppInfoOrBuilder {
        private AppInfo() {
            buvid_ = "";
            chid_ = "";
            brand_ = "";
            deviceId_ = "";
            model_ = "";
            osver_ = "";
            buvidShared_ = "";
            abi_ = "";
            bilifp_ = "";
            sessionId_ = "";
        }

        public static final int APP_ID_FIELD_NUMBER = 1;
        public static final int PLATFORM_FIELD_NUMBER = 2;
        public static final int BUVID_FIELD_NUMBER = 3;
        public static final int CHID_FIELD_NUMBER = 4;
        public static final int BRAND_FIELD_NUMBER = 5;
        public static final int DEVICE_ID_FIELD_NUMBER = 6;
        public static final int MODEL_FIELD_NUMBER = 7;
        public static final int OSVER_FIELD_NUMBER = 8;
        public static final int FTS_FIELD_NUMBER = 9;
        public static final int BUVID_SHARED_FIELD_NUMBER = 10;
        public static final int UID_FIELD_NUMBER = 11;
        public static final int API_LEVEL_FIELD_NUMBER = 12;
        public static final int ABI_FIELD_NUMBER = 13;
        public static final int BILIFP_FIELD_NUMBER = 14;
        public static final int SESSION_ID_FIELD_NUMBER = 15;
        private static final AppInfo DEFAULT_INSTANCE;
        private static volatile Parser<AppInfo> PARSER;
        private int appId_;
        private int platform_;
        private String buvid_;
        private String chid_;
        private String brand_;
        private String deviceId_;
        private String model_;
        private String osver_;
        private long fts_;
        private String buvidShared_;
        private int uid_;
        private int apiLevel_;
        private String abi_;
        private String bilifp_;
        private String sessionId_;

        public static Parser<AppInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static AppInfo.Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static AppInfo.Builder newBuilder(AppInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static AppInfo parseFrom(ByteBuffer data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppInfo parseFrom(ByteString data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppInfo parseFrom(byte[] data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppInfo parseDelimitedFrom(InputStream input,
                                                 ExtensionRegistryLite extensionRegistry) throws
                IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws
                IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override
        public int getAppId() {
            return appId_;
        }

        private void setAppId(int value) {

            appId_ = value;
        }

        private void clearAppId() {

            appId_ = 0;
        }

        @Override
        public int getPlatform() {
            return platform_;
        }

        private void setPlatform(int value) {

            platform_ = value;
        }

        private void clearPlatform() {

            platform_ = 0;
        }

        @Override

        public String getBuvid() {
            return buvid_;
        }

        @Override

        public ByteString getBuvidBytes() {
            return ByteString.copyFromUtf8(buvid_);
        }

        private void setBuvid(String value) {
            value.getClass();
            buvid_ = value;
        }

        private void clearBuvid() {

            buvid_ = getDefaultInstance().getBuvid();
        }

        private void setBuvidBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            buvid_ = value.toStringUtf8();
        }

        @Override

        public String getChid() {
            return chid_;
        }

        @Override

        public ByteString getChidBytes() {
            return ByteString.copyFromUtf8(chid_);
        }

        private void setChid(String value) {
            value.getClass();
            chid_ = value;
        }

        private void clearChid() {

            chid_ = getDefaultInstance().getChid();
        }

        private void setChidBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            chid_ = value.toStringUtf8();
        }

        @Override

        public String getBrand() {
            return brand_;
        }

        @Override

        public ByteString getBrandBytes() {
            return ByteString.copyFromUtf8(brand_);
        }

        private void setBrand(String value) {
            value.getClass();
            brand_ = value;
        }

        private void clearBrand() {

            brand_ = getDefaultInstance().getBrand();
        }

        private void setBrandBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            brand_ = value.toStringUtf8();
        }

        @Override

        public String getDeviceId() {
            return deviceId_;
        }

        @Override

        public ByteString getDeviceIdBytes() {
            return ByteString.copyFromUtf8(deviceId_);
        }

        private void setDeviceId(String value) {
            value.getClass();
            deviceId_ = value;
        }

        private void clearDeviceId() {

            deviceId_ = getDefaultInstance().getDeviceId();
        }

        private void setDeviceIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            deviceId_ = value.toStringUtf8();
        }

        @Override

        public String getModel() {
            return model_;
        }

        @Override

        public ByteString getModelBytes() {
            return ByteString.copyFromUtf8(model_);
        }

        private void setModel(String value) {
            value.getClass();
            model_ = value;
        }

        private void clearModel() {

            model_ = getDefaultInstance().getModel();
        }

        private void setModelBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            model_ = value.toStringUtf8();
        }

        @Override

        public String getOsver() {
            return osver_;
        }

        @Override

        public ByteString getOsverBytes() {
            return ByteString.copyFromUtf8(osver_);
        }

        private void setOsver(String value) {
            value.getClass();
            osver_ = value;
        }

        private void clearOsver() {

            osver_ = getDefaultInstance().getOsver();
        }

        private void setOsverBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            osver_ = value.toStringUtf8();
        }

        @Override
        public long getFts() {
            return fts_;
        }

        private void setFts(long value) {

            fts_ = value;
        }

        private void clearFts() {

            fts_ = 0L;
        }

        @Override
        public String getBuvidShared() {
            return buvidShared_;
        }

        @Override
        public ByteString getBuvidSharedBytes() {
            return ByteString.copyFromUtf8(buvidShared_);
        }

        private void setBuvidShared(String value) {
            value.getClass();
            buvidShared_ = value;
        }

        private void clearBuvidShared() {

            buvidShared_ = getDefaultInstance().getBuvidShared();
        }

        private void setBuvidSharedBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            buvidShared_ = value.toStringUtf8();
        }

        @Override
        public int getUid() {
            return uid_;
        }

        private void setUid(int value) {

            uid_ = value;
        }

        private void clearUid() {

            uid_ = 0;
        }

        @Override
        public int getApiLevel() {
            return apiLevel_;
        }

        private void setApiLevel(int value) {

            apiLevel_ = value;
        }

        private void clearApiLevel() {

            apiLevel_ = 0;
        }

        @Override

        public String getAbi() {
            return abi_;
        }

        @Override

        public ByteString getAbiBytes() {
            return ByteString.copyFromUtf8(abi_);
        }

        private void setAbi(String value) {
            value.getClass();
            abi_ = value;
        }

        private void clearAbi() {

            abi_ = getDefaultInstance().getAbi();
        }

        private void setAbiBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            abi_ = value.toStringUtf8();
        }

        @Override

        public String getBilifp() {
            return bilifp_;
        }

        @Override

        public ByteString getBilifpBytes() {
            return ByteString.copyFromUtf8(bilifp_);
        }

        private void setBilifp(String value) {
            value.getClass();
            bilifp_ = value;
        }

        private void clearBilifp() {

            bilifp_ = getDefaultInstance().getBilifp();
        }

        private void setBilifpBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            bilifp_ = value.toStringUtf8();
        }

        @Override

        public String getSessionId() {
            return sessionId_;
        }

        @Override

        public ByteString getSessionIdBytes() {
            return ByteString.copyFromUtf8(sessionId_);
        }

        private void setSessionId(String value) {
            value.getClass();
            sessionId_ = value;
        }

        private void clearSessionId() {

            sessionId_ = getDefaultInstance().getSessionId();
        }

        private void setSessionIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            sessionId_ = value.toStringUtf8();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method,
                                             Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppInfo();
                }
                case NEW_BUILDER: {
                    return new AppInfo.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "appId_",
                            "platform_",
                            "buvid_",
                            "chid_",
                            "brand_",
                            "deviceId_",
                            "model_",
                            "osver_",
                            "fts_",
                            "buvidShared_",
                            "uid_",
                            "apiLevel_",
                            "abi_",
                            "bilifp_",
                            "sessionId_",
                    };
                    String info =
                            "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0000\u0000\u0001" +
                                    "\u0004\u0002\u0004\u0003Ȉ\u0004Ȉ\u0005Ȉ" +
                                    "\u0006Ȉ\u0007Ȉ\bȈ\t\u0002\n" +
                                    "Ȉ\u000b\u0004\f\u0004\rȈ" +
                                    "\u000eȈ\u000fȈ";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AppInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AppInfo>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        static {
            DEFAULT_INSTANCE = new AppInfo();
            GeneratedMessageLite.registerDefaultInstance(AppInfo.class, DEFAULT_INSTANCE);
        }

        public static AppInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AppInfo,
                Builder>
                implements AppInfoOrBuilder {
            // Construct using com.bilibili.infoc.protobuf.InfocProto.AppInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getAppId() {
                return instance.getAppId();
            }

            public Builder setAppId(int value) {
                copyOnWrite();
                instance.setAppId(value);
                return this;
            }

            public Builder clearAppId() {
                copyOnWrite();
                instance.clearAppId();
                return this;
            }

            @Override
            public int getPlatform() {
                return instance.getPlatform();
            }

            public Builder setPlatform(int value) {
                copyOnWrite();
                instance.setPlatform(value);
                return this;
            }

            public Builder clearPlatform() {
                copyOnWrite();
                instance.clearPlatform();
                return this;
            }

            @Override

            public String getBuvid() {
                return instance.getBuvid();
            }

            @Override

            public ByteString getBuvidBytes() {
                return instance.getBuvidBytes();
            }

            public Builder setBuvid(String value) {
                copyOnWrite();
                instance.setBuvid(value);
                return this;
            }

            public Builder clearBuvid() {
                copyOnWrite();
                instance.clearBuvid();
                return this;
            }

            public Builder setBuvidBytes(ByteString value) {
                copyOnWrite();
                instance.setBuvidBytes(value);
                return this;
            }

            @Override

            public String getChid() {
                return instance.getChid();
            }

            @Override

            public ByteString getChidBytes() {
                return instance.getChidBytes();
            }

            public Builder setChid(String value) {
                copyOnWrite();
                instance.setChid(value);
                return this;
            }

            public Builder clearChid() {
                copyOnWrite();
                instance.clearChid();
                return this;
            }

            public Builder setChidBytes(ByteString value) {
                copyOnWrite();
                instance.setChidBytes(value);
                return this;
            }

            @Override

            public String getBrand() {
                return instance.getBrand();
            }

            @Override

            public ByteString getBrandBytes() {
                return instance.getBrandBytes();
            }

            public Builder setBrand(String value) {
                copyOnWrite();
                instance.setBrand(value);
                return this;
            }

            public Builder clearBrand() {
                copyOnWrite();
                instance.clearBrand();
                return this;
            }

            public Builder setBrandBytes(ByteString value) {
                copyOnWrite();
                instance.setBrandBytes(value);
                return this;
            }

            @Override

            public String getDeviceId() {
                return instance.getDeviceId();
            }

            @Override

            public ByteString getDeviceIdBytes() {
                return instance.getDeviceIdBytes();
            }

            public Builder setDeviceId(String value) {
                copyOnWrite();
                instance.setDeviceId(value);
                return this;
            }

            public Builder clearDeviceId() {
                copyOnWrite();
                instance.clearDeviceId();
                return this;
            }

            public Builder setDeviceIdBytes(ByteString value) {
                copyOnWrite();
                instance.setDeviceIdBytes(value);
                return this;
            }

            @Override

            public String getModel() {
                return instance.getModel();
            }

            @Override

            public ByteString getModelBytes() {
                return instance.getModelBytes();
            }

            public Builder setModel(String value) {
                copyOnWrite();
                instance.setModel(value);
                return this;
            }

            public Builder clearModel() {
                copyOnWrite();
                instance.clearModel();
                return this;
            }

            public Builder setModelBytes(ByteString value) {
                copyOnWrite();
                instance.setModelBytes(value);
                return this;
            }

            @Override

            public String getOsver() {
                return instance.getOsver();
            }

            @Override

            public ByteString getOsverBytes() {
                return instance.getOsverBytes();
            }

            public Builder setOsver(String value) {
                copyOnWrite();
                instance.setOsver(value);
                return this;
            }

            public Builder clearOsver() {
                copyOnWrite();
                instance.clearOsver();
                return this;
            }

            public Builder setOsverBytes(ByteString value) {
                copyOnWrite();
                instance.setOsverBytes(value);
                return this;
            }

            @Override
            public long getFts() {
                return instance.getFts();
            }

            public Builder setFts(long value) {
                copyOnWrite();
                instance.setFts(value);
                return this;
            }

            public Builder clearFts() {
                copyOnWrite();
                instance.clearFts();
                return this;
            }

            @Override
            public String getBuvidShared() {
                return instance.getBuvidShared();
            }

            @Override
            public ByteString getBuvidSharedBytes() {
                return instance.getBuvidSharedBytes();
            }

            public Builder setBuvidShared(String value) {
                copyOnWrite();
                instance.setBuvidShared(value);
                return this;
            }

            public Builder clearBuvidShared() {
                copyOnWrite();
                instance.clearBuvidShared();
                return this;
            }

            public Builder setBuvidSharedBytes(ByteString value) {
                copyOnWrite();
                instance.setBuvidSharedBytes(value);
                return this;
            }

            @Override
            public int getUid() {
                return instance.getUid();
            }

            public Builder setUid(int value) {
                copyOnWrite();
                instance.setUid(value);
                return this;
            }

            public Builder clearUid() {
                copyOnWrite();
                instance.clearUid();
                return this;
            }

            @Override
            public int getApiLevel() {
                return instance.getApiLevel();
            }

            public Builder setApiLevel(int value) {
                copyOnWrite();
                instance.setApiLevel(value);
                return this;
            }

            public Builder clearApiLevel() {
                copyOnWrite();
                instance.clearApiLevel();
                return this;
            }

            @Override

            public String getAbi() {
                return instance.getAbi();
            }

            @Override

            public ByteString getAbiBytes() {
                return instance.getAbiBytes();
            }

            public Builder setAbi(String value) {
                copyOnWrite();
                instance.setAbi(value);
                return this;
            }

            public Builder clearAbi() {
                copyOnWrite();
                instance.clearAbi();
                return this;
            }

            public Builder setAbiBytes(ByteString value) {
                copyOnWrite();
                instance.setAbiBytes(value);
                return this;
            }

            @Override

            public String getBilifp() {
                return instance.getBilifp();
            }

            @Override

            public ByteString getBilifpBytes() {
                return instance.getBilifpBytes();
            }

            public Builder setBilifp(String value) {
                copyOnWrite();
                instance.setBilifp(value);
                return this;
            }

            public Builder clearBilifp() {
                copyOnWrite();
                instance.clearBilifp();
                return this;
            }

            public Builder setBilifpBytes(ByteString value) {
                copyOnWrite();
                instance.setBilifpBytes(value);
                return this;
            }

            @Override

            public String getSessionId() {
                return instance.getSessionId();
            }

            @Override

            public ByteString getSessionIdBytes() {
                return instance.getSessionIdBytes();
            }

            public Builder setSessionId(String value) {
                copyOnWrite();
                instance.setSessionId(value);
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                instance.clearSessionId();
                return this;
            }

            public Builder setSessionIdBytes(ByteString value) {
                copyOnWrite();
                instance.setSessionIdBytes(value);
                return this;
            }
        }
    }

    public interface AppRuntimeInfoOrBuilder extends MessageLiteOrBuilder {

        int getNetworkValue();

        RuntimeNetWork getNetwork();

        String getOid();

        ByteString getOidBytes();

        double getLongitude();

        double getLatitude();

        String getVersion();

        ByteString getVersionBytes();

        String getVersionCode();

        ByteString getVersionCodeBytes();

        String getLogver();

        ByteString getLogverBytes();

        String getAbtest();

        ByteString getAbtestBytes();

        String getFfVersion();

        ByteString getFfVersionBytes();
    }

    public static final class AppRuntimeInfo extends
            GeneratedMessageLite<AppRuntimeInfo, AppRuntimeInfo.Builder> implements
            AppRuntimeInfoOrBuilder {
        private AppRuntimeInfo() {
            oid_ = "";
            version_ = "";
            versionCode_ = "";
            logver_ = "";
            abtest_ = "";
            ffVersion_ = "";
        }

        public static final int NETWORK_FIELD_NUMBER = 1;
        public static final int OID_FIELD_NUMBER = 2;
        public static final int LONGITUDE_FIELD_NUMBER = 3;
        public static final int LATITUDE_FIELD_NUMBER = 4;
        public static final int VERSION_FIELD_NUMBER = 5;
        public static final int VERSION_CODE_FIELD_NUMBER = 6;
        public static final int LOGVER_FIELD_NUMBER = 7;
        public static final int ABTEST_FIELD_NUMBER = 8;
        public static final int FF_VERSION_FIELD_NUMBER = 9;
        private static final AppRuntimeInfo DEFAULT_INSTANCE;
        private static volatile Parser<AppRuntimeInfo> PARSER;
        private int network_;
        private String oid_;
        private double longitude_;
        private double latitude_;
        private String version_;
        private String versionCode_;
        private String logver_;
        private String abtest_;
        private String ffVersion_;

        public static Parser<AppRuntimeInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static AppRuntimeInfo.Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static AppRuntimeInfo.Builder newBuilder(AppRuntimeInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static AppRuntimeInfo parseFrom(ByteBuffer data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppRuntimeInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppRuntimeInfo parseFrom(ByteString data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppRuntimeInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppRuntimeInfo parseFrom(byte[] data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppRuntimeInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppRuntimeInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppRuntimeInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppRuntimeInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppRuntimeInfo parseDelimitedFrom(InputStream input,
                                                        ExtensionRegistryLite extensionRegistry) throws
                IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppRuntimeInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppRuntimeInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws
                IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override
        public int getNetworkValue() {
            return network_;
        }

        @Override
        public RuntimeNetWork getNetwork() {
            RuntimeNetWork result = RuntimeNetWork.forNumber(network_);
            return result == null ? RuntimeNetWork.UNRECOGNIZED : result;
        }

        private void setNetworkValue(int value) {
            network_ = value;
        }

        private void setNetwork(RuntimeNetWork value) {
            network_ = value.getNumber();
        }

        private void clearNetwork() {

            network_ = 0;
        }

        @Override

        public String getOid() {
            return oid_;
        }

        @Override

        public ByteString getOidBytes() {
            return ByteString.copyFromUtf8(oid_);
        }

        private void setOid(String value) {
            value.getClass();
            oid_ = value;
        }

        private void clearOid() {

            oid_ = getDefaultInstance().getOid();
        }

        private void setOidBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            oid_ = value.toStringUtf8();
        }

        @Override
        public double getLongitude() {
            return longitude_;
        }

        private void setLongitude(double value) {

            longitude_ = value;
        }

        private void clearLongitude() {

            longitude_ = 0D;
        }

        @Override
        public double getLatitude() {
            return latitude_;
        }

        private void setLatitude(double value) {

            latitude_ = value;
        }

        private void clearLatitude() {

            latitude_ = 0D;
        }

        @Override

        public String getVersion() {
            return version_;
        }

        @Override

        public ByteString getVersionBytes() {
            return ByteString.copyFromUtf8(version_);
        }

        private void setVersion(String value) {
            value.getClass();
            version_ = value;
        }

        private void clearVersion() {

            version_ = getDefaultInstance().getVersion();
        }

        private void setVersionBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            version_ = value.toStringUtf8();
        }

        @Override

        public String getVersionCode() {
            return versionCode_;
        }

        @Override

        public ByteString getVersionCodeBytes() {
            return ByteString.copyFromUtf8(versionCode_);
        }

        private void setVersionCode(String value) {
            value.getClass();
            versionCode_ = value;
        }

        private void clearVersionCode() {

            versionCode_ = getDefaultInstance().getVersionCode();
        }

        private void setVersionCodeBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            versionCode_ = value.toStringUtf8();
        }

        @Override

        public String getLogver() {
            return logver_;
        }

        @Override

        public ByteString getLogverBytes() {
            return ByteString.copyFromUtf8(logver_);
        }

        private void setLogver(String value) {
            value.getClass();
            logver_ = value;
        }

        private void clearLogver() {

            logver_ = getDefaultInstance().getLogver();
        }

        private void setLogverBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            logver_ = value.toStringUtf8();
        }

        @Override

        public String getAbtest() {
            return abtest_;
        }

        @Override

        public ByteString getAbtestBytes() {
            return ByteString.copyFromUtf8(abtest_);
        }

        private void setAbtest(String value) {
            value.getClass();
            abtest_ = value;
        }

        private void clearAbtest() {

            abtest_ = getDefaultInstance().getAbtest();
        }

        private void setAbtestBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            abtest_ = value.toStringUtf8();
        }

        @Override

        public String getFfVersion() {
            return ffVersion_;
        }

        @Override

        public ByteString getFfVersionBytes() {
            return ByteString.copyFromUtf8(ffVersion_);
        }

        private void setFfVersion(String value) {
            value.getClass();
            ffVersion_ = value;
        }

        private void clearFfVersion() {

            ffVersion_ = getDefaultInstance().getFfVersion();
        }

        private void setFfVersionBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            ffVersion_ = value.toStringUtf8();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method,
                                             Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppRuntimeInfo();
                }
                case NEW_BUILDER: {
                    return new AppRuntimeInfo.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "network_",
                            "oid_",
                            "longitude_",
                            "latitude_",
                            "version_",
                            "versionCode_",
                            "logver_",
                            "abtest_",
                            "ffVersion_",
                    };
                    String info =
                            "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001" +
                                    "\f\u0002Ȉ\u0003\u0000\u0004\u0000\u0005Ȉ" +
                                    "\u0006Ȉ\u0007Ȉ\bȈ\tȈ";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AppRuntimeInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppRuntimeInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AppRuntimeInfo>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        static {
            DEFAULT_INSTANCE = new AppRuntimeInfo();
            GeneratedMessageLite.registerDefaultInstance(AppRuntimeInfo.class, DEFAULT_INSTANCE);
        }

        public static AppRuntimeInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AppRuntimeInfo,
                Builder>
                implements AppRuntimeInfoOrBuilder {
            // Construct using com.bilibili.infoc.protobuf.InfocProto.AppRuntimeInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getNetworkValue() {
                return instance.getNetworkValue();
            }

            public Builder setNetworkValue(int value) {
                copyOnWrite();
                instance.setNetworkValue(value);
                return this;
            }

            @Override
            public RuntimeNetWork getNetwork() {
                return instance.getNetwork();
            }

            public Builder setNetwork(RuntimeNetWork value) {
                copyOnWrite();
                instance.setNetwork(value);
                return this;
            }

            public Builder clearNetwork() {
                copyOnWrite();
                instance.clearNetwork();
                return this;
            }

            @Override

            public String getOid() {
                return instance.getOid();
            }

            @Override

            public ByteString getOidBytes() {
                return instance.getOidBytes();
            }

            public Builder setOid(String value) {
                copyOnWrite();
                instance.setOid(value);
                return this;
            }

            public Builder clearOid() {
                copyOnWrite();
                instance.clearOid();
                return this;
            }

            public Builder setOidBytes(ByteString value) {
                copyOnWrite();
                instance.setOidBytes(value);
                return this;
            }

            @Override
            public double getLongitude() {
                return instance.getLongitude();
            }

            public Builder setLongitude(double value) {
                copyOnWrite();
                instance.setLongitude(value);
                return this;
            }

            public Builder clearLongitude() {
                copyOnWrite();
                instance.clearLongitude();
                return this;
            }

            @Override
            public double getLatitude() {
                return instance.getLatitude();
            }

            public Builder setLatitude(double value) {
                copyOnWrite();
                instance.setLatitude(value);
                return this;
            }

            public Builder clearLatitude() {
                copyOnWrite();
                instance.clearLatitude();
                return this;
            }

            @Override

            public String getVersion() {
                return instance.getVersion();
            }

            @Override

            public ByteString getVersionBytes() {
                return instance.getVersionBytes();
            }

            public Builder setVersion(String value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }

            public Builder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }

            public Builder setVersionBytes(ByteString value) {
                copyOnWrite();
                instance.setVersionBytes(value);
                return this;
            }

            @Override

            public String getVersionCode() {
                return instance.getVersionCode();
            }

            @Override

            public ByteString getVersionCodeBytes() {
                return instance.getVersionCodeBytes();
            }

            public Builder setVersionCode(String value) {
                copyOnWrite();
                instance.setVersionCode(value);
                return this;
            }

            public Builder clearVersionCode() {
                copyOnWrite();
                instance.clearVersionCode();
                return this;
            }

            public Builder setVersionCodeBytes(ByteString value) {
                copyOnWrite();
                instance.setVersionCodeBytes(value);
                return this;
            }

            @Override

            public String getLogver() {
                return instance.getLogver();
            }

            @Override

            public ByteString getLogverBytes() {
                return instance.getLogverBytes();
            }

            public Builder setLogver(String value) {
                copyOnWrite();
                instance.setLogver(value);
                return this;
            }

            public Builder clearLogver() {
                copyOnWrite();
                instance.clearLogver();
                return this;
            }

            public Builder setLogverBytes(ByteString value) {
                copyOnWrite();
                instance.setLogverBytes(value);
                return this;
            }

            @Override

            public String getAbtest() {
                return instance.getAbtest();
            }

            @Override

            public ByteString getAbtestBytes() {
                return instance.getAbtestBytes();
            }

            public Builder setAbtest(String value) {
                copyOnWrite();
                instance.setAbtest(value);
                return this;
            }

            public Builder clearAbtest() {
                copyOnWrite();
                instance.clearAbtest();
                return this;
            }

            public Builder setAbtestBytes(ByteString value) {
                copyOnWrite();
                instance.setAbtestBytes(value);
                return this;
            }

            @Override

            public String getFfVersion() {
                return instance.getFfVersion();
            }

            @Override

            public ByteString getFfVersionBytes() {
                return instance.getFfVersionBytes();
            }

            public Builder setFfVersion(String value) {
                copyOnWrite();
                instance.setFfVersion(value);
                return this;
            }

            public Builder clearFfVersion() {
                copyOnWrite();
                instance.clearFfVersion();
                return this;
            }

            public Builder setFfVersionBytes(ByteString value) {
                copyOnWrite();
                instance.setFfVersionBytes(value);
                return this;
            }
        }
    }

    public interface AppPlayerInfoOrBuilder extends MessageLiteOrBuilder {

        String getPlayFromSpmid();

        ByteString getPlayFromSpmidBytes();

        String getSeasonId();

        ByteString getSeasonIdBytes();

        int getType();

        int getSubType();

        String getEpId();

        ByteString getEpIdBytes();

        String getProgress();

        ByteString getProgressBytes();

        String getAvid();

        ByteString getAvidBytes();

        String getCid();

        ByteString getCidBytes();

        int getNetworkType();

        int getDanmaku();

        int getStatus();

        int getPlayMethod();

        int getPlayType();

        String getPlayerSessionId();

        ByteString getPlayerSessionIdBytes();

        String getSpeed();

        ByteString getSpeedBytes();

        String getPlayerClarity();

        ByteString getPlayerClarityBytes();

        int getIsAutoplay();

        int getVideoFormat();
    }

    public static final class AppPlayerInfo extends
            GeneratedMessageLite<AppPlayerInfo, AppPlayerInfo.Builder> implements
            AppPlayerInfoOrBuilder {
        private AppPlayerInfo() {
            playFromSpmid_ = "";
            seasonId_ = "";
            epId_ = "";
            progress_ = "";
            avid_ = "";
            cid_ = "";
            playerSessionId_ = "";
            speed_ = "";
            playerClarity_ = "";
        }

        public static final int PLAY_FROM_SPMID_FIELD_NUMBER = 1;
        public static final int SEASON_ID_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 3;
        public static final int SUB_TYPE_FIELD_NUMBER = 4;
        public static final int EP_ID_FIELD_NUMBER = 5;
        public static final int PROGRESS_FIELD_NUMBER = 6;
        public static final int AVID_FIELD_NUMBER = 7;
        public static final int CID_FIELD_NUMBER = 8;
        public static final int NETWORK_TYPE_FIELD_NUMBER = 9;
        public static final int DANMAKU_FIELD_NUMBER = 10;
        public static final int STATUS_FIELD_NUMBER = 11;
        public static final int PLAY_METHOD_FIELD_NUMBER = 12;
        public static final int PLAY_TYPE_FIELD_NUMBER = 13;
        public static final int PLAYER_SESSION_ID_FIELD_NUMBER = 14;
        public static final int SPEED_FIELD_NUMBER = 15;
        public static final int PLAYER_CLARITY_FIELD_NUMBER = 16;
        public static final int IS_AUTOPLAY_FIELD_NUMBER = 17;
        public static final int VIDEO_FORMAT_FIELD_NUMBER = 18;
        private static final AppPlayerInfo DEFAULT_INSTANCE;
        private static volatile Parser<AppPlayerInfo> PARSER;
        private String playFromSpmid_;
        private String seasonId_;
        private int type_;
        private int subType_;
        private String epId_;
        private String progress_;
        private String avid_;
        private String cid_;
        private int networkType_;
        private int danmaku_;
        private int status_;
        private int playMethod_;
        private int playType_;
        private String playerSessionId_;
        private String speed_;
        private String playerClarity_;
        private int isAutoplay_;
        private int videoFormat_;

        public static Parser<AppPlayerInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AppPlayerInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static AppPlayerInfo parseFrom(ByteBuffer data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppPlayerInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppPlayerInfo parseFrom(ByteString data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppPlayerInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppPlayerInfo parseFrom(byte[] data) throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppPlayerInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws
                InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppPlayerInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppPlayerInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppPlayerInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppPlayerInfo parseDelimitedFrom(InputStream input,
                                                       ExtensionRegistryLite extensionRegistry) throws
                IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppPlayerInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppPlayerInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws
                IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override

        public String getPlayFromSpmid() {
            return playFromSpmid_;
        }

        @Override

        public ByteString getPlayFromSpmidBytes() {
            return ByteString.copyFromUtf8(playFromSpmid_);
        }

        private void setPlayFromSpmid(String value) {
            value.getClass();
            playFromSpmid_ = value;
        }

        private void clearPlayFromSpmid() {

            playFromSpmid_ = getDefaultInstance().getPlayFromSpmid();
        }

        private void setPlayFromSpmidBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            playFromSpmid_ = value.toStringUtf8();
        }

        @Override

        public String getSeasonId() {
            return seasonId_;
        }

        @Override

        public ByteString getSeasonIdBytes() {
            return ByteString.copyFromUtf8(seasonId_);
        }

        private void setSeasonId(String value) {
            value.getClass();
            seasonId_ = value;
        }

        private void clearSeasonId() {

            seasonId_ = getDefaultInstance().getSeasonId();
        }

        private void setSeasonIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            seasonId_ = value.toStringUtf8();
        }

        @Override
        public int getType() {
            return type_;
        }

        private void setType(int value) {

            type_ = value;
        }

        private void clearType() {

            type_ = 0;
        }

        @Override
        public int getSubType() {
            return subType_;
        }

        private void setSubType(int value) {

            subType_ = value;
        }

        private void clearSubType() {

            subType_ = 0;
        }

        @Override

        public String getEpId() {
            return epId_;
        }

        @Override

        public ByteString getEpIdBytes() {
            return ByteString.copyFromUtf8(epId_);
        }

        private void setEpId(String value) {
            value.getClass();
            epId_ = value;
        }

        private void clearEpId() {

            epId_ = getDefaultInstance().getEpId();
        }

        private void setEpIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            epId_ = value.toStringUtf8();
        }

        @Override

        public String getProgress() {
            return progress_;
        }

        @Override

        public ByteString getProgressBytes() {
            return ByteString.copyFromUtf8(progress_);
        }

        private void setProgress(String value) {
            value.getClass();
            progress_ = value;
        }

        private void clearProgress() {

            progress_ = getDefaultInstance().getProgress();
        }

        private void setProgressBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            progress_ = value.toStringUtf8();
        }

        @Override

        public String getAvid() {
            return avid_;
        }

        @Override

        public ByteString getAvidBytes() {
            return ByteString.copyFromUtf8(avid_);
        }

        private void setAvid(String value) {
            value.getClass();
            avid_ = value;
        }

        private void clearAvid() {

            avid_ = getDefaultInstance().getAvid();
        }

        private void setAvidBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            avid_ = value.toStringUtf8();
        }

        @Override

        public String getCid() {
            return cid_;
        }

        @Override

        public ByteString getCidBytes() {
            return ByteString.copyFromUtf8(cid_);
        }

        private void setCid(String value) {
            value.getClass();
            cid_ = value;
        }

        private void clearCid() {

            cid_ = getDefaultInstance().getCid();
        }

        private void setCidBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            cid_ = value.toStringUtf8();
        }

        @Override
        public int getNetworkType() {
            return networkType_;
        }

        private void setNetworkType(int value) {

            networkType_ = value;
        }

        private void clearNetworkType() {

            networkType_ = 0;
        }

        @Override
        public int getDanmaku() {
            return danmaku_;
        }

        private void setDanmaku(int value) {

            danmaku_ = value;
        }

        private void clearDanmaku() {

            danmaku_ = 0;
        }

        @Override
        public int getStatus() {
            return status_;
        }

        private void setStatus(int value) {

            status_ = value;
        }

        private void clearStatus() {

            status_ = 0;
        }

        @Override
        public int getPlayMethod() {
            return playMethod_;
        }

        private void setPlayMethod(int value) {

            playMethod_ = value;
        }

        private void clearPlayMethod() {

            playMethod_ = 0;
        }

        @Override
        public int getPlayType() {
            return playType_;
        }

        private void setPlayType(int value) {

            playType_ = value;
        }

        private void clearPlayType() {

            playType_ = 0;
        }

        @Override

        public String getPlayerSessionId() {
            return playerSessionId_;
        }

        @Override

        public ByteString getPlayerSessionIdBytes() {
            return ByteString.copyFromUtf8(playerSessionId_);
        }

        private void setPlayerSessionId(String value) {
            value.getClass();
            playerSessionId_ = value;
        }

        private void clearPlayerSessionId() {

            playerSessionId_ = getDefaultInstance().getPlayerSessionId();
        }

        private void setPlayerSessionIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            playerSessionId_ = value.toStringUtf8();
        }

        @Override

        public String getSpeed() {
            return speed_;
        }

        @Override

        public ByteString getSpeedBytes() {
            return ByteString.copyFromUtf8(speed_);
        }

        private void setSpeed(String value) {
            value.getClass();
            speed_ = value;
        }

        private void clearSpeed() {

            speed_ = getDefaultInstance().getSpeed();
        }

        private void setSpeedBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            speed_ = value.toStringUtf8();
        }

        @Override

        public String getPlayerClarity() {
            return playerClarity_;
        }

        @Override

        public ByteString getPlayerClarityBytes() {
            return ByteString.copyFromUtf8(playerClarity_);
        }

        private void setPlayerClarity(String value) {
            value.getClass();
            playerClarity_ = value;
        }

        private void clearPlayerClarity() {

            playerClarity_ = getDefaultInstance().getPlayerClarity();
        }

        private void setPlayerClarityBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            playerClarity_ = value.toStringUtf8();
        }

        @Override
        public int getIsAutoplay() {
            return isAutoplay_;
        }

        private void setIsAutoplay(int value) {

            isAutoplay_ = value;
        }

        private void clearIsAutoplay() {

            isAutoplay_ = 0;
        }

        @Override
        public int getVideoFormat() {
            return videoFormat_;
        }

        private void setVideoFormat(int value) {

            videoFormat_ = value;
        }

        private void clearVideoFormat() {

            videoFormat_ = 0;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method,
                                             Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppPlayerInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "playFromSpmid_",
                            "seasonId_",
                            "type_",
                            "subType_",
                            "epId_",
                            "progress_",
                            "avid_",
                            "cid_",
                            "networkType_",
                            "danmaku_",
                            "status_",
                            "playMethod_",
                            "playType_",
                            "playerSessionId_",
                            "speed_",
                            "playerClarity_",
                            "isAutoplay_",
                            "videoFormat_",
                    };
                    String info =
                            "\u0000\u0012\u0000\u0000\u0001\u0012\u0012\u0000\u0000\u0000\u0001" +
                                    "Ȉ\u0002Ȉ\u0003\u0004\u0004\u0004\u0005" +
                                    "Ȉ\u0006Ȉ\u0007Ȉ\bȈ\t\u0004" +
                                    "\n\u0004\u000b\u0004\f\u0004" +
                                    "\r\u0004\u000eȈ\u000fȈ\u0010Ȉ" +
                                    "\u0011\u0004\u0012\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AppPlayerInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppPlayerInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AppPlayerInfo>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        static {
            DEFAULT_INSTANCE = new AppPlayerInfo();
            GeneratedMessageLite.registerDefaultInstance(AppPlayerInfo.class, DEFAULT_INSTANCE);
        }

        public static AppPlayerInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AppPlayerInfo,
                Builder>
                implements AppPlayerInfoOrBuilder {
            // Construct using com.bilibili.infoc.protobuf.InfocProto.AppPlayerInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override

            public String getPlayFromSpmid() {
                return instance.getPlayFromSpmid();
            }

            @Override

            public ByteString getPlayFromSpmidBytes() {
                return instance.getPlayFromSpmidBytes();
            }

            public Builder setPlayFromSpmid(String value) {
                copyOnWrite();
                instance.setPlayFromSpmid(value);
                return this;
            }

            public Builder clearPlayFromSpmid() {
                copyOnWrite();
                instance.clearPlayFromSpmid();
                return this;
            }

            public Builder setPlayFromSpmidBytes(ByteString value) {
                copyOnWrite();
                instance.setPlayFromSpmidBytes(value);
                return this;
            }

            @Override

            public String getSeasonId() {
                return instance.getSeasonId();
            }

            @Override

            public ByteString getSeasonIdBytes() {
                return instance.getSeasonIdBytes();
            }

            public Builder setSeasonId(String value) {
                copyOnWrite();
                instance.setSeasonId(value);
                return this;
            }

            public Builder clearSeasonId() {
                copyOnWrite();
                instance.clearSeasonId();
                return this;
            }

            public Builder setSeasonIdBytes(ByteString value) {
                copyOnWrite();
                instance.setSeasonIdBytes(value);
                return this;
            }

            @Override
            public int getType() {
                return instance.getType();
            }

            public Builder setType(int value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }

            @Override
            public int getSubType() {
                return instance.getSubType();
            }

            public Builder setSubType(int value) {
                copyOnWrite();
                instance.setSubType(value);
                return this;
            }

            public Builder clearSubType() {
                copyOnWrite();
                instance.clearSubType();
                return this;
            }

            @Override

            public String getEpId() {
                return instance.getEpId();
            }

            @Override

            public ByteString getEpIdBytes() {
                return instance.getEpIdBytes();
            }

            public Builder setEpId(String value) {
                copyOnWrite();
                instance.setEpId(value);
                return this;
            }

            public Builder clearEpId() {
                copyOnWrite();
                instance.clearEpId();
                return this;
            }

            public Builder setEpIdBytes(ByteString value) {
                copyOnWrite();
                instance.setEpIdBytes(value);
                return this;
            }

            @Override
            public String getProgress() {
                return instance.getProgress();
            }

            @Override
            public ByteString getProgressBytes() {
                return instance.getProgressBytes();
            }

            public Builder setProgress(String value) {
                copyOnWrite();
                instance.setProgress(value);
                return this;
            }

            public Builder clearProgress() {
                copyOnWrite();
                instance.clearProgress();
                return this;
            }

            public Builder setProgressBytes(ByteString value) {
                copyOnWrite();
                instance.setProgressBytes(value);
                return this;
            }

            @Override

            public String getAvid() {
                return instance.getAvid();
            }

            @Override

            public ByteString getAvidBytes() {
                return instance.getAvidBytes();
            }

            public Builder setAvid(String value) {
                copyOnWrite();
                instance.setAvid(value);
                return this;
            }

            public Builder clearAvid() {
                copyOnWrite();
                instance.clearAvid();
                return this;
            }

            public Builder setAvidBytes(ByteString value) {
                copyOnWrite();
                instance.setAvidBytes(value);
                return this;
            }

            @Override

            public String getCid() {
                return instance.getCid();
            }

            @Override

            public ByteString getCidBytes() {
                return instance.getCidBytes();
            }

            public Builder setCid(String value) {
                copyOnWrite();
                instance.setCid(value);
                return this;
            }

            public Builder clearCid() {
                copyOnWrite();
                instance.clearCid();
                return this;
            }

            public Builder setCidBytes(ByteString value) {
                copyOnWrite();
                instance.setCidBytes(value);
                return this;
            }

            @Override
            public int getNetworkType() {
                return instance.getNetworkType();
            }

            public Builder setNetworkType(int value) {
                copyOnWrite();
                instance.setNetworkType(value);
                return this;
            }

            public Builder clearNetworkType() {
                copyOnWrite();
                instance.clearNetworkType();
                return this;
            }

            @Override
            public int getDanmaku() {
                return instance.getDanmaku();
            }

            public Builder setDanmaku(int value) {
                copyOnWrite();
                instance.setDanmaku(value);
                return this;
            }

            public Builder clearDanmaku() {
                copyOnWrite();
                instance.clearDanmaku();
                return this;
            }

            @Override
            public int getStatus() {
                return instance.getStatus();
            }

            public Builder setStatus(int value) {
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }

            public Builder clearStatus() {
                copyOnWrite();
                instance.clearStatus();
                return this;
            }

            @Override
            public int getPlayMethod() {
                return instance.getPlayMethod();
            }

            public Builder setPlayMethod(int value) {
                copyOnWrite();
                instance.setPlayMethod(value);
                return this;
            }

            public Builder clearPlayMethod() {
                copyOnWrite();
                instance.clearPlayMethod();
                return this;
            }

            @Override
            public int getPlayType() {
                return instance.getPlayType();
            }

            public Builder setPlayType(int value) {
                copyOnWrite();
                instance.setPlayType(value);
                return this;
            }

            public Builder clearPlayType() {
                copyOnWrite();
                instance.clearPlayType();
                return this;
            }

            @Override
            public String getPlayerSessionId() {
                return instance.getPlayerSessionId();
            }

            @Override
            public ByteString getPlayerSessionIdBytes() {
                return instance.getPlayerSessionIdBytes();
            }

            public Builder setPlayerSessionId(String value) {
                copyOnWrite();
                instance.setPlayerSessionId(value);
                return this;
            }

            public Builder clearPlayerSessionId() {
                copyOnWrite();
                instance.clearPlayerSessionId();
                return this;
            }

            public Builder setPlayerSessionIdBytes(ByteString value) {
                copyOnWrite();
                instance.setPlayerSessionIdBytes(value);
                return this;
            }

            @Override
            public String getSpeed() {
                return instance.getSpeed();
            }

            @Override
            public ByteString getSpeedBytes() {
                return instance.getSpeedBytes();
            }

            public Builder setSpeed(String value) {
                copyOnWrite();
                instance.setSpeed(value);
                return this;
            }

            public Builder clearSpeed() {
                copyOnWrite();
                instance.clearSpeed();
                return this;
            }

            public Builder setSpeedBytes(ByteString value) {
                copyOnWrite();
                instance.setSpeedBytes(value);
                return this;
            }

            @Override
            public String getPlayerClarity() {
                return instance.getPlayerClarity();
            }

            @Override
            public ByteString getPlayerClarityBytes() {
                return instance.getPlayerClarityBytes();
            }

            public Builder setPlayerClarity(String value) {
                copyOnWrite();
                instance.setPlayerClarity(value);
                return this;
            }

            public Builder clearPlayerClarity() {
                copyOnWrite();
                instance.clearPlayerClarity();
                return this;
            }

            public Builder setPlayerClarityBytes(ByteString value) {
                copyOnWrite();
                instance.setPlayerClarityBytes(value);
                return this;
            }

            @Override
            public int getIsAutoplay() {
                return instance.getIsAutoplay();
            }

            public Builder setIsAutoplay(int value) {
                copyOnWrite();
                instance.setIsAutoplay(value);
                return this;
            }

            public Builder clearIsAutoplay() {
                copyOnWrite();
                instance.clearIsAutoplay();
                return this;
            }

            @Override
            public int getVideoFormat() {
                return instance.getVideoFormat();
            }

            public Builder setVideoFormat(int value) {
                copyOnWrite();
                instance.setVideoFormat(value);
                return this;
            }

            public Builder clearVideoFormat() {
                copyOnWrite();
                instance.clearVideoFormat();
                return this;
            }
        }
    }

    public enum RuntimeNetWork
            implements Internal.EnumLite {
        UNKNOWN(0),
        WIFI(1),
        CELLULAR(2),
        OFFLINE(3),
        OTHERNET(4),
        ETHERNET(5),
        UNRECOGNIZED(-1);

        public static final int UNKNOWN_VALUE = 0;
        public static final int WIFI_VALUE = 1;
        public static final int CELLULAR_VALUE = 2;
        public static final int OFFLINE_VALUE = 3;
        public static final int OTHERNET_VALUE = 4;
        public static final int ETHERNET_VALUE = 5;
        private static final Internal.EnumLiteMap<RuntimeNetWork>
                internalValueMap = new Internal.EnumLiteMap<RuntimeNetWork>() {
            @Override
            public RuntimeNetWork findValueByNumber(int number) {
                return RuntimeNetWork.forNumber(number);
            }
        };

        private static final class RuntimeNetWorkVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new RuntimeNetWorkVerifier();

            private RuntimeNetWorkVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return RuntimeNetWork.forNumber(number) != null;
            }
        }

        private final int value;

        private RuntimeNetWork(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static RuntimeNetWork valueOf(int value) {
            return forNumber(value);
        }

        public static RuntimeNetWork forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return WIFI;
                case 2:
                    return CELLULAR;
                case 3:
                    return OFFLINE;
                case 4:
                    return OTHERNET;
                case 5:
                    return ETHERNET;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<RuntimeNetWork>
                internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return RuntimeNetWorkVerifier.INSTANCE;
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }
    }

    public enum EventCategory
            implements Internal.EnumLite {
        OTHER(0),
        PAGEVIEW(1),
        CLICK(2),
        EXPOSURE(3),
        SYSTEM(4),
        TRACKER(5),
        CUSTOM(7),
        COMPATIBLE(8),
        PLAYER(9),
        UNRECOGNIZED(-1);

        public static final int OTHER_VALUE = 0;
        public static final int PAGEVIEW_VALUE = 1;
        public static final int CLICK_VALUE = 2;
        public static final int EXPOSURE_VALUE = 3;
        public static final int SYSTEM_VALUE = 4;
        public static final int TRACKER_VALUE = 5;
        public static final int CUSTOM_VALUE = 7;
        public static final int COMPATIBLE_VALUE = 8;
        public static final int PLAYER_VALUE = 9;
        private static final Internal.EnumLiteMap<EventCategory>
                internalValueMap = new Internal.EnumLiteMap<EventCategory>() {
            @Override
            public EventCategory findValueByNumber(int number) {
                return EventCategory.forNumber(number);
            }
        };

        private static final class EventCategoryVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new EventCategoryVerifier();

            private EventCategoryVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return EventCategory.forNumber(number) != null;
            }
        }

        private final int value;

        private EventCategory(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static EventCategory valueOf(int value) {
            return forNumber(value);
        }

        public static EventCategory forNumber(int value) {
            switch (value) {
                case 0:
                    return OTHER;
                case 1:
                    return PAGEVIEW;
                case 2:
                    return CLICK;
                case 3:
                    return EXPOSURE;
                case 4:
                    return SYSTEM;
                case 5:
                    return TRACKER;
                case 7:
                    return CUSTOM;
                case 8:
                    return COMPATIBLE;
                case 9:
                    return PLAYER;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<EventCategory>
                internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return EventCategoryVerifier.INSTANCE;
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }
    }
}
