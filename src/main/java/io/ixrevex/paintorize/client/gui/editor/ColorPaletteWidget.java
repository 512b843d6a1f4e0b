/*
 * Provides a colour picker panel holding a preview swatch, a hex text box, an optional row of
 * recent colours and the 32-entry PALETTE laid out in rows of eight. All picking state is kept in
 * selectedIndex, which is a PALETTE index or -1, and currentColor. Clicking a palette or recent
 * swatch, or typing a valid hex value, updates both fields, reports the colour to onColorSelected
 * and calls build(). setColor and setRecentColors also rebuild but do not notify. build() clears
 * every child and recreates the panel from these fields. addRecentColor changes only the list, so
 * a new recent colour appears only on the next rebuild.
 */
package io.ixrevex.paintorize.client.gui.editor;

import io.wispforest.owo.ui.component.BoxComponent;
import io.wispforest.owo.ui.component.TextBoxComponent;
import io.wispforest.owo.ui.component.UIComponents;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.container.UIContainers;
import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.HorizontalAlignment;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.Surface;
import io.wispforest.owo.ui.core.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ColorPaletteWidget extends FlowLayout {

    /**
     * Holds ARGB values. Index 0 has alpha zero, and selectedIndex refers to positions in this
     * array.
     */
    public static final int[] PALETTE = {
            0x00000000, // transparent
            0xFFFFFFFF, // white
            0xFF000000, // black
            0xFF404040, // dark gray
            0xFF808080, // gray
            0xFFC0C0C0, // light gray
            0xFFE0E0E0, // near white
            0xFF202020, // very dark
            0xFFFF0000, // red
            0xFFFF7F00, // orange
            0xFFFFBF00, // amber
            0xFFFFFF00, // yellow
            0xFFBFFF00, // lime
            0xFF7FFF00, // chartreuse
            0xFF3FBF00, // dark green
            0xFF00BF3F, // emerald
            0xFF00FFBF, // aquamarine
            0xFF00FFFF, // cyan
            0xFF00BFFF, // sky blue
            0xFF007FFF, // azure
            0xFF0000FF, // blue
            0xFF3F00FF, // indigo
            0xFF7F00FF, // violet
            0xFFBF00FF, // purple
            0xFFFF00BF, // pink
            0xFFFF007F, // rose
            0xFF8B4513, // brown
            0xFFA0522D, // sienna
            0xFFD2691E, // chocolate
            0xFFBDB76B, // khaki
            0xFF228B22, // forest green
            0xFF90EE90, // light green
    };

    private static final int ACCENT = 0xFFFF6B35;
    private static final int BG     = 0xFF121212;
    private static final int BORDER = 0xFF2A2A2A;
    private static final int TEXT   = 0xFFE0E0E0;

    private final IntConsumer onColorSelected;
    /**
     * A value of -1 means currentColor matches no palette entry chosen by the user. Only the
     * palette frame whose index equals this value gets the accent outline.
     */
    private int selectedIndex = 2; // black initially
    private int currentColor = PALETTE[selectedIndex];
    /**
     * The list is kept newest first. addRecentColor caps it at 12, but build() draws only the
     * first 8.
     */
    private final List<Integer> recentColors = new ArrayList<>();
    private TextBoxComponent hexBox;
    private BoxComponent previewSwatch;

    public ColorPaletteWidget(IntConsumer onColorSelected) {
        super(Sizing.content(), Sizing.content(), Algorithm.VERTICAL);
        this.onColorSelected = onColorSelected;
        this.gap(3);
        this.surface(Surface.flat(BG).and(Surface.outline(BORDER)));
        this.padding(Insets.of(4));

        build();
    }

    private void build() {
        // Every pick calls build() again, and without this call the rows would pile up. hexBox and
        // previewSwatch are replaced on each rebuild, so references kept from an earlier build go
        // stale.
        clearChildren();

        // Current color preview + hex input
        FlowLayout topRow = UIContainers.horizontalFlow(Sizing.content(), Sizing.content());
        topRow.gap(4);

        previewSwatch = UIComponents.box(Sizing.fixed(24), Sizing.fixed(24));
        previewSwatch.fill(true);
        previewSwatch.color(Color.ofArgb(currentColor));
        topRow.child(previewSwatch);

        // Always yields eight hex digits because %X prints an int as unsigned. For example,
        // 0xFFFF6B35 gives "FFFF6B35" and transparent gives "00000000", which matches the length
        // check in onHexChanged.
        hexBox = UIComponents.textBox(Sizing.fixed(100),
                String.format("%08X", currentColor));
        hexBox.onChanged().subscribe(this::onHexChanged);
        topRow.child(hexBox);

        this.child(topRow);

        // Recent colors
        if (!recentColors.isEmpty()) {
            FlowLayout recentRow = UIContainers.horizontalFlow(Sizing.content(), Sizing.content());
            recentRow.gap(2);
            for (int i = 0; i < Math.min(8, recentColors.size()); i++) {
                recentRow.child(buildSwatch(recentColors.get(i)));
            }
            this.child(recentRow);
        }

        // Palette grid (8 columns)
        FlowLayout grid = UIContainers.verticalFlow(Sizing.content(), Sizing.content());
        grid.gap(2);
        // Steps eight entries per row. The inner guard i + j < PALETTE.length would trim a short
        // last row, but with 32 entries the grid has four full rows.
        for (int i = 0; i < PALETTE.length; i += 8) {
            FlowLayout row = UIContainers.horizontalFlow(Sizing.content(), Sizing.content());
            row.gap(2);
            for (int j = 0; j < 8 && i + j < PALETTE.length; j++) {
                row.child(buildSwatch(i + j, PALETTE[i + j]));
            }
            grid.child(row);
        }
        this.child(grid);
    }

    private FlowLayout buildSwatch(int idx, int argb) {
        BoxComponent swatch = UIComponents.box(Sizing.fixed(14), Sizing.fixed(14));
        swatch.fill(true);
        swatch.color(Color.ofArgb(argb));

        FlowLayout frame = UIContainers.horizontalFlow(Sizing.fixed(18), Sizing.fixed(18));
        frame.horizontalAlignment(HorizontalAlignment.CENTER);
        frame.verticalAlignment(VerticalAlignment.CENTER);
        boolean sel = idx == selectedIndex;
        frame.surface(Surface.BLANK.and(Surface.outline(sel ? ACCENT : 0xFF000000)));
        frame.child(swatch);

        // Returning true consumes the click. The rebuild is what moves the accent outline to the
        // new swatch.
        frame.mouseDown().subscribe((click, doubled) -> {
            selectedIndex = idx;
            currentColor = argb;
            onColorSelected.accept(argb);
            build(); // rebuild to update selection
            return true;
        });

        return frame;
    }

    /**
     * This overload is for recent swatches. It always sets selectedIndex to -1, so no palette
     * frame is outlined even when the colour also appears in PALETTE.
     */
    private FlowLayout buildSwatch(int argb) {
        BoxComponent swatch = UIComponents.box(Sizing.fixed(14), Sizing.fixed(14));
        swatch.fill(true);
        swatch.color(Color.ofArgb(argb));

        FlowLayout frame = UIContainers.horizontalFlow(Sizing.fixed(18), Sizing.fixed(18));
        frame.horizontalAlignment(HorizontalAlignment.CENTER);
        frame.verticalAlignment(VerticalAlignment.CENTER);
        frame.surface(Surface.outline(0xFF333333));
        frame.child(swatch);

        frame.mouseDown().subscribe((click, doubled) -> {
            currentColor = argb;
            selectedIndex = -1;
            onColorSelected.accept(argb);
            build();
            return true;
        });

        return frame;
    }

    /**
     * Selects the first PALETTE entry equal to argb, or -1 if none matches. Unlike a click, it
     * does not call onColorSelected.
     */
    public void setColor(int argb) {
        currentColor = argb;
        selectedIndex = -1;
        // Find in palette
        for (int i = 0; i < PALETTE.length; i++) {
            if (PALETTE[i] == argb) { selectedIndex = i; break; }
        }
        build();
    }

    public void addRecentColor(int argb) {
        // Comparing the Integer with an int unboxes it, so duplicates match by value and move to
        // the front. For example, [A, B, C] with B added becomes [B, A, C].
        recentColors.removeIf(c -> c == argb);
        recentColors.add(0, argb);
        while (recentColors.size() > 12) recentColors.remove(recentColors.size() - 1);
    }

    /**
     * Accepts exactly eight hex digits, with or without a leading '#'. Any other length is
     * ignored, and so are unparsable digits, which trigger the ignored NumberFormatException. In
     * both cases the state is left unchanged.
     */
    private void onHexChanged(String hex) {
        if (hex == null) return;
        String digits = hex.startsWith("#") ? hex.substring(1) : hex;
        if (digits.length() != 8) return;
        try {
            // Parsing as a long and then casting keeps the low 32 bits, so values with a high
            // alpha fit. For example, "FFFF0000" parses to 4294901760 and casts to the int
            // 0xFFFF0000, while Integer.parseInt would reject it as too large.
            int color = (int) Long.parseLong(digits, 16);
            this.currentColor = color;
            selectedIndex = -1;
            for (int i = 0; i < PALETTE.length; i++) {
                if (PALETTE[i] == color) { selectedIndex = i; break; }
            }
            onColorSelected.accept(color);
            build();
        } catch (NumberFormatException ignored) {}
    }

    /**
     * Returns currentColor, which may be a recent or typed colour that is not in PALETTE.
     */
    public int getSelectedColor() { return currentColor; }

    /**
     * Replaces the list as given, without the de-duplication or 12-item cap that addRecentColor
     * applies. Only the first 8 colours are drawn.
     */
    public void setRecentColors(List<Integer> colors) {
        this.recentColors.clear();
        this.recentColors.addAll(colors);
        build();
    }
}
