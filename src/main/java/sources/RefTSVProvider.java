/*
 * Holds a reference FASTA reader and a sample variant reader, both opened at construction, behind
 * the column provider interface.
 */
package sources;

import java.io.File;

public class RefTSVProvider implements ColumnProvider {
	FastaCharacterReader refReader = null;
	TSVFile tsvFile = null;
	
	public RefTSVProvider(File refFile, File sampleFile) {
		refReader = new FastaCharacterReader(refFile);
		tsvFile = new TSVFile(sampleFile);
	}

	@Override
	public char[] getNextColumn() {
		return null;
	}

	@Override
	public boolean hasNextColumn() {
		return false;
	}

}
