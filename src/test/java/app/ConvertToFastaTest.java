/*
 * Tests the ConvertToFasta program end to end. Each run starts it in a separate JVM with a chosen
 * working directory and compares the text it prints, stdout followed by stderr. One test calls
 * showRegion directly, with System.out redirected. The example directory must hold the reference
 * and sample files that the runs name. The temporary folder supplies an empty working directory
 * and scratch sample files.
 */
package app;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertToFastaTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	static final File EXAMPLE = new File("example");
	
	/**
	 * Runs main as a user does, in dir, and returns what it printed (stdout, then stderr).
	 */
	static String run(File dir, String... args) throws Exception {
		// The first four slots hold the java executable, the classpath flag, this JVM's classpath
		// and the main class. The user's arguments are copied in from index 4 onward.
		String[] cmd = new String[args.length + 4];
		cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = "app.ConvertToFasta";
		System.arraycopy(args, 0, cmd, 4, args.length);
		// Setting the working directory makes relative names such as sample1.tsv resolve inside
		// dir.
		Process p = new ProcessBuilder(cmd).directory(dir).start();
		String out = new String(p.getInputStream().readAllBytes());
		String err = new String(p.getErrorStream().readAllBytes());
		p.waitFor();
		// Stderr text is appended after all of stdout, so the two streams are never interleaved in
		// the result.
		return out + err;
	}
	
	@Test
	public void printsOneEntryPerSample() throws Exception {
		// The arguments are the start position, the number of characters to read, and then the
		// sample files. Each sample produces a header naming its file, followed by one sequence
		// line.
		assertEquals(">sample1.tsv\nACGTAGGTAC--TTACAGGCTTAGCCATGA\n" +
				">sample2.tsv\nACGTACGTACGATTA???GCTTAGCCATGA\n",
				run(EXAMPLE, "0", "40", "sample1.tsv", "sample2.tsv"));
		// Starting past the no-ref run, the reference is not advanced over it.
		assertEquals(">sample1.tsv\nGTAGGTAC--\n", run(EXAMPLE, "12", "10", "sample1.tsv"));
		// Past the sample's last line each position reads as the error character.
		File shortSample = tmp.newFile("short.tsv");
		// This sample covers positions 0 to 35 only: a no-ref run from 0 to 10, then a ref run
		// from 10 to 35.
		Files.writeString(shortSample.toPath(), ">locus\n" +
				"1\t2\tall\tchrX\t0\t10\tno-ref\t=\t?\n" +
				"2\t2\tall\tchrX\t10\t35\tref\t=\t=\n");
		assertEquals(">short.tsv\nACGTACGTACGATTACAGGCTTAGCXXXXX\n",
				run(EXAMPLE, "0", "40", shortSample.getAbsolutePath()));
	}
	
	@Test
	public void errorPaths() throws Exception {
		// The empty temporary root has no reference file, so the program stops with this message.
		assertEquals("Cannot find reference genome file, it should be named: hs_ref_GRCh37.p2_chrX.fa\n",
				run(tmp.getRoot(), "0", "5", "sample1.tsv"));
		// With no sample file named, the usage message is printed.
		assertEquals("Please enter the start position, the number of characters to read, " +
				"and the names of the variants files, in that order\n", run(EXAMPLE, "0", "5"));
		
		File bad = tmp.newFile("bad.tsv");
		// The snp line at position 15 claims reference A, but the message shows that the actual
		// reference there is C.
		Files.writeString(bad.toPath(), ">locus\n" +
				"1\t2\tall\tchrX\t0\t10\tno-ref\t=\t?\n" +
				"2\t2\tall\tchrX\t10\t15\tref\t=\t=\n" +
				"3\t2\tall\tchrX\t15\t16\tsnp\tA\tG\n");
		String out = run(EXAMPLE, "0", "20", bad.getAbsolutePath(), "sample2.tsv");
		assertTrue(out, out.startsWith("Reference from sample does not match actual reference! " +
				"(sample = A ref = C) pos: 15\n"));
		// No header appears at all, so the mismatch in the first sample stops output before any
		// entry, including the entry for sample2.
		assertFalse(out, out.contains(">"));
	}
	
	@Test
	public void showRegionMarksThePosition() throws IOException {
		File fa = tmp.newFile("ref.fa");
		// Each character is its position mod 10, so the digits printed reveal where the window
		// starts.
		Files.writeString(fa.toPath(), ">x\n" + "0123456789".repeat(3) + "\n" + "0123456789".repeat(3) + "\n");
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(buf));
		// Restoring System.out in finally keeps later output normal even if showRegion throws.
		try {
			ConvertToFasta.showRegion(fa, 25);
		} finally {
			System.setOut(old);
		}
		// For position 25 the window starts 20 characters earlier, at position 5 (digit 5), and
		// runs for 40 characters. The asterisk at offset 20 sits under position 25.
		assertEquals("5678901234567890123456789012345678901234\n" + " ".repeat(20) + "*\n", buf.toString());
	}
}
