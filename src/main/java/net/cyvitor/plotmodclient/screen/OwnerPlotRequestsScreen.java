/*
 * Shows the shared ReviewScreenData.requestEntries list, under the owner's title, as a scrollable
 * grid of tiles in a centred panel. Clicks on a tile's Info or TP marker become commands: Info
 * asks for the plot history by world id and grid coordinates, and TP teleports by plot name.
 * Drawing and click handling each recompute the layout from the screen size, the entry count and
 * scrollOffset, so any geometry change must be made in both. The scroll handler is the only writer
 * of scrollOffset and keeps it within the content's overflow.
 */
package net.cyvitor.plotmodclient.screen;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class OwnerPlotRequestsScreen extends class_437 {
    /**
     * Space for the title. The list area, clip, scroll range and click guard all span from here to
     * BOTTOM_MARGIN above the panel's bottom: 220 - 34 - 10 = 176 visible pixels at full height.
     */
    private static final int TOP_MARGIN = 34;
    private static final int BOTTOM_MARGIN = 10;
    private static final int BASE_GUI_WIDTH = 340;
    private static final int BASE_GUI_HEIGHT = 220;

    private static final int GRID_LEFT_PADDING = 8;
    private static final int GRID_RIGHT_PADDING = 8;
    private static final int GRID_TOP_PADDING = 2;
    private static final int COLUMN_SPACING = 4;
    private static final int ROW_SPACING = 4;
    /**
     * Applies only at a panel width of 330 or more; getGridColumns otherwise picks 3 or 2.
     */
    private static final int GRID_COLUMNS = 4;

    /**
     * The same height is used for drawing, culling, scroll range and hit testing, with the buttons
     * 3 pixels above the bottom edge.
     */
    private static final int TILE_HEIGHT = 37;

    private static final int BUTTON_WIDTH = 16;
    private static final int BUTTON_HEIGHT = 10;

    private static final class_2960 GUI_BACKGROUND = new class_2960("plotmodclient", "textures/gui/owner_background.png");
    private static final class_2960 BUTTON_TEXTURE = new class_2960("plotmodclient", "textures/gui/button_marker.png");

    /**
     * Upward shift of the grid in pixels. The scroll handler keeps it between 0 and the overflow,
     * and drawing, clicks and the scrollbar all read it.
     */
    private int scrollOffset = 0;
    /**
     * Position in the shared list of the last tile whose button was clicked, or -1; it only swaps
     * that tile's colours.
     */
    private int selectedIndex = -1;

    public OwnerPlotRequestsScreen() {
        super(class_2561.method_43470("Your Plot Requests"));
    }

    /**
     * Screen width minus 20, capped at 340 and floored at 220, so a 300-wide screen gives 280 and
     * a 150-wide one still gives 220.
     */
    private int getGuiWidth() {
        return Math.max(220, Math.min(BASE_GUI_WIDTH, this.field_22789 - 20));
    }

    private int getGuiHeight() {
        return Math.max(170, Math.min(BASE_GUI_HEIGHT, this.field_22790 - 20));
    }

    /**
     * Four columns at 330 or more, three from 280, otherwise two.
     */
    private int getGridColumns() {
        if (getGuiWidth() >= 330) return GRID_COLUMNS;
        if (getGuiWidth() >= 280) return 3;
        return 2;
    }

    private int getGridWidth() {
        return getGuiWidth() - GRID_LEFT_PADDING - GRID_RIGHT_PADDING;
    }

    /**
     * Integer division shares the grid width, minus the gaps, among the columns: at 340 wide, (324
     * - 12) / 4 = 78; at 280, (264 - 8) / 3 = 85.
     */
    private int getTileWidth() {
        return (getGridWidth() - COLUMN_SPACING * (getGridColumns() - 1)) / getGridColumns();
    }

    private int getRowCount() {
        // Rounds up, so 9 entries in 4 columns need (9 + 3) / 4 = 3 rows, and none need 0.
        return (ReviewScreenData.requestEntries.size() + getGridColumns() - 1) / getGridColumns();
    }

    private int getTotalContentHeight() {
        int rows = getRowCount();
        if (rows <= 0) return 0;
        // Rows plus the gaps between them plus the top padding: 3 rows come to 3 * 37 + 2 * 4 + 2
        // = 121, which fits within the 176 visible, so no scrolling.
        return rows * TILE_HEIGHT + (rows - 1) * ROW_SPACING + GRID_TOP_PADDING;
    }

    /**
     * Widths are in the font's unscaled units, so scaled callers divide their width by the scale.
     * Null gives an empty string and text that fits is returned as is. Otherwise characters are
     * added one by one until the next would overflow the width left after the ellipsis, and '...'
     * is appended; a width below the ellipsis's own leaves only '...'.
     */
    private String trimToWidth(String text, int maxWidth) {
        if (text == null) return "";
        if (this.field_22793.method_1727(text) <= maxWidth) return text;

        String ellipsis = "...";
        int allowedWidth = Math.max(0, maxWidth - this.field_22793.method_1727(ellipsis));
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            String next = builder.toString() + text.charAt(i);
            if (this.field_22793.method_1727(next) > allowedWidth) {
                break;
            }
            builder.append(text.charAt(i));
        }

        return builder + ellipsis;
    }

    private int getStatusColor(ReviewScreenData.RequestEntry entry) {
        // Trimmed and lower-cased, so matching ignores case. The first matching substring decides
        // the colour, in the order written. The in-progress and waiting flags apply only after the
        // text checks before them fail, and with no match and no flag the colour is white.
        String status = entry.getStatus() == null ? "" : entry.getStatus().trim().toLowerCase();

        if (status.contains("completed")) return 0xFF6EE16E;
        if (status.contains("reviewer replied")) return 0xFF5CCFFF;
        if (status.contains("owner replied")) return 0xFFFF5C5C;
        if (status.contains("new request")) return 0xFFE5CF57;
        if (status.contains("in progress") || entry.isInProgress()) return 0xFFC06CFF;
        if (status.contains("waiting") || entry.isWaitingForReview()) return 0xFFE5CF57;

        return 0xFFFFFFFF;
    }

    private String getStatusLabel(ReviewScreenData.RequestEntry entry) {
        // Any non-blank status text wins and is shown trimmed with its case kept; otherwise
        // in-progress, then waiting, then 'Open'.
        String status = entry.getStatus() == null ? "" : entry.getStatus().trim();
        if (!status.isBlank()) {
            return status;
        }

        if (entry.isInProgress()) {
            return "In Progress";
        }

        if (entry.isWaitingForReview()) {
            return "Waiting for Review";
        }

        return "Open";
    }

    /**
     * Each cell within squared distance 9 of the centre is filled as a one-pixel rectangle, giving
     * 29 cells across a 7-pixel span.
     */
    private void drawStatusCircle(class_332 context, int centerX, int centerY, int color) {
        int radius = 3;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                if (dx * dx + dy * dy <= radius * radius) {
                    context.method_25294(centerX + dx, centerY + dy, centerX + dx + 1, centerY + dy + 1, color);
                }
            }
        }
    }

    private void drawButton(class_332 context, int x, int y, String label) {
        context.method_25290(BUTTON_TEXTURE, x, y, 0, 0, BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_WIDTH, BUTTON_HEIGHT);

        context.method_51448().method_22903();
        // The label is centred at 0.6 scale: the origin moves to the button's middle, and the text
        // starts at minus half its unscaled width.
        context.method_51448().method_46416(x + BUTTON_WIDTH / 2.0f, y + 2.0f, 0.0f);
        context.method_51448().method_22905(0.6f, 0.6f, 1.0f);

        int scaledTextX = -this.field_22793.method_1727(label) / 2;
        context.method_27535(this.field_22793, class_2561.method_43470(label), scaledTextX, 0, 0xFFFFFF);

        context.method_51448().method_22909();
    }

    /**
     * Each scaled text pass sits between a push and a pop, so its offset and scale stay out of the
     * disc, the buttons and the tiles drawn after it.
     */
    private void drawTile(class_332 context, ReviewScreenData.RequestEntry entry, int x, int y, int width, int height, boolean selected) {
        int backgroundColor = selected ? 0xFF4C4C4C : 0xFF2F2F2F;
        int borderColor = selected ? 0xFFE7D533 : 0xFF7A7A7A;

        context.method_25294(x, y, x + width, y + height, backgroundColor);
        context.method_49601(x, y, width, height, borderColor);

        int textX = x + 4;
        int contentWidth = width - 8;
        float textScale = 0.60f;

        context.method_51448().method_22903();
        context.method_51448().method_46416(textX, y + 4, 0);
        context.method_51448().method_22905(textScale, textScale, 1.0f);

        // Width limits are divided by the scale to convert into unscaled font units: an 85-wide
        // tile leaves 77 pixels, allowing 128 units.
        context.method_27535(
                this.field_22793,
                class_2561.method_43470(trimToWidth(entry.getPlotName(), (int) (contentWidth / textScale))),
                0,
                0,
                0xFFFFFF
        );

        context.method_27535(
                this.field_22793,
                class_2561.method_43470(trimToWidth(entry.getOwnerName(), (int) (contentWidth / textScale))),
                0,
                11,
                0xCFCFCF
        );

        context.method_51448().method_22909();

        // The disc is centred 3 pixels into the content, in line with the status text drawn from y
        // + 20.
        int circleX = textX + 3;
        int circleY = y + 24;
        drawStatusCircle(context, circleX, circleY, getStatusColor(entry));

        context.method_51448().method_22903();
        context.method_51448().method_46416(textX + 9, y + 20, 0);
        context.method_51448().method_22905(textScale, textScale, 1.0f);

        // Starting 9 pixels in to clear the disc, the status text gets 10 pixels less width.
        context.method_27535(
                this.field_22793,
                class_2561.method_43470(trimToWidth(getStatusLabel(entry), (int) ((contentWidth - 10) / textScale))),
                0,
                0,
                0xFFFFFF
        );

        context.method_51448().method_22909();

        // The click handler recomputes these same positions, so the two must change together.
        int buttonY = y + height - BUTTON_HEIGHT - 3;
        int viewButtonX = x + 4;
        int tpButtonX = x + width - BUTTON_WIDTH - 4;

        drawButton(context, viewButtonX, buttonY, "Info");
        drawButton(context, tpButtonX, buttonY, "TP");
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Recomputes the layout from the current screen size and scrollOffset, matching what
        // render last drew.
        int guiX = (this.field_22789 - getGuiWidth()) / 2;
        int guiY = (this.field_22790 - getGuiHeight()) / 2;

        int tileWidth = getTileWidth();
        int startX = guiX + GRID_LEFT_PADDING;
        int startY = guiY + TOP_MARGIN + GRID_TOP_PADDING - scrollOffset;

        // Tiles are clipped to the list area when drawn, so a click outside it reaches none.
        if (mouseY < guiY + TOP_MARGIN || mouseY >= guiY + getGuiHeight() - BOTTOM_MARGIN) {
            return super.method_25402(mouseX, mouseY, button);
        }

        // All entries are tested, including those out of view. Any hit records the selection and
        // returns true, whether or not a player exists to send the command.
        for (int i = 0; i < ReviewScreenData.requestEntries.size(); i++) {
            ReviewScreenData.RequestEntry entry = ReviewScreenData.requestEntries.get(i);

            int col = i % getGridColumns();
            int row = i / getGridColumns();

            int tileX = startX + col * (tileWidth + COLUMN_SPACING);
            int tileY = startY + row * (TILE_HEIGHT + ROW_SPACING);

            int viewButtonX = tileX + 4;
            int tpButtonX = tileX + tileWidth - BUTTON_WIDTH - 4;
            int buttonY = tileY + TILE_HEIGHT - BUTTON_HEIGHT - 3;

            if (mouseX >= viewButtonX && mouseX <= viewButtonX + BUTTON_WIDTH &&
                    mouseY >= buttonY && mouseY <= buttonY + BUTTON_HEIGHT) {
                selectedIndex = i;
                // Sends the words 'plot history view' followed by the world id, grid X and grid Z,
                // separated by spaces.
                if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                    this.field_22787.field_1724.field_3944.method_45730(
                            "plot history view "
                                    + entry.getWorldId() + " "
                                    + entry.getGridX() + " "
                                    + entry.getGridZ()
                    );
                }
                return true;
            }

            if (mouseX >= tpButtonX && mouseX <= tpButtonX + BUTTON_WIDTH &&
                    mouseY >= buttonY && mouseY <= buttonY + BUTTON_HEIGHT) {
                selectedIndex = i;
                if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                    // Unlike Info, this names the plot by its name rather than by world and grid
                    // coordinates.
                    this.field_22787.field_1724.field_3944.method_45730("plot tp " + entry.getPlotName());
                }
                return true;
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Scrolling down (negative amount) adds 16 up to the overflow, and scrolling up subtracts
        // 16 down to 0. A zero amount goes to the default handling. With 3 rows there is no
        // overflow, so the offset stays 0.
        int totalHeight = getTotalContentHeight();
        int visibleHeight = getGuiHeight() - TOP_MARGIN - BOTTOM_MARGIN;
        int maxScroll = Math.max(0, totalHeight - visibleHeight);

        if (amount < 0) {
            scrollOffset = Math.min(maxScroll, scrollOffset + 16);
            return true;
        }

        if (amount > 0) {
            scrollOffset = Math.max(0, scrollOffset - 16);
            return true;
        }

        return super.method_25401(mouseX, mouseY, amount);
    }

    private void drawScrollbar(class_332 context, int guiX, int guiY) {
        // Skipped unless the content overflows the list area. The thumb's height is the visible
        // share of the track, at least 12, and it slides in proportion to scrollOffset over the
        // track's spare length. With 326 content and 176 visible it is 95 tall, and it moves 81
        // pixels across the 150-pixel scroll range.
        int contentHeight = getTotalContentHeight();
        int visibleHeight = getGuiHeight() - TOP_MARGIN - BOTTOM_MARGIN;
        if (contentHeight <= visibleHeight) return;

        int barX = guiX + getGuiWidth() - GRID_RIGHT_PADDING;
        int barY = guiY + TOP_MARGIN;
        int barHeight = visibleHeight;

        context.method_25294(barX, barY, barX + 4, barY + barHeight, 0xFF2A2A2A);

        int thumbHeight = Math.max(12, (visibleHeight * visibleHeight) / contentHeight);
        // The floor of 1 just keeps the division defined; on this path the overflow is always
        // positive.
        int maxScroll = Math.max(1, contentHeight - visibleHeight);
        int thumbOffset = (scrollOffset * (barHeight - thumbHeight)) / maxScroll;

        context.method_25294(barX, barY + thumbOffset, barX + 4, barY + thumbOffset + thumbHeight, 0xFFAAAAAA);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws in layers: backdrop, panel texture and title, then the clipped grid, then the
        // scrollbar outside the clip, and finally the base screen's drawing.
        this.method_25420(context);

        int guiX = (this.field_22789 - getGuiWidth()) / 2;
        int guiY = (this.field_22790 - getGuiHeight()) / 2;

        context.method_25290(GUI_BACKGROUND, guiX, guiY, 0, 0, getGuiWidth(), getGuiHeight(), getGuiWidth(), getGuiHeight());
        context.method_27534(this.field_22793, class_2561.method_43470("Your Plot Requests"),
                guiX + getGuiWidth() / 2, guiY + 12, 0xFFFFFF);

        int tileWidth = getTileWidth();
        int startX = guiX + GRID_LEFT_PADDING;
        int startY = guiY + TOP_MARGIN + GRID_TOP_PADDING - scrollOffset;

        int clipX1 = guiX + GRID_LEFT_PADDING;
        int clipY1 = guiY + TOP_MARGIN;
        // The clip ends at the right padding, where the scrollbar at guiWidth - 8 begins.
        int clipX2 = guiX + getGuiWidth() - GRID_RIGHT_PADDING;
        int clipY2 = guiY + getGuiHeight() - BOTTOM_MARGIN;

        // Must be switched off before the scrollbar is drawn, since the bar begins exactly at the
        // clip's right edge.
        context.method_44379(clipX1, clipY1, clipX2, clipY2);

        if (ReviewScreenData.requestEntries.isEmpty()) {
            context.method_27534(this.field_22793, class_2561.method_43470("No review requests available."),
                    guiX + getGuiWidth() / 2, guiY + 60, 0xAAAAAA);
        } else {
            for (int i = 0; i < ReviewScreenData.requestEntries.size(); i++) {
                ReviewScreenData.RequestEntry entry = ReviewScreenData.requestEntries.get(i);

                int col = i % getGridColumns();
                int row = i / getGridColumns();

                int tileX = startX + col * (tileWidth + COLUMN_SPACING);
                int tileY = startY + row * (TILE_HEIGHT + ROW_SPACING);

                // Skips tiles wholly outside the list area; tiles crossing its edge are drawn and
                // trimmed by the clip.
                if (tileY + TILE_HEIGHT < guiY + TOP_MARGIN || tileY > guiY + getGuiHeight() - BOTTOM_MARGIN) {
                    continue;
                }

                drawTile(context, entry, tileX, tileY, tileWidth, TILE_HEIGHT, selectedIndex == i);
            }
        }

        context.method_44380();
        drawScrollbar(context, guiX, guiY);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
