/*
 * Checked exception for a sequence or variant file lacking expected data.
 */
package sources;

public class SeqFormatException extends Exception {
	
	public SeqFormatException(String message) {
		super(message);
	}
	
}
