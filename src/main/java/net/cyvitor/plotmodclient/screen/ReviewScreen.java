/*
 * Draws a scrollable list of review feedback cards from the static ReviewScreenData lists, lets
 * the user pick one card and type a reply, and sends packets for replies, marker jumps, deletion
 * and resolving. Each packet carries the feedback number as an int. Layout is recomputed from the
 * current screen size on every use. getCardHeight measures a card through wrapText, and the same
 * measurements drive drawing, click hit-testing, wheel scrolling and the scrollbar, so those four
 * must stay in step. The selected feedback number and the scroll offset are the screen's own
 * state, and adminMode switches the button set, the labels and which packet each action sends.
 */
package net.cyvitor.plotmodclient.screen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.cyvitor.plotmodclient.network.s2c.DeleteReviewFeedbackC2SPayload;
import net.cyvitor.plotmodclient.network.s2c.GotoAdminReviewMarkerC2SPayload;
import net.cyvitor.plotmodclient.network.s2c.GotoReviewMarkerC2SPayload;
import net.cyvitor.plotmodclient.network.s2c.ResolveReviewFeedbackC2SPayload;
import net.cyvitor.plotmodclient.network.s2c.SubmitAdminReviewFeedbackC2SPayload;
import net.cyvitor.plotmodclient.network.s2c.SubmitReviewReplyC2SPayload;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class ReviewScreen extends class_437 {

    /**
     * Gap between cards. It is also taken off the card width and off the bottom of the list area.
     */
    private static final int CARD_SPACING = 10;
    /**
     * Inset from the card edge to its text; thread messages are indented by one more padding.
     */
    private static final int CARD_PADDING = 8;
    private static final int TOP_MARGIN = 45;
    private static final int BOTTOM_UI_HEIGHT = 70;
    private static final class_2960 GUI_BACKGROUND =
            new class_2960("plotmodclient", "textures/gui/background.png");
    private static final class_2960 ENTRY_TEXTURE =
            new class_2960("plotmodclient", "textures/gui/review_entry.png");
    private static final class_2960 ENTRY_SELECTED_TEXTURE =
            new class_2960("plotmodclient", "textures/gui/review_entry_selected.png");
    private static final class_2960 ENTRY_RESOLVED_TEXTURE =
            new class_2960("plotmodclient", "textures/gui/review_entry_resolved.png");

    /**
     * Pixels the card list is shifted up. The wheel handler keeps it between 0 and the maximum
     * scroll, while scrollToSelectedEntry only keeps it at 0 or above.
     */
    private int scrollOffset = 0;
    /**
     * Number of the selected feedback entry, matched against ReviewEntry.getNumber; -1 at start,
     * and any value of 0 or below counts as no selection.
     */
    private int selectedFeedbackNumber = -1;

    private class_342 replyField;
    private class_4185 sendReplyButton;

    public ReviewScreen() {
        super(class_2561.method_43470("Plot Review"));
    }

    private int getSideMargin() {
        // A twenty-fourth of the width, held between 10 and 20; for example, width 360 gives 15.
        return Math.max(10, Math.min(20, this.field_22789 / 24));
    }

    private int getTopMargin() {
        // A sixth of the height, held between 32 and 45; for example, height 240 gives 40.
        return Math.max(32, Math.min(45, this.field_22790 / 6));
    }

    private int getBottomUiHeight() {
        // A third of the height, held between 58 and 70; height 240 gives 80, which is capped to
        // 70.
        return Math.max(58, Math.min(70, this.field_22790 / 3));
    }

    private int getButtonWidth() {
        // With four buttons and three 5-pixel gaps, an admin button row is 205 pixels wide, or 177
        // on screens under 360 wide.
        return this.field_22789 < 360 ? 48 : 55;
    }

    private int getButtonHeight() {
        return 18;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Row for the field and button: with a bottom UI height of 70, max(24, 28) puts them 28
        // pixels above the bottom edge.
        int y = this.field_22790 - Math.max(24, getBottomUiHeight() - 42);

        // The new field takes over any typed reply text from the one it replaces.
        String typedReply = replyField != null ? replyField.method_1882() : "";
        replyField = new class_342(
                this.field_22793,
                getSideMargin(),
                y,
                this.field_22789 - getSideMargin() * 2 - 100,
                20,
                class_2561.method_43470("Reply")
        );
        // Typed replies are limited to 300 characters.
        replyField.method_1880(300);
        replyField.method_1852(typedReply);

        sendReplyButton = class_4185.method_46430(class_2561.method_43470("Send Reply"), button -> sendAction())
                .method_46434(this.field_22789 - getSideMargin() - 90, y, 90, 20)
                .method_46431();

        method_25429(replyField);
        method_37063(sendReplyButton);

        // A selection survives a rebuild, so the selected card is scrolled back into view under
        // the new layout.
        if (selectedFeedbackNumber > 0) {
            scrollToSelectedEntry();
        }
    }

    /**
     * Shared by the Send Reply button and the Enter key. Blank text or no selection sends nothing
     * and keeps the text. Otherwise it writes the selected number and then the text, sends the
     * admin feedback packet in admin mode or the reply packet otherwise, and clears the field.
     */
    private void sendAction() {
        String text = replyField.method_1882();

        if (text == null || text.isBlank()) {
            return;
        }

        if (ReviewScreenData.adminMode) {
            if (selectedFeedbackNumber <= 0) {
                return;
            }

            class_2540 buf = PacketByteBufs.create();
            buf.writeInt(selectedFeedbackNumber);
            buf.method_10814(text);

            ClientPlayNetworking.send(SubmitAdminReviewFeedbackC2SPayload.ID, buf);

            replyField.method_1852("");
            return;
        }

        if (selectedFeedbackNumber <= 0) {
            return;
        }

        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(selectedFeedbackNumber);
        buf.method_10814(text);

        ClientPlayNetworking.send(SubmitReviewReplyC2SPayload.ID, buf);

        replyField.method_1852("");
    }

    /**
     * Greedy word wrap. Words are added to a line while the font width of the joined line stays
     * within maxWidth. A single word wider than maxWidth stays on its own line unbroken. Null or
     * empty text returns one empty line, so every message takes at least one row of height.
     */
    private List<String> wrapText(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();

        if (text == null || text.isEmpty()) {
            lines.add("");
            return lines;
        }

        // Splits on any line break. The -1 limit keeps empty pieces, so "a\n\nb" gives the lines
        // "a", "", "b", and a trailing newline adds a blank line.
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
     * Must match the drawing steps in method_25394 step for step. Padding, a 12-pixel header and a
     * 6-pixel gap come first, then 12 per message line, 14 for the resolved note, 20 plus 12 per
     * line for each thread message, and a 24-pixel button row plus bottom padding. Example: a
     * one-line unresolved message with no thread gives 8+12+6+12+24+8 = 70.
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

                // Thread text is indented by one padding, so it wraps to a narrower width than the
                // main message.
                List<String> lines = wrapText(threadMessage.getMessage(), innerWidth - CARD_PADDING);
                height += lines.size() * 12;
            }
        }

        // Button row: the buttons are drawn 28 pixels above the card bottom and are 18 tall, so
        // they fit inside these 24 pixels plus the bottom padding.
        height += 24;
        height += CARD_PADDING;

        return height;
    }

    /**
     * Sums every card height plus one spacing after each card, including the last, at the same
     * card width used for drawing.
     */
    private int getTotalContentHeight() {
        int totalHeight = 0;
        int cardWidth = this.field_22789 - getSideMargin() * 2 - CARD_SPACING;

        for (ReviewEntry entry : ReviewScreenData.entries) {
            totalHeight += getCardHeight(entry, cardWidth) + CARD_SPACING;
        }

        return totalHeight;
    }

    /**
     * Walks the cards in unscrolled coordinates until it finds the selected number, then moves
     * scrollOffset as little as needed. A card above the list area has its top aligned to the list
     * top, and a card below it has its bottom aligned to the list bottom. Example: card at
     * 300..370, top margin 45, visible height 125, offset 0: 370 exceeds 170, so the offset
     * becomes 200. An unknown number changes nothing.
     */
    private void scrollToSelectedEntry() {
        if (selectedFeedbackNumber <= 0) {
            return;
        }

        int y = getTopMargin();
        int cardWidth = this.field_22789 - getSideMargin() * 2 - CARD_SPACING;
        int visibleHeight = this.field_22790 - getTopMargin() - getBottomUiHeight();

        for (ReviewEntry entry : ReviewScreenData.entries) {
            int cardHeight = getCardHeight(entry, cardWidth);

            if (entry.getNumber() == selectedFeedbackNumber) {
                int cardTop = y;
                int cardBottom = y + cardHeight;

                if (cardTop - scrollOffset < getTopMargin()) {
                    scrollOffset = Math.max(0, cardTop - getTopMargin());
                } else if (cardBottom - scrollOffset > getTopMargin() + visibleHeight) {
                    scrollOffset = Math.max(0, cardBottom - (getTopMargin() + visibleHeight));
                }

                return;
            }

            y += cardHeight + CARD_SPACING;
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The reply field gets the click first and takes focus if it handles it.
        if (replyField != null && replyField.method_25402(mouseX, mouseY, button)) {
            this.method_25395(replyField);
            return true;
        }

        int cardX = getSideMargin();
        int cardWidth = this.field_22789 - getSideMargin() * 2 - CARD_SPACING;
        int y = getTopMargin() - scrollOffset;

        // Cards are clipped to the list area when drawn, so a click outside it reaches none.
        if (mouseY < getTopMargin() || mouseY >= this.field_22790 - getBottomUiHeight() - CARD_SPACING) {
            return super.method_25402(mouseX, mouseY, button);
        }

        // Rectangles are recomputed per card from the same heights as drawing, and y advances past
        // every card, so the hit areas line up with what is shown.
        for (ReviewEntry entry : ReviewScreenData.entries) {
            int cardHeight = getCardHeight(entry, cardWidth);

            // Same button layout as drawn in method_25394
            int buttonWidth = getButtonWidth();
            int buttonHeight = getButtonHeight();
            int buttonGap = 5;

            int actionButtonX = cardX + cardWidth - buttonWidth;
            int resolveButtonX = actionButtonX - buttonGap - buttonWidth;
            int deleteButtonX = resolveButtonX - buttonGap - buttonWidth;

            // Outside admin mode, the Marker button takes the slot the Resolve button uses in
            // admin mode.
            int markerButtonX = ReviewScreenData.adminMode
                    ? deleteButtonX - buttonGap - buttonWidth
                    : actionButtonX - buttonGap - buttonWidth;

            int buttonY = y + cardHeight - 28;

            // Hit tests include both edges, so each rectangle is one pixel wider and taller than
            // the drawn fill.
            if (mouseX >= actionButtonX && mouseX <= actionButtonX + buttonWidth
                    && mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
                // Selecting only records the number and brings the card into view; nothing is sent
                // until a reply is submitted.
                selectedFeedbackNumber = entry.getNumber();
                scrollToSelectedEntry();

                if (replyField != null) {
                    replyField.method_25365(true);
                }

                return true;
            }

            if (mouseX >= markerButtonX && mouseX <= markerButtonX + buttonWidth
                    && mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
                class_2540 buf = PacketByteBufs.create();
                buf.writeInt(entry.getNumber());

                // Same int payload in both modes; only the packet ID differs.
                if (ReviewScreenData.adminMode) {
                    ClientPlayNetworking.send(GotoAdminReviewMarkerC2SPayload.ID, buf);
                } else {
                    ClientPlayNetworking.send(GotoReviewMarkerC2SPayload.ID, buf);
                }

                return true;
            }

            // Delete and Resolve are tested only in admin mode, because outside it these
            // rectangles are not drawn and the resolve slot holds the Marker button.
            if (ReviewScreenData.adminMode
                    && mouseX >= deleteButtonX && mouseX <= deleteButtonX + buttonWidth
                    && mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
                class_2540 buf = PacketByteBufs.create();
                buf.writeInt(entry.getNumber());

                ClientPlayNetworking.send(DeleteReviewFeedbackC2SPayload.ID, buf);
                return true;
            }

            if (ReviewScreenData.adminMode
                    && mouseX >= resolveButtonX && mouseX <= resolveButtonX + buttonWidth
                    && mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
                class_2540 buf = PacketByteBufs.create();
                buf.writeInt(entry.getNumber());

                ClientPlayNetworking.send(ResolveReviewFeedbackC2SPayload.ID, buf);
                return true;
            }

            y += cardHeight + CARD_SPACING;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Typed characters reach the field only while it reports focus; otherwise they go to the
        // base handler.
        if (replyField != null && replyField.method_25370()) {
            if (replyField.method_25400(chr, modifiers)) {
                return true;
            }
        }

        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (replyField != null && replyField.method_25370()) {
            // Enter or keypad Enter sends the reply
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                sendAction();
                return true;
            }

            if (replyField.method_25404(keyCode, scanCode, modifiers)) {
                return true;
            }
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Maximum scroll is the content overflow, or 0 when everything fits. Example: content 400
        // and visible 125 give 275, reached in 20-pixel steps.
        int totalHeight = getTotalContentHeight();
        int visibleHeight = this.field_22790 - getTopMargin() - getBottomUiHeight();
        int maxScroll = Math.max(0, totalHeight - visibleHeight);

        // Negative amounts scroll down the list and positive amounts scroll up; a zero amount goes
        // to the base handler.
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

    /**
     * Draws nothing when the content fits. Otherwise it draws a 6-wide track 8 pixels right of the
     * list's clip edge, spanning the visible height, with a thumb whose size and position follow
     * the scroll.
     */
    private void drawScrollbar(class_332 context) {
        int contentHeight = getTotalContentHeight();
        int visibleHeight = this.field_22790 - getTopMargin() - getBottomUiHeight();

        if (contentHeight <= visibleHeight) {
            return;
        }

        int barX = this.field_22789 - getSideMargin() + 8;
        int barY = getTopMargin();
        int barHeight = visibleHeight;

        int trackColor = 0xFF2A2A2A;
        context.method_25294(barX, barY, barX + 6, barY + barHeight, trackColor);

        // Thumb height is the visible share of the track, at least 20 pixels: visible 125 and
        // content 400 give 39.
        int thumbHeight = Math.max(20, (visibleHeight * visibleHeight) / contentHeight);
        int maxScroll = Math.max(1, contentHeight - visibleHeight);
        // Maps the scroll range onto the free track length: an offset of 275 out of 275 gives
        // 125-39 = 86, so the thumb touches the track end.
        int thumbOffset = (scrollOffset * (barHeight - thumbHeight)) / maxScroll;

        int thumbColor = 0xFF888888;
        context.method_25294(barX, barY + thumbOffset, barX + 6, barY + thumbOffset + thumbHeight, thumbColor);
        context.method_49601(barX, barY + thumbOffset, 6, thumbHeight, 0xFFFFFFFF);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw order is the background, the title, the selection hint, the clipped card list, the
        // scrollbar, the reply field, and last the base call that draws the Send Reply button.
        context.method_25290(
                GUI_BACKGROUND,
                0, 0,
                0, 0,
                this.field_22789, this.field_22790,
                this.field_22789, this.field_22790
        );

        context.method_27534(
                this.field_22793,
                class_2561.method_43470(ReviewScreenData.plotName + (ReviewScreenData.adminMode ? " (Admin)" : "")),
                this.field_22789 / 2,
                15,
                0xFFFFFF
        );

        String selectedText;

        if (ReviewScreenData.adminMode) {
            selectedText = selectedFeedbackNumber > 0
                    ? "Selected #" + selectedFeedbackNumber + " (Press Enter to send admin feedback)"
                    : "Click Select on a feedback entry to reply";
        } else {
            selectedText = selectedFeedbackNumber > 0
                    ? "Replying to #" + selectedFeedbackNumber + " (Press Enter to send)"
                    : "Click Reply on a feedback entry";
        }

        // The hint sits max(38, bottomUi-28) above the bottom: with a bottom UI height of 70 that
        // is 42, just above the reply row at 28.
        context.method_27535(
                this.field_22793,
                class_2561.method_43470(selectedText),
                getSideMargin(),
                this.field_22790 - Math.max(38, getBottomUiHeight() - 28),
                0xAAAAAA
        );

        int cardX = getSideMargin();
        int cardWidth = this.field_22789 - getSideMargin() * 2 - CARD_SPACING;
        // Screen y of the current card: the list starts at the top margin and is shifted up by the
        // scroll offset.
        int y = getTopMargin() - scrollOffset;

        int clipX1 = getSideMargin();
        int clipY1 = getTopMargin();
        int clipX2 = this.field_22789 - getSideMargin();
        // The same bottom edge the click handler uses to ignore clicks below the list.
        int clipY2 = this.field_22790 - getBottomUiHeight() - CARD_SPACING;

        context.method_44379(clipX1, clipY1, clipX2, clipY2);

        if (ReviewScreenData.entries.isEmpty()) {
            context.method_27534(
                    this.field_22793,
                    class_2561.method_43470("No review data received."),
                    this.field_22789 / 2,
                    getTopMargin() + 15,
                    0xAAAAAA
            );
        } else {
            for (ReviewEntry entry : ReviewScreenData.entries) {
                int cardHeight = getCardHeight(entry, cardWidth);

                // Cards wholly outside the list area are skipped. y still advances past them so
                // later cards keep their positions, and partly visible cards are cut by the clip.
                if (y + cardHeight >= getTopMargin() && y <= this.field_22790 - getBottomUiHeight()) {
                    boolean selected = selectedFeedbackNumber == entry.getNumber();

                    class_2960 entryTexture;

                    // The resolved look takes priority over the selected look.
                    if (entry.isResolved()) {
                        entryTexture = ENTRY_RESOLVED_TEXTURE;
                    } else if (selected) {
                        entryTexture = ENTRY_SELECTED_TEXTURE;
                    } else {
                        entryTexture = ENTRY_TEXTURE;
                    }

                    context.method_25290(
                            entryTexture,
                            cardX, y,
                            0, 0,
                            cardWidth, cardHeight,
                            256, 256
                    );

                    int textX = cardX + CARD_PADDING;
                    int textY = y + CARD_PADDING;
                    int innerWidth = cardWidth - CARD_PADDING * 2;

                    context.method_27535(
                            this.field_22793,
                            class_2561.method_43470("#" + entry.getNumber() + " - " + entry.getReviewerName()),
                            textX,
                            textY,
                            0xFFD180
                    );

                    // Matches the 12+6 header height in getCardHeight.
                    textY += 18;

                    for (String line : wrapText(entry.getMessage(), innerWidth)) {
                        context.method_27535(
                                this.field_22793,
                                class_2561.method_43470(line),
                                textX,
                                textY,
                                0xFFFFFF
                        );

                        textY += 12;
                    }

                    if (entry.isResolved()) {
                        context.method_27535(
                                this.field_22793,
                                class_2561.method_43470("Resolved by " + entry.getResolvedBy()),
                                textX,
                                textY,
                                0xFF88DD88
                        );

                        // Matches the 14 added for resolved entries in getCardHeight.
                        textY += 14;
                    }

                    if (entry.getThreadMessages() != null && !entry.getThreadMessages().isEmpty()) {
                        for (ReviewEntry.ThreadMessage threadMessage : entry.getThreadMessages()) {
                            // The 6 here plus the 14 after the label equal the 8+12 per thread
                            // message in getCardHeight.
                            textY += 6;

                            String label;
                            int labelColor;
                            int messageColor;

                            if (threadMessage.isAdmin()) {
                                label = "Admin Reply:";
                                labelColor = 0xFF80C0FF;
                                messageColor = 0xFFDDEEFF;
                            } else {
                                // Non-admin replies are labelled from the viewer's side: the plot
                                // owner sees their own replies as "Your Reply:".
                                label = ReviewScreenData.adminMode ? "Plot Owner Reply:" : "Your Reply:";
                                labelColor = 0x80FF80;
                                messageColor = 0xDDFFDD;
                            }

                            context.method_27535(
                                    this.field_22793,
                                    class_2561.method_43470(label),
                                    textX + CARD_PADDING,
                                    textY,
                                    labelColor
                            );

                            textY += 14;

                            for (String line : wrapText(threadMessage.getMessage(), innerWidth - CARD_PADDING)) {
                                context.method_27535(
                                        this.field_22793,
                                        class_2561.method_43470(line),
                                        textX + CARD_PADDING,
                                        textY,
                                        messageColor
                                );

                                textY += 12;
                            }
                        }
                    }

                    // This button layout is repeated in the click handler; change both together.
                    int buttonWidth = getButtonWidth();
                    int buttonHeight = getButtonHeight();
                    int buttonGap = 5;

                    int actionButtonX = cardX + cardWidth - buttonWidth;
                    int resolveButtonX = actionButtonX - buttonGap - buttonWidth;
                    int deleteButtonX = resolveButtonX - buttonGap - buttonWidth;

                    int markerButtonX = ReviewScreenData.adminMode
                            ? deleteButtonX - buttonGap - buttonWidth
                            : actionButtonX - buttonGap - buttonWidth;

                    int buttonY = y + cardHeight - 28;

                    int markerButtonColor = 0xFF555555;
                    // The action button turns green on the selected card.
                    int actionButtonColor = selected ? 0xFF4A7A4A : 0xFF555555;
                    String actionButtonLabel = ReviewScreenData.adminMode ? "Select" : "Reply";

                    context.method_25294(
                            markerButtonX,
                            buttonY,
                            markerButtonX + buttonWidth,
                            buttonY + buttonHeight,
                            markerButtonColor
                    );
                    context.method_49601(markerButtonX, buttonY, buttonWidth, buttonHeight, 0xFFFFFFFF);
                    context.method_27534(
                            this.field_22793,
                            class_2561.method_43470("Marker"),
                            markerButtonX + buttonWidth / 2,
                            buttonY + 5,
                            0xFFFFFF
                    );

                    if (ReviewScreenData.adminMode) {
                        context.method_25294(
                                deleteButtonX,
                                buttonY,
                                deleteButtonX + buttonWidth,
                                buttonY + buttonHeight,
                                0xFF7A3A3A
                        );
                        context.method_49601(deleteButtonX, buttonY, buttonWidth, buttonHeight, 0xFFFFFFFF);
                        context.method_27534(
                                this.field_22793,
                                class_2561.method_43470("Delete"),
                                deleteButtonX + buttonWidth / 2,
                                buttonY + 5,
                                0xFFFFFF
                        );

                        // The Resolve button's colour shows the current state, but a click sends
                        // the same resolve packet either way.
                        int resolveColor = entry.isResolved() ? 0xFF3F6F3F : 0xFF555555;

                        context.method_25294(
                                resolveButtonX,
                                buttonY,
                                resolveButtonX + buttonWidth,
                                buttonY + buttonHeight,
                                resolveColor
                        );
                        context.method_49601(resolveButtonX, buttonY, buttonWidth, buttonHeight, 0xFFFFFFFF);
                        context.method_27534(
                                this.field_22793,
                                class_2561.method_43470("Resolve"),
                                resolveButtonX + buttonWidth / 2,
                                buttonY + 5,
                                0xFFFFFF
                        );
                    }

                    context.method_25294(
                            actionButtonX,
                            buttonY,
                            actionButtonX + buttonWidth,
                            buttonY + buttonHeight,
                            actionButtonColor
                    );
                    context.method_49601(actionButtonX, buttonY, buttonWidth, buttonHeight, 0xFFFFFFFF);
                    context.method_27534(
                            this.field_22793,
                            class_2561.method_43470(actionButtonLabel),
                            actionButtonX + buttonWidth / 2,
                            buttonY + 5,
                            0xFFFFFF
                    );
                }

                y += cardHeight + CARD_SPACING;
            }
        }

        // The clip ends before the scrollbar, which lies right of the clip area.
        context.method_44380();
        drawScrollbar(context);

        if (replyField != null) {
            // Width and x are reapplied every frame from the current margins; the row height is
            // set only when the field is built.
            replyField.method_25358(this.field_22789 - getSideMargin() * 2 - 100);
            replyField.method_46421(getSideMargin());
            replyField.method_25394(context, mouseX, mouseY, delta);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }
}
