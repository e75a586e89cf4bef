/*
 * Contract the picture panels share: load a file, recompute pixel colors, redraw.
 */
package display;

public interface BmpPanel {

    public void loadFile(String loadName);

    public void doColors();

    public void doRepaint();

}
