package unnamed;

/**
 * An item with a label and a detail text; MultiRoleCallback 23 passes it only when both are set.
 */
public final class LabeledItem {
    public final String label;
    public final Detail detail;

    public LabeledItem(String label, String detailText) {
        this.label = label;
        // detail is never null, even for a null detailText; only its text may be null.
        this.detail = new Detail(detailText);
    }

    public static final class Detail {
        public final String text;

        public Detail(String text) {
            this.text = text;
        }
    }
}
