package unnamed;

/**
 * Forwards inset values given by inset type index into the wrapped builder, converting both to
 * platform form.
 */
public final class InsetsForwardingListener extends InsetsListenerBase {
    public InsetsForwardingListener() {}

    @Override
    public void setInsets(int i, InsetValues insets) {
        WindowInsetsUtil.setInsets(this.builder, InsetTypes.toPlatformType(i), insets.toPlatformInsets());
    }

    public InsetsForwardingListener(WindowInsetsWrapper insets) {
        super(insets);
    }
}
