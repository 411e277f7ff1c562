package unnamed;

import java.util.HashMap;

/**
 * Builds the shared encoder registry once at class load.
 */
public abstract class TypeAdapterRegistry {
    public static final PrefManager typeAdapters;

    static {
        HashMap objectEncoders = new HashMap<>();
        HashMap valueEncoders = new HashMap<>();
        ObjectEncoder fallbackEncoder = SubchannelBase.fallbackEncoder;
        // Registering an object encoder drops any value encoder for the same type.
        objectEncoders.put(TypeAdapterRegistry.class, RegistryEncoder.INSTANCE);
        valueEncoders.remove(TypeAdapterRegistry.class);
        objectEncoders.put(EncodedReport.class, ReportEncoder.INSTANCE);
        valueEncoders.remove(EncodedReport.class);
        objectEncoders.put(EncodedWindow.class, WindowEncoder.INSTANCE);
        valueEncoders.remove(EncodedWindow.class);
        objectEncoders.put(EncodedSource.class, SourceEncoder.INSTANCE);
        valueEncoders.remove(EncodedSource.class);
        objectEncoders.put(EncodedDrop.class, DropEncoder.INSTANCE);
        valueEncoders.remove(EncodedDrop.class);
        objectEncoders.put(EncodedTotals.class, TotalsEncoder.INSTANCE);
        valueEncoders.remove(EncodedTotals.class);
        objectEncoders.put(EncodedStorage.class, StorageEncoder.INSTANCE);
        valueEncoders.remove(EncodedStorage.class);
        // The maps are copied, so later changes to the builders do not reach the registry.
        typeAdapters = new PrefManager(new HashMap(objectEncoders), new HashMap(valueEncoders), fallbackEncoder, 18);
    }
}
