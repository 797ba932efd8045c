package game;

/**
 * Enthält außerhalb einer Laufzeitinstanz prinzipiell unveränderliche Daten, die vielleicht von
 * mehr als einem der Spiele benötigt werden.
 */
abstract class GameData {
    /**
     * Display size in pixels. Every layout in the games uses fixed coordinates against it.
     */
    final static int WIDTH = 95;
    final static int HEIGHT = 65;

    // Das Hauptmenü
    final static String[] MAIN_MENU_ITEMS = {
            "SPIEL STARTEN",
            "KURZINFO",
            "HIGHSCORE",
            "BEENDEN"
    };

    // Daten fuer die Spiele
    final static String[] GAME_TITLES = {
            "SHOOT MY BALLS",
            "LET'S MIX IT",
            "TROLLEY DRIVER",
            "HAUPTMENU"
    };

    // Daten fuer Pain Game
    static final byte HIT_TABLE[][] = {{1, 3, 5}, {3, 4, 8}, {4, 6, 12}, {6, 10, 15}, {8, 14, 20}};

    /**
     * 10×10 and symmetric: entry [a][b] equals [b][a].
     */
    static final byte SCORE_TABLE[][] = {
            {3, 4, 4, 3, 8, 9, 10, 12, 15, 18},
            {4, 1, 4, 4, 7, 9, 9, 11, 14, 17},
            {4, 4, 3, 5, 9, 9, 10, 13, 15, 18},
            {3, 4, 5, 2, 8, 10, 11, 13, 14, 13},
            {8, 7, 9, 8, 5, 11, 13, 15, 16, 16},
            {9, 9, 9, 10, 9, 6, 16, 16, 15, 14},
            {10, 9, 11, 11, 9, 13, 7, 15, 15, 14},
            {12, 11, 13, 12, 15, 16, 15, 11, 18, 18},
            {15, 14, 15, 14, 16, 15, 15, 18, 12, 16},
            {18, 17, 18, 13, 16, 14, 14, 18, 16, 14}};
    static final byte THRESHOLDS[] = {10, 20, 30, 40, 50};
    /**
     * Index 0 (700) is the pain-game score that raises painCount to 2. That value draws the
     * extended end screen.
     */
    static final int UNLOCK_SCORES[] = {700, 120};
}
