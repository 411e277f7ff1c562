package unnamed;

/**
 * Exposes the Delegate held by the implementing object.
 */
public interface DelegateHolder {
    Delegate getDelegate();
}
