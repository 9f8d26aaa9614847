/*
 * Collects multi-line feedback text typed into a box and, when Submit is clicked, passes it as one
 * line prefixed with "admin feedback " to method_45730, then passes a bare "admin feedback" string
 * the same way. Char and key events edit a StringBuilder buffer only while writingAreaFocused is
 * true, and mouse clicks set that flag by hit-testing the text box. The render method draws the
 * panel, wraps each paragraph and places a blinking cursor, using the same layout rectangles as
 * the click handler, so the two must change together. The plot name comes from the shared static
 * ReviewScreenData.newFeedbackPlotName.
 */
package net.cyvitor.plotmodclient.screen;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import org.lwjgl.glfw.GLFW;

public class AdminNewFeedbackScreen extends class_437 {
    /**
     * Preferred panel size; getGuiWidth and getGuiHeight shrink it to fit the window, down to 260
     * by 180.
     */
    private static final int BASE_GUI_WIDTH = 340;
    private static final int BASE_GUI_HEIGHT = 220;
    private static final int BUTTON_WIDTH = 70;
    private static final int BUTTON_HEIGHT = 20;
    // A chat command holds at most 256 characters, and the text follows "admin feedback ".
    private static final int MAX_FEEDBACK_LENGTH = 256 - "admin feedback ".length();
    private static final class_2960 GUI_BACKGROUND = new class_2960("plotmodclient", "textures/gui/owner_background.png");

    /**
     * Text typed so far, with '\n' between paragraphs; its length, newlines included, stays at
     * most MAX_FEEDBACK_LENGTH, which is 256 - 15 = 241.
     */
    private final StringBuilder feedbackText = new StringBuilder();
    /**
     * Starts true, is set true again whenever method_25426 runs, and is set by clicks that reach
     * the text box test.
     */
    private boolean writingAreaFocused = true;

    public AdminNewFeedbackScreen() {
        super(class_2561.method_43470("New Review Feedback"));
    }

    /**
     * Window width minus a 20 pixel margin, capped at 340 and floored at 260; a 300 wide window
     * gives 280, while a 200 wide window still gives 260, so guiX becomes (200 - 260) / 2 = -30.
     */
    private int getGuiWidth() {
        return Math.max(260, Math.min(BASE_GUI_WIDTH, field_22789 - 20));
    }

    private int getGuiHeight() {
        return Math.max(180, Math.min(BASE_GUI_HEIGHT, field_22790 - 20));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.writingAreaFocused = true;
    }

    /**
     * Returns without sending when field_22787 or its field_1724 is null or the text is blank; the
     * buffer is not cleared after sending.
     */
    private void submitFeedback() {
        if (field_22787 == null || field_22787.field_1724 == null) {
            return;
        }

        // A command cannot hold line breaks, so each is sent as a space.
        String message = this.feedbackText.toString().trim().replace('\n', ' ');
        if (message.isBlank()) {
            return;
        }

        // Sends the feedback string and then the bare prefix, in that order.
        field_22787.field_1724.field_3944.method_45730("admin feedback " + message);
        field_22787.field_1724.field_3944.method_45730("admin feedback");
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // While the box is unfocused, typed characters are left to the superclass.
        if (!writingAreaFocused) {
            return super.method_25400(chr, modifiers);
        }

        // Drops control characters below 32 and DEL; newlines come only from Enter. Past the
        // command's room, characters are consumed but not kept.
        if (chr >= 32 && chr != 127) {
            if (feedbackText.length() < MAX_FEEDBACK_LENGTH) {
                feedbackText.append(chr);
            }
            return true;
        }

        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (writingAreaFocused) {
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                // Consumed even on an empty buffer; removes a newline like any other character.
                if (!feedbackText.isEmpty()) {
                    feedbackText.deleteCharAt(feedbackText.length() - 1);
                }
                return true;
            }

            // Both the main Enter key and the keypad Enter key are taken.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                // Enter adds a line break instead of submitting, while the command has room.
                if (feedbackText.length() < MAX_FEEDBACK_LENGTH) {
                    feedbackText.append('\n');
                }
                return true;
            }
        }

        // Reached whether or not the box is focused, since Backspace and Enter are the only keys
        // consumed above.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (field_22787 != null) {
                field_22787.method_1507(null);
            }
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Same layout arithmetic as method_25394; with a 340 by 220 panel, Submit sits at guiX +
        // 250, guiY + 180 and Cancel at guiX + 20.
        int guiX = (field_22789 - getGuiWidth()) / 2;
        int guiY = (field_22790 - getGuiHeight()) / 2;
        int submitX = guiX + getGuiWidth() - BUTTON_WIDTH - 20;
        int submitY = guiY + getGuiHeight() - BUTTON_HEIGHT - 20;
        int cancelX = guiX + 20;
        int cancelY = submitY;
        // Bounds are inclusive on both edges, so a 70 wide button accepts 71 x positions.
        if (mouseX >= submitX && mouseX <= submitX + BUTTON_WIDTH && mouseY >= submitY && mouseY <= submitY + BUTTON_HEIGHT) {
            submitFeedback();
            return true;
        }
        if (mouseX >= cancelX && mouseX <= cancelX + BUTTON_WIDTH && mouseY >= cancelY && mouseY <= cancelY + BUTTON_HEIGHT) {
            if (field_22787 != null) {
                field_22787.method_1507(null);
            }
            return true;
        }

        int textBoxX = guiX + 20;
        int textBoxY = guiY + 70;
        int textBoxWidth = getGuiWidth() - 40;
        int textBoxHeight = 90;
        // Clicks on either button return before this line and leave focus unchanged; any other
        // click focuses the box only if it lands inside it.
        writingAreaFocused = mouseX >= textBoxX && mouseX <= textBoxX + textBoxWidth && mouseY >= textBoxY && mouseY <= textBoxY + textBoxHeight;
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);

        int guiX = (field_22789 - getGuiWidth()) / 2;
        int guiY = (field_22790 - getGuiHeight()) / 2;
        context.method_25290(GUI_BACKGROUND, guiX, guiY, 0, 0, getGuiWidth(), getGuiHeight(), getGuiWidth(), getGuiHeight());
        context.method_27534(field_22793, class_2561.method_43470("New Review Feedback"), guiX + getGuiWidth() / 2, guiY + 12, 0xFFFFFF);

        // Falls back to "Unnamed Plot" when the shared name is null or blank.
        String plotName = ReviewScreenData.newFeedbackPlotName != null && !ReviewScreenData.newFeedbackPlotName.isBlank()
                ? ReviewScreenData.newFeedbackPlotName
                : "Unnamed Plot";
        context.method_27535(field_22793, class_2561.method_43470("Plot: " + plotName), guiX + 20, guiY + 38, 0xFFFFFF);
        context.method_27535(field_22793, class_2561.method_43470("Type feedback for the plot owner:"), guiX + 20, guiY + 58, 0xCFCFCF);

        int textBoxX = guiX + 20;
        int textBoxY = guiY + 70;
        int textBoxWidth = getGuiWidth() - 40;
        int textBoxHeight = 90;

        context.method_25294(textBoxX, textBoxY, textBoxX + textBoxWidth, textBoxY + textBoxHeight, 0xCC111111);
        context.method_49601(textBoxX, textBoxY, textBoxWidth, textBoxHeight, writingAreaFocused ? 0xFFE7D533 : 0xFF777777);

        String currentText = feedbackText.toString();
        // The -1 limit keeps trailing empty strings, so a trailing newline yields an empty last
        // paragraph that still takes a row.
        String[] paragraphs = currentText.split("\n", -1);
        int drawY = textBoxY + 6;
        int maxWidth = textBoxWidth - 10;
        for (String paragraph : paragraphs) {
            // An empty paragraph is wrapped as a single space so it still produces one row.
            List<class_5481> wrapped = field_22793.method_1728(class_2561.method_43470(paragraph.isEmpty() ? " " : paragraph), maxWidth);
            // If wrapping yields no rows, the paragraph still advances by one 9 pixel row.
            if (wrapped.isEmpty()) {
                drawY += 9;
                continue;
            }

            for (class_5481 line : wrapped) {
                // There is no scrolling: rows start at textBoxY + 6 and stop once drawY passes
                // textBoxY + 78, so at most nine rows show.
                if (drawY > textBoxY + textBoxHeight - 12) {
                    break;
                }
                context.method_51430(field_22793, line, textBoxX + 5, drawY, 0xFFFFFF, false);
                drawY += 9;
            }
        }

        // The cursor shows during even 500 ms intervals of the clock and hides during odd ones.
        if (writingAreaFocused && (System.currentTimeMillis() / 500L) % 2 == 0L) {
            int cursorX = textBoxX + 5;
            // Counts the wrapped rows of every paragraph before the last, at least one each, to
            // match the drawing loop; for "hi\n\nthere" that is 2 rows, so the cursor lands at
            // textBoxY + 6 + 2 * 9 = textBoxY + 24.
            String[] lines = feedbackText.toString().split("\n", -1);
            String lastLine = lines.length == 0 ? "" : lines[lines.length - 1];
            int previousWrappedLines = 0;
            for (int i = 0; i < Math.max(0, lines.length - 1); i++) {
                List<class_5481> wrappedLine = field_22793.method_1728(class_2561.method_43470(lines[i].isEmpty() ? " " : lines[i]), maxWidth);
                previousWrappedLines += Math.max(1, wrappedLine.size());
            }
            List<class_5481> wrappedLast = field_22793.method_1728(class_2561.method_43470(lastLine.isEmpty() ? " " : lastLine), maxWidth);
            int wrappedCount = Math.max(1, wrappedLast.size());
            int cursorLineY = (textBoxY + 6) + ((previousWrappedLines + wrappedCount - 1) * 9);

            // The width of the last wrapped row sets the cursor x; an empty paragraph leaves it
            // at the row's start.
            if (!lastLine.isEmpty()) {
                cursorX += field_22793.method_30880(wrappedLast.get(wrappedLast.size() - 1));
            }
            // The limit textBoxY + 80 allows the ninth row at textBoxY + 78 and hides the cursor
            // on any row beyond the drawn text.
            if (cursorLineY <= textBoxY + textBoxHeight - 10) {
                context.method_25294(cursorX, cursorLineY, cursorX + 1, cursorLineY + 8, 0xFFFFFFFF);
            }
        }

        // Must match the button rectangles tested in method_25402.
        int submitX = guiX + getGuiWidth() - BUTTON_WIDTH - 20;
        int submitY = guiY + getGuiHeight() - BUTTON_HEIGHT - 20;
        int cancelX = guiX + 20;
        int cancelY = submitY;

        context.method_25294(cancelX, cancelY, cancelX + BUTTON_WIDTH, cancelY + BUTTON_HEIGHT, 0xFF444444);
        context.method_49601(cancelX, cancelY, BUTTON_WIDTH, BUTTON_HEIGHT, 0xFFAAAAAA);
        context.method_27534(field_22793, class_2561.method_43470("Cancel"), cancelX + BUTTON_WIDTH / 2, cancelY + 6, 0xFFFFFF);

        context.method_25294(submitX, submitY, submitX + BUTTON_WIDTH, submitY + BUTTON_HEIGHT, 0xFF444444);
        context.method_49601(submitX, submitY, BUTTON_WIDTH, BUTTON_HEIGHT, 0xFFAAAAAA);
        context.method_27534(field_22793, class_2561.method_43470("Submit"), submitX + BUTTON_WIDTH / 2, submitY + 6, 0xFFFFFF);

        // Called after the panel is drawn, so anything the superclass draws lies on top.
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
