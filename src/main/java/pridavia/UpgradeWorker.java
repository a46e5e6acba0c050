/*
 * Uploads a firmware-style upgrade file to a connected client, record by record, from a Swing
 * background thread. Each record starts with a size line and a digest/key line. A 73-byte header
 * packet goes out first, then the data in length-prefixed chunks. After each record the worker
 * waits for the dialog's restartPending flag before reading the next one. Clearing the dialog's
 * upgrading flag stops the loop, and done re-enables the buttons.
 */
package pridavia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

final class UpgradeWorker extends SwingWorker
{
    UpgradeWorker(UpgradeDialog dialog)
    {
	this.dialog = dialog;
    }

    // Overridden Methods

    public final void done()
    {
	// SwingWorker calls done on the event thread after doInBackground returns, even after a
	// timeout or error.
	dialog.cancelButton.setEnabled(true);
	dialog.upgradeButton.setEnabled(true);
	dialog.setCursor(null);
    }

    public final Object doInBackground()
    {
	return runUpgrade();
    }

    // Other Methods

    private UpgradeDialog dialog;

    private Void runUpgrade()
    {
	byte[] packet = new byte[73];
	File file;
	String fileName = dialog.fileNameField.getText();

	// An empty name, or a name whose last path part lacks the prefix, only reports an error, and
	// nothing is sent.
	if ((fileName == null)
	    || fileName.equals(""))
	    dialog.onFileNameError();
	else if (!(file = new File(fileName)).getName()
		 .startsWith(dialog.fileNamePrefix))
	    dialog.onFileNameError();
	else
	{
	    dialog.upgrading = true;
	    dialog.warningLabel.setText
		("<html><b><center>DO NOT INTERRUPT THE UPGRADE PROCESS."
		 + "</b></center><br><b><center>It may take ten minutes."
		 + "</b></center>");

	    FileInputStream src = null;
	    try
	    {
		src = new FileInputStream(file);

		while (dialog.upgrading)
		{
		    String sizeLine;

		    // A missing size line marks the normal end of the file.
		    if ((sizeLine = dialog.readLine(src)) == null)
		    {
			src.close();
			break;
		    }

		    String digestKeyLine;

		    if ((digestKeyLine = dialog.readLine(src)) == null)
		    {
			dialog.onFileNameError();
			src.close();
			dialog.cancelButton.setEnabled(true);
			dialog.upgradeButton.setEnabled(true);
			return null;
		    }

		    // The declared size includes the key line and one more byte, so a size of 1000 with a
		    // 70-character key line leaves 929 data bytes.
		    int dataSize = Integer.parseInt(sizeLine, 10)
			- digestKeyLine.length() - 1;
		    byte[] dataSizeBytes = HexUtil.intToBytes(dataSize);
		    byte[] digest = HexUtil.toAsciiBytes
			(digestKeyLine.substring(0, 32),
			 32);
		    // The two characters after the 32-character digest are skipped, so a line shorter than
		    // 34 characters throws and is caught below.
		    byte[] publicKey = HexUtil.toAsciiBytes
			(digestKeyLine.substring(34,
					 digestKeyLine.length()),
			 36);

		    // Header packet: 'u', public key, data size, digest
		    packet[0] = 'u';
		    // The packet holds 1 + 36 + 4 + 32 = 73 bytes: the tag at 0, the key at 1, the size at
		    // 37 and the digest at 41.
		    System.arraycopy(publicKey, 0,
				     packet, 1, 36);
		    System.arraycopy(dataSizeBytes, 0,
				     packet, 37,
				     4);
		    System.arraycopy(digest, 0,
				     packet,
				     41,
				     32);
		    dialog.client.sendBytes(packet);
		    Arrays.fill(packet, (byte) 0);

		    int blockSize = 16384;
		    byte[] buffer = new byte[blockSize];
		    int remaining = dataSize;

		    dialog.phaseLabel.setText("Uploading Data");
		    dialog.progressBar.setIndeterminate(false);
		    setProgress(0);

		    while (remaining > 0 && dialog.upgrading)
		    {
			// With 40000 bytes, the chunks are 16384, 16384 and 7232.
			int chunkSize = (remaining > blockSize) ? blockSize : remaining;

			dialog.client.output.write(HexUtil.intToBytes(chunkSize), 0, 4);
			// read may return fewer bytes than asked, so it is repeated up to chunkSize or the end
			// of file
			int n = 0, k;
			while (n < chunkSize && (k = src.read(buffer, n, chunkSize - n)) > 0)
			    n += k;
			dialog.client.output.write(buffer, 0, chunkSize);
			remaining -= chunkSize;
			// The 100L keeps the product in long range, so the first chunk of 40000 gives 40.
			setProgress((int) (100L * (dataSize - remaining) / dataSize));
			System.out.println(remaining);
		    }

		    int i;

		    dialog.restartPending = false;
		    dialog.phaseLabel.setText("Writing to Flash Memory");
		    dialog.progressBar.setIndeterminate(true);

		    // Waits at most 120 one-second sleeps; an interrupt counts as a timeout.
		    for (i = 0; i < 120; ++i)
		    {
			try
			{
			    Thread.sleep(1000);
			}
			catch (Exception x)
			{
			    i = 120;
			    break;
			}

			if (dialog.restartPending)
			    break;
		    }

		    if (i >= 120)
		    {
			JOptionPane.showMessageDialog
			    (dialog.owner, "No broadcaster response.",
			     "IO Error ", JOptionPane.ERROR_MESSAGE);
			dialog.dispose();
			break;
		    }
		}

		dialog.progressBar.setIndeterminate(false);
		setProgress(0);
		dialog.phaseLabel.setText("End of Upgrade");
		dialog.warningLabel.setText("");
		dialog.upgrading = false;
		// After the earlier fill, this packet is the tag followed by 72 zero bytes.
		packet[0] = 'u';
		dialog.client.sendBytes(packet);
	    }
	    catch (IOException | RuntimeException x)
	    {
		// A RuntimeException comes from header lines that are too short or not a number.
		System.err.println(x);
		JOptionPane.showMessageDialog
		    (dialog.owner, "IO Error while upgrade process",
		     "IO Error ", JOptionPane.ERROR_MESSAGE);
		dialog.dispose();
	    }
	    finally
	    {
		// Also closes the file after a cancel, a missing answer or an error.
		try
		{
		    if (src != null)
			src.close();
		}
		catch (IOException x)
		{
		}
	    }

	}

	return null;
    }

}
