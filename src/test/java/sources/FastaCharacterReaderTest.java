/*
 * Tests FastaCharacterReader on FASTA text written to a temporary file. Reading skips the header
 * line and every N. advanceTo positions the reader so that nextChar returns the character at a
 * given zero-based position.
 */
package sources;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FastaCharacterReaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	FastaCharacterReader reader(String text) throws Exception {
		File fa = tmp.newFile();
		Files.writeString(fa.toPath(), text);
		return new FastaCharacterReader(fa);
	}
	
	@Test
	public void skipsNsAcrossLinesToTheEnd() throws Exception {
		FastaCharacterReader r = reader(">x\nNNAC\nNGT\n");
		// The two leading Ns are skipped, and the N that starts the second line is skipped as
		// well.
		assertEquals('A', r.nextChar());
		assertEquals('C', r.nextChar());
		assertEquals('G', r.nextChar());
		assertTrue(r.hasNext());
		assertEquals('T', r.nextChar());
		// hasNext turns false right after the last non-N character.
		assertFalse(r.hasNext());
	}
	
	@Test
	public void advanceToSkipsWholeLinesThenCharacters() throws Exception {
		FastaCharacterReader r = reader(">x\n" + "A".repeat(60) + "\n" + "C".repeat(60) + "\n" +
				"G".repeat(10) + "T" + "G".repeat(49) + "\n");
		// The lines hold 60 characters each, so position 130 is two full lines (120) plus 10,
		// which lands on the lone T.
		r.advanceTo(130);
		assertEquals('T', r.nextChar());
		// It reopens the file, so it also moves backwards.
		r.advanceTo(59);
		// Position 59 is the last A, and the next read crosses into the C line.
		assertEquals('A', r.nextChar());
		assertEquals('C', r.nextChar());
	}
}
