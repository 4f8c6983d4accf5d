// Stand-in for Mekanism's IFancyFontRenderer: only its text alignment is used.
package mekanism.client.render;

public interface IFancyFontRenderer {

    enum TextAlignment {
        LEFT
    }
}
