/*
 * Shows an undecorated, screen-centred dialog with an optional message, an animated image that is
 * revealed from left to right as progress reports arrive, and an optional cancel button. Each
 * constructor stores its arguments and calls init, which loads the image and its size, builds the
 * components in jbInit, then packs and centres the window. progress turns a raw value into a
 * percentage of videoDuration and hands it to the inner panel, which paints a clipped part of the
 * image and shows the figure in a label. A cancel click sends a needStopCurrentActionEvent to each
 * registered listener through a copy-on-write list.
 */
package garraRo.common.myComponents.diagAnim;

import com.borland.jbcl.layout.VerticalFlowLayout;

import garraRo.common.functions.divers;
import garraRo.common.myComponents.translucentLabel;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class diagBuildingProgress extends JDialog implements progressInformation {
    JPanel panel1 = new JPanel();
    panAnimImage ap;
    VerticalFlowLayout flowLayout1 = new VerticalFlowLayout(1);
    JLabel jLabel = new JLabel();
    Border border1;
    JButton jButtonCancel;
    Image anim;
    int widthAnim;
    int heightAnim;
    String msg;
    String cancelText;
    int videoDuration;
    protected Vector eventListeners;
    static final Font font = new Font("Arial",Font.BOLD,11);
    FlowLayout flowLayout2 = new FlowLayout(FlowLayout.CENTER, 0, 0);

    public void init(String msg){
        try {
            this.msg=msg;
            anim=anim;
            String imgName = "anim2.gif";
            anim=divers.getImageIcon(this,imgName).getImage();
            // The image size has to be known before jbInit, because panAnimImage sizes itself from
            // widthAnim and heightAnim when it is constructed.
            widthAnim = anim.getWidth(this);
            heightAnim = anim.getHeight(this);

            jbInit();
            // Packing first makes getSize return the laid-out size that the centring needs; on a
            // 1920 by 1080 screen a 300 by 100 dialog lands at (810, 490).
            this.pack();
            Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize=getSize();
            setLocation((screenSize.width-frameSize.width)/2, (screenSize.height-frameSize.height)/2);
        } catch (Exception ex) {ex.printStackTrace();}
    }


    public diagBuildingProgress(Frame frame,String msg, boolean modal) {
        super(frame,msg,modal);
        init(msg);
    }

    public diagBuildingProgress(Dialog frame,String msg, boolean modal) {
        super(frame,msg,modal);
        init(msg);
    }

    public diagBuildingProgress(Frame frame,String msg, boolean modal,String cancel,int videoDuration) {
        super(frame,msg,modal);
        // cancelText and videoDuration are set before init because jbInit adds the cancel button
        // only when cancelText is non-null; the two shorter constructors leave it null and
        // videoDuration at 0.
        this.cancelText=cancel;
        this.videoDuration=videoDuration;
        init(msg);
    }

    public diagBuildingProgress(Dialog frame,String msg, boolean modal,String cancel,int videoDuration) {
        super(frame,msg,modal);
        this.cancelText=cancel;
        this.videoDuration=videoDuration;
        init(msg);
    }

    /**
     * Builds an unowned, non-modal dialog with no message line and no cancel button, since the
     * message is empty.
     */
    public diagBuildingProgress() {
        this((Frame) null,"", false);
    }

    private void jbInit() throws Exception {
        flowLayout1.setVgap(4);
        flowLayout1.setHorizontalFill(false);
        border1 = BorderFactory.createLineBorder(Color.blue,2);
        setUndecorated(true);
        getContentPane().setLayout(flowLayout2);
        panel1.setLayout(flowLayout1);
        panel1.setBackground(Color.white);
        panel1.setBorder(border1);

        ap=new panAnimImage();
        ap.setOpaque(false);

        // An empty message leaves the label out; otherwise the label is the text width plus 50
        // pixels wide and 13 pixels high.
        if(msg.length()>0)
        {
            jLabel.setFont(font);
            jLabel.setText(msg);
            jLabel.setPreferredSize(new Dimension(getFontMetrics(font).stringWidth(msg)+50,13));
            jLabel.setHorizontalAlignment(SwingConstants.CENTER);
            panel1.add(jLabel, null);
        }
        panel1.add(ap, null);

        if (cancelText!=null)
        {
            ImageIcon imgCancel=divers.getImageIcon(this,"cancel.gif");
            jButtonCancel=new JButton(cancelText,imgCancel);
            jButtonCancel.setFocusable(false);
            jButtonCancel.setMargin(new Insets(0, 4, 0, 4));
            jButtonCancel.setOpaque(false);
            jButtonCancel.addActionListener(new ActionListener()
            {
                public void  actionPerformed(ActionEvent e)
                {
                    // Disabling the button first keeps a second click from sending another stop
                    // request while listeners react.
                    jButtonCancel.setEnabled(false);
                    fireEvent(new needStopCurrentActionEvent(diagBuildingProgress.this));
                }
            });
            panel1.add(jButtonCancel, null);
        }

        getContentPane().add(panel1, null);
    }

    class panAnimImage extends JPanel
    {

        public panAnimImage()
        {
            setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
            // The panel is 4 pixels wider and 5 taller than the image, which leaves room for the
            // frame that paintComponent draws one pixel outside the image.
            setSize(new Dimension(widthAnim+4,heightAnim+5));
            setPreferredSize(getSize());

            jLabelPercent.setText("");
            jLabelPercent.setOpaque(true);
            jLabelPercent.setDoubleBuffered(false);
            jLabelPercent.setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.black,1),new EmptyBorder(0,2,0,2)));
            jLabelPercent.setBackground(Color.white);
            jLabelPercent.setForeground(Color.black);
            jLabelPercent.setVisible(true);
            jLabelPercent.setFont(new Font("Arial",Font.PLAIN,11));
            add(jLabelPercent);
        }

        /**
         * Passing -1 hides the percentage label, so paintComponent draws the whole image instead
         * of a clipped part; any other value is shown as text such as "42 %".
         */
        public void setCurrentPercentage(int percentage) {
            this.percentage = percentage;
            jLabelPercent.setVisible(percentage!=-1);
            jLabelPercent.setText(percentage+" %");
        }

        public void paintComponent(Graphics g)
        {
            super.paintComponents(g);
            if(anim==null) return;
            // Before the first progress call the label is visible and percentage is 0, so the clip
            // is zero pixels wide and only the frame appears.
            if(jLabelPercent.isVisible() && widthAnim>0)
            {
                Shape clipArea=g.getClip();
                // For an 80-pixel-wide image at 50 percent the clip is 40 pixels wide and shows
                // the left half; the old clip is restored afterwards so the frame and later
                // painting are not cut off.
                int widthClip=(int)(widthAnim*(percentage/100.0));
                // le nuage doit centré dans le composant
                g.setClip((getWidth()-widthAnim)/2,0,widthClip,getHeight());
                g.drawImage(anim,(getWidth()-widthAnim)/2,(getHeight()-heightAnim)/2,this);
                g.setClip(clipArea);

            }
            else
            {
                // le nuage doit centré dans le composant
                g.drawImage(anim,(getWidth()-widthAnim)/2,(getHeight()-heightAnim)/2,this);
            }

            // on rajoute un bord qui deborde d'un pixel
            g.setColor(Color.black);
            g.drawRect((getWidth()-widthAnim)/2-1,(getHeight()-heightAnim)/2-1,widthAnim+1,heightAnim+1);
        }
        // une étiquette permettant de mettre le poucentage dans l'animation
        translucentLabel jLabelPercent=new translucentLabel(0.8f);
        // le poucentage courant
        float percentage;
    }

    public void removeAllListener()
    {
        if(eventListeners==null) return;
        // Always removes element 0, because removeSpecListener swaps in a new vector on each call
        // and an index kept over the old vector would go stale.
        while (eventListeners.size()>0)
            removeSpecListener((EventListener)eventListeners.get(0));
    }

    /**
     * Changes build a new vector rather than editing the current one, so a fireEvent already
     * looping over its own copy is unaffected; addSpecListener ignores a listener that is already
     * present.
     */
    public synchronized void removeSpecListener(EventListener l) {
        if(eventListeners==null) return;
        if (eventListeners.contains(l)) {
            Vector v = (Vector) eventListeners.clone();
            v.removeElement(l);
            eventListeners = v;
        }
    }

    public synchronized void addSpecListener(EventListener l) {
        Vector v = eventListeners == null ? new Vector(2) : (Vector) eventListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            eventListeners = v;
        }
    }

    /**
     * Each listener is cast to diagAnimListener, so only listeners of that type may be registered;
     * only needStopCurrentActionEvent is dispatched and other events are ignored.
     */
    public void fireEvent(EventObject e) {
        if (eventListeners==null) return;
        Vector list = (Vector) eventListeners.clone();
        for (int i=0;i<list.size();i++)
        {
            diagAnimListener listener=(diagAnimListener)list.elementAt(i);
            if (e instanceof needStopCurrentActionEvent)
                listener.stopCurrentAction((needStopCurrentActionEvent) e);
        }
    }

    public void progress(int value) {
	    // 450 out of a videoDuration of 900 gives 0.5 and shows 50 %; results above 1 are skipped,
	    // as are the positive infinity or NaN that a videoDuration of 0 gives for non-negative
	    // values.
	    float percent = (float)value/videoDuration;
		if(percent<=1f) ap.setCurrentPercentage((int)(percent*100.0));
    }
}
