/*
 * Tests TSVFile, which reads a sample's variant lines and returns one character per position,
 * combining the lines for the two alleles. Separate checks cover reference mismatches and
 * malformed input.
 */
package sources;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TSVFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	/**
	 * A sample file of the given data lines, their columns separated by spaces here.
	 */
	TSVFile tsv(String... lines) throws Exception {
		File f = tmp.newFile();
		// Two header lines precede the data. Spaces become tabs, so no test field may contain a
		// space.
		Files.writeString(f.toPath(), "#SAMPLE\tx\n>locus\n" + String.join("\n", lines).replace(' ', '\t') + "\n");
		return new TSVFile(f);
	}
	
	@Test
	public void combinesTheAlleles() throws Exception {
		TSVFile t = tsv("1 2 1 chrX 0 1 snp A G", "1 2 2 chrX 0 1 snp A G",
				"2 2 1 chrX 1 2 no-call A ?", "2 2 2 chrX 1 2 ref A =",
				"3 2 1 chrX 2 3 snp A G", "3 2 2 chrX 2 3 snp A T",
				"4 2 all chrX 3 6 sub ACG T");
		StringBuilder seq = new StringBuilder();
		for (int i = 0; i < 6; i++)
			seq.append(t.nextChar());
		// Traced: position 0 has G on both alleles, giving G. Position 1 has no-call with ref,
		// giving '='. Position 2 has G against T, giving '?'. The ACG-to-T substitution gives T
		// and then '-' for each of its two remaining positions.
		assertEquals("G=?T--", seq.toString());
	}
	
	@Test
	public void firstLineOfTheOtherAlleleIsSkipped() throws Exception {
		TSVFile t = tsv("1 2 1 chrX 0 1 snp A T", "1 2 2 chrX 0 1 ref A =", "2 2 all chrX 1 5 ref = =");
		t.setWarnMismatch(false);
		// With warnings off, a snp T on allele 1 against ref on allele 2 at the same position
		// yields '?'.
		assertEquals('?', t.nextChar());
	}
	
	@Test
	public void inconsistentLinesThrow() throws Exception {
		TSVFile t = tsv("1 2 all chrX 0 1 ref = =",
				"2 2 1 chrX 1 2 snp A G", "2 2 2 chrX 1 2 snp C G",
				"3 2 1 chrX 2 3 no-ref = ?", "3 2 2 chrX 2 3 ref = =",
				"4 2 all chrX 3 4 bogus A G");
		t.nextChar();
		t.nextChar();
		// After position 1 is read, its two allele lines disagree on the reference (A against C),
		// so asking for the reference character throws.
		assertThrows(IllegalStateException.class, () -> t.getReferenceChar());
		t.nextChar();
		// At position 2 one allele is no-ref and the other is ref, so isNoRef cannot give one
		// answer and throws.
		assertThrows(IllegalStateException.class, () -> t.isNoRef());
		// The unknown type "bogus" at position 3 is rejected as an illegal argument.
		assertThrows(IllegalArgumentException.class, () -> t.nextChar());
	}
}
