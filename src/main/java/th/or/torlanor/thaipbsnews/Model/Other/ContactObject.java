/*
 * Holds two int values and a string that are fixed at construction and have no setters.
 */
package th.or.torlanor.thaipbsnews.Model.Other;

public class ContactObject {

    private int label;
    private int image;
    private String value;

    /**
     * Arguments come in the order image, then label; both are int, so swapping them still
     * compiles.
     */
    public ContactObject(int image, int label, String value) {
        this.label = label;
        this.image = image;
        this.value = value;
    }

    public int getImage() {
        return image;
    }

    public int getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
