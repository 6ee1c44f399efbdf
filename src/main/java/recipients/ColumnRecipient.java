/*
 * Receives row IDs and character columns for those rows, then done when input ends.
 */
package recipients;

public interface ColumnRecipient {
	public void setRowIDs(String[] rowIDs);
	public void addColumn(char [] col);
	public void done();
}
