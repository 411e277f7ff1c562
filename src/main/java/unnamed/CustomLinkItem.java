package unnamed;

/**
 * A custom link of the select-player screen (row of the select_page table): its redirect type
 * ("internal" opens in WebActivity) and its url, the page data.
 */
public final class CustomLinkItem {
    public final String id;
    public final String title;
    public final String redirectType;
    public final String url;

    public CustomLinkItem(String id, String title, String redirectType, String pageData) {
        this.id = id;
        this.title = title;
        this.redirectType = redirectType;
        // The select_page row's page data is the address that gets opened.
        this.url = pageData;
    }
}
