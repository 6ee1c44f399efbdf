/*
 * Tests FastaBuilder through the ColumnRecipient interface. Row IDs are set first, then columns
 * with one character per row are added, and done() writes each row under a ">id" header.
 */
package recipients;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FastaBuilderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	@Test
	public void writesRowsUnderTheirIDs() throws Exception {
		File out = tmp.newFile();
		ColumnRecipient b = new FastaBuilder(out);
		b.setRowIDs(new String[] { "a", "b" });
		b.addColumn(new char[] { 'A', 'G' });
		b.addColumn(new char[] { 'C', 'T' });
		b.done();
		// Columns become rows: the first column A, G supplies the first character of rows a and b.
		assertEquals(">a\nAC\n>b\nGT\n", Files.readString(out.toPath()));
	}
	
	@Test
	public void doneWithNoColumnWritesNothing() throws Exception {
		File out = tmp.newFile();
		ColumnRecipient b = new FastaBuilder(out);
		b.setRowIDs(new String[] { "a" });
		b.done();
		// With no column added, done() leaves the file empty, without even headers.
		assertEquals("", Files.readString(out.toPath()));
	}
	
	@Test
	public void otherSizesThrow() throws Exception {
		ColumnRecipient b = new FastaBuilder(tmp.newFile());
		b.setRowIDs(new String[] { "a", "b" });
		b.addColumn(new char[] { 'A', 'G' });
		// Once two rows are fixed, a one-character column is rejected, and so is a reset to a
		// single row ID.
		assertThrows(IllegalArgumentException.class, () -> b.addColumn(new char[] { 'A' }));
		assertThrows(IllegalArgumentException.class, () -> b.setRowIDs(new String[] { "a" }));
	}
}
