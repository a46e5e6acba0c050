package pridavia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

final class UpgradeWorker extends SwingWorker
{
    UpgradeWorker(UpgradeDialog frame)
    {
	this.frame = frame;
    }

    // Overridden Methods

    public final void done()
    {
	frame.cancelButton.setEnabled(true);
	frame.upgradeButton.setEnabled(true);
	frame.setCursor(null);
    }

    public final Object doInBackground()
    {
	return runUpgrade();
    }

    // Other Methods

    private UpgradeDialog frame;

    private Void runUpgrade()
    {
	byte[] pck = new byte[73];
	File fileName;
	String fn = frame.fileNameField.getText();

	if ((fn == null)
	    || fn.equals(""))
	    frame.onFileNameError();
	else if (!(fileName = new File(fn)).getName()
		 .startsWith(frame.fileNamePrefix))
	    frame.onFileNameError();
	else
	{
	    frame.upgrading = true;
	    frame.warningLabel.setText
		("<html><b><center>DO NOT INTERRUPT THE UPGRADE PROCESS."
		 + "</b></center><br><b><center>It may take ten minutes."
		 + "</b></center>");

	    FileInputStream src = null;
	    try
	    {
		src = new FileInputStream(fileName);

		while (frame.upgrading)
		{
		    String mbhr;

		    if ((mbhr = frame.readLine(src)) == null)
		    {
			src.close();
			break;
		    }

		    String asnhr;

		    if ((asnhr = frame.readLine(src)) == null)
		    {
			frame.onFileNameError();
			src.close();
			frame.cancelButton.setEnabled(true);
			frame.upgradeButton.setEnabled(true);
			return null;
		    }

		    // The first line's value also counts the second line and one more byte: 1000 with a
		    // 70-character line leaves 929 bytes of data.
		    int fsz = Integer.parseInt(mbhr, 10)
			- asnhr.length() - 1;
		    byte[] fsz_bytes = HexUtil.intToBytes(fsz);
		    byte[] digest = HexUtil.toAsciiBytes
			(asnhr.substring(0, 32),
			 32);
		    byte[] pub_key = HexUtil.toAsciiBytes
			(asnhr.substring(34,
					 asnhr.length()),
			 36);

		    // Header packet: 'u', public key, data size, digest
		    pck[0] = 'u';
		    // Header packet of 73 bytes: 'u' at 0, key at 1 to 36, size at 37 to 40, digest at 41
		    // to 72.
		    System.arraycopy(pub_key, 0,
				     pck, 1, 36);
		    System.arraycopy(fsz_bytes, 0,
				     pck, 37,
				     4);
		    System.arraycopy(digest, 0,
				     pck,
				     41,
				     32);
		    frame.client.sendBytes(pck);
		    // Cleared so the closing packet below is 'u' followed by 72 zero bytes.
		    Arrays.fill(pck, (byte) 0);

		    int blockSize = 16384;
		    byte[] buffer = new byte[blockSize];
		    int r = fsz;

		    frame.phaseLabel.setText("Uploading Data");
		    frame.progressBar.setIndeterminate(false);
		    setProgress(0);

		    while (r > 0 && frame.upgrading)
		    {
			// Each block goes out after its 4-byte length: 40000 bytes go as 16384, 16384 and
			// 7232.
			int t = (r > blockSize) ? blockSize : r;

			byte[] blockSize_bytes = HexUtil.intToBytes
			    (t);

			frame.client.output.write(blockSize_bytes, 0, 4);
			// read may return fewer bytes than asked, so it is repeated up to t or the end of file
			int n = 0, k;
			while (n < t && (k = src.read(buffer, n, t - n)) > 0)
			    n += k;
			frame.client.output.write(buffer, 0, t);
			r -= t;
			setProgress((int) (100L * (fsz - r) / fsz));
			System.out.println(r);
		    }

		    int i;

		    // Reset before the wait, so only a later change to true ends it early.
		    frame.restartPending = false;
		    frame.phaseLabel.setText("Writing to Flash Memory");
		    frame.progressBar.setIndeterminate(true);

		    // Waits up to 120 seconds; an interrupted sleep counts as a timeout.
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

			if (frame.restartPending)
			    break;
		    }

		    if (i >= 120)
		    {
			JOptionPane.showMessageDialog
			    (frame.owner, "No broadcaster response.",
			     "IO Error ", JOptionPane.ERROR_MESSAGE);
			frame.dispose();
			break;
		    }
		}

		frame.progressBar.setIndeterminate(false);
		setProgress(0);
		frame.phaseLabel.setText("End of Upgrade");
		frame.warningLabel.setText("");
		frame.upgrading = false;
		pck[0] = 'u';
		frame.client.sendBytes(pck);
	    }
	    catch (IOException | RuntimeException x)
	    {
		// A RuntimeException comes from header lines that are too short or not a number.
		System.err.println(x);
		JOptionPane.showMessageDialog
		    (frame.owner, "IO Error while upgrade process",
		     "IO Error ", JOptionPane.ERROR_MESSAGE);
		frame.dispose();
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
