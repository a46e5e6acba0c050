package pridavia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Holds recent Broadcaster addresses (host:port), newest first, at most 256. They are kept one
 * per line in the file "MRU" under dsNetDir.
 */
public final class MruList {
	private ServerConnection context;
	public String[] recentFiles = null;
	private int count;

	MruList(ServerConnection context) {
		this.context = context;
		this.count = 0;

		File mruPath = null;

		mruPath = new File(this.context.dsNetDir, "MRU");
		// A missing file gives an empty list. A file that exists but cannot be read leaves
		// recentFiles null.
		if (mruPath.exists()) {
			if (mruPath.canRead()) {
				this.recentFiles = new String[256];
				try {
					FileReader fileInReader = null;

					fileInReader = new FileReader(mruPath);
					BufferedReader bufferedReader = null;

					bufferedReader = new BufferedReader(fileInReader);
					String line = null;

					while ((line = bufferedReader.readLine()) != null)
						this.recentFiles[(this.count++)] = line;
					bufferedReader.close();
					fileInReader.close();
					return;
				} catch (IOException ex) {
					System.out.println("Error while reading MRU file: "
							+ ex.getMessage());

					return;
				}

			}

			System.out.println("Cannot read MRU file");
			return;
		}
		this.recentFiles = new String[256];
	}

	/**
	 * An address already first changes nothing, not even the file. Otherwise the entries above its
	 * old place (or all entries, for a new address) move down one and the address goes first.
	 * [a,b,c] plus c gives [c,a,b], and plus d gives [d,a,b,c]. At 256 entries the last one falls
	 * off.
	 */
	public final void addRecent(String hostSpec) {
		boolean fileInList = false;
		if (this.count != 0) {
			if (hostSpec.equals(this.recentFiles[0]))
				return;
			int i = 1;
			while (i < this.count) {
				if (hostSpec.equals(this.recentFiles[i])) {
					fileInList = true;
					break;
				}
				i++;
			}
			if (i >= 256)
				i = 255;

			for (; i > 0; i--)
				this.recentFiles[i] = this.recentFiles[(i - 1)];
			if ((!fileInList) && (this.count < 256))
				this.count += 1;
		} else {
			this.count = 1;
			this.recentFiles[0] = hostSpec;
		}
		this.recentFiles[0] = hostSpec;
		File mruPath = new File(this.context.dsNetDir, "MRU");
		try {
			FileWriter fileOutWriter = null;

			fileOutWriter = new FileWriter(mruPath);
			BufferedWriter bufferedWriter = null;
			bufferedWriter = new BufferedWriter(fileOutWriter);

			for (int i = 0; (i < this.count)
					&& (this.recentFiles[i] != null); i++) {
				bufferedWriter.write(this.recentFiles[i], 0,
						this.recentFiles[i].length());
				bufferedWriter.newLine();
			}
			bufferedWriter.close();
			fileOutWriter.close();
		} catch (IOException ex) {
			System.out.println("Error while writing MRU file: "
					+ ex.getMessage());
		}
	}

	/**
	 * Removes the first match and closes the gap. The file is rewritten even when nothing matched.
	 */
	public final void removeRecent(String hostSpec) {
		boolean fileInList = false;
		if (this.count == 0)
			return;
		for (int i = 0; i < this.count; i++) {
			if (fileInList)
				this.recentFiles[(i - 1)] = this.recentFiles[i];
			else if (hostSpec.equals(this.recentFiles[i]))
				fileInList = true;
		}
		if (fileInList) {
			this.recentFiles[(this.count - 1)] = null;
			this.count -= 1;
		}
		File mruPath = new File(this.context.dsNetDir, "MRU");
		try {
			FileWriter fileOutWriter = null;

			fileOutWriter = new FileWriter(mruPath);
			BufferedWriter bufferedWriter = null;
			bufferedWriter = new BufferedWriter(fileOutWriter);

			for (int i = 0; (i < this.count)
					&& (this.recentFiles[i] != null); i++) {
				bufferedWriter.write(this.recentFiles[i], 0,
						this.recentFiles[i].length());
				bufferedWriter.newLine();
			}
			bufferedWriter.close();
			fileOutWriter.close();
		} catch (IOException ex) {
			System.out.println("Error while writing MRU file: "
					+ ex.getMessage());
		}
	}
}
