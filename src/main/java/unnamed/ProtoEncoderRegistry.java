/*
 * Builds one shared protobuf encoder, once, when the class loads. Each transport metrics type, and
 * the registry class itself, is mapped to its own object encoder. The object map, an empty value
 * map and a fallback encoder are then handed to TransportEncoders.build. The result sits in a
 * static final field, so the registrations cannot change after loading.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

import java.util.HashMap;

public abstract class ProtoEncoderRegistry {
    public static final ProtobufEncoder encoder;

    static {
        HashMap objectEncoders = new HashMap<>();
        HashMap valueEncoders = new HashMap<>();
        ObjectEncoder fallbackEncoder = TransportEncoders.FALLBACK;
        // Registering an object encoder drops any value encoder for the same type.
        objectEncoders.put(ProtoEncoderRegistry.class, RegistryEncoder.INSTANCE);
        // valueEncoders starts empty, so these removals change nothing here; they only keep the
        // pairing rule from the comment above.
        valueEncoders.remove(ProtoEncoderRegistry.class);
        objectEncoders.put(ClientMetrics.class, ClientMetricsEncoder.INSTANCE);
        valueEncoders.remove(ClientMetrics.class);
        objectEncoders.put(TimeWindow.class, TimeWindowEncoder.INSTANCE);
        valueEncoders.remove(TimeWindow.class);
        objectEncoders.put(LogSourceMetrics.class, LogSourceMetricsEncoder.INSTANCE);
        valueEncoders.remove(LogSourceMetrics.class);
        objectEncoders.put(LogEventDropped.class, LogEventDroppedEncoder.INSTANCE);
        valueEncoders.remove(LogEventDropped.class);
        objectEncoders.put(GlobalMetrics.class, GlobalMetricsEncoder.INSTANCE);
        valueEncoders.remove(GlobalMetrics.class);
        objectEncoders.put(StorageMetrics.class, StorageMetricsEncoder.INSTANCE);
        valueEncoders.remove(StorageMetrics.class);
        // Fresh copies of both maps are passed, so the encoder does not share the local maps. The
        // value map passed on is empty, so each listed type is registered only as an object.
        encoder = TransportEncoders.build(new HashMap(objectEncoders), new HashMap(valueEncoders), fallbackEncoder);
    }
}
