package th.or.torlanor.thaipbsnews.Model.News;

/**
 * One oil price of the top-news page. The price is the text the list shows as it is.
 */
public class OilObject {
    private String name;
    private String price;

    public String getName() {
        return name;
    }

    /**
     * Nothing in this class sets name or price, so either may be null.
     */
    public String getPrice() {
        return price;
    }
}
