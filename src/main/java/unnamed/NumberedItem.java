/*
 * Item type that adds a string number to the string id it inherits.
 */
package unnamed;

public interface NumberedItem extends IdentifiedItem {
    @Override String getId();
    String getNumber();
}
