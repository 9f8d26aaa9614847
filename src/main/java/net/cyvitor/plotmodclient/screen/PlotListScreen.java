/*
 * Shows a centred, scrollable panel of plot cards built from the given entries, and lets the
 * player pick one with the mouse or the up/down keys and teleport with a card's button or Enter.
 * Two fields carry the shared state: scrollOffset shifts every card up by that many pixels, and
 * selectedIndex marks the highlighted card. scrollToSelectedEntry keeps the selection in view and
 * clamps the offset. The click handler repeats the drawing code's layout math (panel origin, card
 * x and width, first card at guiY + TOP_MARGIN - scrollOffset, then card height plus spacing per
 * step), so both must change together. A teleport sends worldId, gridX and gridZ in a packet.
 */
package net.cyvitor.plotmodclient.screen;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class PlotListScreen extends class_437 {
    /**
     * Only plotName and worldId are shown on a card, and worldId, gridX and gridZ make up the
     * teleport packet.
     */
    public record PlotListEntry(String plotName, String worldId, int gridX, int gridZ) {
    }

    private static final int CARD_SPACING = 10;
    private static final int CARD_PADDING = 8;
    /**
     * TOP_MARGIN and BOTTOM_MARGIN bound the list area, and every use of the visible height, hit
     * test and clip takes them from the panel height.
     */
    private static final int TOP_MARGIN = 42;
    private static final int BOTTOM_MARGIN = 16;
    private static final int BASE_GUI_WIDTH = 340;
    private static final int BASE_GUI_HEIGHT = 220;
    private static final int ENTRY_TOP_HEIGHT = 16;
    private static final int ENTRY_MIDDLE_HEIGHT = 16;
    private static final int ENTRY_BOTTOM_HEIGHT = 16;
    private static final int TELEPORT_BUTTON_WIDTH = 70;
    private static final int TELEPORT_BUTTON_HEIGHT = 18;

    private static final class_2960 GUI_BACKGROUND = new class_2960("plotmodclient", "textures/gui/owner_background.png");
    private static final class_2960 ENTRY_TOP_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_top.png");
    private static final class_2960 ENTRY_MIDDLE_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_middle.png");
    private static final class_2960 ENTRY_BOTTOM_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_bottom.png");
    private static final class_2960 ENTRY_SELECTED_TOP_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_selected_top.png");
    private static final class_2960 ENTRY_SELECTED_MIDDLE_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_selected_middle.png");
    private static final class_2960 ENTRY_SELECTED_BOTTOM_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_selected_bottom.png");
    private static final class_2960 BUTTON_TELEPORT_TEXTURE = new class_2960("plotmodclient", "textures/gui/button_marker.png");
    private static final class_2960 TELEPORT_TO_PLOT_PACKET = new class_2960("plotmod", "teleport_to_plot");

    /**
     * The list is kept by reference and only read here, and an index into it is valid only while
     * its size stays unchanged.
     */
    private final List<PlotListEntry> entries;
    private int scrollOffset = 0;
    /**
     * -1 means nothing is selected, and method_25426 replaces it with 0 once there are entries.
     */
    private int selectedIndex = -1;

    public PlotListScreen(List<PlotListEntry> entries) {
        super(class_2561.method_43470("Your Plots"));
        this.entries = entries;
    }

    /**
     * Width 1000 gives min(340, 980) = 340, while width 250 gives min(340, 230) = 230, which is
     * then raised to 280, so on a narrow window the panel overhangs and guiX goes negative.
     */
    private int getGuiWidth() {
        return Math.max(280, Math.min(BASE_GUI_WIDTH, this.field_22789 - 20));
    }

    /**
     * Height 600 gives 220 and height 150 gives max(180, 130) = 180, so the list area is at least
     * 180 - 42 - 16 = 122 pixels tall.
     */
    private int getGuiHeight() {
        return Math.max(180, Math.min(BASE_GUI_HEIGHT, this.field_22790 - 20));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Each time this runs it pulls the selection back into range and scrolls it into view, so
        // Enter and the highlight always refer to an existing card.
        if (!entries.isEmpty()) {
            if (selectedIndex < 0) selectedIndex = 0;
            else if (selectedIndex >= entries.size()) selectedIndex = entries.size() - 1;
            scrollToSelectedEntry();
        }
    }

    /**
     * 44 = 16 top + 16 bottom + 12, so drawEntryPanel draws a single 12-pixel middle slice.
     */
    private int getCardHeight() {
        return 44;
    }

    private int getTotalContentHeight() {
        if (entries.isEmpty()) {
            return 0;
        }
        // Spacing appears only between cards, so 3 entries give 3 * 44 + 2 * 10 = 152.
        return entries.size() * getCardHeight() + (entries.size() - 1) * CARD_SPACING;
    }

    private void scrollToSelectedEntry() {
        if (selectedIndex < 0 || selectedIndex >= entries.size()) {
            return;
        }
        int visibleHeight = getGuiHeight() - TOP_MARGIN - BOTTOM_MARGIN;
        // Card i starts at i * 54 in content coordinates, which is why the offset can be compared
        // with it directly.
        int entryTop = selectedIndex * (getCardHeight() + CARD_SPACING);
        int entryBottom = entryTop + getCardHeight();
        if (entryTop < scrollOffset) {
            scrollOffset = entryTop;
        } else if (entryBottom > scrollOffset + visibleHeight) {
            scrollOffset = entryBottom - visibleHeight;
        }
        // The clamp stops the offset from going past the end of the content or below 0.
        int maxScroll = Math.max(0, getTotalContentHeight() - visibleHeight);
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
    }

    /**
     * The panel is a fixed top strip, a middle strip tiled in 16-pixel pieces until the gap is
     * filled, and a bottom strip pinned to y + height - 16, with each texture sampled as 320 by
     * 16.
     */
    private void drawEntryPanel(class_332 context, class_2960 topTexture, class_2960 middleTexture, class_2960 bottomTexture, int x, int y, int width, int height) {
        int topHeight = ENTRY_TOP_HEIGHT;
        int bottomHeight = ENTRY_BOTTOM_HEIGHT;
        int middleHeight = Math.max(0, height - topHeight - bottomHeight);

        context.method_25290(topTexture, x, y, 0, 0, width, topHeight, 320, 16);
        int middleY = y + topHeight;
        while (middleHeight > 0) {
            int drawHeight = Math.min(ENTRY_MIDDLE_HEIGHT, middleHeight);
            context.method_25290(middleTexture, x, middleY, 0, 0, width, drawHeight, 320, 16);
            middleY += drawHeight;
            middleHeight -= drawHeight;
        }
        context.method_25290(bottomTexture, x, y + height - bottomHeight, 0, 0, width, bottomHeight, 320, 16);
    }

    private void teleportToEntry(PlotListEntry entry) {
        // Fields are written as the world id string, then gridX, then gridZ, and the receiver must
        // read them back in that order.
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(entry.worldId());
        buf.writeInt(entry.gridX());
        buf.writeInt(entry.gridZ());
        ClientPlayNetworking.send(TELEPORT_TO_PLOT_PACKET, buf);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int guiX = (this.field_22789 - getGuiWidth()) / 2;
        int guiY = (this.field_22790 - getGuiHeight()) / 2;
        int cardX = guiX + 12;
        int cardWidth = getGuiWidth() - 24;
        int y = guiY + TOP_MARGIN - scrollOffset;
        // Cards are clipped to the list area when drawn, so a click outside it reaches none.
        if (mouseY < guiY + TOP_MARGIN || mouseY >= guiY + getGuiHeight() - BOTTOM_MARGIN) {
            return super.method_25402(mouseX, mouseY, button);
        }
        for (int i = 0; i < entries.size(); i++) {
            PlotListEntry entry = entries.get(i);
            int cardHeight = getCardHeight();
            // The button is right-aligned 10 pixels in from the card edge and sits CARD_PADDING
            // above the card bottom, so with a 44-pixel card it starts at y + 18.
            int buttonX = cardX + cardWidth - TELEPORT_BUTTON_WIDTH - 10;
            int buttonY = y + cardHeight - TELEPORT_BUTTON_HEIGHT - CARD_PADDING;
            // The button is tested before the card because it lies inside the card rectangle, and
            // the card test would otherwise catch every button click and only select.
            if (mouseX >= buttonX && mouseX <= buttonX + TELEPORT_BUTTON_WIDTH && mouseY >= buttonY && mouseY <= buttonY + TELEPORT_BUTTON_HEIGHT) {
                selectedIndex = i;
                scrollToSelectedEntry();
                teleportToEntry(entry);
                return true;
            }
            // Both bounds are inclusive, and the 10-pixel spacing keeps neighbouring cards from
            // both matching one pixel.
            if (mouseX >= cardX && mouseX <= cardX + cardWidth && mouseY >= y && mouseY <= y + cardHeight) {
                selectedIndex = i;
                scrollToSelectedEntry();
                return true;
            }
            y += cardHeight + CARD_SPACING;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // With no entries, no key is handled here.
        if (entries.isEmpty()) {
            return super.method_25404(keyCode, scanCode, modifiers);
        }
        if (keyCode == GLFW.GLFW_KEY_DOWN) {
            // At the last entry Down leaves the selection in place, and Up stops at 0 in the same
            // way.
            selectedIndex = Math.min(entries.size() - 1, selectedIndex + 1);
            scrollToSelectedEntry();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_UP) {
            selectedIndex = Math.max(0, selectedIndex - 1);
            scrollToSelectedEntry();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            // Enter teleports without moving the scroll, because the selection was already brought
            // into view when it was chosen.
            if (selectedIndex < 0 || selectedIndex >= entries.size()) {
                return super.method_25404(keyCode, scanCode, modifiers);
            }
            teleportToEntry(entries.get(selectedIndex));
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        int totalHeight = getTotalContentHeight();
        int visibleHeight = getGuiHeight() - TOP_MARGIN - BOTTOM_MARGIN;
        int maxScroll = Math.max(0, totalHeight - visibleHeight);

        // Each notch moves the list by 20 pixels whatever the size of amount, and a negative
        // amount moves it down towards maxScroll.
        if (amount < 0) {
            scrollOffset = Math.min(maxScroll, scrollOffset + 20);
            return true;
        }
        if (amount > 0) {
            scrollOffset = Math.max(0, scrollOffset - 20);
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    private void drawScrollbar(class_332 context, int guiX, int guiY) {
        int contentHeight = getTotalContentHeight();
        int visibleHeight = getGuiHeight() - TOP_MARGIN - BOTTOM_MARGIN;
        // The bar is hidden when every card fits in the view.
        if (contentHeight <= visibleHeight) {
            return;
        }
        int barX = guiX + getGuiWidth() - 12;
        int barY = guiY + TOP_MARGIN;
        int barHeight = visibleHeight;
        context.method_25294(barX, barY, barX + 6, barY + barHeight, 0xFF2A2A2A);
        // Thumb height is the visible share of the bar, at least 20, so 5 cards (260 pixels) in a
        // 162-pixel view give 26244 / 260 = 100.
        int thumbHeight = Math.max(20, (visibleHeight * visibleHeight) / contentHeight);
        int maxScroll = Math.max(1, contentHeight - visibleHeight);
        // Continuing that example, maxScroll is 98, so at offset 98 the thumb moves 98 * 62 / 98 =
        // 62 and its bottom meets the bar's end at 162.
        int thumbOffset = (scrollOffset * (barHeight - thumbHeight)) / maxScroll;
        context.method_25294(barX, barY + thumbOffset, barX + 6, barY + thumbOffset + thumbHeight, 0xFF888888);
        context.method_49601(barX, barY + thumbOffset, 6, thumbHeight, 0xFFFFFFFF);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawing order is background, panel, title, hint, clipped cards, scrollbar and then the
        // superclass, with later calls drawn over earlier ones.
        this.method_25420(context);
        int guiX = (this.field_22789 - getGuiWidth()) / 2;
        int guiY = (this.field_22790 - getGuiHeight()) / 2;

        context.method_25290(GUI_BACKGROUND, guiX, guiY, 0, 0, getGuiWidth(), getGuiHeight(), getGuiWidth(), getGuiHeight());
        context.method_27534(this.field_22793, this.field_22785, guiX + getGuiWidth() / 2, guiY + 12, 0xFFFFFF);

        class_2561 instruction = class_2561.method_43470("Click a plot or press Enter to teleport");
        context.method_27535(this.field_22793, instruction, guiX + 12, guiY + getGuiHeight() - 14, 0xFFFFFF);

        int cardX = guiX + 12;
        int cardWidth = getGuiWidth() - 24;
        int y = guiY + TOP_MARGIN - scrollOffset;
        int clipX1 = guiX + 8;
        int clipY1 = guiY + TOP_MARGIN;
        int clipX2 = guiX + getGuiWidth() - 8;
        int clipY2 = guiY + getGuiHeight() - BOTTOM_MARGIN;

        // The clip box is 8 pixels inside the panel sides and between the margins, and it trims
        // cards that are only partly scrolled into view. It must be ended at method_44380 before
        // the scrollbar is drawn.
        context.method_44379(clipX1, clipY1, clipX2, clipY2);

        if (entries.isEmpty()) {
            context.method_27534(this.field_22793, class_2561.method_43470("You do not own any plots."), guiX + getGuiWidth() / 2, guiY + 60, 0xAAAAAA);
        } else {
            for (int i = 0; i < entries.size(); i++) {
                PlotListEntry entry = entries.get(i);
                int cardHeight = getCardHeight();
                boolean selected = selectedIndex == i;

                // Cards wholly above or below the list area are skipped, but y still advances for
                // each one so later cards keep their positions.
                if (y + cardHeight >= guiY + TOP_MARGIN && y <= guiY + getGuiHeight() - BOTTOM_MARGIN) {
                    drawEntryPanel(context,
                            selected ? ENTRY_SELECTED_TOP_TEXTURE : ENTRY_TOP_TEXTURE,
                            selected ? ENTRY_SELECTED_MIDDLE_TEXTURE : ENTRY_MIDDLE_TEXTURE,
                            selected ? ENTRY_SELECTED_BOTTOM_TEXTURE : ENTRY_BOTTOM_TEXTURE,
                            cardX, y, cardWidth, cardHeight);

                    int textX = cardX + CARD_PADDING;
                    int textY = y + CARD_PADDING;
                    // The plot name is drawn in bold with the colour 0xE7D533, and the world id
                    // sits 14 pixels below it.
                    context.method_27535(this.field_22793, class_2561.method_43470(entry.plotName()).method_27694(style -> style.method_10982(true)), textX, textY, 0xE7D533);
                    context.method_27535(this.field_22793, class_2561.method_43470("World: " + entry.worldId()), textX, textY + 14, 0xFFFFFF);

                    int buttonX = cardX + cardWidth - TELEPORT_BUTTON_WIDTH - 10;
                    int buttonY = y + cardHeight - TELEPORT_BUTTON_HEIGHT - CARD_PADDING;
                    // The button texture is drawn at its full size, with its label centred on it
                    // and placed 5 pixels down.
                    context.method_25290(BUTTON_TELEPORT_TEXTURE, buttonX, buttonY, 0, 0, TELEPORT_BUTTON_WIDTH, TELEPORT_BUTTON_HEIGHT, TELEPORT_BUTTON_WIDTH, TELEPORT_BUTTON_HEIGHT);
                    context.method_27534(this.field_22793, class_2561.method_43470("Teleport"), buttonX + TELEPORT_BUTTON_WIDTH / 2, buttonY + 5, 0xFFFFFF);
                }

                y += cardHeight + CARD_SPACING;
            }
        }

        context.method_44380();
        drawScrollbar(context, guiX, guiY);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
