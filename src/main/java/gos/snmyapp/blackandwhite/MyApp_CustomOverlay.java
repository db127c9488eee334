/*
 * Holds an overlay color, a blend mode number and an opacity. The opacity given at construction is
 * also kept separately in startOpacity.
 */
package gos.snmyapp.blackandwhite;

public class MyApp_CustomOverlay {


    public int Overlayrgb;
    public int Overlaymode;
    public double Overlayopacity;

    /**
     * setOpacity does not change this field, so it keeps the constructor's opacity.
     */
    public double startOpacity;

    public int getRgb() {
        return Overlayrgb;
    }

    public void setRgb(int rgb) {
        Overlayrgb = rgb;
    }

    public int getMode() {
        return Overlaymode;
    }

    public void setMode(int mode) {
        Overlaymode = mode;
    }


    public double getOpacity() {
        return Overlayopacity;
    }

    public void setOpacity(double opacity) {
        Overlayopacity = opacity;
    }

    public MyApp_CustomOverlay(String hexColor, int mode, double opacity) {
        Overlayopacity = opacity;

        startOpacity = opacity;
        // Parsed as base 16: "f6b331" gives 0xF6B331, and the next line forces alpha 255 to make
        // 0xFFF6B331. A non-hex string, or eight digits above 7fffffff, throws
        // NumberFormatException.
        Overlayrgb = Integer.parseInt(hexColor, 16);
        Overlayrgb = colorFromARGB(255, getRed(Overlayrgb), getGreen(Overlayrgb), getBlue(Overlayrgb));


        Overlaymode = mode;

    }


    int colorFromARGB(int alpha, int red, int green, int blue) {
        return (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff);
    }


    int getGreen(int color) {
        return (0xFF00 & color) >> 8;
    }

    int getBlue(int color) {
        return 0x000000FF & color;
    }

    int getRed(int color) {
        return (0x00FF0000 & color) >> 16;
    }

}
