/*
 * Parses a stream resolution from text such as "720p" together with a frame rate and a label.
 */
package app.popup;

public class Resolution {
    private int height;
    private int width;
    private int frameRate;
    private String label;

    public Resolution(String height, String frameRate, String label) {
        // On a NumberFormatException, fields parsed before the failure keep their values and the
        // rest stay 0 or null.
        try {
            this.frameRate = Integer.parseInt(frameRate);
            this.height = Integer.parseInt(height.replace("p", ""));
            // Integer arithmetic, e.g. height 720 gives (720 / 16) * 9 = 405.
            this.width = (this.height / 16 ) * 9;
            this.label = label;
        } catch (NumberFormatException e) {

        }
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }
}
