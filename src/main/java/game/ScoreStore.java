package game;

import javax.microedition.rms.RecordStore;

/**
 * Legt Texte unter einem Schluessel im Recordstore des Telefons ab, damit die Highscores von
 * einem Start zum naechsten erhalten bleiben. Jeder Schluessel ist ein eigener Recordstore mit
 * einem einzigen Eintrag.
 */
abstract class ScoreStore
{
	/**
	 * @param key der Schluessel, z.B. "sc_1_1"
	 * @return der gespeicherte Text bzw. "", wenn noch nichts gespeichert ist
	 */
	static String read( String key ) {
		String value = "";
		try {
			RecordStore store = RecordStore.openRecordStore( key, false );
			if( store.getNumRecords() > 0 ) {
				value = new String( store.getRecord( 1 ) );
			}
			store.closeRecordStore();
		}
		catch( Exception ignore ) {}
		return value;
	}

	/**
	 * speichert einen Text unter dem Schluessel und ersetzt, was dort stand
	 * @param value der zu speichernde Text
	 * @param key der Schluessel, z.B. "sc_1_1"
	 */
	static void write( String value, String key ) {
		try {
			RecordStore store = RecordStore.openRecordStore( key, true );
			byte[] data = value.getBytes();
			if( store.getNumRecords() > 0 ) {
				store.setRecord( 1, data, 0, data.length );
			} else {
				store.addRecord( data, 0, data.length );
			}
			store.closeRecordStore();
		}
		catch( Exception ignore ) {}
	}
}
