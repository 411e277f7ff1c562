package unnamed;

/**
 * A custom link of the select-player screen (row of the select_page table): its type is the
 * redirect type ("internal" opens in WebActivity) and its url the page data.
 */
public final class CustomLinkItem {
    public final String id;
    public final String title;
    public final String redirectType;
    public final String type;
    public final String url;

    public CustomLinkItem(String id, String title, String redirectType, String pageData) {
        this.id = id;
        this.title = title;
        this.redirectType = redirectType;
        this.type = redirectType;
        this.url = pageData;
    }
}
