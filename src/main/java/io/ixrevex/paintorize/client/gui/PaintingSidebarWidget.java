/*
 * Builds a 240-wide column with a search box above a scrolling list of rows, one for each entry of
 * the fixed painting table that matches the current filter. Typing clears and rebuilds the rows,
 * matching lowercased text against each entry's display name and id. The selected entry is
 * remembered across rebuilds. Clicking a row restyles the built rows so that only the chosen one
 * carries the accent outline, then passes the entry to the constructor's callback, which the
 * preview uses.
 */
package io.ixrevex.paintorize.client.gui;

import io.wispforest.owo.ui.component.BoxComponent;
import io.wispforest.owo.ui.component.LabelComponent;
import io.wispforest.owo.ui.component.TextBoxComponent;
import io.wispforest.owo.ui.component.UIComponents;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.container.ScrollContainer;
import io.wispforest.owo.ui.container.UIContainers;
import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.HorizontalAlignment;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/**
 * Sidebar in the Paintorize GUI: a search box at the top and a
 * scrollable list of vanilla paintings below. Selection is exclusive; clicking
 * a row fires {@code onEntrySelected}.
 */
@Environment(EnvType.CLIENT)
public class PaintingSidebarWidget extends FlowLayout {

	/**
	 * One painting described by id and size in blocks; the two identifiers can be derived from the
	 * id by the shorter constructor.
	 */
	@Environment(EnvType.CLIENT)
	public record PaintingEntry(
			String id,
			String displayName,
			int w,
			int h,
			class_2960 variantId,
			class_2960 textureId
	) {
		/**
		 * Derives both identifiers in the minecraft namespace; for example, "pond" gives
		 * minecraft:pond and minecraft:textures/painting/pond.png.
		 */
		PaintingEntry(String id, String displayName, int w, int h) {
			this(id, displayName, w, h,
					class_2960.method_60655("minecraft", id),
					class_2960.method_60655("minecraft", "textures/painting/" + id + ".png"));
		}
	}

	/**
	 * Every row and search result comes from this immutable table in this order; w and h are block
	 * counts that the preview multiplies by 16.
	 */
	public static final List<PaintingEntry> ALL_VANILLA_PAINTINGS = List.of(
			new PaintingEntry("alban",           "Alban",            1, 1),
			new PaintingEntry("aztec",           "Aztec",            1, 1),
			new PaintingEntry("aztec2",          "Aztec2",           1, 1),
			new PaintingEntry("backyard",        "Backyard",         3, 4),
			new PaintingEntry("baroque",         "Baroque",          2, 2),
			new PaintingEntry("bomb",            "Bomb",             1, 1),
			new PaintingEntry("bouquet",         "Bouquet",          3, 3),
			new PaintingEntry("burning_skull",   "Burning Skull",    4, 4),
			new PaintingEntry("bust",            "Bust",             2, 2),
			new PaintingEntry("cavebird",        "Cave Bird",        3, 3),
			new PaintingEntry("changing",        "Changing",         4, 2),
			new PaintingEntry("cotan",           "Cotan",            3, 3),
			new PaintingEntry("courbet",         "Courbet",          2, 1),
			new PaintingEntry("creebet",         "Creebet",          2, 1),
			new PaintingEntry("dennis",          "Dennis",           3, 3),
			new PaintingEntry("donkey_kong",     "Donkey Kong",      4, 3),
			new PaintingEntry("earth",           "Earth",            2, 2),
			new PaintingEntry("endboss",         "Endboss",          3, 3),
			new PaintingEntry("fern",            "Fern",             3, 3),
			new PaintingEntry("fighters",        "Fighters",         4, 2),
			new PaintingEntry("finding",         "Finding",          4, 2),
			new PaintingEntry("fire",            "Fire",             2, 2),
			new PaintingEntry("graham",          "Graham",           1, 2),
			new PaintingEntry("humble",          "Humble",           2, 2),
			new PaintingEntry("kebab",           "Kebab",            1, 1),
			new PaintingEntry("lowmist",         "Lowmist",         4, 2),
			new PaintingEntry("match",           "Match",            2, 2),
			new PaintingEntry("meditative",      "Meditative",       1, 1),
			new PaintingEntry("orb",             "Orb",              4, 4),
			new PaintingEntry("owlemons",        "Owlemons",         3, 3),
			new PaintingEntry("passage",         "Passage",          4, 2),
			new PaintingEntry("pigscene",        "Pigscene",         4, 4),
			new PaintingEntry("plant",           "Plant",            1, 1),
			new PaintingEntry("pointer",         "Pointer",          4, 4),
			new PaintingEntry("pond",            "Pond",             3, 4),
			new PaintingEntry("pool",            "Pool",            2, 1),
			new PaintingEntry("prairie_ride",    "Prairie Ride",     1, 2),
			new PaintingEntry("sea",             "Sea",              2, 1),
			new PaintingEntry("skeleton",        "Skeleton",        4, 3),
			new PaintingEntry("skull_and_roses", "Skull and Roses",  2, 2),
			new PaintingEntry("stage",           "Stage",            2, 2),
			new PaintingEntry("sunflowers",      "Sunflowers",       3, 3),
			new PaintingEntry("sunset",          "Sunset",           2, 1),
			new PaintingEntry("tides",           "Tides",            3, 3),
			new PaintingEntry("unpacked",        "Unpacked",         4, 4),
			new PaintingEntry("void",            "Void",             2, 2),
			new PaintingEntry("wanderer",        "Wanderer",         1, 2),
			new PaintingEntry("wasteland",       "Wasteland",        1, 1),
			new PaintingEntry("water",           "Water",            2, 2),
			new PaintingEntry("wind",            "Wind",             2, 2),
			new PaintingEntry("wither",          "Wither",           2, 2)
	);

	private static final int ACCENT           = 0xFFFF6B35;
	private static final int HOVER_BG         = 0xFF1A1A1A;
	private static final int SELECTED_BG      = 0xFF262626;
	private static final int DEFAULT_BG       = 0xFF111111;
	private static final int TEXT_PRIMARY     = 0xFFE0E0E0;
	private static final int TEXT_DIM         = 0xFF505050;

	/**
	 * Called with the clicked entry after rows are restyled.
	 */
	private final Consumer<PaintingEntry> onEntrySelected;
	private final FlowLayout list;
	/**
	 * Kept in step with the children of list, so selectEntry restyles exactly the rows that are
	 * currently built.
	 */
	private final List<Row> rows = new ArrayList<>();
	/**
	 * Compared by reference; because rows are built from the static table, a painting keeps the
	 * same instance across filter rebuilds.
	 */
	private PaintingEntry selectedEntry = null;
	private String currentFilter = "";

	public PaintingSidebarWidget(Consumer<PaintingEntry> onEntrySelected) {
		super(Sizing.fixed(240), Sizing.fill(100), FlowLayout.Algorithm.VERTICAL);
		this.onEntrySelected = onEntrySelected;
		this.gap(6);

		// Search box
		TextBoxComponent searchBox = UIComponents.textBox(Sizing.fill(100), "");
		// Each text change rebuilds the list straight away.
		searchBox.onChanged().subscribe(this::onSearchChanged);
		this.child(searchBox);

		// Scroll list
		list = UIContainers.verticalFlow(Sizing.fill(100), Sizing.content());
		list.gap(2);
		// The initial empty filter shows every painting.
		populateList(currentFilter);

		// list grows with its content while the scroller fills the remaining height, so rows
		// beyond that height are reached by scrolling.
		ScrollContainer<FlowLayout> scroller = UIContainers.verticalScroll(Sizing.fill(100), Sizing.fill(100), list);
		scroller.scrollbar(ScrollContainer.Scrollbar.vanilla());
		this.child(scroller);
	}

	private void onSearchChanged(String newFilter) {
		// A null filter counts as empty. Lowercasing here and on both fields makes the match
		// case-insensitive, so "SKU" matches Burning Skull and Skull and Roses.
		currentFilter = (newFilter == null ? "" : newFilter).toLowerCase();
		// Children and rows are cleared together so the two stay in step.
		list.clearChildren();
		rows.clear();
		populateList(currentFilter);
	}

	private void populateList(String filter) {
		for (PaintingEntry entry : ALL_VANILLA_PAINTINGS) {
			// An empty filter matches every entry; otherwise a substring of either the display
			// name or the id is enough.
			if (filter.isEmpty()
					|| entry.displayName.toLowerCase().contains(filter)
					|| entry.id.toLowerCase().contains(filter)) {
				Row row = buildRow(entry);
				rows.add(row);
				list.child(row.layout);
			}
		}
	}

	private Row buildRow(PaintingEntry entry) {
		FlowLayout row = UIContainers.horizontalFlow(Sizing.fill(100), Sizing.content());
		row.gap(8);
		row.padding(Insets.of(6, 8, 6, 8));
		// Rebuilt rows restore the selected style, so a selection survives filtering and reappears
		// when it matches again.
		boolean isSelected = entry == selectedEntry;
		row.surface(Surface.flat(isSelected ? SELECTED_BG : DEFAULT_BG));
		if (isSelected) {
			// Adds the outline on top of the flat fill instead of replacing it.
			row.surface(row.surface().and(Surface.outline(ACCENT)));
		}

		row.mouseDown().subscribe((button, doubleClick) -> {
			selectEntry(entry);
			// Returns true for any button or double click, so every click on the row selects it.
			return true;
		});
		row.mouseEnter().subscribe(() -> {
			// Reads selectedEntry when the event fires, so hover and leave never overwrite the
			// selected row's outlined surface.
			if (selectedEntry != entry) {
				row.surface(Surface.flat(HOVER_BG));
			}
		});
		row.mouseLeave().subscribe(() -> {
			if (selectedEntry != entry) {
				row.surface(Surface.flat(DEFAULT_BG));
			}
		});

		// Accent dot
		BoxComponent dot = UIComponents.box(Sizing.fixed(4), Sizing.fixed(4));
		dot.fill(true);
		dot.color(Color.ofRgb(isSelected ? ACCENT : TEXT_DIM));
		row.child(dot);

		// Display name
		LabelComponent nameLabel = UIComponents.label(
				class_2561.method_43470("\u00a7f" + entry.displayName));
		// Width cap keeps long names from pushing the size tag out of the 240-wide row.
		nameLabel.maxWidth(150);
		nameLabel.color(Color.ofRgb(TEXT_PRIMARY));
		row.child(nameLabel);

		// Dimensions tag (right aligned)
		LabelComponent sizeLabel = UIComponents.label(
				class_2561.method_43470("\u00a78" + entry.w + "x" + entry.h));
		sizeLabel.horizontalTextAlignment(HorizontalAlignment.RIGHT);
		sizeLabel.color(Color.ofRgb(TEXT_DIM));
		row.child(sizeLabel);

		return new Row(entry, row);
	}

	private void selectEntry(PaintingEntry newEntry) {
		selectedEntry = newEntry;

		// Only built rows are restyled; an entry hidden by the filter gets its selected style
		// later, when buildRow sees it match selectedEntry.
		for (Row r : rows) {
			boolean isSelected = r.entry == newEntry;
			FlowLayout layout = r.layout;
			if (isSelected) {
				layout.surface(Surface.flat(SELECTED_BG).and(Surface.outline(ACCENT)));
			} else {
				layout.surface(Surface.flat(DEFAULT_BG));
			}
		}

		// Fires even when the clicked row was already selected, so the preview rebuilds on every
		// click.
		onEntrySelected.accept(newEntry);
	}

	/**
	 * Pairs an entry with its built row layout so selectEntry can find and restyle the row.
	 */
	@Environment(EnvType.CLIENT)
	private static final class Row {
		final PaintingEntry entry;
		final FlowLayout layout;

		Row(PaintingEntry entry, FlowLayout layout) {
			this.entry = entry;
			this.layout = layout;
		}
	}
}
