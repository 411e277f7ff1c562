package unnamed;

/**
 * Tells which platform a runtime target runs on.
 */
public interface PlatformResolver {
    int getPlatformType(Object target);
}
