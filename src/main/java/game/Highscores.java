package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * enthält die Bestenliste des Spiels, Methoden zum Laden und Speichern
 * der Scores, zum Einordenen neu hinzukommender Highscores, sowie einige
 * nur für die Gestaltung nötige Methoden.
 */
abstract class Highscores
{
	/** die Liste der erreichten Highscores (für Levels 0-2, Plätze 0-2) */
	static int[][] scores = new int[3][3];

	/** diese Levels sind freigespielt */
	static boolean[] levelUnlocked = new boolean[]{ true, true, true };

	/** Bild-Ressourcen */
	static Image topImage = loadImage( "oben" );
	static Image bottomImage = loadImage( "unten" );


	/**
	 * lädt ein PNG-Bild aus dem Verzeichnis /ressources/
	 * @param name der Name der gewünschten Ressource
	 * @return das geladene Bild bzw. bei Misserfolg null
	 */
	public static Image loadImage( String name ) {
		// Any exception while loading gives null, so topImage or bottomImage stays null if its PNG
		// cannot be loaded.
		Image result = null;
		try {
			result = Image.createImage("/ressources/"+name+".png");
		}
		catch( Exception ignore ) {}
		return result;
	}

	/**
	 * @return eine kleine Monospace-Schriftart
	 */
	public static Font smallFont() {
		return Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,Font.SIZE_SMALL);
	}

	/**
	 * @return eine mittelgroße Monospace-Schriftart
	 */
	public static Font mediumFont() {
		return Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	}

	/**
	 * zeichnet einen um 90 Grad gedrehten Text an den rechten Rand
	 * @param g Grafik-Objekt, auf das gezeichnet werden soll
	 * @param label der zu zeichnende Text
	 */
	public static void drawLabel( Graphics g, String label )
	{
		// The text is first drawn right-aligned into a 44x13 off-screen image, so that it can be
		// rotated as a whole.
		Image labelImage = Image.createImage( 44, 13 );
		Graphics labelGfx = labelImage.getGraphics();
		labelGfx.setFont( smallFont() );
		labelGfx.setColor( 0 );
		labelGfx.drawString( label, 42, 11, Graphics.BOTTOM | Graphics.RIGHT );

		DirectGraphics dg = DirectUtils.getDirectGraphics( g );
		// Rotated by 90 degrees and anchored at its bottom right corner at 93,63, the label lands
		// at the right edge of the 95x65 area.
		dg.drawImage( labelImage, 93, 63, Graphics.BOTTOM | Graphics.RIGHT, 90 );
	}

	/**
	 * @param value die darzustellende Zahl
	 * @return (0 wird 00, 1 zu 01 etc.)
	 */
	static String padNumber( int value ) {
		// Only one leading zero is added: 5 becomes "05", while 123 stays "123".
		if( value < 10 )
			return "0"+value; else
			return ""+value;
	}

	/**
	 *
	 * @param seconds die Anzahl abgelaufener Sekunden
	 * @return einen String der Form 01:31
	 */
	static String formatTime( int seconds ) {
		// Example: 91 seconds give 1 minute and 31 seconds, shown as "01:31".
		int mins = seconds / 60;
		int secs = seconds % 60;
		return padNumber( mins ) + ":" + padNumber( secs );
	}

	/**
	 * lies die ersten 3 Scores der entsprechenden Spiele aus dem Recordstore
	 */
	static void loadScores()
	{
		for( int i=1; i<4; i++) {
			for( int j=1; j<4; j++) {
				// Store keys are 1-based ("sc_1_1" to "sc_3_3") while the array is 0-based, and an
				// empty entry counts as score 0.
				if( ScoreStore.read( "sc_"+i+ "_"+j ).length() < 1 ) {
					scores[i-1][j-1] = 0;
				} else {
					scores[i-1][j-1] = Integer.parseInt( ScoreStore.read( "sc_"+i+ "_"+j ) );
				}
			} // for j
			// levelUnlocked has only three entries, so only indices 1 and 2 are set here.
			if( i < 3 ) {
				levelUnlocked[i] = true;
			}
		} // for i
	} // loadScores()

	/**
	 * fügt einen Score ein, sortiert die restlichen Einträge dieses
	 * Spiels entsprechend um und speichert diese Daten erst
	 * im Recordstore, bei Erreichen eines bestimmten Levels wird außerdem
	 * das nächste freigeschaltet
	 * @param gameIdx Spiel, für das dieser Score gilt
	 * @param score der erkämpfte Wert
	 */
	static void addScore(int gameIdx, int score)
	{
		switch( gameIdx ) {
		case 0:
		case 1:
			for(int i=0; i<3; i++) {
				// Games 0 and 1 rank higher scores first, and the strict comparison puts a new
				// score below equal ones. Example: {50, 30, 10} plus 40 gives {50, 40, 30}, and 10
				// drops out.
				if( score > scores[gameIdx][i] ) {
					for(int j=2; j>i; j--) {
						scores[gameIdx][j] = scores[gameIdx][j-1];
					} // for j
					scores[gameIdx][i] = score;
					break; // for i
				} // wenn score > scores[gameIdx][i]
			} // for i
			// The next level opens once the best entry reaches this game's limit; gameIdx+1 is at
			// most 2 here.
			if( scores[gameIdx][0] >= GameData.UNLOCK_SCORES[gameIdx] ) {
				levelUnlocked[gameIdx+1] = true;
			} // wenn höchster Eintrag die Grenze erreicht
			break;

		case 2:
			for(int i=0; i<3; i++) {
				int s = scores[gameIdx][i];
				// leerer Eintrag zählt als schlechteste Zeit
				if( s == 0 ) s = 33333333;
				// Game 2 ranks times, so smaller is better; a stored time of 0 is later treated as
				// an empty slot.
				if( score < s ) {
					for(int j=2; j>i; j--) {
						scores[gameIdx][j] = scores[gameIdx][j-1];
					} // for j
					scores[gameIdx][i] = score;
					break; // for i
				} // wenn score < s
			} // for i
			break;
		} // switch

		// Werte speichern
		for(int i=0; i<3; i++) {
			// All three entries are written back even when the score did not place; a gameIdx
			// outside 0 to 2 skips the switch but fails here on the array index.
			ScoreStore.write( scores[gameIdx][i]+"", "sc_"+(gameIdx+1)+"_"+(i+1) );
		} // for i

	} // addScore()

	/**
	 * zeichnet den Inhalt des Bestenlisten-Bildschirms für ein bestimmtes
	 * Spiel
	 * @param g das Grafik-Objekt, in das gezeichnet werden soll
	 * @param gameIdx der Index des Spiels als Zahl von 0 bis 2
	 */
	static void drawScoreTable( Graphics g, int gameIdx )
	{
		// Display löschen
		g.setColor( 0x333333 );
		g.fillRect( 0, 0, GameData.WIDTH, GameData.HEIGHT );

		// Schriftart einstellen
		g.setFont( smallFont() );
		g.setColor( 0xffffff );

		g.drawString( ">", 2, 63, Graphics.BOTTOM | Graphics.LEFT );

		g.drawString( GameData.GAME_TITLES[gameIdx], 47, 10,
				Graphics.TOP | Graphics.HCENTER );

		for(int row=0; row<3; row++) {
			if( gameIdx == 2 ) {
			// Game 2 holds seconds, so they are shown as mm:ss.
			g.drawString( formatTime( scores[gameIdx][row] ), 47, 10+(row+1)*12,
					Graphics.TOP | Graphics.HCENTER );
			} else {
				g.drawString( scores[gameIdx][row] + "", 47, 10+(row+1)*12,
						Graphics.TOP | Graphics.HCENTER );
			}
		} // for row
	} // drawScoreTable()

	/**
	 * zeichnet den Pfeil nach oben
	 */
	public static void drawUpArrow( Graphics g ) {
		// The two arrows sit side by side at x 41 and 53, both at y 58.
		g.drawImage( topImage, 41, 58, Graphics.TOP | Graphics.HCENTER );
	}

	/**
	 * zeichnet den Pfeil nach unten
	 */
	public static void drawDownArrow( Graphics g ) {
		g.drawImage( bottomImage, 53, 58, Graphics.TOP | Graphics.HCENTER );
	}

	/** zeichnet die Credits */
	static void drawCredits(Graphics g) {
		g.setFont( smallFont() );
		g.setColor( 0xffffff );
		String[] credits =
		{
			"Don't try this @ home!",
			"Drei Disziplinen fordern",
			"dein Geschick und",
			"deine Kreativität.",
			"Deine Scores findest du",
			"in der Highscoreliste.",
			"Mehr Infos unter:",
			"www.sender.example/handy",
			"Ein Sender-Game von",
			"[studio.example]"
		};

		for (int i = 0; i < credits.length; i++) {
			// Lines are spaced 12 pixels apart, starting at y 6.
			g.drawString( credits[i], 47, 6+i*12, Graphics.TOP | Graphics.HCENTER );
		}
	}


} // Highscores
