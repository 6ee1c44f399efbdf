/*
 * Supplies character columns, one array per getNextColumn call.
 */
package sources;

public interface ColumnProvider {

	public char [] getNextColumn();
	public boolean hasNextColumn();
}
