/*
 * Runs the datatransport runtime's public CONFIG once at class load, collecting each object
 * encoder it registers into ALL by type; the holder classes below read their encoder from ALL, and
 * build() makes a ProtobufEncoder from the maps it is given.
 */
package unnamed;

import com.google.android.datatransport.runtime.AutoProtoEncoderDoNotUseEncoder;
import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.proto.ProtobufEncoder;

import java.util.HashMap;
import java.util.Map;

/*
 * The datatransport runtime's generated protobuf encoders, which ProtoEncoderRegistry registers by
 * name; the runtime keeps them package-private, so they are taken from its public CONFIG here.
 * build() makes the ProtobufEncoder from the maps ProtoEncoderRegistry fills (its constructor is
 * package-private in firebase-encoders-proto).
 */
final class TransportEncoders implements EncoderConfig<TransportEncoders> {
    static final Map<Class<?>, ObjectEncoder<?>> ALL = new HashMap<>();

    static {
        AutoProtoEncoderDoNotUseEncoder.CONFIG.configure(new TransportEncoders());
    }

    /** Used for a type with no encoder registered, as firebase-encoders-proto's default does. */
    static final ObjectEncoder<Object> FALLBACK = (value, context) -> {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };

    @Override
    public <U> TransportEncoders registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder) {
        ALL.put(type, encoder);
        return this;
    }

    /**
     * Value encoders that CONFIG registers are dropped here, so ALL holds only object encoders.
     */
    @Override
    public <U> TransportEncoders registerEncoder(Class<U> type, ValueEncoder<? super U> encoder) {
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static ProtobufEncoder build(Map<Class, ObjectEncoder> objectEncoders, Map<Class, ValueEncoder> valueEncoders, ObjectEncoder fallback) {
        return ProtobufEncoder.builder().configureWith(config -> {
            objectEncoders.forEach(config::registerEncoder);
            valueEncoders.forEach(config::registerEncoder);
        }).registerFallbackEncoder(fallback).build();
    }
}

final class RegistryEncoder {
    static final ObjectEncoder INSTANCE = TransportEncoders.ALL.get(ProtoEncoderDoNotUse.class);
}

final class ClientMetricsEncoder {
    static final ObjectEncoder INSTANCE = TransportEncoders.ALL.get(ClientMetrics.class);
}

final class TimeWindowEncoder {
    static final ObjectEncoder INSTANCE = TransportEncoders.ALL.get(TimeWindow.class);
}

final class LogSourceMetricsEncoder {
    static final ObjectEncoder INSTANCE = TransportEncoders.ALL.get(LogSourceMetrics.class);
}

final class LogEventDroppedEncoder {
    static final ObjectEncoder INSTANCE = TransportEncoders.ALL.get(LogEventDropped.class);
}

final class GlobalMetricsEncoder {
    static final ObjectEncoder INSTANCE = TransportEncoders.ALL.get(GlobalMetrics.class);
}

final class StorageMetricsEncoder {
    static final ObjectEncoder INSTANCE = TransportEncoders.ALL.get(StorageMetrics.class);
}
