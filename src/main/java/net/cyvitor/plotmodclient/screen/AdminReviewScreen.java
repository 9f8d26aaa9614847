/*
 * Shows one plot's review feedback, read from ReviewScreenData, as a scrolling list of cards
 * inside a centred panel, with a reply field and a Send Reply button below the list. Drawing in
 * method_25394 and hit testing in method_25402 walk the entries in the same order. Both use the
 * card heights from getCardHeight and the button slots from getCardButtonX, so a press lands on
 * the button drawn under it. The state they share is scrollOffset, the selected entry number and
 * the static openedFromPlotRequests flag. Replies and entry actions leave as packets carrying the
 * entry number, and marker toggling and going back leave as command strings.
 */
package net.cyvitor.plotmodclient.screen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.cyvitor.plotmodclient.network.s2c.DeleteReviewFeedbackC2SPayload;
import net.cyvitor.plotmodclient.network.s2c.GotoAdminReviewMarkerC2SPayload;
import net.cyvitor.plotmodclient.network.s2c.ResolveReviewFeedbackC2SPayload;
import net.cyvitor.plotmodclient.network.s2c.SubmitAdminReviewFeedbackC2SPayload;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class AdminReviewScreen extends class_437 {
	/**
	 * Pixels the list is shifted up; the wheel handler keeps it between 0 and content height minus
	 * visible height, and scrollToSelectedEntry also sets it.
	 */
	private int scrollOffset = 0;
	/**
	 * Entry number a reply is sent for; -1, or any value of 0 or less, means nothing is selected,
	 * and then sendAction and scrollToSelectedEntry do nothing.
	 */
	private int selectedFeedbackNumber = -1;
	private class_342 replyField;
	/**
	 * Computed in method_25426 and read by both drawing and hit testing, so these positions change
	 * only when that method runs again.
	 */
	private int sendButtonX;
	private int sendButtonY;
	private int backButtonX;
	private int backButtonY;
	private static final int CARD_SPACING = 10;
	private static final int CARD_PADDING = 8;
	/**
	 * TOP_MARGIN and BOTTOM_UI_HEIGHT bound the list area: at the full height of 220 it is 220 -
	 * 45 - 70 = 105 pixels tall.
	 */
	private static final int TOP_MARGIN = 45;
	private static final int BOTTOM_UI_HEIGHT = 70;
	private static final int BASE_GUI_WIDTH = 340;
	private static final int BASE_GUI_HEIGHT = 220;
	private static final int SEND_BUTTON_WIDTH = 88;
	private static final int SEND_BUTTON_HEIGHT = 20;
	private static final int BACK_BUTTON_WIDTH = 55;
	private static final int BACK_BUTTON_HEIGHT = 18;
	private static final int ENTRY_TOP_HEIGHT = 16;
	private static final int ENTRY_MIDDLE_HEIGHT = 16;
	private static final int ENTRY_BOTTOM_HEIGHT = 16;

	private static final class_2960 GUI_BACKGROUND = new class_2960("plotmodclient", "textures/gui/owner_background.png");
	private static final class_2960 ENTRY_TOP_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_top.png");
	private static final class_2960 ENTRY_MIDDLE_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_middle.png");
	private static final class_2960 ENTRY_BOTTOM_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_bottom.png");
	private static final class_2960 ENTRY_SELECTED_TOP_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_selected_top.png");
	private static final class_2960 ENTRY_SELECTED_MIDDLE_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_selected_middle.png");
	private static final class_2960 ENTRY_SELECTED_BOTTOM_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_selected_bottom.png");
	private static final class_2960 ENTRY_RESOLVED_TOP_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_resolved_top.png");
	private static final class_2960 ENTRY_RESOLVED_MIDDLE_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_resolved_middle.png");
	private static final class_2960 ENTRY_RESOLVED_BOTTOM_TEXTURE = new class_2960("plotmodclient", "textures/gui/owner_entry_resolved_bottom.png");
	private static final class_2960 BUTTON_MARKER_TEXTURE = new class_2960("plotmodclient", "textures/gui/button_marker.png");
	private static final class_2960 BUTTON_DELETE_TEXTURE = new class_2960("plotmodclient", "textures/gui/button_marker.png");
	private static final class_2960 BUTTON_RESOLVE_TEXTURE = new class_2960("plotmodclient", "textures/gui/button_marker.png");
	private static final class_2960 BUTTON_RESOLVE_SELECTED_TEXTURE = new class_2960("plotmodclient", "textures/gui/button_marker.png");
	private static final class_2960 BUTTON_SELECT_TEXTURE = new class_2960("plotmodclient", "textures/gui/button_marker.png");
	private static final class_2960 BUTTON_SELECT_SELECTED_TEXTURE = new class_2960("plotmodclient", "textures/gui/button_marker.png");
	private static final class_2960 BUTTON_SEND_TEXTURE = new class_2960("plotmodclient", "textures/gui/button_send.png");
	private static final class_2960 BUTTON_BACK_TEXTURE = new class_2960("plotmodclient", "textures/gui/button_marker.png");
	/**
	 * Static, so it outlives any one screen instance. It decides whether the back button is drawn
	 * and clickable and whether Escape leads back. setOpenedFromPlotRequests sets it and goBack
	 * clears it.
	 */
	private static boolean openedFromPlotRequests = false;

	public AdminReviewScreen() {
		super(class_2561.method_43470("Admin Review"));
	}

	/**
	 * Clamps the window width minus a 20-pixel margin to 320..340: a width of 400 gives 340, 350
	 * gives 330, and 300 still gives 320.
	 */
	private int getGuiWidth() {
		return Math.max(320, Math.min(BASE_GUI_WIDTH, this.field_22789 - 20));
	}

	/**
	 * Same clamp for height within 190..220; a height of 230 gives 210.
	 */
	private int getGuiHeight() {
		return Math.max(190, Math.min(BASE_GUI_HEIGHT, this.field_22790 - 20));
	}

	/**
	 * Card buttons are compact (48 wide, 6 apart) whenever the panel is below 340, which is any
	 * window narrower than 360; otherwise 60 wide and 5 apart. Drawing and the hit test both use
	 * this geometry.
	 */
	private int getCardButtonWidth() {
		return getGuiWidth() < BASE_GUI_WIDTH ? 48 : 60;
	}

	/**
	 * Slot 0 is the rightmost button, flush with the card's right edge; each further slot is one
	 * button and one gap to the left.
	 */
	private int getCardButtonX(int cardX, int cardWidth, int slot) {
		// Example on a wide panel with cardWidth 316: slot 0 is at cardX + 256, slot 1 at cardX +
		// 191, and each further slot is 65 further left.
		int buttonGap = getGuiWidth() < BASE_GUI_WIDTH ? 6 : 5;
		return cardX + cardWidth - getCardButtonWidth() - slot * (getCardButtonWidth() + buttonGap);
	}

	/**
	 * The value persists across screens until goBack clears it or this is called again.
	 */
	public static void setOpenedFromPlotRequests(boolean value) {
		openedFromPlotRequests = value;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		// Centres the panel. The reply row sits 24 pixels above its bottom and the back button 29
		// below its top, all recomputed here so a new window size moves them.
		int guiX = (this.field_22789 - getGuiWidth()) / 2;
		int guiY = (this.field_22790 - getGuiHeight()) / 2;

		int y = guiY + getGuiHeight() - 24;
		// A new field replaces the old one on every call and takes over any typed reply text.
		String typedReply = this.replyField != null ? this.replyField.method_1882() : "";
		this.replyField = new class_342(this.field_22793, guiX + 12, y, getGuiWidth() - 120, 20, class_2561.method_43470("Reply"));
		this.replyField.method_1880(300);
		this.replyField.method_1852(typedReply);
		this.sendButtonX = guiX + getGuiWidth() - 100;
		this.sendButtonY = y;
		this.backButtonX = guiX + getGuiWidth() - BACK_BUTTON_WIDTH - 12;
		this.backButtonY = guiY + 29;
		this.method_37063(this.replyField);
		// Rerunning after a selection keeps the chosen card in view, since card heights follow the
		// panel width.
		if (this.selectedFeedbackNumber > 0) {
			scrollToSelectedEntry();
		}
	}

	/**
	 * Writes the selected entry number as an int and then the reply text, sends them as
	 * SubmitAdminReviewFeedbackC2SPayload, and empties the field. Blank text or no selection sends
	 * nothing and keeps the text.
	 */
	private void sendAction() {
		String text = this.replyField.method_1882();
		if (text == null || text.isBlank()) return;
		if (this.selectedFeedbackNumber <= 0) return;

		class_2540 buf = PacketByteBufs.create();
		buf.writeInt(this.selectedFeedbackNumber);
		buf.method_10814(text);
		ClientPlayNetworking.send(SubmitAdminReviewFeedbackC2SPayload.ID, buf);
		this.replyField.method_1852("");
	}

	/**
	 * Clears the static flag before sending "admin plot requests" through the same
	 * field_3944.method_45730 call the marker button uses. Without a client or player nothing
	 * happens and the flag stays set.
	 */
	private void goBack() {
		if (this.field_22787 != null && this.field_22787.field_1724 != null) {
			openedFromPlotRequests = false;
			this.field_22787.field_1724.field_3944.method_45730("admin plot requests");
		}
	}

	/**
	 * Greedy word wrap measured with method_1727 on the screen's font: a word joins the line while
	 * the joined text fits maxWidth, otherwise the line is closed. A word wider than maxWidth
	 * still goes whole onto its own line. Null or empty text yields one empty line, so each card
	 * keeps at least one 12-pixel text row.
	 */
	private List<String> wrapText(String text, int maxWidth) {
		List<String> lines = new ArrayList<>();
		if (text == null || text.isEmpty()) {
			lines.add("");
			return lines;
		}

		// The -1 limit keeps trailing empty paragraphs, so "a" followed by a line break gives two
		// lines, "a" and "".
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
	 * Must follow the vertical steps of method_25394 exactly, because this height spaces cards for
	 * drawing, scrolling and hit testing alike. Example: two message lines, unresolved, no replies
	 * gives 8 + 12 + 6 + 24 + 24 + 8 = 82.
	 */
	private int getCardHeight(ReviewEntry entry, int cardWidth) {
		int innerWidth = cardWidth - (CARD_PADDING * 2);
		int height = CARD_PADDING;

		// Title line plus gap, the same 12 + 6 that drawing adds after the title.
		height += 12;
		height += 6;

		List<String> messageLines = wrapText(entry.getMessage(), innerWidth);
		height += messageLines.size() * 12;

		if (entry.isResolved()) {
			height += 14;
		}

		if (entry.getThreadMessages() != null && !entry.getThreadMessages().isEmpty()) {
			for (ReviewEntry.ThreadMessage threadMessage : entry.getThreadMessages()) {
				// 8 + 12 per reply equals the 6-pixel gap plus 14-pixel label step used when
				// drawing.
				height += 8;
				height += 12;
				// Replies are drawn indented by CARD_PADDING, so they wrap that much narrower.
				List<String> lines = wrapText(threadMessage.getMessage(), innerWidth - CARD_PADDING);
				height += lines.size() * 12;
			}
		}

		// Reserves the button row, which is drawn and hit tested at cardHeight - 28.
		height += 24;
		height += CARD_PADDING;

		return height;
	}

	private int getTotalContentHeight() {
		int totalHeight = 0;
		int cardWidth = getGuiWidth() - 24;
		for (ReviewEntry entry : ReviewScreenData.entries) {
			// A CARD_SPACING is added after the last card too, so the list can scroll 10 pixels
			// past it.
			totalHeight += getCardHeight(entry, cardWidth) + CARD_SPACING;
		}
		return totalHeight;
	}

	/**
	 * Works in panel-relative coordinates starting at TOP_MARGIN, so the visible window is
	 * TOP_MARGIN to TOP_MARGIN + visibleHeight once scrollOffset is subtracted. It scrolls up just
	 * enough to show a card cut off at the top, or down just enough to show its bottom. Example:
	 * 105 visible, card top 245, height 82, offset 0: bottom 327 exceeds 150, so the offset
	 * becomes 177.
	 */
	private void scrollToSelectedEntry() {
		if (this.selectedFeedbackNumber <= 0) return;
		int y = TOP_MARGIN;
		int cardWidth = getGuiWidth() - 24;
		int visibleHeight = getGuiHeight() - TOP_MARGIN - BOTTOM_UI_HEIGHT;

		for (ReviewEntry entry : ReviewScreenData.entries) {
			int cardHeight = getCardHeight(entry, cardWidth);
			if (entry.getNumber() == this.selectedFeedbackNumber) {
				int cardTop = y;
				int cardBottom = y + cardHeight;
				if (cardTop - this.scrollOffset < TOP_MARGIN) {
					this.scrollOffset = Math.max(0, cardTop - TOP_MARGIN);
				} else if (cardBottom - this.scrollOffset > TOP_MARGIN + visibleHeight) {
					this.scrollOffset = Math.max(0, cardBottom - (TOP_MARGIN + visibleHeight));
				}
				break;
			}
			y += cardHeight + CARD_SPACING;
		}
	}

	/**
	 * Stretches a three-part texture to any height: a 16-pixel top, a 16-pixel bottom and middle
	 * strips of up to 16. For height 82 the middle is 50, drawn as 16, 16, 16 and 2, with the
	 * bottom at y + 66. Heights under 32 draw no middle.
	 */
	private void drawEntryPanel(class_332 context, class_2960 topTexture, class_2960 middleTexture, class_2960 bottomTexture,
			int x, int y, int width, int height) {
		int topHeight = ENTRY_TOP_HEIGHT;
		int bottomHeight = ENTRY_BOTTOM_HEIGHT;
		int middleHeight = Math.max(0, height - topHeight - bottomHeight);

		context.method_25290(topTexture, x, y, 0, 0, width, topHeight, 320, 16);

		int middleY = y + topHeight;
		int remaining = middleHeight;
		while (remaining > 0) {
			int drawHeight = Math.min(ENTRY_MIDDLE_HEIGHT, remaining);
			context.method_25290(middleTexture, x, middleY, 0, 0, width, drawHeight, 320, 16);
			middleY += drawHeight;
			remaining -= drawHeight;
		}

		context.method_25290(bottomTexture, x, y + height - bottomHeight, 0, 0, width, bottomHeight, 320, 16);
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Checks run in a fixed order: back button, reply field, send button, then card buttons,
		// and the first match takes the press. The back button counts only while
		// openedFromPlotRequests is set, the same condition under which it is drawn.
		if (openedFromPlotRequests && mouseX >= backButtonX && mouseX <= backButtonX + BACK_BUTTON_WIDTH
				&& mouseY >= backButtonY && mouseY <= backButtonY + BACK_BUTTON_HEIGHT) {
			goBack();
			return true;
		}
		if (this.replyField != null && this.replyField.method_25402(mouseX, mouseY, button)) {
			this.method_25395(this.replyField);
			return true;
		}

		if (mouseX >= sendButtonX && mouseX <= sendButtonX + SEND_BUTTON_WIDTH
				&& mouseY >= sendButtonY && mouseY <= sendButtonY + SEND_BUTTON_HEIGHT) {
			sendAction();
			return true;
		}

		int guiX = (this.field_22789 - getGuiWidth()) / 2;
		int guiY = (this.field_22790 - getGuiHeight()) / 2;
		int cardX = guiX + 12;
		int cardWidth = getGuiWidth() - 24;
		// y starts where drawing starts, so card positions here equal the drawn ones.
		int y = guiY + TOP_MARGIN - this.scrollOffset;

		// Cards are clipped to the list area when drawn, so a click outside it reaches none.
		if (mouseY < guiY + TOP_MARGIN || mouseY >= guiY + getGuiHeight() - BOTTOM_UI_HEIGHT) {
			return super.method_25402(mouseX, mouseY, button);
		}

		// Every card advances y, visible or not, keeping the same offsets as in method_25394. All
		// button bounds include both edges.
		for (ReviewEntry entry : ReviewScreenData.entries) {
			int cardHeight = getCardHeight(entry, cardWidth);
			int buttonWidth = getCardButtonWidth();
			int buttonHeight = 18;
			int actionButtonX = getCardButtonX(cardX, cardWidth, 0);
			int resolveButtonX = getCardButtonX(cardX, cardWidth, 1);
			int deleteButtonX = getCardButtonX(cardX, cardWidth, 2);
			int hideShowButtonX = getCardButtonX(cardX, cardWidth, 3);
			int markerButtonX = getCardButtonX(cardX, cardWidth, 4);
			int buttonY = y + cardHeight - 28;

			if (mouseX >= actionButtonX && mouseX <= actionButtonX + buttonWidth
					&& mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
				// After method_41843, scrollToSelectedEntry brings the chosen card into view and
				// method_25365(true) is called on the field replyField then holds.
				this.selectedFeedbackNumber = entry.getNumber();
				this.method_41843();
				this.scrollToSelectedEntry();
				if (this.replyField != null) {
					this.replyField.method_25365(true);
				}
				return true;
			}

			if (mouseX >= markerButtonX && mouseX <= markerButtonX + buttonWidth
					&& mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
				class_2540 buf = PacketByteBufs.create();
				buf.writeInt(entry.getNumber());
				// Each entry action packet carries only the entry number as an int.
				ClientPlayNetworking.send(GotoAdminReviewMarkerC2SPayload.ID, buf);
				return true;
			}

			if (mouseX >= hideShowButtonX && mouseX <= hideShowButtonX + buttonWidth
					&& mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
				// Without a marker the press is still taken but sends nothing, which matches the
				// greyed label drawn for such entries. Otherwise hidden markers get the
				// respawnmarker command and shown ones hidemarker, followed by the entry number.
				if (entry.hasMarker() && this.field_22787 != null && this.field_22787.field_1724 != null) {
					String cmd = (entry.isMarkerHidden() ? "admin plot review respawnmarker " : "admin plot review hidemarker ") + entry.getNumber();
					this.field_22787.field_1724.field_3944.method_45730(cmd);
				}
				return true;
			}

			if (mouseX >= deleteButtonX && mouseX <= deleteButtonX + buttonWidth
					&& mouseY >= buttonY && mouseY <= buttonY + buttonHeight) {
				class_2540 buf = PacketByteBufs.create();
				buf.writeInt(entry.getNumber());
				ClientPlayNetworking.send(DeleteReviewFeedbackC2SPayload.ID, buf);
				return true;
			}

			if (mouseX >= resolveButtonX && mouseX <= resolveButtonX + buttonWidth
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
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Escape leads back only when opened from plot requests; otherwise it falls through to
		// super.
		if (keyCode == GLFW.GLFW_KEY_ESCAPE && openedFromPlotRequests) {
			goBack();
			return true;
		}
		if (this.replyField != null && this.replyField.method_25370()) {
			// While replyField.method_25370() is true, Enter and keypad Enter send. Other keys go
			// to the field first and reach super only if the field does not take them.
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

	@Override
	public boolean method_25421() {
		return false;
	}

	@Override
	public boolean method_25400(char chr, int modifiers) {
		// Character input goes to the field under the same condition as keys.
		if (this.replyField != null && this.replyField.method_25370()) {
			if (this.replyField.method_25400(chr, modifiers)) {
				return true;
			}
		}
		return super.method_25400(chr, modifiers);
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double amount) {
		int totalHeight = getTotalContentHeight();
		int visibleHeight = getGuiHeight() - TOP_MARGIN - BOTTOM_UI_HEIGHT;
		int maxScroll = Math.max(0, totalHeight - visibleHeight);

		// Any nonzero amount moves 20 pixels whatever its size: negative scrolls down, capped at
		// maxScroll, positive scrolls up, floored at 0. With 105 visible and 300 of content,
		// maxScroll is 195.
		if (amount < 0) {
			this.scrollOffset = Math.min(maxScroll, this.scrollOffset + 20);
			return true;
		} else if (amount > 0) {
			this.scrollOffset = Math.max(0, this.scrollOffset - 20);
			return true;
		}
		return super.method_25401(mouseX, mouseY, amount);
	}

	private void drawScrollbar(class_332 context, int guiX, int guiY) {
		int contentHeight = getTotalContentHeight();
		int visibleHeight = getGuiHeight() - TOP_MARGIN - BOTTOM_UI_HEIGHT;

		// No scrollbar when every card fits.
		if (contentHeight <= visibleHeight) {
			return;
		}

		int barX = guiX + getGuiWidth() - 12;
		int barY = guiY + TOP_MARGIN;
		int barHeight = visibleHeight;

		context.method_25294(barX, barY, barX + 6, barY + barHeight, 0xFF2A2A2A);

		// Example: 105 visible and 420 of content give a thumb of 26. maxScroll is 315, so at full
		// scroll thumbOffset is 315 * 79 / 315 = 79, putting the thumb's bottom at the bar's end.
		int thumbHeight = Math.max(20, (visibleHeight * visibleHeight) / contentHeight);
		int maxScroll = Math.max(1, contentHeight - visibleHeight);
		int thumbOffset = (this.scrollOffset * (barHeight - thumbHeight)) / maxScroll;

		context.method_25294(barX, barY + thumbOffset, barX + 6, barY + thumbOffset + thumbHeight, 0xFF888888);
		context.method_49601(barX, barY + thumbOffset, 6, thumbHeight, 0xFFFFFFFF);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// Order: background, panel, header and status line, then the clipped list, then scrollbar,
		// send button and finally super on top.
		this.method_25420(context);
		int guiX = (this.field_22789 - getGuiWidth()) / 2;
		int guiY = (this.field_22790 - getGuiHeight()) / 2;

		context.method_25290(GUI_BACKGROUND, guiX, guiY, 0, 0, getGuiWidth(), getGuiHeight(), getGuiWidth(), getGuiHeight());
		if (openedFromPlotRequests) {
			context.method_25290(BUTTON_BACK_TEXTURE, backButtonX, backButtonY, 0, 0, BACK_BUTTON_WIDTH, BACK_BUTTON_HEIGHT, BACK_BUTTON_WIDTH, BACK_BUTTON_HEIGHT);
			context.method_27534(this.field_22793, class_2561.method_43470("Back"), backButtonX + BACK_BUTTON_WIDTH / 2, backButtonY + 5, 0xFFFFFF);
		}
		context.method_27534(this.field_22793, class_2561.method_43470(ReviewScreenData.plotName + " (Admin)"), guiX + getGuiWidth() / 2, guiY + 12, 0xFFFFFF);
		String selectedText = this.selectedFeedbackNumber > 0
				? "Selected #" + this.selectedFeedbackNumber + " (Press Enter to send admin feedback)"
				: "Click Select on a feedback entry to reply";
		context.method_27535(this.field_22793, class_2561.method_43470(selectedText), guiX + 12, guiY + getGuiHeight() - 42, 0xFFFFFF);

		int cardX = guiX + 12;
		int cardWidth = getGuiWidth() - 24;
		int y = guiY + TOP_MARGIN - this.scrollOffset;

		int clipX1 = guiX + 8;
		int clipY1 = guiY + TOP_MARGIN;
		int clipX2 = guiX + getGuiWidth() - 8;
		int clipY2 = guiY + getGuiHeight() - BOTTOM_UI_HEIGHT;
		// The clip rectangle covers the same vertical band the click handler accepts, 4 pixels
		// wider than the cards on each side. method_44380 lifts it after the cards, so the
		// scrollbar and send button are never clipped.
		context.method_44379(clipX1, clipY1, clipX2, clipY2);

		if (ReviewScreenData.entries.isEmpty()) {
			context.method_27534(this.field_22793, class_2561.method_43470("No review data received."), guiX + getGuiWidth() / 2, guiY + 60, 0xAAAAAA);
		} else {
			for (ReviewEntry entry : ReviewScreenData.entries) {
				int cardHeight = getCardHeight(entry, cardWidth);
				// Cards wholly outside the list area are skipped, but y still advances for each.
				if (y + cardHeight >= guiY + TOP_MARGIN && y <= guiY + getGuiHeight() - BOTTOM_UI_HEIGHT) {
					boolean selected = this.selectedFeedbackNumber == entry.getNumber();
					class_2960 entryTopTexture;
					class_2960 entryMiddleTexture;
					class_2960 entryBottomTexture;
					// Resolved styling wins over selection, so a selected resolved card shows the
					// resolved texture.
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
					int innerWidth = cardWidth - (CARD_PADDING * 2);
					class_2561 titleText = class_2561.method_43470("#" + entry.getNumber() + " - " + entry.getReviewerName())
							.method_27694(style -> style.method_10982(true));
					context.method_27535(this.field_22793, titleText, textX, textY, 0xE7D533);
					// Each vertical step here mirrors one in getCardHeight.
					textY += 12 + 6;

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
							// 6 here plus 14 after the label match the 8 + 12 per reply in
							// getCardHeight.
							textY += 6;
							String label;
							int labelColor;
							int messageColor;
							if (threadMessage.isAdmin()) {
								label = "Admin Reply:";
								labelColor = 0xFF80C0FF;
								messageColor = 0xFFFFFF;
							} else {
								label = "Plot Owner Reply:";
								labelColor = 0xFF80D9;
								messageColor = 0xFFFFFF;
							}
							context.method_27535(this.field_22793, class_2561.method_43470(label), textX + CARD_PADDING, textY, labelColor);
							textY += 14;
							List<String> lines = wrapText(threadMessage.getMessage(), innerWidth - CARD_PADDING);
							for (String line : lines) {
								context.method_27535(this.field_22793, class_2561.method_43470(line), textX + CARD_PADDING, textY, messageColor);
								textY += 12;
							}
						}
					}

					// Drawn with the same geometry as the hit test in method_25402.
					int buttonWidth = getCardButtonWidth();
					int actionButtonX = getCardButtonX(cardX, cardWidth, 0);
					int resolveButtonX = getCardButtonX(cardX, cardWidth, 1);
					int deleteButtonX = getCardButtonX(cardX, cardWidth, 2);
					int hideShowButtonX = getCardButtonX(cardX, cardWidth, 3);
					int markerButtonX = getCardButtonX(cardX, cardWidth, 4);
					int buttonY = y + cardHeight - 28;
					int buttonHeight = 18;

					// The resolve and select buttons switch textures on resolved and selected
					// state.
					class_2960 resolveTexture = entry.isResolved()
							? BUTTON_RESOLVE_SELECTED_TEXTURE
							: BUTTON_RESOLVE_TEXTURE;
					class_2960 selectTexture = selected ? BUTTON_SELECT_SELECTED_TEXTURE : BUTTON_SELECT_TEXTURE;

					context.method_25290(BUTTON_MARKER_TEXTURE, markerButtonX, buttonY, 0, 0, buttonWidth, buttonHeight, buttonWidth, buttonHeight);
					context.method_27534(this.field_22793, class_2561.method_43470("TP"), markerButtonX + buttonWidth / 2, buttonY + 5, 0xFFFFFF);

					context.method_25290(BUTTON_MARKER_TEXTURE, hideShowButtonX, buttonY, 0, 0, buttonWidth, buttonHeight, buttonWidth, buttonHeight);
					// The label flips with isMarkerHidden, and the colour greys out when the entry
					// has no marker.
					context.method_27534(this.field_22793, class_2561.method_43470(entry.isMarkerHidden() ? "Show Marker" : "Hide Marker"), hideShowButtonX + buttonWidth / 2, buttonY + 5, entry.hasMarker() ? 0xFFFFFF : 0xFFAAAAAA);

					context.method_25290(BUTTON_DELETE_TEXTURE, deleteButtonX, buttonY, 0, 0, buttonWidth, buttonHeight, buttonWidth, buttonHeight);
					context.method_27534(this.field_22793, class_2561.method_43470("Delete"), deleteButtonX + buttonWidth / 2, buttonY + 5, 0xFFFFFF);

					context.method_25290(resolveTexture, resolveButtonX, buttonY, 0, 0, buttonWidth, buttonHeight, buttonWidth, buttonHeight);
					context.method_27534(this.field_22793, class_2561.method_43470("Resolve"), resolveButtonX + buttonWidth / 2, buttonY + 5, 0xFFFFFF);

					context.method_25290(selectTexture, actionButtonX, buttonY, 0, 0, buttonWidth, buttonHeight, buttonWidth, buttonHeight);
					context.method_27534(this.field_22793, class_2561.method_43470("Select"), actionButtonX + buttonWidth / 2, buttonY + 5, 0xFFFFFF);
				}
				y += cardHeight + CARD_SPACING;
			}
		}

		context.method_44380();
		drawScrollbar(context, guiX, guiY);

		context.method_25290(BUTTON_SEND_TEXTURE, sendButtonX, sendButtonY, 0, 0, SEND_BUTTON_WIDTH, SEND_BUTTON_HEIGHT, SEND_BUTTON_WIDTH, SEND_BUTTON_HEIGHT);
		context.method_27534(this.field_22793, class_2561.method_43470("Send Reply"), sendButtonX + SEND_BUTTON_WIDTH / 2, sendButtonY + 6, 0xFFFFFF);

		// super draws the registered widgets, including replyField, after the custom elements.
		super.method_25394(context, mouseX, mouseY, delta);
	}
}
