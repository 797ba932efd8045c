/*
 * Holds the info text and shows a five-line window of it, which GameCanvas moves one line at a
 * time in state 5; scroll updates the offset and the two arrow flags that drawInfo reads.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * Scrollbarer Kurzinfo-Text.
 */
public class InfoScene {

    final int minIndex = 0;
    final int lineSpacing = 10;
    final int maxY = 32;
    final int bottomY = 65;
    final int visibleLines = 6;
    int scrollOffset = 0;
    boolean canScrollUp = false;
    boolean canScrollDown = true;

    // Infoscreen
    final String[] lines = {
        "Don't try this",
        "@ home!",
        "Drei Disziplinen",
        "fordern dein",
        "Geschick und",
        "deine Kreativit\u00e4t.",
        "Deine Scores",
        "findest du in der",
        "Highscoreliste.",
        "Mehr Infos unter:",
        "www.beatkanal.example/handy",
        "Ein Beatkanal-Game von",
        "[klangwerk.example]"
    };
    final int lineCount = lines.length;
    final int lineHeight = 10;
    int scrollLimit = 0;

    public InfoScene() {
        scrollOffset = 0;
        // scrollLimit is the line count, 13, which scroll uses to find the last window.
        scrollLimit = lineCount;
    }

    public void scroll(int mod) {
        scrollOffset += mod;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        if (scrollOffset > 0) {
            canScrollUp = true;
        } else {
            canScrollUp = false;
        }
        // With 13 lines, down stays allowed while the offset is below 8; at 8 or beyond,
        // canScrollDown clears and the offset is pinned to 13 - 6 + 1 = 8, showing the last five
        // lines.
        if ( (scrollLimit - scrollOffset) > 5) {
            canScrollDown = true;
        } else {
            canScrollDown = false;
            scrollOffset = scrollLimit - visibleLines + 1;
        }
    }

    public void drawInfo(Graphics g) {
        int y = lineSpacing + 4;
        int shown = 0;
        if (canScrollUp) {
            Highscores.drawUpArrow(g);
        }
        g.setColor(0x00ffffff);
        g.setFont(Highscores.smallFont());
        for (int i = scrollOffset; i < lines.length; ++i) {
            if (++shown > visibleLines - 1) break;
            // At most five lines are drawn; with y at 14 the first visible line sits at 14 + 10 *
            // -1 = 4 and each next one 10 px lower.
            g.drawString(lines[i], GameData.WIDTH / 2, y + lineSpacing * (i - scrollOffset - 1), Graphics.HCENTER | Graphics.TOP);
        }
        if (canScrollDown) {
            Highscores.drawDownArrow(g);
        }
    }
}
