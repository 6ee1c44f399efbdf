package app;

import java.io.File;
import java.io.IOException;

import sources.FastaCharacterReader;
import sources.TSVFile;

/**
 * Prints one FASTA entry per sample file, built over a window of the reference.
 */
public class ConvertToFasta {
	
	/**
	 * Show a position in a sequence given a file
	 * and a position within that file.
	 * (simple utility for debugging).
	 * 
	 * @param file The file containing the sequence.
	 * @param pos The position in the sequence
	 */
	public static void showRegion(File file, int pos) {
		FastaCharacterReader chars = new FastaCharacterReader(file);
		// The window starts up to 20 characters before pos and is 40 long; the spaces put '*'
		// under pos, e.g. pos 100 gives start 80 and 20 spaces.
		int start = Math.max(0, pos-20);
		int end = start + 40;
		try {
			for (int i = 0; i< start; i++)
				chars.nextChar();
			for (int i=0; i< end-start; i++) {
				System.out.print(chars.nextChar());
			}
			System.out.println();
			for (int i=start; i< pos; i++) {
				System.out.print(" ");
			}
			System.out.println("*");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * args[0] is the start position, args[1] the number of characters, and every argument from
	 * args[2] on is a sample file.
	 */
	public static void main(String args[]) {
		File refFile = new File("hs_ref_GRCh37.p2_chrX.fa");
		
		if (!refFile.exists()) {
			System.err.println("Cannot find reference genome file, it should be named: " + 
					refFile.getName());
			System.exit(0);
		}
		
		File sampleFile = null;
		
		int startPosition = 0;
		int charsToRead = 10000;
		
		// Read in the start position and the number of characters
		if (args.length >= 3) {
			startPosition = Integer.parseInt(args[0]);
			charsToRead = Integer.parseInt(args[1]);
		}
		else {
			System.out.println("Please enter the start position, the number of characters to read, " +
					"and the names of the variants files, in that order");
			System.exit(0);
		}
			
		boolean first = true;
		
		// Read through each sample file and print a corresponding
		// FASTA entry
		for (int j=2; j<args.length; j++) {
			sampleFile = new File(args[j]);
			
			TSVFile tsv = new TSVFile(sampleFile);
			// A fresh reference reader per sample, so every sample starts from the top of the
			// reference.
			FastaCharacterReader ref = new FastaCharacterReader(refFile);
						
			try {
				// Warnings are off while skipping; the reference only advances where the sample
				// has reference data, which keeps the two aligned.
				tsv.setWarnMismatch(false);
				
				// First find the correct start position
				for (int i=0; i< startPosition; i++) {
					tsv.nextChar();
					if (!tsv.isNoRef()) {
						ref.nextChar();
					}
				}
				
				// Then read through the sequence, building the sample
				// sequence and a correctly aligned reference sequence.
				// Ensure that the reference agrees when it should. 
				StringBuilder refSeq = new StringBuilder();
				StringBuilder sampleSeq = new StringBuilder();
				
				int badRefsCount = 0;
				tsv.setWarnMismatch(true);
				
				for (int i = 0; i < charsToRead; i++) {
					char sampleChar = tsv.nextChar();
					// No-ref positions add nothing to either sequence, so the output can be
					// shorter than charsToRead.
					if (!tsv.isNoRef()) {
						char c = ref.nextChar();
						if (tsv.charHasReference()) {
							char cRef = tsv.getReferenceChar();
							
							if (cRef != c) {
								// An 'N' in the reference is not counted as a mismatch.
								if (c!='N') {
									System.out.println("Reference from sample does not match actual reference! " +
											"(sample = " + cRef + " ref = " + c + ") " + "pos: " + (i+startPosition));
									badRefsCount++;
									System.out.println("Reference line number : " + ref.getLineNumber());
									// Stops the whole run on the first mismatch.
									if (badRefsCount == 1) {
										System.exit(0);
									}
								}
							}
						}
						refSeq.append(c);
						// '=' means the sample equals the reference, so the reference base is
						// written instead.
						if (sampleChar == TSVFile.eq) {
							sampleSeq.append(c);
						}
						else {
							sampleSeq.append(sampleChar);
						}
					}
				}
				System.out.println(">" + sampleFile.getName() + "\n" + sampleSeq.toString());
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
