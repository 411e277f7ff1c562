package unnamed;

/**
 * A group of items whose members an ItemSelectionCallback marks selected; it carries nothing its callers read.
 */
public interface ItemGroup {
}
