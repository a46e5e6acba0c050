package pridavia;

import java.awt.Dimension;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This class is used to contact the network monitoring service
 * of the Broadcaster. The actual network connection is wrapped
 * into a <code>BroadcastConnection</code> instance, which is used to
 * communicate with the DSB.
 * The network display is embedded in the <code>NetworkPanel</code>
 * class.
 */

public final class BroadcasterClient implements Runnable {

  public DSNetView mainFrame;
  public BroadcastConnection connection;
  public SSLSocketFactory socketFactory;
  private Thread connectionThread;
  
  public RecentFiles recentHosts;
  private String hostSpec;
  public String dsnetDirectory;
  private File dsnetDirectoryFile;
  public List netlist;
  public NetworkPanel monitorPanel;
  private String hostName;
  private int port;
  private String password;
  private String encryptedPassword;
  private String userId;
  private boolean passwordAsked;
  private int authScheme;
  private MessageWindow messageWindow;

  /** constructor */
  public BroadcasterClient(DSNetView frame) {
    netlist = Collections.synchronizedList(new ArrayList());
    passwordAsked = false;
    authScheme = 2;
    mainFrame = frame;
    messageWindow = new MessageWindow(mainFrame, "");
    dsnetDirectory = System.getProperty("user.home") + File.separator + ".DSNet";
    dsnetDirectoryFile = new File(dsnetDirectory);
    if (!dsnetDirectoryFile.exists()) {
      if (!dsnetDirectoryFile.mkdir())
        exitWithError("Couldn't create DSNet directory");
    }
    recentHosts = new RecentFiles(this);
    if (recentHosts.mruList == null)
      exitWithError("Cannot create MRU list");
    do {
      hostSpec = SessionDialog.showDialog(mainFrame, this);
      if (hostSpec == null)
        exitWithError("No host provided");
    } while (hostSpec.equals("???"));
    String[] hostSpecParts = hostSpec.split(":");
    switch (hostSpecParts.length) {
      case 1:
        hostName = hostSpecParts[0];
        port = 5000;
        break;
      case 2:
        hostName = hostSpecParts[0];
        port = Integer.parseInt(hostSpecParts[1]);
        // Small values are taken as an offset from the default port
        if (port < 16)
          port += 5000;
        break;
      default:
        exitWithError("Incorrect Host Specification");
    }
    encryptedPassword = null;
    password = null;
    loadOptions(hostName, port);
    connectionThread = new Thread(this);
    connectionThread.start();
  }

  /**
   * Reads messages from the Broadcaster
   * and processes them accordingly
   */
  private void readServerMessages() throws Exception {
    boolean exit = false;
    byte message;
    while (!exit) {
      message = connection.input.readByte();
      switch (message & 0xFF) {
        case 0x12:  // Input Change
          {
            int port = connection.input.readUnsignedByte();
            boolean status = connection.input.readUnsignedByte() != 0;
            monitorPanel.changeMonitorIcon(port, status, 1);
          }
          break;
        case 0x13:  // Output Change
          {
            int port = connection.input.readUnsignedByte();
            boolean status = connection.input.readUnsignedByte() == 0x00;
            monitorPanel.changeMonitorIcon(port, status, 2);
          }
          break;
        case 0x16:  // EDID
          {
            byte[] header = new byte[8];
            connection.input.readFully(header);
            int waitForMonitor = (monitorPanel.monitorDialog != null && monitorPanel.monitorDialog.ddcPending) ?
                                 2 : 0;
            int waitForConn = (monitorPanel.connectionDialog != null && monitorPanel.connectionDialog.busy) ?
                              1 : 0;
            int waitFor = waitForMonitor | waitForConn;
            if (header[7] == 0) {
              // Error
              if (waitFor != 0)
                JOptionPane.showMessageDialog(mainFrame, 
                                "Cannot get EDID", 
                                "EDID", 
                                JOptionPane.WARNING_MESSAGE);
            } else {
              byte[] edid = new byte[((header[4] << 8) & 0xFF00) +
                                     (header[5] & 0xFF)];
              connection.input.readFully(edid);
              if (waitForMonitor == 2) {
                monitorPanel.monitorDialog.ddcPending = false;
                SwingUtilities.invokeLater(new EdidUpdateTask(this, header, edid));
              } else if (waitForConn == 1) {
                monitorPanel.connectionDialog.busy = false;
                SwingUtilities.invokeLater(new TransmitterEdidTask(this, header, edid));
              }
            }
          }
          break;
        case 0x18:  // DDC
          {
            byte[] header = new byte[8];
            connection.input.readFully(header);
            boolean ddcPending = monitorPanel.broadcasterDialog != null && monitorPanel.broadcasterDialog.ddcRequested;
            if (ddcPending) monitorPanel.broadcasterDialog.ddcRequested = false;
            int length = ((header[4] << 8) & 0xFF00) +
                         (header[5] & 0xFF);
            if (length == 0) {
              // Error
              if (ddcPending)
                JOptionPane.showMessageDialog(mainFrame, "Cannot get DDC from the local monitor", "DDC", JOptionPane.WARNING_MESSAGE);
            } else {
              byte[] ddc = new byte[length];
              connection.input.readFully(ddc);
              if (monitorPanel.broadcasterDialog != null)
                SwingUtilities.invokeLater(new DdcUpdateTask(this, header, ddc));
            }
          }
          break;
        case 0x20:  // Video Rxer data
          {
            byte[] data = new byte[36];
            connection.input.readFully(data);
            if (monitorPanel.receiverDialog != null)
              monitorPanel.receiverDialog.applyEepromData(data);
            else if (monitorPanel.receiverShDialog != null)
              monitorPanel.receiverShDialog.applyEeprom(data);
            else if (monitorPanel.monitorDialog != null)
              monitorPanel.monitorDialog.loadSettings(data);
            else if (monitorPanel.splitterDialog != null)
              monitorPanel.splitterDialog.loadEeprom(data);
          }
          break;
        case 0x25:  // From Broadcaster
          {
            byte[] textFromBits = new byte[32];
            connection.input.readFully(textFromBits);
            String text = new String(textFromBits, "US-ASCII");
            if (mainFrame.firmwareDialog != null)
              SwingUtilities.invokeLater(new FirmwareMessageTask(this, text));
            else {
              messageWindow.addMessage("<html>" + text);
              messageWindow.setVisible(true);
              messageWindow.toFront();
            }
          }
          break;
        case 0x26:  // To Broadcaster
          {
            byte[] textToBits = new byte[32];
            connection.input.readFully(textToBits);
            String text = new String(textToBits, "US-ASCII");
            if (mainFrame.firmwareDialog != null)
              SwingUtilities.invokeLater(new FirmwareResultTask(this, text));
            else {
              messageWindow.addMessage("<html>" + text);
              messageWindow.setVisible(true);
              messageWindow.toFront();
            }
          }
          break;
        case 0x28:  // Video Txer data
          {
            byte[] data = new byte[36];
            connection.input.readFully(data);
            if (monitorPanel.connectionDialog != null)
              monitorPanel.connectionDialog.updateStatus(data);
          }
          break;
        case 0x30:  // User list
          {
            if (mainFrame.editUserDialog != null)
              mainFrame.editUserDialog.clear();
            String line;
            ArrayList lines = new ArrayList(64);
            while ((line = connection.reader.readLine()) != null) {
              if (line.equals("EOF"))
                break;
              lines.add(line);
            }
            if (!lines.isEmpty() && (mainFrame.editUserDialog != null)) {
              SwingUtilities.invokeLater(new UserListTask(this, lines));
            }
          }
          break;
        case 0x40:  // Alert list
          {
            if (mainFrame.logDialog != null)
              mainFrame.logDialog.clearLog();
            String line;
            ArrayList lines = new ArrayList(64);
            while ((line = connection.reader.readLine()) != null) {
              if (line.equals("EOF"))
                break;
              lines.add(line);
            }
            if (!lines.isEmpty() && (mainFrame.logDialog != null)) {
              SwingUtilities.invokeLater(new AlertListTask(this, lines));              
            }
          }
          break;
        case 0x50: // Hotplug detect
          try {
            connection.readNetlist();
            SwingUtilities.invokeLater(new NetlistRefreshTask(this));
          } catch (IOException e) {
            System.out.println("Couldn't get Netlist");
          }
          break;
        case 0x51:  // Route change
          {
            int nodeIndex = connection.input.readInt();
            byte[] labelBytes = new byte[16];
            connection.input.readFully(labelBytes);
            byte[] codeBytes = new byte[16];
            connection.input.readFully(codeBytes);
            SwingUtilities.invokeLater(new RouteUpdateTask(this, nodeIndex, labelBytes, codeBytes));
          }
          break;
        case 0x52:  // Flooding Port report
          {
            int node = connection.input.readInt();
            int portBits = connection.input.readInt();
            SwingUtilities.invokeLater(new FloodingTask(this, node, portBits));
            if (portBits != 0)
              messageWindow.addMessage("<html>Disabling flooding port. Check cables.");
          }
          break;
        case 0x59:  // Receiver Link State
          {
            byte[] data = new byte[32];
            connection.input.readFully(data);
            if (monitorPanel.matrixDialog != null)
              SwingUtilities.invokeLater(new LinkStateTask(this, data));
          }
          break;
        case 0x60:
          {
            byte[] settings = new byte[164];
            connection.input.readFully(settings);
            if (monitorPanel.broadcasterDialog != null)
              SwingUtilities.invokeLater(new BroadcasterSettingsTask(this, settings));
            else if (monitorPanel.exchangeDialog != null)
              SwingUtilities.invokeLater(new ExchangeSettingsTask(this, settings));
          }
          break;
        case 0x61:
          {
            byte[] ipSettings = new byte[133];
            connection.input.readFully(ipSettings);
            if (mainFrame.tcpipDialog != null)
              SwingUtilities.invokeLater(new IpSettingsTask(this, ipSettings));
          }
          break;
        case 0x62:
          {
            byte[] dateSettings = new byte[129];
            connection.input.readFully(dateSettings);
            if (mainFrame.dateDialog != null)
              SwingUtilities.invokeLater(new DateTimeSettingsTask(this, dateSettings));
          }
          break;
        case 0x6A // Bytes from Exchange DSB receiver
          :
          {
            byte[] routes = new byte[16];
            connection.input.readFully(routes);
            if (monitorPanel.matrixDialog != null && monitorPanel.matrixDialog.routePanel != null)
              SwingUtilities.invokeLater(new MatrixRoutesTask(this, routes));
          }
          break;
        case 0x70:  // Saved configuration data
          {
            byte[] configData = new byte[connection.input.readInt()];
            connection.input.readFully(configData);
            if (mainFrame.saveConfigDialog != null)
              SwingUtilities.invokeLater(new ConfigDataTask(this, configData));
          }
          break;
        case 0x80:  // Monitor group
          {
            byte[] nameBytes = new byte[16];
            connection.input.readFully(nameBytes);
            String groupName = ByteText.readCString(nameBytes);
            byte[] lengthBytes = new byte[4];
            connection.input.readFully(lengthBytes);
            int size = ByteText.readInt(lengthBytes);
            int[] body = new int[size];
            for (int i = 0; i < size; ++i)
              body[i] = connection.input.readUnsignedShort();
            LabeledValues group = new LabeledValues(groupName, body);
            if (mainFrame.groupsDialog != null) {
              SwingUtilities.invokeLater(new MonitorGroupTask(this, group));
            }
          }
          break;
        case 0x81:  // is group refresh wanted
          {
            byte[] nameBytes = new byte[16];
            connection.input.readFully(nameBytes);
            String groupName = ByteText.readCString(nameBytes);
            if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(mainFrame,
                                         "<html>There is already a monitor group with this name in the database.\n" +
                                         "Must we overwrite it?",
                                         "Warning",
                                         JOptionPane.YES_NO_OPTION)) {
              mainFrame.createMonitorGroup(groupName, 131);
            }
          }
          break;
        case 0xAA:  // Alive from the DSB
          break;
        case 0x90:  // Log message
        case 0x91:  // Warning message
          {
            byte[] txtLen = new byte[4];
            connection.input.readFully(txtLen);
            byte[] txt = new byte[ByteText.readInt(txtLen)];
            connection.input.readFully(txt);
            String msgText = new String(txt, "US-ASCII");
            if ((message & 0xFF) == 0x90)
              messageWindow.addMessage("<html>" + msgText);
            else
              messageWindow.addWarning("<html>" + msgText);
          }
          break;
        case 0x71: // Configuration restore result
          if (0 == connection.input.readByte()) {
            JOptionPane.showMessageDialog(mainFrame,
                                          "<html>The configuration has been restored.\n" +
                                          "The Broadcaster is now restarting and this Manager will close.\n" + 
                                          "Please wait one minute before reconnecting.",
                                          "Configuration Restored",
                                          JOptionPane.INFORMATION_MESSAGE);
            System.exit(0);
          } else {
            JOptionPane.showMessageDialog(mainFrame,
                                          "<html>The configuration could not be restored.\n" +
                                          "See the log for further information.",
                                          "Configuration Restore Error ",
                                          JOptionPane.ERROR_MESSAGE);
          }
          break;
        case 0x74: // Restart pending
          if (mainFrame.upgradeDialog != null)
            mainFrame.upgradeDialog.restartPending = true;
          break;
        case 0x75: // Upgrade completed
          {
            byte status = connection.input.readByte();
            if (mainFrame.upgradeDialog != null) {
              UpgradeDialog dialog = mainFrame.upgradeDialog;
              if (dialog.upgrading || status != 0) {
                JOptionPane.showMessageDialog(dialog.owner,
                                              "<html>Error during upgrade process.\n" +
                                              "See the log for further information.",
                                              "Upgrade Error ",
                                              JOptionPane.ERROR_MESSAGE);
                dialog.upgrading = false;
                dialog.dispose();
              } else {
                JOptionPane.showMessageDialog(dialog.owner,
                                              "<html>The software upgrade went through successfully.\n" + 
                                              "The Broadcaster is now restarting and this Manager will close.\n" + 
                                              "Please wait one minute before reconnecting.",
                                              "Successful Upgrade ",
                                              JOptionPane.INFORMATION_MESSAGE);
                System.exit(0);
              }
              
            }
          }
          break;
        case 0x76: // Upgrade file-name prefix
          {
            byte[] bytes = new byte[8];
            connection.input.readFully(bytes);
            if (mainFrame.upgradeDialog != null)
              SwingUtilities.invokeLater(new UpgradePrefixTask(this, bytes));
          }
          break;
        default:
          throw new Exception("Unknown Broadcaster Message " + message);
      }
    }
  }

  // This is run above in the connectionThread
  public final void run() {
    try {
      TrustManager[] tm = createTrustManagers();
      SSLContext ctx = SSLContext.getInstance("SSL");
      ctx.init(null, tm, null);
      socketFactory = ctx.getSocketFactory();
      boolean retry = false;
      int nTries = 0;
      while (true) {
        ConnectingPanel connectingPanel = new ConnectingPanel();
        mainFrame.add(connectingPanel);
        mainFrame.pack();
        if (nTries > 0)
          Thread.sleep(1500);
        connection = new BroadcastConnection(hostName, port, this);
        connection.verifyHeader();
        connection.output.write("DSV 003.000\n".getBytes("US-ASCII"));
        int retVal = connection.input.readInt();
        switch (retVal) {
        case 0:  // Error message from the server
          byte[] errorMessage = new byte[connection.input.readInt()];
          connection.input.readFully(errorMessage);
          throw new Exception(new String(errorMessage));
        case 1:  // No authentication
        case 2:  // Password encrypts the server challenge
        case 3:  // Password and user id
          authScheme = retVal;
          mainFrame.remove(connectingPanel);
          boolean authSucceeded = true;
          if (authScheme == 1) {
            System.out.println("No authentication");
          } else {
            boolean askPassword = true;
            if (!retry && (encryptedPassword != null)) {
              decryptStoredPassword();
              if ((authScheme != 3) || (userId != null))
                askPassword = false;
            }
            if (askPassword) {
              if (!requestPassword(passwordAsked, (authScheme == 3)))
                throw new Exception("Password error");
              passwordAsked = true;
            }
            if (password.length() > 8) {
              password = password.substring(0, 8);
            }
            int endIndex = password.indexOf('\u0000');
            if (endIndex != -1) {
              password = password.substring(0, endIndex);
            }
            if (authScheme == 2) {
              byte[] challenge = new byte[16];
              connection.input.readFully(challenge);
              byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
              System.arraycopy(password.getBytes(), 0, key, 0, password.length());
              DesCipher des = new DesCipher(key);
              des.encrypt(challenge, 0, challenge, 0);
              des.encrypt(challenge, 8, challenge, 8);
              connection.output.write(challenge);
            } else if (authScheme == 3) {
              byte[] passwordBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
              System.arraycopy(password.getBytes(), 0, passwordBytes, 0, password.length());
              connection.output.write(passwordBytes);
              byte[] userBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
              System.arraycopy(userId.getBytes(), 0, userBytes, 0, Math.min(userId.length(), 16));
              connection.output.write(userBytes);
            } else
              throw new Exception("Unknown authentication scheme " + authScheme);
            int authResult = connection.input.readInt();
            switch (authResult) {
              case 0:
                System.out.println("Authentication failed");
                authSucceeded = false;
                System.out.println("User Authentication failed");
                break;
              case 1:
                {
                  System.out.println("User authentication succeeded");
                }
                break;
              case 2:
                {
                  System.out.println("Admin authentication succeeded");
                  mainFrame.enableUserMenu();
                }
                break;
              default:
                throw new Exception("Unknown authentication result " + authResult);
            }
          }
          if (!authSucceeded) {
            connection.close();
            connection = null;
            if (nTries++ > 5)
              throw new Exception("Too many tries");
            retry = true;
          } else {
            passwordAsked = false;
            connection.output.write(1);
            // The device type is announced as "avs" or "dsb"
            byte[] device = new byte[4];
            connection.input.readFully(device);
            if ((device[0] == 'a' && device[1] == 'v' && device[2] == 's')
                    || (device[0] == 'd' && device[1] == 's' && device[2] == 'b')) {
              byte[] label = new byte[connection.input.readInt()];
              connection.input.readFully(label);
              connection.label = new String(label);
              connection.readNetlist();
              System.out.println("Broadcaster name is " + connection.label);
              recentHosts.addRecent(hostSpec);
              mainFrame.getMainMenuBar().setVisible(true);
              monitorPanel = new NetworkPanel(this);
              mainFrame.setPreferredSize(new Dimension(600, 800));
              mainFrame.setResizable(true);
              mainFrame.add(monitorPanel);
              mainFrame.pack();
              mainFrame.setTitle(connection.label);
              mainFrame.toFront();
              readServerMessages();
              return;
            }
            throw new Exception("Unknown device");
          }
          break;
        default:
          throw new Exception("Unknown authentication scheme from DSB server: " + retVal);
        }
      }
    } catch (NoRouteToHostException nrhe) {
      showFatalError("No route to DSB server: " + hostName);
    } catch (UnknownHostException uhe) {
      showFatalError("Unknown DSB server name: " + hostName);
    } catch (ConnectException ce) {
      showFatalError("Could not connect to DSB server: " + hostName + ":" + port);
    } catch (EOFException eofe) {
      eofe.printStackTrace();
      System.out.println("Connection closed by DSB server");
      if (connection != null) mainFrame.setTitle(connection.label + " [disconnected]");
      if (connection != null && ! connection.isClosed()) {
        connection.close();
      }
      JOptionPane.showMessageDialog(mainFrame,
                                    "Connection closed by DSB server", 
                                    "The application will close",
                                    JOptionPane.WARNING_MESSAGE);
        System.exit(0);
    } catch (IOException ioe) {
      String details = ioe.getMessage();
      if (details != null && details.length() != 0)
        showFatalError("Couln't connect: " + details);
      else
        showFatalError(ioe.toString());
    } catch (Exception e) {
      String details = e.getMessage();
      if (details != null && details.length() != 0)
        showFatalError("Error: " + details);
      else
        showFatalError(e.toString());
    }
  }

  private TrustManager[] createTrustManagers()
          throws KeyStoreException, NoSuchAlgorithmException, CertificateException {
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    KeyStore tks = null;
    try {
      InputStream tis = getClass().getResourceAsStream("/pridavia/resources/root.cert");
      char[] password = "password".toCharArray();
      tks = KeyStore.getInstance("jks");
      tks.load(tis, password);
      tis.close();
      tmf.init(tks);
    } catch (IOException e) {
      JOptionPane.showMessageDialog(mainFrame, 
                                    e.getMessage(), 
                                    "Root certificate error", 
                                    JOptionPane.ERROR_MESSAGE);
      System.exit(1);
    }
    return tmf.getTrustManagers();
  }

  private boolean requestPassword(boolean retry, boolean withUserId) {
    AuthPanel authPanel = new AuthPanel(retry);
    mainFrame.add(authPanel);
    mainFrame.pack();
    synchronized (authPanel) {
      try {
        authPanel.wait();
      } catch (InterruptedException ie) {
        return false;
      }
    }
    password = new String(authPanel.getPassword());
    if (withUserId)
      userId = authPanel.getUserId();
    mainFrame.remove(authPanel);
    return true;
  }

  private void decryptStoredPassword() {
    byte[] password = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    int number = encryptedPassword.length() / 2;
    if (number > 8)
      number = 8;
    for (int i = 0; i < number; ++i) {
      String hex = encryptedPassword.substring(i << 1, (i << 1) + 2);
      password[i] = (byte) Integer.parseInt(hex, 16);
    }
    byte[] key = new byte[]{1, 2, 3, 4, 5, 6, 7, 8}; // placeholder key
    DesCipher des = new DesCipher(key);
    des.decrypt(password, password);
    number = 0;
    while (number < 8 && password[number] >= 32)
      ++number;
    this.password = new String(password, 0, number);
  }

  private String encryptPassword() {
    byte[] input = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    byte[] output = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    if (password.length() > 8)
      password = password.substring(0, 8);
    System.arraycopy(password.getBytes(), 0, input, 0, password.length());
    byte[] key = new byte[]{1, 2, 3, 4, 5, 6, 7, 8}; // placeholder key
    DesCipher des = new DesCipher(key);
    des.encrypt(input, 0, output, 0);
    StringBuffer buffer = new StringBuffer(16);
    String hexChars = "0123456789abcdef";
    for (int i = 0; i < 8; ++i) {
      buffer.insert(i << 1, hexChars.charAt((output[i] >> 4) & 0x0F));
      buffer.insert((i << 1) + 1, hexChars.charAt(output[i] & 0x0F));
    }
    return new String(buffer);
  }

  private void loadOptions(String hostName, int port) {
    InputStream inputStream;
    File optionsDirectory = new File(dsnetDirectory, "options");
    if (!optionsDirectory.exists()) {
      if (!optionsDirectory.mkdir())
        exitWithError("Couldn't create DSNet options directory");
    }
    File file = new File(optionsDirectory, hostName + "-" + port);
    Properties options = new Properties();
    try {
      inputStream = new FileInputStream(file);
      try {
        options.load(inputStream);
      } finally {
        inputStream.close();
      }
    } catch (IOException ioe) {
      return;
    }
    try {
      String password;
      if ((password = options.getProperty("encPassword")) != null)
        encryptedPassword = password;
      String user;
      if ((user = options.getProperty("userId")) != null)
        userId = user;
    } catch (NumberFormatException nfe) {
    }
  }

  final void saveOptions() {
    OutputStream outputStream;
    File optionsDirectory = new File(dsnetDirectory, "options");
    if (!optionsDirectory.exists()) {
      if (!optionsDirectory.mkdir())
        exitWithError("Couldn't create DSNet options directory");
    }
    Properties options = new Properties();
    if (userId != null)
      options.setProperty("userId", userId);
    int option = JOptionPane.showConfirmDialog(mainFrame,
            "<html>Do you want to store your password into your personnal options?\n" +
            "The password will be encrypted but it can be discovered",
            "Warning",
            JOptionPane.YES_NO_OPTION);
    if (option == JOptionPane.YES_OPTION) {
      options.setProperty("encPassword", encryptPassword());
    }
    String fileName = hostName + "-" + port;
    File file = new File(optionsDirectory, fileName);
    try {
      outputStream = new FileOutputStream(file);
      try {
        options.store(outputStream, "");
      } finally {
        outputStream.close();
      }
    } catch (IOException ioe) {
      System.out.println("Couldn't store options into " + fileName);
    }
  }

  synchronized private void exitWithError(String error) {
    System.out.println(error);
    System.exit(1);
  }

  synchronized private void showFatalError(String error) {
    if (connection != null) {
      if (connection.isClosed()) {
        System.out.println("DSNet thread finished");
        return;
      }
      connection.close();
    }
    System.out.println(error);
    JOptionPane.showMessageDialog(mainFrame, error, "Warning", JOptionPane.WARNING_MESSAGE);
    System.exit(1);
  }
}
