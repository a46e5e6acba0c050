package pridavia;

import java.awt.Color;

import javax.swing.JDialog;

/**
 * Modal dialog that starts a firmware update as soon as it is built. After that it only shows
 * status text in the info label until it closes.
 */
public final class FirmwareUpdateDialog extends JDialog
{
  private BroadcastConnection link;
  private DSNetView parent;

  public FirmwareUpdateDialog(DSNetView parent,int deviceAddress,int modelCode,int modelRevision)
  {
    super(parent,true);
    this.parent = parent;
    link = parent.controller.connection;

    initComponents();

    // Start packet is 5 bytes: command byte, two device-address bytes, one model-code byte, one
    // model-revision byte.
    byte buff[] = new byte[1+4];
    buff[0] = 38;

    // Only the last two of the four bytes from ByteText.toBytes are sent, so any higher bytes of
    // deviceAddress are dropped.
    System.arraycopy(ByteText.toBytes(deviceAddress),2,buff,1,2);

    // Only the last byte of modelCode fits in the packet. The other three are discarded.
    buff[3] = ByteText.toBytes(modelCode)[3];

    buff[4] = ByteText.toBytes(modelRevision)[3];
    // Sent only after initComponents has run, so the info label exists before any reply can reach
    // showMessage.
    parent.firmwareDialog = this;
    link.sendBytes(buff);    // Start firmware update with the first packet
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {
        progressBar = new javax.swing.JProgressBar(0, 100);
        waitLabel = new javax.swing.JLabel();
        info = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle"); // NOI18N
        setTitle(bundle.getString("FirmwareUpdate.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        progressBar.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12)); // NOI18N
        progressBar.setForeground(new java.awt.Color(51, 51, 255));
        progressBar.setFocusable(false);
        progressBar.setIndeterminate(true);
        progressBar.setName("progressBar"); // NOI18N

        waitLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
        waitLabel.setText(bundle.getString("FirmwareUpdate.jLabel1.text")); // NOI18N
        waitLabel.setName("jLabel1"); // NOI18N

        info.setForeground(new java.awt.Color(255, 51, 51));
        info.setName("info"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(52, 52, 52)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(info, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(progressBar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE)
                        .addComponent(waitLabel)))
                .addContainerGap(53, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(35, 35, 35)
                .addComponent(waitLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(info, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(52, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>


  /**
   * Switches the text to blue and blocks the calling thread for 5 seconds before closing. An
   * interrupt is swallowed and the dialog still closes.
   */
  public final void showMessageAndClose(String message)
  {
    info.setForeground(new Color(51,51,255));
    info.setText(ByteText.stripTrailingControl(message));
    // FirmwareResultTask calls this on the Swing thread, which the wait blocks: paint the text now.
    info.paintImmediately(info.getVisibleRect());
    try {
      Thread.sleep(5000);
    }
    catch(Exception e) {};
    this.dispose();
  }

  /**
   * Keeps the current colour: red as set in initComponents, or blue once showMessageAndClose has
   * run.
   */
  public final void showMessage(String message)
  {
    info.setText(ByteText.stripTrailingControl(message));
  }

    // Variables declaration - do not modify
    private javax.swing.JLabel info;
    private javax.swing.JLabel waitLabel;
    private javax.swing.JProgressBar progressBar;
    // End of variables declaration

}
