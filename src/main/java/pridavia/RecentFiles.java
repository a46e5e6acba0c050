/*
 * Keeps a most-recently-used list of host specs in memory and on disk. The constructor loads the
 * MRU file into a 256-slot array, count tracks how many front slots are in use, and addRecent and
 * removeRecent edit the array in place before rewriting the file from slots 0 to count-1.
 */
package pridavia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Most-recently-used Broadcaster addresses (host:port), newest first, with at most 256 entries.
 * They are mirrored one per line in the file MRU under appContext.dsnetDirectory, and every change
 * rewrites the whole file.
 */
public final class RecentFiles
{
    private BroadcasterClient appContext;
    public String[] mruList = null;
    private int count;

    RecentFiles (BroadcasterClient ctx)
    {
	appContext = ctx;
	count = 0;
	File mruFile;
	// When the file exists but cannot be read, mruList stays null.
	if ((mruFile = new File(appContext.dsnetDirectory, "MRU")).exists()) {
	    if (mruFile.canRead()) {
	        mruList = new String[256];
	        try {
		    FileReader fr = new FileReader(mruFile);
		    BufferedReader is = new BufferedReader(fr);
		    String line;
		    while ((line = is.readLine()) != null) {
		        // Each line becomes one entry in file order, so the first line is the newest.
		        mruList[count++] = line;
		    }
		    is.close();
		    fr.close();
	        }
	        catch (IOException e) {
		    System.out.println("Error while reading MRU file: " + e.getMessage());
	        }
	    }
	    else
	        System.out.println("Cannot read MRU file");
        }
        else
	    mruList = new String[256];
    }


    public final void addRecent(String hostSpec)
    {
	boolean bFound = false;
	int i;

	if (count == 0) {
	    count = 1;
	    mruList[0] = hostSpec;
	}
	else {
	    // Re-adding the newest entry returns before the file is rewritten.
	    if (hostSpec.equals(mruList[0])) return;
	    for (i = 1; i < count; i++) {
		if (hostSpec.equals(mruList[i])) {
		    bFound = true;
		    break;
		}
	    }
	    // i is the slot where hostSpec was found, or count when it is new. When 256 slots are
	    // already used, the clamp to 255 lets the shift overwrite the oldest entry. Example:
	    // [c,a,b] plus b finds i=2, shifts to [c,c,a], then becomes [b,c,a] with count unchanged.
	    if (i >= 256) i = 255;
	    for (; i > 0; i--)
		mruList[i] = mruList[i - 1];
	    if (!bFound && count < 256)
		count++;
	}
	mruList[0] = hostSpec;
	File mruFile = new File(appContext.dsnetDirectory, "MRU");
	    try {
		FileWriter fw = new FileWriter(mruFile);
		BufferedWriter os = new BufferedWriter(fw);
		i = 0;
		// Writing stops at count or at the first null slot.
		while (i < count && mruList[i] != null) {
		    os.write(mruList[i], 0, mruList[i].length());
		    os.newLine();
		    i++;
	        }
		os.close();
	        fw.close();
	    }
	    catch (IOException e) {
		System.out.println("Error while writing MRU file: " + e.getMessage());
	}
    }


    public final void removeRecent(String hostSpec)
    {
	boolean bFound = false;

	if (count == 0) return;
	// Every entry after the first match moves up one slot, so [a,b,c] minus b gives [a,c] with
	// count 2.
	for (int i = 0; i < count; i++) {
	    if (bFound) {
		mruList [i - 1] = mruList [i];
	    }
	    else if (hostSpec.equals(mruList[i])) {
		bFound = true;
	    }
	}
	if (bFound) {
	    mruList[count - 1] = null;
	    count--;
	}
	// The file is rewritten even when nothing matched.
	File mruFile = new File(appContext.dsnetDirectory, "MRU");
	    try {
		FileWriter fw = new FileWriter(mruFile);
		BufferedWriter os = new BufferedWriter(fw);
		int i = 0;
		while (i < count && mruList[i] != null) {
		    os.write(mruList[i], 0, mruList[i].length());
		    os.newLine();
		    i++;
	        }
		os.close();
	        fw.close();
	    }
	    catch (IOException e) {
		System.out.println("Error while writing MRU file: " + e.getMessage());
	}
    }


}
