package unnamed;

public final class DelegatingFactory extends ChunkFactory {
    public final ChunkSource delegate;

    public DelegatingFactory(ChunkSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Chunk create(ChunkRequest request, ChunkOptions options) {
        return this.delegate;
    }
}
