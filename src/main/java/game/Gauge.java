package game;

import javax.microedition.lcdui.Graphics;

/**
 * Als Basisklasse für den verfeinerten Ablauf der Spieldisziplinen gedacht.
 * Anhand eines Spielgradmessers und Tasten muss eine bestimmte Aufgabe
 * bewältigt werden. Diese Klasse stellt zunächst freilich nur die
 * Grundfunktionalität eines jeden Gradmessers dar, ein einfacher
 * Balken wird gezeichnet.
 */
public class Gauge {

	/** Feld, das dieser Spielgradmesser zeigen soll */
	GameCanvas owner;

	/** aktiv? */
	boolean active, dirty = false;

	/** aktuellen Level */
	int level, counter;

	/**
	 * @param gc Feld, das dieses Gauge erzeugt hat
	 */
	public Gauge( GameCanvas gc ) {
		// A new gauge starts inactive at level 0.
		active=false; level=0; counter=0;
		owner = gc;
	}

	/**
	 * paint-Methode dieser Klasse, auf Grafikobjekt g wird resp.
	 * der Spielstand gezeichnet
	 * @param g das Grafikobjekt, das zu veraendern ist
	 */
	void paint(Graphics g) {
		// The base draw does nothing, so subclasses override draw to render anything.
		draw(g);
	}

	/**
	 * zeichnet den Gradmesser; von Unterklassen zu überschreiben
	 * @param g Display
	 */
	void draw(Graphics g) {
	}

	/**
	 * @param keyCode der Code einer gedrueckten Taste
	 */
	void handleInput(int keyCode)
	{
	}

	void handlePress(int keyCode) {
	}


  /** zurücksetzen auf initialen Startzustand */
	void reset() {
	 // The base reset only stops the owner's repaint and clears dirty; level, counter and active
	 // keep their values.
	 owner.stopRepaint();
	 dirty = false;
	}


	/**
	 * zeichnet einen senkrechten Balken am rechten Rand
	 * @param g Graphics
	 * @param prozent Höhe des gefüllten Teils in Pixeln
	 */
	void drawBar(Graphics g, int prozent)
	{
	 g.setColor(0x335577);
	 g.fillRect(92,0, 3, GameData.HEIGHT);
	 g.setColor(0xff0000);
	 // The filled part grows upward from the bottom: a value of 20 fills rows 45 to 64, and 65
	 // fills the whole bar.
	 g.fillRect(92,GameData.HEIGHT-prozent,3, prozent);

	}


}
