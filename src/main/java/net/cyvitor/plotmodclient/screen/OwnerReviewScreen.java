/*
 * Shows a scrollable review screen for the owner of a plot, built from the shared static state in
 * ReviewScreenData: the plot name, the ready flag and a list of ReviewEntry cards. Setup lays out
 * a reply field and Ready and Send Reply buttons along the bottom. The layout, click handling,
 * scrolling and drawing each recompute card positions by walking the entries in order and summing
 * getCardHeight plus CARD_SPACING, so all four must agree on the same height rules. Clicking Reply
 * on a card selects its number, and Enter or Send Reply then sends the typed text for that number
 * to the server. Marker, hide/show, Ready and Escape act by sending a payload or a text command to
 * the server.
 */
package net.cyvitor.plotmodclient.screen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.cyvitor.plotmodclient.network.s2c.GotoReviewMarkerC2SPayload;
import net.cyvitor.plotmodclient.network.s2c.SubmitReviewReplyC2SPayload;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class OwnerReviewScreen extends class_437 {
    
    /**
     * Card layout constants in pixels; TOP_MARGIN and BOTTOM_UI_HEIGHT bound the scrolling list
     * area, which at the full height of 220 is 220 - 45 - 70 = 105 pixels tall.
     */
    private static final int CARD_SPACING = 10;
    private static final int CARD_PADDING = 8;
    private static final int TOP_MARGIN = 45;
    private static final int BOTTOM_UI_HEIGHT = 70;
    /**
     * Preferred panel size, shrunk to fit the window by getGuiWidth and getGuiHeight but never
     * below 280 by 190.
     */
    private static final int BASE_GUI_WIDTH = 340;
    private static final int BASE_GUI_HEIGHT = 220;
    /**
     * Size shared by both the Ready and Send Reply buttons, for drawing and for hit testing.
     */
    private static final int SEND_BUTTON_WIDTH = 88;
    private static final int SEND_BUTTON_HEIGHT = 20;
    /**
     * Each card is drawn from three 16-pixel slices: a top, a bottom, and a middle strip repeated
     * to fill the height between them.
     */
    private static final int ENTRY_TOP_HEIGHT = 16;
    private static final int ENTRY_MIDDLE_HEIGHT = 16;
    private static final int ENTRY_BOTTOM_HEIGHT = 16;

    /**
     * Each card state (normal, selected, resolved) has its own top, middle and bottom slice
     * textures.
     */
    private static final class_2960 GUI_BACKGROUND =
        new class_2960("plotmodclient", "textures/gui/owner_background.png");
    private static final class_2960 ENTRY_TOP_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/owner_entry_top.png");
    private static final class_2960 ENTRY_MIDDLE_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/owner_entry_middle.png");
    private static final class_2960 ENTRY_BOTTOM_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/owner_entry_bottom.png");
    private static final class_2960 ENTRY_SELECTED_TOP_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/owner_entry_selected_top.png");
    private static final class_2960 ENTRY_SELECTED_MIDDLE_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/owner_entry_selected_middle.png");
    private static final class_2960 ENTRY_SELECTED_BOTTOM_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/owner_entry_selected_bottom.png");
    private static final class_2960 ENTRY_RESOLVED_TOP_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/owner_entry_resolved_top.png");
    private static final class_2960 ENTRY_RESOLVED_MIDDLE_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/owner_entry_resolved_middle.png");
    private static final class_2960 ENTRY_RESOLVED_BOTTOM_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/owner_entry_resolved_bottom.png");
    private static final class_2960 BUTTON_MARKER_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/button_marker.png");
    private static final class_2960 BUTTON_REPLY_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/button_reply.png");
    private static final class_2960 BUTTON_REPLY_SELECTED_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/button_reply_selected.png");
    private static final class_2960 BUTTON_SEND_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/button_send.png");
    private static final class_2960 BUTTON_READY_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/button_ready.png");
    private static final class_2960 BUTTON_READY_DISABLED_TEXTURE =
        new class_2960("plotmodclient", "textures/gui/button_ready_disabled.png");
    
    /**
     * Pixels the card list is scrolled down; kept between 0 and maxScroll by the wheel handler.
     */
    private int scrollOffset = 0;
    /**
     * Number of the entry being replied to; only values above zero count as a selection, so -1
     * means none.
     */
    private int selectedFeedbackNumber = -1;
    private class_342 replyField;
    /**
     * Button positions are set during setup and read by both the click handler and the draw code,
     * so the hit boxes follow the drawn buttons.
     */
    private int readyButtonX;
    private int readyButtonY;
    private int sendButtonX;
    private int sendButtonY;

    public OwnerReviewScreen() {
        super(class_2561.method_43470("Plot Review"));
    }

    /**
     * Fits the panel to the window minus a 10-pixel margin on each side: a 400-wide window gives
     * 340, a 300-wide one gives 280, and anything narrower still gives 280.
     */
    private int getGuiWidth() {
        return Math.max(280, Math.min(BASE_GUI_WIDTH, this.field_22789 - 20));
    }

    private int getGuiHeight() {
        return Math.max(190, Math.min(BASE_GUI_HEIGHT, this.field_22790 - 20));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the panel; the reply row sits 24 pixels above its bottom edge.
        int guiX = (this.field_22789 - getGuiWidth()) / 2;
        int guiY = (this.field_22790 - getGuiHeight()) / 2;
        int y = guiY + getGuiHeight() - 24;
        // At the full width of 340 the field is 124 wide and spans x 12 to 136. Ready spans 144 to
        // 232 and Send spans 240 to 328, leaving 8-pixel gaps. At 280 the field shrinks to 64.
        // The new field takes over any typed reply text from the one it replaces.
        String typedReply = this.replyField != null ? this.replyField.method_1882() : "";
        this.replyField = new class_342(
            this.field_22793,
            guiX + 12,
            y,
            getGuiWidth() - 216,
            SEND_BUTTON_HEIGHT,
            class_2561.method_43470("Reply")
        );
        // Caps a reply at 300 characters.
        this.replyField.method_1880(300);
        this.replyField.method_1852(typedReply);
        this.readyButtonX = guiX + getGuiWidth() - 196;
        this.readyButtonY = y;
        this.sendButtonX = guiX + getGuiWidth() - 100;
        this.sendButtonY = y;
        // Registering the field lets the screen route focus and input to it.
        this.method_25429(this.replyField);
        // Re-runs the scroll fit for a kept selection, since a new panel size changes card heights
        // and the visible height.
        if (this.selectedFeedbackNumber > 0) {
            scrollToSelectedEntry();
        }
    }

    /**
     * Sends nothing unless there is non-blank text and an entry is selected; the payload is the
     * entry number as an int followed by the text, and only the field is cleared afterwards, so
     * the selection stays for a follow-up reply.
     */
    private void sendAction() {
        String text = this.replyField.method_1882();
        if (text == null || text.isBlank()) {
            return;
        }
        if (this.selectedFeedbackNumber <= 0) {
            return;
        }
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(this.selectedFeedbackNumber);
        buf.method_10814(text);
        ClientPlayNetworking.send(SubmitReviewReplyC2SPayload.ID, buf);
        this.replyField.method_1852("");
    }

    /**
     * Sends the ready request once; setting the shared flag afterwards disables further clicks,
     * switches the button to its disabled texture and changes the drawn status to waiting on
     * staff.
     */
    private void sendReadyAction() {
        if (ReviewScreenData.readyForReview || this.field_22787 == null || this.field_22787.field_1724 == null) {
            return;
        }
        this.field_22787.field_1724.field_3944.method_45730("plot review ready");
        ReviewScreenData.readyForReview = true;
    }

    /**
     * Greedy word wrap measured with the font: words join a line while the joined width fits
     * maxWidth, else the line is closed and the word starts the next one. A single word wider than
     * maxWidth is kept whole on its own line. Null or empty text gives one empty line, so a card
     * always reserves at least one message row.
     */
    private List<String> wrapText(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            lines.add("");
            return lines;
        }

        // The -1 limit keeps trailing empty paragraphs, so a text ending in a line break adds a
        // blank line.
        String[] paragraphs = text.split("\\R", -1);
        for (String paragraph : paragraphs) {
            if (paragraph.isEmpty()) {
                lines.add("");
                continue;
            }
            String[] words = paragraph.split(" ");
            StringBuilder currentLine = new StringBuilder();
            for (String word : words) {
                if (currentLine.isEmpty()) {
                    currentLine.append(word);
                } else {
                    String testLine = currentLine + " " + word;
                    if (this.field_22793.method_1727(testLine) <= maxWidth) {
                        currentLine.append(" ").append(word);
                    } else {
                        lines.add(currentLine.toString());
                        currentLine = new StringBuilder(word);
                    }
                }
            }
            if (!currentLine.isEmpty()) {
                lines.add(currentLine.toString());
            }
        }
        return lines;
    }

    /**
     * Must match the drawing in the render method row for row: padding 8, header 12 plus a 6 gap,
     * 12 per message line, 14 for the resolved line, 20 per thread message plus 12 per line, then
     * 24 for the button row and padding 8. A one-line message with no thread and not resolved
     * gives 8 + 18 + 12 + 24 + 8 = 70.
     */
    private int getCardHeight(ReviewEntry entry, int cardWidth) {
        int innerWidth = cardWidth - CARD_PADDING * 2;
        int height = CARD_PADDING;
        height += 12;
        height += 6;

        List<String> messageLines = wrapText(entry.getMessage(), innerWidth);
        height += messageLines.size() * 12;

        if (entry.isResolved()) {
            height += 14;
        }

        if (entry.getThreadMessages() != null && !entry.getThreadMessages().isEmpty()) {
            for (ReviewEntry.ThreadMessage threadMessage : entry.getThreadMessages()) {
                height += 8;
                height += 12;
                // Thread lines are drawn indented by CARD_PADDING, so they wrap that much narrower.
                List<String> lines = wrapText(threadMessage.getMessage(), innerWidth - CARD_PADDING);
                height += lines.size() * 12;
            }
        }

        height += 24;
        height += CARD_PADDING;
        return height;
    }

    /**
     * Sums every card plus its spacing, including the gap after the last card; two 70-pixel cards
     * give 160.
     */
    private int getTotalContentHeight() {
        int totalHeight = 0;
        int cardWidth = getGuiWidth() - 21;
        for (ReviewEntry entry : ReviewScreenData.entries) {
            totalHeight += getCardHeight(entry, cardWidth) + CARD_SPACING;
        }
        return totalHeight;
    }

    /**
     * Walks cards in content coordinates starting at TOP_MARGIN and adjusts scrollOffset only as
     * far as needed to bring the selected card into the list area. With two 70-pixel cards and a
     * 105-pixel area, the second spans 125 to 195; at offset 0 its bottom passes 150, so the
     * offset becomes 45. The first card with a matching number is used, and an unknown number
     * leaves the offset alone.
     */
    private void scrollToSelectedEntry() {
        if (this.selectedFeedbackNumber <= 0) {
            return;
        }

        int y = TOP_MARGIN;
        int cardWidth = getGuiWidth() - 21;
        int visibleHeight = getGuiHeight() - TOP_MARGIN - BOTTOM_UI_HEIGHT;
        for (ReviewEntry entry : ReviewScreenData.entries) {
            int cardHeight = getCardHeight(entry, cardWidth);
            if (entry.getNumber() == this.selectedFeedbackNumber) {
                int cardTop = y;
                int cardBottom = y + cardHeight;

                if (cardTop - this.scrollOffset < TOP_MARGIN) {
                    // A card above the area is aligned to its top; this check comes first, so a
                    // card taller than the area shows its top.
                    this.scrollOffset = Math.max(0, cardTop - TOP_MARGIN);
                } else if (cardBottom - this.scrollOffset > TOP_MARGIN + visibleHeight) {
                    this.scrollOffset = Math.max(0, cardBottom - (TOP_MARGIN + visibleHeight));
                }

                return;
            }
            y += cardHeight + CARD_SPACING;
        }
    }

    /**
     * Draws the card as a 16-pixel top, middle strips of at most 16 pixels, and a 16-pixel bottom,
     * each sampled from a 320 by 16 texture. A height of 60 gives a middle of 28, drawn as strips
     * of 16 and 12; below 32 there is no middle and the bottom overlaps the top.
     */
    private void drawEntryPanel(class_332 context, class_2960 topTexture, class_2960 middleTexture,
                                class_2960 bottomTexture, int x, int y, int width, int height) {
        int topHeight = ENTRY_TOP_HEIGHT;
        int bottomHeight = ENTRY_BOTTOM_HEIGHT;
        int middleHeight = Math.max(0, height - topHeight - bottomHeight);

        context.method_25290(topTexture, x, y, 0.0f, 0.0f, width, topHeight, 320, 16);

        int middleY = y + topHeight;
        int remaining = middleHeight;
        while (remaining > 0) {
            int drawHeight = Math.min(ENTRY_MIDDLE_HEIGHT, remaining);
            context.method_25290(middleTexture, x, middleY, 0.0f, 0.0f, width, drawHeight, 320, 16);
            middleY += drawHeight;
            remaining -= drawHeight;
        }

        context.method_25290(bottomTexture, x, y + height - bottomHeight, 0.0f, 0.0f, width, bottomHeight, 320, 16);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Click order matters: the reply field, then Ready, then Send Reply, and only then the
        // card buttons.
        if (this.replyField != null && this.replyField.method_25402(mouseX, mouseY, button)) {
            this.method_25395(this.replyField);
            return true;
        }

        if (mouseX >= this.readyButtonX && mouseX <= this.readyButtonX + SEND_BUTTON_WIDTH
                && mouseY >= this.readyButtonY && mouseY <= this.readyButtonY + SEND_BUTTON_HEIGHT) {
            sendReadyAction();
            return true;
        }

        if (mouseX >= this.sendButtonX && mouseX <= this.sendButtonX + SEND_BUTTON_WIDTH
                && mouseY >= this.sendButtonY && mouseY <= this.sendButtonY + SEND_BUTTON_HEIGHT) {
            sendAction();
            return true;
        }

        int guiX = (this.field_22789 - getGuiWidth()) / 2;
        int guiY = (this.field_22790 - getGuiHeight()) / 2;
        int cardX = guiX + 9;
        int cardWidth = getGuiWidth() - 21;
        // Card tops on screen are shifted up by scrollOffset, matching the draw loop.
        int y = guiY + TOP_MARGIN - this.scrollOffset;

        // Cards are clipped to the list area when drawn, so a click outside it reaches none.
        if (mouseY < guiY + TOP_MARGIN || mouseY >= guiY + getGuiHeight() - BOTTOM_UI_HEIGHT) {
            return super.method_25402(mouseX, mouseY, button);
        }

        for (ReviewEntry entry : ReviewScreenData.entries) {
            int cardHeight = getCardHeight(entry, cardWidth);
            // Button offsets must match the draw code: three 55-wide buttons ending 145, 80 and 15
            // pixels before the card's right edge, 28 pixels above its bottom.
            int markerButtonX = cardX + cardWidth - 200;
            int hideShowButtonX = cardX + cardWidth - 135;
            int actionButtonX = cardX + cardWidth - 70;
            int buttonY = y + cardHeight - 28;
            int buttonWidth = 55;
            int buttonHeight = 18;

            if (mouseX >= actionButtonX && mouseX <= actionButtonX + buttonWidth && mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
                // Reply selects the entry, scrolls it fully into view and focuses the field so
                // typing goes straight into the reply.
                this.selectedFeedbackNumber = entry.getNumber();
                scrollToSelectedEntry();
                if (this.replyField != null) {
                    this.replyField.method_25365(true);
                }
                return true;
            }

            // Marker sends the entry number to the server in a GotoReviewMarkerC2SPayload.
            if (mouseX >= markerButtonX && mouseX <= markerButtonX + buttonWidth && mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
                class_2540 buf = PacketByteBufs.create();
                buf.writeInt(entry.getNumber());
                ClientPlayNetworking.send(GotoReviewMarkerC2SPayload.ID, buf);
                return true;
            }

            // Hide/show sends a command built from the entry's current hidden state; the click is
            // consumed even when the entry has no marker, so nothing underneath reacts.
            if (mouseX >= hideShowButtonX && mouseX <= hideShowButtonX + buttonWidth && mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
                if (entry.hasMarker() && this.field_22787 != null && this.field_22787.field_1724 != null) {
                    this.field_22787.field_1724.field_3944.method_45730((entry.isMarkerHidden() ? "plot review show " : "plot review hide ") + entry.getNumber());
                }
                return true;
            }

            y += cardHeight + CARD_SPACING;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Typed characters reach the reply field only while it has focus.
        if (this.replyField != null && this.replyField.method_25370() && this.replyField.method_25400(chr, modifiers)) {
            return true;
        }

        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape is handled before the field, so it works while typing; with a player present it
        // sends "plot history", otherwise it sets no screen.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                this.field_22787.field_1724.field_3944.method_45730("plot history");
            } else if (this.field_22787 != null) {
                this.field_22787.method_1507(null);
            }
            return true;
        }

        if (this.replyField != null && this.replyField.method_25370()) {
            // Both Enter keys send the reply instead of passing into the field.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                sendAction();
                return true;
            }

            if (this.replyField.method_25404(keyCode, scanCode, modifiers)) {
                return true;
            }
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Each wheel notch moves the list 20 pixels, clamped to 0 and to the content height minus the
     * visible height; with 160 pixels of content and a 105-pixel area the offset stops at 55.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        int totalHeight = getTotalContentHeight();
        int visibleHeight = getGuiHeight() - TOP_MARGIN - BOTTOM_UI_HEIGHT;
        int maxScroll = Math.max(0, totalHeight - visibleHeight);

        if (amount < 0) {
            this.scrollOffset = Math.min(maxScroll, this.scrollOffset + 20);
            return true;
        }
        if (amount > 0) {
            this.scrollOffset = Math.max(0, this.scrollOffset - 20);
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    /**
     * Draws a 6-pixel track only when the content overflows. The thumb height scales with the
     * visible share of the content, at least 20, and its offset maps scrollOffset onto the free
     * track. With 105 visible and 160 content the thumb is 11025 / 160 = 68 tall, and at offset 55
     * it moves 55 * 37 / 55 = 37, reaching the track's end.
     */
    private void drawScrollbar(class_332 context, int guiX, int guiY) {
        int contentHeight = getTotalContentHeight();
        int visibleHeight = getGuiHeight() - TOP_MARGIN - BOTTOM_UI_HEIGHT;
        if (contentHeight <= visibleHeight) {
            return;
        }

        int barX = guiX + getGuiWidth() - 12;
        int barY = guiY + TOP_MARGIN;
        int barHeight = visibleHeight;

        context.method_25294(barX, barY, barX + 6, barY + barHeight, 0xFF2A2A2A);

        int thumbHeight = Math.max(20, (visibleHeight * visibleHeight) / contentHeight);
        // Math.max with 1 keeps the division below from dividing by zero.
        int maxScroll = Math.max(1, contentHeight - visibleHeight);
        int thumbOffset = (this.scrollOffset * (barHeight - thumbHeight)) / maxScroll;
        context.method_25294(barX, barY + thumbOffset, barX + 6, barY + thumbOffset + thumbHeight, 0xFF888888);
        context.method_49601(barX, barY + thumbOffset, 6, thumbHeight, 0xFFFFFFFF);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws the panel, plot name, status and hint line first, then the clipped card list, then
        // the bottom controls on top.
        this.method_25420(context);

        int guiX = (this.field_22789 - getGuiWidth()) / 2;
        int guiY = (this.field_22790 - getGuiHeight()) / 2;

        context.method_25290(GUI_BACKGROUND, guiX, guiY, 0.0f, 0.0f, getGuiWidth(), getGuiHeight(), getGuiWidth(), getGuiHeight());
        context.method_27534(this.field_22793, class_2561.method_43470(ReviewScreenData.plotName), guiX + getGuiWidth() / 2, guiY + 12, 0xFFFFFF);

        String statusText = ReviewScreenData.readyForReview ? "Status: Waiting on Staff" : "Status: In Progress";
        int statusColor = ReviewScreenData.readyForReview ? 0xFFD7C56A : 0xFF8CE08C;
        context.method_27534(this.field_22793, class_2561.method_43470(statusText), guiX + getGuiWidth() / 2, guiY + 24, statusColor);

        String selectedText = this.selectedFeedbackNumber > 0
            ? "Replying to #" + this.selectedFeedbackNumber + " (Press Enter to send)"
            : "Click Reply on a feedback entry";
        context.method_27535(this.field_22793, class_2561.method_43470(selectedText), guiX + 12, guiY + getGuiHeight() - 42, 0xFFFFFF);

        int cardX = guiX + 9;
        int cardWidth = getGuiWidth() - 21;
        int y = guiY + TOP_MARGIN - this.scrollOffset;

        int clipX1 = guiX + 8;
        int clipY1 = guiY + TOP_MARGIN;
        int clipX2 = guiX + getGuiWidth() - 8;
        int clipY2 = guiY + getGuiHeight() - BOTTOM_UI_HEIGHT;
        // Clipping starts here so cards drawn partly outside the list area are cut at its edges;
        // it must end before the bottom controls are drawn.
        context.method_44379(clipX1, clipY1, clipX2, clipY2);

        if (ReviewScreenData.entries.isEmpty()) {
            context.method_27534(this.field_22793, class_2561.method_43470("No review data received."), guiX + getGuiWidth() / 2, guiY + 60, 0xAAAAAA);
        } else {
            for (ReviewEntry entry : ReviewScreenData.entries) {
                int cardHeight = getCardHeight(entry, cardWidth);
                // Cards wholly above or below the list area are skipped but still advance y,
                // keeping later cards in place.
                if (y + cardHeight < guiY + TOP_MARGIN || y > guiY + getGuiHeight() - BOTTOM_UI_HEIGHT) {
                    y += cardHeight + CARD_SPACING;
                    continue;
                }

                boolean selected = this.selectedFeedbackNumber == entry.getNumber();
                class_2960 entryTopTexture;
                class_2960 entryMiddleTexture;
                class_2960 entryBottomTexture;

                // A resolved card keeps its resolved texture even when selected.
                if (entry.isResolved()) {
                    entryTopTexture = ENTRY_RESOLVED_TOP_TEXTURE;
                    entryMiddleTexture = ENTRY_RESOLVED_MIDDLE_TEXTURE;
                    entryBottomTexture = ENTRY_RESOLVED_BOTTOM_TEXTURE;
                } else if (selected) {
                    entryTopTexture = ENTRY_SELECTED_TOP_TEXTURE;
                    entryMiddleTexture = ENTRY_SELECTED_MIDDLE_TEXTURE;
                    entryBottomTexture = ENTRY_SELECTED_BOTTOM_TEXTURE;
                } else {
                    entryTopTexture = ENTRY_TOP_TEXTURE;
                    entryMiddleTexture = ENTRY_MIDDLE_TEXTURE;
                    entryBottomTexture = ENTRY_BOTTOM_TEXTURE;
                }

                drawEntryPanel(context, entryTopTexture, entryMiddleTexture, entryBottomTexture, cardX, y, cardWidth, cardHeight);

                int textX = cardX + CARD_PADDING;
                int textY = y + CARD_PADDING;
                int innerWidth = cardWidth - CARD_PADDING * 2;

                context.method_27535(this.field_22793,
                        class_2561.method_43470("#" + entry.getNumber() + " - " + entry.getReviewerName()).method_27694(style -> style.method_10982(true)),
                        textX,
                        textY,
                        0xE7D533
                );
                // Same 18 pixels getCardHeight reserves for the header and gap.
                textY += 18;

                List<String> messageLines = wrapText(entry.getMessage(), innerWidth);
                for (String line : messageLines) {
                    context.method_27535(this.field_22793, class_2561.method_43470(line), textX, textY, 0xFFFFFF);
                    textY += 12;
                }

                if (entry.isResolved()) {
                    context.method_27535(this.field_22793, class_2561.method_43470("Resolved by " + entry.getResolvedBy()), textX, textY, 0x96F272);
                    textY += 14;
                }

                if (entry.getThreadMessages() != null && !entry.getThreadMessages().isEmpty()) {
                    for (ReviewEntry.ThreadMessage threadMessage : entry.getThreadMessages()) {
                        // The 6 gap plus the 14 label row equal the 20 reserved per thread message
                        // in getCardHeight.
                        textY += 6;
                        String label = threadMessage.isAdmin() ? "Admin Reply:" : "Your Reply:";
                        int labelColor = threadMessage.isAdmin() ? 0xFF80C0FF : 0xFF80D9;
                        int messageColor = 0xFFFFFF;
                        context.method_27535(this.field_22793, class_2561.method_43470(label), textX + CARD_PADDING, textY, labelColor);
                        textY += 14;

                        List<String> lines = wrapText(threadMessage.getMessage(), innerWidth - CARD_PADDING);
                        for (String line : lines) {
                            context.method_27535(this.field_22793, class_2561.method_43470(line), textX + CARD_PADDING, textY, messageColor);
                            textY += 12;
                        }
                    }
                }

                int markerButtonX = cardX + cardWidth - 200;
                int hideShowButtonX = cardX + cardWidth - 135;
                int actionButtonX = cardX + cardWidth - 70;
                int buttonY = y + cardHeight - 28;
                int buttonWidth = 55;
                int buttonHeight = 18;

                class_2960 replyTexture = selected ? BUTTON_REPLY_SELECTED_TEXTURE : BUTTON_REPLY_TEXTURE;
                context.method_25290(BUTTON_MARKER_TEXTURE, markerButtonX, buttonY, 0f, 0f, buttonWidth, buttonHeight, buttonWidth, buttonHeight);
                context.method_27534(this.field_22793, class_2561.method_43470("Marker"), markerButtonX + buttonWidth / 2, buttonY + 5, 0xFFFFFF);
                context.method_25290(BUTTON_MARKER_TEXTURE, hideShowButtonX, buttonY, 0f, 0f, buttonWidth, buttonHeight, buttonWidth, buttonHeight);
                // The hide/show label shows the action a click would take, and is greyed when the
                // entry has no marker.
                context.method_27534(this.field_22793, class_2561.method_43470(entry.isMarkerHidden() ? "Show Marker" : "Hide Marker"), hideShowButtonX + buttonWidth / 2, buttonY + 5, entry.hasMarker() ? 0xFFFFFF : 0xFFAAAAAA);
                context.method_25290(replyTexture, actionButtonX, buttonY, 0f, 0f, buttonWidth, buttonHeight, buttonWidth, buttonHeight);
                context.method_27534(this.field_22793, class_2561.method_43470("Reply"), actionButtonX + buttonWidth / 2, buttonY + 5, 0xFFFFFF);

                y += cardHeight + CARD_SPACING;
            }
        }

        // Ends the clipping begun above, so the scrollbar and buttons are not cut.
        context.method_44380();
        drawScrollbar(context, guiX, guiY);
        // Ready uses its disabled texture and grey text once the shared ready flag is set.
        context.method_25290(ReviewScreenData.readyForReview ? BUTTON_READY_DISABLED_TEXTURE : BUTTON_READY_TEXTURE, this.readyButtonX, this.readyButtonY, 0f, 0f, SEND_BUTTON_WIDTH, SEND_BUTTON_HEIGHT, SEND_BUTTON_WIDTH, SEND_BUTTON_HEIGHT);
        context.method_27534(this.field_22793, class_2561.method_43470("Ready"), this.readyButtonX + SEND_BUTTON_WIDTH / 2, this.readyButtonY + 6, ReviewScreenData.readyForReview ? 0xFFAAAAAA : 0xFFFFFF);
        context.method_25290(BUTTON_SEND_TEXTURE, this.sendButtonX, this.sendButtonY, 0f, 0f, SEND_BUTTON_WIDTH, SEND_BUTTON_HEIGHT, SEND_BUTTON_WIDTH, SEND_BUTTON_HEIGHT);
        context.method_27534(this.field_22793, class_2561.method_43470("Send Reply"), this.sendButtonX + SEND_BUTTON_WIDTH / 2, this.sendButtonY + 6, 0xFFFFFF);

        if (this.replyField != null) {
            this.replyField.method_25394(context, mouseX, mouseY, delta);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
