package unnamed;

/**
 * An entry of a list was chosen (its index), e.g. a category or channel of LiveFragment.
 */
public interface IndexSelectListener {
    /**
     * index is the entry's position in the list that was shown.
     */
    void onSelect(int index);
}
