/*
 * Collects columns into one growing sequence per row and writes them as FASTA records when done is
 * called. Column i of each added array extends row i, so adding "AC" then "GT" gives rows "AG" and
 * "CT". Row IDs come from setRowIDs and must be set before done, with at least one ID per row.
 */
package recipients;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FastaBuilder implements ColumnRecipient {
	private String[] sequenceIDs = null;
	private StringBuilder[] sequences = null;
	/**
	 * Opened in the constructor; the program exits with status 1 if the file cannot be opened.
	 */
	BufferedWriter writer;
		
	public FastaBuilder(File outputFile) {
		try {
			writer = new BufferedWriter(new FileWriter(outputFile));
		} catch (IOException ex) {
			System.err.println("Error opening output file : " + ex);
			System.exit(1);
		}
	}

	@Override
	public void setRowIDs(String [] rowIDs) {
		if ((sequenceIDs != null) && (sequenceIDs.length != rowIDs.length))
			throw new IllegalArgumentException("Inconsistent number of IDs");
		sequenceIDs = rowIDs;
	}
	
	@Override
	public void addColumn(char[] col) {
		if (sequences == null) {
			sequences = new StringBuilder[col.length];
			for (int i = 0; i < col.length; i++)
				sequences[i] = new StringBuilder();
		}

		// The first column fixes the row count; a later column of another length is rejected.
		if (col.length != sequences.length)
			throw new IllegalArgumentException("Inconsistent number of elements (must be " +
					sequences.length);
		
		for (int i = 0; i < col.length; i++) {
			sequences[i].append(col[i]);
		}
	}

	@Override
	public void done() {
		// With no column added there is nothing to write, so the file is just closed; else one ID
		// per row is expected.
		if ((sequences == null) || (sequences.length == 0))
			try { writer.close(); } catch (IOException ex) { }
		else {
			try {
				for (int i = 0; i < sequences.length; i++) {
					writer.write(">" + sequenceIDs[i] + "\n");
					writer.write(sequences[i].toString() + "\n");
				}
				writer.close();
			} catch (IOException ex) {
				System.out.println("Error writing to file : " + ex);
				try { writer.close(); } catch (IOException e) { }
			}
		}
	}
}
